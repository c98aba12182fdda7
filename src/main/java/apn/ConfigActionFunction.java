/*
 * Carries out callbacks that receive a system device, a database connection, a list position or a
 * chosen record. Case 0 opens the network and APN managers only if they are not already open,
 * applies an ApnConfig, and then closes both whether or not the apply succeeded. The database
 * cases insert entities through each DAO's insertAdapter or execute one prepared statement with
 * bound Long arguments on the connection passed to invoke. The UI cases record a selected list
 * position, select a transaction group, or replace a progress dialog and then request receipt
 * printing from the view model.
 */
package apn;

import android.content.Context;
import android.os.Handler;

import app.batch2.SettlementInfoDao;
import app.batch2.BatchDao;
import app.batch2.LocalTransRecord;
import app.batch2.SettledBatchTransDao;
import app.batch2.PrepaidCardTransDao;
import app.batch2.PayDataUtil;
import app.batch2.PendingTransEntity;
import app.batch2.PrepaidCardTransEntity;
import app.batch2.LocalTransDao;
import app.batch2.PendingTransDao;
import app.batch2.StaffedSettlementInfoEntity;
import app.batch2.TransactionRecord;
import app.cashier.StaffedViewModel;
import app.core.DispatchRunnable;
import app.dialog.ServiceMenuDialog;
import app.payment.response.AppContextHolder;
import app.staffed.StaffedOpMenuFragment;
import app.staffed.TransactionDetailFragment;
import app.transaction.model.PrintCopy;
import app.transaction.model.RelatedTransactionGroup;
import app.ui.SelectAccountBinding;
import app.ui.SelectAppBinding;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.meltatia.advance.ext.system.ISystemDevice;
import com.meltatia.advance.ext.system.network.IApnDevice;
import com.meltatia.advance.ext.system.network.INetworkDevice;
import com.brarovik.opc.App;
import com.brarovik.opc.ui.SelectAccountActivity;
import com.brarovik.opc.ui.SelectAppActivity;

import java.util.Iterator;
import java.util.List;

/**
 * One Function1 implementation shared by many call sites. caseId picks the action, and target and
 * argument must match the types that case casts to. Cases 0, 8–11 and the default return Unit,
 * the insert cases return what insertAndGetId returns, and cases 5 and 6 return null.
 */
public final class ConfigActionFunction implements Function1 {

    /**
     * Values 0 to 11 have their own branches, and any other value falls to the default branch,
     * which prints a receipt from TransactionDetailFragment.
     */
    public final int caseId;

    /**
     * The object each case acts on: the configurator, a DAO, the SQL text in case 6, an activity,
     * the group list in case 10, or a fragment.
     */
    public final Object target;

    /**
     * The case's fixed input, such as the ApnConfig, the entity to insert, the list of Long
     * arguments or rows, the list data, or the record to print.
     */
    public final Object argument;

