/*
 * Groups several small callbacks in one class that implements eight callback interfaces; the
 * integer kind picks the branch in the methods that switch on it, and receiver and argument are
 * cast to that branch's types. read polls a Bluetooth input stream against a deadline, apply loads
 * events and their metadata from the event database, and onItemClick opens details from
 * transaction and batch lists. create builds components, execute deletes or marks events, and
 * onTaskDone and then continue intent tasks. read, apply and onTaskDone ignore kind and assume
 * receiver and argument fit them, so each instance must be built for the interface it will be
 * called through.
 */
package app.credentials;

import app.adapters.AmountItemAdapter;
import app.adapters.OrderItemAdapter;
import app.adapters.TransactionDetailAdapter;
import app.batch2.EventRequestBuilder;
import app.batch2.TransactionRecord;
import app.transport.BluetoothTransport;
import app.cashier.StaffedViewModel;
import app.collections.KeyedMap;
import app.components.InstanceFactory;
import app.components.TracedComponent;
import app.dialog.TransactionListDialog;
import app.eventstore.EventRecord;
import app.eventstore.Force;
import app.eventstore.QueryConfig;
import app.eventstore.StoreFunction;
import app.eventstore.TaskStore;
import app.executors.SimpleExecutor;
import app.holder.AppInfoHolder;
import app.listadapter.AbstractItemAdapter;
import app.listadapter.ItemClickListener;
import app.metrics.PayloadStatus;
import app.payment.AppCallbacks;
import app.platform.SdkCheck;
import app.priority.EventPriority;
import app.payment8.SerialReader;
import app.staffed.BatchFragment;
import app.staffed.BatchHistoryFragment;
import app.staffed.TransactionDetailFragment;
import app.staffed.TransactionListFragment;
import app.sync.GuardedWork;
import app.tasks.IoFunction;
import app.tasks.TaskHandle;
import app.tasks.TaskWork;
import app.transaction.model.BatchDetail;
import app.transaction.model.OperationItem;
import app.transaction.model.RelatedTransactionGroup;
import app.transaction.model.TransactionType;
import app.transport.EventRequest;
import app.transport.EventResult;
import app.ui.support.ListUtils;
import app.upload.EventBatch;
import app.values.ValueSource;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Trace;
import android.view.View;

import com.brarovik.opc.R;
import com.brarovik.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared callback implementation; {@code kind} selects which behaviour a given instance performs.
 */
