/*
 * One-shot reply slot: the latch opens once, then response is read.
 */
package brabeto;

import java.util.concurrent.CountDownLatch;

public final class PendingResponse {
    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile String response;
}
