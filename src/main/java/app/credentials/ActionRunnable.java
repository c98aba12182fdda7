/*
 * Runs one of eight deferred actions, chosen by the integer kind given at construction. The
 * receiver, argument and extra objects are cast to whatever types that kind's branch expects, so
 * each kind must be built with matching objects or run() throws a ClassCastException. Kinds 0 to 6
 * cover intent handling, pushed parameter files, launching the tip screen, saving a pending
 * transaction, loading emoji fonts, and two plain forwarding calls. Any other kind shows the
 * protocol-detection dialog on a home fragment. Nothing is returned: results leave through
 * callbacks, content-provider writes, the message bus and logs.
 */
package app.credentials;

import app.batch2.OpcDatabaseProvider;
import app.batch2.PendingTransEntity;
import app.batch2.SharedRegistry;
import app.bus.MessageBus;
import app.coroutines.CoroutineDispatchers;
import app.coroutines.CoroutineUtils;
import app.emoji.EmojiConfig;
import app.fonts.FontConfigFactory;
import app.home.HomeFragment;
import app.keepalive.AppLogger;
import app.lazy.LazyValue;
import app.log.files.FileLogger;
import app.payment.response.AppContextHolder;
import app.payment5.PaymentResponseHelper;
import app.payment5.SaveAndUploadAction;
import app.results.FontResult;
import app.tasks.TaskCompletion;
import app.text2.StringUtils;
import app.tip.TipCollectionCoordinator;
import app.ui.handlers.LoadingDialog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarovik.opc.App;
import com.brarovik.opc.R;
import com.brarovik.opc.bean.Tipping;
import com.brarovik.opc.event.CloudCallbackEvent;
import com.brarovik.opc.http.dto.Transaction;
import com.brarovik.opc.receiver.LiftingIntentionReceiver;
import com.brarovik.opc.ui.TipHostActivity;
import com.brarovik.payment.aidl.DataPushDispatcher;
import com.brarovik.receiver.ParamBroadcastReceiver;

