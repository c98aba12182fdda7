/*
 * Runs one pan-selection round for the coordinator. It registers a PendingResponse under the
 * CONTINUE action's transIndexCode, sends the card notify and blocks the calling thread for up to
 * 60 seconds waiting for the reply. It then finds the parsed entry whose action matches the reply
 * and calls doSelect with that entry's original index. Every outcome returns Unit, and failures
 * are logged rather than thrown.
 */
package brabeto;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.brarovik.payment.aidl.ISelectDataResult;
import com.brarovik.payment.aidl.SelectPanAction;

import app.keepalive.AppLogger;

import app.text2.f;
import app.text2.n_2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PanActionSelectHandler implements Function3 {
    public final BrabeToCoordinator coordinator;

    public PanActionSelectHandler(BrabeToCoordinator brabeToCoordinator) {
        this.coordinator = brabeToCoordinator;
    }

    @Override
    public final Object c(Object parsed, Object continueArg, Object resultArg) {
        StringBuilder sb;
        String message;
        BrabeToCoordinator brabeToCoordinator = this.coordinator;
        List list = (List) parsed;
        SelectPanAction selectPanAction = (SelectPanAction) continueArg;
        ISelectDataResult iSelectDataResult = (ISelectDataResult) resultArg;
        Intrinsics.checkNotNullParameter(brabeToCoordinator, "this$0");
        Intrinsics.checkNotNullParameter(list, "parsedList");
        Intrinsics.checkNotNullParameter(selectPanAction, "continueAction");
        Intrinsics.checkNotNullParameter(iSelectDataResult, "selectResult");
        String transIndexCode = selectPanAction.getTransIndexCode();
        String tag = "BrabeToCoordinator";
        // Without a usable transIndexCode, nothing is registered or sent and no selection is made.
        if (transIndexCode == null || f.U(transIndexCode)) {
            AppLogger.errorLogTagged("PanActionSelect CONTINUE transIndexCode missing: " + selectPanAction, "BrabeToCoordinator");
        } else {
            PendingResponse pendingResponse = new PendingResponse();
            // Put before the notify goes out, so the entry already exists when a reply for this
            // code is handled. A second round with the same code replaces the earlier entry in
            // pending.
            brabeToCoordinator.pending.put(transIndexCode, pendingResponse);
            try {
                brabeToCoordinator.sendCardNotify(selectPanAction);
                // Block until the reply for this transIndexCode arrives, for at most 60 seconds.
                if (!pendingResponse.latch.await(60L, TimeUnit.SECONDS)) {
                    sb = new StringBuilder("PanActionSelect wait 0x20 timeout transIndexCode=");
                    sb.append(transIndexCode);
                    message = sb.toString();
                    AppLogger.errorLogTagged(message, tag);
                } else {
                    // Read only after the latch opens. releaseAll also opens it, leaving response
                    // as it was.
                    String selectedAction = pendingResponse.response;
                    if (selectedAction == null || f.U(selectedAction)) {
                        message = "PanActionSelect action empty transIndexCode=".concat(transIndexCode);
                        AppLogger.errorLogTagged(message, tag);
                    } else {
                        // Matches with n_2.G, and the first match wins. Example: parsed indices 0
                        // (CONTINUE) and 2 (X) with reply X give doSelect(2).
                        Iterator it = list.iterator();
                        Object candidate;
                        while (true) {
                            if (!it.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = it.next();
                            if (n_2.G(((ParsedPanAction) candidate).action.getAction(), selectedAction, true)) {
                                break;
                            }
                        }
                        ParsedPanAction parsedPanAction = (ParsedPanAction) candidate;
                        if (parsedPanAction == null) {
                            sb = new StringBuilder("PanActionSelect no index mapped action=");
                            sb.append(selectedAction);
                            message = sb.toString();
                            AppLogger.errorLogTagged(message, tag);
                        } else {
                            iSelectDataResult.doSelect(parsedPanAction.index);
                            AppLogger.infoLogTagged("PanActionSelect doSelect index=" + parsedPanAction.index + " action=" + selectedAction + " transIndexCode=" + transIndexCode, tag);
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.errorLogWithThrowable(tag, "PanActionSelect processSelect failed transIndexCode=" + transIndexCode, e);
            } finally {
                // Always removes the code, whether the round selected, timed out or failed, so
                // pending does not keep stale entries.
                brabeToCoordinator.pending.remove(transIndexCode);
            }
        }
        return Unit.INSTANCE;
    }
}
