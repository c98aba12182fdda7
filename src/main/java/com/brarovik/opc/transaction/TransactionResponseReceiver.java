package com.brarovik.opc.transaction;

import app.coroutine.Context2;
import coroutine.ContextElementKey;
import app.coroutine.IoDispatchers;
import transaction.ResponseIntentJob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import runtime.Intrinsics;

import concurrent.CoroutineDispatchers;
import concurrent.CoroutineJob;
import concurrent.CoroutineStartMode;
import concurrent.CoroutineUtils;
import concurrent.StandaloneCoroutine;

import scheduling.CoroutineDispatcher;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class TransactionResponseReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null intent or any other action is ignored.
    if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.brarovik.opc.TRANSACTION_RESPONSE")) {
      return;
    }

    // Inlined coroutine launch that runs the response job
    Context2 emptyCoroutineContext = CoroutineDispatchers.emptyContext;
    ResponseIntentJob block = new ResponseIntentJob(intent, null);
    IoDispatchers dispatchers = IoDispatchers.instance;
    Context2 newContext;
    CoroutineDispatcher oldContext2;
    CoroutineJob standaloneCoroutine;
    CoroutineStartMode coroutineStart;
    // 2 & 1 is 0, so emptyContext is kept unchanged. The dispatcher enters only through
    // newCoroutineContext.
    emptyCoroutineContext = ((2 & 1) != 0) ? dispatchers : emptyCoroutineContext;
    CoroutineStartMode start = CoroutineStartMode.DEFAULT;
    newContext = CoroutineUtils.newCoroutineContext(dispatchers, emptyCoroutineContext, true);
    oldContext2 = CoroutineDispatchers.unconfined;
    // If the merged context holds no element under ContextElementKey.key, the unconfined
    // dispatcher is added.
    if (newContext != oldContext2 && newContext.get(ContextElementKey.key) == null) {
      newContext = newContext.plus(oldContext2);
    }
    coroutineStart = CoroutineStartMode.DEFAULT;

    // onReceive returns right after start. The response job is not awaited.
    standaloneCoroutine = new StandaloneCoroutine(newContext, true);
    standaloneCoroutine.start(coroutineStart, standaloneCoroutine, block);
  }

}
