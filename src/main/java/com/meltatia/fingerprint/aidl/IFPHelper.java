/*
 * Carries fingerprint template comparison, format conversion and 1:N identification over Android
 * Binder IPC. A caller gets an IFPHelper from an IBinder through Stub.asInterface: an
 * implementation in the same process is returned directly, otherwise a Proxy writes the arguments
 * into a Parcel and transacts by code. On the serving side, Stub.onTransact reads the Parcel in
 * the same order, calls the concrete method and writes the result back. When transact returns
 * false, the Proxy answers from a process-wide default implementation registered once through
 * setDefaultImpl.
 */
package com.meltatia.fingerprint.aidl;

import android.os.RemoteException;

import java.util.List;

public interface IFPHelper extends android.os.IInterface
{
    /**
     * Default implementation for IFPHelper.
     */
    public static class Default implements IFPHelper
    {
        /**
         * Each Default method returns 0 or null without any IPC, and asBinder also returns null,
         * so it has no Binder of its own.
         */
        @Override
        public int compare(byte[] fmd1, byte[] fmd2)
        {
            return 0;
        }

        @Override
        public int compareByFormat(byte[] bfmd1, int format1, byte[] bfmd2, int format2)
        {
            return 0;
        }

        @Override
        public byte[] convertFormat(byte[] data, int fromFormat, int toFormat)
        {
            return null;
        }

