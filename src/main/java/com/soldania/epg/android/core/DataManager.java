package com.soldania.epg.android.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Message;

import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util.MessageHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Bluetooth serial-port (SPP) client for the remote device. Key codes are written raw. Each change
 * of state is reported to the handler as message MSG_STATE with the new state in arg1.
 */
public class DataManager {

	/** The standard serial-port service. */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	/** Message code of a state change; arg1 holds the new state. */
	public static final int MSG_STATE = 1;

	/**
	 * volatile: the connect thread writes it, and callers may read it without the lock.
	 */
	public volatile int state = STATE_NONE;

	private MessageHandler handler;
	private BluetoothSocket socket;
	private OutputStream out;

	public DataManager(MessageHandler handler) {
		this.handler = handler;
	}

	public void setHandler(MessageHandler handler) {
		this.handler = handler;
	}

	/**
	 * Drops any connection and connects to the device on a background thread.
	 */
	public synchronized void connect(final BluetoothDevice device) {
		// The old socket closes first, and the state turns CONNECTING, so write() drops bytes
		// until the new link is up.
		close();
		setState(STATE_CONNECTING);
		// The socket connect blocks, so it runs off the caller's thread; its outcome only arrives
		// as MSG_STATE.
		new Thread() {
			@Override
			public void run() {
				try {
					BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
					s.connect();
					connected(s);
				} catch (Exception e) {
					LogUtil.printStackTrace(e);
					// Any failure, not just an IOException, ends in STATE_NONE.
					setState(STATE_NONE);
				}
			}
		}.start();
	}

	/**
	 * out is set before the state turns CONNECTED, so write() never sees CONNECTED with a null
	 * stream.
	 */
	private synchronized void connected(BluetoothSocket s) throws IOException {
		socket = s;
		out = s.getOutputStream();
		setState(STATE_CONNECTED);
	}

	/**
	 * Writes the bytes when connected; a failed write drops the connection.
	 */
	public synchronized void write(byte[] b) {
		if (state != STATE_CONNECTED) {
			return;
		}
		try {
			out.write(b);
			out.flush();
		} catch (IOException e) {
			LogUtil.printStackTrace(e);
			close();
			setState(STATE_NONE);
		}
	}

	/**
	 * Callers hold the lock and set the state themselves; this leaves state unchanged.
	 */
	private void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				LogUtil.printStackTrace(e);
			}
			socket = null;
			out = null;
		}
	}

	private void setState(int newState) {
		// The state changes before the message goes out, so a handler reading state sees the new
		// value. With no handler the change is silent.
		state = newState;
		if (handler != null) {
			handler.obtainMessage(MSG_STATE, newState, 0).sendToTarget();
		}
	}
}
