/*
 * Touch handling for TextViews with touchable spans. Down (0) and move (2) events go to
 * TouchSpanDispatcher. Up (1) and all other actions, such as cancel, clear the text selection.
 * Every event resets the TouchSpanTextView hit flag, and the event then goes to Touch.onTouchEvent
 * for scrolling. LinkMovementMethod's own onTouchEvent is never called, so this class does not
 * fire ClickableSpan clicks itself.
 */
package app.ui.link;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

import spans.TouchSpanDispatcher;
import textviews.TouchSpanTextView;

public final class LinkTouchMovement extends LinkMovementMethod {
    public static LinkTouchMovement instance;

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        // Down and move are dispatched before the hit flag is reset to false.
        if (motionEvent.getAction() == 0) {
            TouchSpanDispatcher.dispatchTouch(textView, spannable, motionEvent);
            if (textView instanceof TouchSpanTextView) {
                ((TouchSpanTextView) textView).setTouchSpanHit(false);
            }
        } else if (motionEvent.getAction() == 2) {
            TouchSpanDispatcher.dispatchTouch(textView, spannable, motionEvent);
            if (textView instanceof TouchSpanTextView) {
                ((TouchSpanTextView) textView).setTouchSpanHit(false);
            }
        } else if (motionEvent.getAction() == 1) {
            Selection.removeSelection(spannable);
            if (textView instanceof TouchSpanTextView) {
                ((TouchSpanTextView) textView).setTouchSpanHit(false);
            }
        } else {
            if (textView instanceof TouchSpanTextView) {
                ((TouchSpanTextView) textView).setTouchSpanHit(false);
            }
            Selection.removeSelection(spannable);
        }
        // The return value is Touch's scroll handling result for every action.
        return Touch.onTouchEvent(textView, spannable, motionEvent);
    }
}
