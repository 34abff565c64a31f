package com.dalvolix.whatssaver.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import e.c.b.a.k2.k;

public final class MyCustomPlayerView extends k {
    @Override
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
