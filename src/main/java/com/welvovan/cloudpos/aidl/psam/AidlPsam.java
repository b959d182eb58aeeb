/*
 * Defines a Binder IPC contract for a PSAM service with four calls: open, close, reset of a
 * numbered channel, and an APDU byte exchange. A caller turns an IBinder into this interface
 * through Stub.asInterface, getting the service object itself when it lives in the same process
 * and a Proxy otherwise. Each Proxy method writes the interface token and arguments into a Parcel,
 * sends it with a transaction code, and reads back an exception header and the result.
 * Stub.onTransact decodes the same layout, calls the concrete implementation and writes the reply,
 * so both sides must agree on codes and field order.
 */
package com.welvovan.cloudpos.aidl.psam;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlPsam extends IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends Binder implements AidlPsam
  {
    private static final String DESCRIPTOR = "com.welvovan.cloudpos.aidl.psam.AidlPsam";
    /**
     * Transaction codes shared by Proxy and onTransact; changing one side alone makes calls
     * dispatch to the wrong method or fall through to the default case.
     */
    static final int TRANSACTION_apduComm = 4;
    static final int TRANSACTION_close = 2;
    static final int TRANSACTION_open = 1;
    static final int TRANSACTION_reset = 3;

    public Stub()
    {
      attachInterface(this, "com.welvovan.cloudpos.aidl.psam.AidlPsam");
    }

    /**
     * Cast an IBinder object into an com.welvovan.cloudpos.aidl.psam.AidlPsam interface,
     * generating a proxy if needed.
     */
    public static AidlPsam asInterface(IBinder obj)
    {
      if (obj == null)
        return null;
      // A local interface is found only when the binder is a Stub in this process, registered by
      // the attachInterface call in the constructor, so no parceling happens then.
      IInterface iin = obj.queryLocalInterface("com.welvovan.cloudpos.aidl.psam.AidlPsam");
      if ((iin != null) && ((iin instanceof AidlPsam)))
        return (AidlPsam)iin;
      return new Proxy(obj);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      case TRANSACTION_apduComm:
	  // enforceInterface rejects a parcel whose leading token differs from the descriptor before
	  // any argument is read.
	  data.enforceInterface("com.welvovan.cloudpos.aidl.psam.AidlPsam");
	  byte[] _result4 = apduComm(data.createByteArray());
	  // The no-exception header must come before the result, because the Proxy calls readException
	  // before reading the payload.
	  reply.writeNoException();
	  reply.writeByteArray(_result4);
	  break;
      case TRANSACTION_reset:
	  data.enforceInterface("com.welvovan.cloudpos.aidl.psam.AidlPsam");
	  byte[] _result3 = reset(data.readInt());
	  reply.writeNoException();
	  reply.writeByteArray(_result3);
	  break;
      case TRANSACTION_close:
	  data.enforceInterface("com.welvovan.cloudpos.aidl.psam.AidlPsam");
	  boolean _result2 = close();
	  reply.writeNoException();
	  // Booleans cross as an int, 1 for true and 0 for false.
	  reply.writeInt(_result2 ? 1 : 0);
	  break;
      case TRANSACTION_open:
	  data.enforceInterface("com.welvovan.cloudpos.aidl.psam.AidlPsam");
	  boolean _result1 = open();
	  reply.writeNoException();
	  reply.writeInt(_result1 ? 1 : 0);
	  break;
      // Descriptor queries carry no token, so this case skips enforceInterface.
      case INTERFACE_TRANSACTION:
	  reply.writeString("com.welvovan.cloudpos.aidl.psam.AidlPsam");
	  break;
      default:
	  // Codes not handled here go to Binder's default handling.
	  return super.onTransact(code, data, reply, flags);
      }
      return true;
    }

    private static class Proxy
      implements AidlPsam
    {
      private IBinder remote;

      Proxy(IBinder remote)
      {
        this.remote = remote;
      }

      public IBinder asBinder()
      {
        return this.remote;
      }

      public String getInterfaceDescriptor()
      {
        return "com.welvovan.cloudpos.aidl.psam.AidlPsam";
      }

      public boolean open()
        throws RemoteException
      {
        // Starts true and becomes false only on a reply of 0, so any nonzero int such as 2 reads
        // as true, matching close's test.
        boolean _result = true;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.welvovan.cloudpos.aidl.psam.AidlPsam");
          this.remote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
          _reply.readException();
          if (0 == _reply.readInt())
            _result = false;
        }
        finally
        {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      public boolean close()
        throws RemoteException
      {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.welvovan.cloudpos.aidl.psam.AidlPsam");
          this.remote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
          _reply.readException();
          if (0 != _reply.readInt())
            _result = true;
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
	    return _result;
      }

      public byte[] reset(int channel)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.welvovan.cloudpos.aidl.psam.AidlPsam");
          _data.writeInt(channel);
          this.remote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
          _reply.readException();
          // createByteArray yields null when the service wrote a null array, so callers may
          // receive null.
          byte[] byteArray = _reply.createByteArray();
          return byteArray;
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public byte[] apduComm(byte[] data) throws RemoteException {
          Parcel _data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          try {
              _data.writeInterfaceToken("com.welvovan.cloudpos.aidl.psam.AidlPsam");
              // A null argument is parceled as a null array and arrives at the service as null.
              _data.writeByteArray(data);
              this.remote.transact(Stub.TRANSACTION_apduComm, _data, _reply, 0);
              _reply.readException();
              byte[] byteArray = _reply.createByteArray();
              return byteArray;
          } finally {
              _reply.recycle();
              _data.recycle();
          }
      }
    }
  }

  public abstract boolean open()
    throws RemoteException;

  public abstract boolean close()
    throws RemoteException;

  public abstract byte[] reset(int channel)
    throws RemoteException;

  public abstract byte[] apduComm(byte[] data) throws RemoteException;
}
