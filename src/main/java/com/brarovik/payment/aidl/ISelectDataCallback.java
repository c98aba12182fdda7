package com.brarovik.payment.aidl;

import android.os.RemoteException;

import java.util.List;

/**
 * A select-data callback that takes the first entry of the list as the open data of the card
 * (PreTap). It travels as an ISelectPaymentDataCallback, so it registers where those do.
 */
public interface ISelectDataCallback extends ISelectPaymentDataCallback {

    void selectData(String openData, ISelectDataResult result) throws RemoteException;

    public abstract static class Stub extends ISelectPaymentDataCallback.Stub implements ISelectDataCallback {
        @Override
        public void processSelect(List<String> labels, ISelectDataResult result) throws RemoteException {
            selectData(labels == null || labels.isEmpty() ? null : labels.get(0), result);
        }
    }
}
