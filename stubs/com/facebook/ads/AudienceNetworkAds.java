// Stand-in for the Audience Network SDK's entry point (the real SDK is not served here).
package com.facebook.ads;

import android.content.Context;

/**
 * initialize ignores its context and returns at once, while the SDK's initialize starts its own
 * setup.
 */
public class AudienceNetworkAds {

    /** The stand-in has nothing to set up. */
    public static void initialize(Context context) {
    }
}
