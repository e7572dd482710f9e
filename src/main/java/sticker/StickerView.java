/*
 * Holds one bitmap positioned by a Matrix, which centres it in the view on the first size change
 * and afterwards changes only through touch. Dragging the body translates it, and dragging the
 * corner handle scales and turns it about its centre. On each touch-down the four transformed
 * corners are re-mapped. In edit state the remove, duplicate and resize controls drawn at those
 * corners are tested first; otherwise the body is hit-tested through the inverse matrix. Remove,
 * duplicate and select are only reported to the StickerOperationListener, which decides what
 * happens to this view.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.evmevex.duallovelocketphotoframe.R;

// One sticker over the picture. In edit state it shows a border, a remove control at the top
// left, a duplicate control at the top right and a corner handle that scales and turns it.
public class StickerView extends View
{
    public interface StickerOperationListener
    {
        void onRemove();
        void onDuplicate(StickerView v);
        void onSelect(StickerView sticker);
    }

    /**
     * The mode is chosen on down and kept through moves until any other action resets it.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private Bitmap bitmap;
    private final Bitmap removeIcon, duplicateIcon, resizeIcon;
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds four x,y pairs filled by mapCorners. They are refreshed on each edit-state draw and
     * each touch-down, so hit tests use the current placement.
     */
    private final float[] corners = new float[8];
    /**
     * placed becomes true once the first size change has centred the bitmap, so later relayouts
     * keep the user's placement.
     */
    private boolean inEdit, placed;
    private int mode = NONE;
    private float lastX, lastY;
    private StickerOperationListener listener;

    public StickerView(Context context)
    {
        super(context);
        removeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_remove);
        duplicateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_duplicate);
        resizeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_resize);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit)
    {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed)
        {
            // For example, a 100x50 bitmap in a 300x200 view is translated to (100, 75).
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    // corners: top left, top right, bottom right, bottom left, as drawn.
    private void mapCorners()
    {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        matrix.mapPoints(corners, new float[] { 0, 0, w, 0, w, h, 0, h });
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit)
            return;
        mapCorners();
        // (i + 2) % 8 wraps the last corner back to the first, which closes the border.
        for (int i = 0; i < 8; i += 2)
            canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], borderPaint);
        drawControl(canvas, removeIcon, 0);
        drawControl(canvas, duplicateIcon, 2);
        drawControl(canvas, resizeIcon, 4);
    }

    private void drawControl(Canvas canvas, Bitmap icon, int corner)
    {
        // The icon is centred on the corner point, so part of each control lies outside the
        // sticker.
        canvas.drawBitmap(icon, corners[corner] - icon.getWidth() / 2f, corners[corner + 1] - icon.getHeight() / 2f, null);
    }

    private boolean onControl(Bitmap icon, int corner, float x, float y)
    {
        // The hit box is the icon's own size, centred on the corner.
        return Math.abs(x - corners[corner]) <= icon.getWidth() / 2f && Math.abs(y - corners[corner + 1]) <= icon.getHeight() / 2f;
    }

    private boolean onSticker(float x, float y)
    {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = { x, y };
        inverse.mapPoints(p);
        // Inverse mapping puts the touch into bitmap coordinates, so the bounds test stays exact
        // for a rotated or scaled sticker.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX(), y = event.getY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mapCorners();
                // The order is remove, duplicate, then resize, so on a sticker small enough for
                // icons to overlap, remove wins.
                if (inEdit && onControl(removeIcon, 0, x, y))
                {
                    listener.onRemove();
                    return true;
                }
                if (inEdit && onControl(duplicateIcon, 2, x, y))
                {
                    listener.onDuplicate(this);
                    return true;
                }
                if (inEdit && onControl(resizeIcon, 4, x, y))
                    mode = RESIZE;
                else if (onSticker(x, y))
                {
                    // A touch on an unselected sticker asks the listener to select it and still
                    // starts a drag in the same gesture.
                    if (!inEdit)
                        listener.onSelect(this);
                    mode = DRAG;
                }
                else
                    return false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG)
                    matrix.postTranslate(x - lastX, y - lastY);
                else if (mode == RESIZE)
                {
                    // Scale and turn about the sticker's centre, as the handle moves from the last point to this one.
                    float cx = (corners[0] + corners[4]) / 2, cy = (corners[1] + corners[5]) / 2;
                    // The scale is the ratio of the finger's distances from the centre: moving
                    // from 50 px to 75 px away scales by 1.5. The turn is the change in the
                    // finger's angle around the centre.
                    double before = Math.hypot(lastX - cx, lastY - cy), after = Math.hypot(x - cx, y - cy);
                    // With the finger exactly on the centre the ratio and the angle are undefined,
                    // so that step is skipped.
                    if (before > 0 && after > 0)
                    {
                        float scale = (float) (after / before);
                        matrix.postScale(scale, scale, cx, cy);
                        matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                    }
                    // This keeps the corners in step with the matrix for the next move and the
                    // next draw.
                    mapCorners();
                }
                invalidate();
                break;

            default:
                // UP, CANCEL and any other action end the gesture.
                mode = NONE;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
