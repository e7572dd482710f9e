/*
 * Renders the opening screen under Robolectric for a look by eye: AppRun.start opens the activity,
 * TwoFrame.captureView draws its decor view into a bitmap, and that bitmap is written out as a
 * PNG.
 */
package com.evmevex.duallovelocketphotoframe;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The app's start: opens the launcher activity, with number_frame from -Dframe=N when given, and
// writes its window to target/start.png. Run it with: mvn -q test -Dtest=Start [-Dframe=N]
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception
    {
        // Integer.getInteger gives null when the property is unset or not a number, and a null
        // extra opens the default frame.
        TwoFrame activity = AppRun.start(Integer.getInteger("frame"));
        Bitmap window = TwoFrame.captureView(activity.getWindow().getDecorView());
        try (FileOutputStream out = new FileOutputStream("target/start.png"))
        {
            window.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The editor's window is in target/start.png");
    }
}
