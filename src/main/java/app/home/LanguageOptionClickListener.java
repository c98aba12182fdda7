/*
 * Handles a tap on one of three language options in the OpenableLockerFragment popup. Kind 0 picks
 * en, kind 1 picks fr, and any other kind picks iw. The fragment's language changes only when the
 * choice differs from currentLanguage. In every case the popup is dismissed and its field cleared,
 * so tapping the active language just closes the menu.
 */
package app.home;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final String currentLanguage;
    /**
     * The fragment owns the popupWindow field that each branch dismisses and clears.
     */
    public final OpenableLockerFragment owner;

    public LanguageOptionClickListener(String str, OpenableLockerFragment openableLockerFragment, int i) {
        this.kind = i;
        this.currentLanguage = str;
        this.owner = openableLockerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                String str = this.currentLanguage;
                // The null checks fail with the captured-variable names if either captured value
                // is null.
                Intrinsics.checkNotNullParameter(str, "$currentLanguage");
                OpenableLockerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Re-choosing the active language skips setLanguage; for example, currentLanguage
                // "en" with kind 0 only closes the popup.
                if (!str.equals("en")) {
                    fragment.setLanguage("en");
                }
                PopupWindow popupWindow = fragment.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Setting the field to null after dismissal lets the fragment tell that no popup
                // is open.
                fragment.popupWindow = null;
                return;
            }
            case 1: {
                String str = this.currentLanguage;
                Intrinsics.checkNotNullParameter(str, "$currentLanguage");
                OpenableLockerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (!str.equals("fr")) {
                    fragment.setLanguage("fr");
                }
                PopupWindow popupWindow = fragment.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                fragment.popupWindow = null;
                return;
            }
            default: {
                String str = this.currentLanguage;
                Intrinsics.checkNotNullParameter(str, "$currentLanguage");
                OpenableLockerFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (!str.equals("iw")) {
                    fragment.setLanguage("iw");
                }
                PopupWindow popupWindow = fragment.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                fragment.popupWindow = null;
                return;
            }
        }
    }
}
