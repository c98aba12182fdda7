/*
 * Shows the payment and device settings screen. At setup it reads five switches from MMKV storage
 * and then attaches listeners. Each switch change writes straight back to storage, and the three
 * payment-method switches are guarded so at least one stays on. After an accepted change, a
 * background task is queued on the io executor. Clickable rows open system Wi-Fi settings, time
 * zone, language or merchant screens, or a selection dialog.
 */
package app.home;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;

import app.R;
import app.cashier.StaffedViewModel;
import app.dialog.CopySelectDialog;
import app.fragment.AppDelegateHolder;
import app.staffed.MerchantInfoFragment;
import apn.TaskRunner;
import app.ui.PaymentSettingsBinding;

import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.ToastUtil;
import com.brarovik.util.Util;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class PaymentSettingsFragment extends HiltFragmentBase implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Set from the "key_mini_screen" argument in initViews; when true the gift group is hidden.
     */
    public boolean miniScreen;
    /**
     * The view model is resolved lazily and first fetched only when a payment-method switch change
     * is accepted.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class), new ViewModelAccessor(this, 10), new ViewModelAccessor(this, 11), new ViewModelAccessor(this, 12));

    public PaymentSettingsFragment() {
        super(2);
    }

    // True when every payment method other than the given one is switched off.
    public static boolean isOtherMethodsDisabled(final String key) {
        // Each remaining key is read with the same defaults initViews uses, so an unset
        // CreditCards counts as on. For example, passing "Loyalty" with nothing stored finds
        // CreditCards defaulting to true and returns false.
        final ArrayList list = CollectionsKt.arrayListOf(new String[]{"CreditCards", "DigitalWallets", "Loyalty"});
        // If the key is not one of the three names, nothing is removed and all three are checked.
        list.remove(key);
        for (String key2 : (ArrayList<String>) list) {
            if (MMKVHelper.getInstance().getBoolean(key2, Intrinsics.areEqual(key2, "CreditCards"))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return 2131427457;
    }

    @Override
    public final void initViews() {
        final BaseBundle arguments = getArguments();
        // Missing arguments or a missing key both yield false.
        miniScreen = (arguments != null && arguments.getBoolean("key_mini_screen"));
        getTopBar().setVisibility(View.GONE);
        boolean b2 = MMKVHelper.getInstance().getBoolean("CreditCards", true);
        // Switch mapping: g is CreditCards, k is DigitalWallets, j is Loyalty, h is cash refund
        // and i is electronic signature.
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).g.setChecked(b2);
        boolean b3 = MMKVHelper.getInstance().getBoolean("DigitalWallets", false);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).k.setChecked(b3);
        boolean b4 = MMKVHelper.getInstance().getBoolean("Loyalty", false);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).j.setChecked(b4);
        boolean b5 = MMKVHelper.getInstance().getBoolean("key_cash_refund", false);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).h.setChecked(b5);
        boolean b6 = MMKVHelper.getInstance().getBoolean("key_electronic_signature", false);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).i.setChecked(b6);
        // Listeners are attached only after the stored values are applied, so restoring state at
        // startup writes nothing back and queues no task.
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).g.setOnCheckedChangeListener(this);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).k.setOnCheckedChangeListener(this);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).j.setOnCheckedChangeListener(this);
        // The rows a, d, c, b and e route to onClick, which dispatches on view id.
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).a.setOnClickListener(this);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).d.setOnClickListener(this);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).c.setOnClickListener(this);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).b.setOnClickListener(this);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).e.setOnClickListener(this);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).h.setOnCheckedChangeListener(this);
        Intrinsics.checkNotNull(this.binding);
        ((PaymentSettingsBinding) this.binding).i.setOnCheckedChangeListener(this);
        if (this.miniScreen) {
            Intrinsics.checkNotNull(this.binding);
            View groupGift = ((PaymentSettingsBinding) this.binding).f;
            Intrinsics.checkNotNullExpressionValue(groupGift, "groupGift");
            groupGift.setVisibility(View.GONE);
        }
        Intrinsics.checkNotNull(this.binding);
        final TextView tvVersionName = ((PaymentSettingsBinding) this.binding).l;
        // The text shows the installed app's version name.
        final String versionName = Util.getVersionName(this.requireContext());
        tvVersionName.setText((CharSequence) versionName);
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // A null button throws here, before any storage write.
        Intrinsics.checkNotNull(compoundButton);
        switch (compoundButton.getId()) {
            case R.id.pm_switch_de_de: {
                MMKVHelper.getInstance().put("key_electronic_signature", b);
                break;
            }
            case R.id.pm_switch_de_cash: {
                MMKVHelper.getInstance().put("key_cash_refund", b);
                break;
            }
            case R.id.pm_switch_de_by: {
                // At least one payment method has to stay enabled.
                if (!b && isOtherMethodsDisabled("Loyalty")) {
                    ToastUtil.show(this.getString(2131755526));
                    Intrinsics.checkNotNull(this.binding);
                    ((PaymentSettingsBinding) this.binding).j.setChecked(true);
                    return;
                }
                MMKVHelper.getInstance().put("Loyalty", b);
                ((StaffedViewModel) this.viewModel.getValue()).resetState();
                break;
            }
            case R.id.pm_switch_de_bw: {
                if (!b && isOtherMethodsDisabled("DigitalWallets")) {
                    ToastUtil.show(this.getString(2131755526));
                    Intrinsics.checkNotNull(this.binding);
                    ((PaymentSettingsBinding) this.binding).k.setChecked(true);
                    return;
                }
                MMKVHelper.getInstance().put("DigitalWallets", b);
                ((StaffedViewModel) this.viewModel.getValue()).resetState();
                break;
            }
            case R.id.pm_switch_de_da: {
                if (!b && isOtherMethodsDisabled("CreditCards")) {
                    ToastUtil.show(this.getString(2131755526));
                    Intrinsics.checkNotNull(this.binding);
                    ((PaymentSettingsBinding) this.binding).g.setChecked(true);
                    return;
                }
                MMKVHelper.getInstance().put("CreditCards", b);
                ((StaffedViewModel) this.viewModel.getValue()).resetState();
                break;
            }
        }
        // This is reached for every accepted change and for unmatched ids, but not for rejected
        // ones. The task is silently skipped if the executor instance or its io executor is null.
        final AppThreadExecutors instance = AppThreadExecutors.Companion.getInstance();
        if (instance != null) {
            final Executor io = instance.io();
            if (io != null) {
                io.execute(new TaskRunner(15));
            }
        }
    }

    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNull(view);
        switch (view.getId()) {
            case R.id.pm_tv_wifi: {
                // Opens the system Wi-Fi settings screen through its standard intent action.
                this.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                break;
            }
            case R.id.pm_tv_time_zone: {
                final TimeZoneFragment fragment = new TimeZoneFragment();
                showFragment(fragment);
                break;
            }
            case R.id.pm_tv_power_on: {
                final Context requireContext = this.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // The payload is set before show so the dialog already has its delegate when it
                // appears.
                final CopySelectDialog dialog = new CopySelectDialog(requireContext, 2131820976, 0);
                dialog.payload = new AppDelegateHolder(20, this);
                dialog.show();
                break;
            }
            case R.id.pm_tv_locale: {
                final BaseFragment fragment = new LanguageFragment();
                showFragment(fragment);
                break;
            }
            case R.id.pm_tv_merchant: {
                final BaseFragment fragment = new MerchantInfoFragment();
                showFragment(fragment);
                break;
            }
        }
    }
}
