// Stand-in for the banner ad SDK's ad listener; no ad network is reached in this build.
package u3;

public class d_2
{
    // Called when the banner has loaded.
    public void g()
    {
    }
}
