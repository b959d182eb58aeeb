package service.jujutec.shangfankuai;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * A wifi receipt printer for the tests: listens on this machine's port 9100 (the port the app's printing
 * code connects to) and keeps every byte it is sent. Set the printer's address setting to 127.0.0.1.
 */
public class PrinterListener implements AutoCloseable {

	private final ServerSocket server;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();

	public PrinterListener() throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), 9100));
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					Thread read = new Thread(() -> keep(socket));
					read.setDaemon(true);
					read.start();
				} catch (IOException closed) {
					// the listener is closed
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	private void keep(Socket socket) {
		try (InputStream in = socket.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				synchronized (received) {
					received.write(buffer, 0, n);
				}
			}
		} catch (IOException closed) {
			// the app closed the connection
		}
	}

	/** What the printer has been sent so far, as GBK text (the printers' charset). */
	public String text() {
		synchronized (received) {
			return new String(received.toByteArray(), Charset.forName("GBK"));
		}
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
