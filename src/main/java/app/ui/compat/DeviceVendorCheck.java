/*
 * Lazily computes one device check, chosen by vendorType, and caches the Boolean so get evaluates
 * it at most once per instance. get uses double-checked locking: the volatile initialized flag
 * lets readers skip the lock once it is set. cachedResult is written before initialized, so a
 * reader that sees true also sees the result.
 */
package app.ui.compat;

import android.os.Build;
import android.text.TextUtils;

/**
 * 기기 제조사/보드 판별 결과를 한 번만 계산해 캐시한다.
 * 0: Flyme, 1: 보드 이름 목록, 2: Xiaomi, 그 외: Essential
 */
public final class DeviceVendorCheck {
    public volatile boolean initialized;
    public Object cachedResult;
    public final int vendorType;

    public DeviceVendorCheck(int type) {
        this.vendorType = type;
        this.initialized = false;
    }

    public final Boolean evaluate() {
        switch (vendorType) {
            case 0:
                RetrofitClient.ensureLoaded();
                // A null or empty brand gives false before contains is reached.
                return (!TextUtils.isEmpty(RetrofitClient.brand)) && RetrofitClient.brand.contains("flyme");

            case 1:
                RetrofitClient.ensureLoaded();
                String[] b = RetrofitClient.boardNames;
                RetrofitClient.ensureLoaded();
                String target = Build.BOARD;
                if (target != null) {
                    // Only the first four entries of boardNames are compared, so the array must
                    // hold at least four or this throws ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < 4; i++) {
                        if (target.equals(b[i])) {
                            return true;
                        }
                    }
                }
                // With no board match, the answer comes from keyHolder, whose value must be a
                // non-null Boolean or the unboxing throws.
                return (boolean) (Boolean) RetrofitClient.keyHolder.get();


            case 2:
                return Build.MANUFACTURER.toLowerCase().equals("xiaomi");

        }
        return RetrofitClient.model.contains("essential");
    }

    public final Object get() {
        Object result;
        if (initialized) {
            return cachedResult;
        }
        synchronized (this) {
            if (!initialized) {
                result = this.evaluate();
                cachedResult = result;
                initialized = true;
            } else {
                result = cachedResult;
            }
        }

        return result;
    }

}
