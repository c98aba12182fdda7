/*
 * Shows and hides the soft keyboard in two ways: through InputMethodManager for a given view, and
 * through the window insets controller for an activity. The class holds no state and is reached
 * through INSTANCE, since its constructor is private.
 */
package com.brarovik.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

public final class KeyboardUtils {
    public static final KeyboardUtils INSTANCE = new KeyboardUtils();

    private KeyboardUtils() {
    }

    public final void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Focus is cleared before hiding, so the view no longer holds focus once the keyboard is
        // gone. The window token ties the hide request to the view's window.
        view.clearFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The view is made focusable and given focus before the request, because showSoftInput
        // acts on the view passed in. SHOW_FORCED keeps the keyboard open until it is hidden
        // explicitly.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     * @param activity activity
     */
    public final void hideKeyboard(Activity activity) {
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        // Hides the IME inset type through WindowCompat's controller, which works from the
        // activity's window instead of a focused view.
        WindowCompat.getInsetsController(window, decorView).hide(WindowInsetsCompat.Type.ime());
    }

    /**
     * 显示软键盘
     * @param activity activity
     */
    public final void showKeyboard(Activity activity) {
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).show(WindowInsetsCompat.Type.ime());
    }
}
