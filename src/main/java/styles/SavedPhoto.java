/*
 * Static hand-off between the editor's save step and the share screen.
 */
package styles;

// The photo that the editor saved last; Share_Activity shows and shares it.
public class SavedPhoto
{
    public static String path;
}
