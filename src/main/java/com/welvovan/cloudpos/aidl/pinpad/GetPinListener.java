/*
 * Defines a Binder callback contract for PIN-entry events, plus the code that carries those events
 * between processes. Stub is the receiving side: a subclass implements the five callbacks, and
 * onTransact decodes each incoming Parcel by transaction code and calls the matching method.
 * GetPinListenerProxy is the sending side: each method writes the interface token and its
 * arguments into a Parcel, sends it through the stored IBinder and waits for the reply.
 * asInterface chooses between the two, so a caller in the same process reaches the Stub object
 * directly and a caller in another process goes through the proxy.
 */
package com.welvovan.cloudpos.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface GetPinListener extends IInterface {
    public abstract void onCancelKeyPress() throws RemoteException;

    public abstract void onConfirmInput(byte[] paramArrayOfByte) throws RemoteException;

    public abstract void onError(int paramInt) throws RemoteException;

    public abstract void onInputKey(int paramInt, String paramString) throws RemoteException;

    public abstract void onStopGetPin() throws RemoteException;

    public static abstract class Stub extends Binder implements GetPinListener {
        private static final String DESCRIPTOR = "com.welvovan.cloudpos.aidl.pinpad.GetPinListener";
        /**
         * The proxy sends these numbers and onTransact switches on them, so the two sides must
         * agree. Changing one without the other routes a call to the wrong callback or to Binder's
         * default handling.
         */
        static final int TRANSACTION_onCancelKeyPress = 4;
        static final int TRANSACTION_onConfirmInput = 3;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onInputKey = 1;
        static final int TRANSACTION_onStopGetPin = 5;

        /**
         * Registering this object under the descriptor lets queryLocalInterface in asInterface
         * find it. A caller in the same process then skips the proxy and the Parcel round trip.
         */
        public Stub() {
            attachInterface(this, "com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
        }

        /**
         * Returns null for a null binder. If the binder carries a local GetPinListener under the
         * descriptor, that object is returned as is. Otherwise the binder is wrapped, so a binder
         * received from another process yields a new GetPinListenerProxy.
         */
        public static GetPinListener asInterface(IBinder arg3) {
            GetPinListener goal;
            if (arg3 == null) {
                goal = null;
            } else {
                android.os.IInterface localIInterface = arg3.queryLocalInterface("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
                if ((localIInterface == null) || (!(localIInterface instanceof GetPinListener))) {
                    goal = new GetPinListenerProxy(arg3);
                } else {
                    goal = (GetPinListener) localIInterface;
                }
            }
            return goal;
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * For each known code it checks the interface token, reads the arguments in the order the
         * proxy wrote them, calls the method and writes an empty success reply. A true return
         * tells Binder the code was handled; unknown codes fall to Binder's default handling,
         * whose result is returned instead.
         */
        public boolean onTransact(int arg4, Parcel arg5, Parcel arg6, int arg7) throws android.os.RemoteException {
            boolean local = true;
            switch (arg4) {
                default:
                    local = super.onTransact(arg4, arg5, arg6, arg7);
                    break;
                case TRANSACTION_onInputKey:
                    arg5.enforceInterface("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
                    // Arguments are read as int then string, matching what the proxy's onInputKey
                    // writes; any other order would misread the Parcel.
                    onInputKey(arg5.readInt(), arg5.readString());
                    arg6.writeNoException();
                    break;
                case TRANSACTION_onError:
                    arg5.enforceInterface("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
                    onError(arg5.readInt());
                    arg6.writeNoException();
                    break;
                case TRANSACTION_onConfirmInput:
                    arg5.enforceInterface("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
                    // createByteArray reads back the length-prefixed array that writeByteArray
                    // produced, so a null array sent by the proxy arrives here as null.
                    onConfirmInput(arg5.createByteArray());
                    arg6.writeNoException();
                    break;
                case TRANSACTION_onCancelKeyPress:
                    arg5.enforceInterface("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
                    onCancelKeyPress();
                    arg6.writeNoException();
                    break;
                case TRANSACTION_onStopGetPin:
                    arg5.enforceInterface("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
                    onStopGetPin();
                    arg6.writeNoException();
                    break;
                // Answers a descriptor query without a token check, which lets the remote side
                // learn which interface this binder implements.
                case IBinder.INTERFACE_TRANSACTION:
                    arg6.writeString("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
            }
            return local;
        }

        /**
         * Holds only the remote binder. Each call obtains two pooled Parcels, one for the request
         * and one for the reply, and recycles both in finally so they are returned even when
         * transact throws.
         */
        private static class GetPinListenerProxy implements GetPinListener {
            private IBinder remote;

            GetPinListenerProxy(IBinder arg1) {
                remote = arg1;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return "com.welvovan.cloudpos.aidl.pinpad.GetPinListener";
            }

            public void onCancelKeyPress() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
                    // Flags of 0 make this a two-way call that blocks until the Stub has replied.
                    // readException then rethrows any exception the receiving side wrote in place
                    // of the no-exception marker.
                    remote.transact(Stub.TRANSACTION_onCancelKeyPress, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void onConfirmInput(byte[] arg5) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
                    localParcel1.writeByteArray(arg5);
                    remote.transact(Stub.TRANSACTION_onConfirmInput, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void onError(int arg5) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
                    localParcel1.writeInt(arg5);
                    remote.transact(TRANSACTION_onError, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void onInputKey(int arg5, String arg6) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
                    // The int goes first and the string second, the order onTransact reads them
                    // back.
                    localParcel1.writeInt(arg5);
                    localParcel1.writeString(arg6);
                    remote.transact(TRANSACTION_onInputKey, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void onStopGetPin() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.pinpad.GetPinListener");
                    remote.transact(Stub.TRANSACTION_onStopGetPin, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
        }
    }
}
