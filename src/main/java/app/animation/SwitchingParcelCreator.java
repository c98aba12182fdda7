/*
 * Builds one of thirty parcelable types from a Parcel, chosen by an int fixed when the creator is
 * made, and makes typed arrays of the same type. The branches read in one of two ways. Positional
 * branches pull values in a fixed sequence straight off the parcel, so they must match the
 * writer's order exactly. Tagged branches walk headers up to a bound, pick each value by the low
 * 16 bits of its header int, and pass any id they do not know to a_2.z. Both methods switch on the
 * same int, and each number maps to the same type in both; any value outside 0 to 28 goes to
 * BinderResult.
 */
package app.animation;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.j_2;
import androidx.recyclerview.widget.P_2;
import androidx.recyclerview.widget.S0_2;
import androidx.recyclerview.widget.T0_2;

import app.aidl.IpBean2;
import app.aidl.NetworkMode;
import app.badge.BadgeParameters;
import app.common.AccountResult;
import app.common.BinderResult;
import app.common.TrafficList;
import app.common.TrafficStats;
import app.credentials.BundleHolder;
import app.runtime.Intrinsics;
import app.signal.NetworkSignal;
import app.signin.AuthResult;
import app.signin.IntentResult;
import app.signin.StringListResult;
import app.support.StatusResult;
import app.support.TimestampedResult;
import app.transaction.model.TransactionType;
import app.transaction.model.OperationItem;
import app.view.BooleanSavedState;
import app.widget.IntHolder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.d_2;
import com.google.android.material.datepicker.o_2;
import com.qmuiteam.qmui.arch.effect.a_2;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One class serves many Parcelable types by holding a selector. Each type that uses it passes its
 * own number, so the number, not the class, decides which fields are read and which object comes
 * back.
 */
