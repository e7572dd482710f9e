/*
 * Keeps an ordered list of text items, each with its own Paint, and draws them in list order so
 * later items paint over earlier ones. A touch-down picks the topmost item whose measured box
 * holds the point. Move events then shift that item by the finger's change since the previous
 * event. A down on empty space returns false so the touch can go to views beneath.
 */
package app.ui.styles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

// The layer of added texts over the picture; a text can be dragged by the finger.
public class TextOverlayView extends View
{
    private static class Text
    {
        String text;
        Paint paint;
        float x, y; // centre of the text's baseline
    }

    private final ArrayList<Text> texts = new ArrayList<>();
    private Text dragged;
    private float lastX, lastY;

    public TextOverlayView(Context context)
    {
        super(context);
    }

    public void addText(String text, Typeface typeface, int color)
    {
        Text t = new Text();
        t.text = text;
        t.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        t.paint.setTypeface(typeface);
        t.paint.setColor(color);
        t.paint.setTextAlign(Paint.Align.CENTER);
        // 32 density-independent pixels, so on a density of 2 the size is 64 px.
        t.paint.setTextSize(32 * getResources().getDisplayMetrics().density);
        // The text goes at the centre of the view's current size, so a text added before layout
        // lands at (0, 0).
        t.x = getWidth() / 2f;
        t.y = getHeight() / 2f;
        texts.add(t);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        for (Text t : texts)
            canvas.drawText(t.text, t.x, t.y, t.paint);
    }

    // The topmost text under the point, or null.
    private Text textAt(float x, float y)
    {
        // Walking from the end, which is the last item drawn, resolves overlapping texts to the
        // one visible on top.
        for (int i = texts.size() - 1; i >= 0; i--)
        {
            Text t = texts.get(i);
            float half = t.paint.measureText(t.text) / 2;
            Paint.FontMetrics m = t.paint.getFontMetrics();
            // With CENTER alignment the box spans half the measured width either side of x, and
            // vertically it runs from the negative ascent above the baseline to the descent below
            // it.
            if (x >= t.x - half && x <= t.x + half && y >= t.y + m.ascent && y <= t.y + m.descent)
                return t;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            dragged = textAt(event.getX(), event.getY());
            if (dragged == null)
                return false;
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE && dragged != null)
        {
            dragged.x += event.getX() - lastX;
            dragged.y += event.getY() - lastY;
            invalidate();
        }
        // These are updated on down as well, so the first move is measured from where the finger
        // landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
