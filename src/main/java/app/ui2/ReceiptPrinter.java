/*
 * Prints a transaction receipt through the shared Printer. Before printing, it resolves the
 * signature image and, for incremental authorizations or completions, collects related records
 * from the local Room database. The printLatestReceipt overloads and printLastTransaction load one
 * record through a blocking query. print(transaction) prints a given record with comments enabled.
 * Every path ends in printReceipt, whose int result goes back unchanged; the exception is the -1
 * returned when the query finds no record.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.batch.BatchQueryFunction;
import app.batch2.BatchDao;
import app.batch2.StaffedBatchRepository;
import app.batch2.TransCleanupQuery;
import app.batch2.TransactionRecord;
import app.keepalive.AppLogger;
import app.payment.response.AppContextHolder;
import app.signature.SignatureRepository;

import com.brarovik.util.Printer;
import com.brarovik.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class ReceiptPrinter {
    public final StaffedBatchRepository transactionRepository;
    public final SignatureRepository signatureRepository;

    public ReceiptPrinter(StaffedBatchRepository transactionRepository, SignatureRepository signatureRepository) {
        this.transactionRepository = transactionRepository;
        this.signatureRepository = signatureRepository;
    }


    public static int printLatestReceipt$default(ReceiptPrinter receiptPrinter, Context context, boolean isCardHolderCopy, Bitmap bitmap, int mask) {
        // Bit 8 of mask marks the bitmap argument as absent. Mask 8 turns any given bitmap into
        // null, so printReceipt falls back to the signature stored on the record; mask 0 keeps the
        // bitmap.
        Bitmap signatureBitmap = (mask & 8) != 0 ? null : bitmap;
        BatchDao batchDao = receiptPrinter.transactionRepository.getTransDao();
        BatchQueryFunction arg = new BatchQueryFunction(8);
        // performBlocking makes the calling thread wait for the query result.
        TransactionRecord txn = (TransactionRecord) androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) batchDao.database, true, false, arg);
        // With no record, nothing is printed; -1 is the only result this class produces itself.
        if (txn == null) {
            ToastUtil.show(2131755671);
            return -1;
        }
        // Receipts printed through this path always have comments disabled.
        return receiptPrinter.printReceipt(context, txn, isCardHolderCopy, false, signatureBitmap);
    }

    /** The Java callers' name of printLatestReceipt$default. */
    public static int printLatestReceipt(ReceiptPrinter receiptPrinter, Context context, boolean isCardHolderCopy, Bitmap bitmap, int mask) {
        return printLatestReceipt$default(receiptPrinter, context, isCardHolderCopy, bitmap, mask);
    }

    public final int printLatestReceipt(Context context, boolean isCardHolderCopy, Bitmap bitmap) {
        return printLatestReceipt$default(this, context, isCardHolderCopy, bitmap, 0);
    }

    /** Without a bitmap the receipt takes the signature stored on the transaction. */
    public final int printLatestReceipt(Context context, boolean isCardHolderCopy) {
        return printLatestReceipt$default(this, context, isCardHolderCopy, null, 8);
    }

    /** The local print of the last transaction, when no host takes the print over. */
    public final int printLastTransaction() {
        return printLatestReceipt(AppContextHolder.getContext(), true);
    }

    /** The local print of a transaction a host did not print (as PrintLambda prints one). */
    public final int print(TransactionRecord transaction) {
        // Prints as the non-cardholder copy, with comments enabled and the signature taken from
        // the record.
        return printReceipt(AppContextHolder.getContext(), transaction, false, true, null);
    }

    public final int printReceipt(Context context, TransactionRecord transaction, boolean isCardHolderCopy, boolean isCommentEnable, Bitmap signatureBitmap) {
        Bitmap signatureBitmap2;
        // A bitmap from the caller wins. Otherwise the record's base64 signature is decoded; a
        // blank, undecodable or failing signature leaves the receipt without one instead of
        // stopping the print.
        if (signatureBitmap != null) {
            signatureBitmap2 = signatureBitmap;
        } else {
            CharSequence signatureBase64 = transaction.signature;
            if (signatureBase64 == null || kotlin.text.StringsKt.isBlank(signatureBase64)) {
                signatureBitmap2 = null;
            } else {
                String signatureBase642 = kotlin.text.StringsKt.trim(signatureBase64).toString();
                // 去掉 data URI 前缀
                int idx = kotlin.text.StringsKt.indexOf(signatureBase642, "base64,", 0, false);
                // Keeps only what follows the marker: "data:image/png;base64,XYZ" becomes "XYZ",
                // while a bare base64 string passes through unchanged.
                if (idx >= 0) {
                    signatureBase642 = signatureBase642.substring(idx + 7);
                }
                try {
                    byte[] buffer = Base64.decode(signatureBase642, 0);
                    // decodeByteArray returns null for bytes that are not an image, which also
                    // gives a receipt without a signature.
                    signatureBitmap2 = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                } catch (Exception e) {
                    AppLogger.warnLogWithException("SignatureRepository", "decodeBase64ToBitmap failed", e);
                    signatureBitmap2 = null;
                }
            }
        }
        Printer printer = Printer.INSTANCE;
        String raw = null;
        String str = transaction.originalTransId;
        if (str != null) {
            raw = kotlin.text.StringsKt.trim(str).toString();
        }
        // A missing or blank originalTransId becomes "". That skips all database work below and
        // prints with an empty related list.
        if (raw == null) {
            raw = "";
        }
        StaffedBatchRepository staffedBatchRepository = this.transactionRepository;
        List ezIncrOfAuthListFromLocalTrans = kotlin.collections.CollectionsKt.emptyList();
        if (raw.length() != 0) {
            // 清理 45 天前的本地交易
            long fromLocal = System.currentTimeMillis() - 3888000000L;
            BatchDao transDao = staffedBatchRepository.getTransDao();
            TransCleanupQuery arg = new TransCleanupQuery(fromLocal, 3);
            // The cleanup runs before the read, so the list read next reflects the table after
            // pruning.
            androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) transDao.database, false, true, arg);
            BatchDao transDao2 = staffedBatchRepository.getTransDao();
            BatchQueryFunction dao = new BatchQueryFunction(3);
            List ezIncrOfAuthListFromLocalTrans2 = (List) androidx.room.util.DBUtil.performBlocking((androidx.room.RoomDatabase) transDao2.database, true, false, dao);
            String othTransType = transaction.transType;
            if (othTransType != null) {
                othTransType = kotlin.text.StringsKt.trim(othTransType).toString();
            }
            // Type names are compared after trimming and ignoring case, so " incrementalauth"
            // matches; a null type matches neither branch.
            if (kotlin.text.StringsKt.equals(othTransType, "IncrementalAuth", true)) {
                ArrayList m = new ArrayList();
                for (Object element : ezIncrOfAuthListFromLocalTrans2) {
                    TransactionRecord transactionRecord = (TransactionRecord) element;
                    boolean inSoreTrans;
                    // Keeps only records strictly before this one, ordered by transTime with ties
                    // broken by id. For a current record at time 100 with id 7, one at time 100
                    // with id 5 is kept and one with id 9 is not.
                    if (transactionRecord.transTime < transaction.transTime || (transactionRecord.transTime == transaction.transTime && transactionRecord.id < transaction.id)) {
                        String authType = transactionRecord.transType;
                        if (authType != null) {
                            authType = kotlin.text.StringsKt.trim(authType).toString();
                        }
                        // Related records are the pre-authorization whose own transId equals raw,
                        // plus earlier incremental authorizations whose originalTransId equals
                        // raw.
                        if (kotlin.text.StringsKt.equals(authType, "PreAuth", true)) {
                            String transId = transactionRecord.transId;
                            inSoreTrans = kotlin.jvm.internal.Intrinsics.areEqual(transId != null ? kotlin.text.StringsKt.trim(transId).toString() : null, raw);
                        } else if (!kotlin.text.StringsKt.equals(authType, "IncrementalAuth", true)) {
                            inSoreTrans = false;
                        } else {
                            String originalTransId = transactionRecord.originalTransId;
                            inSoreTrans = kotlin.jvm.internal.Intrinsics.areEqual(originalTransId != null ? kotlin.text.StringsKt.trim(originalTransId).toString() : null, raw);
                        }
                    } else {
                        inSoreTrans = false;
                    }
                    if (inSoreTrans) {
                        m.add(element);
                    }
                }
                // Orders the filtered records by the first key function, with the second one
                // breaking ties.
                ezIncrOfAuthListFromLocalTrans = kotlin.collections.CollectionsKt.sortedWith(m, kotlin.comparisons.ComparisonsKt.compareBy(new kotlin.jvm.functions.Function1[]{new BatchQueryFunction(23), new BatchQueryFunction(24)}));
            } else {
                String authType3 = transaction.transType;
                if (authType3 != null) {
                    authType3 = kotlin.text.StringsKt.trim(authType3).toString();
                }
                // For a completion, only the matching pre-authorization is collected, with no time
                // filter and in query order. Any other type prints with an empty list even though
                // the cleanup and query still ran.
                if (kotlin.text.StringsKt.equals(authType3, "AuthCompletion", true)) {
                    ArrayList m2 = new ArrayList();
                    for (Object element2 : ezIncrOfAuthListFromLocalTrans2) {
                        TransactionRecord transactionRecord2 = (TransactionRecord) element2;
                        boolean inAuthCompl = false;
                        String authType4 = transactionRecord2.transType;
                        if (authType4 != null) {
                            authType4 = kotlin.text.StringsKt.trim(authType4).toString();
                        }
                        if (kotlin.text.StringsKt.equals(authType4, "PreAuth", true)) {
                            String preAuthRef = transactionRecord2.transId != null ? kotlin.text.StringsKt.trim(transactionRecord2.transId).toString() : null;
                            if (kotlin.jvm.internal.Intrinsics.areEqual(preAuthRef, raw)) {
                                inAuthCompl = true;
                            }
                        }
                        if (inAuthCompl) {
                            m2.add(element2);
                        }
                    }
                    ezIncrOfAuthListFromLocalTrans = m2;
                }
            }
        }
        // Printer takes isCommentEnable before isCardHolderCopy, the reverse of this method's
        // parameter order.
        return printer.printTransactionReceipt(context, isCommentEnable, isCardHolderCopy, transaction, ezIncrOfAuthListFromLocalTrans, signatureBitmap2);
    }
}
