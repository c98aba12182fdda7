/*
 * Saves a cash sale as a TransactionRecord with a locally generated cash transaction id. It takes
 * a receipt number from the repository, advances a sequence counter through OpcDatabaseProvider's
 * DAO, and formats that sequence into the id. It then fills in merchant details when a response is
 * given, inserts the record and returns the id with its timestamp. The counter read and the
 * counter write are two separate performBlocking calls.
 */
package app.batch2;

import android.content.Context;

import com.brarovik.payment.aidl.GlobalAidlResponse;

import app.batch.BatchQueryFunction;
import app.keepalive.AppLogger;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class SaveCashTransaction extends SuspendLambda implements Function1<Object, Object> {
    public final StaffedBatchRepository repo;
    public final BigDecimal amount;
    public final BigDecimal tip;
    public final GlobalAidlResponse response;
    public final String transType;
    public final BigDecimal otherAmount;
    public final String note;

    public SaveCashTransaction(StaffedBatchRepository repo, BigDecimal amount, BigDecimal tip, GlobalAidlResponse response, String transType, BigDecimal otherAmount, String note, Continuation continuation) {
        super(1, continuation);
        this.repo = repo;
        this.amount = amount;
        this.tip = tip;
        this.response = response;
        this.transType = transType;
        this.otherAmount = otherAmount;
        this.note = note;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new SaveCashTransaction(this.repo, this.amount, this.tip, this.response, this.transType, this.otherAmount, this.note, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((SaveCashTransaction) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        StaffedBatchRepository repo = this.repo;
        String receiptNo = StaffedBatchRepository.nextTransNo(repo);

        // Generate transaction ID
        OpcDatabaseProvider databaseProvider = OpcDatabaseProvider.INSTANCE;
        Context context = repo.context;
        DialogCallback counterDao = databaseProvider.getInstance(context).dao();
        // BatchQueryFunction(2) reads the current counter row. Null means no row exists yet.
        StaffedCashTranIdCounterEntity counter = (StaffedCashTranIdCounterEntity) androidx.room.util.DBUtil.performBlocking(
                (androidx.room.RoomDatabase) counterDao.database, true, false, new BatchQueryFunction(2));

        // The next sequence is lastSeq + 1, or 1 for the first cash sale. For example, a lastSeq
        // of 41 gives 42.
        long seq = 1L;
        if (counter != null) {
            seq = 1L + counter.lastSeq;
        }
        // With no row, one is created with id 1 through kind 0. Otherwise the existing row id is
        // kept and kind 1 writes the new sequence.
        if (counter == null) {
            // Insert the counter
            DialogCallback insertDao = databaseProvider.getInstance(context).dao();
            StaffedCashTranIdCounterEntity entity = new StaffedCashTranIdCounterEntity(1, seq);
            androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) insertDao.database, false, true,
                    new ActionDispatcher(insertDao, entity, 0));
        } else {
            // Update the counter
            DialogCallback updateDao = databaseProvider.getInstance(context).dao();
            StaffedCashTranIdCounterEntity entity = new StaffedCashTranIdCounterEntity(counter.id, seq);
            androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) updateDao.database, false, true,
                    new ActionDispatcher(updateDao, entity, 1));
        }

        // The sequence is zero-padded to at least six digits. For example, 42 gives "C000042",
        // while 1234567 widens the field to 7 and gives "C1234567" with nothing cut off.
        String tranIndexCode = "C" + String.format(Locale.US, "%0" + Math.max(6, String.valueOf(seq).length()) + "d", seq);
        String transDateTime = StaffedBatchRepository.DATE_FORMAT_SECOND.format(new Date());

        // A zero amount is stored as null. compareTo is used so that 0.00 also counts as zero.
        // amount and otherAmount are dereferenced and must be non-null, while tip may be null.
        String amountStr = this.amount.compareTo(BigDecimal.ZERO) == 0 ? null : this.amount.toPlainString();
        String tipStr = this.tip != null ? this.tip.toPlainString() : null;

        GlobalAidlResponse response = this.response;
        // Without a response, every merchant field stays null.
        String merchantName = response != null ? response.getMerchantName() : null;
        String merchantAddress = response != null ? response.getMerchantAddress() : null;
        String merchantCity = response != null ? response.getMerchantCity() : null;
        String merchantState = response != null ? response.getMerchantState() : null;
        String merchantCityCode = response != null ? response.getMerchantCityCode() : null;
        String merchantTelephone = response != null ? response.getMerchantTelephone() : null;
        String transAmount = this.otherAmount.toPlainString();

        TransactionRecord transactionRecord = new TransactionRecord(receiptNo, true, merchantName, merchantAddress,
                merchantCity, merchantState, merchantCityCode, merchantTelephone, null, null, tranIndexCode, null,
                "Cash", this.transType, null, null, null, null, null, null, null, null, transAmount, amountStr, tipStr,
                null, null, null, null, null, null, transDateTime, this.note, null, null, null, null, null, null, null,
                "complete", 626689);

        BatchDao dao = repo.getTransDao();
        dao.insert(transactionRecord);

        AppLogger.infoLogTagged("saveCashTransaction receiptNo=" + receiptNo + " transId=" + tranIndexCode + " transType=" + this.transType, "StaffedBatchTransRepo");
        // Returns the same id and time string that were stored, so the caller can show exactly
        // what was saved.
        return new StaffedCashTransRecord(tranIndexCode, transDateTime);
    }
}