        @Override
        public int[] identifyFmds(byte[] fmd, List candidates, int format, int limit)
        {
            return null;
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IFPHelper
    {
        /**
         * Interface token the Proxy writes before each call's arguments and onTransact checks with
         * enforceInterface; asInterface also uses it to look up a local implementation, so both
         * sides must use this exact string.
         */
        private static final String DESCRIPTOR = "com.meltatia.fingerprint.aidl.IFPHelper";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub()
        {
            // Registers this object under DESCRIPTOR so queryLocalInterface on this Binder returns
            // it, which lets asInterface in the same process bypass the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IFPHelper interface,
         * generating a proxy if needed.
         */
        public static IFPHelper asInterface(android.os.IBinder obj)
        {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before use.
            if((obj==null))
            {
                return null;
            }
            // A local match means the implementation lives in this process and calls go straight
            // to it; any other binder, including a local interface of another type, is wrapped in
            // a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if(((iin!=null)&&(iin instanceof IFPHelper)))
            {
                return ((IFPHelper)iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }

        /**
         * Transaction codes shared by Proxy and onTransact; the numbering does not follow method
         * order, but each call must use the same value on both sides, so changing one here changes
         * the protocol for both.
         */
        static final int TRANSACTION_compare = 1;
        static final int TRANSACTION_identifyFmds = 2;
        static final int TRANSACTION_convertFormat = 3;
        static final int TRANSACTION_compareByFormat = 4;

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException
        {
            // Each case checks the interface token, then reads arguments in exactly the order the
            // matching Proxy method wrote them; for convertFormat that is byte array, fromFormat,
            // toFormat. Codes not listed here go to Binder.onTransact.
            switch(code)
            {
                // Answers the Binder interface-descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_compare:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] fmd1 = data.createByteArray();
                    byte[] fmd2 = data.createByteArray();
                    int _result = this.compare(fmd1, fmd2);
                    // The no-exception marker must come before the result because the Proxy calls
                    // readException before reading the value.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_compareByFormat:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bfmd1 = data.createByteArray();
                    int format1 = data.readInt();
                    byte[] bfmd2 = data.createByteArray();
                    int format2 = data.readInt();
                    int _result = this.compareByFormat(bfmd1, format1, bfmd2, format2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_convertFormat:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Named data_ because data already names the incoming Parcel.
                    byte[] data_ = data.createByteArray();
                    int fromFormat = data.readInt();
                    int toFormat = data.readInt();
                    byte[] _result = this.convertFormat(data_, fromFormat, toFormat);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }

                case TRANSACTION_identifyFmds:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] fmd = data.createByteArray();
                    java.util.List candidates;
                    // Rebuilds the list the Proxy wrote with writeList, resolving element classes
                    // through this class's loader, so candidates arrive only as element types a
                    // Parcel can write and read back.
                    candidates = data.readArrayList(getClass().getClassLoader());
                    int format = data.readInt();
                    int limit = data.readInt();
                    int[] _result = this.identifyFmds(fmd, candidates, format, limit);
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }

                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }

            }

        }

        /**
         * Accepts at most one non-null default per process: any call after one is registered
         * throws IllegalStateException, even with null, while a null first call returns false and
         * registers nothing.
         */
        public static boolean setDefaultImpl(IFPHelper impl)
        {
            if(Stub.Proxy.sDefaultImpl!=null)
            {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if(impl!=null)
            {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IFPHelper getDefaultImpl()
        {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Client-side object around the remote binder; each method writes the token and arguments,
         * transacts synchronously with flags 0, then reads a remote exception, if any, before the
         * result.
         */
        public static class Proxy implements IFPHelper
        {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public int compare(byte[] fmd1, byte[] fmd2) throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(fmd1);
                    _data.writeByteArray(fmd2);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only when a default is registered, the call is answered by that
                    // default and readException is skipped.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_compare, _data, _reply, 0);
                    if(!_status&&IFPHelper.Stub.getDefaultImpl()!=null)
                    {
                        _result = IFPHelper.Stub.getDefaultImpl().compare(fmd1, fmd2);
                        return _result;
                    }
                    // readException rethrows an exception the remote side wrote in place of the
                    // no-exception marker, so _result is read only after a successful call.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally
                {
                    // Both Parcels come from the pool via obtain and go back in finally, which
                    // also runs on the fallback return and on exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int compareByFormat(byte[] bfmd1, int format1, byte[] bfmd2, int format2) throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(bfmd1);
                    _data.writeInt(format1);
                    _data.writeByteArray(bfmd2);
                    _data.writeInt(format2);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_compareByFormat, _data, _reply, 0);
                    if(!_status&&IFPHelper.Stub.getDefaultImpl()!=null)
                    {
                        _result = IFPHelper.Stub.getDefaultImpl().compareByFormat(bfmd1, format1, bfmd2, format2);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] convertFormat(byte[] data, int fromFormat, int toFormat) throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                byte[] _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeInt(fromFormat);
                    _data.writeInt(toFormat);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_convertFormat, _data, _reply, 0);
                    if(!_status&&IFPHelper.Stub.getDefaultImpl()!=null)
                    {
                        _result = IFPHelper.Stub.getDefaultImpl().convertFormat(data, fromFormat, toFormat);
                        return _result;
                    }
                    _reply.readException();
                    // createByteArray returns null when the remote side wrote a null array.
                    _result = _reply.createByteArray();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int[] identifyFmds(byte[] fmd, List candidates, int format, int limit) throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int[] _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(fmd);
                    // The list is written by each element's runtime type and read back with
                    // readArrayList, so format and limit must stay after it to line up with
                    // onTransact.
                    _data.writeList(candidates);
                    _data.writeInt(format);
                    _data.writeInt(limit);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_identifyFmds, _data, _reply, 0);
                    if(!_status&&IFPHelper.Stub.getDefaultImpl()!=null)
                    {
                        _result = IFPHelper.Stub.getDefaultImpl().identifyFmds(fmd, candidates, format, limit);
                        return _result;
                    }
                    _reply.readException();
                    // Holds the array that onTransact wrote with writeIntArray; it is null if the
                    // remote result was null.
                    _result = _reply.createIntArray();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Fallback shared by all Proxy instances; it is set only through Stub.setDefaultImpl
             * and read through getDefaultImpl.
             */
            public static IFPHelper sDefaultImpl;
        }
    }

    /**
     * Through a Proxy, each of these calls can throw RemoteException from transact or from
     * readException.
     */
    public int compare(byte[] fmd1, byte[] fmd2) throws RemoteException;

    public int compareByFormat(byte[] bfmd1, int format1, byte[] bfmd2, int format2) throws RemoteException;

    public byte[] convertFormat(byte[] data, int fromformat, int toFormat) throws RemoteException;

    /**
     * The limit is passed through unchanged to the remote identifyFmds, after fmd, the candidate
     * list and format.
     */
    public int[] identifyFmds(byte[] fmd, List candidates, int format, int limit) throws RemoteException;
}
