/*
 * Turns raw touch events into direct changes to the view's translation, scale and rotation, and
 * reports gesture boundaries to an optional callback. With one finger, the view moves by the step
 * since the previous event. When a second finger lands, the listener records the starting span,
 * angle, scale and rotation, and later moves set scale and rotation relative to those starting
 * values rather than adding steps. The moved flag is cleared on each first finger down and decides
 * on release whether the touch was a gesture or a tap. Every event is consumed.
 */
package app.status.saver.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets one finger drag the view and two fingers scale and turn it, each as its flag allows. A
 * touch that neither moves past the touch slop nor uses a second finger is a tap.
 */
public final class ImageTouchListener implements View.OnTouchListener {
    /**
     * Told of each gesture: a finger going down, a drag or pinch ending, and a tap.
     */
    public interface Callback {
        void onDown(MotionEvent event, View view);

        void onGestureEnd(MotionEvent event, View view);

        void onTap(MotionEvent event, View view);
    }

    /**
     * Public and nullable; each callback call is skipped while it is null.
     */
    public Callback callback;
    private final boolean translate;
    private final boolean scale;
    private final boolean rotate;
    private final int touchSlop;
    /**
     * downX and downY hold the first finger's start for the slop test, lastX and lastY the
     * previous point for drag steps, and the start fields the baseline of the two-finger gesture.
     */
    private float downX, downY, lastX, lastY, startSpan, startAngle, startScale, startRotation;
    private boolean moved;

    public ImageTouchListener(View view, boolean translate, boolean scale, boolean rotate) {
        this.translate = translate;
        this.scale = scale;
        this.rotate = rotate;
        // Read once, in pixels already scaled for the screen density.
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Points in the parent's frame, which does not move with the view.
        MotionEvent ev = MotionEvent.obtain(event);
        // The event arrives in the view's own coordinates, which shift as the view is translated,
        // scaled or turned. Mapping through the view's matrix removes that, so a drag is not
        // measured against a frame that moves under it.
        ev.transform(view.getMatrix());
        // This is the pointer that remains when one of two lifts: if pointer 0 is going up,
        // pointer 1 remains, otherwise pointer 0 does. Example: with three fingers down and index
        // 2 lifting, pointer 0 is kept.
        int pointer = ev.getActionIndex() == 0 && ev.getPointerCount() > 1 ? 1 : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                moved = false;
                if (callback != null) callback.onDown(event, view);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger always marks the touch as moved, so a pinch never ends as a tap.
                moved = true;
                startSpan = span(ev);
                startAngle = angle(ev);
                // Only the X scale is read; the Y scale is kept equal to it on every pinch move.
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() > 1) {
                    // A start span of 0, with both fingers on one spot, skips scaling so there is
                    // no division by zero. Example: a start span of 100 px at scale 1 that grows
                    // to 150 px gives scale 1.5.
                    if (scale && startSpan > 0) {
                        view.setScaleX(startScale * span(ev) / startSpan);
                        view.setScaleY(view.getScaleX());
                    }
                    // Example: if the fingers start at 30 degrees with the view's rotation at 10,
                    // and now lie at 75 degrees, the rotation becomes 55.
                    if (rotate) view.setRotation(startRotation + angle(ev) - startAngle);
                } else {
                    // Distance is measured from the first down point, not from the previous event,
                    // so small steps still add up past the slop.
                    if (Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) moved = true;
                    if (translate) {
                        // Adds only the step since the previous event to the current translation.
                        view.setTranslationX(view.getTranslationX() + ev.getX() - lastX);
                        view.setTranslationY(view.getTranslationY() + ev.getY() - lastY);
                    }
                    // Updated whether or not translate is on, so each step is measured from the
                    // latest point.
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            // If these were not reset, the next one-finger move would jump by the distance between
            // the lifted finger and the one that remains.
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                lastX = ev.getX(pointer);
                lastY = ev.getY(pointer);
                break;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    // The callback receives the original event, so its coordinates are in the
                    // view's frame, not the mapped frame.
                    if (moved) callback.onGestureEnd(event, view);
                    else callback.onTap(event, view);
                }
                break;
        }
        // The copy made by obtain goes back to the pool here and must not be used afterwards.
        ev.recycle();
        // Returning true claims the whole touch stream, so this listener receives the later move
        // and up events.
        return true;
    }

    /**
     * Distance between the first two pointers; it is called only when at least two pointers are
     * down.
     */
    private static float span(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }

    private static float angle(MotionEvent ev) {
        // atan2 gives degrees in the range -180 to 180. A turn across that edge changes the
        // difference by 360, which leaves the visible rotation the same.
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }
}
