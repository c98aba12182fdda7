/*
 * Shows merchant details from a GlobalAidlResponse as a list of label and value rows. initViews
 * first looks for a response already held by the shared StaffedViewModel and renders it at once;
 * without one it shows a LoadingDialog and launches RunTransaction in the fragment's lifecycle
 * scope. showMerchantInfo inflates one row per field, with thin separators between rows, and the
 * close icon returns to the previous screen.
 */
package app.staffed;

import com.brarovik.opc.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.home.BaseFragment;

import app.cashier.StaffedViewModel;
import app.ui.MerchantInfoRowBinding;
import app.ui.MerchantInfoScreenBinding;
import app.ui.handlers.LoadingDialog;


import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;

import com.brarovik.payment.aidl.GlobalAidlResponse;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class MerchantInfoFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Created by Kotlin's createViewModelLazy, so the StaffedViewModel is looked up on the first
     * getValue() call and not when the fragment is constructed.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StaffedViewModel.class),
            new FragmentViewModelSupplier(this, 1),
            new FragmentViewModelSupplier(this, 2),
            new FragmentViewModelSupplier(this, 3));

    /** The loading dialog shown while the payment app is asked; RunTransaction closes it. */
    public LoadingDialog dialog;

    public MerchantInfoFragment()
    {
        super(MerchantInfoScreenBinding.class);
    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.fragment_merchant_info;
    }

    @Override
    public final void initViews()
    {
        // The base top bar is hidden because this screen closes through its own ivClose icon.
        getTopBar().setVisibility(View.GONE);
        ((MerchantInfoScreenBinding) binding).ivClose.setOnClickListener(this);

        GlobalAidlResponse cachedInfo = ((StaffedViewModel) viewModel.getValue()).
                lastResponse;
        // A cached response is shown with no dialog and no new request.
        if (cachedInfo != null)
        {
            showMerchantInfo(cachedInfo);
        }
        else
        {
            // Any earlier dialog is dismissed first, so a second initViews does not leave one
            // showing behind the new one.
            if (dialog != null)
                dialog.dismiss();

            Context context = requireContext();
            dialog = new LoadingDialog(requireActivity());
            dialog.show();

            // lifecycleScope cancels the coroutine when the fragment's lifecycle is destroyed, so
            // the request cannot outlive the screen.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RunTransaction(this, null));
        }
    }

    /**
     * Accepts null, in which case every value shows as "--". The container is cleared first, so
     * repeated calls replace the rows instead of adding to them.
     */
    public final void showMerchantInfo(GlobalAidlResponse response)
    {
        ((MerchantInfoScreenBinding) binding).container.removeAllViews();

        Context context = requireContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Rows appear on screen in the order of this list.
        List<Pair<String, String>> items = CollectionsKt.listOf(
                new Pair<>(getString(R.string.merchant_name), response != null ? response.getMerchantName() : null),
                new Pair<>(getString(R.string.mid), response != null ? response.getMID() : null),
                new Pair<>(getString(R.string.merchant_city), response != null ? response.getMerchantCity() : null),
                new Pair<>(getString(R.string.merchant_city_code), response != null ? response.getMerchantCityCode() : null),
                new Pair<>(getString(R.string.contact_phone), response != null ? response.getMerchantTelephone() : null),
                new Pair<>(getString(R.string.merchant_state), response != null ? response.getMerchantState() : null),
                new Pair<>(getString(R.string.tid), response != null ? response.getTID() : null),
                new Pair<>(getString(R.string.currency_code), response != null ? response.getCurrencyCode() : null),
                new Pair<>(getString(R.string.merchant_address), response != null ? response.getMerchantAddress() : null));

        int index = 0;
        for (Iterator it = items.iterator(); it.hasNext();)
        {
            Object next = it.next();

            // Guards the row counter against int overflow, in the same way as Kotlin's indexed
            // iteration.
            if (index < 0)
                CollectionsKt.throwIndexOverflow();

            String label = (String) ((Pair<?, ?>) next).getFirst();

            String value = (String) ((Pair<?, ?>) next).getSecond();
            MerchantInfoRowBinding bindingRow = MerchantInfoRowBinding.bind(inflater.inflate(R.layout.merchant_info_row, ((MerchantInfoScreenBinding) binding).container, false));

            bindingRow.tvLabel.setText(label);

            // Missing and blank values both become "--": null turns into "", which like "  "
            // passes the blank check.
            if (value == null)
                value = "";
            if (StringsKt.isBlank(value))
                value = "--";

            bindingRow.tvValue.setText(value);
            ((MerchantInfoScreenBinding) binding).container.addView(bindingRow.rootView);

            // separating line between the rows
            if (index != CollectionsKt.getLastIndex(items))
            {
                View view = new View(requireContext());
                // Half a density-independent pixel, truncated and at least 1: density 1.5 gives
                // 0.75, so 1 px; density 3 gives 1.5, so 1 px; density 4 gives 2 px.
                int height = (int) (view.getResources().getDisplayMetrics().density * 0.5F);
                if (height < 1)
                    height = 1;
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                view.setBackgroundColor(-1710101);
                ((MerchantInfoScreenBinding) binding).container.addView(view);
            }

            index++;
        }
    }

    @Override
    public final void onClick(View view)
    {
        // A null view gives a null id, so nothing happens.
        final Integer viewId = view != null ? view.getId() : null;
        if (viewId != null && viewId == R.id.iv_close)
            backToBefore();
    }
}
