/*
 * Records the app's external files directory once at startup, for other classes to build save
 * paths from.
 */
package com.evmevex.duallovelocketphotoframe;

import android.app.Application;

public class AppMyApplication extends Application
{
    // Saved photos go to basePath/app_name.
    public static String basePath;

    @Override
    public void onCreate()
    {
        super.onCreate();
        basePath = getExternalFilesDir(null).getAbsolutePath();
    }
}
