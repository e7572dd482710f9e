// Stand-in for the colour picker library's listener, called when a colour is tapped.
package q3;

public interface d_2
{
    void a(int color);
}
