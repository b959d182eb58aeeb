/*
 * Defines a Binder IPC contract for a CPU smart card: open a slot (optionally checking an ATR),
 * read or write at an address under a password, change that password, and close. Callers turn an
 * IBinder into this interface through Stub.asInterface, which returns the service object itself
 * when it is in the same process and otherwise wraps the binder in Proxy. Proxy writes the
 * interface token and the arguments into a Parcel and sends them under a numeric transaction code.
 * On the service side, Stub.onTransact checks the token, reads the arguments in the same order,
 * calls the real method and writes the result back. Codes and argument order must match exactly on
 * both sides.
 */
package com.welvovan.cloudpos.aidl.cpucard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlCPUCard extends IInterface {
   /**
    * Crosses the wire as an int, 1 for true and 0 for false, so the service's boolean survives the
    * round trip.
    */
   boolean changePassword(byte[] oldPassword, byte[] newPassword) throws RemoteException;

   void close() throws RemoteException;

   /**
    * The int the service returns reaches the caller unchanged; this interface gives it no fixed
    * meaning.
    */
   int open(int slot) throws RemoteException;

   int openWithATRVerification(int slot, byte[] atr) throws RemoteException;

   /**
    * The bytes come back through Parcel.createByteArray, so a null array written by the service
    * reaches the caller as null.
    */
   byte[] read(byte[] password, int address, int length) throws RemoteException;

   boolean write(byte[] password, int address, byte[] data) throws RemoteException;

   public abstract static class Stub extends Binder implements AidlCPUCard {
      private static final String DESCRIPTOR = "com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard";
      /**
       * onTransact's case labels and Proxy's transact calls use the literal numbers rather than
       * these constants, so renumbering a call means editing all three places.
       */
      static final int TRANSACTION_changePassword = 3;
      static final int TRANSACTION_close = 2;
      static final int TRANSACTION_open = 1;
      static final int TRANSACTION_openWithATRVerification = 6;
      static final int TRANSACTION_read = 4;
      static final int TRANSACTION_write = 5;

      public Stub() {
         // Registering this object under the descriptor lets queryLocalInterface in the same
         // process hand back this instance instead of a proxy.
         this.attachInterface(this, "com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
      }

      public static AidlCPUCard asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
            // A same-process caller gets the service object and calls it directly with no
            // marshalling; any other binder is wrapped in a new Proxy.
            return (AidlCPUCard)(localInterface != null && localInterface instanceof AidlCPUCard?(AidlCPUCard)localInterface:new Proxy(binder));
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Starts at 0 so a false boolean result is written as 0 and only a true result is changed
         // to 1.
         int result = 0;
         boolean handled = true;
         boolean returnValue;
         byte[] readData;
         int intArg;
         switch(code) {
         case 1:
            // enforceInterface throws a SecurityException when the caller's token differs from the
            // descriptor, so no argument is read from a mismatched parcel.
            data.enforceInterface("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
            result = this.open(data.readInt());
            // The no-exception header must come before the result, because Proxy calls
            // readException before it reads the int.
            reply.writeNoException();
            reply.writeInt(result);
            returnValue = handled;
            break;
         case 2:
            data.enforceInterface("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
            this.close();
            reply.writeNoException();
            returnValue = handled;
            break;
         case 3:
            data.enforceInterface("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
            // Reads old then new password, matching the order Proxy.changePassword writes them.
            byte[] oldPassword = data.createByteArray();
            byte[] newPassword = data.createByteArray();
            boolean changed = this.changePassword(oldPassword, newPassword);
            reply.writeNoException();
            if(changed) {
               result = 1;
            }

            reply.writeInt(result);
            returnValue = handled;
            break;
         case 4:
            data.enforceInterface("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
            byte[] readPassword = data.createByteArray();
            int readAddress = data.readInt();
            int readLength = data.readInt();
            readData = this.read(readPassword, readAddress, readLength);
            reply.writeNoException();
            reply.writeByteArray(readData);
            returnValue = handled;
            break;
         case 5:
            data.enforceInterface("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
            byte[] writePassword = data.createByteArray();
            // intArg is reused: here it holds the address, and in case 6 it holds the slot.
            intArg = data.readInt();
            byte[] writeData = data.createByteArray();
            boolean written = this.write(writePassword, intArg, writeData);
            reply.writeNoException();
            if(written) {
               result = 1;
            }

            reply.writeInt(result);
            returnValue = handled;
            break;
         case 6:
            data.enforceInterface("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
            intArg = data.readInt();
            byte[] atr = data.createByteArray();
            int openResult = this.openWithATRVerification(intArg, atr);
            reply.writeNoException();
            reply.writeInt(openResult);
            returnValue = handled;
            break;
         // This branch answers with the descriptor string and skips enforceInterface, because the
         // request carries no interface token.
         case 1598968902:
            reply.writeString("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
            returnValue = handled;
            break;
         default:
            // Codes this switch does not know are passed to Binder's default handling.
            returnValue = super.onTransact(code, data, reply, flags);
         }

         return returnValue;
      }

      private static class Proxy implements AidlCPUCard {
         /**
          * The binder that every call is sent through; asBinder returns it so the proxy can be
          * passed on as a binder.
          */
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }

         public boolean changePassword(byte[] oldPassword, byte[] newPassword) throws RemoteException {
            boolean result = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
               data.writeByteArray(oldPassword);
               data.writeByteArray(newPassword);
               // Flag 0 makes the call synchronous, so the reply parcel is filled before transact
               // returns.
               this.remote.transact(3, data, reply, 0);
               // Rethrows on this side any exception the service wrote into the reply, before the
               // status int is read.
               reply.readException();
               int status = reply.readInt();
               // Any nonzero status counts as success: the service writes 1 for true, which
               // returns true here.
               if(status != 0) {
                  return true;
               }
            } finally {
               // Recycling in finally returns both parcels to the pool even when transact or
               // readException throws.
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void close() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
               this.remote.transact(2, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public String getInterfaceDescriptor() {
            return "com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard";
         }

         /**
          * The slot is the only argument; the int the service writes back is returned as is.
          */
         public int open(int slot) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
               data.writeInt(slot);
               this.remote.transact(1, data, reply, 0);
               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int openWithATRVerification(int slot, byte[] atr) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
               data.writeInt(slot);
               // The ATR goes after the slot, matching the order case 6 reads them (readInt, then
               // createByteArray).
               data.writeByteArray(atr);
               this.remote.transact(6, data, reply, 0);
               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public byte[] read(byte[] password, int address, int length) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            byte[] result;
            try {
               data.writeInterfaceToken("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
               data.writeByteArray(password);
               data.writeInt(address);
               // Password, address, then length: this is the order case 4 reads them back in.
               data.writeInt(length);
               this.remote.transact(4, data, reply, 0);
               reply.readException();
               result = reply.createByteArray();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean write(byte[] password, int address, byte[] writeData) throws RemoteException {
            boolean result = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.welvovan.cloudpos.aidl.cpucard.AidlCPUCard");
               data.writeByteArray(password);
               data.writeInt(address);
               data.writeByteArray(writeData);
               this.remote.transact(5, data, reply, 0);
               reply.readException();
               int status = reply.readInt();
               // Same int-to-boolean rule as changePassword: only a 0 status leaves result false.
               if(status != 0) {
                  result = true;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }
}
