// Stand-in for the ZJ wifi printer SDK: a TCP socket to the printer's address and port, with
// connection results reported to the caller's Handler.
package com.zj.wfsdk;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class WifiCommunication {
    /** what: initSocket connected. */
    public static final int WFPRINTER_CONNECTED = 0;
    /** what: close() shut an open connection. */
    public static final int WFPRINTER_DISCONNECTED = 1;
    /** what: initSocket could not connect. */
    public static final int WFPRINTER_CONNECTEDERR = 2;
    /** what: writing to the open connection failed. */
    public static final int SEND_FAILED = 4;

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final Handler handler;
    private Socket socket;
    private InputStream in;
    private OutputStream out;

    public WifiCommunication(Handler handler) {
        this.handler = handler;
    }

    /** Connects in the background and then sends WFPRINTER_CONNECTED or WFPRINTER_CONNECTEDERR. */
    public void initSocket(final String ip, final int port) {
        new Thread() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
                    synchronized (WifiCommunication.this) {
                        closeSocket();
                        socket = s;
                        in = s.getInputStream();
                        out = s.getOutputStream();
                    }
                    handler.sendEmptyMessage(WFPRINTER_CONNECTED);
                } catch (IOException | IllegalArgumentException e) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                    handler.sendEmptyMessage(WFPRINTER_CONNECTEDERR);
                }
            }
        }.start();
    }

    /** Writes the bytes as they are; nothing is sent while no connection is open. */
    public synchronized void sndByte(byte[] data) {
        if (out == null) {
            return;
        }
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            handler.sendEmptyMessage(SEND_FAILED);
        }
    }

    public void sendMsg(String message, String charset) {
        try {
            sndByte(message.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /** One byte from the printer (0-255), or -1 when none is waiting. Never blocks. */
    public synchronized int revByte() {
        if (in == null) {
            return -1;
        }
        try {
            if (in.available() > 0) {
                return in.read();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized void close() {
        if (socket != null) {
            closeSocket();
            handler.sendEmptyMessage(WFPRINTER_DISCONNECTED);
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        socket = null;
        in = null;
        out = null;
    }
}
