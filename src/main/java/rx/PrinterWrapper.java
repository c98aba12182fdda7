package rx;

import com.tx.printlib.Wrapper;

/**
 * The USB printer library's calls on an object: each goes to the static native of the same name.
 */
public final class PrinterWrapper {

    public void init() {
        Wrapper.init();
    }

    public void outputString(byte[] text) {
        Wrapper.outputString(text);
    }

    public void newline() {
        Wrapper.newline();
    }

    public boolean printBarcode(int type, byte[] data) {
        return Wrapper.printBarcode(type, data);
    }

    public void resetFont() {
        Wrapper.resetFont();
    }
}
