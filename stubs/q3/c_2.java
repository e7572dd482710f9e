// Stand-in for the colour picker library's wheel view, which can't be had in this build:
// only the wheel type that the app names.
package q3;

public class c_2
{
    public enum c_3
    {
        FLOWER
    }
}