public final class SwitchingParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final int $switching_field;

    /**
     * The value is stored without a range check, so an unknown number is not rejected here and
     * instead maps to BinderResult in both methods.
     */
    public SwitchingParcelCreator(int switchingField) {
        this.$switching_field = switchingField;
    }

    /**
     * Reads from the parcel's current position and returns a plain Object, so callers cast to the
     * type their selector stands for. Cases 2 to 5, 21 to 28 and the default use tagged fields;
     * the others read positionally or hand the parcel to a constructor.
     */
    @Override  // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.$switching_field) {
            case 0: {
                // The constructor receives the parcel first, and six fields are then read in the
                // order label, progress, running, path, mode, count; a writer that changes this
                // sequence shifts every later value.
                NetworkTask networkTask = new NetworkTask(parcel);
                networkTask.label = parcel.readString();
                networkTask.progress = parcel.readFloat();
                // Only an int of exactly 1 gives true; 0, 2 or -1 all give false.
                networkTask.running = parcel.readInt() == 1;
                networkTask.path = parcel.readString();
                networkTask.mode = parcel.readInt();
                networkTask.count = parcel.readInt();
                return networkTask;
            }
            case 1:
                // The whole read is left to this constructor.
                return new pl.droidsonroids.gif.e_2(parcel);
            case 2: {
                // Tagged layout: the loop reads headers until dataPosition reaches end, so end is
                // where this object's data stops. Only field 2 is kept; other ids go to a_2.z and
                // their values are dropped.
                int end = a_2.A(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits as the field id, so a header of
                    // 0x00080002 gives id 2.
                    if ((char) header != 2) {
                        a_2.z(parcel, header);
                    } else {
                        bundle = a_2.c(parcel, header);
                    }
                }
                // a_2.h is called with the same bound once the loop has finished and before the
                // object is built.
                a_2.h(parcel, end);
                // If field 2 never appears, the holder gets a null Bundle.
                return new BundleHolder(bundle);
            }
            case 3: {
                int end = a_2.A(parcel);
                // The defaults stand in for absent fields: versionCode and code stay 0 and intent
                // stays null. Ids are 1 for versionCode, 2 for code and 3 for intent.
                int versionCode = 0;
                Intent intent = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        versionCode = a_2.v(parcel, header);
                    } else if (field == 2) {
                        code = a_2.v(parcel, header);
                    } else if (field != 3) {
                        a_2.z(parcel, header);
                    } else {
                        intent = (Intent) a_2.e(parcel, header, Intent.CREATOR);
                    }
                }
                a_2.h(parcel, end);
                return new IntentResult(versionCode, code, intent);
            }
            case 4: {
                int end = a_2.A(parcel);
                ArrayList<String> list = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        // Field 1 is a size-prefixed block. The start position is saved, and once
                        // the list is built the parcel jumps to start plus size, so the next
                        // header is read from there however much the list itself took. For
                        // example, a start of 40 and a size of 24 put the next header at 64.
                        int size = a_2.w(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size != 0) {
                            list = parcel.createStringArrayList();
                            parcel.setDataPosition(dataPosition + size);
                        } else {
                            // With size 0 nothing more is read for this field and the list is
                            // null.
                            list = null;
                        }
                    } else if (field != 2) {
                        a_2.z(parcel, header);
                    } else {
                        text = a_2.f(parcel, header);
                    }
                }
                a_2.h(parcel, end);
                // The constructor takes the text (id 2) before the list (id 1).
                return new StringListResult(text, list);
            }
            case 5: {
                int end = a_2.A(parcel);
                int versionCode = 0;
                // Fields 2 and 3 are nested parcelables rebuilt through the CREATOR constants of
                // StatusResult and BinderResult; a missing one stays null in the result.
                StatusResult statusResult = null;
                BinderResult binderResult = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        versionCode = a_2.v(parcel, header);
                    } else if (field == 2) {
                        statusResult = (StatusResult) a_2.e(parcel, header, StatusResult.CREATOR);
                    } else if (field != 3) {
                        a_2.z(parcel, header);
                    } else {
                        binderResult = (BinderResult) a_2.e(parcel, header, BinderResult.CREATOR);
                    }
                }
                a_2.h(parcel, end);
                return new AuthResult(versionCode, statusResult, binderResult);
            }
            case 6: {
                BadgeParameters badgeParameters = new BadgeParameters(0);
                badgeParameters.alpha = 255;
                badgeParameters.number = -2;
                badgeParameters.maxCharacterCount = -2;
                badgeParameters.maxNumber = -2;
                badgeParameters.isVisible = Boolean.TRUE;
                badgeParameters.badgeResId = parcel.readInt();
                // Boxed values come back through readSerializable, so a null written for any of
                // them stays null here, and a value of another type fails the cast with
                // ClassCastException.
                badgeParameters.backgroundColor = (Integer) parcel.readSerializable();
                badgeParameters.badgeTextColor = (Integer) parcel.readSerializable();
                badgeParameters.badgeTextAppearanceResId = (Integer) parcel.readSerializable();
                badgeParameters.badgeShapeAppearanceResId = (Integer) parcel.readSerializable();
                badgeParameters.badgeShapeAppearanceOverlayResId = (Integer) parcel.readSerializable();
                badgeParameters.badgeWithTextShapeAppearanceResId = (Integer) parcel.readSerializable();
                badgeParameters.badgeWithTextShapeAppearanceOverlayResId = (Integer) parcel.readSerializable();
                // From here the reads mix primitives and serializables in a fixed order: alpha,
                // text, three ints, two description strings, then the quantity int. Any change on
                // the writing side must keep this sequence.
                badgeParameters.alpha = parcel.readInt();
                badgeParameters.text = parcel.readString();
                badgeParameters.number = parcel.readInt();
                badgeParameters.maxCharacterCount = parcel.readInt();
                badgeParameters.maxNumber = parcel.readInt();
                badgeParameters.contentDescriptionForText = parcel.readString();
                badgeParameters.contentDescriptionNumberless = parcel.readString();
                badgeParameters.contentDescriptionQuantityStrings = parcel.readInt();
                badgeParameters.badgeGravity = (Integer) parcel.readSerializable();
                badgeParameters.badgeHorizontalPadding = (Integer) parcel.readSerializable();
                badgeParameters.badgeVerticalPadding = (Integer) parcel.readSerializable();
                badgeParameters.horizontalOffsetWithoutText = (Integer) parcel.readSerializable();
                badgeParameters.verticalOffsetWithoutText = (Integer) parcel.readSerializable();
                badgeParameters.horizontalOffsetWithText = (Integer) parcel.readSerializable();
                badgeParameters.verticalOffsetWithText = (Integer) parcel.readSerializable();
                badgeParameters.largeFontVerticalOffsetAdjustment = (Integer) parcel.readSerializable();
                badgeParameters.additionalHorizontalOffset = (Integer) parcel.readSerializable();
                badgeParameters.additionalVerticalOffset = (Integer) parcel.readSerializable();
                badgeParameters.isVisible = (Boolean) parcel.readSerializable();
                // The locale and the last two flags are read as serializables too, so a null
                // written for them stays null.
                badgeParameters.numberLocale = (Locale) parcel.readSerializable();
                badgeParameters.autoAdjustToWithinGrandparentBounds = (Boolean) parcel.readSerializable();
                return badgeParameters;
            }
            case 7: {
                // The constructor sees the parcel before the single int is read into value.
                IntHolder intHolder = new IntHolder(parcel);
                intHolder.value = parcel.readInt();
                return intHolder;
            }
            case 8: {
                IpBean2 ipBean2 = new IpBean2();
                // Four strings are read in the order address, prefix length, gateway, DNS server;
                // the prefix length is kept as text and not parsed.
                ipBean2.ipAddress = parcel.readString();
                ipBean2.prefixLength = parcel.readString();
                ipBean2.gateway = parcel.readString();
                ipBean2.dnsServer = parcel.readString();
                return ipBean2;
            }
            case 9: {
                NetworkMode networkMode = new NetworkMode();
                networkMode.name = parcel.readString();
                // The name comes before the id, matching the writer's order.
                networkMode.modeId = parcel.readInt();
                return networkMode;
            }
            case 10: {
                NetworkSignal networkSignal = new NetworkSignal(parcel);
                // readValue uses this class's loader. The cast accepts null or an Integer; any
                // other stored type throws ClassCastException.
                networkSignal.value = (Integer) parcel.readValue(NetworkSignal.class.getClassLoader());
                return networkSignal;
            }
            case 11:
                return new androidx.activity.result.a_2(parcel);
            case 12: {
                // A null parcel fails here with the named parameter before anything is read.
                Intrinsics.checkNotNullParameter(parcel, "inParcel");
                Parcelable sender = parcel.readParcelable(IntentSender.class.getClassLoader());
                // A null IntentSender throws instead of building the object, while the Intent read
                // next may be null.
                Intrinsics.checkNotNull(sender);
                // Java evaluates arguments left to right, so the parcel must hold the sender, then
                // the intent, then the two ints in constructor order.
                return new j_2((IntentSender) sender, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            }
            case 13: {
                P_2 savedState = new P_2();
                // Three ints are read in order, and the last is true only when it equals 1.
                savedState.b = parcel.readInt();
                savedState.c = parcel.readInt();
                savedState.h = parcel.readInt() == 1;
                return savedState;
            }
            case 14: {
                S0_2 spanItem = new S0_2();
                spanItem.b = parcel.readInt();
                spanItem.c = parcel.readInt();
                spanItem.i = parcel.readInt() == 1;
                // The array length is written before its values. When the count is 0 or negative,
                // no array is made, h keeps its default, and no ints are read for it.
                int count = parcel.readInt();
                if (count > 0) {
                    int[] values = new int[count];
                    spanItem.h = values;
                    parcel.readIntArray(values);
                }
                return spanItem;
            }
            case 15: {
                T0_2 state = new T0_2();
                state.b = parcel.readInt();
                state.c = parcel.readInt();
                // The counts are stored even when zero, but arrays are allocated only for positive
                // counts, so i or k can stay unset while h or j is 0.
                int firstCount = parcel.readInt();
                state.h = firstCount;
                if (firstCount > 0) {
                    int[] firstValues = new int[firstCount];
                    state.i = firstValues;
                    parcel.readIntArray(firstValues);
                }
                int secondCount = parcel.readInt();
                state.j = secondCount;
                if (secondCount > 0) {
                    int[] secondValues = new int[secondCount];
                    state.k = secondValues;
                    parcel.readIntArray(secondValues);
                }
                // Three flags follow the arrays, each true only when the int equals 1.
                state.m = parcel.readInt() == 1;
                state.n = parcel.readInt() == 1;
                state.o = parcel.readInt() == 1;
                // The list is read with S0_2's loader so its elements can be rebuilt as that type.
                state.l = parcel.readArrayList(S0_2.class.getClassLoader());
                return state;
            }
            case 16: {
                // The parcel order is start, end, openAt, then validator, but the constructor
                // takes validator before openAt; the locals bridge the two orders, and the
                // trailing int is read last.
                o_2 start = (o_2) parcel.readParcelable(o_2.class.getClassLoader());
                o_2 end = (o_2) parcel.readParcelable(o_2.class.getClassLoader());
                o_2 openAt = (o_2) parcel.readParcelable(o_2.class.getClassLoader());
                d_2 validator = (d_2) parcel.readParcelable(d_2.class.getClassLoader());
                return new b_2(start, end, validator, openAt, parcel.readInt());
            }
            case 17:
                // A single long is the whole payload.
                return new d_2(parcel.readLong());
            case 18:
                // The two ints are passed to o_2.a in read order, because arguments are evaluated
                // left to right.
                return o_2.a(parcel.readInt(), parcel.readInt());
            case 19: {
                BooleanSavedState booleanSavedState = new BooleanSavedState(parcel);
                // Any nonzero byte gives true, unlike the int flags above, which require exactly
                // 1.
                booleanSavedState.flag = parcel.readByte() != 0;
                return booleanSavedState;
            }
            case 20:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Arguments are read left to right: an int, a string, an enum name, and two ints
                // where any nonzero value counts as true. valueOf throws IllegalArgumentException
                // for an unknown name and NullPointerException for a null one.
                return new OperationItem(parcel.readInt(), parcel.readString(), TransactionType.valueOf(parcel.readString()), parcel.readInt() != 0, parcel.readInt() != 0);
            case 21: {
                int end = a_2.A(parcel);
                int versionCode = 0;
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri photoUrl = null;
                String serverAuthCode = null;
                String obfuscatedIdentifier = null;
                ArrayList<Scope> grantedScopes = null;
                String givenName = null;
                String familyName = null;
                // The defaults hold for any id missing from the parcel: versionCode and
                // expirationTime stay 0 and every reference stays null.
                long expirationTime = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char literals are plain ids: '\b' is 8, '\t' is 9, '\n' is 10 and '\f'
                    // is 12, while 11 is written as a number.
                    switch ((char) header) {
                        case 1:
                            versionCode = a_2.v(parcel, header);
                            break;
                        case 2:
                            id = a_2.f(parcel, header);
                            break;
                        case 3:
                            idToken = a_2.f(parcel, header);
                            break;
                        case 4:
                            email = a_2.f(parcel, header);
                            break;
                        case 5:
                            displayName = a_2.f(parcel, header);
                            break;
                        case 6:
                            photoUrl = (Uri) a_2.e(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = a_2.f(parcel, header);
                            break;
                        case '\b':
                            // Field 8 is a raw long read right after a_2.B is passed the header
                            // and 8.
                            a_2.B(parcel, header, 8);
                            expirationTime = parcel.readLong();
                            break;
                        case '\t':
                            obfuscatedIdentifier = a_2.f(parcel, header);
                            break;
                        case '\n':
                            // The granted scopes use the same size-prefixed block as the string
                            // list above, with elements rebuilt by Scope.CREATOR; size 0 leaves
                            // the list null.
                            int size = a_2.w(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size != 0) {
                                grantedScopes = parcel.createTypedArrayList(Scope.CREATOR);
                                parcel.setDataPosition(dataPosition + size);
                            } else {
                                grantedScopes = null;
                            }
                            break;
                        case 11:
                            givenName = a_2.f(parcel, header);
                            break;
                        case '\f':
                            familyName = a_2.f(parcel, header);
                            break;
                        default:
                            a_2.z(parcel, header);
                            break;
                    }
                }
                a_2.h(parcel, end);
                return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedIdentifier, grantedScopes, givenName, familyName);
            }
            case 22: {
                int end = a_2.A(parcel);
                int versionCode = 0;
                String message = null;
                PendingIntent pendingIntent = null;
                int statusCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        // Ids map as 1 versionCode, 2 statusCode, 3 pendingIntent, 4 message; the
                        // constructor follows that order.
                        versionCode = a_2.v(parcel, header);
                    } else if (field == 2) {
                        statusCode = a_2.v(parcel, header);
                    } else if (field == 3) {
                        pendingIntent = (PendingIntent) a_2.e(parcel, header, PendingIntent.CREATOR);
                    } else if (field != 4) {
                        a_2.z(parcel, header);
                    } else {
                        message = a_2.f(parcel, header);
                    }
                }
                a_2.h(parcel, end);
                return new StatusResult(versionCode, statusCode, pendingIntent, message);
            }
            case 23: {
                int end = a_2.A(parcel);
                // timestamp stays -1 when field 3 is absent, to tell it apart from a written 0;
                // name stays null and code stays 0.
                long timestamp = -1;
                int code = 0;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        name = a_2.f(parcel, header);
                    } else if (field != 2) {
                        if (field != 3) {
                            a_2.z(parcel, header);
                        } else {
                            // Field 3 is a raw long read right after a_2.B is passed the header
                            // and 8.
                            a_2.B(parcel, header, 8);
                            timestamp = parcel.readLong();
                        }
                    } else {
                        code = a_2.v(parcel, header);
                    }
                }
                a_2.h(parcel, end);
                // The constructor takes the timestamp first, although it is field 3.
                return new TimestampedResult(timestamp, name, code);
            }
            case 24: {
                int end = a_2.A(parcel);
                int versionCode = 0;
                String scopeUri = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        versionCode = a_2.v(parcel, header);
                    } else if (field != 2) {
                        a_2.z(parcel, header);
                    } else {
                        scopeUri = a_2.f(parcel, header);
                    }
                }
                a_2.h(parcel, end);
                // An absent field 2 leaves scopeUri null, and an absent field 1 leaves versionCode
                // 0.
                return new Scope(versionCode, scopeUri);
            }
            case 25: {
                int end = a_2.A(parcel);
                int versionCode = 0;
                // Here field 1 is the status code and versionCode sits at id 1000, unlike the
                // other branches where id 1 is the version. For example, a header of 0x000403E8
                // has low 16 bits equal to 1000, so it fills versionCode.
                int statusCode = 0;
                String statusMessage = null;
                PendingIntent pendingIntent = null;
                StatusResult statusResult = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        statusCode = a_2.v(parcel, header);
                    } else if (field == 2) {
                        statusMessage = a_2.f(parcel, header);
                    } else if (field == 3) {
                        pendingIntent = (PendingIntent) a_2.e(parcel, header, PendingIntent.CREATOR);
                    } else if (field != 4) {
                        if (field != 1000) {
                            a_2.z(parcel, header);
                        } else {
                            versionCode = a_2.v(parcel, header);
                        }
                    } else {
                        statusResult = (StatusResult) a_2.e(parcel, header, StatusResult.CREATOR);
                    }
                }
                a_2.h(parcel, end);
                return new Status(versionCode, statusCode, statusMessage, pendingIntent, statusResult);
            }
            case 26: {
                int end = a_2.A(parcel);
                ArrayList<TrafficStats> items = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = a_2.v(parcel, header);
                    } else if (field != 2) {
                        a_2.z(parcel, header);
                    } else {
                        // Field 2 is a size-prefixed list of TrafficStats rebuilt with that type's
                        // CREATOR. After it, the parcel jumps to start plus size; size 0 leaves
                        // items null.
                        int size = a_2.w(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size != 0) {
                            items = parcel.createTypedArrayList(TrafficStats.CREATOR);
                            parcel.setDataPosition(dataPosition + size);
                        } else {
                            items = null;
                        }
                    }
                }
                a_2.h(parcel, end);
                // The constructor takes items (id 2) before code (id 1).
                return new TrafficList(items, code);
            }
            case 27: {
                int end = a_2.A(parcel);
                long startTime = 0;
                long endTime = 0;
                String moduleId = null;
                String entryPoint = null;
                int key = 0;
                int status = 0;
                int serviceId = 0;
                int latency = 0;
                // version defaults to -1 when field 9 is absent; the other ints and both times
                // default to 0 and the strings to null.
                int version = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            key = a_2.v(parcel, header);
                            break;
                        case 2:
                            status = a_2.v(parcel, header);
                            break;
                        case 3:
                            serviceId = a_2.v(parcel, header);
                            break;
                        case 4:
                            // Fields 4 and 5 are raw longs, each read right after a_2.B is passed
                            // the header and 8.
                            a_2.B(parcel, header, 8);
                            startTime = parcel.readLong();
                            break;
                        case 5:
                            a_2.B(parcel, header, 8);
                            endTime = parcel.readLong();
                            break;
                        case 6:
                            moduleId = a_2.f(parcel, header);
                            break;
                        case 7:
                            entryPoint = a_2.f(parcel, header);
                            break;
                        case '\b':
                            latency = a_2.v(parcel, header);
                            break;
                        case '\t':
                            version = a_2.v(parcel, header);
                            break;
                        default:
                            a_2.z(parcel, header);
                            break;
                    }
                }
                a_2.h(parcel, end);
                // The constructor arguments follow the id order 1 to 9.
                return new TrafficStats(key, status, serviceId, startTime, endTime, moduleId, entryPoint, latency, version);
            }
            case 28: {
                int end = a_2.A(parcel);
                int versionCode = 0;
                Account account = null;
                GoogleSignInAccount signInAccount = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        // Ids map as 1 versionCode, 2 account, 3 code, 4 signed-in account; the
                        // nested account comes through GoogleSignInAccount.CREATOR.
                        versionCode = a_2.v(parcel, header);
                    } else if (field == 2) {
                        account = (Account) a_2.e(parcel, header, Account.CREATOR);
                    } else if (field == 3) {
                        code = a_2.v(parcel, header);
                    } else if (field != 4) {
                        a_2.z(parcel, header);
                    } else {
                        signInAccount = (GoogleSignInAccount) a_2.e(parcel, header, GoogleSignInAccount.CREATOR);
                    }
                }
                a_2.h(parcel, end);
                // The constructor order matches the id order, and missing references stay null.
                return new AccountResult(versionCode, account, code, signInAccount);
            }
            // Any selector not in 0 to 28, including negative values, is read here as a
            // BinderResult.
            default: {
                int end = a_2.A(parcel);
                int versionCode = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                IBinder binder = null;
                StatusResult statusResult = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        versionCode = a_2.v(parcel, header);
                    } else if (field == 2) {
                        // The binder sits in a size-prefixed block. readStrongBinder reads it, and
                        // the position is then set to start plus size; size 0 leaves the binder
                        // null.
                        int size = a_2.w(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size != 0) {
                            binder = parcel.readStrongBinder();
                            parcel.setDataPosition(dataPosition + size);
                        } else {
                            binder = null;
                        }
                    } else if (field == 3) {
                        statusResult = (StatusResult) a_2.e(parcel, header, StatusResult.CREATOR);
                    } else if (field == 4) {
                        // Ids 4 and 5 are booleans read through a_2.u, and each stays false if
                        // absent.
                        firstFlag = a_2.u(parcel, header);
                    } else if (field != 5) {
                        a_2.z(parcel, header);
                    } else {
                        secondFlag = a_2.u(parcel, header);
                    }
                }
                a_2.h(parcel, end);
                // The constructor takes versionCode, binder and statusResult in id order, then the
                // id 4 flag and the id 5 flag.
                return new BinderResult(versionCode, binder, statusResult, firstFlag, secondFlag);
            }
        }
    }

    /**
     * Returns an array whose element type matches the type createFromParcel builds for the same
     * selector. A negative size throws NegativeArraySizeException, and size 0 gives an empty
     * array.
     */
    @Override  // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.$switching_field) {
            case 0:
                return new NetworkTask[size];
            case 1:
                return new pl.droidsonroids.gif.e_2[size];
            case 2:
                return new BundleHolder[size];
            case 3:
                return new IntentResult[size];
            case 4:
                return new StringListResult[size];
            case 5:
                return new AuthResult[size];
            case 6:
                return new BadgeParameters[size];
            case 7:
                return new IntHolder[size];
            case 8:
                return new IpBean2[size];
            case 9:
                return new NetworkMode[size];
            case 10:
                return new NetworkSignal[size];
            case 11:
                return new androidx.activity.result.a_2[size];
            case 12:
                return new j_2[size];
            case 13:
                return new P_2[size];
            case 14:
                return new S0_2[size];
            case 15:
                return new T0_2[size];
            case 16:
                return new b_2[size];
            case 17:
                return new d_2[size];
            case 18:
                return new o_2[size];
            case 19:
                return new BooleanSavedState[size];
            case 20:
                return new OperationItem[size];
            case 21:
                return new GoogleSignInAccount[size];
            case 22:
                return new StatusResult[size];
            case 23:
                return new TimestampedResult[size];
            case 24:
                return new Scope[size];
            case 25:
                return new Status[size];
            case 26:
                return new TrafficList[size];
            case 27:
                return new TrafficStats[size];
            case 28:
                return new AccountResult[size];
            // The default matches createFromParcel's default, so an out-of-range selector gets
            // BinderResult from both methods.
            default:
                return new BinderResult[size];
        }
    }
}
