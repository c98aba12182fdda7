package com.brarovik.opc.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class TransactionResponseReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null intent or any other action is ignored.
    if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.brarovik.opc.TRANSACTION_RESPONSE")) {
      return;
    }

    // onReceive returns right after the launch; the job runs on the IO dispatcher and is not
    // awaited here.
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new app.transaction.TransactionResponseReceiver(intent, null));
  }

}
