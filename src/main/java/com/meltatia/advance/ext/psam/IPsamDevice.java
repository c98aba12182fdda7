/*
 * Defines a Binder IPC contract for a PSAM slot device (open a slot, power the card on and off,
 * exchange APDU bytes, query open and inserted state) and the Stub/Proxy pair that carries it
 * between processes. A client turns a service binder into an IPsamDevice with Stub.asInterface.
 * Proxy writes the interface token and arguments into a Parcel, calls transact with a numbered
 * code, and reads the reply. A service subclasses Stub, and its onTransact unpacks the same Parcel
 * in the same order and calls the real method. When the remote side reports a code as unhandled,
 * Proxy falls back to a process-wide default implementation if one was registered.
 */
package com.meltatia.advance.ext.psam;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPsamDevice extends IInterface {

    /**
     * Takes a slot number and a client binder and returns a binder from the service; both binders
     * cross the process boundary as strong references.
     */
    IBinder open(int slotNumber, IBinder binder) throws RemoteException;

    boolean close() throws RemoteException;

    boolean isOpened() throws RemoteException;

    /**
     * Over the Proxy, a null array written by the service comes back as null, not as an empty
     * array.
     */
    byte[] powerOn() throws RemoteException;

    int powerOff() throws RemoteException;

    /**
     * Sends the command APDU bytes and returns the response bytes the service writes back; null
     * can travel in either direction.
     */
    byte[] transmit(byte[] commandAPDU) throws RemoteException;

    boolean isInserted() throws RemoteException;

    public static abstract class Stub extends Binder implements IPsamDevice {
        /**
         * Written first by Proxy and checked by onTransact through enforceInterface, so both sides
         * must use this exact string.
         */
        private static final String DESCRIPTOR = "com.meltatia.advance.ext.psam.IPsamDevice";

        /**
         * Each method is identified only by its number, so Proxy and onTransact must agree on this
         * numbering; a peer built with a different order would run the wrong method.
         */
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isOpened = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_powerOn = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_powerOff = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_transmit = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isInserted = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IPsamDevice interface,
         * generating a proxy if needed.
         */
        public static IPsamDevice asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the service's own process the local Stub is returned and calls skip Parcels
            // entirely; any other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPsamDevice))) {
                return ((IPsamDevice) iin);
            }
            return new IPsamDevice.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without checking an interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_open: {
                    // Reads the token Proxy wrote before any arguments and throws
                    // SecurityException on a mismatch, so arguments are read only from matching
                    // callers.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // Arguments are read in the same order Proxy wrote them: slot int first, then
                    // the binder.
                    _arg0 = data.readInt();
                    IBinder _arg1;
                    _arg1 = data.readStrongBinder();
                    IBinder _result = this.open(_arg0, _arg1);
                    // The no-exception marker must precede the result because Proxy calls
                    // readException before reading the value.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.close();
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0; Proxy treats any nonzero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isOpened: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isOpened();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_powerOn: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = this.powerOn();
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_powerOff: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.powerOff();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }


                case TRANSACTION_transmit: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    // createByteArray reads the length and bytes that writeByteArray produced,
                    // yielding null when Proxy sent a null array.
                    _arg0 = data.createByteArray();
                    byte[] _result = this.transmit(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_isInserted: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isInserted();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes not listed here go to Binder's own handling; a false return from there is what
            // Proxy sees as an unhandled call.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Only one default can ever be stored: once set, any further call throws, even with null.
         * Passing null while none is set stores nothing and returns false.
         */
        public static boolean setDefaultImpl(IPsamDevice impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPsamDevice getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IPsamDevice {
            /**
             * Static, so a single fallback is shared by every Proxy in the process.
             */
            public static IPsamDevice sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder open(int slotNumber, IBinder binder) throws RemoteException {
                // Both Parcels come from a shared pool and are recycled in the finally block,
                // which also runs when the fallback returns early.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slotNumber);
                    _data.writeStrongBinder(binder);

                    // transact returns false when the remote did not handle the code; only in that
                    // case, and only with a default registered, does the call go to the default
                    // instead.
                    boolean _status = mRemote.transact(TRANSACTION_open, _data, _reply, 0);
                    if (!_status && IPsamDevice.Stub.getDefaultImpl() != null) {
                        return getDefaultImpl().open(slotNumber, binder);
                    }
                    // Rethrows an exception the service reported in the reply before the result is
                    // read.
                    _reply.readException();
                    _result = _reply.readStrongBinder();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_close, data, reply, 0);
                    if (!_status && IPsamDevice.Stub.getDefaultImpl() != null) {
                        return IPsamDevice.Stub.getDefaultImpl().close();
                    }
                    reply.readException();
                    // Any nonzero int reads as true, matching the 1/0 encoding in onTransact.
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;

            }

            @Override
            public boolean isOpened() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isOpened, _data, _reply, 0);
                    if (!_status && IPsamDevice.Stub.getDefaultImpl() != null) {
                        return IPsamDevice.Stub.getDefaultImpl().isOpened();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] powerOn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_powerOn, data, reply, 0);
                    if (!_status && IPsamDevice.Stub.getDefaultImpl() != null) {
                        return IPsamDevice.Stub.getDefaultImpl().powerOn();
                    }
                    reply.readException();
                    // Reads the length-prefixed array that onTransact wrote; a null result from
                    // the service stays null here.
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int powerOff() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    boolean _status = mRemote.transact(TRANSACTION_powerOff, data, reply, 0);
                    if (!_status && IPsamDevice.Stub.getDefaultImpl() != null) {
                        return IPsamDevice.Stub.getDefaultImpl().powerOff();
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;

            }

            @Override
            public byte[] transmit(byte[] commandAPDU) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null commandAPDU is allowed and is written as a null array.
                    data.writeByteArray(commandAPDU);
                    boolean _status = mRemote.transact(TRANSACTION_transmit, data, reply, 0);
                    if (!_status && IPsamDevice.Stub.getDefaultImpl() != null) {
                        return IPsamDevice.Stub.getDefaultImpl().transmit(commandAPDU);
                    }
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }


            @Override
            public boolean isInserted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_isInserted, _data, _reply, 0);
                    if (!_status && IPsamDevice.Stub.getDefaultImpl() != null) {
                        return IPsamDevice.Stub.getDefaultImpl().isInserted();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this Proxy, so a binder obtained from it
                // leads back to the service.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Returns null, false or 0 from every method, including a null binder from asBinder; it is a
     * ready-made argument for setDefaultImpl.
     */
    class Default implements IPsamDevice {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public IBinder open(int slotNumber, IBinder binder) {
            return null;
        }

        @Override
        public boolean close() {
            return false;
        }

        @Override
        public boolean isOpened() {
            return false;
        }

        @Override
        public byte[] powerOn() {
            return null;
        }

        @Override
        public int powerOff() {
            return 0;
        }

        @Override
        public byte[] transmit(byte[] commandAPDU) {
            return null;
        }

        @Override
        public boolean isInserted() {
            return false;
        }
    }
}
