/*
 * Click listener for the language screen, with two roles chosen by kind. Kind 0 closes the screen.
 * Every other kind confirms the choice: if the adapter has a selected position, it sends work for
 * the fragment to the light executor of AppThreadExecutors, and otherwise it shows a prompt to
 * pick a language.
 */
package app.home;

import android.view.View;

import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.ToastUtil;

import java.util.concurrent.Executor;

import app.adapters.LocaleAdapter;
import app.core.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageClickListener implements View.OnClickListener {
    public final int kind;
    public final LanguageFragment fragment;

    public LanguageClickListener(LanguageFragment languageFragment, int i) {
        this.kind = i;
        this.fragment = languageFragment;
    }

    @Override
    public final void onClick(View view) {
        LanguageFragment languageFragment = this.fragment;
        int i;
        switch (this.kind) {
            case 0:
                i = LanguageFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(languageFragment, "this$0");
                languageFragment.backToBefore();
                return;
            default:
                i = LanguageFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(languageFragment, "this$0");
                LocaleAdapter adapter = languageFragment.adapter;
                if (adapter != null) {
                    // A negative selectedPosition means no row is chosen. Position 0, the first
                    // row, passes the check.
                    if (adapter.selectedPosition >= 0) {
                        AppThreadExecutors instance = AppThreadExecutors.Companion.getInstance();
                        if (instance != null) {
                            Executor light = instance.light();
                            if (light != null) {
                                // The work runs on the executor as DispatchRunnable kind 28 with
                                // the fragment. If the executor instance or its light pool is
                                // null, the click does nothing.
                                light.execute(new DispatchRunnable(28, languageFragment));
                            }
                        }
                    } else {
                        ToastUtil.show("Please select a language");
                    }
                    return;
                }
                // Reached only if the adapter was never set. initViews sets it before it attaches
                // this listener.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                return;
        }
    }
}
