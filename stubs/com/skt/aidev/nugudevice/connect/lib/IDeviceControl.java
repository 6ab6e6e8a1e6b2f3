/*
 * Stands in for the AIDL interface of the box's device-control service (another app), which no
 * registry serves. Written as the AIDL compiler generates it (Stub, Proxy, descriptor,
 * asInterface), with the methods the app calls.
 */
package com.skt.aidev.nugudevice.connect.lib;

/** The device-control service: takes commands, answers state queries and reports to a listener. */
public interface IDeviceControl extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.skt.aidev.nugudevice.connect.lib.IDeviceControl {
        private static final java.lang.String DESCRIPTOR = "com.skt.aidev.nugudevice.connect.lib.IDeviceControl";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IDeviceControl interface, generating a proxy if needed.
         */
        public static com.skt.aidev.nugudevice.connect.lib.IDeviceControl asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.skt.aidev.nugudevice.connect.lib.IDeviceControl) {
                return (com.skt.aidev.nugudevice.connect.lib.IDeviceControl) iin;
            }
            return new com.skt.aidev.nugudevice.connect.lib.IDeviceControl.Stub.Proxy(obj);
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
                case TRANSACTION_setDeviceControlListener: {
                    data.enforceInterface(descriptor);
                    com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener _arg0;
                    _arg0 = com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener.Stub.asInterface(data.readStrongBinder());
                    this.setDeviceControlListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendCommand: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.sendCommand(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStateProperties: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.getStateProperties(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.skt.aidev.nugudevice.connect.lib.IDeviceControl {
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
            public void setDeviceControlListener(com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_setDeviceControlListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendCommand(java.lang.String command) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(command);
                    mRemote.transact(Stub.TRANSACTION_sendCommand, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String getStateProperties(java.lang.String key) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_getStateProperties, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_setDeviceControlListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_sendCommand = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getStateProperties = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    /** Sets the listener that hears of the service's state, commands and keys. */
    public void setDeviceControlListener(com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener listener) throws android.os.RemoteException;

    /** Sends a command to the device; the listener hears when it has finished. */
    public void sendCommand(java.lang.String command) throws android.os.RemoteException;

    /** The device state stored under key. */
    public java.lang.String getStateProperties(java.lang.String key) throws android.os.RemoteException;
}
