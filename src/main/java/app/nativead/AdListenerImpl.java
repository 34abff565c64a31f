/*
 * Overrides only the failure callback of the ads listener and writes the load error to the debug
 * log; the other callbacks keep their default behaviour.
 */
package app.nativead;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Listener of the ad rows' loads; a failed load is logged and the row stays hidden.
 */
public final class AdListenerImpl extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("AdListenerImpl", "ad failed to load: " + error);
    }
}
