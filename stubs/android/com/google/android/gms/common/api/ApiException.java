/*
 * Stand-in for Google Play services' ApiException, which a failed sign-in task holds.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super("Status code " + statusCode);
    }
}
