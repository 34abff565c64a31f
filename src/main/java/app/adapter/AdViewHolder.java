/*
 * RecyclerView row holder for an ad item. It looks up the ad_container frame and the
 * unifiedNativeAdView native ad view once, when the holder is built, so binding code can reuse
 * them without searching the row again.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.dalvolix.whatssaver.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout adContainer;
    public NativeAdView nativeAdView;

    public AdViewHolder(View view) {
        super(view);
        this.adContainer = view.findViewById(R.id.ad_container);
        this.nativeAdView = view.findViewById(R.id.unifiedNativeAdView);
    }
}
