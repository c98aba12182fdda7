/*
 * Applies an already loaded timezone list to TimezoneSelectFragment, then closes its loading
 * dialog. If the fragment is no longer added it returns at once, touching neither the list, the
 * binding nor the dialog. Otherwise it replaces the contents of the fragment's timezones list and
 * reports the new rows. It then moves the adapter's selection to target and scrolls the list
 * there.
 */
package app.home;

import androidx.viewbinding.ViewBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TimeZoneAdapter;

import app.ui.ButtonListBinding;

// Fills the list, marks the preselected timezone and scrolls to it
public final class ScrollToSelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TimezoneSelectFragment fragment;
    public final IntRef target;
    public final java.util.List loaded;

    public ScrollToSelectionCoroutine(final TimezoneSelectFragment fragment, final IntRef target, final java.util.List loaded, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.target = target;
        this.loaded = loaded;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ScrollToSelectionCoroutine(this.fragment, this.target, this.loaded, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        return ((ScrollToSelectionCoroutine)this.create(o, (Continuation)o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final TimezoneSelectFragment fragment = this.fragment;
        if (!fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        // The adapter was built over this same list object, so filling it in place is what the
        // adapter shows. Every row is reported as inserted from position 0, which matches a list
        // that was empty before.
        fragment.timezones.clear();
        fragment.timezones.addAll(loaded);
        final RecyclerView.Adapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.notifyItemRangeInserted(0, fragment.timezones.size());
        }
        final IntRef target = this.target;
        final int element = target.element;
        // A negative target skips both marking and scrolling. Otherwise the old and new selected
        // rows are both redrawn, and -1 means there was no old row. For example, old -1 and target
        // 5 refreshes only row 5.
        if (element >= 0) {
            final TimeZoneAdapter adapter2 = fragment.adapter;
            if (adapter2 != null) {
                final int selectedPosition = adapter2.selectedPosition;
                adapter2.selectedPosition = element;
                if (selectedPosition != -1) {
                    adapter2.notifyItemChanged(selectedPosition);
                }
                final int newPosition = adapter2.selectedPosition;
                if (newPosition != -1) {
                    adapter2.notifyItemChanged(newPosition);
                }
            }
            final ViewBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            ((ButtonListBinding)binding).recyclerList.scrollToPosition(target.element);
        }
        fragment.dismissDialog();
        return Unit.INSTANCE;
    }
}
