package app.staffed;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarovik.util.KeyboardUtils;

/**
 * One listener serves two editors. kind picks the behaviour and target must match it: an
 * fragment for kind 0 (the transaction list), a SearchView for any other kind, or the cast fails.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        switch (this.kind) {
            case 0: {
                boolean result;
                // 6 is the IME "done" action
                if (actionId == 6) {
                    Fragment dialog = (Fragment) this.target;
                    KeyboardUtils keyboardUtils = KeyboardUtils.INSTANCE;
                    FragmentActivity activity = dialog.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    keyboardUtils.hideKeyboard(activity);
                    // Consuming "done" stops further handling. Any other action returns false, so
                    // default handling still runs.
                    result = true;
                } else {
                    result = false;
                }
                return result;
            }

            // Every other kind consumes all editor actions, whatever actionId is.
            default: {
                SearchView searchView = (SearchView) this.target;
                searchView.setQuery(searchView.getQuery(), true);
                return true;
            }
        }
    }
}
