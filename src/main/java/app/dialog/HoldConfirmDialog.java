/*
 * Shows a confirmation dialog for a RelatedTransactionGroup and an extra amount, in one of two
 * layouts chosen by mode. The constructor only stores the group, the extra value and the mode.
 * onCreate inflates the matching binding, fills its texts from the group's representative record
 * and totals, and registers this dialog as click listener for two of its views. onClick checks
 * which of those views was hit: one only closes the dialog, the other runs the caller's onConfirm
 * first and then closes it. Every method casts binding to the type its mode branch expects, which
 * holds because mode is final and only onCreate sets binding.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.batch2.TransactionRecord;
import app.keepalive.MoneyUtils;
import app.sidesheet.PaymentHelper;
import kotlin.text.StringsKt;
import app.transaction.model.RelatedTransactionGroup;
import app.ui.ImageFourTextBinding;
import app.ui.MultiTextBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HoldConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Holds a MultiTextBinding or an ImageFourTextBinding depending on mode; it is null until
     * onCreate runs, and every read that finds it null throws an uninitialized-property exception.
     */
    public ViewBinding binding;
    /**
     * Used as an amount: formatted with the group's currency on its own and, in mode 0, added to
     * the group total.
     */
    public final long extraTime;
    /**
     * Group whose representative record supplies currency, card and expiry, and whose
     * getTotalAmount supplies the base total.
     */
    public final RelatedTransactionGroup holdGroup;
    /**
     * Optional action run only when the confirm view is clicked (text4 in mode 0, text3
     * otherwise), before dismiss; when null, that click just closes the dialog.
     */
    public Function0 onConfirm;
    // 0 uses the MultiTextBinding layout, any other value the ImageFourTextBinding layout
    public final int mode;

    /**
     * Both switch branches do the same work: reject a null group (reported under the name
     * authHoldGroup) and store the values, so mode only steers the later calls.
     */
    public HoldConfirmDialog(Context context, RelatedTransactionGroup relatedTransactionGroup, long extraTime, int mode) {
        super(context, 2131820976);
        this.mode = mode;
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(relatedTransactionGroup, "authHoldGroup");
                this.holdGroup = relatedTransactionGroup;
                this.extraTime = extraTime;
                break;
            default:
                Intrinsics.checkNotNullParameter(relatedTransactionGroup, "authHoldGroup");
                this.holdGroup = relatedTransactionGroup;
                this.extraTime = extraTime;
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 handles clicks on text2 and text4 of the MultiTextBinding.
        switch (this.mode) {
            case 0:
                // A null view gives a null id, which matches neither handled view, so the method
                // returns without dismissing.
                Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
                MultiTextBinding multiTextBinding = (MultiTextBinding) this.binding;
                if (multiTextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (viewId == null || viewId.intValue() != multiTextBinding.text2.getId()) {
                    MultiTextBinding multiTextBinding2 = (MultiTextBinding) this.binding;
                    if (multiTextBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (viewId == null || viewId.intValue() != multiTextBinding2.text4.getId()) {
                        return;
                    }
                    // Only a click on text4 gets here: run the callback, then dismiss below.
                    Function0 function0 = this.onConfirm;
                    if (function0 != null) {
                        function0.invoke();
                    }
                }
                dismiss();
                return;
            default:
                // Same pattern for the ImageFourTextBinding layout: text1 only dismisses, text3
                // runs onConfirm and then dismisses, and other views or null do nothing.
                Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
                ImageFourTextBinding imageFourTextBinding = (ImageFourTextBinding) this.binding;
                if (imageFourTextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (clickedId == null || clickedId.intValue() != imageFourTextBinding.text1.getId()) {
                    ImageFourTextBinding imageFourTextBinding2 = (ImageFourTextBinding) this.binding;
                    if (imageFourTextBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (clickedId == null || clickedId.intValue() != imageFourTextBinding2.text3.getId()) {
                        return;
                    }
                    Function0 confirmAction = this.onConfirm;
                    if (confirmAction != null) {
                        confirmAction.invoke();
                    }
                }
                dismiss();
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Both branches call super.onCreate before inflating, and set binding before any later
        // step casts it.
        long extraTime = this.extraTime;
        RelatedTransactionGroup relatedTransactionGroup = this.holdGroup;
        switch (this.mode) {
            case 0:
                super.onCreate(bundle);
                // Inflate and store first, because every later step reads the views through
                // this.binding.
                MultiTextBinding inflatedMultiText = MultiTextBinding.inflate(getLayoutInflater());
                this.binding = inflatedMultiText;
                if (inflatedMultiText != null) {
                    setContentView(inflatedMultiText.getRoot());
                    // The representative record supplies the currency, the card, and the hold's
                    // own amount and expiry date; the group supplies the total.
                    TransactionRecord transactionRecord = relatedTransactionGroup.representative;
                    String currencyCode = transactionRecord.currencyCode;
                    long totalAmount = relatedTransactionGroup.getTotalAmount();
                    String amountText = transactionRecord.amount;
                    // amount is text; toLongOrNull turns "1250" into 1250 but gives null for text
                    // such as "12.50", and the next line turns null into 0.
                    Long parsedAmount = amountText != null ? StringsKt.toLongOrNull(amountText) : null;
                    long longValue = parsedAmount != null ? parsedAmount.longValue() : 0L;
                    // Sum shown in text7: a group total of 5000 and an extraTime of 2000 give
                    // 7000, formatted in the record's currency; this is plain long addition.
                    long expandedTotal = totalAmount + extraTime;
                    MultiTextBinding multiTextBinding = (MultiTextBinding) this.binding;
                    if (multiTextBinding != null) {
                        // text3 gets the card label built from brand and number.
                        multiTextBinding.text3.setText(PaymentHelper.formatCard(transactionRecord.cardBrand, transactionRecord.cardNumber));
                        MultiTextBinding multiTextBinding2 = (MultiTextBinding) this.binding;
                        if (multiTextBinding2 != null) {
                            Context context = getContext();
                            // Every amount reaches formatCurrency as the decimal string of a long,
                            // with the same currency code and the same false flag.
                            String holdAmount = PaymentHelper.formatCurrency(currencyCode, String.valueOf(longValue), false);
                            Date date = PaymentHelper.parseDate(transactionRecord.expirationDate);
                            String format;
                            // A missing or unparseable expiry date leaves the date part empty
                            // instead of failing.
                            if (date == null) {
                                format = "";
                            } else {
                                // Short month and day in the US locale whatever the device
                                // language, so a March 5 date becomes "Mar 5".
                                format = new SimpleDateFormat("MMM d", Locale.US).format(date);
                                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                            }
                            // text6 puts the hold amount and the formatted date into one string
                            // resource that takes two arguments.
                            multiTextBinding2.text6.setText(context.getString(2131755523, holdAmount, format));
                            MultiTextBinding multiTextBinding3 = (MultiTextBinding) this.binding;
                            if (multiTextBinding3 != null) {
                                // text5 shows the group total alone.
                                multiTextBinding3.text5.setText(getContext().getString(2131755505, PaymentHelper.formatCurrency(currencyCode, String.valueOf(totalAmount), false)));
                                MultiTextBinding multiTextBinding4 = (MultiTextBinding) this.binding;
                                if (multiTextBinding4 != null) {
                                    // text1 shows the extra amount alone.
                                    multiTextBinding4.text1.setText(getContext().getString(2131755434, PaymentHelper.formatCurrency(currencyCode, String.valueOf(extraTime), false)));
                                    MultiTextBinding multiTextBinding5 = (MultiTextBinding) this.binding;
                                    if (multiTextBinding5 != null) {
                                        multiTextBinding5.text7.setText(getContext().getString(2131755599, PaymentHelper.formatCurrency(currencyCode, String.valueOf(expandedTotal), false)));
                                        MultiTextBinding multiTextBinding6 = (MultiTextBinding) this.binding;
                                        if (multiTextBinding6 != null) {
                                            // Only text2 and text4 get this dialog as listener,
                                            // matching the two ids that onClick tests.
                                            multiTextBinding6.text2.setOnClickListener(this);
                                            MultiTextBinding multiTextBinding7 = (MultiTextBinding) this.binding;
                                            if (multiTextBinding7 != null) {
                                                multiTextBinding7.text4.setOnClickListener(this);
                                                // Back press and an outside touch both close the
                                                // dialog without calling onConfirm.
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
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Each throw here is reached only if inflate or a re-read of binding gives null;
                // the throw null after it never runs, because the call before it always throws.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                super.onCreate(bundle);
                ImageFourTextBinding inflatedImageFourText = ImageFourTextBinding.inflate(getLayoutInflater());
                this.binding = inflatedImageFourText;
                if (inflatedImageFourText != null) {
                    setContentView(inflatedImageFourText.getRoot());
                    // This layout shows no card or date; it reads only the representative's
                    // currency and the group total.
                    String groupCurrencyCode = relatedTransactionGroup.representative.currencyCode;
                    long totalAmount2 = relatedTransactionGroup.getTotalAmount();
                    ImageFourTextBinding imageFourTextBinding = (ImageFourTextBinding) this.binding;
                    if (imageFourTextBinding != null) {
                        // text4 shows the group total and text2 shows the extra amount.
                        imageFourTextBinding.text4.setText(getContext().getString(2131755556, PaymentHelper.formatCurrency(groupCurrencyCode, String.valueOf(totalAmount2), false)));
                        ImageFourTextBinding imageFourTextBinding2 = (ImageFourTextBinding) this.binding;
                        if (imageFourTextBinding2 != null) {
                            imageFourTextBinding2.text2.setText(getContext().getString(2131755479, PaymentHelper.formatCurrency(groupCurrencyCode, String.valueOf(extraTime), false)));
                            ImageFourTextBinding imageFourTextBinding3 = (ImageFourTextBinding) this.binding;
                            if (imageFourTextBinding3 != null) {
                                // text1 and text3 are the two views onClick handles in this mode.
                                imageFourTextBinding3.text1.setOnClickListener(this);
                                ImageFourTextBinding imageFourTextBinding4 = (ImageFourTextBinding) this.binding;
                                if (imageFourTextBinding4 != null) {
                                    imageFourTextBinding4.text3.setOnClickListener(this);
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
    }

    @Override
    public final void show() {
        // Both modes size the window the same way.
        switch (this.mode) {
            case 0:
                // Attributes are changed after super.show, once the dialog's window exists; if
                // getWindow returns null the default size stays.
                super.show();
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.gravity = 17;
                    // Width is the screen width less a 28 dp margin on each side: on a 1080 px
                    // screen where 28 dp maps to 84 px, that gives 1080 - 168 = 912 px. Height is
                    // left unchanged.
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
}
