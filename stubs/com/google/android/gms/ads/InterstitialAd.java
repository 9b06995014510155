/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves.
 * MainActivity only declares a field of this type, so the stand-in has no members and shows no ad.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
