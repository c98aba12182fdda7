/*
 * Shows one of two dialogs over transaction data, and the constructor used fixes which one. With
 * three strings (mode 0) it shows them in three texts and offers two buttons: one closes the
 * dialog, the other runs a Function0 the caller stored in listBinding and then closes it. With a
 * list of TransactionRecord and a map (mode 1) it shows a header with count and card, plus a list
 * through AmountItemAdapter whose currency comes from a stored setting. Tapping a row passes that
 * record to a Function1 the caller stored in footerText and closes the dialog. The untyped fields
 * are cast per mode, so each must hold the type its mode expects.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.AmountItemAdapter;
import app.batch2.TransactionRecord;
import app.keepalive.CurrencyRegistry;
import app.keepalive.MoneyUtils;
import app.sidesheet.PaymentHelper;
import app.ui.FiveTextBinding;
import app.ui.RecyclerTextBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.brarovik.util.MMKVHelper;

import java.util.List;
import java.util.Map;

public final class TransactionListDialog extends Dialog implements View.OnClickListener {

    // The fields are shared by both modes: mode 0 keeps a callback in listBinding and a
    // FiveTextBinding in viewBinding, mode 1 a RecyclerTextBinding and the list adapter.
    public Object footerText;
    /**
     * Mode 0: a String shown in text4. Mode 1: the Map handed to the adapter as overrideAmounts.
     */
    public final Object displayAmountMinorById;
    /**
     * In mode 0, a value here that is not a Function0 makes a click on text2 throw a
     * ClassCastException.
     */
    public Object listBinding;
    public Object viewBinding;
    /**
     * Mode 0: a String shown in text3. Mode 1: the List of records shown by the adapter.
     */
    public final Object transactions;
    public final int mode;

    /**
     * Mode 0 constructor: it does no null checks, and all three strings are shown as they are.
     */
    public TransactionListDialog(Context context, String transactions, String displayAmountMinorById, String footerText) {
        super(context, 2131820976);
        this.mode = 0;
        this.transactions = transactions;
        this.displayAmountMinorById = displayAmountMinorById;
        this.footerText = footerText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // text1 only dismisses; text2 runs the Function0 in listBinding, if any, and then
                // dismisses; other views and null return with the dialog open.
                Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
                FiveTextBinding fiveTextBinding = (FiveTextBinding) this.viewBinding;
                if (fiveTextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (viewId == null || viewId.intValue() != fiveTextBinding.text1.getId()) {
                    FiveTextBinding fiveTextBinding2 = (FiveTextBinding) this.viewBinding;
                    if (fiveTextBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (viewId == null || viewId.intValue() != fiveTextBinding2.text2.getId()) {
                        return;
                    }
                    Function0 function0 = (Function0) this.listBinding;
                    if (function0 != null) {
                        function0.invoke();
                    }
                }
                dismiss();
                return;
            default:
                // Mode 1 handles a single view, text1, which only dismisses; row taps go to the
                // adapter listener set in onCreate.
                if (view != null) {
                    int id = view.getId();
                    RecyclerTextBinding recyclerTextBinding = (RecyclerTextBinding) this.listBinding;
                    if (recyclerTextBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (id == recyclerTextBinding.text1.getId()) {
                        dismiss();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The casts below depend on mode: Strings in mode 0, a List and a Map in mode 1.
        Object amounts = this.displayAmountMinorById;
        Object items = this.transactions;
        switch (this.mode) {
            case 0:
                super.onCreate(bundle);
                FiveTextBinding inflatedFiveText = FiveTextBinding.inflate(getLayoutInflater());
                this.viewBinding = inflatedFiveText;
                if (inflatedFiveText != null) {
                    setContentView(inflatedFiveText.getRoot());
                    FiveTextBinding fiveTextBinding = (FiveTextBinding) this.viewBinding;
                    if (fiveTextBinding != null) {
                        // The mode 0 constructor accepts only Strings, so these casts hold.
                        fiveTextBinding.text3.setText((String) items);
                        FiveTextBinding fiveTextBinding2 = (FiveTextBinding) this.viewBinding;
                        if (fiveTextBinding2 != null) {
                            fiveTextBinding2.text4.setText((String) amounts);
                            FiveTextBinding fiveTextBinding3 = (FiveTextBinding) this.viewBinding;
                            if (fiveTextBinding3 != null) {
                                fiveTextBinding3.text5.setText((String) this.footerText);
                                FiveTextBinding fiveTextBinding4 = (FiveTextBinding) this.viewBinding;
                                if (fiveTextBinding4 != null) {
                                    fiveTextBinding4.text1.setOnClickListener(this);
                                    FiveTextBinding fiveTextBinding5 = (FiveTextBinding) this.viewBinding;
                                    if (fiveTextBinding5 != null) {
                                        fiveTextBinding5.text2.setOnClickListener(this);
                                        // Back press and an outside touch close the dialog without
                                        // invoking the callback.
                                        setCancelable(true);
                                        setCanceledOnTouchOutside(true);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                super.onCreate(bundle);
                RecyclerTextBinding inflatedRecyclerText = RecyclerTextBinding.inflate(getLayoutInflater());
                this.listBinding = inflatedRecyclerText;
                if (inflatedRecyclerText != null) {
                    setContentView(inflatedRecyclerText.getRoot());
                    List list = (List) items;
                    // The first record supplies the card shown in the header; for an empty list it
                    // is null, and formatCard gets a null brand and number.
                    TransactionRecord transactionRecord = (TransactionRecord) kotlin.collections.CollectionsKt.firstOrNull(list);
                    RecyclerTextBinding recyclerTextBinding = (RecyclerTextBinding) this.listBinding;
                    if (recyclerTextBinding != null) {
                        // The header combines the item count and the card label, so three records
                        // give a count argument of 3.
                        recyclerTextBinding.text2.setText(getContext().getString(2131755682, Integer.valueOf(list.size()), PaymentHelper.formatCard(transactionRecord != null ? transactionRecord.cardBrand : null, transactionRecord != null ? transactionRecord.cardNumber : null)));
                        // The currency is an integer stored under CurrencyCode, turned into text,
                        // with 840 as the fallback passed to getInt; it is read on each onCreate
                        // and is not taken from the records.
                        String currencyCode = String.valueOf(MMKVHelper.getInstance().getInt("CurrencyCode", 840));
                        AmountItemAdapter amountItemAdapter = new AmountItemAdapter();
                        // These defaults are replaced a few lines below by the symbol and
                        // precision CurrencyRegistry gives for the stored code.
                        amountItemAdapter.symbol = "$";
                        amountItemAdapter.precision = 2;
                        amountItemAdapter.overrideAmounts = kotlin.collections.MapsKt.emptyMap();
                        amountItemAdapter.symbol = CurrencyRegistry.getCurrencySymbol(currencyCode);
                        amountItemAdapter.precision = CurrencyRegistry.findCurrencyByText(currencyCode).decimals;
                        Map map = (Map) amounts;
                        Intrinsics.checkNotNullParameter(map, "<set-?>");
                        // The map from the constructor replaces the empty default.
                        amountItemAdapter.overrideAmounts = map;
                        amountItemAdapter.setItems(list);
                        // The listener receives the adapter, the tapped view and the position, and
                        // the record is looked up from the adapter at that position.
                        amountItemAdapter.setOnItemClickListener((listAdapter, itemView, position) -> {
                            // The picked record goes to the caller's callback, then the list closes.
                            TransactionRecord picked = (TransactionRecord) listAdapter.getItem(position);
                            if (picked != null) {
                                // footerText is read when the row is tapped, so a callback set
                                // after onCreate still takes effect; in this mode it must hold a
                                // Function1 or be null.
                                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) footerText;
                                if (function1 != null) {
                                    function1.invoke(picked);
                                }
                                // Dismiss happens even when no callback is set, but not when the
                                // item lookup returns null.
                                dismiss();
                            }
                        });
                        // In this mode viewBinding holds the adapter, and onClick never reads it.
                        this.viewBinding = amountItemAdapter;
                        RecyclerTextBinding recyclerTextBinding2 = (RecyclerTextBinding) this.listBinding;
                        if (recyclerTextBinding2 != null) {
                            getContext();
                            // The RecyclerView needs a layout manager before it can lay out any
                            // rows.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 1, false);
                            recyclerTextBinding2.list.setLayoutManager(linearLayoutManager);
                            RecyclerTextBinding recyclerTextBinding3 = (RecyclerTextBinding) this.listBinding;
                            if (recyclerTextBinding3 != null) {
                                AmountItemAdapter amountItemAdapter2 = (AmountItemAdapter) this.viewBinding;
                                if (amountItemAdapter2 != null) {
                                    recyclerTextBinding3.list.setAdapter(amountItemAdapter2);
                                    RecyclerTextBinding recyclerTextBinding4 = (RecyclerTextBinding) this.listBinding;
                                    if (recyclerTextBinding4 != null) {
                                        recyclerTextBinding4.text1.setOnClickListener(this);
                                        setCancelable(true);
                                        setCanceledOnTouchOutside(true);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // The name in this exception is different because the value
                                // checked here is the adapter.
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }

    @Override
    public final void show() {
        // Both modes use the same width, the screen width less 28 dp on each side, applied after
        // super.show when a window exists.
        switch (this.mode) {
            case 0:
                super.show();
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.gravity = 17;
                    attributes.width = MoneyUtils.getScreenWidth(getContext()) - (MoneyUtils.dpToPx(28, getContext()) * 2);
                    window.setAttributes(attributes);
                    return;
                }
                return;
            default:
                super.show();
                Window window2 = getWindow();
                if (window2 != null) {
                    WindowManager.LayoutParams attributes2 = window2.getAttributes();
                    attributes2.gravity = 17;
                    attributes2.width = MoneyUtils.getScreenWidth(getContext()) - (MoneyUtils.dpToPx(28, getContext()) * 2);
                    window2.setAttributes(attributes2);
                    return;
                }
                return;
        }
    }

    /**
     * Mode 1 constructor: it rejects a null list or map; footerText stays null until the caller
     * sets a Function1.
     */
    public TransactionListDialog(Context context, List transactions, Map displayAmountMinorById) {
        super(context, 2131820976);
        this.mode = 1;
        Intrinsics.checkNotNullParameter(transactions, "transactions");
        Intrinsics.checkNotNullParameter(displayAmountMinorById, "displayAmountMinorById");
        this.transactions = transactions;
        this.displayAmountMinorById = displayAmountMinorById;
    }
}
