/*
 * Background step of the DEX handshake started by DexClickListener. It sleeps, then hands work to
 * the activity's UI thread: showReading after 2 seconds for mode 0, and copyAuditFile after 20
 * seconds for any other mode.
 */
package app.dex;

public final class HandshakeDelayTask implements Runnable {
    public final int mode;
    public final DexClickListener owner;

    public HandshakeDelayTask(DexClickListener dexClickListener, int mode) {
        this.mode = mode;
        this.owner = dexClickListener;
    }

    public void run() {
        switch (this.mode) {
            case 0:
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException interrupted) {
                    // An interrupted sleep is only printed; the UI action still runs, just earlier
                    // than planned.
                    interrupted.printStackTrace();
                }
                this.owner.activity.runOnUiThread(this.owner.activity::showReading);
                return;
            default:
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException interrupted) {
                    interrupted.printStackTrace();
                }
                this.owner.activity.runOnUiThread(this.owner.activity::copyAuditFile);
                return;
        }
    }
}
