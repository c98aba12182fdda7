/*
 * Packs several small callbacks into one Function1. The constructor fixes callbackId and a
 * captured target, and invoke switches on the id, casts target and the argument to the types that
 * case needs, and runs that body. Pairing an id with a target of another type fails with
 * ClassCastException inside invoke. Most cases return Unit; case 0 returns a string, case 7 a
 * Boolean and the default branch a retrofit Call.
 */
package app.ui.support;

import app.agecheck.IdScanApiClient;
import app.api.ApplicantsApi;
import kotlinx.coroutines.CompletableDeferred;
import app.batch2.TransactionRecord;
import app.cashier.PaymentFailedData;
import app.credentials.CryptoContext;
import app.guide.PulseMultiAmountItem;
import app.home.PulseMultiAmountFragment;
import app.home.TechnicianModeFragment;
import app.keepalive.AppLogger;
import app.payment.response.ResponseUtils;
import app.staffed.StaffedOpMenuFragment;
import app.tip.TipCollectionCoordinator;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;

import kotlin.NotImplementedError;
import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.content.Intent;

import com.brarovik.opc.R;
import com.brarovik.opc.event.PulseRequestEvent;
import com.brarovik.opc.ui.PreQRInfoActivity;
import com.brarovik.opc.ui.QRPayActivity;
import com.brarovik.opc.ui.views.ContinuousClickConstraintLayout;
import com.brarovik.util.ClickDebouncer;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import retrofit2.Call;

public final class CallbackAdapter implements Function1 {
    /**
     * Selects the branch in invoke, so it must agree with the type of target.
     */
    public final int callbackId;
    /**
     * The captured object each branch casts, such as an enclosing fragment or activity, a
     * deferred, failure data or a JSON body.
     */
    public final Object target;

