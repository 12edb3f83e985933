/*
 * Stand-in for the Audience Network SDK (Facebook ads): no ad service here, so no ad ever loads.
 */
package com.facebook.ads;

public interface Ad {
}
