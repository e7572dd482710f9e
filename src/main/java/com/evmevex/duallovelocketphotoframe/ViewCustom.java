/*
 * Draws its bitmap scaled to cover the whole view and centred there, then shifted by a user offset
 * and turned by an angle about the view's centre. A touch-down marks this slot as
 * TwoFrame.selectedIndex, and drags add to the offset. rotate and rotate90 change the angle, and
 * setImage resets both angle and offset.
 */
package com.evmevex.duallovelocketphotoframe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// One photo slot of the frame: shows its photo filling the slot, turned and moved by the user.
public class ViewCustom extends View
{
    // Degrees that rotate() turns the photo by.
    private static final float STEP = 5f;

    private int index;
    private Bitmap bitmap;
    private float angle, offsetX, offsetY, lastX, lastY;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ViewCustom(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setup(Activity activity, int index)
    {
        this.index = index;
    }

    public void setImage(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        angle = offsetX = offsetY = 0;
        invalidate();
    }

    // dir -1 turns left, 1 right.
    public void rotate(int dir)
    {
        angle += dir * STEP;
        invalidate();
    }

    public void rotate90(int dir)
    {
        angle += dir * 90;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (bitmap == null)
            return;
        // The cover scale is the larger ratio, so the photo fills the slot and overflows on one
        // axis. For example, a 200x100 photo in a 100x100 slot gets max(0.5, 1) = 1, is drawn
        // 200x100, and has its sides cropped.
        float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        // The offset is applied before the rotation, so it lies in the photo's turned frame. For
        // this reason onTouchEvent turns each drag back by the angle first.
        matrix.postTranslate(offsetX, offsetY);
        matrix.postRotate(angle);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            TwoFrame.selectedIndex = index;
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            // The drag is turned back by the photo's angle, so the photo follows the finger.
            float[] move = { event.getX() - lastX, event.getY() - lastY };
            Matrix unrotate = new Matrix();
            unrotate.setRotate(-angle);
            unrotate.mapVectors(move);
            offsetX += move[0];
            offsetY += move[1];
            invalidate();
        }
        // Set on down as well, so the first move is measured from the touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
