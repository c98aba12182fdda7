/*
 * Receives the payment service's pan-selection callback over AIDL and turns each JSON string into
 * a SelectPanAction tagged with its list position. It then hands the parsed list, the CONTINUE
 * action and the result callback to the session's listener. Nothing is passed on when the
 * session's enabled check is false, the input is null or empty, or no CONTINUE entry exists, so
 * doSelect is then never reached from here.
 */
package brabeto;

import panselect.PanSelectSession;

import app.keepalive.AppLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import com.brarovik.payment.aidl.ISelectDataResult;
import com.brarovik.payment.aidl.ISelectPaymentDataCallback;
import com.brarovik.payment.aidl.SelectPanAction;
import com.brarovik.util.GsonUtils;

import D7.m_2;

import N6.i_2;
import N6.j_2;

import O6.k_2;

import app.text2.n_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PanActionSelectBridge extends ISelectPaymentDataCallback.Stub {
    public final PanSelectSession session;

    public PanActionSelectBridge(PanSelectSession panSelectSession) {
        this.session = panSelectSession;
    }

    @Override
    public final void processSelect(List list, ISelectDataResult iSelectDataResult) {
        Object found;
        String tag = "PanActionSelectBridge";
        PanSelectSession panSelectSession = this.session;
        // Checked first, so a disabled session ignores even malformed input.
        boolean enabled = ((Boolean) ((Function0) panSelectSession.enabledCheck).invoke()).booleanValue();
        String logTag = "PanActionSelectBridge";
        if (!enabled) {
            AppLogger.warnLogTagged(logTag, "PanActionSelect callback received while step transaction disabled");
            return;
        }
        if (list == null || list.isEmpty() || iSelectDataResult == null) {
            AppLogger.warnLogTagged(logTag, "PanActionSelect callback listData/selectResult invalid");
            return;
        }
        // Parse every JSON entry; its position in the list is the index handed back to doSelect.
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        // index counts every input entry, including ones that yield no ParsedPanAction, so kept
        // entries keep their original positions. For ["A", "bad", "B"] the kept items carry 0 and
        // 2.
        int index = 0;
        while (true) {
            found = null;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            int nextIndex = index + 1;
            if (index < 0) {
                k_2.F();
                throw null;
            }
            String raw = (String) next;
            Object result;
            try {
                Object fromJson = GsonUtils.getInstance().fromJson(SelectPanAction.class, raw);
                Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                result = new ParsedPanAction(index, (SelectPanAction) fromJson);
            } catch (Throwable th) {
                result = m_2.l(th);
            }
            // When j_2.a yields an error, it is logged with the raw text and its index.
            Throwable error = j_2.a(result);
            if (error != null) {
                AppLogger.errorLogWithThrowable(tag, "parse SelectPanAction failed index=" + index + " raw=" + raw, error);
            }
            if (result instanceof i_2) {
                result = null;
            }
            // Only ParsedPanAction results reach arrayList; an i_2 result becomes null here and is
            // skipped.
            ParsedPanAction parsedPanAction = (ParsedPanAction) result;
            if (parsedPanAction != null) {
                arrayList.add(parsedPanAction);
            }
            index = nextIndex;
        }
        Iterator it2 = arrayList.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Object next2 = it2.next();
            // The first entry whose action n_2.G matches against "CONTINUE" wins; later matches
            // are ignored.
            if (n_2.G(((ParsedPanAction) next2).action.getAction(), "CONTINUE", true)) {
                found = next2;
                break;
            }
        }
        ParsedPanAction continueItem = (ParsedPanAction) found;
        if (continueItem == null) {
            AppLogger.errorLogTagged("PanActionSelect missing CONTINUE item: " + list, "PanActionSelectBridge");
            return;
        }
        ((Function3) panSelectSession.listener).c(arrayList, continueItem.action, iSelectDataResult);
    }
}
