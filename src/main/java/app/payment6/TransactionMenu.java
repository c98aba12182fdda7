/*
 * Builds the operation lists for a transaction menu, choosing the list by the integer type fixed
 * at construction, and attaches a press-scaling touch effect to views. getMenuItems makes a new
 * list of OperationItem on each call, with labels read from the given Context. Types 1, 2 and 5
 * offer combined sale and refund entries. Types 3, 4 and every other value split sale and refund
 * into credit and debit. getDefaultItems leaves the choice to ResponseUtils.buildSettleMenuItems.
 */
package app.payment6;

import app.payment.response.ResponseUtils;

import com.brarovik.opc.R;

import android.content.Context;
import android.view.View;

import app.transaction.model.TransactionType;

import app.transaction.model.OperationItem;

import java.util.List;

public final class TransactionMenu {
    /**
     * Values 1 to 5 each have their own list; any other value, including 0 and negatives, gets the
     * longest list, which ends with tip adjustment.
     */
    public final int type;


    public TransactionMenu(int type) {
        this.type = type;
    }

    /**
     * Takes the view's current scale as the rest scale and presses to 95% of it over 80 ms: a view
     * at 1.0 shrinks to 0.95 and returns to 1.0. Calling this while the view is shrunk would make
     * the shrunk size the rest scale. It replaces any touch listener already set on the view.
     */
    public static void applyPressEffect(View target) {
        float scaleX = target.getScaleX();
        float scaleY = target.getScaleY();
        target.setOnTouchListener(new PressScaleListener(scaleX * 0.95f, scaleY * 0.95f, 80L, scaleX, scaleY));
    }

    
    /**
     * Returns the settlement menu from ResponseUtils without looking at type.
     */
    public List getDefaultItems(Context context) {
        return ResponseUtils.buildSettleMenuItems(context);
    }
    

