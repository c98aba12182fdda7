package com.brarovik.opc.transaction;

import app.coroutine.Context2;
import coroutine.ContextElementKey;
import app.coroutine.IoDispatchers;
import app.transaction.ServiceIntentJob;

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
public final class TransactionRequestReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null intent or any other action is ignored.
    if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.brarovik.opc.TRANSACTION_REQUEST")) {
      return;
    }

    // Inlined coroutine launch that runs the request job
    Context2 emptyCoroutineContext = CoroutineDispatchers.emptyContext;
    ServiceIntentJob block = new ServiceIntentJob(intent, null);
    IoDispatchers dispatchers = IoDispatchers.instance;
    // 2 & 1 is 0, so the ternary always keeps emptyContext. The IO dispatcher reaches the job only
    // through the first argument to newCoroutineContext.
    emptyCoroutineContext = ((2 & 1) != 0) ? dispatchers : emptyCoroutineContext;

    CoroutineStartMode start = CoroutineStartMode.DEFAULT;
    Context2 newContext;
    CoroutineDispatcher oldContext2;
    CoroutineJob standaloneCoroutine;
    newContext = CoroutineUtils.newCoroutineContext(dispatchers, emptyCoroutineContext, true);
    oldContext2 = CoroutineDispatchers.unconfined;
    // If the merged context holds no element under ContextElementKey.key, the unconfined
    // dispatcher is added.
    if (newContext != oldContext2 && newContext.get(ContextElementKey.key) == null) {
      newContext = newContext.plus(oldContext2);
    }
    CoroutineStartMode coroutineStart = CoroutineStartMode.DEFAULT;

    // onReceive returns right after start. The job runs on its own and is not awaited here.
    standaloneCoroutine = new StandaloneCoroutine(newContext, true);
    standaloneCoroutine.start(coroutineStart, standaloneCoroutine, block);
  }

}
