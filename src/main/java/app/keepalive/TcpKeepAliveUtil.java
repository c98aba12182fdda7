/*
 * Turns on TCP keepalive for a socket and tunes its idle time, probe interval and probe count.
 * enableKeepAlive first unwraps wrapper sockets with unwrapSocket, then uses findField to read the
 * innermost socket's impl object and that object's fd field by reflection, and hands the
 * FileDescriptor to applyKeepAlive. applyKeepAlive sets the three options through SocketOptions on
 * SDK 26 and later; otherwise it extracts the integer descriptor and calls the native helper.
 * Failures in enableKeepAlive are logged and reported as false instead of being thrown.
 */
package app.keepalive;

import D7.m_2;

import N6.i_2;

import android.os.Build;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.brarovik.payment.components.util.TcpKeepAliveNative;

import sockets.SocketOptions;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.IdentityHashMap;

public final class TcpKeepAliveUtil {
    private static final String TAG = "TcpKeepAliveUtil";
    /**
     * Fixed tuning that enableKeepAlive passes on: after 300 idle seconds, probes go out every 30
     * seconds, and 3 unanswered probes end the connection.
     */
    private static final int DEFAULT_KEEPALIVE_INTERVAL_SECONDS = 30;
    private static final int DEFAULT_KEEPALIVE_PROBES = 3;
    private static final int KEEPALIVE_IDLE_SECONDS = 300;

