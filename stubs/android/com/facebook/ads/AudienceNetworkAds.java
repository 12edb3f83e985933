/*
 * Stand-in for the Audience Network SDK (Facebook ads): no ad service here, so no ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
