package app.ui2;

import kotlin.jvm.functions.Function1;

/**
 * State of the continuous-click detector of ContinuousClickConstraintLayout: where and when the
 * last press started in the bottom-left and bottom-right areas, the last counted tap and the count
 * so far in each.
 */
public class AnimationState {

    public long leftDownTime = 0;
    public long leftLastClickTime = 0;
    public long rightDownTime = 0;
    public float leftDownX = 0f;
    public float leftDownY = 0f;
    public float rightDownX = 0f;
    public float rightDownY = 0f;
    public long rightLastClickTime = 0;

    public final int requiredClicks = 6;
    public final long clickInterval = 500L;
    public int leftClickCount = 0;
    public int rightClickCount = 0;

    public final int touchSlop;
    public final Function1 listener;


    /**
     * Only the touch slop and the listener come from the caller. Every other field starts at zero
     * or a fixed limit.
     */
    public AnimationState(int touchSlop, Function1 listener) {
        this.touchSlop = touchSlop;
        this.listener = listener;
    }

}
