// Stand-in for the banner ad SDK's ad view: no ad network is reached, so it shows a plain
// "Ad" placeholder of its size and reports itself loaded as soon as it is asked to load.
package u3;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class i_2 extends TextView
{
    private d_2 listener;

    public i_2(Context context)
    {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdSize(h_2 size)
    {
        float density = getResources().getDisplayMetrics().density;
        setWidth((int) (size.widthDp * density));
        setHeight((int) (size.heightDp * density));
    }

    /**
     * The id is ignored in this stub; the SDK's view needs one set before it can load.
     */
    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(d_2 listener)
    {
        this.listener = listener;
    }

    // Loads the banner.
    public void b(g_2 request)
    {
        listener.g();
    }

    // Destroys the banner.
    public void a()
    {
        listener = null;
    }
}
