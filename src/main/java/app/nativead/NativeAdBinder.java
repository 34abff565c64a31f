/*
 * Copies the ad's headline and body into the row's two text views, found by id, then attaches the
 * ad to the row.
 */
package app.nativead;

import android.widget.TextView;

import com.dalvolix.whatssaver.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Fills an ad row's views from a loaded ad and registers the ad on its NativeAdView.
 */
public final class NativeAdBinder {
    public void populateAdView(NativeAd ad, NativeAdView adView) {
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(ad.getHeadline());
        ((TextView) adView.findViewById(R.id.ad_body)).setText(ad.getBody());
        // Both ids must exist in the row and be TextViews; otherwise the cast or setText call
        // above throws.
        adView.setNativeAd(ad);
    }
}
