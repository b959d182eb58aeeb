// Stand-in for the ZJ Bluetooth printer SDK: an RFCOMM (SPP) link to the printer over android.bluetooth,
// reporting its state to the caller's Handler.
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

public class BluetoothService {
    /** what: the state changed, arg1 holds the new state. */
    public static final int MESSAGE_STATE_CHANGE = 1;
    /** what: an open link broke while writing. */
    public static final int MESSAGE_CONNECTION_LOST = 5;
    /** what: connect() could not reach the device. */
    public static final int MESSAGE_UNABLE_CONNECT = 6;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter adapter;
    private final Handler handler;
    private int state = STATE_NONE;
    private ConnectThread connectThread;
    private BluetoothSocket socket;
    private OutputStream out;

    public BluetoothService(Context context, Handler handler) {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int newState) {
        state = newState;
        if (handler != null) {
            handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
        }
    }

    private void notifyHandler(int what) {
        if (handler != null) {
            handler.obtainMessage(what).sendToTarget();
        }
    }

    public Set<BluetoothDevice> getPairedDev() {
        if (adapter == null) {
            return Collections.emptySet();
        }
        return adapter.getBondedDevices();
    }

    public BluetoothDevice getDevByMac(String mac) {
        if (adapter == null) {
            return null;
        }
        return adapter.getRemoteDevice(mac);
    }

    public boolean isDiscovering() {
        return adapter != null && adapter.isDiscovering();
    }

    public boolean startDiscovery() {
        return adapter != null && adapter.startDiscovery();
    }

    public boolean cancelDiscovery() {
        return adapter != null && adapter.cancelDiscovery();
    }

    /** Connects in the background; the result arrives as state 3 or as MESSAGE_UNABLE_CONNECT. */
    public synchronized void connect(BluetoothDevice device) {
        closeLink();
        if (device == null) {
            notifyHandler(MESSAGE_UNABLE_CONNECT);
            setState(STATE_NONE);
            return;
        }
        connectThread = new ConnectThread(device);
        setState(STATE_CONNECTING);
        connectThread.start();
    }

    public synchronized void stop() {
        closeLink();
        setState(STATE_NONE);
    }

    public void write(byte[] data) {
        OutputStream target;
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            target = out;
        }
        try {
            target.write(data);
            target.flush();
        } catch (IOException e) {
            synchronized (this) {
                closeLink();
                notifyHandler(MESSAGE_CONNECTION_LOST);
                setState(STATE_NONE);
            }
        }
    }

    /** Sends the text in the given charset; an empty charset means GBK, the printer's own. */
    public void sendMessage(String message, String charset) {
        try {
            write(message.getBytes(charset == null || charset.length() == 0 ? "GBK" : charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void closeLink() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
        out = null;
    }

    private synchronized void connected(ConnectThread from, BluetoothSocket connectedSocket) throws IOException {
        if (connectThread != from) {
            // stop() or a newer connect() came first
            connectedSocket.close();
            return;
        }
        out = connectedSocket.getOutputStream();
        connectThread = null;
        socket = connectedSocket;
        setState(STATE_CONNECTED);
    }

    private synchronized void connectFailed(ConnectThread from) {
        if (connectThread != from) {
            return;
        }
        connectThread = null;
        notifyHandler(MESSAGE_UNABLE_CONNECT);
        setState(STATE_NONE);
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private volatile BluetoothSocket pending;

        ConnectThread(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            try {
                pending = device.createRfcommSocketToServiceRecord(SPP_UUID);
                if (adapter != null) {
                    adapter.cancelDiscovery();
                }
                pending.connect();
                connected(this, pending);
            } catch (IOException e) {
                cancel();
                connectFailed(this);
            }
        }

        void cancel() {
            BluetoothSocket s = pending;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