    public ConfigActionFunction(Object target, int caseId, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.caseId) {
            case 0:
                ISystemDevice iSystemDevice = (ISystemDevice) arg;
                ApnConfigurator apnConfigurator = (ApnConfigurator) target;
                Intrinsics.checkNotNullParameter(apnConfigurator, "this$0");
                ApnConfig apnConfig = (ApnConfig) argument;
                Intrinsics.checkNotNullParameter(apnConfig, "$config");
                Intrinsics.checkNotNullParameter(iSystemDevice, "systemDevice");
                App app = App.instance;
                Context applicationContext = AppContextHolder.getApp().getApplicationContext();
                // Both handles start null so the failure path closes only the managers that were
                // actually obtained.
                INetworkDevice iNetworkDevice = null;
                IApnDevice iApnDevice = null;
                try {
                    iNetworkDevice = iSystemDevice.getNetworkManager();
                    if (!iNetworkDevice.isOpened()) {
                        iNetworkDevice.open(applicationContext);
                    }
                    iApnDevice = iNetworkDevice.getApnManager();
                    if (!iApnDevice.isOpened()) {
                        iApnDevice.open(applicationContext);
                    }
                    ApnConfigurator.applyApn(iApnDevice, apnConfig);
                } catch (Throwable th) {
                    // On failure the APN manager is closed before the network manager, the reverse
                    // of opening. Close errors are ignored, and the original throwable is rethrown
                    // unchanged through sneakyThrow.
                    if (iApnDevice != null) {
                        try {
                            iApnDevice.close();
                        } catch (Exception e3) {
                        }
                    }
                    if (iNetworkDevice != null) {
                        try {
                            iNetworkDevice.close();
                        } catch (Exception e4) {
                        }
                    }
                    throw sneakyThrow(th);
                }
                // On success both managers are closed in the same order. Close failures are
                // ignored, so a close error never turns a successful apply into a failure.
                try {
                    iApnDevice.close();
                } catch (Exception e) {
                }
                try {
                    iNetworkDevice.close();
                } catch (Exception e2) {
                }
                return unit;
            case 1:
                SQLiteConnection database = (SQLiteConnection) arg;
                // Cases 1 to 4 and 7 return whatever their DAO's insert adapter returns from
                // insertAndGetId on the given connection.
                return ((LocalTransDao) target).insertAdapter.insertAndGetId(database, (LocalTransRecord) argument);
            case 2:
                SQLiteConnection database2 = (SQLiteConnection) arg;
                return ((PendingTransDao) target).insertAdapter.insertAndGetId(database2, (PendingTransEntity) argument);
            case 3:
                SQLiteConnection database3 = (SQLiteConnection) arg;
                return ((PrepaidCardTransDao) target).insertAdapter.insertAndGetId(database3, (PrepaidCardTransEntity) argument);
            case 4:
                SQLiteConnection database4 = (SQLiteConnection) arg;
                // BatchDao's insertAdapter is cast to PayDataUtil before the insert.
                return ((PayDataUtil) ((BatchDao) target).insertAdapter).insertAndGetId(database4, (TransactionRecord) argument);
            case 5:
                SQLiteConnection database5 = (SQLiteConnection) arg;
                // One prepared statement is reused for the whole list: bind, step, reset per
                // element. Null elements are skipped, so [a, null, b] gives two steps. A null list
                // inserts nothing, and the case returns null either way.
                PayDataUtil payDataUtil = ((SettledBatchTransDao) target).insertAdapter;
                payDataUtil.getClass();
                Intrinsics.checkNotNullParameter(database5, "connection");
                Iterable iterable = (List) argument;
                if (iterable != null) {
                    // nullif(?, 0) turns a bound id of 0 into NULL. With OR ABORT, a constraint
                    // violation fails that row's step with an error, which is rethrown after
                    // closeFinally is called with it.
                    SQLiteStatement insertStatement = database5.prepare("INSERT OR ABORT INTO `staffed_settled_batch_trans` (`id`,`settlementId`,`batchId`,`isCash`,`amount`,`surchargeAmount`,`tipAmount`,`transId`,`tranTime`,`transType`,`oriTransType`,`oriTransId`,`cardType`,`cardNum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    try {
                        for (Object item : iterable) {
                            if (item != null) {
                                payDataUtil.bind(insertStatement, item);
                                insertStatement.step();
                                insertStatement.reset();
                            }
                        }
                    } catch (Throwable th3) {
                        AutoCloseableKt.closeFinally(insertStatement, th3);
                        throw th3;
                    }
                    // On normal exit, closeFinally with no pending throwable just closes the
                    // statement.
                    AutoCloseableKt.closeFinally(insertStatement, null);
                }
                return null;
            case 6:
                // Case 6 treats target as SQL text and binds each Long at positions from 1 in list
                // order, with null bound as SQL NULL; [7, null] binds 7 at 1 and NULL at 2. The
                // statement is stepped once and closed on both paths.
                List list = (List) argument;
                SQLiteStatement statement = ((SQLiteConnection) arg).prepare((String) target);
                try {
                    Iterator iterator = list.iterator();
                    int index = 1;
                    while (iterator.hasNext()) {
                        Long l = (Long) iterator.next();
                        if (l == null) {
                            statement.bindNull(index);
                        } else {
                            statement.bindLong(index, l.longValue());
                        }
                        index++;
                    }
                    statement.step();
                    statement.close();
                    return null;
                } catch (Throwable th2) {
                    statement.close();
                    throw th2;
                }
            case 7:
                SQLiteConnection database6 = (SQLiteConnection) arg;
                return ((SettlementInfoDao) target).insertAdapter.insertAndGetId(database6, (StaffedSettlementInfoEntity) argument);
            case 8:
                // The Integer is unboxed, so a null position throws NullPointerException before
                // any state changes.
                int accountPosition = ((Integer) arg).intValue();
                int accountDefaultCode = SelectAccountActivity.STABLE;
                SelectAccountActivity selectAccountActivity = (SelectAccountActivity) target;
                Intrinsics.checkNotNullParameter(selectAccountActivity, "this$0");
                List accounts = (List) argument;
                Intrinsics.checkNotNullParameter(accounts, "$listData");
                // accountPosition must be a valid index into the list, or list.get throws. The index is
                // recorded before confirm is enabled and the chosen item is shown.
                selectAccountActivity.selectedPosition = accountPosition;
                SelectAccountBinding selectAccountBinding = selectAccountActivity.binding;
                if (selectAccountBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectAccountBinding.confirmButton.setEnabled(true);
                SelectAccountBinding selectAccountBinding2 = selectAccountActivity.binding;
                if (selectAccountBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The confirmation text is formatted from a string resource with the chosen list
                // item as its argument.
                selectAccountBinding2.selectionText.setText(selectAccountActivity.getString(2131755379, accounts.get(accountPosition)));
                return unit;
            case 9:
                int appPosition = ((Integer) arg).intValue();
                int appDefaultCode = SelectAppActivity.STABLE;
                SelectAppActivity selectAppActivity = (SelectAppActivity) target;
                Intrinsics.checkNotNullParameter(selectAppActivity, "this$0");
                List apps = (List) argument;
                Intrinsics.checkNotNullParameter(apps, "$listData");
                // Mirrors case 8 for SelectAppActivity: the position is recorded, confirm is
                // enabled and the chosen app is shown.
                selectAppActivity.selectedPosition = appPosition;
                SelectAppBinding selectAppBinding = selectAppActivity.binding;
                if (selectAppBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectAppBinding.confirmButton.setEnabled(true);
                SelectAppBinding selectAppBinding2 = selectAppActivity.binding;
                if (selectAppBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectAppBinding2.selectionText.setText(selectAppActivity.getString(2131755384, apps.get(appPosition)));
                return unit;
            case 10:
                TransactionRecord transactionRecord = (TransactionRecord) arg;
                int groupNone = StaffedOpMenuFragment.NONE;
                // Here the roles are reversed: target is the group list and argument is the
                // fragment.
                Iterable groups = (List) target;
                Intrinsics.checkNotNullParameter(groups, "$groups");
                StaffedOpMenuFragment menuFragment = (StaffedOpMenuFragment) argument;
                Intrinsics.checkNotNullParameter(menuFragment, "this$0");
                Intrinsics.checkNotNullParameter(transactionRecord, "selected");
                Object found = null;
                // Finds the first group whose representative id equals the selected record's id.
                // With no match nothing is selected and Unit is still returned.
                for (Object group : groups) {
                    if (((RelatedTransactionGroup) group).representative.id == transactionRecord.id) {
                        found = group;
                        break;
                    }
                }
                RelatedTransactionGroup relatedTransactionGroup = (RelatedTransactionGroup) found;
                if (relatedTransactionGroup != null) {
                    menuFragment.selectGroup(relatedTransactionGroup);
                }
                return unit;
            case 11:
                PrintCopy printCopy = (PrintCopy) arg;
                int menuNone = StaffedOpMenuFragment.NONE;
                StaffedOpMenuFragment staffedOpMenuFragment = (StaffedOpMenuFragment) target;
                Intrinsics.checkNotNullParameter(staffedOpMenuFragment, "this$0");
                TransactionRecord transactionRecord2 = (TransactionRecord) argument;
                Intrinsics.checkNotNullParameter(transactionRecord2, "$transaction");
                Intrinsics.checkNotNullParameter(printCopy, "printCopy");
                // The receipt input and second menu are hidden before the old pendingDialog is
                // dismissed immediately and replaced. The new dialog is shown before printing is
                // requested.
                staffedOpMenuFragment.animHideReceiptInput();
                staffedOpMenuFragment.animHideSecondOpMenu();
                String string = staffedOpMenuFragment.getString(2131755672);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                ServiceMenuDialog serviceMenuDialog = staffedOpMenuFragment.pendingDialog;
                if (serviceMenuDialog != null) {
                    serviceMenuDialog.dismissNow();
                }
                staffedOpMenuFragment.pendingDialog = null;
                Context requireContext = staffedOpMenuFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                ServiceMenuDialog serviceMenuDialog2 = new ServiceMenuDialog(requireContext, string);
                serviceMenuDialog2.show();
                DispatchRunnable runnable = (DispatchRunnable) serviceMenuDialog2.technicianModeView;
                Handler handler = (Handler) serviceMenuDialog2.operationView;
                // A DispatchRunnable already scheduled for this dialog is cancelled before a new
                // one is posted 1500 ms out. technicianModeView keeps the latest one so it can be
                // cancelled later.
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                serviceMenuDialog2.technicianModeView = null;
                DispatchRunnable runnable2 = new DispatchRunnable(26, serviceMenuDialog2);
                handler.postDelayed(runnable2, 1500L);
                serviceMenuDialog2.technicianModeView = runnable2;
                staffedOpMenuFragment.pendingDialog = serviceMenuDialog2;
                StaffedViewModel viewModel = staffedOpMenuFragment.getViewModel();
                Context requireContext2 = staffedOpMenuFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                // The dialog stored in pendingDialog is the one that a later call to this case
                // dismisses.
                viewModel.printReceipt(requireContext2, transactionRecord2, printCopy);
                return unit;
            default:
                // Same sequence as case 11 without the hide animations, using the fragment's
                // progressDialog field as the slot for the current dialog.
                PrintCopy printCopy2 = (PrintCopy) arg;
                int detailNone = TransactionDetailFragment.NONE;
                TransactionDetailFragment transactionDetailFragment = (TransactionDetailFragment) target;
                Intrinsics.checkNotNullParameter(transactionDetailFragment, "this$0");
                TransactionRecord transactionRecord3 = (TransactionRecord) argument;
                Intrinsics.checkNotNullParameter(transactionRecord3, "$entity");
                Intrinsics.checkNotNullParameter(printCopy2, "printCopy");
                String string2 = transactionDetailFragment.getString(2131755672);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                ServiceMenuDialog serviceMenuDialog3 = transactionDetailFragment.progressDialog;
                if (serviceMenuDialog3 != null) {
                    serviceMenuDialog3.dismissNow();
                }
                transactionDetailFragment.progressDialog = null;
                Context requireContext3 = transactionDetailFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
                ServiceMenuDialog serviceMenuDialog4 = new ServiceMenuDialog(requireContext3, string2);
                serviceMenuDialog4.show();
                DispatchRunnable runnable3 = (DispatchRunnable) serviceMenuDialog4.technicianModeView;
                Handler handler2 = (Handler) serviceMenuDialog4.operationView;
                if (runnable3 != null) {
                    handler2.removeCallbacks(runnable3);
                }
                serviceMenuDialog4.technicianModeView = null;
                DispatchRunnable runnable4 = new DispatchRunnable(26, serviceMenuDialog4);
                handler2.postDelayed(runnable4, 1500L);
                serviceMenuDialog4.technicianModeView = runnable4;
                transactionDetailFragment.progressDialog = serviceMenuDialog4;
                StaffedViewModel viewModel2 = transactionDetailFragment.getViewModel();
                Context requireContext4 = transactionDetailFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext(...)");
                viewModel2.printReceipt(requireContext4, transactionRecord3, printCopy2);
                return unit;
        }
    }

    // Rethrows the original throwable unchanged, including checked device exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and never fails. The RuntimeException return type
        // lets call sites write throw sneakyThrow(th) so the block ends in a throw statement.
        throw (T) thrown;
    }
}
