/*
 * Provides an abstract base for advance device implementations with shared precondition checks and
 * listener result delivery. Argument validators throw DeviceException(-7) or a RuntimeException
 * carrying a message. Package checks go through PackageManager or through version codes from
 * SystemUtil. checkOpened fails when isOpened is true and checkNotOpened when it is false, so
 * subclasses can guard open and later operations with the same flag. handleResult passes an
 * OperationResult to a listener on a new thread.
 */
package com.meltatia.advance.ext.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Looper;

import com.meltatia.DeviceException;
import com.meltatia.OperationListener;
import com.meltatia.OperationResult;
import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.advance.ext.system.network.IpBean;
import com.meltatia.sdk.util.SystemUtil;

public abstract class AbstracAdvancetDevice implements IAdvanceDevice {
    public static final String KEY = "persist.wp.loc";
    public static final String VALUE_NULL = "null";
    public static final String VALUE_ADVANCE = "advance";
    public static final String VALUE_STANDARD = "standard";
    public static final String VALUE_DISABLE = "disable";
    public Context mContext;
    /**
     * This class only reads the flag; nothing in it ever sets it, so subclasses must keep it
     * current for checkOpened and checkNotOpened to work.
     */
    protected boolean isOpened = false ;

    /**
     * 检查相应包是否存在
     *
     * @param ctx
     * @param packageName
     * @return
     * @throws DeviceException
     */
    public static boolean checkPackage(Context ctx, String packageName) throws DeviceException {
        boolean istokenpkg = false;
        try {
            // Returns true when the package is found; an unknown package throws DeviceException
            // instead of returning false.
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pkginfo = pm.getPackageInfo(packageName, 0);
            if ((pkginfo != null)) {
                istokenpkg = true;
            }
        } catch (NameNotFoundException e) {
            throw new DeviceException("No such package: " + packageName);
        }

        return istokenpkg;
    }

    public void checkAppPackageInfo(Context ctx, String packageName, String appName) throws DeviceException {
        // A version code below 1 is treated as the app being absent; appName is used only in the
        // message.
        if (SystemUtil.getAPPVersionCodeFromAPP(ctx, packageName) < 1) {
            throw new DeviceException("Please Install " + appName + ".");
        }
    }

