/*
 * Bundles several unrelated callback roles into one class, chosen by the kind set at construction,
 * with the untyped fields data and extra holding whatever that role needs. Each method casts those
 * fields to the types its own role expects, so calling a method that does not match how the
 * instance was built fails with ClassCastException or NullPointerException. The roles include a
 * Retrofit callback for a prepaid card payment, a list click forwarder that skips header rows, a
 * database opener that wraps another opener with locking and initialization, mapping functions,
 * and a logger that writes to logcat and feeds a bounded queue drained by a writer thread. The
 * intent handlers turn activity results into PaymentCallback calls and report problems as
 * ErrorPayload JSON with numeric codes.
 */
package app.batch2;

import app.calendar.AppHelper;
import app.callback.PaymentCallback;
import app.core2.ChunkBuffer;
import app.core2.LogEntry;
import app.core2.LogLimits;
import app.core2.LogPosition;
import app.core2.LogQueue;
import app.core2.LogWriterThread;
import app.core2.ObjectHolder;
import app.db.Database;
import app.db.DatabaseConfig;
import app.db.DatabaseOpener;
import app.db.DatabaseSource;
import app.db.FileLockHolder;
import app.imaging.BitmapDecodeCallback;
import app.imaging.BitmapPool;
import com.google.gson.Gson;
import app.keepalive.AppLogger;
import app.net.ErrorPayload;
import app.net.ExceptionHolder;
import app.io.SizedBuffer;
import app.payment.TerminalModel;
import app.payment.XmlNode;
import app.payment.response.AppContextHolder;
import app.prepaid.ApiCallResult;
import app.provider.TimedValue;
import app.rx.BiMapper;
import app.rx.ClockHelper;
import app.rx.MapFunction;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskListener;
import app.transaction.TransactionTypeRegistry;
import app.ui.ItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.brarovik.opc.App;
import com.brarovik.opc.http.Bean;
import com.brarovik.opc.http.dto.PrepaidCardPayDto;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.NetworkManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResultHandler implements Callback, ItemClickListener, BitmapDecodeCallback, DatabaseOpener, MapFunction, TaskListener {
   // Selects which role this instance plays; data and extra hold that role's state.
   public final int kind;
   public Object data;
   public Object extra;

   /**
    * Kind 4 gets two SizedBuffer objects and kind 5 leaves both fields null. Every other kind gets
    * an empty list that addEntry appends to, plus the string "transaction" in extra, which
    * printLog would write as its app id.
    */
   public ResultHandler(int kind) {
      this.kind = kind;
      switch (kind) {
         case 4:
            this.data = new SizedBuffer(128, 0);
            this.extra = new SizedBuffer(256);
            return;
         case 5:
            return;
         default:
            this.data = new ArrayList<>();
            this.extra = "transaction";
            return;
      }
   }

   /**
    * Returns without logging when fallback is null or empty. Arguments are applied with
    * String.format only when at least one is given, so a message with a percent sign and no
    * arguments prints as is. The source position comes from the stack frame at index 5, which
    * depends on how many calls sit between the real caller and this method, so adding or removing
    * a wrapper shifts the reported location. A bad format string is reported under the LOGGER tag
    * instead of being thrown.
    */
   public void log(Context ctx, String tag, int level, String fallback, Object... fmt) {
      try {
         String msg = fallback != null && fallback.length() == 0 ? null : fallback;
         if (msg == null) {
            return;
         }

         if (fmt.length > 0) {
            msg = String.format(msg, fmt);
         }

         StackTraceElement[] stack = Thread.currentThread().getStackTrace();
         String file = stack[5].getClassName();
         String method = stack[5].getMethodName();
         String line = String.valueOf(stack[5].getLineNumber());
         this.printLog(ctx, new LogPosition(file, method, line), level, tag, msg);
      } catch (IllegalFormatException e) {
         Log.e("LOGGER", "Mistake in log format", e);
      }

   }

   /**
    * Kind 10 pairs the source with the current time in milliseconds from ClockHelper for the
    * stored TimeUnit. Every other kind hands extra and the source to the BiMapper in data, with
    * extra as the first argument.
    */
   @Override
   public Object apply(Object source) {
      switch (this.kind) {
         case 10:
            TimeUnit unit = (TimeUnit)this.data;
            long time = ClockHelper.toMillis(unit);
            return new TimedValue(source, time, unit);
         default:
            BiMapper function = (BiMapper)this.data;
            return function.apply(this.extra, source);
      }
   }

   @Override
   public void deliverBitmap(BitmapPool pool, Bitmap bitmap) {
      IOException exception = ((ExceptionHolder)this.extra).exception;
      if (exception != null) {
         if (bitmap != null) {
            pool.put(bitmap);
         }
         throw rethrow(exception);
      }
   }

   @Override
   public void updateLength() {
      ChunkBuffer buffer = (ChunkBuffer)this.data;
      synchronized (buffer) {
         buffer.length = buffer.bytes.length;
      }
   }

   @Override
   public Database openDatabase(String fileName) {
      try {
         DatabaseConfig config = (DatabaseConfig)this.extra;
         if (!fileName.equals(":memory:")) {
            fileName = config.configuration.context.getDatabasePath(fileName).getAbsolutePath();
         }

         // The file lock is only used for on-disk databases that are neither configuring nor initializing.
         FileLockHolder lockHolder = new FileLockHolder(fileName, !config.configuring && !config.initializing && !fileName.equals(":memory:"));
         ReentrantLock lock = lockHolder.lock;
         // The reentrant lock is held for the whole open, initialize or configure sequence and
         // released only in the finally at the end, so concurrent opens sharing this lock run one
         // at a time.
         lock.lock();
         try {
            ProcessFileLock fileLock = lockHolder.fileLock;
            if (fileLock != null) {
               try {
                  // A failure to take the file lock is wrapped in IllegalStateException naming the
                  // path before the wrapped opener is called.
                  fileLock.acquire();
               } catch (Throwable e) {
                  throw new IllegalStateException("Unable to open database '" + fileName
                        + "'. Was a proper path / name used in Room's database builder?", e);
               }
            }

            Database database;
            try {
               // initializing is true only while DatabaseConfig.initialize runs below. An open
               // that reaches this point in that window, which the reentrant lock allows on the
               // same thread, is rejected rather than recursing.
               if (config.initializing) {
                  throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
               }
               database = ((DatabaseOpener)this.data).openDatabase(fileName);
               // Without configuring, the full initialization runs with the flag set, and the flag
               // is cleared in finally even if initialization throws. With configuring, only
               // connection preparation, settings and the open listener run.
               if (!config.configuring) {
                  try {
                     config.initializing = true;
                     DatabaseConfig.initialize(config, database);
                  } finally {
                     config.initializing = false;
                  }
               } else {
                  config.prepareConnection(database);
                  DatabaseConfig.applyConnectionSettings(database);
                  config.openListener.onOpen(database);
               }
            } catch (Throwable e) {
               // On any failure the file channel is closed and cleared before the error is
               // rethrown, so a later attempt does not find a stale channel. The clearing sits in
               // finally so it happens even if close throws.
               if (fileLock != null) {
                  FileChannel channel = (FileChannel)fileLock.channel;
                  if (channel != null) {
                     try {
                        channel.close();
                     } finally {
                        fileLock.channel = null;
                     }
                  }
               }
               throw e;
            }

            // The same release runs after a successful open, so the file channel, and with it its
            // lock, is held only while the database is being opened and set up.
            if (fileLock != null) {
               FileChannel channel = (FileChannel)fileLock.channel;
               if (channel != null) {
                  try {
                     channel.close();
                  } finally {
                     fileLock.channel = null;
                  }
               }
            }
            return database;
         } finally {
            lock.unlock();
         }
      } catch (Throwable e) {
         // Checked exceptions, such as an IOException from closing the channel, leave through
         // rethrow unchanged, since this interface method declares none.
         throw rethrow(e);
      }
   }

   /**
    * Removes the completion source this instance was built with from the registry's pending map,
    * whatever task is passed in.
    */
   @Override
   public void unregister(Task task) {
      ((Map)((SharedRegistry)this.extra).pendingSources).remove((TaskCompletionSource)this.data);
   }

   /**
    * Null values are skipped, so no node is added for them. Each added node starts with an empty
    * map and an empty child list.
    */
   public final void addEntry(String key, String value) {
      if (value != null) {
         ((ArrayList)this.data).add(new XmlNode(key, value, new LinkedHashMap<>(), new ArrayList<>()));
      }

   }

   public final void printLog(Context contxt, LogPosition position, int level, String tag, String message) {
      // Messages under 4000 characters go out in one call. Level 7 is Android's ASSERT priority
      // and is sent through Log.wtf instead of Log.println.
      if (message.length() < 4000) {
         if (level == 7) {
            Log.wtf(tag, message);
         } else {
            Log.println(level, tag, message);
         }
      } else {
         // Print line by line, in pieces of at most 4000 characters.
         int length = message.length();
         int start = 0;
         while (start < length) {
            int lineEnd = message.indexOf('\n', start);
            if (lineEnd == -1) {
               lineEnd = length;
            }

            // When a slice reaches the line end, start jumps past the newline so it is not
            // printed. A 9000-character message with no newline prints as slices 0 to 4000, 4000
            // to 8000 and 8000 to 9000.
            while (true) {
               int end = Math.min(lineEnd, start + 4000);
               String part = message.substring(start, end);
               if (level == 7) {
                  Log.wtf(tag, part);
               } else {
                  Log.println(level, tag, part);
               }

               if (end >= lineEnd) {
                  start = end + 1;
                  break;
               }
               start = end;
            }
         }
      }

      ObjectHolder holder;
      // The shared ObjectHolder is created on first use under a lock on its class, so two threads
      // logging at once get the same instance.
      synchronized (ObjectHolder.class) {
         ObjectHolder instance = ObjectHolder.instance;
         holder = instance == null ? ObjectHolder.init(contxt) : instance;
      }
      // extra holds the app id here, as set by the String constructor.
      String appId = (String)this.extra;
      String levelName;
      // These are Android's Log priority numbers. Anything outside 2 to 7 is labelled VERBOSE.
      switch (level) {
         case 2:
            levelName = "VERBOSE";
            break;
         case 3:
            levelName = "DEBUG";
            break;
         case 4:
            levelName = "INFO";
            break;
         case 5:
            levelName = "WARN";
            break;
         case 6:
            levelName = "ERROR";
            break;
         case 7:
            levelName = "ASSERT";
            break;
         default:
            levelName = "VERBOSE";
      }

      String id = UUID.randomUUID().toString();
      String thread = Thread.currentThread().getName() + "(#" + Thread.currentThread().getId() + ")";
      String timestamp = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)).format(new Date());
      String entry = new LogEntry(position.file, position.method, position.line, levelName, id, message, timestamp, appId).toString();
      LogQueue logQueue = (LogQueue)holder.logQueue;
      // The first queued entry starts the writer thread. The started flag is checked and set under
      // the queue's lock so the thread starts only once.
      synchronized (logQueue) {
         if (!logQueue.started) {
            ((LogWriterThread)logQueue.writerThread).start();
            logQueue.started = true;
         }
      }

      ArrayBlockingQueue queue = (ArrayBlockingQueue)logQueue.queue;
      // Entries over 65536 characters are queued as consecutive slices of that size, with the
      // remainder last. For 140000 characters, count is 2 + 1 = 3, giving slices of 65536, 65536
      // and 8928.
      if (entry.length() > 65536) {
         int maxLength = LogLimits.maxMessageLength;
         int total = entry.length();
         String[] parts;
         if (total <= 65536) {
            parts = new String[]{entry};
         } else {
            ArrayList<String> list = new ArrayList<>();
            int count = total / 65536 + (total % 65536 > 0 ? 1 : 0);
            int offset = 0;
            for (int index = 0; index < count; index++) {
               list.add(index < count - 1 ? entry.substring(offset, offset + 65536) : entry.substring(offset));
               offset += 65536;
            }
            parts = list.toArray(new String[list.size()]);
         }

         for (String part : parts) {
            // When the bounded queue is full, the oldest item is dropped to make room. If the
            // retry still fails, for example because another thread took the freed slot, a
            // RuntimeException is thrown and this entry is lost.
            if (!queue.offer(part)) {
               Log.e("LogentriesAndroidLogger", "The queue is full - will try to drop the oldest message in it.");
               queue.poll();
               if (!queue.offer(part)) {
                  throw new RuntimeException("Logentries Buffer Queue Overflow. Message Dropped!");
               }
            }
         }
      } else if (!queue.offer(entry)) {
         Log.e("LogentriesAndroidLogger", "The queue is full - will try to drop the oldest message in it.");
         queue.poll();
         if (!queue.offer(entry)) {
            throw new RuntimeException("Logentries Buffer Queue Overflow. Message Dropped!");
         }
      }
   }

   /**
    * Serializes the code and message as an ErrorPayload and passes the resulting JSON object to
    * onPaymentResult. Nothing is sent when no callback is set, and a JSONException is printed
    * rather than thrown.
    */
   public final void notifyError(int key, String value) {
      try {
         String json = (new Gson()).serialize(new ErrorPayload(key, value));
         PaymentCallback callback = (PaymentCallback)this.data;
         if (callback != null) {
            callback.onPaymentResult(new JSONObject(json));
         }
      } catch (JSONException e) {
         e.printStackTrace();
         return;
      }

   }

   /**
    * Reports the network failure to the listener in extra as a result with no payload, the
    * reference string from data, an empty JSON body and the exception message. A fixed text is
    * used when the message is null.
    */
   @Override
   public void onFailure(Call call, Throwable t) {
      AppLogger.errorLogTagged("prepaidCardPay failed: " + t.getMessage(), "PrepaidCardPayCallback");
      String message = t.getMessage();
      String error = message == null ? "Prepaid card pay failed" : message;
      ApiCallResult result = new ApiCallResult((PrepaidCardPayDto)null, (String)this.data, "", error);
      ((Function1)this.extra).invoke(result);
   }

   @Override
   public void onItemClick(View view, int position) {
      int adapterPosition = position - ((SwipeRecyclerView)this.data).getHeaderCount();
      if (adapterPosition >= 0) {
         ((ResultHandler)((ItemClickListener)this.extra)).onItemClick(view, adapterPosition);
      }

   }

   @Override
   public void onResponse(Call call, Response response) {
      App app = App.instance;
      NetworkManager networkManager = AppContextHolder.getInstance().networkManager;
      if (networkManager != null) {
         networkManager.noticeAllListener(true);
      }

      Bean bean = (Bean)response.body();
      Function1 listener = (Function1)this.extra;
      String reference = (String)this.data;
      String error = null;
      // Retrofit gives a null body for non-successful HTTP responses. That case is reported as an
      // error with an empty JSON string.
      if (bean == null) {
         AppLogger.errorLogTagged("prepaidCardPay failed: empty response body", "PrepaidCardPayCallback");
         listener.invoke(new ApiCallResult((PrepaidCardPayDto)null, reference, "", "Prepaid card pay failed: empty response"));
      } else {
         String json = GsonUtils.getInstance().toJson(bean);
         PrepaidCardPayDto payData = (PrepaidCardPayDto)bean.getData();
         AppLogger.debugLogTagged("PrepaidCardPayCallback", "prepaidCardPay response: " + json);
         Integer code = bean.getCode();
         // Code 0 with data present gives no error. A null or non-zero code uses the server
         // message and falls back to a fixed text only when data is also missing. Code 0 without
         // data gives the "data is null" text. For code 5 with a null message and data present,
         // error stays null.
         if (code == null || code.intValue() != 0 || payData == null) {
            Integer code1 = bean.getCode();
            if (code1 == null || code1.intValue() != 0) {
               error = bean.getMsg();
               if (payData == null && error == null) {
                  error = "Prepaid card pay failed";
               }
            } else {
               error = "Prepaid card data is null";
            }
         }

         if (payData == null) {
            AppLogger.errorLogTagged("prepaidCardPay failed: code=" + bean.getCode() + " msg=" + error, "PrepaidCardPayCallback");
         }

         // Every non-null body reaches the listener together with the serialized bean, even when
         // an error text was set.
         listener.invoke(new ApiCallResult(payData, reference, json, error));
      }

   }

   /**
    * Builds the same JSON payload as notifyError but delivers it through onPaymentError. It does
    * nothing when data holds no callback.
    */
   public final void notifyCompletion(int key, String value) {
      try {
         if ((PaymentCallback)this.data != null) {
            JSONObject payload = new JSONObject((new Gson()).serialize(new ErrorPayload(key, value)));
            ((PaymentCallback)this.data).onPaymentError(payload);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         return;
      }

   }

   /**
    * Sends the code and message as JSON to onPaymentResult, the same call that notifyError builds.
    * It does nothing when data holds no callback.
    */
   public final void notifyResult(int key, String value) {
      try {
         if ((PaymentCallback)this.data != null) {
            JSONObject payload = new JSONObject((new Gson()).serialize(new ErrorPayload(key, value)));
            ((PaymentCallback)this.data).onPaymentResult(payload);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         return;
      }

   }

   public final void onAddTerminalResult(int key, Intent value) {
      if (key == 2) {
         new Gson();
         if (value.hasExtra("ADD_TERMINAL_RESULT")) {
            PayDataUtil.isNonEmptyText(value.getExtras().getString("ADD_TERMINAL_RESULT"));
         }
      }
   }

   /**
    * Each mismatch goes through notifyResult with its own code: 204 when key is not 2, 205 when
    * the ADJUST_TIP_DATA extra is missing, 202 when its text is empty, and 201 when no callback is
    * set. A result text that is not valid JSON raises JSONException, which is printed, so the
    * callback gets nothing.
    */
   public final void onAdjustTipResult(int key, Intent value) {
      try {
         if (key == 2) {
            new Gson();
            if (value.hasExtra("ADJUST_TIP_DATA")) {
               String result = value.getExtras().getString("ADJUST_TIP_DATA");
               if (PayDataUtil.isNonEmptyText(result)) {
                  PaymentCallback callback = (PaymentCallback)this.data;
                  if (callback != null) {
                     callback.onPaymentCancel(new JSONObject(result));
                  } else {
                     this.notifyResult(201, "Null launcher callback");
                  }
               } else {
                  this.notifyResult(202, "Null Transaction Result from the Client App");
               }
            } else {
               this.notifyResult(205, "Transaction Callback Mismatch");
            }
         } else {
            this.notifyResult(204, "Transaction Result Code Mismatch");
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Decodes the ERROR_RESULT extra into an ErrorPayload and forwards its code and message through
    * notifyError. A payload that decodes to null is reported as 201 and a missing extra as 203.
    */
   public final void onErrorResult(Intent data) {
      int code;
      String message;
      Gson codec = new Gson();
      if (data.hasExtra("ERROR_RESULT")) {
         ErrorPayload payload = (ErrorPayload)codec.deserialize(ErrorPayload.class, data.getExtras().getString("ERROR_RESULT"));
         if (payload != null) {
            code = payload.code;
            message = payload.message;
         } else {
            message = "Null launcher callback";
            code = 201;
         }
      } else {
         message = "Transaction Result KEY Mismatch";
         code = 203;
      }

      this.notifyError(code, message);
   }

   public final void onAddGetDeviceResult(int key, Intent value) {
      if (key == 2) {
         new Gson();
         if (value.hasExtra("ADD_GET_DEVICE_RESULT")) {
            PayDataUtil.isNonEmptyText(value.getExtras().getString("ADD_GET_DEVICE_RESULT"));
         }
      }
   }

   public final void onAddGetTpnResult(int key, Intent value) {
      if (key == 2) {
         new Gson();
         if (value.hasExtra("ADD_GET_TPN_RESULT")) {
            PayDataUtil.isNonEmptyText(value.getExtras().getString("ADD_GET_TPN_RESULT"));
         }
      }
   }

   public final void onSettleResult(int key, Intent value) {
      if (key == 2) {
         new Gson();
         if (value.hasExtra("SETTLE_RESULT")) {
            PayDataUtil.isNonEmptyText(value.getExtras().getString("SETTLE_RESULT"));
         }
      }
   }

   /**
    * Uses the same checks and codes as onAdjustTipResult, but reads the TRANS_RESULT extra. A
    * valid result is parsed as JSON and handed to onPaymentCancel.
    */
   public final void onTransResult(int key, Intent value) {
      try {
         if (key == 2) {
            new Gson();
            if (value.hasExtra("TRANS_RESULT")) {
               String result = value.getExtras().getString("TRANS_RESULT");
               if (PayDataUtil.isNonEmptyText(result)) {
                  PaymentCallback callback = (PaymentCallback)this.data;
                  if (callback != null) {
                     callback.onPaymentCancel(new JSONObject(result));
                  } else {
                     this.notifyResult(201, "Null launcher callback");
                  }
               } else {
                  this.notifyResult(202, "Null Transaction Result from the Client App");
               }
            } else {
               this.notifyResult(205, "Transaction Callback Mismatch");
            }
         } else {
            this.notifyResult(204, "Transaction Result Code Mismatch");
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Logs at level 2, Android's VERBOSE, under the terminal model's tag. This extra call level is
    * part of the stack depth that log relies on to find the caller's position.
    */
   public final void logTagged(Context context, String format, Object... args) {
      this.log(context, TerminalModel.logTag, 2, format, args);
   }

   /**
    * Stores data and extra exactly as given, for roles without a dedicated constructor.
    */
   public ResultHandler(Object data, int kind, Object extra) {
      this.kind = kind;
      this.data = data;
      this.extra = extra;
   }

   /**
    * Kind 11 is the role used by unregister, which removes source from the registry's pending map.
    */
   public ResultHandler(SharedRegistry registry, TaskCompletionSource source) {
      this.kind = 11;
      this.extra = registry;
      this.data = source;
   }

   /**
    * Kind 13 leaves data null and puts a new TransactionTypeRegistry in extra. The context
    * argument is not kept.
    */
   public ResultHandler(Context context) {
      this.kind = 13;
      this.data = null;
      this.extra = new TransactionTypeRegistry((byte)0, 1);
   }

   /**
    * Kind 9 wraps another opener: openDatabase delegates the raw open to actual and handles
    * locking and config around it.
    */
   public ResultHandler(DatabaseConfig config, DatabaseOpener actual) {
      this.kind = 9;
      this.extra = config;
      this.data = actual;
   }

   /**
    * Kind 0 keeps the DatabaseSource in data and a new PayDataUtil in extra.
    */
   public ResultHandler(DatabaseSource source) {
      this.kind = 0;
      this.data = source;
      this.extra = new PayDataUtil(0);
   }

   /**
    * Kind 1 is the logging role, with extra carrying the app id that printLog writes into each
    * entry.
    */
   public ResultHandler(String appId) {
      this.kind = 1;
      this.data = new AppHelper(1);
      this.extra = appId;
   }

   // Throws any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets the throwable escape as is. Callers write "throw rethrow(e)" so
      // the compiler treats the statement as ending the method.
      throw (T)thrown;
   }
}
