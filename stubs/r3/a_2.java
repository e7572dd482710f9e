// Stand-in for the colour picker library's positive-button listener.
package r3;

import android.content.DialogInterface;

public interface a_2
{
    void a(DialogInterface dialog, int color, Integer[] allColors);
}
