/*
 * Runs the tip selection step of a payment, in one of two modes. In host mode (the "arg_host_mode"
 * argument is true) the amount, currency and optional Tipping data come from the fragment
 * arguments, and the chosen tip is handed back by completing TipCollectionCoordinator's pending
 * deferred before the activity finishes. Otherwise the amount comes from the shared
 * StaffedViewModel, and the tip is added to its totals before payment continues. On a Q3MINI
 * device a separate panel layout is inflated into customTipBinding, and its being non-null later
 * picks the panel path in onClick, handleBackPress and onResume. tipAmount, tipDialog and
 * animToken are shared by the click, dialog and animation paths.
 */
package app.staffed;

import com.brarovik.opc.R;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Job;

import app.ui.PageDetailBinding;
import app.ui.TipSelectBinding;

import app.adapters.TipItemAdapter;
import app.anim.PanelHideEndAction;

import kotlinx.coroutines.CompletableDeferred;
import androidx.core.os.BundleCompat;
import app.dialog.ChangeConfirmDialog;
import com.qmuiteam.qmui.arch.effect.a_2;
import app.home.BaseFragment;
import app.keepalive.Currency;
import app.keepalive.CurrencyRegistry;
import app.keepalive.MoneyUtils;
import app.cashier.StaffedViewModel;
import app.payment6.AmountKeypad;
import app.payment6.TransactionMenu;
import app.payment7.PaymentFlowKt;
import app.tip.TipCollectionCoordinator;
import app.tip.TipResultEvent;
import app.widget.SpaceItemDecoration;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarovik.opc.bean.TipUiBean;
import com.brarovik.opc.bean.Tipping;
import com.brarovik.opc.ui.TransactionWaitingActivity;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.ReflectUtil;
import com.brarovik.util.WPProperties;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntRange;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * All amounts here are held in minor units and turned into display text by moving the decimal
 * point left by decimalPlaces.
 */
