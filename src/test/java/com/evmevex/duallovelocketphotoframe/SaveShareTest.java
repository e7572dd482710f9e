/*
 * Follows the save and share path from start to finish. A photo and a sticker are placed, and the
 * save button shows a dialog while the picture is written; the test polls the looper until the
 * result view appears. It then checks the written file's pixels, that the dialog's save button
 * opens Share_Activity, and that sharing hands out a readable FileProvider Uri of that same
 * picture. A second test makes the save folder impossible to create and expects a toast and no
 * share screen.
 */
package com.evmevex.duallovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import styles.SavedPhoto;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest
{
    /**
     * Sums the absolute red, green and blue differences and accepts totals under 40, ignoring
     * alpha. This lets JPEG rounding pass while a different colour fails: (250, 5, 0) against pure
     * red differs by 10.
     */
    static boolean near(int colour, int expected)
    {
        return Math.abs(Color.red(colour) - Color.red(expected)) + Math.abs(Color.green(colour) - Color.green(expected))
                + Math.abs(Color.blue(colour) - Color.blue(expected)) < 40;
    }

    @Test
    public void savedPictureIsSharedAfterTheAdCloses() throws Exception
    {
        TwoFrame activity = AppRun.start(null);
        View layoutView = activity.findViewById(R.id.layout_view);
        TwoFrame.selectedIndex = 0;
        AppRun.click(activity, "galleryButton");
        AppRun.pick(activity, Activity.RESULT_OK, AppRun.photo(TwoFrame.screenWidth * 2, TwoFrame.screenWidth, Color.GREEN, Color.BLUE));
        AppRun.click(activity, "stickerButton");
        ((ViewGroup) activity.stickerview.getChildAt(0)).getChildAt(25).performClick();
        AppRun.idle();

        AppRun.click(activity, "saveButton");
        assertTrue(activity.saveDialog.isShowing());
        // Polls up to 500 times at 10 ms each, about five seconds, because the save does not
        // finish within a single looper drain.
        for (int i = 0; i < 500 && activity.lin2.getVisibility() != View.VISIBLE; i++)
        {
            Thread.sleep(10);
            AppRun.idle();
        }
        assertEquals(View.GONE, activity.lin1.getVisibility());
        File[] saved = new File(AppMyApplication.basePath, activity.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        assertEquals(saved[0].getPath(), SavedPhoto.path);
        Bitmap picture = BitmapFactory.decodeFile(SavedPhoto.path);
        // The picture has the layout's width, so it is a capture of the layout view, not the
        // source photo.
        assertEquals(layoutView.getWidth(), picture.getWidth());
        int c = layoutView.getWidth() / 2;
        // The photo in its window, the frame around it, the sticker, and no remove control at its corner.
        assertTrue(near(picture.getPixel(c / 2, c - 30), Color.GREEN));
        assertTrue(near(picture.getPixel(c / 2, c + 30), Color.BLUE));
        assertTrue(near(picture.getPixel(5, 5), TwoFrame.loadAsset(activity, "Frame/locketfrm0.png").getPixel(2, 2)));
        assertTrue(near(picture.getPixel(c, c), TwoFrame.loadAsset(activity, "Sticker/locketsticker25.png").getPixel(50, 50)));
        // This point lies where the sticker's remove control is drawn in edit state, so green here
        // shows the control was hidden before the capture.
        assertTrue(near(picture.getPixel(c - 55, c - 55), Color.GREEN));

        activity.btnSave.performClick();
        // Saving from the dialog closes it before the share screen is started.
        assertFalse(activity.saveDialog.isShowing());
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), open.getComponent().getClassName());

        Share_Activity share = Robolectric.buildActivity(Share_Activity.class, open).setup().get();
        ImageView shown = share.findViewById(R.id.sharedPhoto);
        // The share screen shows exactly the saved picture, compared pixel by pixel.
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(picture));
        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evmevex.duallovelocketphotoframe.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading back through the content resolver shows that the Uri resolves to the saved file.
        assertTrue(BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)).sameAs(picture));
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndOpensNoShareScreen() throws Exception
    {
        TwoFrame activity = AppRun.start(null);
        // A file where the save folder's parent should be: the folder can't be made.
        AppMyApplication.basePath = File.createTempFile("full", ".disk").getPath();

        AppRun.click(activity, "saveButton");
        // Waits up to about five seconds for the dialog to close.
        for (int i = 0; i < 500 && activity.saveDialog.isShowing(); i++)
        {
            Thread.sleep(10);
            AppRun.idle();
        }
        assertFalse(activity.saveDialog.isShowing());
        // A failed save must not record a path.
        assertNull(SavedPhoto.path);
        assertEquals("Picture wasn't saved!", ShadowToast.getTextOfLatestToast());
        // No share screen may be started after the failure.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