import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared runnable implementation; {@code kind} selects which action a given instance runs.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); only the values 0 to 6 have their own case, and every other
     * value, negative ones included, reaches the dialog branch.
     */
    public final int kind;
    /**
     * The required types of receiver, argument and extra depend on kind; every branch reads extra,
     * even where it only holds a string tag or a protocol name.
     */
    public final Object receiver;
    public final Object argument;
    public final Object extra;

    /**
     * kind comes last here, unlike the field order, so callers pass the three objects first.
     */
    public ActionRunnable(Object receiver, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Stays null unless case 2 receives a non-blank currency, so only then is the currency
        // extra put on the intent.
        String currencyCode = null;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (this.kind) {
            case 0:
                Intent intent = (Intent) argument;
                TaskCompletion taskCompletion = (TaskCompletion) this.extra;
                IntentHandler intentHandler = (IntentHandler) receiver;
                intentHandler.getClass();
                // The finally block completes taskCompletion with a null result whether handle
                // returns or throws, so anything waiting on it is released; an exception still
                // propagates out of run().
                try {
                    intentHandler.handle(intent);
                    return;
                } finally {
                    taskCompletion.setResult(null);
                }
            case 1:
                int receiverInitFlag = ParamBroadcastReceiver.initFlag;
                ParamBroadcastReceiver paramBroadcastReceiver = (ParamBroadcastReceiver) receiver;
                paramBroadcastReceiver.getClass();
                String message = (String) argument;
                // A null message or one without the "param:" prefix is treated as a callback:
                // non-empty ones are posted on the message bus as a CloudCallbackEvent, and null
                // or empty ones are only logged.
                if (message == null || !message.startsWith("param:")) {
                    Log.i("ParamBroadcastReceiver", "paymentReceiver:" + message);
                    if (!TextUtils.isEmpty(message)) {
                        MessageBus.getInstance().post(new CloudCallbackEvent(message));
                        return;
                    }
                    return;
                }
                // substring(6) drops the six-character "param:" prefix, so "param:abc" addresses
                // file/abc under the content provider.
                Uri parse = Uri.parse("content://com.brarovik.wizarviewagent.paramfilesprovider/file/" + message.substring(6));
                ContentResolver contentResolver = ((Context) this.extra).getContentResolver();
                ContentValues contentValues = new ContentValues();
                // Only one read call is made into this 4000-byte buffer, so at most 4000 bytes of
                // the file reach the parser.
                byte[] buffer = new byte[4000];
                try (InputStream inputStream = contentResolver.openInputStream(parse)) {
                    int read = inputStream.read(buffer);
                    // A count of zero, or -1 at end of stream, is turned into an exception so the
                    // catch block records it; if openInputStream returned null, the read throws a
                    // NullPointerException that is recorded the same way.
                    if (read <= 0) {
                        throw new Exception("read file failed:" + read);
                    }
                    // The parser gets a copy holding exactly the bytes read, and returns a status
                    // code paired with an error log.
                    Pair process = paramBroadcastReceiver.paramConfig.process(read, Arrays.copyOf(buffer, read));
                    int intValue = ((Integer) process.first).intValue();
                    String errorLog = (String) process.second;
                    Log.i("ParamBroadcastReceiver", "updataParam:" + intValue + "," + errorLog);
                    // A negative status stores readed false with the parser's log; zero or
                    // positive stores readed true with no log.
                    if (intValue < 0) {
                        contentValues.put("readed", Boolean.FALSE);
                        contentValues.put("errlog", errorLog);
                    } else {
                        contentValues.put("readed", Boolean.TRUE);
                    }
                } catch (Exception e) {
                    // Any failure in opening, reading or parsing is written back as readed false
                    // with the exception message, and also appended to the file log.
                    contentValues.put("readed", Boolean.FALSE);
                    contentValues.put("errlog", e.getMessage());
                    LazyValue lineTimeFormat = FileLogger.lineTimeFormat;
                    FileLogger.appendLog("ParamBroadcastReceiver", "TMS push parameter failed: " + e.getMessage());
                    e.printStackTrace();
                }
                // The outcome is reported by inserting the values into the same URI; a null result
                // from the provider is only logged.
                if (contentResolver.insert(parse, contentValues) == null) {
                    Log.e("ParamBroadcastReceiver", "param happen error , you need check log for modify this question!");
                    return;
                }
                return;
            case 2:
                // Case 2 requires a non-null amount; the currency is added only when non-blank and
                // the Tipping only when non-null.
                String transAmount = (String) receiver;
                Intrinsics.checkNotNullParameter(transAmount, "$transAmount");
                try {
                    App app = App.instance;
                    Context context = AppContextHolder.getContext();
                    Intent addFlags = new Intent(AppContextHolder.getContext(), TipHostActivity.class).addFlags(268435456);
                    addFlags.putExtra("extra_trans_amount", transAmount);
                    String currency = (String) argument;
                    if (currency != null) {
                        if (!StringUtils.isBlank(currency)) {
                            currencyCode = currency;
                        }
                        if (currencyCode != null) {
                            addFlags.putExtra("extra_currency_code", currencyCode);
                        }
                    }
                    Tipping tipping = (Tipping) this.extra;
                    if (tipping != null) {
                        addFlags.putExtra("extra_tipping", tipping);
                    }
                    context.startActivity(addFlags);
                    AppLogger.debugLogTagged("TipHostLauncher", "start TipHostActivity transAmount=".concat(transAmount));
                    return;
                } catch (Exception e) {
                    AppLogger.errorLogWithThrowable("TipHostLauncher", "postStart TipHostActivity error", e);
                    TipCollectionCoordinator tipCollectionCoordinator = TipCollectionCoordinator.instance;
                    TipCollectionCoordinator.cancelCollection();
                    return;
                }
            case 3:
                // Case 3 wraps the JSON in a pending entity stamped with the current time and the
                // tag, then launches the save and upload on the IO dispatcher and returns at once;
                // the catch covers only building the entity and launching, not failures inside the
                // coroutine.
                String entityTag = (String) this.extra;
                Intrinsics.checkNotNullParameter((PaymentResponseHelper) receiver, "this$0");
                String transJson = (String) argument;
                Intrinsics.checkNotNullParameter(transJson, "$transJson");
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    PendingTransEntity pendingTransEntity = new PendingTransEntity(transJson, 0, currentTimeMillis, entityTag, 133);
                    OpcDatabaseProvider databaseProvider = OpcDatabaseProvider.instance;
                    App app2 = App.instance;
                    SharedRegistry registry = databaseProvider.getDatabase(AppContextHolder.getContext()).getRegistry();
                    CoroutineUtils.launch(CoroutineUtils.scopeOf(CoroutineDispatchers.io), null, new SaveAndUploadAction(registry, pendingTransEntity, null), 3);
                    return;
                } catch (Exception e) {
                    AppLogger.errorLogWithThrowable("PaymentResponseHelper", "saveAndScheduleUpload failed", e);
                    return;
                }
            case 4:
                // Case 4 builds a font result from the config's context; a null result means the
                // device offers no font provider and is turned into an exception.
                EmojiConfig emojiConfig = (EmojiConfig) receiver;
                AppContextHolder appContextHolder = (AppContextHolder) argument;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                emojiConfig.getClass();
                try {
                    FontResult fontResult = FontConfigFactory.create(emojiConfig.context);
                    if (fontResult == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.o_2 metadataLoader = (androidx.emoji2.text.o_2) (androidx.emoji2.text.i_2) fontResult.provider;
                    // The executor is stored on the loader while holding the lock the loader uses,
                    // before the load call below starts.
                    synchronized (metadataLoader.i) {
                        metadataLoader.k = threadPoolExecutor;
                    }
                    ((androidx.emoji2.text.i_2) fontResult.provider).a(new androidx.emoji2.text.k_2(appContextHolder, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    // On any failure, including the missing provider, the error goes to the holder
                    // and the pool is shut down; on success the pool stays alive for the load just
                    // started.
                    appContextHolder.reportError(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 5:
                // Cases 5 and 6 only forward their three objects to static helpers of the
                // receiver's class.
                LiftingIntentionReceiver.invokeNetworkOperation((LiftingIntentionReceiver) receiver, (Context) argument, (Transaction) this.extra);
                return;
            case 6:
                DataPushDispatcher.dispatchToCallback((DataPushDispatcher) receiver, (String) argument, (String) this.extra);
                return;
            default:
                // The default case shows the dialog only while the fragment has a context; a
                // fragment without one is skipped and nothing is shown.
                int fragmentInitFlag = HomeFragment.initFlag;
                HomeFragment homeFragment = (HomeFragment) receiver;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                String protocolType = (String) this.extra;
                Intrinsics.checkNotNullParameter(protocolType, "$protocolType");
                Context dialogContext = homeFragment.getContext();
                if (dialogContext != null) {
                    LoadingDialog loadingDialog = new LoadingDialog(dialogContext, 0);
                    loadingDialog.requestWindowFeature(1);
                    loadingDialog.setContentView(R.layout.dialog_protocol_detection);
                    // Each getWindow call is null-checked; without a window the dialog still
                    // shows, just with its default background and placement.
                    Window window = loadingDialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    // Touches outside the dialog do not close it, so the button wired below is the
                    // way to dismiss it.
                    loadingDialog.setCanceledOnTouchOutside(false);
                    Window attributesWindow = loadingDialog.getWindow();
                    if (attributesWindow != null) {
                        WindowManager.LayoutParams attributes = attributesWindow.getAttributes();
                        if (attributes != null) {
                            attributes.gravity = 17;
                            Window targetWindow = loadingDialog.getWindow();
                            if (targetWindow != null) {
                                targetWindow.setAttributes(attributes);
                            }
                        }
                    }
                    ((TextView) loadingDialog.findViewById(R.id.tv_ok)).setOnClickListener(new com.google.android.material.datepicker.l_2(8, loadingDialog));
                    // With no IP passed the text reads "IP: N/A" followed by a new line and
                    // "Protocol Type: " with the given type.
                    StringBuilder sb = new StringBuilder("IP: ");
                    String ip = (String) argument;
                    if (ip == null) {
                        ip = "N/A";
                    }
                    sb.append(ip);
                    sb.append("\nProtocol Type: ");
                    sb.append(protocolType);
                    ((TextView) loadingDialog.findViewById(R.id.tv_content)).setText(sb.toString());
                    loadingDialog.show();
                    return;
                }
                return;
        }
    }
}