    /**
     * Returns true only when the three options were set on the descriptor; setKeepAlive(true)
     * alone does not count, so a socket whose descriptor can't be reached still has keepalive on
     * but returns false.
     */
    public static boolean enableKeepAlive(Socket socket) {
        boolean applied = false;
        try {
            socket.setKeepAlive(true);
            Socket unwrapped = unwrapSocket(socket);
            // The lookup walks the unwrapped socket's class chain, so an impl field declared in a
            // superclass is found too.
            Field implField = findField(unwrapped.getClass(), "impl");
            Object impl = null;
            if (implField != null) {
                try {
                    impl = implField.get(unwrapped);
                } catch (Throwable th) {
                    impl = m_2.l(th);
                }
                // An i_2 result counts as no value, which leaves impl null and skips the fd
                // lookup.
                if (impl instanceof i_2) {
                    impl = null;
                }
            }
            Field fdField = impl != null ? findField(impl.getClass(), "fd") : null;
            Object fdValue = null;
            if (fdField != null) {
                try {
                    fdValue = fdField.get(impl);
                } catch (Throwable th) {
                    fdValue = m_2.l(th);
                }
                if (fdValue instanceof i_2) {
                    fdValue = null;
                }
            }
            // Anything other than a FileDescriptor, including a missing field, ends the attempt
            // with a warning and false.
            FileDescriptor fileDescriptor = fdValue instanceof FileDescriptor ? (FileDescriptor) fdValue : null;
            if (fileDescriptor == null) {
                AppLogger.warnLogTagged(TAG, "apply keepalive failed: file descriptor not found");
                return applied;
            }
            applied = applyKeepAlive(fileDescriptor, KEEPALIVE_IDLE_SECONDS, DEFAULT_KEEPALIVE_INTERVAL_SECONDS, DEFAULT_KEEPALIVE_PROBES);
            return applied;
        } catch (Throwable e) {
            AppLogger.warnLogTagged(TAG, "apply keepalive failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns true when all three options were applied; it declares ErrnoException for the option
     * calls made on the API 26 path.
     */
    public static boolean applyKeepAlive(FileDescriptor fd, int idleSeconds, int intervalSeconds, int probeCount) throws ErrnoException {
        // From API 26 the FileDescriptor object itself is passed to the option setters at the
        // IPPROTO_TCP level.
        if (Build.VERSION.SDK_INT >= 26) {
            int level = OsConstants.IPPROTO_TCP;
            SocketOptions.setTcpKeepIdle(fd, level, idleSeconds);
            SocketOptions.setTcpKeepInterval(fd, level, intervalSeconds);
            SocketOptions.setTcpKeepCount(fd, level, probeCount);
            AppLogger.infoLogTagged("keepalive applied by os api: idle=" + idleSeconds + ", intvl=" + intervalSeconds + ", cnt=" + probeCount, TAG);
            return true;
        }
        // Older releases: read the raw int descriptor by reflection and configure it natively
        Integer fdInt = null;
        // Tries descriptor first and fd second, and the first field holding an Integer wins; for
        // example descriptor = 42 gives fdInt 42 without reading fd.
        String[] fieldNames = {"descriptor", "fd"};
        int index = 0;
        while (true) {
            // Both names tried without an Integer means there is no usable descriptor number.
            if (index >= 2) {
                fdInt = null;
                break;
            }
            Field field = findField(FileDescriptor.class, fieldNames[index]);
            if (field != null) {
                Object value;
                try {
                    value = field.get(fd);
                } catch (Throwable th) {
                    value = m_2.l(th);
                }
                Integer num = value instanceof Integer ? (Integer) value : null;
                if (num != null) {
                    fdInt = num;
                    break;
                }
            }
            index++;
        }
        if (fdInt == null) {
            AppLogger.warnLogTagged(TAG, "apply keepalive by native failed: fd int not found");
            return false;
        } else if (!TcpKeepAliveNative.available) {
            AppLogger.warnLogTagged(TAG, "apply keepalive by native failed: library not available");
            return false;
        } else {
            int result = TcpKeepAliveNative.setTcpKeepAliveOptions(fdInt.intValue(), idleSeconds, intervalSeconds, probeCount);
            // A nonzero result is read as a negated errno, so -13 is logged as errno=13.
            if (result != 0) {
                AppLogger.warnLogTagged(TAG, "apply keepalive by native failed: errno=" + (-result));
                return false;
            }
            AppLogger.infoLogTagged("keepalive applied by native: idle=" + idleSeconds + ", intvl=" + intervalSeconds + ", cnt=" + probeCount, TAG);
            return true;
        }
    }

    // Looks up a declared field in the class or any superclass and makes it accessible
    public static Field findField(Class<?> cls, String name) {
        while (cls != null) {
            Object lookup;
            try {
                lookup = cls.getDeclaredField(name);
            } catch (Throwable th) {
                lookup = m_2.l(th);
            }
            // An i_2 result is treated as not declared here, and the search moves to the
            // superclass until the chain runs out.
            Field field = (Field) (lookup instanceof i_2 ? null : lookup);
            if (field != null) {
                field.setAccessible(true);
                return field;
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    // Follows wrapper sockets (via known getters, then known fields) down to the innermost socket
    public static Socket unwrapSocket(Socket socket) {
        Socket next = socket;
        // Sockets already visited are tracked by identity, so wrappers that point back at each
        // other end the loop by returning the repeated socket.
        IdentityHashMap visited = new IdentityHashMap();
        while (true) {
            Socket current = next;
            if (visited.get(current) != null) {
                return current;
            }
            visited.put(current, true);
            // Getters are tried before fields, and within each list the first name that yields a
            // non-null Socket is used.
            String[] getterNames = {"getSocket", "getWrappedSocket", "getDelegateSocket"};
            int fieldIndex = 0;
            Object wrapped = null;
            int getterIndex = 0;
            while (true) {
                if (getterIndex >= 3) {
                    break;
                }
                String getterName = getterNames[getterIndex];
                Class<?> cls = current.getClass();
                Method method = null;
                // Searches declared methods up the class chain, so a private getter in a
                // superclass is found too.
                while (true) {
                    if (cls == null) {
                        break;
                    }
                    Object lookup;
                    try {
                        lookup = cls.getDeclaredMethod(getterName, (Class[]) null);
                    } catch (Throwable th) {
                        lookup = m_2.l(th);
                    }
                    Method found = (Method) (lookup instanceof i_2 ? null : lookup);
                    if (found != null) {
                        found.setAccessible(true);
                        method = found;
                        break;
                    }
                    cls = cls.getSuperclass();
                }
                if (method != null) {
                    Object invoked;
                    try {
                        invoked = method.invoke(current, (Object[]) null);
                    } catch (Throwable th) {
                        invoked = m_2.l(th);
                    }
                    // A getter that returns null, a non-Socket or an i_2 result falls through to
                    // the next name.
                    Object result = !(invoked instanceof i_2) ? invoked : null;
                    Socket inner = result instanceof Socket ? (Socket) result : null;
                    if (inner != null) {
                        wrapped = inner;
                        break;
                    }
                }
                getterIndex++;
            }
            if (wrapped == null) {
                String[] fieldNames = {"socket", "delegate", "mSocket", "wrappedSocket"};
                while (true) {
                    if (fieldIndex >= 4) {
                        break;
                    }
                    String fieldName = fieldNames[fieldIndex];
                    Field field = findField(current.getClass(), fieldName);
                    if (field != null) {
                        Object value;
                        try {
                            value = field.get(current);
                        } catch (Throwable th) {
                            value = m_2.l(th);
                        }
                        Socket inner = value instanceof Socket ? (Socket) value : null;
                        if (inner != null) {
                            wrapped = inner;
                            break;
                        }
                    }
                    fieldIndex++;
                }
            }
            // Stops when no inner socket was found or a socket returns itself; for example if A
            // holds B in field socket and B has none, A then B are visited and B is returned.
            if (wrapped != null && wrapped != current) {
                next = (Socket) wrapped;
            } else {
                return current;
            }
        }
    }
}
