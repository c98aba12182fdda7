/*
 * Coroutine body that reads the session socket line by line as UTF-8, decodes each non-blank line
 * with the cashier secret and routes the result. Messages of type b, pr and ub go to the session's
 * handleMessage together with an action to run. Any other message completes the deferred waiting
 * in pendingReplies, looked up first by key and then by type. The loop ends only by throwing: an
 * IOException when the server closes the stream, or whatever the reading raises.
 */
package app.caltalix;

import app.keepalive.AppLogger;
import app.core3.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class ReadLoop extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CaltaLixSession owner;
   public final Socket socket;

   public ReadLoop(CaltaLixSession owner, Socket socket, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.socket = socket;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Only the session and socket carry over; the scope value passed in is not kept.
      return new ReadLoop(this.owner, this.socket, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ((ReadLoop)this.create((kotlinx.coroutines.CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      throw null;
   }

   // Reads lines from the socket until it closes and dispatches each decoded message.
   @Override
   public final Object invokeSuspend(Object result) {
      try {
         ResultKt.throwOnFailure(result);
         CaltaLixSession owner = this.owner;
         InputStream input = this.socket.getInputStream();
         Intrinsics.checkNotNullExpressionValue(input, "getInputStream(...)");
         Charset charset = Charsets.UTF_8;
         InputStreamReader streamReader = new InputStreamReader(input, charset);
         // Uses an 8192-char buffer; readLine blocks the running thread until a full line or the
         // end of the stream arrives.
         BufferedReader reader = new BufferedReader(streamReader, 8192);
         while (true) {
            String line = reader.readLine();
            // readLine gives null at end of stream, which becomes an IOException so that a closed
            // connection surfaces as a failure.
            if (line == null) {
               throw new IOException("Connection closed by server");
            }
            if (!StringsKt.isBlank(line)) {
               CaltaLixMessage message;
               try {
                  // The secret is read again for every line, so a changed config value applies
                  // from the next message on; a missing value becomes an empty string.
                  String secret = owner.cashierConfig.readString("CaltaLixAppSecret");
                  if (secret == null) {
                     secret = "";
                  }
                  message = AppUtils.decodeMessage(line, secret);
               } catch (Exception e) {
                  AppLogger.error("CaltaLixSession", "decode failed: ".concat(line), e);
                  continue;
               }
               // A null result is logged at debug level and skipped without waking any waiter.
               if (message == null) {
                  AppLogger.debug("CaltaLixSession", "recv ".concat(line));
                  continue;
               }
               AppLogger.debug("CaltaLixSession", "recv ".concat(message.toQueryString()));
               String type = message.type;
               switch (type) {
                  // Type b: handleMessage gets an action that sets the login state to
                  // IdleState.STOPPED.
                  case "b":
                     owner.handleMessage(message, new SessionAction(owner, 0));
                     continue;
                  // Type pr: the action completes the entry in pendingRequests that matches the
                  // message key.
                  case "pr": {
                     Function0 action = new MessageAction(message, 0, owner);
                     owner.handleMessage(message, action);
                     continue;
                  }
                  // Type ub: the action launches a SessionRunCoroutine on the session scope.
                  case "ub": {
                     Function0 action = new SessionAction(owner, 1);
                     owner.handleMessage(message, action);
                     continue;
                  }
                  default:
                     break;
               }
               // Replies are matched by key first, then by message type.
               ConcurrentHashMap pending = owner.pendingReplies;
               String key = message.key;
               kotlinx.coroutines.CompletableDeferred waiting;
               // Example: a reply with key 7 and type q completes the waiter stored under 7; with
               // no such entry or no key, the waiter stored under q is used instead. Each waiter
               // is removed as it is taken, so this map completes it at most once.
               if (key == null || (waiting = (kotlinx.coroutines.CompletableDeferred)pending.remove(key)) == null) {
                  waiting = (kotlinx.coroutines.CompletableDeferred)pending.remove(type);
               }
               if (waiting == null) {
                  AppLogger.warn("CaltaLixSession", "unexpected message ".concat(type));
               }
               if (waiting != null) {
                  waiting.complete(message);
               }
            }
         }
      } catch (Throwable thrown) {
         // Any failure, checked or not, is rethrown unchanged, so the coroutine ends with the
         // original exception.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Casting through an unchecked type parameter lets a checked Throwable leave a method that
    * declares none; the RuntimeException return type lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
