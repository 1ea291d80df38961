/*
 * Blocking TCP client that exchanges length-prefixed string messages. open connects and wraps the
 * socket streams, write and read frame each message, and close releases everything so that open
 * can run again. read and write both need a prior open.
 */
package badef.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

public class ConnSocket {

	private String address;
	private int port;

	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;

	private boolean isOpen;

	public ConnSocket() {
		this.address = "127.0.0.1";
		this.port = 3100;
	}

	public ConnSocket(String address, int port) {
		this.address = address;
		this.port = port;
	}

	public void open() throws IOException {
		open(this.address, this.port);
	}

	public void open(String address, int port) throws IOException {
		if (isOpen) return;
		this.address = address;
		this.port = port;
		socket = new Socket(address, port);
		// Turning off Nagle's algorithm sends each small message at once instead of holding it
		// back to merge with later data.
		socket.setTcpNoDelay(true);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		isOpen = true;
	}

	public void write(String message) throws IOException {
		// length prefix counts the trailing zero byte
		out.writeInt(message.length() + 1);
		out.writeBytes(message);
		out.writeByte(0);
		out.flush(); // this is very important
	}

	public String read() throws IOException {
		int length = in.readInt();
		if (length < 0) {
			throw new IOException("Invalid message length: " + length);
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] chunk = new byte[8192];
		int remaining = length;
		// A single read may return fewer bytes than asked, so the loop repeats in chunks of at
		// most 8192 until exactly length bytes have arrived.
		while (remaining > 0) {
			int count = in.read(chunk, 0, Math.min(remaining, chunk.length));
			if (count < 0) {
				throw new EOFException();
			}
			buffer.write(chunk, 0, count);
			remaining -= count;
		}
		// Decodes with the platform default charset and keeps any trailing zero byte the peer
		// sent.
		return new String(buffer.toByteArray());
	}

	public void close() throws IOException {
		if (!isOpen) return;
		out.close();
		in.close();
		socket.close();
		isOpen = false;
	}

	@Override
	public void finalize() throws Throwable {
		try {
			socket.close();
		} finally {
			super.finalize();
		}
	}

}
