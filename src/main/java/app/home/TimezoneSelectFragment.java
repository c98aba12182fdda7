/*
 * Lets the user pick a timezone from a list. initViews builds a TimeZoneAdapter over the
 * fragment's own timezones list and shows a loading dialog. It then hands an ActionRunnable
 * carrying the id argument to the CPU executor. ScrollToSelectionCoroutine fills this same list,
 * marks the selection and dismisses that dialog. The icon image leaves the screen. The action
 * button confirms the choice through ActionClickListener2, which reports it as a fragment result.
 */
package app.home;

import com.brarovik.opc.R;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brarovik.util.AppThreadExecutors;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.adapters.TimeZoneAdapter;

import app.ui.ButtonListBinding;
import app.ui.handlers.LoadingDialog;

import apn.ActionRunnable;

public final class TimezoneSelectFragment extends BaseFragment {
    public static final int DEFAULT_INDEX;
    public TimeZoneAdapter adapter;
    /**
     * Owned by the fragment and shared by reference with the adapter, so its contents are replaced
     * in place rather than by assigning a new list.
     */
    public final ArrayList timezones;

    public TimezoneSelectFragment() {
        super(ButtonListBinding.class);
        this.timezones = new ArrayList();
    }

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_button_list;
    }

    @Override
    public final void initViews() {
        this.getTopBar().setVisibility(8);
        final BaseBundle arguments = this.getArguments();
        String string;
        if (arguments != null) {
            // Passed unchanged to the background task, and null when there are no arguments or no
            // id.
            string = arguments.getString("id");
        } else {
            string = null;
        }
        final ArrayList timezones = this.timezones;
        this.adapter = new TimeZoneAdapter(timezones);
        final ViewBinding binding = this.binding;
        Intrinsics.checkNotNull((Object)binding);
        final ButtonListBinding buttonListBinding = (ButtonListBinding)binding;
        this.getContext();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), 1, false);
        buttonListBinding.recyclerList.setLayoutManager(layoutManager);
        final ViewBinding binding2 = this.binding;
        Intrinsics.checkNotNull((Object)binding2);
        ((ButtonListBinding)binding2).recyclerList.setAdapter(this.adapter);
        // A loading dialog left from an earlier pass is dismissed before the new one replaces the
        // reference.
        final Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        final Context requireContext = this.requireContext();
        Intrinsics.checkNotNullExpressionValue((Object)requireContext, "requireContext(...)");
        this.dialog = new LoadingDialog(requireActivity());
        this.dialog.show();
        final AppThreadExecutors instance = AppThreadExecutors.Companion.getInstance();
        // If there is no executor instance or no CPU executor, the task is not started and the
        // loading dialog stays up.
        if (instance != null) {
            final Executor cpu = instance.cpu();
            if (cpu != null) {
                cpu.execute(new ActionRunnable(this, 11, string));
            }
        }
        final ViewBinding binding3 = this.binding;
        Intrinsics.checkNotNull((Object)binding3);
        ((ButtonListBinding)binding3).iconImage.setOnClickListener(new ActionClickListener2(this, 0));
        final ViewBinding binding4 = this.binding;
        Intrinsics.checkNotNull((Object)binding4);
        ((ButtonListBinding)binding4).actionButton.setOnClickListener(new ActionClickListener2(this, 1));
    }
}
