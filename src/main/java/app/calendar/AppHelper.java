/*
 * Bundles two kinds of code: AppHelper instances that answer many callback interfaces, and static
 * helpers for fragments, styles, APK contents and byte strings. Most interface methods return
 * fixed values or do nothing, while create() and toString() depend on classId. fromStyleRes reads
 * style attributes and passes them to the six-argument constructor. getApkPaths lists the base and
 * split APKs, which findLibraryEntry and getSupportedAbis then open as zip files. The remaining
 * helpers convert values: hex or UTF-8 text to ByteString, loose objects to Integer, and a URL to
 * a connected GET request.
 */
package app.calendar;

import network.ConnectionWrapper;

import function.Function;

import okio.ByteString;

import item.ItemState;

import styleable.TextAppearanceStyleable;

import selection.ItemSelector;

import range.ValueRange;

import app.batch2.InitCallback;
import app.batch2.MultiTypeWrapper;

import app.carousel.CarouselPage;

import app.fragment.FragmentBackStackHelper;
import app.fragment.FragmentListener;

import app.payment2.PaymentHelper;

import app.staffed.TransactionListFragment;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.transaction.model.AuthType;

import attach.Attachable;

import bytes.ByteStrings;

import value.ValueSource;

import factory.Factory;

import resolve.Resolver;
import resolve.Validator;

