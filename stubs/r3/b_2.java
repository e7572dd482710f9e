// Stand-in for the colour picker library's dialog builder, which can't be had in this build.
// The dialog shows the selected colour in the middle and `density` colours around it, one for
// each step of hue; a tap on one selects it.
package r3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import q3.c_2;
import q3.d_2;

public class b_2
{
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selected, density;
    private d_2 onSelected;
    private String positiveText;
    private a_2 onPositive;

    private b_2(Context context)
    {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static b_2 n(Context context)
    {
        return new b_2(context);
    }

    public b_2 l(String title)
    {
        builder.setTitle(title);
        return this;
    }

    public b_2 g(int initialColor)
    {
        selected = initialColor;
        return this;
    }

    /**
     * This stub ignores the wheel type and always lays the swatches out in one ring, where the
     * library's builder uses it to choose the wheel it draws.
     */
    public b_2 m(c_2.c_3 wheelType)
    {
        return this;
    }

    public b_2 c(int density)
    {
        this.density = density;
        return this;
    }

    public b_2 j(d_2 listener)
    {
        onSelected = listener;
        return this;
    }

    public b_2 k(String text, a_2 listener)
    {
        positiveText = text;
        onPositive = listener;
        return this;
    }

    public b_2 i(String text, DialogInterface.OnClickListener listener)
    {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog b()
    {
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        final Integer[] colors = new Integer[density];
        final FrameLayout wheel = new FrameLayout(context);
        wheel.setMinimumHeight(size * 5);
        final View preview = new View(context);
        preview.setBackgroundColor(selected);
        wheel.addView(preview, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        for (int n = 0; n < density; n++)
        {
            colors[n] = Color.HSVToColor(new float[] { 360f * n / density, 1f, 1f });
            final int color = colors[n];
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            double angle = 2 * Math.PI * n / density;
            swatch.setTranslationX((float) (2 * size * Math.cos(angle)));
            swatch.setTranslationY((float) (2 * size * Math.sin(angle)));
            swatch.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    selected = color;
                    preview.setBackgroundColor(color);
                    onSelected.a(color);
                }
            });
            wheel.addView(swatch, new FrameLayout.LayoutParams(size * 2 / 3, size * 2 / 3, Gravity.CENTER));
        }
        builder.setView(wheel);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                onPositive.a(dialog, selected, colors);
            }
        });
        return builder.create();
    }
}
