/*
 * Test helpers that launch TwoFrame through the package's launcher intent under Robolectric,
 * optionally adding a frame number as the number_frame extra, and then act on it. They click
 * private button fields found by reflection, send synthetic touch sequences, draw views into
 * bitmaps, write two-colour photos to temporary PNG files and answer the activity's last start for
 * a result. Every action ends by draining the main looper, so posted work has run before the
 * caller asserts.
 */
package com.evmevex.duallovelocketphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// Starts the app as the launcher does, and acts on it as a person would.
class AppRun
{
    static TwoFrame start(Integer frame) throws Exception
    {
        // FileProvider keeps each authority's folders in a static cache, while Robolectric gives each test new folders.
        AppRun.<Map<?, ?>>field(FileProvider.class, "sCache").clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (frame != null)
            launch.putExtra("number_frame", frame);
        // The launcher's class is resolved at run time, so the cast to TwoFrame fails if the
        // launch activity is some other class.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views have
        // been laid out with sizes.
        TwoFrame activity = (TwoFrame) Robolectric.buildActivity(type, launch).setup().get();
        idle();
        return activity;
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception
    {
        // owner may be a Class, for static fields, or an instance. Only fields declared on that
        // exact class are found, not inherited ones.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The cast is unchecked, so a wrong T only shows as a ClassCastException where the caller
        // assigns the result.
        return (T) field.get(owner);
    }

    static void click(Object owner, String button) throws Exception
    {
        AppRun.<View>field(owner, button).performClick();
        idle();
    }

    // A touch from (x, y) to (toX, toY) in the view's own coordinates.
    static void drag(View view, float x, float y, float toX, float toY)
    {
        // All three events share one timestamp, so the gesture takes no time.
        long t = SystemClock.uptimeMillis();
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int action : actions)
        {
            boolean start = action == MotionEvent.ACTION_DOWN;
            // Only DOWN uses the start point; MOVE and UP both sit at the end point, so the view
            // sees one jump of (toX - x, toY - y).
            MotionEvent event = MotionEvent.obtain(t, t, action, start ? x : toX, start ? y : toY, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    static void tap(View view, float x, float y)
    {
        // A tap here is DOWN, MOVE and UP all at the same point.
        drag(view, x, y, x, y);
    }

    static Bitmap draw(View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // A picture with its top half in one colour and its bottom half in another, as a file Uri.
    static Uri photo(int width, int height, int top, int bottom) throws Exception
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap is filled with the bottom colour and the top half is painted over it. With
        // height 5 the rectangle ends at row 2, so the bottom colour gets rows 2 to 4.
        bitmap.eraseColor(bottom);
        Paint paint = new Paint();
        paint.setColor(top);
        new Canvas(bitmap).drawRect(0, 0, width, height / 2, paint);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    // Picks the photo in the chooser that the activity started last for a result.
    static void pick(TwoFrame activity, int resultCode, Uri photo)
    {
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result carries the picked Uri as the intent's data, the way a gallery returns it.
        shadowOf(activity).receiveResult(chooser, resultCode, new Intent().setData(photo));
        idle();
    }
}
