/*
 * Defines the Binder callback through which a printer service reports either an integer error code
 * or a finish signal, plus the code that carries those two calls between processes. Stub receives:
 * onTransact checks the interface token, reads any argument and calls onError or onPrintFinish on
 * the subclass. AidlPrinterListenerProxy sends: each method writes the token and arguments into a
 * Parcel, transacts with the stored binder and waits for the reply. asInterface decides which of
 * the two a caller gets.
 */
package com.welvovan.cloudpos.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface AidlPrinterListener extends IInterface {
    public abstract void onError(int paramInt) throws RemoteException;

    public abstract void onPrintFinish() throws RemoteException;

    public static abstract class Stub extends Binder implements AidlPrinterListener {
        private static final String DESCRIPTOR = "com.welvovan.cloudpos.aidl.printer.AidlPrinterListener";
        /**
         * These codes are shared by the proxy, which sends them, and onTransact, which switches on
         * them, so both must change together.
         */
        static final int TRANSACTION_onError = 1;
        static final int TRANSACTION_onPrintFinish = 2;

        public Stub() {
            attachInterface(this, "com.welvovan.cloudpos.aidl.printer.AidlPrinterListener");
        }

        /**
         * Returns null for a null binder, the local listener when one is registered under the
         * descriptor, and otherwise a new proxy around the binder.
         */
        public static AidlPrinterListener asInterface(IBinder arg3) {
            AidlPrinterListener goal;
            if (arg3 == null) {
                goal = null;
            } else {
                android.os.IInterface localIInterface = arg3.queryLocalInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinterListener");
                if ((localIInterface == null) || (!(localIInterface instanceof AidlPrinterListener))) {
                    goal = new AidlPrinterListenerProxy(arg3);
                } else {
                    goal = (AidlPrinterListener) localIInterface;
                }
            }
            return goal;
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * A true return means the code was handled here; unknown codes go to Binder's default
         * handling. Each known case writes an empty success reply after calling the method.
         */
        public boolean onTransact(int arg4, Parcel arg5, Parcel arg6, int arg7) throws android.os.RemoteException {
            boolean local = true;
            switch (arg4) {
                default:
                    local = super.onTransact(arg4, arg5, arg6, arg7);
                    break;
                case TRANSACTION_onError:
                    arg5.enforceInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinterListener");
                    onError(arg5.readInt());
                    arg6.writeNoException();
                    break;
                case TRANSACTION_onPrintFinish:
                    arg5.enforceInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinterListener");
                    onPrintFinish();
                    arg6.writeNoException();
                    break;
                // Replies with the descriptor so a remote side can identify the interface; no
                // token is checked for this query.
                case IBinder.INTERFACE_TRANSACTION:
                    arg6.writeString("com.welvovan.cloudpos.aidl.printer.AidlPrinterListener");
            }
            return local;
        }

        /**
         * Holds the remote binder only. Each call uses a pooled request Parcel and reply Parcel
         * and recycles both in finally.
         */
        private static class AidlPrinterListenerProxy implements AidlPrinterListener {
            private IBinder remote;

            AidlPrinterListenerProxy(IBinder arg1) {
                remote = arg1;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return "com.welvovan.cloudpos.aidl.printer.AidlPrinterListener";
            }

            public void onError(int arg5) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.printer.AidlPrinterListener");
                    localParcel1.writeInt(arg5);
                    // Flags of 0 make this a blocking two-way call. readException rethrows any
                    // exception reported by the receiving side.
                    remote.transact(TRANSACTION_onError, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void onPrintFinish() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.printer.AidlPrinterListener");
                    remote.transact(TRANSACTION_onPrintFinish, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
        }
    }
}
