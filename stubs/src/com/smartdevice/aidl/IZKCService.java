// Stand-in for the AIDL print service of the smartdevice POS terminal. This host has no such
// device: asInterface gives an interface only for a binder that carries a local implementation, else null.
package com.smartdevice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IZKCService extends IInterface {

    void setModuleFlag(int flag) throws RemoteException;

    String getPrinterStatus() throws RemoteException;

    boolean checkPrinterAvailable() throws RemoteException;

    void printGBKText(String text) throws RemoteException;

    void printTextWithFont(String text, int fontType, int fontSize) throws RemoteException;

    abstract class Stub extends Binder implements IZKCService {
        private static final String DESCRIPTOR = "com.smartdevice.aidl.IZKCService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IZKCService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IZKCService) {
                return (IZKCService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
