package app.util;

import android.content.Context;
import android.view.KeyEvent;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * One class plays unrelated roles picked by kind. Each method reads target, extra and count with
 * the meaning of its own role and casts them without checking kind, so calling a method meant for
 * another role can fail with ClassCastException.
 */
public final class ComponentHolder {
    // Selects which of the roles below this holder plays.
    public final int kind;
    public int count;
    public Object target;
    public Object extra;

    /**
     * count, target and extra as given; kind 8 wraps an array: its length, its class and the
     * array.
     */
    public ComponentHolder(int count, Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.count = count;
        this.extra = extra;
    }

    public ComponentHolder(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.count = 0;
        this.target = callback;
    }

    /**
     * The tip dialog: target is the context, count picks the indicator (1 a loading spinner, 2 to 4
     * the success, failure and info icons, any other value none) and extra is the message.
     * It can be cancelled, but not by a touch outside.
     */
    public QMUITipDialog createLoadingDialog() {
        QMUITipDialog dialog = new QMUITipDialog.Builder((Context) this.target)
                .setIconType(this.count)
                .setTipWord((CharSequence) this.extra)
                .create(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
