/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): what initialising
 * reports; it carries nothing.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
