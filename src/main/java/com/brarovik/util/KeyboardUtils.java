package com.brarovik.util;

import K3.c_2;

import M.L0_2;
import M.M0_2;
import M.O0_2;

import N1.l_2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    /**
     * Stateless singleton; the private constructor keeps INSTANCE as the only instance.
     */
    public static final KeyboardUtils INSTANCE = new KeyboardUtils();

    private KeyboardUtils() {
    }

    public final void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        view.clearFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // requestFocus fails unless the view is focusable, and focusable in touch mode on touch
        // devices. Without these lines the keyboard has no target view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     * @param activity activity
     */
    public final void hideKeyboard(Activity activity) {
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        c_2 windowUtils = new c_2(decorView);
        l_2 controller;
        // The controller type depends on the API level: 30 and above, 26 to 29, and below 26.
        // getInsetsController exists only from API 30, hence the guard. showKeyboard repeats this
        // branch, so keep the two in step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //30
            O0_2 impl = new O0_2(window.getInsetsController(), windowUtils);
            controller = impl;
            impl.d = window;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //26
            controller = new M0_2(window, windowUtils);
        } else {
            controller = new L0_2(window, windowUtils);
        }
        controller.y();
    }

    /**
     * 显示软键盘
     * @param activity activity
     */
    public final void showKeyboard(Activity activity) {
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        c_2 windowUtils = new c_2(decorView);
        l_2 controller;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //30
            O0_2 impl = new O0_2(window.getInsetsController(), windowUtils);
            controller = impl;
            impl.d = window;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //26
            controller = new M0_2(window, windowUtils);
        } else {
            controller = new L0_2(window, windowUtils);
        }
        // 8: IME insets type
        controller.L(8);
    }
}
