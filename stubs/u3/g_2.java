// Stand-in for the banner ad SDK's ad request and its builder; no ad network is reached in this build.
package u3;

public class g_2
{
    public static class a_2
    {
        public g_2 g()
        {
            return new g_2();
        }
    }
}
