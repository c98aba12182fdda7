/*
 * Turns requests from a serial ECR link into payment-service requests, and turns the service's
 * results back into ECR detail records. startProcessing launches a PaxEcrJob coroutine on the IO
 * dispatcher and keeps its Job. stopProcessing cancels that job, cancels the serial port and
 * unregisters from the event bus, so processing can be started again. buildAidlRequest maps a
 * command and decimal amount onto an AidlPayRequest, and buildDetailData maps an AidlPayResult
 * back; both share the stored sale counter PaxEcrTransId in cashierConfig. The codec, serial tool
 * and payment client getters throw if their fields were never assigned, and the build methods
 * throw likewise when cashierConfig is needed but unassigned.
 */
package app.transaction;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.brarovik.opc.event.UsbDisconnectedEvent;
import com.brarovik.opc.transaction.bean.AidlPayRequest;
import com.brarovik.opc.transaction.bean.AidlPayResult;
import com.brarovik.opc.transaction.bean.PaxEcrResp;
import com.brarovik.opc.transaction.bean.PaxEcrRespCode;
import com.brarovik.payment.components.serialport.bean.PaxEcrDetailData;
import com.brarovik.payment.components.serialport.bean.PaxEcrSerialReqData;
import com.brarovik.payment.components.serialport.jni.SerialPortInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.ThreadMode;

import app.cashier.config.AppSettings;
import app.payment8.BaseSerialPortTool;
import app.payment8.PaxSerialPortTool;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import payment.serial.protocol.PaxEcrSerialCodec;
import tptp.TptpCloudPayBinder;
import tptp.TptpCloudPayProxy;

public final class PaxEcrTransProcessor extends TransProcessor {
    public PaxEcrSerialCodec paxEcrProtocol;
    public PaxSerialPortTool serialTool;
    /**
     * Starts at 0. onUsbDisconnected only moves it from 1 to 2 and leaves any other value
     * untouched.
     */
    public final AtomicInteger connectState = new AtomicInteger(0);
    public AppSettings cashierConfig;
    /**
     * Read by isAvailable and cleared by stopProcessing; volatile so readers on other threads see
     * the change.
     */
    public volatile boolean running;
    public TptpAidlClient tptpAidl;
    /**
     * Non-null while a processing coroutine exists; startProcessing refuses to launch a second one
     * until stopProcessing clears it.
     */
    public Job processingJob;
    public static final int serialUsbHost = SerialPortInterface.SERIAL_USB_HOST;
    /**
     * Labels for the negative result codes of a serial receive, kept in insertion order.
     */
    public static final LinkedHashMap serialErrorNames = MapsKt.linkedMapOf(new Pair(Integer.valueOf(-1), "SERIAL RCV TIMEOUT"), new Pair(Integer.valueOf(-2), "SERIAL RCV ERROR 2"), new Pair(Integer.valueOf(-3), "SERIAL RCV END FLAG ERROR"), new Pair(Integer.valueOf(-4), "SERIAL RCV BCC ERROR"), new Pair(Integer.valueOf(-5), "SERIAL RCV OVER LIMIT"), new Pair(Integer.valueOf(-6), "SERIAL OPEN ERROR"), new Pair(Integer.valueOf(-7), "SERIAL CANCELLED"));
    /**
     * Maps a command name to the transaction type number sent to the payment service;
     * buildAidlRequest rejects any command missing here.
     */
    public static final LinkedHashMap transTypeCodes = MapsKt.linkedMapOf(new Pair("SALE", Integer.valueOf(1)), new Pair("VOID", Integer.valueOf(102)), new Pair("REFUND", Integer.valueOf(19)), new Pair("AUTH", Integer.valueOf(2)), new Pair("PREAUTH_COM", Integer.valueOf(3)), new Pair("REPRINT", Integer.valueOf(147)), new Pair("GETTOTAL", Integer.valueOf(24)), new Pair("SETTLE", Integer.valueOf(21)));
    /**
     * Maps the entry-mode byte of a result to the one-letter mode in the detail record; two
     * different bytes both map to T.
     */
    public static final LinkedHashMap entryModeNames = MapsKt.linkedMapOf(new Pair(Byte.valueOf((byte) -104), "T"), new Pair(Byte.valueOf((byte) 7), "T"), new Pair(Byte.valueOf((byte) 5), "C"), new Pair(Byte.valueOf((byte) -112), "S"), new Pair(Byte.valueOf((byte) 1), "M"));
    /**
     * Response codes that buildDetailData treats as approved; any other code produces a declined
     * record.
     */
    public static final ArrayList approvalCodes = CollectionsKt.arrayListOf("000", "001", "003", "004", "007", "010");

