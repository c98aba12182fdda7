/*
 * Serves as the base Retrofit callback for calls whose bodies are Bean objects, and also carries
 * unrelated static helpers. onResponse notifies the app's NetworkManager when one exists, then
 * hands a Bean whose code is 200 to the subclass's onSuccess. Every other outcome, including a
 * missing body, goes to onError, and onFailure logs the throwable and also ends in onError. The
 * helpers cover black-and-white dithering of bitmaps, IPv6 parsing and host canonicalization
 * (toCanonicalHost relies on parseIpv6), reading a Room index description, and building a payment
 * response. Reporting is throttled through the shared reporter and lastReportTime fields under the
 * class lock.
 */
package app.payment8;


import app.keepalive.AppLogger;

import app.payment.ZCreditTransactionResponse;

import rx.ReportListener;


import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.widget.EditText;

import com.meltatia.sdk.util.Debug;
import com.brarovik.opc.App;
import com.brarovik.opc.http.Bean;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.NetworkManager;
import com.brarovik.util.SensitiveJsonUtil;

import java.net.IDN;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {
    /**
     * A null value disables reportThrottled. It is read once outside the lock as a quick exit and
     * read again inside it, so a listener cleared in between is not called.
     */
    public static volatile ReportListener reporter;
    /**
     * Holds the millisecond time of the last report that completed without throwing. Zero means no
     * report yet and lets the next call through at once.
     */
    public static volatile long lastReportTime;
    public static volatile long lastSyncTime;
    public static Object sessionHolder;
    public static androidx.activity.result.ActivityResultLauncher permissionLauncher;

    /**
     * Assumes min <= max; for example clamp(15, 0, 10) returns 10 and clamp(-3, 0, 10) returns 0.
     * If min exceeds max, values below min give min and all others give max.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    /**
     * Orders null before any non-null value. The same reference, including two nulls, gives 0
     * without calling compareTo; otherwise the result is a.compareTo(comparable).
     */
    public static int compareNullable(Comparable a, Comparable comparable) {
        if (a == comparable) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (comparable == null) {
            return 1;
        }
        return a.compareTo(comparable);
    }

    /**
     * Converts the image to opaque white (-1) and opaque black (-16777216) pixels by error
     * diffusion, using only the red channel as the gray level. The width is capped at 640, so
     * wider images keep only their leftmost 640 columns, and the result is an RGB_565 bitmap of
     * that size.
     */
    public static Bitmap ditherBitmap(Bitmap bitmap) {
        System.out.println(bitmap.getConfig());
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int width_bmp = w > 640 ? 640 : w;
        int height_bmp = h;
        int[] data = new int[width_bmp * height_bmp];
        bitmap.getPixels(data, 0, width_bmp, 0, 0, width_bmp, height_bmp);
        // pixels holds the working gray levels, which receive diffused error and may go below 0 or
        // above 255, while data is reused for the output colors.
        int[] pixels = new int[data.length];
        rows:
        for (int y = 0; y < height_bmp; y++) {
            for (int x = 0; x < width_bmp; x++) {
                int idx = (y * width_bmp) + x;
                try {
                    // Masking with 16711680 (0xFF0000) and shifting right by 16 yields the red
                    // component, 0 to 255.
                    pixels[idx] = (data[idx] & 16711680) >> 16;
                } catch (Exception e) {
                    // If any read fails, the labeled break stops both loops, so the remaining gray
                    // levels stay 0 and come out black.
                    Debug.debug("ContentValues", "PrintBmp:" + e.getMessage());
                    break rows;
                }
            }
        }
        for (int y = 0; y < height_bmp; y++) {
            for (int x = 0; x < width_bmp; x++) {
                int index = (y * width_bmp) + x;
                int gray = pixels[index];
                // Levels of 128 and up become white and carry a negative error of gray - 255;
                // lower levels become black and carry gray itself. For gray 200 the error is -55,
                // so the right and lower neighbours each get -20 (integer division truncates
                // toward zero) and the lower-right one gets -13.
                if (gray >= 128) {
                    data[index] = -1;
                    gray -= 255;
                } else {
                    data[index] = -16777216;
                }
                int lastX = width_bmp - 1;
                // Error only moves to pixels not yet visited. Interior pixels spread 3/8 right,
                // 3/8 down and 1/4 diagonally; the last column sends 3/8 down only; the last row
                // sends 1/4 right only; the bottom-right pixel sends nothing.
                if (x < lastX && y < height_bmp - 1) {
                    pixels[index + 1] = pixels[index + 1] + ((gray * 3) / 8);
                    int nextRow = (y + 1) * width_bmp;
                    pixels[nextRow + x] = pixels[nextRow + x] + ((gray * 3) / 8);
                    pixels[nextRow + x + 1] = pixels[nextRow + x + 1] + (gray / 4);
                } else if (x == lastX && y < height_bmp - 1) {
                    int nextRow = (y + 1) * width_bmp;
                    pixels[nextRow + x] = pixels[nextRow + x] + ((gray * 3) / 8);
                } else if (x < lastX && y == height_bmp - 1) {
                    pixels[index + 1] = pixels[index + 1] + (gray / 4);
                }
            }
        }
        Bitmap mBitmap = Bitmap.createBitmap(width_bmp, height_bmp, Bitmap.Config.RGB_565);
        mBitmap.setPixels(data, 0, width_bmp, 0, 0, width_bmp, height_bmp);
        return ThumbnailUtils.extractThumbnail(mBitmap, width_bmp, height_bmp);
    }

    /**
     * Parses host[startIndex, endIndex) as IPv6 text into 16 bytes and returns null for malformed
     * input. address is the next byte to write, pointerIndex is the byte where "::" sits, and
     * groupOffset is where the current group starts. Trace "1::2": group 1 fills bytes 0-1, "::"
     * reserves bytes 2-3 and sets pointerIndex to 4, and group 2 fills bytes 4-5. The final shift
     * then moves bytes 4-5 to 14-15 and zeroes bytes 4-13.
     */
    public static final InetAddress parseIpv6(int startIndex, int endIndex, String host) {
        byte[] bArr = new byte[16];
        int pos = startIndex;
        int address = 0;
        int pointerIndex = -1;
        int groupOffset = -1;
        while (pos < endIndex) {
            // Eight groups have already filled 16 bytes, so any further text is too much.
            if (address == 16) {
                return null;
            }
            int afterColons = pos + 2;
            if (afterColons <= endIndex && kotlin.text.StringsKt.startsWith(host, "::", pos, false)) {
                // A second "::" is rejected because the length of each zero run could not be
                // determined.
                if (pointerIndex != -1) {
                    return null;
                }
                // Compression stands for at least one zero group, so two bytes are reserved before
                // the groups after it.
                address += 2;
                if (afterColons == endIndex) {
                    pointerIndex = address;
                    break;
                } else {
                    pointerIndex = address;
                    groupOffset = afterColons;
                }
            } else {
                // The first group needs no separator; every later group must be preceded by a
                // single ':' that is skipped here.
                if (address != 0) {
                    if (!kotlin.text.StringsKt.startsWith(host, ":", pos, false)) {
                        // A '.' switches to dotted IPv4 parsing for the rest of the text. Parsing
                        // restarts at groupOffset, so the two bytes written for the previous group
                        // are overwritten by octets.
                        if (!kotlin.text.StringsKt.startsWith(host, ".", pos, false)) {
                            return null;
                        }
                        // The last group read was the first octet of an embedded IPv4 address.
                        int octetIndex = address - 2;
                        int charIndex = groupOffset;
                        while (charIndex < endIndex) {
                            if (octetIndex == 16) {
                                return null;
                            }
                            // Every octet after the first must be preceded by a '.'.
                            if (octetIndex != address - 2) {
                                if (host.charAt(charIndex) != '.') {
                                    return null;
                                }
                                charIndex++;
                            }
                            int octetStart = charIndex;
                            int octetValue = 0;
                            while (charIndex < endIndex) {
                                char c = host.charAt(charIndex);
                                if (kotlin.jvm.internal.Intrinsics.compare(c, 48) < 0 || kotlin.jvm.internal.Intrinsics.compare(c, 57) > 0) {
                                    break;
                                }
                                // A digit after a leading 0 is rejected, so "01" fails while "0"
                                // alone is accepted; values above 255 also fail.
                                if ((octetValue == 0) && (octetStart != charIndex)) {
                                    return null;
                                }
                                octetValue = (octetValue * 10) + c - 48;
                                if (octetValue > 255) {
                                    return null;
                                }
                                charIndex++;
                            }
                            // An empty octet, as in "1..2", fails.
                            if (charIndex - octetStart == 0) {
                                return null;
                            }
                            bArr[octetIndex] = (byte) octetValue;
                            octetIndex++;
                        }
                        // Exactly four octets are required. They start two bytes back and must end
                        // two bytes past address, four bytes in all, and the IPv4 part must end
                        // the address.
                        if (octetIndex != address + 2) {
                            return null;
                        }
                        address += 2;
                        break;
                    } else {
                        pos++;
                    }
                }
                groupOffset = pos;
            }
            // Reads 1 to 4 hex digits as one 16-bit group, stored big-endian; "abc" gives 0x0abc,
            // stored as bytes 0x0a and 0xbc.
            int groupValue = 0;
            int digitIndex = groupOffset;
            while (digitIndex < endIndex) {
                int hexDigitValue = okhttp3.internal.Util.parseHexDigit(host.charAt(digitIndex));
                if (hexDigitValue == -1) {
                    break;
                }
                groupValue = (groupValue << 4) + hexDigitValue;
                digitIndex++;
            }
            int groupLength = digitIndex - groupOffset;
            if (groupLength == 0 || groupLength > 4) {
                return null;
            }
            int nextIndex = address + 1;
            bArr[address] = (byte) ((groupValue >>> 8) & 255);
            address = nextIndex + 1;
            bArr[nextIndex] = (byte) (groupValue & 255);
            pos = digitIndex;
        }
        // With fewer than 16 bytes a "::" is required. The bytes written after it are moved to the
        // end of the array, and the gap left behind is zeroed.
        if (address != 16) {
            if (pointerIndex == -1) {
                return null;
            }
            int tailLength = address - pointerIndex;
            System.arraycopy(bArr, pointerIndex, bArr, 16 - tailLength, tailLength);
            Arrays.fill(bArr, pointerIndex, (16 - address) + pointerIndex, (byte) 0);
        }
        try {
            return InetAddress.getByAddress(bArr);
        } catch (UnknownHostException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Requires non-null arrays. Unequal lengths return false at once; otherwise every pair is
     * compared from the end, without stopping at the first mismatch.
     */
    public static boolean arraysEqual(int[] a, int[] b) {
        if (a.length != b.length) {
            return false;
        }
        boolean result = true;
        for (int i = a.length - 1; i >= 0; i--) {
            result &= a[i] == b[i];
        }
        return result;
    }

    /**
     * Follows generatedComponent() through GeneratedComponentManager holders until it reaches a
     * GeneratedComponent. A null holder throws
     * NullPointerException from getClass.
     */
    public static <T> T getComponent(Class<T> cls, Object componentHolder) {
        if (componentHolder instanceof dagger.hilt.internal.GeneratedComponent) {
            return cls.cast(componentHolder);
        }
        if (componentHolder instanceof dagger.hilt.internal.GeneratedComponentManager) {
            return getComponent(cls, ((dagger.hilt.internal.GeneratedComponentManager) componentHolder).generatedComponent());
        }
        throw new IllegalStateException("Given component holder " + componentHolder.getClass() + " does not implement " + dagger.hilt.internal.GeneratedComponent.class + " or " + dagger.hilt.internal.GeneratedComponentManager.class);
    }

    /**
     * An input type of 0 is InputType.TYPE_NULL, so true means the field accepts some kind of
     * input.
     */
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }

    /**
     * Picks a value from the inclusive range and fails on an empty one. nextInt(from, until)
     * excludes its upper bound, so last + 1 is used unless last is Integer.MAX_VALUE, where adding
     * 1 would overflow.
     */
    public static final int nextIntInRange(kotlin.random.Random receiver, kotlin.ranges.IntRange range) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "<this>");
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        }
        int first = range.getFirst();
        if (range.getLast() < Integer.MAX_VALUE) {
            return receiver.nextInt(first, range.getLast() + 1);
        }
        // For 1..Integer.MAX_VALUE the call becomes nextInt(0, Integer.MAX_VALUE) + 1, which still
        // covers 1 through MAX_VALUE. Only the full int range falls through to plain nextInt().
        if (first > Integer.MIN_VALUE) {
            return receiver.nextInt(first - 1, range.getLast()) + 1;
        }
        return receiver.nextInt();
    }

    public static final androidx.room.util.TableInfo.Index readIndexInfo(androidx.sqlite.SQLiteConnection receiver, String indexName, boolean isUnique) {
        androidx.sqlite.SQLiteStatement statement = receiver.prepare("PRAGMA index_xinfo(`" + indexName + "`)");
        androidx.room.util.TableInfo.Index indexInfo = null;
        try {
            int seqnoIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(statement, "seqno");
            int cidIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(statement, "cid");
            int nameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(statement, "name");
            int descIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndex(statement, "desc");
            if (seqnoIndex != -1 && cidIndex != -1 && nameIndex != -1 && descIndex != -1) {
                // Both maps are keyed by seqno, so each column stays paired with its sort order; a
                // repeated seqno keeps the last row's values.
                LinkedHashMap<Integer, String> columnsBySeq = new LinkedHashMap<>();
                LinkedHashMap<Integer, String> ordersBySeq = new LinkedHashMap<>();
                while (statement.step()) {
                    // Negative column ids belong to the rowid and are skipped.
                    if ((int) statement.getLong(cidIndex) < 0) {
                        continue;
                    }
                    int seq = (int) statement.getLong(seqnoIndex);
                    String columnName = statement.getText(nameIndex);
                    // A positive desc value marks a descending key column.
                    String order = statement.getLong(descIndex) > 0L ? "DESC" : "ASC";
                    columnsBySeq.put(seq, columnName);
                    ordersBySeq.put(seq, order);
                }
                // Sorting by seqno puts the column names in the index's key order. The orders are
                // sorted the same way, so position n in each list describes the same column.
                Iterable sortedColumns = kotlin.collections.CollectionsKt.sortedWith(columnsBySeq.entrySet(), (x, y) -> ((Integer) ((Map.Entry) x).getKey()).compareTo((Integer) ((Map.Entry) y).getKey()));
                ArrayList<String> columnNames = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sortedColumns, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedColumns) {
                    columnNames.add((String) entry.getValue());
                }
                List columns = kotlin.collections.CollectionsKt.toList(columnNames);
                Iterable sortedOrders = kotlin.collections.CollectionsKt.sortedWith(ordersBySeq.entrySet(), (x, y) -> ((Integer) ((Map.Entry) x).getKey()).compareTo((Integer) ((Map.Entry) y).getKey()));
                ArrayList<String> orderNames = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sortedOrders, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orderNames.add((String) entry.getValue());
                }
                List orders = kotlin.collections.CollectionsKt.toList(orderNames);
                indexInfo = new androidx.room.util.TableInfo.Index(indexName, isUnique, columns, orders);
            }
        } catch (Throwable e) {
            // Both paths hand the statement to AutoCloseableKt.closeFinally exactly once, with the thrown error or
            // with null.
            try {
                throw e;
            } finally {
                kotlin.jdk7.AutoCloseableKt.closeFinally(statement, e);
            }
        }
        kotlin.jdk7.AutoCloseableKt.closeFinally(statement, null);
        return indexInfo;
    }

    /**
     * Sends at most one report per 1,800,000 ms (30 minutes), and the first goes through while
     * lastReportTime is still 0. After a report at time t, calls are ignored until t + 30 minutes.
     * If report throws, the error is swallowed and lastReportTime is left unchanged, so the next
     * call tries again.
     */
    public static void reportThrottled(byte type, int value) {
        if (reporter == null) {
            return;
        }
        // The time check and the update of lastReportTime happen under the class lock, so two
        // threads cannot both report in the same window.
        synchronized (BaseCallback.class) {
            ReportListener reportListener = reporter;
            if (reportListener == null) {
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (lastReportTime == 0 || currentTimeMillis - lastReportTime >= 1800000) {
                try {
                    reportListener.report(type, value);
                    lastReportTime = currentTimeMillis;
                    return;
                } catch (Throwable unused) {
                    return;
                }
            }
        }
    }

    /**
     * Builds the AIDL reply for a transaction. Type, scheme, index code, currency and amount are
     * copied from the request, and result fields come from the body. transResult is true only for
     * a non-null TRUE result, each missing text field becomes "", and RRN is always empty.
     */
    public static GlobalAidlResponse buildResponse(ZCreditTransactionResponse body, GlobalAidlRequest request) {
        String respCode;
        GlobalAidlResponse response = new GlobalAidlResponse();
        response.setTransType(request.getTransType());
        response.setTransScheme(request.getTransScheme());
        response.setTransIndexCode(request.getTransIndexCode());
        response.setCurrencyCode(request.getCurrencyCode());
        response.setTransAmount(request.getTransAmount());
        response.setTransResult(body.result != null && body.result.booleanValue());
        Integer code = body.code;
        if (code == null || (respCode = code.toString()) == null) {
            respCode = "";
        }
        response.setRespCode(respCode);
        String message = body.message;
        if (message == null) {
            message = "";
        }
        response.setRespDesc(message);
        String approvalNumber = body.approvalNumber;
        if (approvalNumber == null) {
            approvalNumber = "";
        }
        response.setApprovalCode(approvalNumber);
        String cardNumber = body.cardNumber;
        if (cardNumber == null) {
            cardNumber = "";
        }
        response.setCardNum(cardNumber);
        String expDate = body.expDate;
        if (expDate == null) {
            expDate = "";
        }
        response.setExpiryDate(expDate);
        String cardBrandCode = body.cardBrandCode;
        if (cardBrandCode == null) {
            cardBrandCode = "";
        }
        response.setCardBrand(cardBrandCode);
        String referenceNumber = body.referenceNumber;
        if (referenceNumber == null) {
            referenceNumber = "";
        }
        response.setTransID(referenceNumber);
        response.setRRN("");
        // Date and time come from the device's current local time, not from the body. Calendar
        // fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and
        // SECOND. MONTH counts from 0, hence the + 1: month index 2 and day 5 give "0305" after
        // the year, and 14:07:09 gives "140709".
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        response.setTransDate(String.format(Locale.ROOT, "%04d%02d%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(1)), Integer.valueOf(calendar.get(2) + 1), Integer.valueOf(calendar.get(5))}, 3)));
        response.setTransTime(String.format(Locale.ROOT, "%02d%02d%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(11)), Integer.valueOf(calendar.get(12)), Integer.valueOf(calendar.get(13))}, 3)));
        String oriTransIndexCode = request.getOriTransIndexCode();
        if (oriTransIndexCode == null) {
            oriTransIndexCode = "";
        }
        response.setOriTransIndexCode(oriTransIndexCode);
        return response;
    }

    /**
     * Returns the canonical form of a host, or null if it is not valid. Text containing ':' is
     * treated as IPv6, with one pair of surrounding brackets removed; anything else is treated as
     * a domain name.
     */
    public static final String toCanonicalHost(String receiver) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$this$toCanonicalHost");
        if (kotlin.text.StringsKt.contains(receiver, ":", false)) {
            InetAddress inetAddressParseIpv6 = (kotlin.text.StringsKt.startsWith(receiver, "[", false) && kotlin.text.StringsKt.endsWith(receiver, "]", false)) ? parseIpv6(1, receiver.length() - 1, receiver) : parseIpv6(0, receiver.length(), receiver);
            if (inetAddressParseIpv6 == null) {
                return null;
            }
            byte[] address = inetAddressParseIpv6.getAddress();
            if (address.length == 16) {
                // Find the longest run of zero groups (at least two) to compress as "::".
                int longestRunOffset = -1;
                int longestRunLength = 0;
                int runEnd;
                // Runs are scanned one group at a time. On a tie the earlier run wins because the
                // comparison is strict, so 1:0:0:2:0:0:3:4 becomes 1::2:0:0:3:4.
                for (int runStart = 0; runStart < address.length; runStart = runEnd + 2) {
                    runEnd = runStart;
                    while (runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0) {
                        runEnd += 2;
                    }
                    int runLength = runEnd - runStart;
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart;
                        longestRunLength = runLength;
                    }
                }
                okio.Buffer buffer = new okio.Buffer();
                int i = 0;
                while (i < address.length) {
                    // At the run's start a single ':' is written, and the next group's separator
                    // supplies the second. A run reaching the end writes its own second ':',
                    // giving forms such as 1::2, ::1, 1:: and ::.
                    if (i == longestRunOffset) {
                        buffer.writeByte(58);
                        i += longestRunLength;
                        if (i == 16) {
                            buffer.writeByte(58);
                        }
                    } else {
                        if (i > 0) {
                            buffer.writeByte(58);
                        }
                        // Each group is written in lowercase hex without leading zeros, so bytes
                        // 0x00 0x0a become "a".
                        buffer.writeHexadecimalUnsignedLong((address[i] & 255) << 8 | (address[i + 1] & 255));
                        i += 2;
                    }
                }
                return buffer.readUtf8();
            }
            if (address.length != 4) {
                throw new AssertionError("Invalid IPv6 address: '" + receiver + "'");
            }
            return inetAddressParseIpv6.getHostAddress();
        }
        try {
            // IDN.toASCII turns internationalized labels into their ASCII form and throws
            // IllegalArgumentException for invalid names, which ends in null. Lowercasing with
            // Locale.US keeps the result independent of the device locale.
            String ascii = IDN.toASCII(receiver);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ascii, "IDN.toASCII(host)");
            Locale locale = Locale.US;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
            String lowerCase = ascii.toLowerCase(locale);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
            if (lowerCase.length() == 0) {
                return null;
            }
            int length = lowerCase.length();
            for (int i = 0; i < length; i++) {
                char c = lowerCase.charAt(i);
                // Rejects control characters, DEL and anything outside ASCII, plus space and the
                // characters #%/:?@[\].
                if (kotlin.jvm.internal.Intrinsics.compare(c, 31) <= 0 || kotlin.jvm.internal.Intrinsics.compare(c, 127) >= 0 || kotlin.text.StringsKt.indexOf(" #%/:?@[\\]", c, 0, false) != -1) {
                    return null;
                }
            }
            return lowerCase;
        } catch (IllegalArgumentException unused) {
            return null;
        }
    }

    public BaseCallback() {
    }

    /**
     * By default this only logs msg. onFailure may pass null here, since Throwable.getMessage can
     * return null.
     */
    public void onError(String msg) {
        AppLogger.errorLog(msg);
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<T> call, Throwable t) {
        AppLogger.errorLog(t);
        onError(t.getMessage());
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<T> call, Response<T> response) {
        // noticeAllListener(true) runs for every delivered response, whatever its status or body,
        // before the body is inspected.
        NetworkManager networkManager = App.instance.networkManager;
        if (networkManager != null) {
            networkManager.noticeAllListener(true);
        }
        // Retrofit gives a null body for unsuccessful HTTP statuses. Null is not a Bean, so such
        // responses end in the "Serialization failed" path.
        T body = response.body();
        if (body instanceof Bean) {
            Bean bean = (Bean) body;
            // A null code or any code other than 200 counts as failure, and the Bean's message
            // goes to onError.
            if (bean.getCode() == null || bean.getCode().intValue() != 200) {
                onError(bean.getMsg());
                return;
            } else {
                onSuccess(body);
                return;
            }
        }
        AppLogger.debugLog(response.toString());
        // The body is serialized with Gson and masked by SensitiveJsonUtil before it is logged.
        AppLogger.debugLog(SensitiveJsonUtil.maskPayloadDataForLog(GsonUtils.getInstance().toJson(body)));
        onError("Serialization failed");
    }

    /**
     * Called only with a Bean body whose code is 200.
     */
    public abstract void onSuccess(T body);

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
