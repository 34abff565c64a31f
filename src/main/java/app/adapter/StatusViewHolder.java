/*
 * RecyclerView row holder for a status item. It looks up four image views in the row once, when
 * the holder is built: the logo, the save button, the play icon and the more-options button. Each
 * lookup is checked for null before the cast, so a row layout missing any of these ids fails when
 * the holder is built rather than later when the row is bound.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvolix.whatssaver.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StatusViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public ImageView logoView;
    @NotNull
    public ImageView moreOptionsButton;
    @NotNull
    public ImageView playIcon;
    @NotNull
    public ImageView saveButton;

    public StatusViewHolder(@NotNull View view) {
        super(view);
        // The Kotlin Intrinsics checks throw at once on null, and the message names the argument
        // or expression that was null.
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        View findViewById = view.findViewById(R.id.iv_logo);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.iv_logo)");
        this.logoView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.save_button);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.save_button)");
        this.saveButton = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.icon_play);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.icon_play)");
        this.playIcon = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.more_options_button);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.more_options_button)");
        this.moreOptionsButton = (ImageView) findViewById4;
    }
}
