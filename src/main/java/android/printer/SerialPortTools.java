/*
 * Wraps one serial device opened at a path and baud rate and exposes its streams for raw writes
 * and reads. The constructor throws when the port cannot be opened, so callers catch that to learn
 * of failure. Each write method checks allowToWrite, writes, flushes at once, and prints rather
 * than throws any IOException. read returns 0 in place of an error.
 */
package android.printer;

import android.printerstatment.PrinterStat;
import android.serialport.SerialPort;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SerialPortTools {
    private static final String TAG = "SerialPortTools";
    private ReadThread mReadThread;
    protected SerialPort mSerialPort;
    protected FileOutputStream mOutputStream;
    private FileInputStream mInputStream;

    /**
     * Drains input in 64-byte chunks and only logs their sizes. It stops when interrupted, when
     * the input stream is null, or when a read throws.
     */
    private class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                byte[] buffer;
                try {
                    buffer = new byte[64];
                    if (mInputStream != null) {
                        int size = mInputStream.read(buffer);
                        if (size > 0 && PrinterStat.PRINTER_DEBUG) {
                            Log.d(TAG, "ReadThread size =" + size);
                        }
                    } else {
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Throws a bare Exception when getSerialPort returns null. The casts assume the port hands
     * back file streams.
     */
    public SerialPortTools(String path, int baudrate) throws Exception {
        this.mSerialPort = getSerialPort(path, baudrate);
        if (this.mSerialPort == null) {
            throw new Exception();
        }
        this.mOutputStream = (FileOutputStream) this.mSerialPort.getOutputStream();
        this.mInputStream = (FileInputStream) this.mSerialPort.getInputStream();
    }

    /**
     * Only checks that the output stream reference is set.
     */
    public boolean allowToWrite() {
        if (this.mOutputStream == null) {
            if (PrinterStat.PRINTER_DEBUG) {
                Log.d(TAG, "mOutputStream不能为空！");
            }
            return false;
        }
        return true;
    }

    /**
     * Clears mSerialPort after closing, so a second call does nothing.
     */
    public void closeSerialPort() {
        if (this.mSerialPort != null) {
            this.mSerialPort.close();
            this.mSerialPort = null;
        }
    }

    /**
     * Interrupts the reader thread if one is set, then closes the port.
     */
    protected void destroy() {
        if (this.mReadThread != null) {
            this.mReadThread.interrupt();
        }
        closeSerialPort();
        this.mSerialPort = null;
    }

    /**
     * Returns null when path is null, when baudrate is not positive, or when opening throws an
     * IOException, which is printed.
     */
    public SerialPort getSerialPort(String path, int baudrate) {
        SerialPort mgetSerialPort = null;
        if (path != null && baudrate > 0) {
            try {
                mgetSerialPort = new SerialPort(new File(path), baudrate);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (PrinterStat.PRINTER_DEBUG) {
            Log.d(TAG, "getSerialPort mgetSerialPort = " + mgetSerialPort);
        }
        return mgetSerialPort;
    }

    /**
     * Returns the stream's read count, which InputStream allows to be -1 at end of stream. It
     * returns 0 when there is no input stream or the read throws.
     */
    public int read(byte[] buffer) {
        int size = 0;
        try {
            if (this.mInputStream != null) {
                size = this.mInputStream.read(buffer);
                if (PrinterStat.PRINTER_DEBUG) {
                    Log.d(TAG, "read size =" + size);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * As OutputStream.write(int) defines, only the low 8 bits of data are sent.
     */
    public void write(int data) {
        try {
            if (allowToWrite()) {
                this.mOutputStream.write(data);
                this.mOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null string is sent as empty. The text is encoded with the charset named unicode, exactly
     * as in write_unicode.
     */
    public void write(String data) {
        try {
            if (allowToWrite()) {
                if (data == null) {
                    data = "";
                }
                this.mOutputStream.write(data.getBytes("unicode"));
                this.mOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void write(byte[] data) {
        try {
            if (allowToWrite() && data != null) {
                this.mOutputStream.write(data);
                this.mOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * GBK counterpart of write_unicode; null is sent as an empty string.
     */
    public void write_gbk(String data) {
        try {
            if (allowToWrite()) {
                if (data == null) {
                    data = "";
                }
                this.mOutputStream.write(data.getBytes("GBK"));
                this.mOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void write_unicode(String data) {
        try {
            if (allowToWrite()) {
                if (data == null) {
                    data = "";
                }
                this.mOutputStream.write(data.getBytes("unicode"));
                this.mOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
