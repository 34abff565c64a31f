/*
 * A PlayerView that reports no ad overlay views and never intercepts touch events, so touches go
 * on to its child views.
 */
package com.dalvolix.whatssaver.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

public final class MyCustomPlayerView extends PlayerView {
    @Deprecated
    public View[] getAdOverlayViews() {
        return new View[0];
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    public MyCustomPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
