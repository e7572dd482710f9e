/*
 * Drives the sticker layer, child 1 of the layout view, with simulated taps and drags, and checks
 * the results through drawn pixels and TwoFrame's static selectedSticker and selectedIndex. A
 * sticker counts as in edit state when the red of its remove control shows just above its top left
 * corner.
 */
package com.evmevex.duallovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class StickerTest
{
    // The remove control's colour shows above the top left corner of a sticker in edit state.
    static boolean inEdit(StickerView sticker, float cornerX, float cornerY)
    {
        // The coordinates are truncated, and the sampled point must lie inside the drawn bitmap or
        // getPixel throws.
        return AppRun.draw(sticker).getPixel((int) cornerX, (int) cornerY - 16) == Color.parseColor("#d32f2f");
    }

    @Test
    public void stickersAreAddedSelectedMovedResizedDuplicatedAndRemoved() throws Exception
    {
        TwoFrame activity = AppRun.start(null);
        ViewGroup layoutView = activity.findViewById(R.id.layout_view);
        ViewGroup layer = (ViewGroup) layoutView.getChildAt(1);
        AppRun.click(activity, "stickerButton");
        ViewGroup row = (ViewGroup) activity.stickerview.getChildAt(0);
        assertEquals(50, row.getChildCount());
        // Taps on items 3 and 7 add two stickers, which are appended to the layer in that order.
        row.getChildAt(3).performClick();
        row.getChildAt(7).performClick();
        AppRun.idle();
        StickerView first = (StickerView) layer.getChildAt(0), second = (StickerView) layer.getChildAt(1);
        // Each sticker is 100 px square and starts in the middle: corners at c - 50 and c + 50.
        float c = layoutView.getWidth() / 2f;
        // c is also used as the y centre, which takes the layout view to be square; only the
        // sticker added later is in edit state.
        assertTrue(inEdit(second, c - 50, c - 50));
        assertTrue(!inEdit(first, c - 50, c - 50));

        // A drag moves the selected sticker off the first one; a tap then selects the first.
        AppRun.drag(layoutView, c, c, c + 120, c);
        // The drag moves the selected second sticker to corners c + 70 and c + 170, so the tap at
        // c hits only the first.
        AppRun.tap(layoutView, c, c);
        assertSame(first, TwoFrame.selectedSticker);
        assertTrue(inEdit(first, c - 50, c - 50));
        assertTrue(!inEdit(second, c + 70, c - 50));

        // The corner handle doubles the first sticker; its remove control follows the corner.
        AppRun.drag(layoutView, c + 50, c + 50, c + 100, c + 100);
        // Resizing keeps the centre, so the half side growing from 50 to 100 moves the top left
        // corner and its remove control from c - 50 to c - 100, where this tap removes the first
        // sticker.
        AppRun.tap(layoutView, c - 100, c - 100);
        assertEquals(1, layer.getChildCount());
        assertSame(second, layer.getChildAt(0));

        // A touch that misses every sticker reaches the photo slot below.
        TwoFrame.selectedIndex = 1;
        // selectedIndex is set to 1 just before, so reading 0 afterwards shows that a photo slot
        // under (10, 10) took the tap.
        AppRun.tap(layoutView, 10, 10);
        assertEquals(0, TwoFrame.selectedIndex);

        // One drag selects the second sticker and brings it back; its duplicate control copies it.
        AppRun.drag(layoutView, c + 120, c, c, c);
        assertSame(second, TwoFrame.selectedSticker);
        // With the second sticker back at c, its top right corner is at c + 50, c - 50; the copy
        // is appended last and becomes the selection.
        AppRun.tap(layoutView, c + 50, c - 50);
        assertEquals(2, layer.getChildCount());
        assertSame(layer.getChildAt(1), TwoFrame.selectedSticker);
    }

    @Test
    public void galleryPhotoBecomesASticker() throws Exception
    {
        TwoFrame activity = AppRun.start(null);
        ViewGroup layer = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layout_view)).getChildAt(1);
        AppRun.click(activity, "photoButton");
        AppRun.pick(activity, Activity.RESULT_OK, AppRun.photo(TwoFrame.screenWidth * 2, 100, Color.RED, Color.BLUE));
        StickerView sticker = (StickerView) layer.getChildAt(0);
        assertSame(sticker, TwoFrame.selectedSticker);
        assertEquals(Color.RED, AppRun.draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2 - 10));
    }
}
