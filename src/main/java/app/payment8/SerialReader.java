/*
 * Abstracts reading len bytes into buf at off, with a millisecond timeout.
 */
package app.payment8;

public interface SerialReader {
    int read(int off, int len, int timeoutMs, byte[] buf);
}
