/*
 * Immutable description of one tutorial page: title, subtitle, drawable resource id, next-button
 * text, and an optional click action for that button. All are read directly through public final
 * fields. The three strings are rejected at construction when null, and equality and hashing cover
 * all five fields.
 */
package app.fragments;

import android.view.View;

import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialItem {
    @Nullable
    public final View.OnClickListener nextAction;
    public final int imageRes;
    @NotNull
    public final String nextButtonText;
    @NotNull
    public final String subtitle;
    @NotNull
    public final String title;

    public TutorialItem(@NotNull String str, @NotNull String str2, @DrawableRes int i, @NotNull String str3, @Nullable View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(str, "title");
        Intrinsics.checkParameterIsNotNull(str2, "subtitle");
        Intrinsics.checkParameterIsNotNull(str3, "nextBtnText");
        this.title = str;
        this.subtitle = str2;
        this.imageRes = i;
        this.nextButtonText = str3;
        this.nextAction = onClickListener;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder("TutorialItem(title=");
        builder.append(this.title);
        builder.append(", subtitle=");
        builder.append(this.subtitle);
        builder.append(", image=");
        builder.append(this.imageRes);
        builder.append(", nextBtnText=");
        builder.append(this.nextButtonText);
        builder.append(", btnNextAction=");
        builder.append(this.nextAction);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in declaration order. With string hashes t, s and
        // n, image id r and action hash a, the result is (((t*31 + s)*31 + r)*31 + n)*31 + a,
        // wrapping on int overflow. A null action counts as 0.
        String str = this.title;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.subtitle;
        int hashCode2 = (((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + this.imageRes) * 31;
        String str3 = this.nextButtonText;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        View.OnClickListener onClickListener = this.nextAction;
        if (onClickListener != null) {
            i = onClickListener.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof TutorialItem) {
                TutorialItem tutorialItem = (TutorialItem) obj;
                // Intrinsics.areEqual is a null-tolerant equals. So nextAction matches only when
                // both are null or the listeners are equal, which means the same instance unless
                // the listener overrides equals.
                if (Intrinsics.areEqual(this.title, tutorialItem.title) && Intrinsics.areEqual(this.subtitle, tutorialItem.subtitle)) {
                    if ((this.imageRes == tutorialItem.imageRes) && Intrinsics.areEqual(this.nextButtonText, tutorialItem.nextButtonText) && Intrinsics.areEqual(this.nextAction, tutorialItem.nextAction)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }
}