    public CallbackAdapter(int callbackId, Object target) {
        this.callbackId = callbackId;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any other id falls through to the applicant-creation branch (8, Room's open callback that
        // sets a private field of RoomConnectionManager, has no public member to reach and is cut).
        switch (this.callbackId) {
            // Renders one element for a collection's text form, printing "(this Collection)" when
            // the element is the collection itself so the rendering does not recurse forever.
            case 0:
                return obj == (kotlin.collections.AbstractCollection) this.target ? "(this Collection)" : String.valueOf(obj);
            case 1:
                CompletableDeferred pendingResponse = (CompletableDeferred) this.target;
                Intrinsics.checkNotNullParameter(pendingResponse, "$deferred");
                // Clear the active session only while it still refers to this deferred.
                while (!TipCollectionCoordinator.activeSession.compareAndSet(pendingResponse, null)) {
                    // If compareAndSet failed because the slot now holds a different session, this
                    // breaks out and leaves that session in place; the loop only retries while the
                    // slot still holds this deferred.
                    if (TipCollectionCoordinator.activeSession.get() != pendingResponse) {
                        break;
                    }
                }
                return Unit.INSTANCE;
            case 2:
                String type = (String) obj;
                PreQRInfoActivity preQRInfoActivity = (PreQRInfoActivity) this.target;
                Intrinsics.checkNotNullParameter(preQRInfoActivity, "this$0");
                Intrinsics.checkNotNullParameter(type, "type");
                preQRInfoActivity.displayText = type;
                preQRInfoActivity.showDisplayText();
                return Unit.INSTANCE;
            case 3:
                Intent intent = (Intent) obj;
                PaymentFailedData paymentFailedData = (PaymentFailedData) this.target;
                Intrinsics.checkNotNullParameter(paymentFailedData, "$failedData");
                Intrinsics.checkNotNullParameter(intent, "$this$createResultIntent");
                // Case 3 copies the failure's respDesc into the intent as the failReason extra.
                intent.putExtra("failReason", paymentFailedData.respDesc);
                return Unit.INSTANCE;
            case 4:
                PulseMultiAmountItem pulseMultiAmountItem = (PulseMultiAmountItem) obj;
                PulseMultiAmountFragment pulseMultiAmountFragment = (PulseMultiAmountFragment) this.target;
                Intrinsics.checkNotNullParameter(pulseMultiAmountFragment, "this$0");
                Intrinsics.checkNotNullParameter(pulseMultiAmountItem, "item");
                // The debouncer drops rapid repeat taps, so a burst of taps on an item posts one
                // pulse request with that item's amount and count.
                if (ClickDebouncer.INSTANCE.canExecute()) {
                    EventBus.getDefault().post(new PulseRequestEvent(pulseMultiAmountItem.amount, pulseMultiAmountItem.count, true));
                }
                return Unit.INSTANCE;
            case 5:
                final TechnicianModeFragment technicianModeFragment = (TechnicianModeFragment) this.target;
                final String str = (String) obj;
                Intrinsics.checkNotNullParameter(technicianModeFragment, "this$0");
                // Clears the in-flight flag and the loading dialog before the lifecycle check, so
                // a new request is allowed even after the page has gone.
                technicianModeFragment.requestInFlight.set(false);
                technicianModeFragment.dismissLoadingDialog();
                if (!technicianModeFragment.destroyed && technicianModeFragment.isAdded()) {
                    // A null or blank result shows the default text from resources, and any other
                    // string is shown as it is. Example: "  " shows the default text, "Done" shows
                    // Done.
                    String string = str == null ? technicianModeFragment.getString(R.string.technician_full_machine_result_default) : StringsKt.isBlank(str) ? technicianModeFragment.getString(R.string.technician_full_machine_result_default) : str;
                    Intrinsics.checkNotNull(string);
                    ResponseUtils.showTipDialog(technicianModeFragment, string, 3, 3000L);
                } else {
                    AppLogger.debugLogTagged("TechnicianModeFragment", "page exited, ignore Full Machine result");
                }
                return Unit.INSTANCE;
            case 6:
                TransactionRecord transactionRecord = (TransactionRecord) obj;
                StaffedOpMenuFragment staffedOpMenuFragment = (StaffedOpMenuFragment) this.target;
                Intrinsics.checkNotNullParameter(staffedOpMenuFragment, "this$0");
                Intrinsics.checkNotNullParameter(transactionRecord, "it");
                // Case 6 prints a receipt for the record it is given.
                staffedOpMenuFragment.printReceipt(transactionRecord);
                return Unit.INSTANCE;
            case 7:
                int intValue2 = ((Integer) obj).intValue();
                CryptoContext cryptoContext = (CryptoContext) this.target;
                Intrinsics.checkNotNullParameter(cryptoContext, "this$0");
                // Case 7 tells whether the given int equals the counter's value at this moment.
                return Boolean.valueOf(intValue2 == ((AtomicInteger) cryptoContext.counter).get());
            case 9:
                DatabaseConfiguration databaseConfig = (DatabaseConfiguration) obj;
                Intrinsics.checkNotNullParameter(databaseConfig, "config");
                ((RoomDatabase) this.target).getClass();
                throw new NotImplementedError();
            case 10:
                int i3 = ContinuousClickConstraintLayout.DEFAULT_MODE;
                ContinuousClickConstraintLayout continuousClickConstraintLayout = (ContinuousClickConstraintLayout) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(continuousClickConstraintLayout, "this$0");
                // Case 10 forwards the Boolean to onContinuousClick when the layout has one; with
                // none set, the event is dropped.
                Function1 function1 = continuousClickConstraintLayout.onContinuousClick;
                if (function1 != null) {
                    function1.invoke(bool);
                }
                return Unit.INSTANCE;
            default:
                // The default branch runs against an ApplicantsApi. It sends the captured JSON,
                // serialized by toString, with the JSON media type and the authorization header,
                // and returns the Call from createApplicant; invoke itself does not execute it.
                ApplicantsApi applicantsApi = (ApplicantsApi) obj;
                final JSONObject jSONObject = (JSONObject) this.target;
                Intrinsics.checkNotNullParameter(jSONObject, "$body");
                Intrinsics.checkNotNullParameter(applicantsApi, "$this$execute");
                IdScanApiClient idScanApiClient = IdScanApiClient.INSTANCE;
                String authorizationHeader = IdScanApiClient.getAuthorizationHeader();
                RequestBody.Companion companion = RequestBody.Companion;
                String jSONObject2 = jSONObject.toString();
                Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
                MediaType mediaType = IdScanApiClient.jsonMediaType;
                companion.getClass();
                Call<String> createApplicant = applicantsApi.createApplicant(authorizationHeader, companion.create(jSONObject2, mediaType));
                Intrinsics.checkNotNullExpressionValue(createApplicant, "createApplicant(...)");
                return createApplicant;
        }
    }
}
