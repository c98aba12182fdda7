package com.brarovik.util;

public final class NetworkTask implements Runnable {
    public final int mode;
    public final Object target;

    public NetworkTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Object target = this.target;
        // Mode 0 retries, mode 1 runs the check that checkConnectivity has started (it holds the
        // one-check lock), and any other mode notifies the callback.
        // The target must have the type that its mode casts to.
        switch (mode) {
            case 0:
                ((NetworkManager) target).checkConnectivity();
                return;
            case 1:
                ((NetworkManager) target).doCheckConnectivity((NetworkManager) target);
                return;
            default:
                NetworkConnectivityChecker.INSTANCE.checkConnectivity((NetworkConnectivityChecker.ConnectivityCallback) target);
                return;
        }
    }
}
