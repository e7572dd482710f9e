/*
 * Checks which frame the editor opens on and how the frame list swaps it, comparing the shown
 * bitmap with the asset loaded again through TwoFrame.loadAsset.
 */
package com.evmevex.duallovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import u3.i_2;

@RunWith(RobolectricTestRunner.class)
public class TwoFrameTest
{
    static boolean shows(ImageView view, String asset)
    {
        // The cast takes the frame image to hold a BitmapDrawable; sameAs compares size,
        // configuration and pixels.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.sameAs(TwoFrame.loadAsset(view.getContext(), asset));
    }

    @Test
    public void opensOnTheFrameNumberedByTheExtra() throws Exception
    {
        TwoFrame activity = AppRun.start(5);
        // Extra 5 shows locketfrm4, so the extra counts frames from 1 while the asset names count
        // from 0; with no extra, frame 0 is shown.
        assertTrue(shows(activity.frameImage, "Frame/locketfrm4.png"));

        activity = AppRun.start(null);
        assertTrue(shows(activity.frameImage, "Frame/locketfrm0.png"));
        View slot = activity.findViewById(R.id.bk1), other = activity.findViewById(R.id.bk2);
        // The two photo slots split the screen width in half.
        assertEquals(TwoFrame.screenWidth / 2, slot.getWidth());
        assertEquals(TwoFrame.screenWidth / 2, other.getWidth());
        ViewGroup toolbar = (ViewGroup) activity.hsv.getChildAt(0);
        assertEquals(8, toolbar.getChildCount());
        assertTrue(toolbar.getChildAt(0).isShown() && toolbar.getHeight() > 0);
        ViewGroup root = activity.findViewById(R.id.root_layout);
        // The banner ad view is expected as the root's last child.
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof i_2);
    }

    @Test
    public void frameListChangesTheFrame() throws Exception
    {
        TwoFrame activity = AppRun.start(null);
        AppRun.click(activity, "frameButton");
        assertTrue(activity.listview.isShown());
        ViewGroup row = (ViewGroup) activity.listview.getChildAt(0);
        assertEquals(33, row.getChildCount());
        row.getChildAt(17).performClick();
        // List item 17 gives locketfrm17, so list positions match asset numbers directly.
        assertTrue(shows(activity.frameImage, "Frame/locketfrm17.png"));
        AppRun.click(activity, "frameButton");
        // A second click on frameButton hides the list again.
        assertEquals(View.GONE, activity.listview.getVisibility());
    }
}
