/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): called back when
 * MobileAds.initialize is done.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
