/*
 * Declares app install and uninstall calls that take a file path or package name; installApkFile
 * returns an int code while each other call returns a boolean, and all five declare
 * DeviceException.
 */
package com.meltatia.advance.ext.system.app;

import com.meltatia.DeviceException;
import com.meltatia.advance.ext.IAdvanceDevice;

public interface IUpdateAppDevice extends IAdvanceDevice {

    boolean installApkFileForRollback(String path) throws DeviceException;

    boolean installWithUri(String filePath) throws DeviceException;

    boolean installAndLaunchApkFile(String path, int style, String packageName, String activityName) throws DeviceException;

    boolean uninstall(String packageName) throws DeviceException;

    int installApkFile(String apkFilePath) throws DeviceException;
}
