/*
 * Checks how TwoFrame's photo slots take and show pictures. A tap on the frame layout chooses the
 * selected slot, gallery and camera results fill only that slot, and in edit mode the rotate
 * buttons turn only the selected slot's photo. The tests read private fields through AppRun.field
 * and compare rendered pixels. They therefore rely on the field names bitmap, galleryButton,
 * cameraButton, editButton, right90 and left.
 */
package com.evmevex.duallovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoSlotTest
{
    @Test
    public void galleryFillsTheTouchedSlotScaledToTheScreenWidth() throws Exception
    {
        TwoFrame activity = AppRun.start(null);
        View layoutView = activity.findViewById(R.id.layout_view);
        ViewCustom first = activity.findViewById(R.id.bk1), second = activity.findViewById(R.id.bk2);
        // A tap at three quarters of the width near the top falls in the right-hand slot, index 1.
        AppRun.tap(layoutView, layoutView.getWidth() * 3 / 4f, 10);
        assertEquals(1, TwoFrame.selectedIndex);

        AppRun.click(activity, "galleryButton");
        // A cancelled pick must leave the slot empty.
        AppRun.pick(activity, Activity.RESULT_CANCELED, AppRun.photo(8, 8, Color.RED, Color.RED));
        assertNull(AppRun.field(second, "bitmap"));

        AppRun.click(activity, "galleryButton");
        // The photo is 2w by w, red above and blue below, where w is the screen width.
        AppRun.pick(activity, Activity.RESULT_OK, AppRun.photo(TwoFrame.screenWidth * 2, TwoFrame.screenWidth, Color.RED, Color.BLUE));
        Bitmap shown = AppRun.field(second, "bitmap");
        // A gallery photo is scaled to the screen width and keeps its 2:1 shape, so it ends up w
        // by w/2.
        assertEquals(TwoFrame.screenWidth, shown.getWidth());
        assertEquals(TwoFrame.screenWidth / 2, shown.getHeight());
        assertNull(AppRun.field(first, "bitmap"));
        // Once the photo covers the slot and is centred in it, the quarter and three-quarter
        // heights fall inside the red and blue halves.
        Bitmap drawn = AppRun.draw(second);
        assertEquals(Color.RED, drawn.getPixel(20, drawn.getHeight() / 4));
        assertEquals(Color.BLUE, drawn.getPixel(20, drawn.getHeight() * 3 / 4));

        // A picked file that is no picture leaves the slot as it was.
        File text = File.createTempFile("note", ".txt");
        Files.write(text.toPath(), "no picture".getBytes());
        AppRun.click(activity, "galleryButton");
        AppRun.pick(activity, Activity.RESULT_OK, Uri.fromFile(text));
        // The very same object, not an equal copy, shows that the failed decode kept the old
        // bitmap.
        assertSame(shown, AppRun.field(second, "bitmap"));
    }

    @Test
    public void cameraPhotoLandsInTheSelectedSlot() throws Exception
    {
        TwoFrame activity = AppRun.start(null);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // A fake camera is registered for ACTION_IMAGE_CAPTURE so the capture intent has an
        // activity to resolve to.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(capture, camera);
        TwoFrame.selectedIndex = 0;

        AppRun.click(activity, "cameraButton");
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        // The camera is asked to write to a FileProvider content Uri, and the test plays the
        // camera by writing a 40x30 PNG through that Uri.
        Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.evmevex.duallovelocketphotoframe.provider", output.getAuthority());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output))
        {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result intent is null, so the picture has to be read from the output file.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);

        Bitmap shown = AppRun.field(activity.findViewById(R.id.bk1), "bitmap");
        // Width 40 is the written picture's own width; gallery picks, by contrast, are scaled to
        // the screen width.
        assertEquals(40, shown.getWidth());
        assertNull(AppRun.field(activity.findViewById(R.id.bk2), "bitmap"));
    }

    @Test
    public void rotateButtonsTurnOnlyTheSelectedSlot() throws Exception
    {
        TwoFrame activity = AppRun.start(null);
        View layoutView = activity.findViewById(R.id.layout_view);
        ViewCustom first = activity.findViewById(R.id.bk1), second = activity.findViewById(R.id.bk2);
        Uri photo = AppRun.photo(TwoFrame.screenWidth * 2, TwoFrame.screenWidth, Color.RED, Color.BLUE);
        // Taps near the left and right edges select each slot in turn, and the same photo is then
        // loaded into it.
        for (float x : new float[] { 10, layoutView.getWidth() - 10 })
        {
            AppRun.tap(layoutView, x, 10);
            AppRun.click(activity, "galleryButton");
            AppRun.pick(activity, Activity.RESULT_OK, photo);
        }
        AppRun.click(activity, "editButton");
        // Edit mode must reveal the rotate controls.
        assertTrue(AppRun.<View>field(activity, "right90").isShown());
        // The second slot is rendered now so that it can later be shown untouched.
        Bitmap secondBefore = AppRun.draw(second);

        AppRun.tap(layoutView, 10, 10);
        AppRun.click(activity, "right90");
        Bitmap turned = AppRun.draw(first);
        int w = turned.getWidth(), h = turned.getHeight();
        // After a clockwise quarter turn the red top half sits on the right and the blue on the
        // left, checked along the middle row.
        assertEquals(Color.BLUE, turned.getPixel(w / 4, h / 2));
        assertEquals(Color.RED, turned.getPixel(w * 3 / 4, h / 2));
        assertTrue(AppRun.draw(second).sameAs(secondBefore));

        // A small step to the left lowers the photo's middle line on the left and raises it on the right.
        AppRun.tap(layoutView, layoutView.getWidth() - 10, 10);
        AppRun.click(activity, "left");
        Bitmap stepped = AppRun.draw(second);
        // A 5 degree turn moves the boundary by tan 5° ≈ 0.0875 per pixel from the centre. It
        // therefore clears the 4 px margin at the edges whenever the slot is wider than about 92
        // px.
        assertEquals(Color.RED, stepped.getPixel(1, h / 2 + 4));
        assertEquals(Color.BLUE, stepped.getPixel(w - 2, h / 2 - 4));
        // The first slot's quarter turn survives the change to the second slot.
        assertTrue(AppRun.draw(first).sameAs(turned));
    }
}
