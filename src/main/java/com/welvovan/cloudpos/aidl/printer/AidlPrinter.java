/*
 * Defines the Binder contract for a printer service, plus the code that carries each call across
 * processes. A client gets an AidlPrinter from Stub.asInterface, which returns the local object in
 * the same process or an AidlPrinterProxy otherwise. Each proxy method writes its arguments into a
 * Parcel, sends it under a numbered transaction code and reads any result from the reply. On the
 * service side, Stub.onTransact decodes the same Parcel layout, calls the implementation and
 * writes return values after the no-exception marker. start hands the service an
 * AidlPrinterListener binder, on which it can later call onError or onPrintFinish; printText ships
 * a list of PrintItemObj in its Parcelable form.
 */
package com.welvovan.cloudpos.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract interface AidlPrinter extends IInterface {
    public abstract int getPrinterState() throws RemoteException;

    public abstract boolean open() throws RemoteException;

    public abstract void paperSkip(int paramInt) throws RemoteException;

    public abstract void printBarCode(int paramInt1, int paramInt2, int paramInt3, String paramString)
            throws RemoteException;

    public abstract void printImage(int paramInt, Bitmap paramBitmap) throws RemoteException;

    public abstract void printQrCode(int paramInt1, int paramInt2, String paramString) throws RemoteException;

    public abstract void printText(List<PrintItemObj> items) throws RemoteException;

    public abstract void start(AidlPrinterListener paramAidlPrinterListener) throws RemoteException;

    public static abstract class Stub extends Binder implements AidlPrinter {
        private static final String DESCRIPTOR = "com.welvovan.cloudpos.aidl.printer.AidlPrinter";
        /**
         * The proxy sends these codes and onTransact switches on them, so both sides must use the
         * same numbers. A mismatch would run, for example, paperSkip with printBarCode's
         * arguments.
         */
        static final int TRANSACTION_getPrinterState = 1;
        static final int TRANSACTION_open = 2;
        static final int TRANSACTION_paperSkip = 8;
        static final int TRANSACTION_printBarCode = 7;
        static final int TRANSACTION_printImage = 5;
        static final int TRANSACTION_printQrCode = 6;
        static final int TRANSACTION_printText = 4;
        static final int TRANSACTION_start = 3;

        /**
         * Registering under the descriptor lets queryLocalInterface in asInterface return this
         * object directly to callers in the same process.
         */
        public Stub() {
            attachInterface(this, "com.welvovan.cloudpos.aidl.printer.AidlPrinter");
        }

        /**
         * Returns null for a null binder. If the binder carries a local AidlPrinter, that object
         * is returned. Otherwise the binder is wrapped in an AidlPrinterProxy, whose every call
         * becomes a transaction.
         */
        public static AidlPrinter asInterface(IBinder arg3) {
            AidlPrinter goal;
            if (arg3 == null) {
                goal = null;
            } else {
                android.os.IInterface localIInterface = arg3.queryLocalInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                if ((localIInterface == null) || (!(localIInterface instanceof AidlPrinter))) {
                    goal = new AidlPrinterProxy(arg3);
                } else {
                    goal = (AidlPrinter) localIInterface;
                }
            }
            return goal;
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Each known code verifies the interface token, reads arguments in the order the matching
         * proxy method wrote them, calls the implementation and writes the reply. A true return
         * tells Binder the code was handled; other codes go to Binder's default handling.
         */
        public boolean onTransact(int arg6, Parcel arg7, Parcel arg8, int arg9) throws android.os.RemoteException {
            boolean local = true;
            switch (arg6) {
                default:
                    local = super.onTransact(arg6, arg7, arg8, arg9);
                    break;
                // Lets the remote side ask which interface this binder implements. It needs no
                // token check because there is no argument data to trust.
                case IBinder.INTERFACE_TRANSACTION:
                    arg8.writeString("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    break;
                case TRANSACTION_getPrinterState:
                    arg7.enforceInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    // The return value follows writeNoException in the reply, matching the proxy,
                    // which calls readException before readInt.
                    int localInt = getPrinterState();
                    arg8.writeNoException();
                    arg8.writeInt(localInt);
                    break;
                case TRANSACTION_open:
                    arg7.enforceInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    boolean localBoolean = open();
                    arg8.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false. The proxy reads any
                    // non-zero value as true.
                    arg8.writeInt(localBoolean ? 1 : 0);
                    break;
                case TRANSACTION_start:
                    arg7.enforceInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    // The listener arrives as a raw binder and is wrapped by the listener's own
                    // asInterface. A null binder therefore becomes a null listener, and a binder
                    // from another process becomes a proxy that calls back across that boundary.
                    start(AidlPrinterListener.Stub.asInterface(arg7.readStrongBinder()));
                    arg8.writeNoException();
                    break;
                case TRANSACTION_printText:
                    arg7.enforceInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    // Rebuilds the list with PrintItemObj.CREATOR, one element per entry that
                    // writeTypedList wrote on the proxy side.
                    printText(arg7.createTypedArrayList(PrintItemObj.CREATOR));
                    arg8.writeNoException();
                    break;
                case TRANSACTION_printImage:
                    arg7.enforceInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    // Java evaluates arguments left to right, so the first readInt is the int
                    // argument and the second is the presence flag the proxy wrote. A flag of 0
                    // passes null and reads no bitmap data.
                    printImage(arg7.readInt(), arg7.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(arg7) : null);
                    arg8.writeNoException();
                    break;
                case TRANSACTION_printQrCode:
                    arg7.enforceInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    // The two ints and then the string are read in the order the proxy's
                    // printQrCode wrote them; printBarCode below follows the same rule with three
                    // ints.
                    printQrCode(arg7.readInt(), arg7.readInt(), arg7.readString());
                    arg8.writeNoException();
                    break;
                case TRANSACTION_printBarCode:
                    arg7.enforceInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    printBarCode(arg7.readInt(), arg7.readInt(), arg7.readInt(), arg7.readString());
                    arg8.writeNoException();
                    break;
                case TRANSACTION_paperSkip:
                    arg7.enforceInterface("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    paperSkip(arg7.readInt());
                    arg8.writeNoException();
                    break;
            }
            return local;
        }

        /**
         * Keeps only the remote binder. Every method obtains a request Parcel and a reply Parcel
         * and recycles both in finally, so they are returned even if transact or readException
         * throws.
         */
        private static class AidlPrinterProxy implements AidlPrinter {
            private IBinder remote;

            AidlPrinterProxy(IBinder arg1) {
                remote = arg1;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return "com.welvovan.cloudpos.aidl.printer.AidlPrinter";
            }

            public int getPrinterState() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    remote.transact(Stub.TRANSACTION_getPrinterState, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    // The value is read inside try, and the finally block still recycles both
                    // Parcels after it has been taken.
                    return localParcel2.readInt();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public boolean open() throws RemoteException {
                boolean localBoolean2 = false;
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    remote.transact(Stub.TRANSACTION_open, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    // Any non-zero reply counts as true: 1 from the Stub gives true, and 0 leaves
                    // the false default.
                    if (localParcel2.readInt() != 0) {
                        localBoolean2 = true;
                    }
                    return localBoolean2;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }

            }

            public void paperSkip(int arg5) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    localParcel1.writeInt(arg5);
                    remote.transact(Stub.TRANSACTION_paperSkip, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void printBarCode(int arg5, int arg6, int arg7, String arg8) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    localParcel1.writeInt(arg5);
                    localParcel1.writeInt(arg6);
                    localParcel1.writeInt(arg7);
                    localParcel1.writeString(arg8);
                    remote.transact(Stub.TRANSACTION_printBarCode, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void printImage(int arg5, Bitmap arg6) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    localParcel1.writeInt(arg5);
                    // A leading flag says whether a bitmap follows. The proxy writes 1 and then
                    // the bitmap's own Parcel form, or 0 alone for null, so onTransact can rebuild
                    // null without reading further.
                    if (arg6 != null) {
                        localParcel1.writeInt(1);
                        arg6.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_printImage, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void printQrCode(int arg5, int arg6, String arg7) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    localParcel1.writeInt(arg5);
                    localParcel1.writeInt(arg6);
                    localParcel1.writeString(arg7);
                    remote.transact(Stub.TRANSACTION_printQrCode, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void printText(List<PrintItemObj> items) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    // writeTypedList writes the element count, then each item through its
                    // writeToParcel. onTransact reads it back with createTypedArrayList, and a
                    // null list arrives as null.
                    localParcel1.writeTypedList(items);
                    remote.transact(Stub.TRANSACTION_printText, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void start(AidlPrinterListener arg6) throws RemoteException {
                IBinder localIBinder = null;
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.welvovan.cloudpos.aidl.printer.AidlPrinter");
                    // A null listener is sent as a null binder, which asInterface on the service
                    // side turns back into null.
                    if (arg6 != null) {
                        localIBinder = arg6.asBinder();
                    }
                    // A binder reference is sent rather than the listener's data, so the service
                    // can later call back into this very listener object.
                    localParcel1.writeStrongBinder(localIBinder);
                    remote.transact(Stub.TRANSACTION_start, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
        }
    }
}