public final class TipSelectFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_MODE = 0;

    /**
     * Built in initViews for whichever layout is active, with the eligible base amount and the
     * layout for one tip cell.
     */
    public TipItemAdapter tipAdapter;
    /**
     * Set only in host mode, from the "arg_tipping" argument. It may be null, and the option list,
     * the eligible base and the fixed-amount flag all fall back to other sources when it is.
     */
    public Tipping tipping;
    /**
     * Transaction amount before tip, in minor units. For example, 1234 with decimalPlaces 2 is
     * shown as 12.34.
     */
    public BigDecimal totalAmount = BigDecimal.ZERO;
    /**
     * Starts at 2 and is replaced by the currency's decimals when a currency code is found in the
     * arguments or in stored settings.
     */
    public int decimalPlaces = 2;

    /**
     * Controls whether the no-tip option is shown. It is also passed to the keypad when the keypad
     * is bound.
     */
    public boolean allowNoTip = true;

    /**
     * The tip waiting to be confirmed. showConfirmDialog and showConfirmedTip set it,
     * showTipChoices resets it to zero, and the confirm button passes it to applyTip.
     */
    public BigDecimal tipAmount;

    // Custom amount panel
    public PageDetailBinding customTipBinding;
    /**
     * Kept for the fragment's lifetime and rebound in initViews. reset() is called each time a
     * custom entry view is shown, so earlier digits are cleared.
     */
    public final AmountKeypad amountKeypad = new AmountKeypad();
    /**
     * Incremented on every show or hide of the custom panel. The current value is handed to the
     * posted slide runnable and the hide end action, so an older animation's callback carries an
     * outdated number.
     */
    public int animToken = 0;

    /**
     * The open tip confirmation dialog, if any. It is dismissed before a new one is made, before
     * the panel hides, before onResume shows the panel, and in onDestroyView, so at most one stays
     * on screen.
     */
    public ChangeConfirmDialog tipDialog;

    // Shared view model
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
        this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class),
        new FragmentViewModelSupplier(this, 18),
        new FragmentViewModelSupplier(this, 19),
        new FragmentViewModelSupplier(this, 20)
    );

    /**
     * Every use of this.binding in this class casts it to TipSelectBinding, the class handed to
     * the base fragment here.
     */
    public TipSelectFragment() {
        super(TipSelectBinding.class);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_tip_select;
    }

    /**
     * Reads the amount, the decimal places, the Tipping data and the no-tip rule first, because
     * both layout branches below format the amount and build the tip options from these values.
     */
    @Override
    public final void initViews() {
        // Hide this page's own top bar.
        getTopBar().setVisibility(View.GONE);

        // 获取交易金额
        if (isHostMode()) {
            // The amount arrives as a string in minor units, defaulting to "0". new BigDecimal
            // throws NumberFormatException if the text is not numeric.
            String amountStr = requireArguments().getString("arg_trans_amount", "0");
            totalAmount = new BigDecimal(amountStr);
        } else {
            // The view model is only read on the non-host paths, so the lazy view model is never
            // created in host mode.
            StaffedViewModel viewModel = (StaffedViewModel) this.viewModel.getValue();
            totalAmount = viewModel.amount;
        }

        // 获取小数位数
        int currencyCode = -1;
        // A non-empty "arg_currency_code" wins over the stored setting. An empty or missing code
        // falls through to the stored "CurrencyCode" below.
        if (isHostMode()) {
            String currCode = requireArguments().getString("arg_currency_code");
            if (currCode == null) currCode = "";
            if (currCode.length() > 0) {
                Currency currency = CurrencyRegistry.findCurrencyByText(currCode);
                decimalPlaces = currency.decimals;
                // Marks the currency as already resolved from the arguments.
                currencyCode = -999;
            }
        }
        if (currencyCode == -1) {
            // Here -1 means no code is stored, and the currency then falls back to 2 decimal
            // places.
            currencyCode = MMKVHelper.getInstance().getInt("CurrencyCode", -1);
            if (currencyCode == -1) {
                decimalPlaces = 2;
            } else {
                Currency currency = CurrencyRegistry.findCurrency(currencyCode);
                decimalPlaces = currency.decimals;
            }
        }

        // Check if extended Tipping data is passed
        Tipping tipping;
        if (isHostMode()) {
            // From API 33 the type-checked BundleCompat getter is used. Older releases use the
            // untyped getter with an instanceof check, so a value of another type gives null
            // rather than a ClassCastException.
            if (Build.VERSION.SDK_INT >= 33) {
                tipping = BundleCompat.getSerializable(requireArguments(), "arg_tipping", Tipping.class);
            } else {
                Serializable serializable = requireArguments().getSerializable("arg_tipping");
                tipping = serializable instanceof Tipping ? (Tipping) serializable : null;
            }
        } else {
            tipping = null;
        }
        this.tipping = tipping;
        // A Tipping object passed by the host sets the no-tip rule. Without one, the stored
        // setting applies in both modes.
        if (isHostMode() && this.tipping != null) {
            allowNoTip = tipping.getAllowNoTip();
        } else {
            // Otherwise use the EnableNoTip setting
            allowNoTip = MMKVHelper.getInstance().getBoolean("EnableNoTip", true);
        }

        if (WPProperties.getWpModel() == WPProperties.WP_MODEL.Q3MINI) {
            // The view inflated from binding field g is bound as PageDetailBinding. Keeping it in
            // customTipBinding is what makes later code use the panel path.
            PageDetailBinding binding = PageDetailBinding.bind(((TipSelectBinding) this.binding).g.inflate());
            customTipBinding = binding;

            // Q3mini uses its own panel; hide the shared mask.
            ((TipSelectBinding) this.binding).e.setVisibility(View.GONE);

            View tvCustomTip = binding.f;
            TransactionMenu.applyPressEffect(tvCustomTip);

            View tvNoTip = binding.g;
            TransactionMenu.applyPressEffect(tvNoTip);

            // In host mode the back control is hidden, so leaving goes only through
            // handleBackPress, which cancels the collection and finishes the activity.
            if (isHostMode()) {
                View ivBack = binding.c;
                ivBack.setVisibility(View.GONE);
            }
            // Example: totalAmount 1234 with 2 decimal places gives "12.34". RoundingMode.DOWN
            // only cuts off extra digits, so 1234.5 gives "12.34".
            String amountText = totalAmount.movePointLeft(decimalPlaces)
                    .setScale(decimalPlaces, RoundingMode.DOWN)
                    .toPlainString();
            String subtitle = getString(R.string.tip_subtitle_amount, amountText);

            binding.h.setText(subtitle);

            amountKeypad.useCurrencyFormat = true;
            TextView tvTipInputAmount = binding.i;
            amountKeypad.bind(binding.a, tvTipInputAmount, true, allowNoTip);
            amountKeypad.tipListener = new TimeoutRetryPolicy(this, 1);

            // In host mode with a "Percentage" Tipping, the base can be an eligible amount rather
            // than the full total. It is fixed here for the adapter and for the click listener.
            BigDecimal eligibleBase = getEligibleBase();
            int i = decimalPlaces;
            Tipping tipping2 = this.tipping;
            // The adapter is told whether the options are fixed amounts rather than percentages,
            // using the Tipping type. Without Tipping the flag is false.
            boolean z = Objects.equals(tipping2 != null ? tipping2.getType() : null, "FixedAmount");
            TipItemAdapter tipItemAdapter = new TipItemAdapter(eligibleBase, i, z, R.layout.item_q3mini_tip);
            tipItemAdapter.setOnItemClickListener(new TipItemClickListener(this, eligibleBase, 1));
            tipAdapter = tipItemAdapter;
            binding.e.setAdapter(tipItemAdapter);
            RecyclerView re = binding.e;
            // Two-column grid. Overscroll mode 2 is View.OVER_SCROLL_NEVER, which turns off the
            // overscroll glow.
            re.setLayoutManager(new GridLayoutManager(re.getContext(), 2));
            re.setOverScrollMode(2);
            int dp = MoneyUtils.dpToPx(10, re.getContext());
            re.addItemDecoration(new SpaceItemDecoration(dp));

            // setItems has to come after the adapter is assigned to tipAdapter, because
            // buildTipOptions only builds the list and does not touch the adapter.
            TipItemAdapter mAdapter = tipAdapter;
            mAdapter.setItems(buildTipOptions());
            tvNoTip.setVisibility(allowNoTip ? View.VISIBLE : View.GONE);

            // Each of these views sends its clicks to onClick, which sorts them by view id.
            binding.c.setOnClickListener(this);
            binding.d.setOnClickListener(this);
            binding.f.setOnClickListener(this);
            binding.g.setOnClickListener(this);
        } else {
            // Layout used on every other model. Custom entry is shown in place by
            // showCustomTipEntry instead of in a sliding panel.
            TipSelectBinding mBinding = (TipSelectBinding) this.binding;
            TextView tvCustomTip = mBinding.l;
            TransactionMenu.applyPressEffect(tvCustomTip);
            TipSelectBinding binding2 = (TipSelectBinding) this.binding;
            TextView tvNoTip = binding2.n;
            TransactionMenu.applyPressEffect(tvNoTip);

            amountKeypad.useCurrencyFormat = true;
            // The keypad is bound to the whole fragment view, and the transaction amount text view
            // is passed in for display.
            View view = getView();
            TipSelectBinding binding3 = (TipSelectBinding) this.binding;
            TextView tvTransactionAmount = binding3.h;
            // The third argument is left to its default value (mask 4).
            AmountKeypad.bind$default(amountKeypad, view, tvTransactionAmount, false, allowNoTip, 4);
            amountKeypad.tipListener = new TimeoutRetryPolicy(this, 0);

            // The merchant name is only available from the staffed view model, so host mode leaves
            // that text view untouched.
            if (!isHostMode()) {
                TipSelectBinding binding4 = (TipSelectBinding) this.binding;
                StaffedViewModel viewModel = (StaffedViewModel) this.viewModel.getValue();
                binding4.m.setText((CharSequence) viewModel.merchantName.getValue());
            }
            if (isHostMode()) {
                TipSelectBinding binding5 = (TipSelectBinding) this.binding;
                View ivBack = binding5.d;
                ivBack.setVisibility(View.GONE);
                // On the Q3pro model, adds 16 dp of top padding to the merchant text view in host
                // mode.
                String model = ReflectUtil.getSystemProperty("ro.wp.product.model");
                if (Objects.equals(model, "Q3pro")) {
                    TipSelectBinding binding6 = (TipSelectBinding) this.binding;
                    int dp2 = MoneyUtils.dpToPx(16, requireContext());
                    binding6.m.setPadding(0, dp2, 0, 0);
                }

            }
            String amountText = totalAmount.movePointLeft(decimalPlaces)
                    .setScale(decimalPlaces, RoundingMode.DOWN)
                    .toPlainString();
            TipSelectBinding binding7 = (TipSelectBinding) this.binding;
            String title = getString(R.string.tip_title_amount, amountText);
            binding7.r.setText(title);

            BigDecimal eligibleBase = getEligibleBase();
            int i = decimalPlaces;
            Tipping tipping3 = this.tipping;
            // The same fixed-amount check as the Q3MINI branch. Only the cell layout and the
            // spacing decoration differ.
            boolean isFixedAmount = Objects.equals(tipping3 != null ? tipping3.getType() : null, "FixedAmount");
            TipItemAdapter tipItemAdapter = new TipItemAdapter(eligibleBase, i, isFixedAmount, R.layout.item_orbimini_tip);
            tipItemAdapter.setOnItemClickListener(new TipItemClickListener(this, eligibleBase, 0));
            tipAdapter = tipItemAdapter;
            TipSelectBinding binding8 = (TipSelectBinding) this.binding;
            TipItemAdapter mAdapter = tipAdapter;
            RecyclerView re = binding8.f;
            re.setAdapter(mAdapter);
            re.setLayoutManager(new GridLayoutManager(re.getContext(), 2));
            re.setOverScrollMode(2);
            Context context = requireContext();
            re.addItemDecoration(new SpaceItemDecoration(5, context));
            TipItemAdapter mAdapter2 = tipAdapter;
            // Fills the grid with the same option list, built by buildTipOptions.
            mAdapter2.setItems(buildTipOptions());

            ((TipSelectBinding) this.binding).d.setOnClickListener(this);
            ((TipSelectBinding) this.binding).l.setOnClickListener(this);
            ((TipSelectBinding) this.binding).n.setOnClickListener(this);
            ((TipSelectBinding) this.binding).p.setOnClickListener(this);
            ((TipSelectBinding) this.binding).q.setOnClickListener(this);
        }

        // The payment result is observed with the view lifecycle owner, so the observer is removed
        // when the view is destroyed.
        if (!isHostMode()) {
            StaffedViewModel viewModel = (StaffedViewModel) this.viewModel.getValue();
            viewModel.payResult.observe(getViewLifecycleOwner(), new ResultObserver2(this, 2));
        }
    }

    /**
     * Picks the amount that percentage tips are worked out from. Example: total 5000 with a
     * "Percentage" Tipping whose eligible amount is 4000 gives 4000, while a null eligible amount,
     * a non-percentage type or non-host mode gives 5000.
     */
    public final BigDecimal getEligibleBase() {
        BigDecimal eligibleAmount;
        if (isHostMode() && tipping != null && Objects.equals(tipping.getType(), "Percentage")) {
            Tipping tipping2 = this.tipping;
            // tipping2 is non-null at this point, so the condition only checks that the eligible
            // amount is present.
            if (!(tipping2 != null && tipping2.getEligibleAmount() == null)) {
                Tipping tipping3 = this.tipping;
                eligibleAmount = tipping3.getEligibleAmount();
                return eligibleAmount;
            } else {
                return totalAmount;
            }
        }

        eligibleAmount = totalAmount;
        return eligibleAmount;
    }

    /**
     * Same scaling as the titles, wrapped in the subtitle string. Used for the three amounts in
     * the confirmation dialog.
     */
    public final String formatAmount(BigDecimal value) {
        String amountText = value.movePointLeft(decimalPlaces)
                .setScale(decimalPlaces, RoundingMode.DOWN)
                .toPlainString();
        String string = getString(R.string.tip_subtitle_amount, amountText);
        return string;
    }

    /**
     * Indexes 0 to 2 map to the three preset labels. Any other index, such as 3 for a fourth
     * preset, gets the custom label.
     */
    public final String getTipLabel(int index) {
        int resId;
        switch (index) {
            case 0:
                resId = R.string.sdk_key_tip1;
                break;
            case 1:
                resId = R.string.sdk_key_tip2;
                break;
            case 2:
                resId = R.string.sdk_key_tip3;
                break;
            default:
                resId = R.string.sdk_key_custom;
                break;
        }
        String label = requireContext().getString(resId);
        return label;
    }

    /**
     * With no arguments at all the fragment counts as being in non-host mode.
     */
    public final boolean isHostMode() {
        BaseBundle args = getArguments();
        return args != null && args.getBoolean("arg_host_mode", false);
    }

    /**
     * Handles a back action.
     * @return true if it was consumed.
     */
    public final boolean handleBackPress() {
        // Back is handled in steps: close an open dialog first, then leave custom entry, and only
        // then leave the page.
        if (tipDialog != null && tipDialog.isShowing()) {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
            return true;
        }

        boolean showingCustomTip = false;
        if (customTipBinding != null && customTipBinding.b != null
                && customTipBinding.b.getVisibility() == View.VISIBLE) {
            showingCustomTip = true;
        }

        // While the custom tip entry is showing and preset tips exist, go back to the list instead of leaving the page.
        List<Long> percentages = a_2.getTipPercentages();
        // The list is only returned to when presets exist. With no presets the custom entry is the
        // only screen, so back goes on to the exit steps below. On the non-panel layout, binding.b
        // being visible is the state that showCustomTipEntry sets.
        if (!percentages.isEmpty()
                && (showingCustomTip || ((TipSelectBinding) this.binding).b.getVisibility() == View.VISIBLE)) {
            if (customTipBinding != null) {
                hideCustomTipPanel(true);
            } else {
                showTipChoices();
            }
            return true;
        }

        // In host mode the pending collection is cancelled before the activity closes, so the
        // waiting caller gets an answer instead of staying suspended.
        if (isHostMode()) {
            TipCollectionCoordinator.INSTANCE.cancelCollection();
            requireActivity().finish();
            return true;
        }
        // false tells onBackPressed to fall back to backToBefore.
        return false;
    }

    /**
     * Receives every final tip choice, including zero for "no tip", and does not return to this
     * screen afterwards.
     */
    public final void applyTip(BigDecimal tipAmount) {
        if (isHostMode()) {
            // When the takeover UI is on or the stored "OperatingMode" is 2, a waiting screen is
            // started with "extra_tip_gap" before this activity finishes.
            if (MMKVHelper.getInstance().isOpcTakeoverUi()
                    || MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2) {
                PaymentFlowKt.launchProcedure(14, "tip select over, processing", false);
                Intent intent = new Intent(getContext(), TransactionWaitingActivity.class);
                intent.putExtra("extra_tip_gap", true);
                requireContext().startActivity(intent);
            }

            TipCollectionCoordinator tipCollectionCoordinator = TipCollectionCoordinator.INSTANCE;
            String tipAmountStr = tipAmount.toPlainString();
            // Complete the pending tip request if it is still waiting.
            CompletableDeferred pendingResponse = (CompletableDeferred) TipCollectionCoordinator.activeSession.get();
            // Only a session that exists and has not yet completed gets the result. The tip
            // travels as plain text, for example "150" for a tip of 150 minor units.
            if (pendingResponse != null && !((Job) pendingResponse).isCompleted()) {
                TipResultEvent event = new TipResultEvent(tipAmountStr);
                ((CompletableDeferred) pendingResponse).complete(event);
            }
            // Finishing happens whether or not a session received the tip.
            requireActivity().finish();
        } else {
            StaffedViewModel viewModel = (StaffedViewModel) this.viewModel.getValue();
            viewModel.tipAmount = tipAmount;
            // Example: amount 1000, tip 150 and surcharge 30 give a total of 1180 in minor units.
            viewModel.totalAmount = viewModel.amount.add(tipAmount).add(viewModel.surchargeAmount);
            // With dual pricing on, the flow moves to the amount fragment. Otherwise the view
            // model runs its current operation straight away.
            if (MMKVHelper.getInstance().getBoolean("EnableDualPricing", false)) {
                showFragment(new PaymentAmountFragment());
            } else {
                StaffedViewModel viewModel2 = (StaffedViewModel) this.viewModel.getValue();
                Context context = requireContext();
                viewModel2.handleCurrentOperation(context);
            }
        }
    }

    /**
     * Builds one TipUiBean per option, in list order. The ArrayList is pre-sized from the index
     * range.
     */
    public final ArrayList buildTipOptions() {
        if (isHostMode()) {
            Tipping tipping = this.tipping;
            // Host Tipping options are paired with descriptions by index. getOrNull gives a null
            // description when the descriptions list is shorter, for example a third option with
            // only two descriptions.
            if (tipping != null) {
                List<Long> options = tipping.getOptions();
                IntRange indices = CollectionsKt.getIndices(options);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                IntIterator it = indices.iterator();
                while (it.hasNext()) {
                    int i = it.nextInt();
                    long value = ((Number) options.get(i)).longValue();
                    String desc = (String) CollectionsKt.getOrNull(tipping.getDescs(), i);
                    arrayList.add(new TipUiBean(value, desc));
                }
                return arrayList;
            }
            // Host mode without Tipping data uses the same preset percentages and labels as
            // non-host mode.
            List<Long> percentages = a_2.getTipPercentages();
            IntRange indices2 = CollectionsKt.getIndices(percentages);
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices2, 10));
            IntIterator it2 = indices2.iterator();
            while (it2.hasNext()) {
                int i2 = it2.nextInt();
                long percentage = ((Number) percentages.get(i2)).longValue();
                String label = getTipLabel(i2);
                arrayList2.add(new TipUiBean(percentage, label));
            }
            return arrayList2;
        } else {
            List<Long> percentages2 = a_2.getTipPercentages();
            IntRange indices3 = CollectionsKt.getIndices(percentages2);
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices3, 10));
            IntIterator it3 = indices3.iterator();
            while (it3.hasNext()) {
                int i3 = it3.nextInt();
                long percentage2 = ((Number) percentages2.get(i3)).longValue();
                String label2 = getTipLabel(i3);
                arrayList3.add(new TipUiBean(percentage2, label2));
            }
            return arrayList3;
        }
    }

    /**
     * Slides the panel up from below the screen, or places it at once when animate is false. The
     * keypad is reset on every show.
     */
    public final void showCustomTipPanel(boolean animate) {

        if (customTipBinding == null) return;
        ConstraintLayout root = customTipBinding.b;
        if (root == null) return;

        // A new token is taken even when the panel is already shown, which makes any earlier
        // posted runnable or end action hold an outdated value.
        final int token = ++animToken;

        // Stops any running hide animation first, so an unfinished slide down cannot run over this
        // show.
        root.animate().cancel();

        amountKeypad.reset();
        root.setVisibility(View.VISIBLE);

        if (!animate) {
            root.setTranslationY(0f);
            return;
        }

        // Starting one full screen height below gives a start point off screen. post() defers the
        // slide to a later pass of the UI thread, after the view has become visible.
        float startY = getResources().getDisplayMetrics().heightPixels;
        root.setTranslationY(startY);
        root.post(new PanelSlideRunnable(token, this, root, startY));
    }

    /**
     * Example: total 2000 and tip 300 with 2 decimal places show "20.00" and "3.00", and a total
     * line of "23.00".
     */
    public final void showConfirmDialog(String tipLabel, BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        // The amounts are built from totalAmount and the tipAmount argument, so the dialog never
        // reads view model state.
        ChangeConfirmDialog dialog = new ChangeConfirmDialog(
                requireContext(),
                tipLabel,
                formatAmount(totalAmount),
                formatAmount(tipAmount),
                getString(R.string.tip_original_total_amount, formatAmount(totalAmount.add(tipAmount)))
        );
        // The two TipAction objects differ only in the number passed in, which picks what each
        // dialog button does.
        dialog.changeAction = new TipAction(this, 0);
        dialog.confirmAction = new TipAction(this, 1);
        // The listener gets both this fragment and the dialog instance.
        dialog.setOnDismissListener(new DialogDismissListener(this, dialog));
        tipDialog = dialog;
        dialog.show();
    }

    /**
     * Used only on the non-panel layout. It swaps the option views for the keypad view and changes
     * the title colour and the nudge text.
     */
    public final void showCustomTipEntry() {
        TipSelectBinding binding = (TipSelectBinding) this.binding;
        binding.r.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_0A2189));
        TipSelectBinding binding2 = (TipSelectBinding) this.binding;
        binding2.c.setVisibility(View.GONE);
        TipSelectBinding binding3 = (TipSelectBinding) this.binding;
        binding3.n.setVisibility(View.GONE);
        TipSelectBinding binding4 = (TipSelectBinding) this.binding;
        binding4.a.setVisibility(View.GONE);
        TipSelectBinding binding5 = (TipSelectBinding) this.binding;
        binding5.b.setVisibility(View.VISIBLE);
        ((TipSelectBinding) this.binding).o.setText(R.string.tip_custom_amount_nudge);
        amountKeypad.reset();
    }

    /**
     * Closes any open dialog and restores the no-tip option, then hides the panel by sliding it
     * down by its own height over 300 ms, or at once when animate is false.
     */
    public final void hideCustomTipPanel(boolean animate) {

        if (tipDialog != null) {
            tipDialog.dismiss();
        }

        // The no-tip option is restored before the early returns below, so it is set even when the
        // panel is already hidden.
        if (customTipBinding != null && customTipBinding.g != null) {
            customTipBinding.g.setVisibility(allowNoTip ? View.VISIBLE : View.GONE);
        }

        if (customTipBinding == null || customTipBinding.b == null) return;
        ConstraintLayout root = customTipBinding.b;

        // The token is taken before the visibility check, so a call that returns early still makes
        // earlier callbacks outdated.
        final int token = ++animToken;

        root.animate().cancel();
        // An already hidden panel is left alone after its animation is cancelled.
        if (root.getVisibility() != View.VISIBLE) return;

        if (!animate) {
            root.setVisibility(View.GONE);
            return;
        }

        // The end action gets this call's token, the fragment and the panel.
        float endY = root.getHeight();
        root.animate()
                .translationY(endY)
                .setDuration(300L)
                .withEndAction(new PanelHideEndAction(token, this, root))
                .start();
    }

    /**
     * Returns the non-panel layout to the option list and clears the pending tip, so a later
     * confirm cannot reuse an earlier choice.
     */
    public final void showTipChoices() {
        tipAmount = BigDecimal.ZERO;
        TipSelectBinding binding = (TipSelectBinding) this.binding;
        binding.r.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_00C716));
        TipSelectBinding binding2 = (TipSelectBinding) this.binding;
        binding2.c.setVisibility(View.VISIBLE);
        TipSelectBinding binding3 = (TipSelectBinding) this.binding;
        binding3.n.setVisibility(allowNoTip ? View.VISIBLE : View.GONE);
        TipSelectBinding binding4 = (TipSelectBinding) this.binding;
        binding4.a.setVisibility(View.GONE);
        TipSelectBinding binding5 = (TipSelectBinding) this.binding;
        binding5.b.setVisibility(View.GONE);
        ((TipSelectBinding) this.binding).o.setText(R.string.select_tip_title);
        // The title goes back to the bare transaction amount after showConfirmedTip changed it to
        // the total.
        String amountText = totalAmount.movePointLeft(decimalPlaces)
                .setScale(decimalPlaces, RoundingMode.DOWN)
                .toPlainString();
        TipSelectBinding binding6 = (TipSelectBinding) this.binding;
        String title = getString(R.string.tip_title_amount, amountText);
        binding6.r.setText(title);
    }

    /**
     * Shows the summary for a chosen tip on the non-panel layout and stores it as the amount that
     * confirm will apply.
     */
    public final void showConfirmedTip(String tipLabel, BigDecimal tip) {
        this.tipAmount = tip;
        ((TipSelectBinding) binding).j.setText(tipLabel);
        ((TipSelectBinding) binding).r.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_00C716));
        ((TipSelectBinding) binding).c.setVisibility(View.GONE);
        ((TipSelectBinding) binding).n.setVisibility(View.GONE);
        ((TipSelectBinding) binding).a.setVisibility(View.VISIBLE);
        ((TipSelectBinding) binding).b.setVisibility(View.GONE);
        ((TipSelectBinding) binding).o.setText(R.string.tip_total_nudge);

        // Example: total 1000 and tip 150 with 2 decimal places give a title of "11.50", a
        // subtotal of "10.00" and a tip of "1.50".
        BigDecimal total = totalAmount.add(tip);
        String totalText = total.movePointLeft(decimalPlaces)
                .setScale(decimalPlaces, RoundingMode.DOWN)
                .toPlainString();
        TipSelectBinding binding4 = (TipSelectBinding) this.binding;
        String titleTotal = getString(R.string.tip_title_amount, totalText);
        binding4.r.setText(titleTotal);

        String baseText = totalAmount.movePointLeft(decimalPlaces)
                .setScale(decimalPlaces, RoundingMode.DOWN)
                .toPlainString();

        TipSelectBinding binding5 = (TipSelectBinding) this.binding;
        String subtotalTitle = getString(R.string.tip_subtitle_amount, baseText);
        binding5.k.setText(subtotalTitle);

        String displayText = tip.movePointLeft(decimalPlaces)
                .setScale(decimalPlaces, RoundingMode.DOWN)
                .toPlainString();

        TipSelectBinding binding6 = (TipSelectBinding) this.binding;
        String displayTip = getString(R.string.tip_subtitle_amount, displayText);
        binding6.i.setText(displayTip);

    }

    @Override
    public final void onBackPressed() {
        // handleBackPress handles the dialog, custom entry and host-mode exits. Only a non-host
        // back with nothing else to close reaches backToBefore.
        if (handleBackPress()) {
            return;
        }
        backToBefore();
    }

    /**
     * Both layouts send clicks here, and the ids present in each layout decide which cases can
     * happen.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
            case R.id.ibtnBack:
                onBackPressed();
                break;

            // The panel layout slides its custom panel in, while the other layout switches views
            // in place.
            case R.id.tvCustomTip:
                if (customTipBinding != null) {
                    showCustomTipPanel(true);
                } else {
                    showCustomTipEntry();
                }
                break;

            // "No tip" skips confirmation and applies zero straight away.
            case R.id.tvNoTip:
                BigDecimal zero = BigDecimal.ZERO;
                applyTip(zero);
                break;

            case R.id.button_change:
                showTipChoices();
                break;

            // Applies the amount stored by the last dialog or summary.
            case R.id.button_confirm:
                applyTip(tipAmount);
                break;

            default:
                break;
        }
    }

    @Override
    public final void onDestroyView() {
        // The dialog is dismissed and cleared before the view goes away, so it does not outlive
        // its window.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = null;

        // Cancel any running panel animation
        if (customTipBinding != null && customTipBinding.b != null) {
            // Cancelling stops a running slide, and a cancelled ViewPropertyAnimator does not run
            // its withEndAction runnable.
            ViewPropertyAnimator animator = customTipBinding.b.animate();
            if (animator != null) {
                animator.cancel();
            }
        }

        // The base class is called last, after the dialog and animations above have been torn
        // down.
        super.onDestroyView();
    }

    /**
     * Resets the screen on every resume instead of restoring it, so a half-finished choice is
     * dropped when the user comes back.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (customTipBinding != null) {
            List<Long> percentages = a_2.getTipPercentages();
            // With no presets, the custom panel is shown without animation as the only way to
            // enter a tip. Any dialog is closed first.
            if (percentages.isEmpty()) {
                // No preset tips, show custom entry panel
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                showCustomTipPanel(false);
            } else {
                // Preset tips available, go back to list
                hideCustomTipPanel(false);
            }
        } else {
            // Without the custom panel: show the choices, or the custom entry when there are no presets
            List<Long> percentages = a_2.getTipPercentages();
            // The same rule for the non-panel layout: the list when presets exist, otherwise
            // custom entry.
            if (!percentages.isEmpty()) {
                showTipChoices();
            } else {
                showCustomTipEntry();
            }
        }
    }
}
