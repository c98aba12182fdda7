package app.batch2;

import app.api.OpcInitHelper;
import app.keepalive.AppLogger;

import com.brarovik.opc.R;
import com.brarovik.util.ToastUtil;

import com.meltatia.hsm.HSMDevice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.functions.Function0;

/**
 * R8-merged callback; kind 3 is the init call's Retrofit callback (OpcInitHelper.requestInitAsync):
 * the answer goes to handleInitResponse with the HSM device and the request's JSON, and the
 * helper's latch is released whatever happens, so the next init can start.
 */
public final class InitCallback implements Callback<String> {
    public final Object receiver;
    public final Object arg;
    public final Object extra;
    public final int kind;

    public InitCallback(Object receiver, Object arg, Object extra, int kind) {
        this.receiver = receiver;
        this.arg = arg;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        OpcInitHelper helper = (OpcInitHelper) receiver;
        try {
            helper.handleInitResponse((HSMDevice) arg, (String) extra, response);
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("OpcInitHelper", "init response failed", e);
        } finally {
            helper.releaseLatch();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        AppLogger.errorLogWithThrowable("OpcInitHelper", "init request failed", t);
        ((OpcInitHelper) receiver).releaseLatch();
    }

    /**
     * Kind 14, the staffed password check that PasswordDialog reports to: receiver is the expected
     * password, extra the guarded action (a Function0), run only when the entered text matches.
     */
    public void onPasswordEntered(String password) {
        if (password.equals(receiver)) {
            ((Function0) extra).invoke();
        } else {
            ToastUtil.show(R.string.txt_password_wrong);
        }
    }
}
