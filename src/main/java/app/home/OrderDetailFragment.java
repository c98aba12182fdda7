/*
 * Shows one fetched order on a list screen with header and footer texts, and closes when its
 * countdown ends. onCreate copies the display value, order code and last email from the arguments
 * into fields that initViews and onClick use later. initViews unpacks the order and fills the list
 * through a ConcatAdapter: the goods adapter first, then an OrderAdapter built from the same
 * order. It then starts a CountDownHelper given displayMode. Tapping the header stops that
 * countdown and opens a CodeInputDialog prefilled with lastEmail. The countdown is cancelled again
 * when the view is destroyed.
 */
package app.home;

import androidx.core.os.BundleCompat;
import com.brarovik.opc.R;
import androidx.viewbinding.ViewBinding;
import app.keepalive.AppLogger;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brarovik.opc.bean.SenseTimeOrder;

import app.adapters.OrderAdapter;
import app.adapters.OrderGoodsAdapter;
import app.animation2.ResultCallback;
import app.dialog.CodeInputDialog;
import app.dialog.CountDownHelper;

import app.ui.ListFooterBinding;

public final class OrderDetailFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_TYPE;
    /**
     * Copied from extra_display in onCreate, and 0 when that argument is missing. It is passed to
     * CountDownHelper as a long.
     */
    public int displayMode;
    public String lastEmail;
    /**
     * Created in initViews. onClick and onDestroyView throw an uninitialised-property error while
     * it is null, so both must only run after initViews.
     */
    public CountDownHelper countdownTimer;
    public OrderGoodsAdapter detailAdapter;
    public String orderCode;
    public final ConcatAdapter concatAdapter;

    public OrderDetailFragment() {
        super(ListFooterBinding.class);
        // Starts empty so the code is never null, even when there are no arguments.
        this.orderCode = "";
        this.concatAdapter = new ConcatAdapter();
    }

    static {
        DEFAULT_TYPE = 0;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_list_footer;
    }

    @Override
    public final void initViews() {
        final Bundle arguments = this.getArguments();
        SenseTimeOrder senseTimeOrder;
        if (arguments != null) {
            // API 33 and newer use the typed BundleCompat lookup; older releases use the untyped
            // getParcelable. With no arguments the order stays null, so the time text and the
            // goods list both receive null.
            senseTimeOrder = (SenseTimeOrder)(Build.VERSION.SDK_INT >= 33 ? BundleCompat.getParcelable(arguments, "extra_order_detail", SenseTimeOrder.class)
                    : arguments.getParcelable("extra_order_detail"));
        } else {
            senseTimeOrder = null;
        }
        // 8 is View.GONE, so this screen hides the shared top bar.
        this.getTopBar().setVisibility(8);
        final ViewBinding binding = this.binding;
        Intrinsics.checkNotNull((Object)binding);
        ((ListFooterBinding)binding).headerText.setOnClickListener((View.OnClickListener)this);
        final ViewBinding binding2 = this.binding;
        Intrinsics.checkNotNull((Object)binding2);
        ((ListFooterBinding)binding2).footerText.setOnClickListener((View.OnClickListener)this);
        final ViewBinding binding3 = this.binding;
        Intrinsics.checkNotNull((Object)binding3);
        final ListFooterBinding listFooterBinding = (ListFooterBinding)binding3;
        final String orderTime = (senseTimeOrder != null) ? senseTimeOrder.getOrderTime() : null;
        listFooterBinding.countText.setText((CharSequence)orderTime);
        (this.detailAdapter = new OrderGoodsAdapter()).submitList((senseTimeOrder != null) ? senseTimeOrder.getGoodsInfoList() : null);
        final OrderGoodsAdapter detailAdapter = this.detailAdapter;
        if (detailAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderDetailAdapter");
            throw null;
        }
        final ConcatAdapter concatAdapter = this.concatAdapter;
        concatAdapter.addAdapter(detailAdapter);
        // The OrderAdapter's rows come after all goods rows, and it is only added when an order
        // exists.
        if (senseTimeOrder != null) {
            concatAdapter.addAdapter(new OrderAdapter(senseTimeOrder));
        }
        final ViewBinding binding4 = this.binding;
        Intrinsics.checkNotNull((Object)binding4);
        final ListFooterBinding listFooterBinding2 = (ListFooterBinding)binding4;
        this.requireContext();
        listFooterBinding2.recyclerList.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        final ViewBinding binding5 = this.binding;
        Intrinsics.checkNotNull((Object)binding5);
        ((ListFooterBinding)binding5).recyclerList.setAdapter(concatAdapter);
        (this.countdownTimer = new CountDownHelper(this, (long)this.displayMode, 3)).start();
    }

    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNull((Object)view);
        switch (view.getId()) {
            case R.id.headerText: {
                // Stops the countdown while the dialog is open. CountdownDismissListener, attached
                // below, is what runs when the dialog closes.
                final CountDownHelper countdownTimer = this.countdownTimer;
                if (countdownTimer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCountDownTimer");
                    throw null;
                }
                ((CountDownTimer)countdownTimer).cancel();
                final Context requireContext = this.requireContext();
                Intrinsics.checkNotNullExpressionValue((Object)requireContext, "requireContext(...)");
                final CodeInputDialog codeInputDialog = new CodeInputDialog(requireContext, 2131820976);
                codeInputDialog.initialText = this.lastEmail;
                codeInputDialog.listener = new ResultCallback(19, this);
                codeInputDialog.setOnDismissListener(new CountdownDismissListener(this, 1));
                codeInputDialog.show();
                break;
            }
            case R.id.countText: {
                this.backToBefore();
                break;
            }
        }
    }

    /** The order screen's time is up: it closes as its back text does. */
    public final void onCountdownFinish() {
        this.backToBefore();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        AppLogger.debugLog("onCreate");
        final BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            // Assigns and logs displayMode in one step.
            AppLogger.debugLog(this.displayMode = arguments.getInt("extra_display"));
            final String string = arguments.getString("extra_order_code");
            if (string == null) {
                this.orderCode = "";
            }
            else {
                this.orderCode = string;
            }
            this.lastEmail = arguments.getString("extra_last_email");
        }
    }

    @Override
    public final void onDestroyView() {
        CountDownHelper countdownTimer;
        if ((countdownTimer = this.countdownTimer) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCountDownTimer");
            throw null;
        }
        ((CountDownTimer)countdownTimer).cancel();
        super.onDestroyView();
    }
}
