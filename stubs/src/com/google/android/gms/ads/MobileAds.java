// Stand-in for the mobile ads SDK, written for this app: there is no ad service here.
package com.google.android.gms.ads;

import android.content.Context;

/** Starting the SDK needs nothing: the stand-in serves its ads locally. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
