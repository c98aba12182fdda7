/*
 * Converts decimal amount text to and from integer minor units, using the digit counts from
 * CurrencyRegistry. It also turns byte arrays into hex text or integers and back, does pixel and
 * screen-width sums, and reads the device serial number. The serial number is the only shared
 * state, cached in a static field after a non-empty read.
 */
package app.keepalive;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.text.StringsKt;

public abstract class MoneyUtils {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static String serialNumber;

    /**
     * Scales by the currency's decimals and drops any remainder: "12.345" with "840" (2 decimals)
     * becomes 1234.5, cut down to "1234". Null, empty or unparseable amounts give "0", while a
     * non-numeric currency code throws, since that lookup is outside the try.
     */
    public static String toMinorUnits(String amount, String currencyCode) {
        String result = "0";
        if (amount != null) {
            if (amount.length() != 0) {
                Currency currency = CurrencyRegistry.findCurrencyByText(currencyCode);
                try {
                    return new BigDecimal(StringsKt.trim((CharSequence) amount).toString()).movePointRight(currency.decimals).setScale(0, RoundingMode.DOWN).toPlainString();
                } catch (Exception unused) {
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Clamps rather than throws. Null bytes or a negative begin or len give "", a len longer than
     * the array is cut to its length, and a range that still runs past the end gives "". For
     * example, {0x1A, 0xFF} with begin 0 and len 2 gives "1AFF".
     */
    public static String bytesToHex(byte[] bytes, int begin, int len) {
        if (bytes == null || begin < 0 || len < 0) {
            begin = 0;
            len = 0;
        } else if (bytes.length < len) {
            len = bytes.length;
        }
        if (len > 0 && bytes.length - begin < len) {
            len = 0;
        }
        if (len == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(len << 1);
        while (true) {
            int remaining = len - 1;
            if (len <= 0) {
                return sb.toString();
            }
            byte value = bytes[begin];
            sb.append(HEX_DIGITS[(value & 255) >> 4]);
            sb.append(HEX_DIGITS[value & 15]);
            begin = begin + 1;
            len = remaining;
        }
    }

    /**
     * Big-endian: the lowest byte goes last, so 258 gives {0, 0, 1, 2}.
     */
    public static byte[] intToBytes(int n) {
        byte[] bytes = new byte[4];
        for (int i = 3; i > -1; i--) {
            bytes[i] = (byte) (n & 255);
            n >>= 8;
        }
        return bytes;
    }

    // Writes the bytes out as hex digits and parses that text as a decimal int.
    public static int hexBytesToInt(byte[] bytes) {
        // A nibble from 10 to 15 becomes a letter that Character.digit rejects, so {0x12, 0x34}
        // gives 1234 but {0x1A} throws NumberFormatException; an empty array also throws.
        boolean negative;
        int result = 0;
        byte[] rByte = new byte[(bytes.length * 2)];
        for (int i = 0; i < bytes.length; i++) {
            int high = (byte) ((bytes[i] >> 4) & 15);
            if (high > 9) {
                rByte[i * 2] = (byte) (high + 55);
            } else {
                rByte[i * 2] = (byte) (high + 48);
            }
            int low = (byte) (bytes[i] & 15);
            if (low > 9) {
                rByte[(i * 2) + 1] = (byte) (low + 55);
            } else {
                rByte[(i * 2) + 1] = (byte) (low + 48);
            }
        }
        int length = rByte.length;
        if (length <= 0) {
            throw new NumberFormatException("Byte array contains non-digit");
        }
        int limit;
        if (rByte[0] == '-') {
            negative = true;
            limit = Integer.MIN_VALUE;
        } else {
            negative = false;
            limit = -Integer.MAX_VALUE;
        }
        // The value is built as a negative number, as Integer.parseInt does, and each step is
        // checked against the limits before multiplying. Values beyond Integer.MAX_VALUE therefore
        // throw: {0x21, 0x47, 0x48, 0x36, 0x48} reads 2147483648 and throws at the last digit.
        int multLimit = limit / 10;
        int pos = negative ? 1 : 0;
        if (pos < length) {
            int next = pos + 1;
            int digit = Character.digit((char) rByte[pos], 10);
            if (digit < 0) {
                throw new NumberFormatException("Byte array contains non-digit");
            }
            pos = next;
            result = -digit;
        }
        while (pos < length) {
            int next = pos + 1;
            int digit = Character.digit((char) rByte[pos], 10);
            if (digit < 0) {
                throw new NumberFormatException("Byte array contains non-digit");
            } else if (result < multLimit) {
                throw new NumberFormatException("Byte array contains non-digit");
            } else {
                int scaled = result * 10;
                if (scaled < limit + digit) {
                    throw new NumberFormatException("Byte array contains non-digit");
                }
                result = scaled - digit;
                pos = next;
            }
        }
        if (!negative) {
            return -result;
        }
        if (pos > 1) {
            return result;
        }
        throw new NumberFormatException("Byte array contains non-digit");
    }

    /**
     * Big-endian: {0x01, 0x00} gives 256 and four 0xFF bytes give -1. With more than four bytes
     * the leading ones shift out, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static int bytesToInt(byte[] bytes) {
        int result = bytes[0] & 255;
        for (int i = 1; i < bytes.length; i++) {
            result = ((result << 8) | (bytes[i] & 255));
        }
        return result;
    }

    /**
     * Same as bytesToInt with a long, so eight bytes fit before leading ones shift out.
     */
    public static long bytesToLong(byte[] bytes) {
        long result = 255 & bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            result = (result << 8) | (((long) bytes[i]) & 255);
        }
        return result;
    }

    /**
     * Uppercase two-digit pairs separated by single spaces, e.g. {0x0A, 0xFF} gives "0A FF"; the
     * final trim removes the trailing space.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 255).trim();
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            sb.append(hex + " ");
        }
        return sb.toString().toUpperCase().trim();
    }

    public static int dpToPx(int dp, Context context) {
        // Adding 0.5 before the cast rounds positive results to nearest: 10 dp at density 2.75 is
        // 27.5, giving 28.
        return (int) ((((float) dp) * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Inverse of toMinorUnits: with 2 decimals, 1234 gives "12.34", 5 gives "0.05" and 1200 keeps
     * its zeros as "12.00".
     */
    public static String formatMinorUnits(int decimals, long value) {
        try {
            return new BigDecimal(value).movePointLeft(decimals).setScale(decimals, RoundingMode.DOWN).toPlainString();
        } catch (Exception unused) {
            return String.valueOf(value);
        }
    }

    /**
     * Like formatMinorUnits but from text; text that fails to parse is returned unchanged.
     */
    public static String formatMinorUnitsString(int decimals, String amount) {
        try {
            return new BigDecimal(StringsKt.trim((CharSequence) amount).toString()).movePointLeft(decimals).setScale(decimals, RoundingMode.DOWN).toPlainString();
        } catch (Exception unused) {
            return amount;
        }
    }

    /**
     * Returns null for missing, empty or exactly "0" amounts; otherwise symbol, a space and the
     * scaled amount, so ("1234", "978") gives the euro sign then " 12.34", and ("00", "840") gives
     * "$ 0.00".
     */
    public static String formatWithCurrency(String amount, String currencyCode) {
        if (amount == null || amount.length() == 0 || amount.equals("0")) {
            return null;
        }
        return CurrencyRegistry.getCurrencySymbol(currencyCode) + " " + formatMinorUnitsString(CurrencyRegistry.findCurrencyByText(currencyCode).decimals, amount);
    }

    /**
     * Reads ro.serialno, falling back to Build.SERIAL when that is empty. The result is cached in
     * serialNumber, but an empty result leaves the cache empty, so the next call reads again.
     */
    public static String getSerialNumber() {
        if (TextUtils.isEmpty(serialNumber)) {
            String systemProperty = getSystemProperty("ro.serialno");
            serialNumber = systemProperty;
            if (TextUtils.isEmpty(systemProperty)) {
                serialNumber = Build.SERIAL;
            }
            Log.i("WizarTypeUtil", "SN:" + serialNumber);
        }
        return serialNumber;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Reads a system property through the hidden android.os.SystemProperties API.
    public static String getSystemProperty(String propName) {
        // Returns null when the class or method cannot be found or the call fails, after printing
        // the stack trace to standard error.
        String value;
        try {
            value = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, propName);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            value = null;
        }
        return value != null ? value : null;
    }
}
