package com.belvatro.jf.sdk.push;

import static org.junit.Assert.*;

import com.belvatro.jf.sdk.push.avenue.TlvFrame;
import com.belvatro.jf.sdk.push.avenue.TlvFrameUtil;
import com.belvatro.jf.sdk.push.avenue.TlvMessage;
import com.belvatro.jf.sdk.push.callback.MessageReceiveCallback;
import com.belvatro.jf.sdk.push.network.SessionServerConnector;
import com.belvatro.jf.sdk.push.network.SessionServerSecurityInfo;
import com.belvatro.jf.sdk.push.util.SecurityHelper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TLV frame encoding, body encryption with the handshake keys, and frame reassembly on the socket. */
@RunWith(RobolectricTestRunner.class)
public class TlvFrameTest {

	private static String handshake(String serverKey) throws Exception {
		String temp = SessionServerSecurityInfo.initTempAes(RuntimeEnvironment.getApplication());
		byte[] iv = "0000000000000000".getBytes("utf-8");
		SessionServerSecurityInfo.decryptAndSaveServerKey(RuntimeEnvironment.getApplication(),
				SecurityHelper.encrypt("AES", "AES/CBC/PKCS5Padding", temp.getBytes("utf-8"), iv, serverKey.getBytes("utf-8")));
		return SessionServerSecurityInfo.getServerKey();
	}

	@Test
	public void encryptedFrameRoundTripsAndFailsUnderAnotherKey() throws Exception {
		assertEquals("k123456789abcdef", handshake("k123456789abcdef"));
		TlvMessage msg = new TlvMessage(55605, 200);
		msg.putInt("appId", 7);
		msg.putString("userId", "abcde"); // 5 bytes: padded to 8
		msg.putString("roleName", "刘备");
		byte[] wire = TlvFrameUtil.encodeRequest(TlvFrameUtil.generateEncFrame(msg, SessionServerSecurityInfo.getServerKey()));

		assertEquals(0xA1, wire[0] & 0xff);
		assertEquals(44, wire[1]);
		assertEquals(wire.length, java.nio.ByteBuffer.wrap(wire).getInt(4));
		assertEquals(55605, java.nio.ByteBuffer.wrap(wire).getInt(8));
		assertEquals(0, (wire.length - 44) % 16); // AES blocks

		TlvMessage back = new TlvMessage();
		back.decode(TlvFrameUtil.decode(wire, 0, wire.length));
		assertEquals(7, back.getInt("appId"));
		assertEquals("abcde", back.getString("userId"));
		assertEquals("刘备", back.getString("roleName"));

		handshake("zzzzzzzzzzzzzzzz");
		assertNull(TlvFrameUtil.decode(wire, 0, wire.length));
	}

	@Test
	public void connectorReassemblesFramesSplitAcrossReads() throws Exception {
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final LinkedBlockingQueue<TlvFrame> got = new LinkedBlockingQueue<TlvFrame>();
		SessionServerConnector connector = new SessionServerConnector(new MessageReceiveCallback() {
			public void onReceive(TlvFrame frame) {
				got.add(frame);
			}
		});
		assertTrue(connector.createSocket(new String[] { "127.0.0.1:1", "127.0.0.1:" + server.getLocalPort() }));
		Socket s = server.accept();
		TlvMessage a = new TlvMessage(1, 5);
		a.putString("version", "1");
		byte[] fa = TlvFrameUtil.encodeResponse(a.encode());
		byte[] fb = TlvFrameUtil.encodeResponse(new TlvMessage(1, 5).encode());
		byte[] first = new byte[fa.length + 5];
		System.arraycopy(fa, 0, first, 0, fa.length);
		System.arraycopy(fb, 0, first, fa.length, 5);
		OutputStream out = s.getOutputStream();
		out.write(first);
		out.flush();
		TlvFrame one = got.poll(5, TimeUnit.SECONDS);
		assertEquals(a.sequence, one.sequence);
		Thread.sleep(200);
		out.write(fb, 5, fb.length - 5);
		out.flush();
		TlvFrame two = got.poll(5, TimeUnit.SECONDS);
		assertNotNull(two);
		assertEquals(fb.length - 44, two.body.length);
		connector.closeSocket();
		s.close();
		server.close();
	}
}
