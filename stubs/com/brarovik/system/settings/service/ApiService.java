package com.brarovik.system.settings.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brarovik.wizarviewagentassistant.AdminPwdMainService;
import com.meltatia.possettings.IAdminManager;
import com.meltatia.possettings.IPOSSettings;

/**
 * Stand-in for the API service of the maker's system settings app (IPOSSettings). Its "admin"
 * API logs the admin or user in when the password is the one the agent's admin-password service
 * keeps (AdminPwdMainService), and keeps who is logged in where the system keeps it, in the
 * system property wp.admin (1 admin, 2 user, 0 nobody). Other APIs are not served (null).
 */
public class ApiService extends Service {

    public static IBinder newBinder() {
        IAdminManager.Stub admin = new IAdminManager.Stub() {
            @Override
            public boolean loginAdmin(String pwd) {
                return login(pwd, AdminPwdMainService.adminPwd, 1);
            }

            @Override
            public boolean logoutAdmin() {
                return logout(1);
            }

            @Override
            public boolean isAdminLogin() {
                return status() == 1;
            }

            @Override
            public boolean loginUser(String pwd) {
                return login(pwd, AdminPwdMainService.userPwd, 2);
            }

            @Override
            public boolean logoutUser() {
                return logout(2);
            }

            @Override
            public boolean isUserLogin() {
                return status() == 2;
            }
        };
        return new IPOSSettings.Stub() {
            @Override
            public IBinder getApi(String api) {
                return "admin".equals(api) ? admin : null;
            }
        };
    }

    private static boolean login(String pwd, String expected, int status) {
        if (pwd == null || !pwd.equals(expected)) {
            return false;
        }
        setStatus(status);
        return true;
    }

    private static boolean logout(int status) {
        if (status() != status) {
            return false;
        }
        setStatus(0);
        return true;
    }

    private static int status() {
        try {
            return (Integer) Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class)
                    .invoke(null, "wp.admin", 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatus(int status) {
        try {
            Class.forName("android.os.SystemProperties").getMethod("set", String.class, String.class)
                    .invoke(null, "wp.admin", String.valueOf(status));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
