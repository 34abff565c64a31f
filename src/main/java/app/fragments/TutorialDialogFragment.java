/*
 * Shows the TutorialItem pages in items one at a time in a dialog. Each page has a title, a
 * subtitle, an image loaded through Glide, and a next button. The caller fills items before the
 * view exists. onViewCreated shows the first page, and each press of the default next button calls
 * showNextItem again until the list runs out and the dialog dismisses itself. Views are found
 * through findCachedViewById, a per-id cache over getView that onDestroyView empties.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalvolix.whatssaver.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialDialogFragment extends DialogFragment {
    public HashMap viewCache;
    /**
     * Index of the next item to show, not of the one on screen. It only ever grows.
     */
    public int currentIndex;
    public TutorialItem currentItem;
    public ArrayList<TutorialItem> items = new ArrayList();

    /**
     * Returns the cached view for id i, or looks it up under getView and stores it. Returns null
     * without caching when there is no root view yet. A null lookup result is stored too, but get
     * then yields null, so that id is simply looked up again next time.
     */
    @Nullable
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap findViewCache = this.viewCache;
        if (findViewCache != null) {
            // Clearing drops references to the destroyed layout, so a recreated view is not served
            // stale children.
            findViewCache.clear();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_totorial, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        showNextItem();
    }

    public final void showNextItem() {
        View.OnClickListener listener;
        // Example with two items: onViewCreated shows item 0 and sets currentIndex to 1. A next
        // press shows item 1 and sets it to 2. The following press finds 2 is not below the size,
        // clears currentItem and dismisses. An empty list dismisses at once.
        if (this.currentIndex < this.items.size()) {
            this.currentItem = this.items.get(this.currentIndex);
            this.currentIndex++;
        } else {
            this.currentItem = null;
        }
        if (this.currentItem == null) {
            dismiss();
            return;
        }
        TextView textView = (TextView) findCachedViewById(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_title");
        TutorialItem tutorialItem2 = this.currentItem;
        Intrinsics.checkNotNull(tutorialItem2);
        textView.setText(tutorialItem2.title);
        TextView textView2 = (TextView) findCachedViewById(R.id.tv_sub_title);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_sub_title");
        TutorialItem tutorialItem3 = this.currentItem;
        Intrinsics.checkNotNull(tutorialItem3);
        textView2.setText(tutorialItem3.subtitle);
        ImageView imageView = (ImageView) findCachedViewById(R.id.iv_image);

        RequestManager glideRequestManager = Glide.with(imageView);
        TutorialItem tutorialItem4 = this.currentItem;
        Intrinsics.checkNotNull(tutorialItem4);
        // The int drawable id is boxed, so Glide's load(Integer) resource overload is the one
        // used.
        Integer imageRes = tutorialItem4.imageRes;
        glideRequestManager.load(imageRes)
                .into((ImageView) findCachedViewById(R.id.iv_image));
        Button button = (Button) findCachedViewById(R.id.btn_next);
        Intrinsics.checkExpressionValueIsNotNull(button, "btn_next");
        TutorialItem tutorialItem5 = this.currentItem;
        Intrinsics.checkNotNull(tutorialItem5);
        button.setText(tutorialItem5.nextButtonText);
        TutorialItem tutorialItem6 = this.currentItem;
        Intrinsics.checkNotNull(tutorialItem6);
        View.OnClickListener nextAction = tutorialItem6.nextAction;
        Button button2 = (Button) findCachedViewById(R.id.btn_next);
        // Without a custom action, the button advances to the next item. A custom nextAction
        // replaces that behavior, so advancing is left to that listener.
        if (nextAction == null) {
            listener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TutorialDialogFragment.this.showNextItem();
                }
            };
        } else {
            TutorialItem tutorialItem7 = this.currentItem;
            Intrinsics.checkNotNull(tutorialItem7);
            listener = tutorialItem7.nextAction;
        }
        button2.setOnClickListener(listener);
    }
}
