/*
 * Packs several unrelated roles into one class; kind tells which role an instance plays and what
 * first and second hold. The roles are: a Retrofit callback that turns an upload response into one
 * outcome for a result sink, an observer that maps a single value before passing it on, a
 * confirm/cancel listener, a key-grouped pool, a string-resource lookup, a signer and a pair with
 * value equality. The pool is a circular doubly linked list of entries around a sentinel, plus a
 * map from key to entry. Each method casts first and second to the types its role needs, so call
 * it only on an instance built for that role.
 */
package app.batch2;

import app.buffer.BufferSink;
import app.common.Preconditions;
import app.data.DatabaseOwner;
import app.dialog.ConfirmListener;
import app.flow.ResultSink;
import app.keepalive.AppLogger;
import app.opcupload.ResponseParser;
import app.opcupload.UploadDetail;
import app.opcupload.UploadOutcome;
import app.opcupload.UploadReason;
import app.opcupload.UploadStatus;
import app.pool.PoolEntry;
import app.pool.PooledKey;
import app.solver.Element2;
import app.solver.SolverRow;
import kotlin.text.StringsKt;
import app.tls.SignatureException2;
import app.util.ValuePair;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import com.brarovik.opc.http.Bean;
import com.brarovik.util.GsonUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MultiPricingOpcUpload implements ConfirmListener, Callback, SingleObserver {

    /**
     * Selects the role. The dedicated constructors set 0 (database owner), 8 (solver row), 9
     * (resource lookup) and 11 (signer). equals and hashCode give value semantics only to kind 1,
     * and toString has its own forms for kinds 1, 3 and 8.
     */
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Only kinds 2 and 3 get preset fields. For 3, a sentinel entry with a null key becomes the
     * list head in first, and an empty map from key to entry goes in second. For any other kind
     * both fields stay null.
     */
    public MultiPricingOpcUpload(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.first = new Rect();
                this.second = new Rect();
                return;
            case 3:
                this.first = new PoolEntry(null);
                this.second = new HashMap<>();
                return;
            default:
                return;
        }
    }

    @Override
    public void onSuccess(Object t) {
        Object r;
        try {
            r = ((Function) this.second).apply(t);
            ObjectHelper.requireNonNull(r, "The mapper function returned a null value.");
        } catch (Throwable ex) {
            com.bumptech.glide.d_2.x(ex);
            onError(ex);
            return;
        }
        ((SingleObserver) this.first).onSuccess(r);
    }

    /**
     * Removes and returns the most recently added value stored under key, or null when there is
     * none, and moves the key's entry right after the head. An unknown key still gets an entry,
     * which is mapped even though it holds no values. For a known key, offer() is called on the
     * passed key while the map keeps its original key.
     */
    public Object evictOne(PooledKey key) {
        HashMap entries = (HashMap) this.second;
        PoolEntry entry = (PoolEntry) entries.get(key);
        if (entry == null) {
            entry = new PoolEntry(key);
            entries.put(key, entry);
        } else {
            key.offer();
        }
        // Unlink the entry from its current neighbours before splicing it in after the head.
        PoolEntry prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
        // Move the entry to the front of the list.
        entry.next = (entry.prev = (PoolEntry) this.first).next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        Object result = null;
        // Each key's values act as a stack: after put(k, a) and put(k, b), this returns b, then a,
        // then null. A null or empty list gives null.
        if ((entry.values != null ? entry.values.size() : 0) > 0) {
            result = entry.values.remove((entry.values != null ? entry.values.size() : 0) - 1);
        }
        return result;
    }

    /**
     * Signs the data fed to the Signature in first. A JDK SignatureException is rethrown as the
     * app's SignatureException2, keeping the original as the cause.
     */
    public byte[] sign2() throws SignatureException2 {
        try {
            return ((Signature) this.first).sign();
        } catch (SignatureException e) {
            throw new SignatureException2((short) 80, null, e);
        }
    }

    /**
     * Finds a string resource by name inside the package held in second. getIdentifier returns 0
     * when no such resource exists; that case returns null so getString is never called with an
     * invalid id.
     */
    public String resolveStringId(String name) {
        Resources resources = (Resources) this.first;
        int id = resources.getIdentifier(name, "string", (String) this.second);
        if (id == 0) {
            return null;
        }
        return resources.getString(id);
    }

    /**
     * Adds value to key's group. A new key's entry is linked just before the head, the end
     * evictLast reads first, while a known key keeps its place in the list.
     */
    public void put(PooledKey key, Object value) {
        HashMap entries = (HashMap) this.second;
        PoolEntry entry = (PoolEntry) entries.get(key);
        if (entry == null) {
            entry = new PoolEntry(key);
            // Self-link first so the entry is a valid ring node before it is spliced into the
            // list.
            entry.next = entry;
            entry.prev = entry;
            // Append the new entry at the tail of the list.
            PoolEntry head = (PoolEntry) this.first;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            entries.put(key, entry);
        } else {
            key.offer();
        }
        // The value list is created on the first value stored for the entry.
        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }
        entry.values.add(value);
    }

    @Override
    public boolean equals(Object obj) {
        // Only kind 1 compares by value, and only against another kind-1 instance. Every other
        // kind keeps Object identity, and hashCode follows the same split.
        switch (kind) {
            case 1: {
                boolean equal = obj == this;
                if (!equal && obj instanceof MultiPricingOpcUpload && ((MultiPricingOpcUpload) obj).kind == 1) {
                    MultiPricingOpcUpload other = (MultiPricingOpcUpload) obj;
                    // Two pairs are equal when both halves are equal, with null equal to null.
                    equal = Objects.equals(this.first, other.first) && Objects.equals(this.second, other.second);
                }
                return equal;
            }
            default:
                return super.equals(obj);
        }
    }

    @Override
    public void onConfirm() {
        ((Function0) this.first).invoke();
    }

    /**
     * Walks from the tail (the head's prev) toward the head and returns the last value of the
     * first entry that still has one. Each empty entry passed on the way is unlinked, removed from
     * the map and has offer() called on its key. With head, A holding [x] and an empty B, it drops
     * B and returns x. Reaching the head again means the pool is empty, and it returns null.
     */
    public Object evictLast() {
        PoolEntry terminator = (PoolEntry) this.first;
        PoolEntry entry = terminator.prev;
        while (true) {
            if (entry.equals(terminator)) {
                return null;
            }
            Object result = null;
            if ((entry.values != null ? entry.values.size() : 0) > 0) {
                result = entry.values.remove((entry.values != null ? entry.values.size() : 0) - 1);
            }
            if (result != null) {
                return result;
            }
            PoolEntry prev = entry.prev;
            prev.next = entry.next;
            entry.next.prev = prev;
            Object key = entry.key;
            ((HashMap) this.second).remove(key);
            ((PooledKey) key).offer();
            // Unlinking changed only the neighbours' pointers, so entry.prev still leads to the
            // next node toward the head.
            entry = entry.prev;
        }
    }

    @Override
    public void onCancel() {
        ((Function0) this.second).invoke();
    }

    @Override
    public int hashCode() {
        switch (kind) {
            case 1:
                // XORs the two halves' hashes, counting null as 0, so that equal pairs hash alike.
                // Pairs (a, b) and (b, a) always collide because XOR is symmetric, though they are
                // unequal unless a equals b.
                return (this.first == null ? 0 : this.first.hashCode())
                        ^ (this.second == null ? 0 : this.second.hashCode());
            default:
                return super.hashCode();
        }
    }

    @Override
    public void onError(Throwable t) {
        ((SingleObserver) this.first).onError(t);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppLogger.errorLogWithThrowable("MultiPricingOpcUpload", "uploadOpcTrans onFailure: " + t.getMessage(), t);
        ((ResultSink) this.first).deliver(UploadStatus.FAILURE, UploadReason.NETWORK_ERROR);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        boolean successful = response.isSuccessful();
        UploadOutcome failure = UploadStatus.FAILURE;
        ResultSink sink = (ResultSink) this.first;
        if (!successful) {
            sink.deliver(failure, UploadReason.HTTP_ERROR);
            return;
        }
        Bean body = (Bean) response.body();
        if (body == null) {
            sink.deliver(failure, UploadReason.EMPTY_BODY);
            return;
        }
        ((ResponseParser) this.second).getClass();
        UploadOutcome parsed;
        try {
            JSONObject json = new JSONObject(GsonUtils.getInstance().g(body));
            // The JSON code field, not the HTTP status, decides the outcome. A missing code
            // defaults to -1, and every value other than 200 gives NO_DETAIL.
            int code = json.optInt("code", -1);
            if (code == 200) {
                JSONObject data = json.optJSONObject("data");
                String detailUrl = "";
                String raw;
                String trimmed;
                // The trimmed detailUrl decides between a detail and NO_DETAIL. For example, "
                // abc  " becomes "abc" and yields UploadDetail("abc"), while blank text, a missing
                // field or missing data all yield NO_DETAIL.
                if (data != null && (raw = data.optString("detailUrl", "")) != null) {
                    trimmed = StringsKt.trim(raw).toString();
                } else {
                    trimmed = null;
                }
                if (trimmed != null) {
                    detailUrl = trimmed;
                }
                if (detailUrl.length() > 0) {
                    parsed = new UploadDetail(detailUrl);
                } else {
                    parsed = UploadStatus.NO_DETAIL;
                }
            } else {
                parsed = UploadStatus.NO_DETAIL;
            }
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("MultiPricingOpcUpload", "parseBody failed", e);
            parsed = failure;
        }
        sink.deliver(parsed, UploadReason.PARSED);
    }

    @Override
    public void onSubscribe(Disposable d) {
        ((SingleObserver) this.first).onSubscribe(d);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return "Pair{" + this.first + " " + this.second + "}";
            case 3: {
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                PoolEntry start = (PoolEntry) this.first;
                PoolEntry next = start.next;
                boolean hadKey = false;
                while (!next.equals(start)) {
                    sb.append('{').append(next.key).append(':')
                            .append(next.values != null ? next.values.size() : 0).append("}, ");
                    next = next.next;
                    hadKey = true;
                }
                // Drops the trailing comma and space after the last entry. An empty pool prints
                // "GroupedLinkedMap(  )".
                if (hadKey) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                return sb.append(" )").toString();
            }
            case 8: {
                // Prints the first nine strengths of the Element2 in first, then the element
                // itself, so strengths needs at least nine slots. With first null, as right after
                // the SolverRow constructor, no strengths are printed.
                Element2 element = (Element2) this.first;
                String str = "[ ";
                if (element != null) {
                    for (int i = 0; i < 9; i++) {
                        str = new StringBuilder(str).append(((Element2) this.first).strengths[i]).append(" ").toString();
                    }
                }
                return StringUtils.newBuilderAppending(str, "] ").append((Element2) this.first).toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Keeps the context's Resources plus the package name that owns a fixed resource id;
     * resolveStringId searches that package.
     */
    public MultiPricingOpcUpload(Context context) {
        this.kind = 9;
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        this.first = resources;
        this.second = resources.getResourcePackageName(2131755085);
    }

    public MultiPricingOpcUpload(DatabaseOwner other) {
        this.kind = 0;
        this.first = other;
        // Kind 0 keeps the owner in first and a new PayDataUtil built with argument 6 in second.
        this.second = new PayDataUtil(6);
    }

    /**
     * Used by roles whose fields come straight from the caller, such as the pair, the forwarding
     * observer, the listener and the upload callback.
     */
    public MultiPricingOpcUpload(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The BufferSink in second holds the same Signature instance as first, so it and sign2 work on
     * one signer state.
     */
    public MultiPricingOpcUpload(Signature signature) {
        this.kind = 11;
        this.first = signature;
        BufferSink sink = new BufferSink(3);
        sink.signature = signature;
        this.second = sink;
    }

    public MultiPricingOpcUpload(SolverRow row) {
        this.kind = 8;
        // Only second is set here, so first stays null.
        this.second = row;
    }
}
