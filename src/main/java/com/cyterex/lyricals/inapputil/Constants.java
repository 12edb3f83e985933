/*
 * Billing constants: a test flag, a purchase request code, and two product ids that equal one
 * string whatever TEST_BUILD is.
 */
package com.cyterex.lyricals.inapputil;

public class Constants {

    public static final boolean TEST_BUILD = true;
    public static final int REQUEST_BUY_SUBSCRIPTION = 10;

    public static final String SKU_TEST=TEST_BUILD?"android.test.purchased":"android.test.purchased";
    public static final String SKU_SUBSCRIPTION=TEST_BUILD?"android.test.purchased":"android.test.purchased";
}
