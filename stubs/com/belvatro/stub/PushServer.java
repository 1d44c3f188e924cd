/*
 * Stand-in for the push back end on 127.0.0.1: the dispatch HTTP service that lists the session servers, and
 * one session server speaking the 44-byte-header TLV frames (handshake with RSA and AES, get mid, set user
 * info, ping, report) that can push a message to the connected client and records what it receives.
 */
package com.belvatro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PushServer {

	/** A frame the server received, with its TLV items (code → raw value; repeated codes keep the last). */
	public static class Frame {
		public int magic, serviceId, msgId, sequence, returnCode;
		public final Map<Integer, byte[]> items = new LinkedHashMap<Integer, byte[]>();

		public String str(int code) {
			byte[] v = items.get(code);
			return v == null ? null : new String(v, UTF8);
		}

		public int num(int code) {
			return ByteBuffer.wrap(items.get(code)).getInt();
		}

		public String toString() {
			return Integer.toHexString(magic) + " " + serviceId + "/" + msgId + " seq " + sequence + " rc " + returnCode;
		}
	}

	static final java.nio.charset.Charset UTF8 = java.nio.charset.StandardCharsets.UTF_8;
	static final int RSA_ERROR = -10862401;

	private final HttpServer http;
	private final ServerSocket tcp;
	private final KeyPair rsa;
	private volatile Connection current;
	/** Every frame received, in order. */
	public final BlockingQueue<Frame> received = new LinkedBlockingQueue<Frame>();
	/** Query strings of the dispatch requests. */
	public final BlockingQueue<String> dispatchQueries = new LinkedBlockingQueue<String>();
	/** Return code of the set-user-info answer. */
	public volatile int setUserInfoCode = 0;
	/** When false, pings get no answer. */
	public volatile boolean answerPings = true;

	public PushServer() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		rsa = gen.generateKeyPair();
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		tcp = new ServerSocket(0, 10, lo);
		http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
		http.createContext("/dispatch", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				dispatchQueries.add(String.valueOf(ex.getRequestURI().getRawQuery()));
				byte[] out = ("{\"data\":{\"addrs\":\"127.0.0.1:" + tcp.getLocalPort() + "\"}}").getBytes(UTF8);
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			}
		});
		http.start();
		Thread accept = new Thread(new Runnable() {
			public void run() {
				while (!tcp.isClosed()) {
					try {
						final Connection c = new Connection(tcp.accept());
						current = c;
						Thread t = new Thread(c, "push-stub-conn");
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "push-stub-accept");
		accept.setDaemon(true);
		accept.start();
	}

	/** Address of the dispatch service (value for push.dispatch.domain). */
	public String dispatchUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/dispatch";
	}

	/** Waits for the next received frame of the given service and message id, skipping others. */
	public Frame await(int serviceId, int msgId, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			Frame f = received.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (f == null) return null;
			if (f.serviceId == serviceId && f.msgId == msgId) return f;
		}
	}

	/** Pushes a message (service 3, message 200) to the connected client. */
	public void push(String messageId, int styleId, String title, String content, String data) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		tlv(body, 15, messageId.getBytes(UTF8));
		tlv(body, 20, ByteBuffer.allocate(4).putInt(styleId).array());
		tlv(body, 19, title.getBytes(UTF8));
		tlv(body, 17, content.getBytes(UTF8));
		tlv(body, 18, data.getBytes(UTF8));
		current.send(0xA1, 3, 200, 9000, 0, body.toByteArray());
	}

	/** Closes the client's connection. */
	public void dropConnection() throws IOException {
		if (current != null) current.socket.close();
	}

	public void stop() throws IOException {
		http.stop(0);
		tcp.close();
		dropConnection();
	}

	private class Connection implements Runnable {
		final Socket socket;
		String serverKey;

		Connection(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] head = new byte[44];
					in.readFully(head);
					ByteBuffer h = ByteBuffer.wrap(head);
					Frame f = new Frame();
					f.magic = h.get(0) & 0xff;
					int total = h.getInt(4);
					f.serviceId = h.getInt(8);
					f.msgId = h.getInt(12);
					f.sequence = h.getInt(16);
					f.returnCode = h.getInt(24);
					byte[] body = new byte[total - (head[1] & 0xff)];
					in.readFully(body);
					if (body.length > 0 && f.serviceId != 1) body = aes(Cipher.DECRYPT_MODE, serverKey, body);
					parse(body, f);
					received.add(f);
					answer(f);
				}
			} catch (Exception e) {
				// connection closed
			}
		}

		void answer(Frame f) throws Exception {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (f.magic != 0xA1) return; // acks of pushed messages
			if (f.serviceId == 1 && f.msgId == 5) {
				String clientKey = f.str(1);
				if (clientKey == null || clientKey.length() == 0) {
					tlv(body, 4, Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()).getBytes(UTF8));
					tlv(body, 2, "1".getBytes(UTF8));
					send(0xA2, 1, 5, f.sequence, RSA_ERROR, body.toByteArray());
					return;
				}
				Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
				String temp = new String(c.doFinal(Base64.getMimeDecoder().decode(clientKey)), UTF8);
				String key = randomKey();
				tlv(body, 3, aes(Cipher.ENCRYPT_MODE, temp, key.getBytes(UTF8)));
				send(0xA2, 1, 5, f.sequence, 0, body.toByteArray());
				serverKey = key;
			} else if (f.serviceId == 55605 && f.msgId == 202) {
				tlv(body, 50, ("mid-" + f.str(31)).getBytes(UTF8));
				send(0xA2, 55605, 202, f.sequence, 0, body.toByteArray());
			} else if (f.serviceId == 55605 && f.msgId == 200) {
				send(0xA2, 55605, 200, f.sequence, setUserInfoCode, new byte[0]);
			} else if (f.serviceId == 0 && f.msgId == 0) {
				if (answerPings) send(0xA2, 0, 0, f.sequence, 0, new byte[0]);
			} else if (f.serviceId == 55900 && f.msgId == 3) {
				send(0xA2, 55900, 3, f.sequence, 0, new byte[0]);
			}
		}

		synchronized void send(int magic, int serviceId, int msgId, int seq, int rc, byte[] body) throws IOException {
			if (body.length > 0 && serviceId != 1) body = aes(Cipher.ENCRYPT_MODE, serverKey, body);
			ByteBuffer b = ByteBuffer.allocate(44 + body.length);
			b.put((byte) magic).put((byte) 44).put((byte) 1).put((byte) 0xff);
			b.putInt(44 + body.length).putInt(serviceId).putInt(msgId).putInt(seq).putInt(1).putInt(rc);
			b.put(new byte[16]).put(body);
			OutputStream out = socket.getOutputStream();
			out.write(b.array());
			out.flush();
		}
	}

	static void parse(byte[] body, Frame f) {
		ByteBuffer b = ByteBuffer.wrap(body);
		while (b.remaining() > 4) {
			int code = b.getShort();
			int len = b.getShort() & 0xffff;
			byte[] v = new byte[len - 4];
			b.get(v);
			f.items.put(code, v);
			b.position(b.position() + (4 - v.length % 4) % 4);
		}
	}

	static void tlv(ByteArrayOutputStream out, int code, byte[] value) {
		ByteBuffer b = ByteBuffer.allocate(4 + value.length + (4 - value.length % 4) % 4);
		b.putShort((short) code).putShort((short) (value.length + 4)).put(value);
		out.write(b.array(), 0, b.capacity());
	}

	static byte[] aes(int mode, String key, byte[] data) throws IOException {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(mode, new SecretKeySpec(key.getBytes(UTF8), "AES"), new IvParameterSpec("0000000000000000".getBytes(UTF8)));
			return c.doFinal(data);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	static String randomKey() {
		String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
		SecureRandom r = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) sb.append(chars.charAt(r.nextInt(chars.length())));
		return sb.toString();
	}
}