public final class MultiTask implements TaskWork, IoFunction, InstanceFactory, SerialReader, ItemClickListener, ValueSource, GuardedWork, StoreFunction {
    /**
     * Chooses the branch in onItemClick, create, execute and then; read, apply and onTaskDone
     * never look at it.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    /**
     * kind is the middle parameter here, unlike the field order.
     */
    public MultiTask(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Reads up to {@code length} bytes, polling until the timeout elapses (a negative timeout waits
     * without limit). Returns -1 when the stream ends or fails before any byte was read, 0 when cancelled.
     */
    @Override
    public int read(int offset, int length, int timeoutMillis, byte[] buffer) {
        BluetoothTransport bluetoothTransport = (BluetoothTransport) this.receiver;
        InputStream inputStream = (InputStream) this.argument;
        Intrinsics.checkNotNullParameter(bluetoothTransport, "this$0");
        Intrinsics.checkNotNull(inputStream);
        // Cancellation is checked before the loop and on every pass, and returns 0 even when bytes
        // were already copied into the buffer.
        if (bluetoothTransport.cancelled) {
            return 0;
        }
        // A 500 ms timeout started at time T gives a deadline of T+500; a negative timeout uses
        // Long.MAX_VALUE and also skips the availability check below, so reads then block on the
        // stream.
        long deadline = timeoutMillis < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + timeoutMillis;
        int total = 0;
        try {
            while (total < length) {
                if (bluetoothTransport.cancelled) {
                    return 0;
                }
                // With a timeout, the stream is read only when available() reports bytes, avoiding
                // a blocking read; otherwise the loop sleeps 10 ms per check and returns the
                // partial count once the deadline passes.
                if (timeoutMillis >= 0 && inputStream.available() <= 0) {
                    if (System.currentTimeMillis() >= deadline) {
                        return total;
                    }
                    Thread.sleep(10L);
                } else {
                    // Each read fills the buffer from offset plus what is already gathered, asking
                    // only for the bytes still missing.
                    int count = inputStream.read(buffer, offset + total, length - total);
                    // End of stream returns what was gathered so far, or -1 if nothing was.
                    if (count < 0) {
                        return total == 0 ? -1 : total;
                    }
                    total += count;
                }
            }
            return total;
        } catch (IOException e) {
            return total != 0 ? total : -1;
        } catch (InterruptedException e) {
            // The interrupt flag is restored so code further up still sees the interruption; the
            // bytes gathered so far are returned.
            Thread.currentThread().interrupt();
            return total;
        }
    }

    /**
     * Collects up to queryConfig.limit events for the request, first at the request's own priority
     * and then at each other priority in enum order, asking each time only for the slots still
     * free. With limit 10 and 7 events found at the request priority, the next priority is asked
     * for 3, and the loop stops once no slots remain. The metadata of all collected events is then
     * read with one query and merged into them.
     */
    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        TaskStore taskStore = (TaskStore) this.receiver;
        QueryConfig queryConfig = taskStore.queryConfig;
        int limit = queryConfig.limit;
        EventRequest eventRequest = (EventRequest) this.argument;
        ArrayList queryEvents = taskStore.queryEvents(database, eventRequest, limit);
        for (EventPriority priority : EventPriority.values()) {
            if (priority != eventRequest.priority) {
                int size = queryEvents.size();
                int remaining = queryConfig.limit - size;
                if (remaining <= 0) {
                    break;
                }
                // The extra query keeps the request's id and payload and changes only the
                // priority.
                EventRequestBuilder builder = EventRequest.obtain();
                builder.setId(eventRequest.id);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                builder.priority = priority;
                builder.payload = eventRequest.payload;
                queryEvents.addAll(taskStore.queryEvents(database, builder.build(), remaining));
            }
        }
        HashMap hashMap = new HashMap();
        // Ids are joined with commas, so events 4 and 9 give the clause event_id IN (4,9).
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int index = 0; index < queryEvents.size(); index++) {
            sb.append(((EventRecord) queryEvents.get(index)).id);
            if (index < queryEvents.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // Metadata rows are grouped into one set per event id, creating the set the first
                // time an id appears.
                Set metadata = (Set) hashMap.get(Long.valueOf(eventId));
                if (metadata == null) {
                    metadata = new HashSet();
                    hashMap.put(Long.valueOf(eventId), metadata);
                }
                metadata.add(new Force(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        ListIterator listIterator = queryEvents.listIterator();
        while (listIterator.hasNext()) {
            EventRecord eventRecord = (EventRecord) listIterator.next();
            // Events with no metadata rows stay as they are; each other event is rebuilt through
            // its processor with all of its pairs added and replaced in place, so the order from
            // the queries is kept.
            if (!hashMap.containsKey(Long.valueOf(eventRecord.id))) {
                continue;
            }
            EventBuilder eventBuilder = eventRecord.processor.createProcessor();
            long eventId = eventRecord.id;
            for (Force force : (Set<Force>) hashMap.get(Long.valueOf(eventId))) {
                eventBuilder.addMetadata(force.name, force.value);
            }
            EventResult updated = eventBuilder.getUpdated();
            listIterator.set(new EventRecord(eventId, eventRecord.payload, updated));
        }
        return queryEvents;
    }

    /**
     * Each branch looks up the tapped item by position in its adapter's items and stops when that
     * item is null; only the default branch tells the user, with a toast.
     */
    @Override
    public final void onItemClick(AbstractItemAdapter abstractItemAdapter, View view, int position) {
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (this.kind) {
            case 6: {
                AbstractItemAdapter amountAdapter = (AmountItemAdapter) receiver;
                Intrinsics.checkNotNullParameter(amountAdapter, "$this_apply");
                TransactionListDialog transactionListDialog = (TransactionListDialog) argument;
                Intrinsics.checkNotNullParameter(transactionListDialog, "this$0");
                Intrinsics.checkNotNullParameter(abstractItemAdapter, "<unused var>");
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                // Case 6 hands the chosen transaction to the dialog's callback when one is set and
                // then closes the dialog; a null item leaves it open.
                TransactionRecord transactionRecord = (TransactionRecord) ListUtils.getItem(amountAdapter.items, position);
                if (transactionRecord != null) {
                    Function1 function1 = (Function1) transactionListDialog.footerText;
                    if (function1 != null) {
                        function1.invoke(transactionRecord);
                    }
                    transactionListDialog.dismiss();
                }
                return;
            }
            case 8: {
                int initFlag = BatchHistoryFragment.initFlag;
                AbstractItemAdapter detailAdapter = (TransactionDetailAdapter) receiver;
                Intrinsics.checkNotNullParameter(detailAdapter, "$this_apply");
                BatchHistoryFragment batchHistoryFragment = (BatchHistoryFragment) argument;
                Intrinsics.checkNotNullParameter(batchHistoryFragment, "this$0");
                Intrinsics.checkNotNullParameter(abstractItemAdapter, "<unused var>");
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                BatchDetail batchDetail = (BatchDetail) ListUtils.getItem(detailAdapter.items, position);
                if (batchDetail != null) {
                    ((StaffedViewModel) batchHistoryFragment.viewModelLazy.getValue()).batchReport.add(batchDetail);
                    OperationItem operationItem = new OperationItem(0, "", TransactionType.LAST_BATCH_INFO, false, 16);
                    BatchFragment batchFragment = new BatchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_operation", operationItem);
                    bundle.putBoolean("key_report", true);
                    bundle.putBoolean("key_use_preloaded", true);
                    batchFragment.setArguments(bundle);
                    batchHistoryFragment.pushFragment(batchFragment);
                }
                return;
            }
            default: {
                int initFlag = TransactionListFragment.initFlag;
                AbstractItemAdapter orderItemAdapter = (OrderItemAdapter) receiver;
                Intrinsics.checkNotNullParameter(orderItemAdapter, "$this_apply");
                TransactionListFragment transactionListFragment = (TransactionListFragment) argument;
                Intrinsics.checkNotNullParameter(transactionListFragment, "this$0");
                Intrinsics.checkNotNullParameter(abstractItemAdapter, "<unused var>");
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                RelatedTransactionGroup relatedTransactionGroup = (RelatedTransactionGroup) ListUtils.getItem(orderItemAdapter.items, position);
                if (relatedTransactionGroup == null) {
                    ToastUtil.show(R.string.data_is_null);
                } else {
                    // The selected group travels through the shared view model rather than the
                    // bundle; the detail fragment receives only the reprint flag from this
                    // fragment's arguments and the auth-hold flag from its state.
                    StaffedViewModel staffedViewModel = (StaffedViewModel) transactionListFragment.viewModel.getValue();
                    staffedViewModel.getClass();
                    staffedViewModel.selectedItem = relatedTransactionGroup;
                    Bundle arguments = transactionListFragment.getArguments();
                    boolean forReprint = arguments != null && arguments.getBoolean("arg_for_reprint", false);
                    boolean isAuthHoldSearch = transactionListFragment.isAuthHoldSearch();
                    TransactionDetailFragment transactionDetailFragment = new TransactionDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("arg_for_reprint", forReprint);
                    bundle.putBoolean("arg_for_auth_hold_search", isAuthHoldSearch);
                    transactionDetailFragment.setArguments(bundle);
                    transactionListFragment.pushFragment(transactionDetailFragment);
                }
                return;
            }
        }
    }

    /**
     * Case 3 builds an AppInfoHolder from the receiver string and the app info that AppCallbacks
     * reads using the Context taken from cryptoContext. Any other kind wraps the delegate's create
     * in a trace section named by the receiver, and the finally block ends the section even when
     * creation throws, keeping begin and end paired.
     */
    @Override
    public final Object create(CryptoContext cryptoContext) {
        switch (this.kind) {
            case 3: {
                Context context = (Context) cryptoContext.get(Context.class);
                String appInfo = ((AppCallbacks) this.argument).getAppInfo(context);
                return new AppInfoHolder((String) this.receiver, appInfo);
            }
            default: {
                String sectionName = (String) this.receiver;
                TracedComponent tracedComponent = (TracedComponent) this.argument;
                try {
                    Trace.beginSection(sectionName);
                    return tracedComponent.delegate.create(cryptoContext);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    /**
     * Tells the intent handler the task for this intent is finished, whatever its outcome; the
     * handle itself is not inspected.
     */
    @Override
    public final void onTaskDone(TaskHandle task) {
        ((IntentHandler) this.receiver).finishTask((Intent) this.argument);
    }

    /**
     * Kind 10 deletes the events whose ids are given; any other kind marks each key of the map as
     * failed with INVALID_PAYLOD, passing its Integer count widened to long. Both branches return
     * null.
     */
    @Override
    public final Object execute() {
        switch (this.kind) {
            case 10: {
                TaskStore taskStore = (TaskStore) ((EventBatch) this.receiver).restoreStore;
                taskStore.getClass();
                Iterable ids = (Iterable) this.argument;
                // The DELETE runs only when at least one id exists, so an empty collection leaves
                // the table untouched.
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + TaskStore.joinIds(ids);
                    taskStore.database().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                EventBatch eventBatch = (EventBatch) this.receiver;
                eventBatch.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.argument).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    PayloadStatus status = PayloadStatus.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((TaskStore) eventBatch.backupStore).markFailed(count, status, key);
                }
                return null;
            }
        }
    }

    /**
     * Kind 1 reads the task result only on recent SDKs, since the && stops before the cast
     * otherwise; a result of 402 there starts a follow-up task for the same context and intent,
     * continued with AppCallbacks on a SimpleExecutor, and any other case passes the original task
     * through. Other kinds remove the key from the builder's registry while holding the builder's
     * lock and return the task unchanged.
     */
    @Override
    public final Object then(TaskHandle task) {
        switch (this.kind) {
            case 1:
                return SdkCheck.isRecent() && ((Integer) task.getResult()).intValue() == 402
                        ? IntentResultBuilder.forIntent((Context) this.receiver, (Intent) this.argument)
                                .continueWith(new SimpleExecutor(0), new AppCallbacks(2))
                        : task;
            default: {
                IntentResultBuilder intentResultBuilder = (IntentResultBuilder) this.receiver;
                String key = (String) this.argument;
                synchronized (intentResultBuilder) {
                    ((KeyedMap) intentResultBuilder.registry).remove(key);
                    return task;
                }
            }
        }
    }
}
