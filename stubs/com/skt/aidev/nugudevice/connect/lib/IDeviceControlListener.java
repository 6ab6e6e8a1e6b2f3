/*
 * Stands in for the AIDL callback interface of the box's device-control service (another app),
 * which no registry serves. Written as the AIDL compiler generates it (Stub, Proxy, descriptor,
 * asInterface), with the methods the app implements.
 */
package com.skt.aidev.nugudevice.connect.lib;

/** What the device-control service reports to the app. */
public interface IDeviceControlListener extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener {
        private static final java.lang.String DESCRIPTOR = "com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IDeviceControlListener interface, generating a proxy if
         * needed.
         */
        public static com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener) {
                return (com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener) iin;
            }
            return new com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onServiceConnected: {
                    data.enforceInterface(descriptor);
                    this.onServiceConnected();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onServiceDied: {
                    data.enforceInterface(descriptor);
                    this.onServiceDied();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onServiceDisconnected: {
                    data.enforceInterface(descriptor);
                    this.onServiceDisconnected();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceStateChange: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onDeviceStateChange(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCommandFinished: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onCommandFinished(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onKeyEvent: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onKeyEvent(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBTState: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onBTState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onServiceConnected() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onServiceConnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onServiceDied() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onServiceDied, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onServiceDisconnected() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onServiceDisconnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceStateChange(java.lang.String stateString) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(stateString);
                    mRemote.transact(Stub.TRANSACTION_onDeviceStateChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCommandFinished(java.lang.String command) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(command);
                    mRemote.transact(Stub.TRANSACTION_onCommandFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onKeyEvent(int keyEvent) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyEvent);
                    mRemote.transact(Stub.TRANSACTION_onKeyEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBTState(java.lang.String state) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(state);
                    mRemote.transact(Stub.TRANSACTION_onBTState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onServiceConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onServiceDied = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onServiceDisconnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onDeviceStateChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onCommandFinished = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onKeyEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onBTState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    }

    /** The service is connected to the device. */
    public void onServiceConnected() throws android.os.RemoteException;

    /** The service's connection to the device died. */
    public void onServiceDied() throws android.os.RemoteException;

    /** The service is disconnected from the device. */
    public void onServiceDisconnected() throws android.os.RemoteException;

    /** The device state changed; the new state as text. */
    public void onDeviceStateChange(java.lang.String stateString) throws android.os.RemoteException;

    /** A command sent with sendCommand has finished. */
    public void onCommandFinished(java.lang.String command) throws android.os.RemoteException;

    /** A key was pressed on the device. */
    public void onKeyEvent(int keyEvent) throws android.os.RemoteException;

    /** The Bluetooth state changed. */
    public void onBTState(java.lang.String state) throws android.os.RemoteException;
}
