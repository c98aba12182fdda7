/*
 * Declares what a connection object must provide: connecting, disconnecting and state checks, its
 * name and address, registering listeners and callbacks, a RetrofitClient delegate, and the array
 * of features it supports.
 */
package device;

import common.ClientWrapper;
import remote.RetrofitClient;
import remote.TransactionFragment;
import support.BaseActivity;

import java.util.Set;

public  interface DeviceConnection {

    Set getListeners();

    void registerListener(TransactionFragment callback, Set listeners);

    void setName(String name);

    int getState();

    void disconnect();

    boolean isAvailable();

    BaseActivity[] getFeatures();

    void connect();

    String getAddress();

    void addCallback(ClientWrapper callback);

    boolean isConnected();

    void setDelegate(RetrofitClient delegate);

    boolean isEnabled();
}
