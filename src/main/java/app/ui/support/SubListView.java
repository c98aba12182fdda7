/*
 * A read-only window of length elements over another list, starting at offset. Each index is
 * checked against the window, then shifted by offset before it reaches the backing list.
 */
package app.ui.support;

import app.payment.response.ResponseUtils;

import kotlin.jvm.internal.Intrinsics;

import app.logging.ErrorLogger;

import java.util.RandomAccess;

public final class SubListView extends DefaultAidlTimeoutQueryHelper implements RandomAccess {
    public final int length;
    public final DefaultAidlTimeoutQueryHelper list;
    public final int offset;

    public SubListView(DefaultAidlTimeoutQueryHelper defaultAidlTimeoutQueryHelper, int i, int i2) {
        Intrinsics.checkNotNullParameter(defaultAidlTimeoutQueryHelper, "list");
        this.list = defaultAidlTimeoutQueryHelper;
        this.offset = i;
        ResponseUtils.checkRangeBounds(i, i2, defaultAidlTimeoutQueryHelper.getSize());
        // Example: offset 2 and end 5 give length 3; get(0) reads list.get(2), and get(3) throws
        // even if the backing list is longer.
        this.length = i2 - i;
    }

    @Override
    public final int getSize() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        int i2 = this.length;
        if (i < 0 || i >= i2) {
            throw new IndexOutOfBoundsException(ErrorLogger.formatMessage("index: ", i, i2, ", size: "));
        }
        return this.list.get(this.offset + i);
    }
}