    /**
     * 检查相应包是否有相应权限
     *
     * @param ctx
     * @param packageName
     * @param permissionName
     * @return
     */
    public static boolean checkPermission(Context ctx, String packageName, String permissionName) {

        try {
            PackageManager pm = ctx.getPackageManager();
            // GET_PERMISSIONS fills requestedPermissions, which is null when the package requests
            // none, so that case returns false.
            PackageInfo pkginfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);// permissions
            if (pkginfo != null) {
                String[] permissions = pkginfo.requestedPermissions;
                if (permissions == null) {
                    return false;
                }
                for (String p : permissions) {
                    // Permission names must match exactly, including case.
                    if (p.equals(permissionName)) {
                        android.util.Log.v("TAG", packageName + " invoke success, permission " + p);
                        return true;
                    }
                }
                // Thrown inside the try, so the catch below takes it: a missing permission, like
                // an unknown package, prints a stack trace and returns false, and no exception
                // reaches the caller.
                throw new DeviceException("lack of permission: " + permissionName);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }

    public void checkAidl(Object obj) {
        if (obj == null) {
            // The DeviceException escapes through sneakyThrow, so neither this method nor its
            // callers need a throws clause.
            throw sneakyThrow(new DeviceException(-2));
        }

    }
    public void checkAssistantAppVersion(Context ctx, int minLeastVersion) throws DeviceException {
        // Compares the installed version of a fixed assistant package with minLeastVersion; for
        // example, installed 3 with minimum 5 throws.
        if (SystemUtil.getAPPVersionCodeFromAPP(ctx, "com.brarovik.wizarviewagentassistant") < minLeastVersion) {
            throw new DeviceException("Please install the latest version of the assistant.");
        }
    }
    public void checkNotOpened(){
        // Throws DeviceException(-1) when the device is not marked open, the same code checkOpened
        // uses for the opposite case, again passed through sneakyThrow.
        if(isOpened==false){
            throw sneakyThrow(new DeviceException(-1)) ;
        }
    }
    public void checkContext(Context ctx) {
        if (ctx == null) {
            // Throws an unchecked exception with no message, so callers learn only that the
            // context was null.
            throw new RuntimeException();
        }
    }

    /**
     * 检测字符串是否为空 检测失败抛出异常
     *
     * @param value
     * @throws DeviceException
     */
    public final void checkStringEmpty(String value)
            throws DeviceException {
        // Only null and "" fail; a string of spaces passes.
        if (value == null || "".equals(value)) {
            throw new DeviceException(-7);
        }
    }

    /**
     * 检测对象是否为空 检测失败抛异常
     *
     * @param object
     * @throws DeviceException
     */
    public final void checkNull(Object object) throws DeviceException {
        if (object == null) {
            throw new DeviceException(-7);
        }
    }

    /**
     * 检测整型参数是否是负数 是负数 则抛异常
     *
     * @param value
     * @throws DeviceException
     */
    public final void checkBelowZero(int value) throws DeviceException {
        if (value < 0) {
            throw new DeviceException(-7);
        }
    }

    /**
     * 检测ip对象是否
     *
     * @param ipBean
     * @throws DeviceException
     */
    public final void checkIpBean(IpBean ipBean)
            throws DeviceException {
        if (ipBean == null) {
            throw new DeviceException(-7);
        }
        // Fields are checked in this order and the first empty one throws the same code, so the
        // error does not say which field failed.
        checkStringEmpty(ipBean.getGateway());
        checkStringEmpty(ipBean.getDnsServer());
        checkStringEmpty(ipBean.getIpAddress());
        checkStringEmpty(ipBean.getPrefixLength());
    }

    /**
     * 检测phoneId是否是非法
     *
     * @param phoneId
     * @throws DeviceException
     */
    public final void checkPhoneId(int phoneId) throws DeviceException {
        if (phoneId < 0) {
            throw new DeviceException(-7);
        }
    }

    /**
     * 检测enable参数是否非法
     *
     * @param enable
     * @throws DeviceException
     */
    public final void checkRoaming(int enable) throws DeviceException {
        // Only 0 and 1 pass; for example, 2 or -1 throws DeviceException(-7).
        if (!(enable == 0 || enable == 1)) {
            throw new DeviceException(-7);
        }
    }

    /**
     * Every one of the nineteen arguments must be non-empty, whatever Security holds; the first
     * empty one stops the check.
     */
    public final void checktAllArgs(String ssid, String Security, String all, String wep_key1_length, String wep_key1, String wep_key2_length, String wep_key2, String wep_key3_length, String wep_key3, String wep_key4_length, String wep_key4, String wep_key_index, String wep_key1_type, String wep_key2_type, String wep_key3_type, String wep_key4_type, String wpa_cipher_psk, String WPA, String psk)
            throws DeviceException {
        checkStringEmpty(ssid);
        checkStringEmpty(Security);
        checkStringEmpty(all);
        checkStringEmpty(wep_key1_length);
        checkStringEmpty(wep_key1);
        checkStringEmpty(wep_key2_length);
        checkStringEmpty(wep_key2);
        checkStringEmpty(wep_key3_length);
        checkStringEmpty(wep_key3);
        checkStringEmpty(wep_key4_length);
        checkStringEmpty(wep_key4);
        checkStringEmpty(wep_key_index);
        checkStringEmpty(wep_key1_type);
        checkStringEmpty(wep_key2_type);
        checkStringEmpty(wep_key3_type);
        checkStringEmpty(wep_key4_type);
        checkStringEmpty(wpa_cipher_psk);
        checkStringEmpty(WPA);
        checkStringEmpty(psk);

    }

    /**
     * 统一通过callback 处理结果
     *
     * @param callback
     * @param operationResult
     */
    public synchronized void handleResult(OperationListener callback,
                                          OperationResult operationResult) {
        // synchronized only covers starting the thread, so this returns before the callback runs
        // and callbacks from two results can run in either order.
        HandleResultThread handleResultThread = new HandleResultThread(
                callback, operationResult);
        handleResultThread.start();
    }

    public class HandleResultThread extends Thread {
        OperationListener callback;
        OperationResult operationResult;

        public HandleResultThread(OperationListener callback,
                                  OperationResult operationResult) {
            this.callback = callback;
            this.operationResult = operationResult;
        }

        @Override
        public void run() {
            // Runs on the worker thread, so a null callback or an exception in handleResult does
            // not reach the caller of handleResult.
            callback.handleResult(operationResult);
        }
    }

    public final void checkType(int type)
            throws DeviceException {

        // Only 0, 1 and 2 are accepted; any other value throws.
        if (type == 0 || type == 1 || type == 2) {
        } else {
            throw new DeviceException(-7);
        }
    }

    public final void checkSlot(int slot)
            throws DeviceException {

        // Only negative slots are rejected; there is no upper bound here.
        if (slot < 0) {
            throw new DeviceException(-7);
        }
    }

    public void checkVersion(Context ctx, String packageName, int minLeastVersion) throws DeviceException {
        // Same comparison as checkAssistantAppVersion, but for any package and with its own
        // message.
        if (SystemUtil.getAPPVersionCodeFromAPP(ctx, packageName) < minLeastVersion) {
            throw new DeviceException("Please download the latest version of system.");
        }
    }
    public void checkThread() {
        // Throws when called on the main thread, so blocking operations that call this must run on
        // a worker thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException(
                    "The exception that is thrown when an application attempts to perform a Time-consuming operation on its main thread.");
        }
    }
    public void checkPassword(String password) {
        if (password == null || password.isEmpty()) {
            throw new RuntimeException("Password cannot be null or empty.");
        }
        // Length counts characters: "ab1" fails, "ab12" passes.
        if (password.length() < 4) {
            throw new RuntimeException("Password must be at least 4 characters long.");
        }
        // matches tests the whole string, so one character other than an ASCII letter or digit
        // fails it; for example, "ab_1" throws.
        if (!password.matches("[a-zA-Z0-9]+")) {
            throw new RuntimeException("Password can only contain letters and numbers.");
        }
    }
    public void checkPin(String pin) {
        if (pin == null || pin.isEmpty()) {
            throw new RuntimeException("PIN cannot be null or empty.");
        }
        if (pin.length() < 4) {
            throw new RuntimeException("PIN must be at least 4 digits long.");
        }
        // For example, "1234" passes and "12a4" throws.
        if (!pin.matches("\\d+")) {
            throw new RuntimeException("PIN must contain only numeric digits.");
        }
    }
    public void checkPattern(String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            throw new RuntimeException("Pattern cannot be null or empty.");
        }
        // Lengths 4 to 16 pass here before the per-point checks below.
        if (pattern.length() < 4 || pattern.length() > 16) {
            throw new RuntimeException("Pattern must be between 4 and 16 digits long.");
        }
        boolean[] visited = new boolean[9];  // To check for repeated points.
        for (int i = 0; i < pattern.length(); i++) {
            // Takes the character code, so the range test below compares against the codes of '1'
            // and '9'.
            int point = pattern.charAt(i);
            if (point < '1' || point > '9') {
                throw new RuntimeException("Pattern must contain numbers between '1' and '9'.");
            }
            // Maps '1'..'9' to indexes 0..8 of visited; for example, "1231" gives 0, 1, 2, 0 and
            // throws at the fourth point.
            point -= '1';
            if (visited[point]) {
                throw new RuntimeException("Pattern contains repeated points.");
            }
            visited[point] = true;
        }
    }
    public boolean checkMethod(Object obj,String methodName, Class<?>... parameterTypes) {
    	boolean status=false;
    	try{
    		// getMethod finds only public methods, including inherited ones, with exactly these
    		// parameter types; a miss throws NoSuchMethodException, which gives false, and a null
    		// obj throws NullPointerException.
    		if(obj.getClass().getMethod(methodName, parameterTypes)!=null){
    			status=true;
    		}
    	}catch(NoSuchMethodException e){
    		status=false;
    	}
    	return status;
    }

    public final void checkOpened() throws DeviceException {
        if (isOpened) {
            // Fails when the device is already marked open, the reverse of checkNotOpened; it is
            // declared to throw the checked exception directly.
            throw new DeviceException(-1);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
