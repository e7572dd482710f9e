/*
 * Checks the text tool: the panel that textButton opens, the font row, the colour dialog built by
 * the r3.b_2 builder, and the text layer at child 3 of the layout view. Drawn text is found by
 * counting pixels of the chosen colour in a band of rows, so a move shows up as the colour leaving
 * one band and appearing in another.
 */
package com.evmevex.duallovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TextTest
{
    // How many pixels of the picture's rows from top to bottom (exclusive) the text layer paints in the colour.
    static int painted(View layer, int top, int bottom, int colour)
    {
        // Only exact colour matches count, and top and bottom must lie within the drawn bitmap or
        // getPixel throws.
        Bitmap drawn = AppRun.draw(layer);
        int count = 0;
        for (int y = top; y < bottom; y++)
            for (int x = 0; x < drawn.getWidth(); x++)
                if (drawn.getPixel(x, y) == colour)
                    count++;
        return count;
    }

    // Taps colour n of the picker's wheel, then the dialog's button.
    static int pickColour(TwoFrame activity, int n, int button) throws Exception
    {
        AppRun.click(activity, "t_color");
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ViewGroup wheel = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        // Child 0 of the wheel is the preview, so swatch n is child n + 1.
        View swatch = wheel.getChildAt(n + 1);
        swatch.performClick();
        picker.getButton(button).performClick();
        AppRun.idle();
        return ((ColorDrawable) swatch.getBackground()).getColor();
    }

    @Test
    public void typedTextIsAddedInTheChosenFontAndColourAndMoves() throws Exception
    {
        TwoFrame activity = AppRun.start(null);
        View layoutView = activity.findViewById(R.id.layout_view);
        View layer = ((ViewGroup) layoutView).getChildAt(3);
        EditText input = activity.t_edtText;
        AppRun.click(activity, "textButton");
        assertTrue(activity.textPanel.isShown());

        ((ViewGroup) activity.t_font.getChildAt(0)).getChildAt(6).performClick();
        assertSame(activity.fonts.get(6), input.getTypeface());

        int colour = pickColour(activity, 4, DialogInterface.BUTTON_POSITIVE);
        assertEquals(colour, input.getCurrentTextColor());
        // Colour 8 is tapped but the dialog is cancelled, so the input keeps colour 4: only the
        // positive button applies a colour.
        pickColour(activity, 8, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(colour, input.getCurrentTextColor());

        activity.t_ok.performClick();
        // OK on an empty input adds no text, yet it still hides the panel.
        assertEquals(0, AppRun.<List<?>>field(layer, "texts").size());
        assertEquals(View.GONE, activity.textPanel.getVisibility());

        AppRun.click(activity, "textButton");
        input.setText("Hello");
        activity.t_ok.performClick();
        AppRun.idle();
        assertEquals(View.GONE, activity.textPanel.getVisibility());
        int middle = layoutView.getHeight() / 2;
        // The new text is painted in the 30 rows just above the vertical middle.
        assertTrue(painted(layer, middle - 30, middle, colour) > 0);

        // Dragging 100 px down from middle - 10 shifts the text's band from rows middle - 30 to
        // middle onto rows middle + 70 to middle + 100, so the old band loses the colour.
        AppRun.drag(layoutView, layoutView.getWidth() / 2f, middle - 10, layoutView.getWidth() / 2f, middle + 90);
        assertEquals(0, painted(layer, middle - 30, middle, colour));
        assertTrue(painted(layer, middle + 70, middle + 100, colour) > 0);
    }
}
