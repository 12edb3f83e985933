/*
 * Stand-in for Google Mobile Ads: no ad service here, so no ad ever loads.
 */
package com.google.android.gms.ads;

public class AdError {
}
