/*
 * One callback class serves many unrelated roles, chosen by the final kind set at construction:
 * app and device info strings, database reads of transport contexts, component factories, a
 * messaging token listener, payment activity result routing, window inset padding and MQTT message
 * forwarding. Most methods ignore kind, so an instance built for one role still answers the
 * others. Payment activity results go to the shared handler in BaseCallback.sessionHolder, which
 * must be set before a result arrives.
 */
package app.payment;

import app.batch2.InitCallback;
import app.batch2.PayDataUtil;
import app.batch2.ResultHandler;
import app.component.ComponentFactory;
import app.component.LazyValue;
import app.credentials.CryptoContext;
import app.holder.HolderProvider;
import app.holder.HolderTag;
import app.holder.TaggedHolder;
import app.home.MainSettingsFragment;
import app.insets.EdgeInsets;
import app.net.NetworkTask;
import app.payment8.BaseCallback;
import app.priority.PriorityMapper;
import app.process.NormalTransProcessor;
import app.registry.TransactionTypeRegistry;
import app.singleton.DefaultInstance;
import app.tasks.IoFunction;
import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.transport.TransportContextBuilder;
import app.keepalive.AppLogger;
import app.view.OnApplyInsetsListener;
import app.view.WindowInsetsData;
import app.widget.AppDialog;
import app.widget.DialogDismissListener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.welrador.dejapay.terminals.DvPaymentActivity;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.brarovik.opc.mqtt.MqttMessageHandler;
import com.brarovik.opc.mqtt.mgr.IMessageListener;
import com.brarovik.opc.ui.MQTTService;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.opc.ui.PreQRInfoActivity;
import com.brarovik.util.MMKVHelper;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class AppCallbacks implements ActivityResultCallback, ComponentFactory, IoFunction, IMessageListener, OnCompleteListener, OnApplyInsetsListener, DialogDismissListener, NetworkTask, NormalTransProcessor {
    public final int kind;

    public AppCallbacks(int i) {
        this.kind = i;
    }

    /**
     * Kinds 13, 14 and 15 return the target SDK, the minimum SDK and the device type. Every other
     * kind returns the installer package name run through FirebaseCommonRegistrar.a, or "" when no
     * installer is recorded.
     */
    public String getAppInfo(Context context) {
        int i = this.kind;
        if (i != 13) {
            if (i != 14) {
                if (i != 15) {
                    String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                    return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                }
                // The checks run in order, so the first matching feature wins: a device reporting
                // both television and watch gives "tv". Embedded is checked only on API 26 and
                // later, and no match gives "".
                int sdkInt = Build.VERSION.SDK_INT;
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (sdkInt < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded";
            }
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // minSdkVersion is read only on API 24 and later; older platforms, or a missing
            // ApplicationInfo, give "".
            return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
        }
        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
        return applicationInfo2 != null ? String.valueOf(applicationInfo2.targetSdkVersion) : "";
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 10:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                // The join yields one row per event, and DISTINCT collapses these to one row per
                // context. For example, a context with three events gives one row, and a context
                // with no events gives none.
                Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (rawQuery.moveToNext()) {
                        InitCallback builder = TransportContextBuilder.create();
                        builder.setBackendName(rawQuery.getString(1));
                        builder.priority = PriorityMapper.fromValue(rawQuery.getInt(2));
                        String string = rawQuery.getString(3);
                        // Extras are stored as Base64 text and decoded with default flags; a null
                        // column stays null instead of becoming an empty array.
                        builder.extras = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.build());
                    }
                    return arrayList;
                } finally {
                    rawQuery.close();
                }
            default:
                return Boolean.valueOf(((Cursor) obj).getCount() > 0);
        }
    }

    @Override // app.component.ComponentFactory
    public final Object createComponent(CryptoContext cryptoContext) {
        switch (this.kind) {
            case 1:
                return FirebaseInstallationsRegistrar.a(cryptoContext);
            case 3:
                return FirebaseMessagingRegistrar.a(cryptoContext);
            case 4:
                // Every HolderTag entry registered in the context is collected and paired with the
                // single shared holder.
                Set set = cryptoContext.getAll(HolderTag.class);
                // Lazily created shared holder, double-checked under the class lock
                TaggedHolder holder = TaggedHolder.instance;
                if (holder == null) {
                    synchronized (TaggedHolder.class) {
                        // Reading the field again under the lock stops two threads that both saw
                        // null from each creating their own holder.
                        holder = TaggedHolder.instance;
                        if (holder == null) {
                            holder = new TaggedHolder((byte) 0, 0);
                            TaggedHolder.instance = holder;
                        }
                    }
                }
                return new HolderProvider(set, holder);
            case 17:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 18:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 19:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 20:
                LazyValue executors = ExecutorsRegistrar.a;
                return DefaultInstance.INSTANCE;
            default:
                return TransportRegistrar.a(cryptoContext);
        }
    }

    @Override // app.tasks.OnCompleteListener
    public final void onFcmTokenComplete(Task task) {
        boolean isForeground = MainActivity.isForeground;
        if (!task.isSuccessful()) {
            Log.w("App", "Fetching FCM registration token failed", task.getException());
            return;
        }
        String str = (String) task.getResult();
        MMKVHelper.getInstance().put("fcmToken", str);
        AppLogger.debugLogTagged("MainActivity", "FCM_TOKEN received");
    }

    @Override // app.tasks.IoFunction
    public final Object then(Task task) {
        // The task is ignored; the result is always the boxed integer 403.
        return 403;
    }

    @Override // app.widget.DialogDismissListener
    public final void onDismissDialog(AppDialog appDialog) {
        int requestCode = MainSettingsFragment.REQUEST_CODE;
        appDialog.dismiss();
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int initialState = DvPaymentActivity.INITIAL_STATE;
        ResultHandler resultHandler = BaseCallback.sessionHolder;
        TransactionTypeRegistry transactionTypeRegistry = (TransactionTypeRegistry) resultHandler.extra;
        try {
            int resultCode = activityResult.b;
            Intent intent = activityResult.c;
            if (intent == null) {
                Objects.requireNonNull(transactionTypeRegistry);
                resultHandler.notifyError(206, "Null Transaction Callback Data");
                return;
            }
            String action = intent.getAction();
            Log.e("E", "dvpay-Lib- action: " + action);
            if (!PayDataUtil.isNonEmptyText(action)) {
                Objects.requireNonNull(transactionTypeRegistry);
                resultHandler.notifyError(208, "Callback Action data not found");
                return;
            }
            Objects.requireNonNull(transactionTypeRegistry);
            if (action.equalsIgnoreCase("ACTION_PERFORM_TRANSACTION")) {
                resultHandler.onTransResult(resultCode, intent);
            } else if (action.equalsIgnoreCase("ACTION_ADD_TERMINAL")) {
                resultHandler.onAddTerminalResult(resultCode, intent);
            } else if (action.equalsIgnoreCase("ACTION_SETTLE")) {
                resultHandler.onSettleResult(resultCode, intent);
            } else if (action.equalsIgnoreCase("ACTION_GET_TPN")) {
                resultHandler.onAddGetTpnResult(resultCode, intent);
            } else if (action.equalsIgnoreCase("ACTION_ADJUST_TIP")) {
                resultHandler.onAdjustTipResult(resultCode, intent);
            } else if (action.equalsIgnoreCase("ACTION_ERROR_RESULT")) {
                // Error results carry no result code; only the intent is passed on.
                resultHandler.onErrorResult(intent);
            } else if (action.equalsIgnoreCase("ACTION_GET_DEVICE")) {
                resultHandler.onAddGetDeviceResult(resultCode, intent);
            } else {
                resultHandler.notifyError(209, "Invalid Action Data");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Objects.requireNonNull(transactionTypeRegistry);
            resultHandler.notifyError(207, "Unable to handle Callback data");
        }
    }

    @Override // app.view.OnApplyInsetsListener
    public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData windowInsets) {
        int requestCode = PreQRInfoActivity.REQUEST_CODE;
        EdgeInsets insetsInner = windowInsets.holder.getInsets(7);
        EdgeInsets insetsInner2 = windowInsets.holder.getInsets(8);
        view.setPadding(insetsInner.left, insetsInner.top, insetsInner.right, insetsInner2.bottom);
        return windowInsets;
    }

    @Override // com.brarovik.opc.mqtt.mgr.IMessageListener
    public final void onReceiver(String str) {
        int state = MQTTService.STATE;
        AppLogger.debugLog("receive mqtt msg：" + str);
        MqttMessageHandler.INSTANCE.handle(str);
    }
}
