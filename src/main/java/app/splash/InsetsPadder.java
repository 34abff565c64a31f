/*
 * Window-insets listener for StatusVideoViewerActivity. It pads the custom_controller view by the
 * system window insets on each side, then returns a copy of the insets with the system window
 * insets consumed.
 */
package app.splash;

import android.view.View;
import android.view.WindowInsets;

import com.dalvolix.whatssaver.R;
import com.dalvolix.whatssaver.activities.StatusVideoViewerActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InsetsPadder implements View.OnApplyWindowInsetsListener {
    public final StatusVideoViewerActivity activity;

    public InsetsPadder(StatusVideoViewerActivity statusVideoViewerActivity) {
        this.activity = statusVideoViewerActivity;
    }

    @Override
    @NotNull
    public final WindowInsets onApplyWindowInsets(@Nullable View view, @Nullable WindowInsets windowInsets) {
        View controller = this.activity.findCachedViewById(R.id.custom_controller);
        if (controller != null) {
            // Example: a 24 px status bar on top and a 48 px navigation bar at the bottom give
            // padding 0, 24, 0, 48. If the controller is not found, nothing is padded.
            controller.setPadding(windowInsets != null ? windowInsets.getSystemWindowInsetLeft() : 0, windowInsets != null ? windowInsets.getSystemWindowInsetTop() : 0, windowInsets != null ? windowInsets.getSystemWindowInsetRight() : 0, windowInsets != null ? windowInsets.getSystemWindowInsetBottom() : 0);
        }
        WindowInsets consumeSystemWindowInsets = windowInsets != null ? windowInsets.consumeSystemWindowInsets() : null;
        // A null insets argument gives zero padding but then fails this not-null check.
        Intrinsics.checkNotNull(consumeSystemWindowInsets);
        return consumeSystemWindowInsets;
    }
}
