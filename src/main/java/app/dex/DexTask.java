/*
 * Runs one deferred action chosen by mode, after casting the shared target to the type that mode
 * expects. Modes 0 and 1 serve the DEX screen: mode 0 appends a reading status, and mode 1 reads a
 * raw resource and copies the evadts resource into the output file. Modes 5, 15, 16 and 20 repost
 * this same instance, forming loops that stop only when their guard fails. Mode 7 blocks until its
 * thread is interrupted. The other modes are one-shot UI, lifecycle, wake lock, texture or
 * connection callbacks.
 */
package app.dex;

import app.anim.AnimatedLayout;
import app.anim.AnimationParams;
import app.anim.DotAnimator;
import app.batch2.DialogCallback;
import app.cipher.Cipher2;
import app.client.ClientBuilder;
import app.client.ConnectionClient;
import app.client.EventPublisher;
import app.core2.ManagedResource;
import app.core2.ToStringHelper;
import app.drag.SheetDragHelper;
import app.drawable.ToggleDrawable;
import app.fragment.DeferredFragment;
import app.fragment.DragStateView;
import app.home.TimeZoneFragment;
import app.ref.RefHolder;
import app.scroll.ScrollController;
import app.scroll.ScrollerState;
import app.serial.SerialCodec;
import app.session.ClientWrapper;
import app.sheet.BottomSheetSettler;
import app.support.StatusResult;
import app.tasks.ListenerDispatcher;
import app.tasks.SessionHandler;
import app.tasks.TaskCompletionSource;
import app.text2.StringUtils2;
import app.texture.TextureHolder;
import app.view.ViewTagStore;
import app.wakelock.WakeLockHolder;
import app.widget.MenuPresenter;
import app.widget.StateView;
import device.DeviceConnection;
import rx.ObserverWrapper;
import validation.ValidationTextWatcher;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brarovik.opc.dex.DexActivity;
import com.brarovik.opc.ui.views.textinput.WizarTextInputLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class DexTask implements Runnable {
    /**
     * Selects the branch in run, and each value expects a different target type.
     */
    public final int mode;
    /**
     * Cast in run to the type the mode needs, so a mode paired with the wrong target throws
     * ClassCastException.
     */
    public final Object target;

    public DexTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public void run() {
        switch (this.mode) {
            // Appends the status to the activity's accumulated output text and shows the whole
            // text, so earlier lines such as the handshake message stay visible.
            case 0:
                DexActivity dexActivity = ((HandshakeDelayTask) this.target).owner.activity;
                dexActivity.outputText = ToStringHelper.concat(new StringBuilder(), dexActivity.outputText, "reading...\n");
                dexActivity.titleText.setText(dexActivity.outputText);
                return;
            case 1:
                DexActivity dexActivity2 = ((HandshakeDelayTask) this.target).owner.activity;
                File outputFile = DexActivity.OUTPUT_FILE;
                ArrayList<String> lines = new ArrayList<>();
                // Reads the raw resource with this numeric id line by line into a list. The list
                // is filled but never used after this loop.
                InputStream openRawResource = dexActivity2.getResources().openRawResource(2131689472);
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource))) {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        lines.add(readLine);
                        // Passes each line with its 1-based position, taken from the list size
                        // right after adding it, so the first line is passed as 1.
                        SerialCodec.dumpSerialFrame(lines.size(), readLine);
                    }
                } catch (IOException readError) {
                    readError.printStackTrace();
                }
                DexActivity dexActivity3 = ((HandshakeDelayTask) this.target).owner.activity;
                dexActivity3.getClass();
                // Copy the bundled "evadts" raw resource into the output file
                try {
                    // The evadts resource is looked up by name in this package, then copied line
                    // by line. Both streams are closed by try-with-resources even if a write
                    // fails.
                    int identifier = dexActivity3.getResources().getIdentifier("evadts", "raw", dexActivity3.getPackageName());
                    try (BufferedReader rawReader = new BufferedReader(new InputStreamReader(dexActivity3.getResources().openRawResource(identifier)));
                         OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(DexActivity.OUTPUT_FILE))) {
                    while (true) {
                        String line = rawReader.readLine();
                        if (line == null) {
                            break;
                        }
                        writer.write(line);
                        // A newline follows every line, so the output file ends with one even when
                        // the resource did not.
                        writer.write("\n");
                    }
                    }
                    return;
                } catch (Exception copyError) {
                    copyError.printStackTrace();
                }
                return;
            case 2:
                WakeLockHolder wakeLockHolder = (WakeLockHolder) this.target;
                // The check and release happen under the holder's lock so that a concurrent
                // release cannot interleave with the force release.
                synchronized (wakeLockHolder.lock) {
                    if (wakeLockHolder.isHeld()) {
                        Log.e("WakeLock", wakeLockHolder.tag + " ** IS FORCE-RELEASED ON TIMEOUT **");
                        wakeLockHolder.forceRelease();
                        // If the lock is still held after forceRelease, the state is set to 1 and
                        // release is called as a second attempt.
                        if (wakeLockHolder.isHeld()) {
                            wakeLockHolder.state = 1;
                            wakeLockHolder.release();
                        }
                    }
                }
                return;
            case 3:
                int[] textureIds = new int[1];
                TextureHolder textureHolder = (TextureHolder) this.target;
                textureIds[0] = textureHolder.textureId;
                // GLES20 calls act on the GL context current on the calling thread, so this must
                // run on the thread that owns the texture's context.
                GLES20.glDeleteTextures(1, textureIds, 0);
                // -1 marks that the holder no longer has a texture to delete.
                textureHolder.textureId = -1;
                return;
            case 4:
                ListenerDispatcher listenerDispatcher = (ListenerDispatcher) this.target;
                // The dispatch runs under the dispatcher's lock, and a null handler is skipped.
                synchronized (listenerDispatcher.lock) {
                    SessionHandler sessionHandler = (SessionHandler) listenerDispatcher.target;
                    if (sessionHandler != null) {
                        sessionHandler.dispatch();
                    }
                }
                return;
            case 5:
                ScrollController scrollController = (ScrollController) this.target;
                // The scroll loop continues only while animating is set. Clearing it, or the
                // finish check below, ends the loop because nothing reposts.
                if (scrollController.animating) {
                    // A restart resets the scroller clock to now, with no finish time and a
                    // starting velocity of 0.5, before the delta is computed.
                    if (scrollController.restart) {
                        scrollController.restart = false;
                        ScrollerState scrollerState = scrollController.scroller;
                        scrollerState.getClass();
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollerState.startTime = currentAnimationTimeMillis;
                        scrollerState.finishTime = -1L;
                        scrollerState.lastTime = currentAnimationTimeMillis;
                        scrollerState.velocity = 0.5f;
                    }
                    // Stops when a finish time is set and now is past finishTime + duration, or
                    // when canScroll returns false.
                    if (!((scrollController.scroller.finishTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollController.scroller.finishTime + scrollController.scroller.duration) && scrollController.canScroll())) {
                        scrollController.animating = false;
                        return;
                    }
                    if (scrollController.cancelPending) {
                        scrollController.cancelPending = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is MotionEvent.ACTION_CANCEL; sending it once cancels the
                        // view's current touch handling before auto-scrolling, and the event is
                        // recycled after use.
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        scrollController.view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    ScrollerState scrollerState2 = scrollController.scroller;
                    // A lastTime of 0 means the scroller was never started, and this case is
                    // reported by the exception below.
                    if (scrollerState2.lastTime != 0) {
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float interpolate = scrollerState2.interpolate(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - scrollerState2.lastTime;
                        scrollerState2.lastTime = currentAnimationTimeMillis2;
                        // The speed factor 4i - 4i² is 0 at i = 0 and i = 1 and peaks at 1 when i
                        // = 0.5. For example, 16 ms elapsed at i = 0.5 gives a distance of 16,
                        // which is then multiplied by scale.
                        float distance = elapsed * ((4.0f * interpolate) + ((-4.0f) * interpolate * interpolate));
                        scrollController.listView.scrollListBy((int) (distance * scrollerState2.scale));
                        View view = scrollController.view;
                        WeakHashMap weakHashMap = ViewTagStore.tags;
                        // Reposts itself for the next animation frame, so the scroll repeats each
                        // frame until one of the stop checks returns.
                        view.postOnAnimation(this);
                        return;
                    }
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                return;
            case 6:
                BottomSheetSettler bottomSheetSettler = (BottomSheetSettler) this.target;
                // Clearing pending first lets a new settle request be queued while this one runs.
                bottomSheetSettler.pending = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) bottomSheetSettler.sheet;
                SheetDragHelper sheetDragHelper = bottomSheetBehavior.viewDragHelper;
                // While the drag helper is still dragging, the settle is requested again.
                // Otherwise, a sheet in state 2 is moved straight to the target state.
                if (sheetDragHelper != null && sheetDragHelper.isDragging()) {
                    bottomSheetSettler.settle(bottomSheetSettler.state);
                    return;
                } else if (bottomSheetBehavior.state == 2) {
                    bottomSheetBehavior.setStateInternal(bottomSheetSettler.state);
                    return;
                } else {
                    return;
                }
            case 7:
                DialogCallback dialogCallback = (DialogCallback) this.target;
                dialogCallback.getClass();
                // Runs until interrupted. It blocks on the reference queue and releases each holder as it
                // is enqueued, so it needs a thread of its own.
                while (true) {
                    try {
                        dialogCallback.release((RefHolder) ((ReferenceQueue) dialogCallback.queue).remove());
                    } catch (InterruptedException interrupted) {
                        // Restores the interrupt flag before leaving so that code up the stack can
                        // still see the interruption.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 8:
                ((SheetDragHelper) this.target).setState(0);
                return;
            case 9:
                DeferredFragment deferredFragment = (DeferredFragment) this.target;
                // Pending actions run only while the fragment is resumed. If it is not resumed,
                // the list is kept for a later run.
                if (deferredFragment.isResumed()) {
                    ArrayList<Runnable> pendingActions = deferredFragment.pendingActions;
                    if (pendingActions != null) {
                        if (!pendingActions.isEmpty()) {
                            for (Runnable action : pendingActions) {
                                action.run();
                            }
                        }
                        // The list is dropped after running, so each queued action runs at most
                        // once.
                        deferredFragment.pendingActions = null;
                        return;
                    }
                    return;
                }
                return;
            case 10:
                ((DragStateView) this.target).setDragState(0);
                return;
            case 11:
                try {
                    // Only two errors, matched by their exact message text, are swallowed: a state
                    // change after onSaveInstanceState and a missing host handler. Any other
                    // exception is rethrown.
                    ComponentActivity.access$001((ComponentActivity) this.target);
                    return;
                } catch (IllegalStateException stateError) {
                    if (TextUtils.equals(stateError.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw stateError;
                } catch (NullPointerException nullError) {
                    if (TextUtils.equals(nullError.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw nullError;
                }
            case 12:
                LiveData liveData = (LiveData) this.target;
                Object pendingData;
                // The pending value is taken and reset to NOT_SET under the data lock, so a value
                // posted later starts a fresh pending slot. setValue then runs outside the lock.
                synchronized (liveData.mDataLock) {
                    pendingData = liveData.mPendingData;
                    liveData.mPendingData = LiveData.NOT_SET;
                }
                liveData.setValue(pendingData);
                return;
            case 13:
                RequestManager requestManager = (RequestManager) this.target;
                // Registers the request manager as a listener on its own lifecycle.
                requestManager.lifecycle.addListener(requestManager);
                return;
            case 14:
                ((ToggleDrawable) this.target).setChecked(true);
                ((ToggleDrawable) this.target).invalidateSelf();
                return;
            case 15:
                int refreshState = TimeZoneFragment.REFRESH_STATE;
                TimeZoneFragment timeZoneFragment = (TimeZoneFragment) this.target;
                timeZoneFragment.refreshTime();
                // Refreshes the time, then reposts itself every 1000 ms through the fragment's
                // handler, with no stop condition in this code.
                timeZoneFragment.handler.postDelayed(this, 1000L);
                return;
            case 16:
                ManagedResource managedResource = (ManagedResource) this.target;
                managedResource.updateTimeText();
                // The delay is 60000 - now % 60000 ms. For example, 45000 ms into a minute gives a
                // next run in 15000 ms. The delay is never 0, so an exact minute boundary waits a
                // full 60000 ms.
                long currentTimeMillis = System.currentTimeMillis();
                // Reschedule at the start of the next full minute
                ((Handler) managedResource.state).postDelayed(this, ((60000 - (currentTimeMillis % 60000)) + currentTimeMillis) - currentTimeMillis);
                return;
            // Drops the view's drawable, then refreshes its drawable state so the change takes
            // effect.
            case 17:
                ((StateView) this.target).drawable = null;
                ((StateView) this.target).drawableStateChanged();
                return;
            case 18:
                // Shows the overflow menu only if both the toolbar's menu view and its presenter
                // exist, and otherwise does nothing.
                ActionMenuView actionMenuView = ((Toolbar) this.target).mMenuView;
                if (actionMenuView != null) {
                    MenuPresenter menuPresenter = actionMenuView.mPresenter;
                    if (menuPresenter != null) {
                        menuPresenter.showOverflowMenu();
                        return;
                    }
                    return;
                }
                return;
            case 19:
                // Fails the pending call with a TIMEOUT IOException and logs only when
                // trySetException returns true.
                if (((TaskCompletionSource) this.target).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 20:
                if (((DotAnimator) this.target).running) {
                    DotAnimator dotAnimator = (DotAnimator) this.target;
                    // The dot count cycles 0, 1, 2, 3, 0: from 3 the index becomes (3 + 1) % 4 =
                    // 0. The text is reposted every 500 ms while running is set.
                    int nextIndex = (dotAnimator.dotIndex + 1) % 4;
                    dotAnimator.dotIndex = nextIndex;
                    dotAnimator.textView.setText(dotAnimator.baseText + StringUtils2.repeat(nextIndex, "."));
                    ((DotAnimator) this.target).handler.postDelayed(this, 500L);
                    return;
                }
                return;
            case 21:
                AnimatedLayout animatedLayout = (AnimatedLayout) this.target;
                int animationState = animatedLayout.animationState;
                // The animation starts only from state 0 with the layout enabled. Setting state 1
                // afterwards keeps a second run from restarting it.
                if (animationState == 0) {
                    if (animationState == 0) {
                        if (animatedLayout.enabled) {
                            if (animatedLayout.animator.isRunning()) {
                                animatedLayout.animator.cancel();
                            }
                            animatedLayout.animationState = 1;
                            AnimationParams.apply(animatedLayout.firstParams, animatedLayout.config);
                            AnimationParams.apply(animatedLayout.secondParams, animatedLayout.config);
                            // With flag set, the second params start and end at the same start
                            // value. Otherwise, they take the fallback start, the fallback value
                            // and the scale.
                            if (animatedLayout.flag) {
                                AnimationParams secondParams = animatedLayout.secondParams;
                                int start = animatedLayout.start;
                                secondParams.start = start;
                                secondParams.value = animatedLayout.value;
                                secondParams.end = start;
                            } else {
                                AnimationParams secondParams = animatedLayout.secondParams;
                                secondParams.start = animatedLayout.fallbackStart;
                                secondParams.value = animatedLayout.fallbackValue;
                                secondParams.scale = animatedLayout.scale;
                            }
                            animatedLayout.animator.start();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Clears the validation error on the text input layout without changing focus.
            case 22:
                ((WizarTextInputLayout) ((ValidationTextWatcher) this.target).view).setErrorNotChangeOfFocus(null);
                return;
            // Clears the error shown on the EditText.
            case 23:
                ((EditText) ((ValidationTextWatcher) this.target).view).setError(null);
                return;
            case 24:
                ((ConnectionClient) this.target).disconnect();
                return;
            case 25:
                // Renames the connection with its class name and a signed-out disconnect note.
                DeviceConnection deviceConnection = ((ConnectionClient) ((ClientWrapper) this.target).client).connection;
                StringBuilder sb = new StringBuilder();
                sb.append(deviceConnection.getClass().getName());
                sb.append(" disconnecting because it was signed out.");
                deviceConnection.setName(sb.toString());
                return;
            // Publishes a StatusResult built with code 4 to the publisher's subject.
            case 26:
                ((EventPublisher) this.target).subject.publish(new StatusResult(4));
                return;
            case 27:
                throw null;
            default:
                // The observer is completed first, and the finally block disposes the subscription
                // even if onComplete throws.
                try {
                    ((ObserverWrapper) this.target).observer.onComplete();
                    return;
                } finally {
                    ((ObserverWrapper) this.target).disposable.dispose();
                }
        }
    }

    public DexTask(ClientBuilder clientBuilder, Cipher2 cipher) {
        this.mode = 27;
        this.target = cipher;
    }
}
