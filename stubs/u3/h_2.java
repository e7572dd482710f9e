// Stand-in for the banner ad SDK's ad size; i is the standard 320x50 dp banner.
package u3;

public class h_2
{
    public static final h_2 i = new h_2(320, 50);

    final int widthDp, heightDp;

    h_2(int widthDp, int heightDp)
    {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