import view.ViewConstants;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.ViewGroup;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppHelper implements Function, ItemSelector, FragmentListener, Attachable, com.bumptech.glide.manager.g_2, ValueSource, Factory, Resolver, Validator {
  public static AppHelper instance;
  // Picks the behaviour of toString() and create()
  public final int classId;

  /**
   * obj must be an ItemState; any other type throws ClassCastException here and in isItemEnabled.
   */
  public int getItemCount(Object obj) {
    return ((ItemState) obj).count;
  }

  public boolean isItemEnabled(Object obj) {
    return ((ItemState) obj).enabled;
  }

  @Override
  public Object create() {
    // Only classId 6 yields a ConcurrentHashMap; every other id, for example 19 from the style
    // constructor, yields an empty TreeSet.
    switch (this.classId) {
      case 6:
        return new ConcurrentHashMap();
      default:
        return new TreeSet();
    }
  }

  /**
   * Fixes classId at 10; both pages must be non-null or a NullPointerException is thrown, and
   * neither page is stored.
   */
  public AppHelper(CarouselPage carouselPage, CarouselPage carouselPage2) {
    this.classId = 10;
    Objects.requireNonNull(carouselPage);
    Objects.requireNonNull(carouselPage2);
    if (!(0.0f <= 0.0f)) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * The id is taken as given, so 6 and 27 are the only values that change create() and toString().
   */
  public AppHelper(int i) {
    this.classId = i;
  }

  /**
   * Sets classId to 19; of the arguments only rect is used, and each of its four sides must pass
   * PaymentHelper.checkNonNegative, while the colors, size and shape model are not stored.
   */
  public AppHelper(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList colorStateList3, int i, ShapeAppearanceModel shapeAppearanceModel, Rect rect) {
    this.classId = 19;
    PaymentHelper.checkNonNegative(rect.left);
    PaymentHelper.checkNonNegative(rect.top);
    PaymentHelper.checkNonNegative(rect.right);
    PaymentHelper.checkNonNegative(rect.bottom);
  }

  @Override
  public String toString() {
    switch (this.classId) {
      case 27:
        // Matches apply(), which returns its argument unchanged.
        return "IdentityFunction";
      default:
        return super.toString();
    }
  }

  @Override
  public void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
    // Only the slice of the descriptor's file starting at getStartOffset and spanning getLength is
    // read, since an asset descriptor can point into a larger file.
    AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
    mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
  }

  @Override
  public boolean suppressPopAnimation(Object obj) {
    // Each field is looked up under either of two names through
    // FragmentBackStackHelper.findFieldWithFallback, and a missing field ends the method.
    Field findFieldWithFallback = FragmentBackStackHelper.findFieldWithFallback(obj, "mCmd", "cmd");
    if (findFieldWithFallback == null) {
      return false;
    }
    try {
      findFieldWithFallback.setAccessible(true);
      // A command of 1 clears the pop exit animation, 3 clears the pop enter animation, and other
      // values leave obj unchanged; every path, including IllegalAccessException, returns false.
      int intValue = ((Integer) findFieldWithFallback.get(obj)).intValue();
      if (intValue == 1) {
        Field findFieldWithFallback2 = FragmentBackStackHelper.findFieldWithFallback(obj, "mPopExitAnim", "popExitAnim");
        if (findFieldWithFallback2 == null) {
          return false;
        }
        findFieldWithFallback2.setAccessible(true);
        findFieldWithFallback2.set(obj, 0);
        return false;
      } else if (intValue != 3) {
        return false;
      } else {
        Field findFieldWithFallback3 = FragmentBackStackHelper.findFieldWithFallback(obj, "mPopEnterAnim", "popEnterAnim");
        if (findFieldWithFallback3 == null) {
          return false;
        }
        findFieldWithFallback3.setAccessible(true);
        findFieldWithFallback3.set(obj, 0);
        return false;
      }
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public void c(Activity activity) {
  }

  @Override
  public String getKey() {
    return null;
  }

  @Override
  public void setExtra(int i, Serializable serializable) {
  }

  @Override
  public void onBind(Object obj) {
  }

  @Override
  public boolean isDirty() {
    return false;
  }

  /**
   * Bits of i reset arguments to defaults whatever was passed: bit 1 clears z, bit 2 clears z2,
   * bit 4 nulls authType; e.g. i = 5 keeps only z2.
   */
  public static TransactionListFragment newInstanceWithArgs(boolean z, boolean z2, AuthType authType, int i) {
    int i2 = TransactionListFragment.classInit;
    if ((i & 1) != 0) {
      z = false;
    }
    if ((i & 2) != 0) {
      z2 = false;
    }
    if ((i & 4) != 0) {
      authType = null;
    }
    TransactionListFragment transactionListFragment = new TransactionListFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("arg_for_reprint", z);
    bundle.putBoolean("arg_for_auth_hold_search", z2);
    // The initial filter key is written only when a type remains, and it stores the enum
    // constant's name.
    if (authType != null) {
      bundle.putString("arg_initial_filter", authType.name());
    }
    transactionListFragment.setArguments(bundle);
    return transactionListFragment;
  }

  @Override
  public void reset() {
  }

  @Override
  public float getMinValue() {
    return 0.0f;
  }

  @Override
  public void setExtractorSource(MediaExtractor mediaExtractor, Object obj) throws IOException {
    AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
    mediaExtractor.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
  }

  public static AppHelper fromStyleRes(int i, Context context) {
    // A style id of 0 is rejected before any attribute is read.
    PaymentHelper.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", i != 0);
    TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, TextAppearanceStyleable.ATTRS);
    // Indices 0 to 3 become the insets; the Rect takes them as left, top, right, bottom, so index
    // 2 is the top and index 1 the right.
    int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
    int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
    int dimensionPixelOffset3 = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
    int dimensionPixelOffset4 = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
    Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
    // Colors come from indices 4, 9 and 7, the size from 8, and the two shape resource ids from 5
    // and 6.
    ColorStateList readColorStateList = com.qmuiteam.qmui.arch.effect.a_2.k(context, obtainStyledAttributes, 4);
    ColorStateList readColorStateList2 = com.qmuiteam.qmui.arch.effect.a_2.k(context, obtainStyledAttributes, 9);
    ColorStateList readColorStateList3 = com.qmuiteam.qmui.arch.effect.a_2.k(context, obtainStyledAttributes, 7);
    int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(8, 0);
    ShapeAppearanceModel build = ShapeAppearanceModel.builder(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0), new ActionCallback(0)).build();
    // Recycled only after every read, because a recycled TypedArray can no longer be read.
    obtainStyledAttributes.recycle();
    return new AppHelper(readColorStateList, readColorStateList2, readColorStateList3, dimensionPixelSize, build, rect);
  }

  @Override
  public Object apply(Object obj) {
    return obj;
  }

  @Override
  public boolean supportsValue(float f) {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public float getDefaultScale() {
    return 1.0f;
  }

  @Override
  public ValueRange getSelectedItem() {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public boolean isEmpty() {
    return true;
  }

  @Override
  public boolean containsItem(Object obj) {
    throw null;
  }

  @Override
  public boolean shouldAnimate(float f) {
    return false;
  }

  public static String[] getApkPaths(Context context) {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    String[] strArr = applicationInfo.splitSourceDirs;
    // With no splits the base APK is the only entry.
    if (strArr == null || strArr.length == 0) {
      return new String[]{applicationInfo.sourceDir};
    }
    // The base APK goes first and the splits follow in order; e.g. two splits give three paths
    // with sourceDir at index 0.
    String[] strArr2 = new String[(strArr.length + 1)];
    strArr2[0] = applicationInfo.sourceDir;
    System.arraycopy(strArr, 0, strArr2, 1, strArr.length);
    return strArr2;
  }

  public static final Integer toInteger(Object arg) {
    // Numbers are truncated by intValue, so 3.9 gives 3.
    if (arg instanceof Number) {
      return Integer.valueOf(((Number) arg).intValue());
    }
    if (arg instanceof String) {
      // Strings are trimmed, then parsed; text that is not an integer, like "12a", gives null, as
      // do all other types and null.
      return StringsKt.toIntOrNull(StringsKt.trim((String) arg).toString());
    }
    return null;
  }

  public static final void removeAllChildViews(ViewGroup workspace) {
    int v = ViewConstants.DEFAULT_VALUE;
    workspace.removeAllViews();
  }

  public static void closeQuietly(Closeable closeable) {
    // A null closeable is ignored and an IOException from close is swallowed.
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException unused) {
      }
    }
  }

  public static ByteString hexToByteString(String hexKey) {
    // Each byte needs two hex digits, so an odd length throws.
    if (hexKey.length() % 2 != 0) {
      StringBuilder sb = new StringBuilder();
      sb.append("Unexpected hex string: ");
      sb.append(hexKey);
      throw new IllegalArgumentException(sb.toString());
    }
    int length = hexKey.length() / 2;
    byte[] bArr = new byte[length];
    for (int i = 0; i < length; i++) {
      int i2 = i * 2;
      // The first digit's value is shifted into the high four bits and the second is added; digit
      // values 1 and 15 give 16 + 15 = 31.
      int high = ByteStrings.hexDigitValue(hexKey.charAt(i2)) << 4;
      bArr[i] = (byte) (ByteStrings.hexDigitValue(hexKey.charAt(i2 + 1)) + high);
    }
    return new ByteString(bArr);
  }

  public static MultiTypeWrapper findLibraryEntry(Context context, String[] abis, String libraryName, InitCallback logger) {
    // Each APK is searched in turn; the first entry lib/<abi>/<libraryName> found, trying abis in
    // array order, wins, and null means no APK has it.
    for (String apkPath : getApkPaths(context)) {
      ZipFile zipFile = null;
      // Opening the APK is tried up to five times
      int attempt = 0;
      while (attempt++ < 5) {
        try {
          // Mode 1 is ZipFile.OPEN_READ.
          zipFile = new ZipFile(new File(apkPath), 1);
          break;
        } catch (IOException unused) {
        }
      }
      if (zipFile != null) {
        int pass = 0;
        while (pass++ < 5) {
          for (String abi : abis) {
            char separatorChar = File.separatorChar;
            String entryName = "lib" + separatorChar + abi + separatorChar + libraryName;
            InitCallback.log("Looking for %s in APK %s...", new Object[]{entryName, apkPath});
            ZipEntry entry = zipFile.getEntry(entryName);
            if (entry != null) {
              // The matching ZipFile is returned still open inside the wrapper, so whoever gets
              // the result must close it.
              MultiTypeWrapper result = new MultiTypeWrapper(6);
              result.zipFile = zipFile;
              result.zipEntry = entry;
              return result;
            }
          }
        }
        // Reached only when no ABI matched, so this APK's zip is closed before the next path is
        // tried.
        try {
          zipFile.close();
        } catch (IOException unused) {
        }
      }
    }
    return null;
  }

  /**
   * Collects each ABI directory name under lib that holds fileName, across every APK; the HashSet
   * collapses repeats from splits and leaves the order unspecified.
   */
  public static String[] getSupportedAbis(Context context, String fileName) {
    Enumeration<? extends ZipEntry> it;
    ZipFile zipFile;
    char charAt = File.separatorChar;
    StringBuilder sb = new StringBuilder("lib");
    sb.append(charAt);
    // The separator is escaped inside the character class, so group 1 spans exactly one path
    // segment; "lib/x86/" followed by fileName captures "x86".
    sb.append("([^\\");
    sb.append(charAt);
    sb.append("]*)");
    sb.append(charAt);
    // fileName is inserted into the pattern unescaped, so a '.' in it matches any character.
    sb.append(fileName);
    String sb2 = sb.toString();
    Pattern compile = Pattern.compile(sb2);
    HashSet hashSet = new HashSet();
    for (String file : getApkPaths(context)) {
      try {
        // An APK that cannot be opened is skipped without retrying.
        zipFile = new ZipFile(new File(file), 1);
      } catch (IOException unused) {
        zipFile = null;
      }
      if (zipFile != null) {
        for (it = zipFile.entries(); it.hasMoreElements(); it = it) {
          Matcher matcher = compile.matcher(it.nextElement().getName());
          if (matcher.matches()) {
            hashSet.add(matcher.group(1));
          }
        }
        closeQuietly(zipFile);
      }
    }
    String[] strArr = new String[hashSet.size()];
    return (String[]) hashSet.toArray(strArr);
  }

  public static ConnectionWrapper openGetConnection(String str) throws IOException {
    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
    httpURLConnection.setRequestMethod("GET");
    // connect() is called here, so a failed connection throws IOException to the caller instead of
    // a wrapper being returned.
    httpURLConnection.connect();
    return new ConnectionWrapper(1, httpURLConnection);
  }

  public static ByteString encodeUtf8(String str) {
    byte[] bytes = str.getBytes(Charsets.UTF_8);
    ByteString byteString = new ByteString(bytes);
    // The source string is kept in the utf8 field alongside its encoded bytes.
    byteString.utf8 = str;
    return byteString;
  }
}
