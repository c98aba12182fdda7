/*
 * Lists the installed applications through the PackageManager, turns them into package-name
 * strings and intersects lists of such values. packageNames builds on getInstalledApplications,
 * and its output can be the list searched by findDuplicateElements or isOurPayApp. Both of those
 * return each match once, in hash-set order rather than input order.
 */
package com.brarovik.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InstalledApplications {
    // 获取所有已安装应用
    public static List<ApplicationInfo> getInstalledApplications( Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
    }
    public static List<String> packageNames(Context context){
        List<ApplicationInfo> installedApps = getInstalledApplications(context);
        List<String> packageNames = new ArrayList<>();
        for (ApplicationInfo appInfo : installedApps) {
            packageNames.add(appInfo.packageName);
        }
        return packageNames;
    }
    /**
     * A hash set of list1 makes each lookup for a list2 element a hash check; for example [a,b,c]
     * against [c,a,a] gives a and c once each.
     */
    public static <T> List<T> findDuplicateElements(List<T> list1, List<T> list2) {
        Set<T> uniqueElements = new HashSet<>(list1);
        Set<T> duplicateElements = new HashSet<>();

        for (T element : list2) {
            if (uniqueElements.contains(element)) {
                duplicateElements.add(element);
            }
        }

        return new ArrayList<>(duplicateElements);
    }

    /**
     * Wraps the single package name in a one-element set and keeps the entries of packageNames
     * equal to it. The result is that name once if it is present, or an empty list.
     */
    public static <T> List<T> isOurPayApp(String libPackages, List<T> packageNames) {
        List<String>  list3 = new ArrayList<>();
        list3.add(libPackages);
        Set<String> uniqueElements = new HashSet<>(list3);
        Set<T> duplicateElements = new HashSet<>();
        for (T element : packageNames) {
            if (uniqueElements.contains(element)) {
                duplicateElements.add(element);
            }
        }
        return new ArrayList<>(duplicateElements);
    }
    
}
