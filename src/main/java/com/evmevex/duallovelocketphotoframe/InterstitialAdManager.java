/*
 * One shared instance is made lazily under the class lock. A caller's callback runs before
 * setAdClosedCallback returns, so its after-ad work happens synchronously inside that call.
 */
package com.evmevex.duallovelocketphotoframe;

import android.content.Context;

/**
 * Stands in for the interstitial ad, which needs an ad network that this build does not have:
 * it shows no ad and reports the ad closed at once.
 */
public class InterstitialAdManager
{
    public static String adUnitId = "placeholder-ad-unit";

    private static InterstitialAdManager instance;

    public interface AdClosedCallback
    {
        void onAdClosed();
    }

    public static synchronized InterstitialAdManager getInstance(Context context)
    {
        if (instance == null)
            instance = new InterstitialAdManager();
        return instance;
    }

    public void setAdClosedCallback(AdClosedCallback callback)
    {
        callback.onAdClosed();
    }
}