    @Override
    public boolean isAvailable() {
        return running;
    }

    @Override
    public void startProcessing() {
        Job job = this.processingJob;
        if (job != null) {
            Log.e("PaxEcrTransProcessor", "paxEcrProcessor already start!");
            return;
        }
        // launch the processing coroutine; a default dispatcher is added when the context has no interceptor
        kotlin.coroutines.CoroutineContext ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();
        PaxEcrJob block = new PaxEcrJob(this, null);
        kotlin.coroutines.EmptyCoroutineContext emptyContext = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
        kotlinx.coroutines.CoroutineStart start = kotlinx.coroutines.CoroutineStart.DEFAULT;
        kotlin.coroutines.CoroutineContext combinedContext = emptyContext.plus(ioDispatcher);
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // Dispatchers.IO already carries a ContinuationInterceptor, so the combined context stays
        // IO and the default dispatcher is not added.
        kotlin.coroutines.CoroutineContext coroutineContext = combinedContext != defaultDispatcher && combinedContext.get(kotlin.coroutines.ContinuationInterceptor.Key) == null ? combinedContext.plus(defaultDispatcher) : combinedContext;
        // GlobalScope gives the job no parent, so only the cancel in stopProcessing ends it.
        Job coroutine = BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, coroutineContext, start, block);
        this.processingJob = coroutine;
    }

    @Override
    public void stopProcessing() {
        Log.i("PaxEcrTransProcessor", "stopProcessing!");
        Job job = this.processingJob;
        if (job != null) {
            job.cancel(null);
        }
        // Clearing the field after cancelling lets a later startProcessing launch a fresh
        // coroutine.
        this.processingJob = null;
        BaseSerialPortTool serialPortTool = getSerialTool();
        int port = PaxEcrTransProcessor.serialUsbHost;
        // Flags the serial tool as timed out and cancels and drops its pending timeout task, so no
        // timer fires after stop. It then calls the native cancel for the USB host port.
        serialPortTool.timedOut = true;
        TimerTask timerTask = serialPortTool.timeoutTask;
        if (timerTask != null) {
            timerTask.cancel();
            serialPortTool.timeoutTask = null;
        }
        SerialPortInterface.cancel(port);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        this.running = false;
    }

    /**
     * Getter for a field that is set after construction: it throws
     * UninitializedPropertyAccessException naming the field if it was never assigned.
     * getSerialTool and getTptpAidl follow the same rule.
     */
    public final PaxEcrSerialCodec getPaxEcrProtocol() {
        PaxEcrSerialCodec paxEcrSerialCodec = this.paxEcrProtocol;
        if (paxEcrSerialCodec != null) {
            return paxEcrSerialCodec;
        }
        Intrinsics.throwUninitializedPropertyAccessException("paxEcrProtocol");
        throw null;
    }

    public final PaxSerialPortTool getSerialTool() {
        PaxSerialPortTool paxSerialPortTool = this.serialTool;
        if (paxSerialPortTool != null) {
            return paxSerialPortTool;
        }
        Intrinsics.throwUninitializedPropertyAccessException("serialTool");
        throw null;
    }

    public final TptpAidlClient getTptpAidl() {
        TptpAidlClient tptpAidlClient = this.tptpAidl;
        if (tptpAidlClient != null) {
            return tptpAidlClient;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tptpAidl");
        throw null;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onUsbDisconnected(UsbDisconnectedEvent usbDisconnectedEvent) throws RemoteException {
        Intrinsics.checkNotNullParameter(usbDisconnectedEvent, "event");
        Log.i("PaxEcrTransProcessor", "onUsbDisconnected");
        TptpCloudPayBinder remoteService = getTptpAidl().remoteService;
        boolean serviceExists = false;
        if (remoteService != null) {
            TptpCloudPayProxy tptpCloudPayProxy = (TptpCloudPayProxy) remoteService;
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            int readInt;
            try {
                parcelObtain.writeInterfaceToken("com.brarovik.tptp.aidl.ICloudPay");
                parcelObtain.writeString(null);
                tptpCloudPayProxy.remote.transact(9, parcelObtain, parcelObtain2, 0);
                parcelObtain2.readException();
                readInt = parcelObtain2.readInt();
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
            if (readInt != 0) {
                serviceExists = true;
            }
        }
        if (!serviceExists) {
            this.connectState.compareAndSet(1, 2);
        }
    }

    /**
     * Builds the payment request from an ECR command; an unknown command throws an Exception,
     * rethrown unchecked. The decimal amount string becomes an integer count of thousandths, so
     * "12.5" gives 12000 + 500 = 12500.
     */
    public static final AidlPayRequest buildAidlRequest(PaxEcrTransProcessor processor, PaxEcrSerialReqData reqData) {
        AidlPayRequest aidlPayRequest = new AidlPayRequest();
        Object transTypeCode = PaxEcrTransProcessor.transTypeCodes.get(reqData.getCmd());
        if (transTypeCode == null) {
            throw sneakyThrow(new Exception("not support cmd, " + reqData));
        }
        aidlPayRequest.setTransType(((Number) transTypeCode).intValue());
        aidlPayRequest.setCallerName("MC");
        if (reqData.getAmt() != null) {
            // The loop computes 10^3 = 1000, the scale of the amount.
            long thousand = 1;
            for (int i = 0; i < 3; i++) {
                thousand *= 10;
            }
            // The whole part before the point is multiplied by 1000. With no point the whole
            // string is used, so "12" gives 12000. A value that starts with "." has an empty whole
            // part, and parseLong throws NumberFormatException.
            String integerPart = kotlin.text.StringsKt.substringBefore(reqData.getAmt(), ".", reqData.getAmt());
            long amount = Long.parseLong(integerPart) * thousand;
            if (kotlin.text.StringsKt.contains(reqData.getAmt(), ".", false)) {
                String fractionPart = kotlin.text.StringsKt.substringAfter(reqData.getAmt(), ".", reqData.getAmt());
                // Only the first three fraction digits count and later digits are dropped, so
                // "12.3456" gives 12345.
                int fractionDigits = Math.min(fractionPart.length(), 3);
                long fraction = 0;
                for (int index = 0; index < fractionDigits; index++) {
                    long placeValue = 1;
                    // The digit at index i is weighted 10^(2-i): 100, then 10, then 1. For "12.05"
                    // that is 0*100 + 5*10 = 50, for a total of 12050.
                    for (int power = 0; power < 2 - index; power++) {
                        placeValue *= 10;
                    }
                    fraction += Long.parseLong(String.valueOf(fractionPart.charAt(index))) * placeValue;
                }
                amount += fraction;
            }
            aidlPayRequest.setTransAmount(String.valueOf(amount));
        }
        if (reqData.getTxnId() != null) {
            aidlPayRequest.setTransIndexCode(reqData.getTxnId());
        }
        // For SALE the incoming txnId is replaced by the stored sale counter, zero-padded to six
        // digits, so 42 becomes "000042". buildDetailData advances that counter only after an
        // approval, so the next sale reuses a declined sale's id.
        if (Intrinsics.areEqual(reqData.getCmd(), "SALE")) {
            AppSettings appSettings = processor.cashierConfig;
            if (appSettings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cashierConfig");
                throw null;
            }
            String transIndexCode = String.format("%06d", Arrays.copyOf(new Object[]{Integer.valueOf(appSettings.readInt("PaxEcrTransId"))}, 1));
            aidlPayRequest.setTransIndexCode(transIndexCode);
        }
        // Every command except SETTLE asks for no printed receipt.
        if (!Intrinsics.areEqual(reqData.getCmd(), "SETTLE")) {
            aidlPayRequest.setNoPrintReceipt(1);
        }
        aidlPayRequest.setNoEmptySettleReport(1);
        return aidlPayRequest;
    }

    /**
     * Maps a payment result onto an ECR detail record. Codes in approvalCodes give status A with
     * the fixed approval code and text. Any other code gives status R with either a translated ECR
     * error or the raw code and description.
     */
    public static final PaxEcrDetailData buildDetailData(PaxEcrTransProcessor processor, String txnType, AidlPayResult respRet) {
        String sign;
        PaxEcrDetailData paxEcrDetailData = new PaxEcrDetailData();
        if (PaxEcrTransProcessor.approvalCodes.contains(respRet.getRespCode())) {
            paxEcrDetailData.setStatus("A");
            paxEcrDetailData.setRespCode(PaxEcrRespCode.INSTANCE.getApprovalResp().getRespCode());
            paxEcrDetailData.setRespText(PaxEcrRespCode.INSTANCE.getApprovalResp().getRespInfo());
            if (Intrinsics.areEqual(txnType, "SALE")) {
                AppSettings appSettings = processor.cashierConfig;
                if (appSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cashierConfig");
                    throw null;
                }
                int transId = appSettings.readInt("PaxEcrTransId");
                // The counter wraps: 999999 is treated as 0, so the next stored value is 1 rather
                // than 1000000, which keeps it within six digits.
                if (transId == 999999) {
                    transId = 0;
                }
                AppSettings appSettings2 = processor.cashierConfig;
                if (appSettings2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cashierConfig");
                    throw null;
                }
                appSettings2.store.put("PaxEcrTransId", transId + 1);
            }
        } else {
            paxEcrDetailData.setStatus("R");
            // A code found in the error map is translated to an ECR error; checkNotNull throws if
            // the translated code has no ECR response entry.
            if (PaxEcrRespCode.INSTANCE.getTptpErrMap().containsKey(respRet.getRespCode())) {
                Object errCode = PaxEcrRespCode.INSTANCE.getTptpErrMap().get(respRet.getRespCode());
                Intrinsics.checkNotNull(errCode);
                PaxEcrResp paxEcrWithErrCode = PaxEcrRespCode.INSTANCE.getPaxEcrWithErrCode((String) errCode);
                Intrinsics.checkNotNull(paxEcrWithErrCode);
                paxEcrDetailData.setRespCode(paxEcrWithErrCode.getRespCode());
                paxEcrDetailData.setRespText(paxEcrWithErrCode.getRespInfo());
            } else {
                paxEcrDetailData.setRespCode(respRet.getRespCode());
                paxEcrDetailData.setRespText(respRet.getRespDesc());
            }
        }
        paxEcrDetailData.setTxnId(respRet.getTransIndexCode());
        paxEcrDetailData.setTxnType(txnType);
        paxEcrDetailData.setTxnDate(respRet.getTransDate());
        paxEcrDetailData.setTxnTime(respRet.getTransTime());
        paxEcrDetailData.setPan(respRet.getCardNum());
        paxEcrDetailData.setExpDate(respRet.getExpiry());
        // Turns the amount in thousandths back into a grouped decimal string. Adding amount % 1000
        // to 1000 and dropping the leading 1 keeps leading zeros in the fraction. So "1234567"
        // gives "1,234.567", and "-5" gives sign "-", then "1005" becomes "005", for "-0.005".
        if (respRet.getTransAmount() != null) {
            long amount = Long.parseLong(respRet.getTransAmount());
            if (amount < 0) {
                amount = -amount;
                sign = "-";
            } else {
                sign = "";
            }
            // min(7, 3) is 3, so this is 1000, the same scale buildAidlRequest uses.
            long thousand = (long) Math.pow(10.0d, Math.min(7, 3));
            // The English locale fixes comma grouping and ASCII digits whatever the device locale
            // is.
            Locale locale = Locale.ENGLISH;
            String fractionText = String.format(locale, "%d", Arrays.copyOf(new Object[]{Long.valueOf(thousand + (amount % thousand))}, 1));
            String integerText = String.format(locale, "%s%,d", Arrays.copyOf(new Object[]{sign, Long.valueOf(amount / thousand)}, 2));
            String fractionDigits = fractionText.substring(1);
            Intrinsics.checkNotNullExpressionValue(fractionDigits, "substring(...)");
            paxEcrDetailData.setAmt(integerText + "." + fractionDigits);
        }
        // An entry mode not found in entryModeNames leaves the field null.
        paxEcrDetailData.setEntryMode((String) PaxEcrTransProcessor.entryModeNames.get(respRet.getEntryMode()));
        paxEcrDetailData.setTid(respRet.getTID());
        paxEcrDetailData.setMid(respRet.getMID());
        paxEcrDetailData.setCardType(respRet.getCardBrand());
        paxEcrDetailData.setCardHolderName(respRet.getCardHolderName());
        paxEcrDetailData.setRrn(respRet.getReferCode());
        paxEcrDetailData.setApprovalCode(respRet.getAuthCode());
        paxEcrDetailData.setApp(respRet.getAPPLAB());
        paxEcrDetailData.setAid(respRet.getAID());
        paxEcrDetailData.setTc(respRet.getTC());
        paxEcrDetailData.setTvr(respRet.getTVR());
        paxEcrDetailData.setTsi(respRet.getTSI());
        paxEcrDetailData.setAtc(respRet.getATC());
        return paxEcrDetailData;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
