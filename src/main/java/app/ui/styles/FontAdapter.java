/*
 * Supplies list rows for a set of Typefaces. Each position yields a black TextView that shows the
 * one sample string in that position's typeface, and the position itself serves as the item id, so
 * rows carry no separate identity.
 */
package app.ui.styles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// One item a font, showing the sample text in that font.
public class FontAdapter extends BaseAdapter
{
    private final Context context;
    private final ArrayList<Typeface> fonts;
    private final String sample;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, String sample)
    {
        this.context = context;
        this.fonts = fonts;
        this.sample = sample;
    }

    @Override
    public int getCount()
    {
        return fonts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new view is built on every call and convertView is never reused, so each row's
        // typeface is always set afresh.
        TextView view = new TextView(context);
        view.setText(sample);
        view.setTypeface(fonts.get(position));
        view.setTextColor(Color.BLACK);
        // Padding is given in raw pixels, not density-scaled.
        view.setPadding(12, 8, 12, 8);
        return view;
    }
}
