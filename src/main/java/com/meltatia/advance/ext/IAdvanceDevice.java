package com.meltatia.advance.ext;

import android.content.Context;

/**
 * A manager of the vendor's system services: bound by open, released by close.
 */
public interface IAdvanceDevice {

    boolean open(Context context);

    void close();

    boolean isOpened();
}