    /**
     * In every list the fourth OperationItem argument is false only for void. The fifth is 16 for
     * sale, refund and hold entries and true for the rest, which picks a different OperationItem
     * constructor.
     */
    public List getMenuItems(Context context) {
        switch (this.type) {
            // Five entries: sale, void, refund, hold and completion, with no incremental
            // authorisation or tip adjustment.
            case 1:

                return kotlin.collections.CollectionsKt.listOf(new OperationItem[]{


                        new OperationItem(R.drawable.app_uc_sq1, context.getString(R.string.credit_card_payment), TransactionType.SALE, true, 16),

                        new OperationItem(R.drawable.app_uc_sq7, context.getString(R.string.credit_card_void), TransactionType.VOID, false, true),
                        new OperationItem(R.drawable.app_uc_sq4, context.getString(R.string.credit_card_refund), TransactionType.REFUND, true, 16),


                        new OperationItem(R.drawable.app_uc_sq, context.getString(R.string.hold), TransactionType.PRE_AUTH, true, 16),
                        new OperationItem(R.drawable.app_uc_sq3, context.getString(R.string.complete), TransactionType.AUTH_COMPLETION, true, true)
                });

            // Same as type 1 with incremental authorisation placed between hold and completion,
            // six entries in all.
            case 2:
                return kotlin.collections.CollectionsKt.listOf(new OperationItem[]{
                        new OperationItem(R.drawable.app_uc_sq1, context.getString(R.string.credit_card_payment), TransactionType.SALE, true, 16),
                        new OperationItem(R.drawable.app_uc_sq7, context.getString(R.string.credit_card_void), TransactionType.VOID, false, true),
                        new OperationItem(R.drawable.app_uc_sq4, context.getString(R.string.credit_card_refund), TransactionType.REFUND, true, 16),
                        new OperationItem(R.drawable.app_uc_sq, context.getString(R.string.hold), TransactionType.PRE_AUTH, true, 16),
                        new OperationItem(R.drawable.app_uc_sq2, context.getString(R.string.load_masterpass), TransactionType.INCREMENTAL_AUTH, true, true),
                        new OperationItem(R.drawable.app_uc_sq3, context.getString(R.string.complete), TransactionType.AUTH_COMPLETION, true, true)
                });

            // Eight entries: sale and refund are each split into credit and debit pairs that share
            // an icon, followed by hold, incremental authorisation and completion.
            case 3:
                return kotlin.collections.CollectionsKt.listOf(new OperationItem[]{
                        new OperationItem(R.drawable.app_uc_sq1, context.getString(R.string.credit_payment), TransactionType.SALE_CREDIT, true, 16),
                        new OperationItem(R.drawable.app_uc_sq1, context.getString(R.string.debit_card_payment), TransactionType.SALE_DEBIT, true, 16),
                        new OperationItem(R.drawable.app_uc_sq7, context.getString(R.string.credit_card_void), TransactionType.VOID, false, true),
                        new OperationItem(R.drawable.app_uc_sq4, context.getString(R.string.credit_refund), TransactionType.REFUND_CREDIT, true, 16),
                        new OperationItem(R.drawable.app_uc_sq4, context.getString(R.string.debit_card_refund), TransactionType.REFUND_DEBIT, true, 16),
                        new OperationItem(R.drawable.app_uc_sq, context.getString(R.string.hold), TransactionType.PRE_AUTH, true, 16),
                        new OperationItem(R.drawable.app_uc_sq2, context.getString(R.string.load_masterpass), TransactionType.INCREMENTAL_AUTH, true, true),
                        new OperationItem(R.drawable.app_uc_sq3, context.getString(R.string.complete), TransactionType.AUTH_COMPLETION, true, true)
                });
            // Same entries, in the same order, as type 3, but built separately, so editing one
            // list does not change the other.
            case 4:
                return kotlin.collections.CollectionsKt.listOf(new OperationItem[]{
                        new OperationItem(R.drawable.app_uc_sq1, context.getString(R.string.credit_payment), TransactionType.SALE_CREDIT, true, 16),
                        new OperationItem(R.drawable.app_uc_sq1, context.getString(R.string.debit_card_payment), TransactionType.SALE_DEBIT, true, 16),
                        new OperationItem(R.drawable.app_uc_sq7, context.getString(R.string.credit_card_void), TransactionType.VOID, false, true),
                        new OperationItem(R.drawable.app_uc_sq4, context.getString(R.string.credit_refund), TransactionType.REFUND_CREDIT, true, 16),
                        new OperationItem(R.drawable.app_uc_sq4, context.getString(R.string.debit_card_refund), TransactionType.REFUND_DEBIT, true, 16),
                        new OperationItem(R.drawable.app_uc_sq, context.getString(R.string.hold), TransactionType.PRE_AUTH, true, 16),
                        new OperationItem(R.drawable.app_uc_sq2, context.getString(R.string.load_masterpass), TransactionType.INCREMENTAL_AUTH, true, true),
                        new OperationItem(R.drawable.app_uc_sq3, context.getString(R.string.complete), TransactionType.AUTH_COMPLETION, true, true)
                });
            // Same six entries, in the same order, as type 2.
            case 5:
                return kotlin.collections.CollectionsKt.listOf(new OperationItem[]{new OperationItem(R.drawable.app_uc_sq1, context.getString(R.string.credit_card_payment), TransactionType.SALE, true, 16),
                        new OperationItem(R.drawable.app_uc_sq7, context.getString(R.string.credit_card_void), TransactionType.VOID, false, true), new OperationItem(R.drawable.app_uc_sq4, context.getString(R.string.credit_card_refund), TransactionType.REFUND, true, 16),
                        new OperationItem(R.drawable.app_uc_sq, context.getString(R.string.hold), TransactionType.PRE_AUTH, true, 16),
                        new OperationItem(R.drawable.app_uc_sq2, context.getString(R.string.load_masterpass), TransactionType.INCREMENTAL_AUTH, true, true),


                        new OperationItem(R.drawable.app_uc_sq3, context.getString(R.string.complete), TransactionType.AUTH_COMPLETION, true, true)});

            // The type 3 list with tip adjustment added as a ninth and last entry; this is the
            // only list that offers TIP_ADJUST.
            default:
                return kotlin.collections.CollectionsKt.listOf(new OperationItem[]{
                        new OperationItem(R.drawable.app_uc_sq1, context.getString(R.string.credit_payment), TransactionType.SALE_CREDIT, true, 16),
                        new OperationItem(R.drawable.app_uc_sq1, context.getString(R.string.debit_card_payment), TransactionType.SALE_DEBIT, true, 16),
                        new OperationItem(R.drawable.app_uc_sq7, context.getString(R.string.credit_card_void), TransactionType.VOID, false, true),
                        new OperationItem(R.drawable.app_uc_sq4, context.getString(R.string.credit_refund), TransactionType.REFUND_CREDIT, true, 16),
                        new OperationItem(R.drawable.app_uc_sq4, context.getString(R.string.debit_card_refund), TransactionType.REFUND_DEBIT, true, 16), 
                        new OperationItem(R.drawable.app_uc_sq, context.getString(R.string.hold), TransactionType.PRE_AUTH, true, 16),
                        new OperationItem(R.drawable.app_uc_sq2, context.getString(R.string.load_masterpass), TransactionType.INCREMENTAL_AUTH, true, true),
                        new OperationItem(R.drawable.app_uc_sq3, context.getString(R.string.complete), TransactionType.AUTH_COMPLETION, true, true),
                        new OperationItem(R.drawable.app_uc_sq6, context.getString(R.string.tip_adjustment), TransactionType.TIP_ADJUST, true, true)
                });
        }
    }
}
