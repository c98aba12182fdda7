package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import app.payment.response.AppContextHolder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's client (a Google push service, not rebuilt here): the
 * members the app calls. getToken answers this installation's registration token, made once and
 * kept in the app's preferences; messages reach the app's FirebaseMessagingService as the
 * "com.google.firebase.MESSAGING_EVENT" intent a run sends. Named in the README.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        SharedPreferences prefs = AppContextHolder.getContext()
                .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }
}
