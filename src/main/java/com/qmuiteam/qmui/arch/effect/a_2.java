/*
 * Groups unrelated static helpers with two abstract short operations. The largest group reads a
 * size-prefixed Parcel layout. readObjectHeader checks the leading header and returns the object's
 * end offset. Field readers take each field's size from readHeaderSize, and either require an
 * exact size for fixed-width values or jump to start plus size after reading a variable payload.
 * skipUnknownField passes over a field, and checkNoOverread confirms the read stopped at the end
 * offset. Other helpers read themed resources from TypedArrays, pick Material corner treatments,
 * convert certificates and time units, and send transaction JSON through an API client.
 */
package com.qmuiteam.qmui.arch.effect;

import app.api.ApiClientFactory;
import app.keepalive.MoneyUtils;
import app.settlement.QrPayCallback;

import apn.TaskRunner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.customview.poolingcontainer.PoolingContainer;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.util.HandlerUtils;
import com.brarovik.util.MMKVHelper;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import java.math.BigInteger;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class a_2 {

    /**
     * After an object is read, the parcel must sit exactly at offset end. Stopping short or past
     * it both throw.
     */
    public static void checkNoOverread(Parcel parcel, int end) {
        // Example: readObjectHeader returned 240 but the fields left the position at 236. The
        // mismatch throws here instead of letting the next object start mid-payload.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    public abstract short combineShorts(short s, short s2);

    /**
     * Scales at or above 1.3 count as large. For example, 1.3 returns true and 1.15 returns false.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static final Object performTransaction(RoomDatabase db, boolean isReadOnly, boolean inTransaction, Function1 block) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Only the database reference is null-checked here. Read-only and transaction handling are
        // left entirely to DBUtil.performBlocking.
        return DBUtil.performBlocking(db, isReadOnly, inTransaction, block);
    }

    public static String interleave(String str, String str2) {
        // str must be the same length as str2 or exactly one character longer. Any other
        // difference throws before anything is built.
        int length = str.length() - str2.length();
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        // Takes one character from str and then, while str2 still has one, one from str2. For
        // example, "ace" and "bd" give "abcde".
        for (int i = 0; i < str.length(); i++) {
            sb.append(str.charAt(i));
            if (str2.length() > i) {
                sb.append(str2.charAt(i));
            }
        }
        return sb.toString();
    }



    /**
     * Four stored percentages are read, each with its own default: 15, 20, 22 and 25. Zero or
     * negative values are dropped and the rest are sorted ascending. For example, stored 30, 0, 10
     * and 25 give [10, 25, 30].
     */
    public static ArrayList getTipPercentages() {
        int l1 = MMKVHelper.getInstance().getInt("TipPercentage1", 15);
        int l2 = MMKVHelper.getInstance().getInt("TipPercentage2", 20);
        int l3 = MMKVHelper.getInstance().getInt("TipPercentage3", 22);
        int l4 = MMKVHelper.getInstance().getInt("TipPercentage4", 25);
        ArrayList arrayList = new ArrayList();

        if (l1 > 0) arrayList.add(Integer.valueOf(l1));
        if (l2 > 0) arrayList.add(Integer.valueOf(l2));
        if (l3 > 0) arrayList.add(Integer.valueOf(l3));
        if (l4 > 0) arrayList.add(Integer.valueOf(l4));

        if (arrayList.size() > 1) Collections.sort(arrayList);
        return arrayList;
    }


    public static void submitTransaction(String transactionData) throws JSONException {
        Intrinsics.checkNotNullParameter(transactionData, "msg");

        // Failing to parse for the type check is only logged and leaves this false. The second
        // parse below throws JSONException on the same bad input, so malformed data still stops
        // the send.
        boolean isPurchaseOrPreAuth = false;
        try {
            JSONObject json = new JSONObject(transactionData);

            String tranType = json.optString("tranType");

            // An empty tranType falls back to the transType key. optString returns an empty
            // string, not null, when a key is absent.
            if(tranType.length() == 0){
                tranType = json.optString("transType");
            }

            isPurchaseOrPreAuth = Intrinsics.areEqual(tranType, GlobalAidlRequest.Purchase) || Intrinsics.areEqual(tranType, GlobalAidlRequest.PreAuth);

        }catch (Exception e){
            Log.e("CloudLoadingDialogHelper", "isPurchaseOrPreAuth: " + e);
        }

        if (isPurchaseOrPreAuth) {
            HandlerUtils.postRunnable(new TaskRunner(18));
        }

        JSONObject json2 = new JSONObject(transactionData);

        // The request body is the caller's JSON with merchantId, sn and tId added. put overwrites
        // any existing key of the same name.
        String bindMid = MMKVHelper.getInstance().getString("BindMid");
        String bindTid = MMKVHelper.getInstance().getString("BindTid");
        String systemProp = MoneyUtils.getSystemProperty("ro.serialno");

        json2.put("merchantId", bindMid);
        json2.put("sn", systemProp);
        json2.put("tId", bindTid);

        String requestBodyString = json2.toString();
        Intrinsics.checkNotNullExpressionValue(requestBodyString, "toString(...)");

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(requestBodyString, mediaType);

        // The call is enqueued, so this method returns before any response. QrPayCallback receives
        // the same body string that was sent.
        ApiClientFactory.createHttpApi().getInterTransInfo(requestBody).enqueue(new QrPayCallback(0, requestBodyString));
    }

    /**
     * Despite its name, timeInSeconds is a value in sourceUnit. TimeUnit.convert truncates and
     * saturates at the long range. For example, 90 with SECONDS to MINUTES returns 1.
     */
    public static final long convertTimeUnit(long timeInSeconds, DurationUnit timeUnitWrapper, DurationUnit timeUnitWrapper2) {
        Intrinsics.checkNotNullParameter(timeUnitWrapper, "sourceUnit");
        Intrinsics.checkNotNullParameter(timeUnitWrapper2, "targetUnit");
        return DurationUnitKt.toTimeUnit(timeUnitWrapper2).convert(timeInSeconds, DurationUnitKt.toTimeUnit(timeUnitWrapper));
    }

    public abstract short convertShort(short s);

    public static IllegalStateException newIllegalStateException(String str, Exception exc) {
        return new IllegalStateException(str, exc);
    }

    /**
     * Converts the peer chain from java.security.cert to javax.security.cert objects by re-parsing
     * each encoded certificate, keeping chain order.
     */
    public static X509Certificate[] getX509Certificates(SSLSession session) throws SSLPeerUnverifiedException {
        Certificate[] peerCertificates = session.getPeerCertificates();
        X509Certificate[] x509CertificateArr = new X509Certificate[peerCertificates.length];
        int copied;
        try {
            int i = 0;
            copied = 0;
            while (i < peerCertificates.length) {
                Certificate certificate = peerCertificates[i];
                // Entries that are not X.509 are skipped, so copied can end below the chain
                // length.
                if (certificate instanceof java.security.cert.X509Certificate) {
                    java.security.cert.X509Certificate x509Certificate = (java.security.cert.X509Certificate) certificate;
                    x509CertificateArr[copied] = X509Certificate.getInstance(x509Certificate.getEncoded());
                    copied++;
                }
                i++;
            }
        } catch (Exception e) {
            // Any encoding or parsing failure is rethrown with only its message, and the original
            // cause is not attached.
            throw new SSLPeerUnverifiedException(e.getMessage());
        }
        // A chain with no skipped entries is returned as is. Otherwise the array is trimmed to its
        // filled prefix, so it never holds trailing nulls.
        if (copied >= x509CertificateArr.length) {
            return x509CertificateArr;
        }
        X509Certificate[] x509CertificateArr2 = new X509Certificate[copied];
        System.arraycopy(x509CertificateArr, 0, x509CertificateArr2, 0, copied);
        return x509CertificateArr2;
    }

    public static Drawable readDrawable(Context context, TypedArray typedArray, int i) {
        // A resource id is resolved through AppCompatResources first. The array's own value is
        // used when the attribute holds no resource id, for example an inline value, or when the
        // lookup returns null.
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                Drawable iconDrawable = AppCompatResources.getDrawable(context, resourceId);
                if (iconDrawable != null) {
                    return iconDrawable;
                }
            }
        }
        return typedArray.getDrawable(i);
    }

    public static ColorStateList readColorStateListFromWrapper(Context context, TintTypedArray initCallback, int i) {
        // Same resolution order as readColorStateList, except that the final fallback goes through
        // the TintTypedArray wrapper rather than the raw array.
        TypedArray typedArray = initCallback.getWrappedTypeArray();
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return initCallback.getColorStateList(i);
    }

    public static ColorStateList readColorStateList(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }

    // The size is in the upper 16 bits of the header, or in the next int when those bits are all set.
    public static int readHeaderSize(Parcel parcel, int header) {
        // The high 16 bits of the header give the size unless they are all ones, in which case the
        // next int is consumed as the size. Example: header 0x00080003 gives 8 and reads nothing
        // more.
        return (header & -65536) != -65536 ? (header >> 16) & 65535 : parcel.readInt();
    }


    public static void skipUnknownField(Parcel parcel, int header) {
        int readHeaderSize = readHeaderSize(parcel, header);
        // The size is counted from the position just after the size, so an extended size stored as
        // an int is also passed over correctly.
        parcel.setDataPosition(parcel.dataPosition() + readHeaderSize);
    }


    /**
     * The size must equal expectedSize exactly; otherwise it throws with both values.
     */
    public static void validateSize(Parcel parcel, int header, int expectedSize) {
        int readHeaderSize = readHeaderSize(parcel, header);
        if (readHeaderSize != expectedSize) {
            // The hex form is added because an extended size read from the next int can be any
            // value, including a negative one.
            String hexString = Integer.toHexString(readHeaderSize);
            throw new BadParcelableException("Expected size " + expectedSize + " got " + readHeaderSize + " (0x" + hexString + ")");
        }
    }


    public static final void processViewTags(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Delegates to PoolingContainer's release notification for this view. The name does not
        // reflect anything tag-specific done here.
        PoolingContainer.callPoolingContainerOnRelease(view);
    }

    public static void applyParentElevation(View view, MaterialShapeDrawable shapeHolder) {
        // Nothing is computed unless the elevation overlay is enabled, and the drawable keeps its
        // previous parent elevation.
        if (shapeHolder.isElevationOverlayEnabled()) {
            float elevation = 0.0f;
            ViewParent parent = view.getParent();
            // Sums the elevation of every View ancestor up to the first non-View parent. For
            // example, a parent at 2f under a grandparent at 4f gives 6f.
            while (parent instanceof View) {
                View ancestor = (View) parent;
                elevation += ViewCompat.getElevation(ancestor);
                parent = ancestor.getParent();
            }
            shapeHolder.setParentAbsoluteElevation(elevation);
        }
    }

    /**
     * Code 1 selects a cut corner. 0 and every unknown code fall back to a rounded corner.
     */
    public static CornerTreatment createStrategy(int code) {
        switch (code) {
            case 0:
                return new RoundedCornerTreatment();
            case 1:
                return new CutCornerTreatment();
            default:
                return new RoundedCornerTreatment();
        }
    }



    public static Bundle readBundle(Parcel parcel, int header) {
        int readHeaderSize = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        // A zero size means a null value was written. The position is already past the size, so no
        // further skip is needed.
        if (readHeaderSize == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        // The position is reset to start plus the declared size whatever the reader consumed. For
        // example, size 12 at position 100 always resumes at 112.
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return readBundle;
    }

    public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int readHeaderSize = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return parcelable;
    }

    public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        int readHeaderSize = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        Object[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return createTypedArray;
    }

    public static String readString(Parcel parcel, int header) {
        int readHeaderSize = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return readString;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        // The declared size must be exactly 4 bytes. Any non-zero int reads as true.
        validateSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static int readInt(Parcel parcel, int header) {
        validateSize(parcel, header, 4);
        return parcel.readInt();
    }



    public static int readObjectHeader(Parcel parcel) {
        int headerId = parcel.readInt();

        // The size is decoded before the id is checked, so an extended size int is consumed even
        // when the header is then rejected.
        int  headerSize = readHeaderSize(parcel, headerId);
        int  headerStart = parcel.dataPosition();
        // Only the low 16 bits of the id are compared with the expected header marker. The high
        // bits carry the size.
        if (((char)headerId) != 0x4F45) {
            StringBuilder sb = new StringBuilder();
            sb.append("Expected object header. Got 0x");
            sb.append(Integer.toHexString(headerId));
            throw new BadParcelableException(sb.toString());
        }
        int headerEnd = headerSize + headerStart;
        // headerEnd below headerStart means the int addition overflowed on a huge size. Past
        // dataSize means the object would run beyond the parcel. Both throw.
        if (headerEnd < headerStart || headerEnd > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + headerStart + " end=" + headerEnd);
        }
        return headerEnd;
    }

    public static int[] toIntArray(int bitsRequired, BigInteger bigInt) {
        // Negative values and values wider than bitsRequired are rejected.
        if (bigInt.signum() < 0 || bigInt.bitLength() > bitsRequired) {
            throw new IllegalArgumentException();
        }
        // bitsRequired is rounded up to whole 32-bit words, with the least significant word first.
        // For example, 40 bits and 2^32 + 5 give [5, 1].
        int wordsRequired = (bitsRequired + 31) >> 5;
        int[] result = new int[wordsRequired];
        for (int i = 0; i < wordsRequired; i++) {
            result[i] = bigInt.intValue();
            bigInt = bigInt.shiftRight(32);
        }
        return result;
    }
}
