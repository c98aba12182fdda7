package app.ui.support;

import app.cashier.PaymentFailedData;
import app.credentials.CryptoContext;
import app.guide.PulseMultiAmountItem;
import app.batch2.TransactionRecord;
import app.staffed.StaffedOpMenuFragment;

import android.content.Intent;

import com.brarovik.opc.event.PulseRequestEvent;
import com.brarovik.opc.ui.PreQRInfoActivity;
import com.brarovik.util.ClickDebouncer;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's own callbacks of the CallbackAdapter grab-bag, which stays out of the build with the
 * Room and collection cases merged into it; callbackId keeps its numbers: 2 the document type
 * chosen on the pre-QR page, 3 the failure reason put on the QR result intent, 4 a pulse amount
 * tapped, 6 a staffed record picked for printing, 7 whether a guide load is still the current one.
 */
public final class AppCallbackAdapter implements Function1 {
    public final int callbackId;
    public final Object target;

    public AppCallbackAdapter(int callbackId, Object target) {
        this.callbackId = callbackId;
        this.target = target;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.callbackId) {
            case 2: {
                PreQRInfoActivity preQRInfoActivity = (PreQRInfoActivity) this.target;
                // Stores the text before showDisplayText so the display reads the new value.
                preQRInfoActivity.displayText = (String) obj;
                preQRInfoActivity.showDisplayText();
                return Unit.INSTANCE;
            }
            case 3:
                // Copies the failure reason into the result intent passed in.
                ((Intent) obj).putExtra("failReason", ((PaymentFailedData) this.target).respDesc);
                return Unit.INSTANCE;
            case 4: {
                PulseMultiAmountItem item = (PulseMultiAmountItem) obj;
                // Taps arriving too soon after the previous one are dropped.
                if (ClickDebouncer.INSTANCE.canExecute()) {
                    EventBus.getDefault().post(new PulseRequestEvent(item.amount, item.count, true));
                }
                return Unit.INSTANCE;
            }
            case 6:
                ((StaffedOpMenuFragment) this.target).printReceipt((TransactionRecord) obj);
                return Unit.INSTANCE;
            default:
                // True only when the argument equals the counter's current value.
                return Boolean.valueOf(((Integer) obj).intValue() == ((AtomicInteger) ((CryptoContext) this.target).counter).get());
        }
    }
}
