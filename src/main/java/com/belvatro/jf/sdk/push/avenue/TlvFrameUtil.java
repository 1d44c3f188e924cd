/*
 * Converts TlvFrame objects to and from the socket byte layout: a 44-byte header followed by a
 * body of TLV entries. decode reads a received buffer and decrypts the body through
 * SessionServerSecurityInfo for every service except the handshake one. The generate methods build
 * frames from TlvMessage objects, encrypting with a server key only in generateEncFrame.
 * encodeRequest or encodeResponse then turns a frame into bytes. A shared counter supplies
 * sequence numbers both to pings and to TlvMessage instances.
 */
package com.belvatro.jf.sdk.push.avenue;

import android.text.TextUtils;
import android.util.Log;

import com.belvatro.jf.sdk.push.network.SessionServerSecurityInfo;
import com.belvatro.jf.sdk.push.util.ByteConvert;
import com.belvatro.jf.sdk.push.util.SecurityHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class TlvFrameUtil {

    /**
     * Process-wide counter; it starts at 0, so the first sequence handed out is 1.
     */
    private static AtomicInteger seq = new AtomicInteger(0);
    private static String TAG = TlvFrameUtil.class.getSimpleName();

    public static TlvFrame decode(byte[] buf, int start, int len) {
        ByteBuffer byteBuf = ByteBuffer.wrap(buf, start, len);
        // Header offsets mirror encodeInternal: byte 0 is the magic byte, byte 1 the header
        // length, bytes 4-7 the total length, 8-11 the service, 12-15 the message id, 16-19 the
        // sequence and 24-27 the return code. The skipped bytes are not kept.
        int magicByte = byteBuf.get() & 0xff;
        int headerLen = byteBuf.get() & 0xff;
        byteBuf.get();
        byteBuf.get();
        int totalLen = byteBuf.getInt();
        int serviceId = byteBuf.getInt();
        int msgId = byteBuf.getInt();
        int sequence = byteBuf.getInt();
        byteBuf.get();
        byteBuf.get();
        byteBuf.get();
        byteBuf.get();
        int failType = byteBuf.getInt();

        TlvFrame frame = new TlvFrame();
        frame.magicByte = magicByte;
        frame.serviceId = serviceId;
        frame.msgId = msgId;
        frame.returnCode = failType;
        frame.sequence = sequence;
        // 跳到消息体起始位置
        ((Buffer) byteBuf).position(start + headerLen);
        // The position set above is absolute in buf, hence start + headerLen, and it uses the
        // header length read from the frame rather than 44. A frame with total length 60 and
        // header length 44 has a 16-byte body.
        byte[] body = new byte[totalLen - headerLen];
        byteBuf.get(body);

        // 除了认证包，其他都需要解密。
        if (body.length != 0 && serviceId != TlvConstants.SS_SERVICEID) {
            body = SessionServerSecurityInfo.decode(body);
            // A null from the decryptor turns the whole result into null, so callers must handle a
            // null frame.
            if (body == null) {
                Log.e(TAG, "Decode Encrypt body error " + frame);
                return null;
            }
        }

        frame.body = body;

        return frame;
    }

    /**
     * 将 TlvFrame 编码为字节流
     *
     * @param frame
     *              消息帧
     * @param firstByte
     *              消息类型标识
     *              request 0xA1 或 response 0xA2
     * @return
     *              帧对应的socket字节流
     */
    private static byte[] encodeInternal(TlvFrame frame,int firstByte) {
        byte[] data = null;
        int tlvLength = frame.body == null ? 0 : frame.body.length;
        // The total length counts the header, so a 12-byte body gives 56.
        int len = 44 + tlvLength;
        
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(len);
            baos.write(firstByte); // 第一字节,请求0xA1 或者 响应0xA2
            baos.write(44); // 第2字节,消息头长度,这里定义为44
            baos.write(1); // 第3字节
            baos.write(255); // 第4字节
            baos.write(ByteConvert.intToBytes(len)); // 第5-8字节,消息体总长度,包括消息头和消息体
            baos.write(ByteConvert.intToBytes(frame.serviceId)); // 第9-12字节,服务标识
            baos.write(ByteConvert.intToBytes(frame.msgId)); // 第13-16字节,消息类型标识
            baos.write(ByteConvert.intToBytes(frame.sequence)); // 第17-20字节,流水号
            baos.write(0); // 第21字节
            baos.write(0); // 第22字节
            baos.write(0); // 第23字节
            baos.write(1); // 第24字节
            baos.write(ByteConvert.intToBytes(frame.returnCode)); // 第25-28字节,应答码
            baos.write(new byte[16]); // 第29-44字节,自定义消息头
            if (frame.body != null) {
                baos.write(frame.body);
            }

            data = baos.toByteArray();
            baos.close();

        } catch (IOException e) {
            // On failure the method returns null.
            Log.e(TAG, "encode error", e);
        }

        return data;
    }
    
    //装载成为frame
    private static TlvFrame encodeMessage(TlvMessage msg){
        TlvFrame frame = null;
        // Any exception from encoding is logged and yields a null frame.
        try {
            frame = msg.encode();
        } catch (Exception e) {
            Log.e(TAG,"error",e);
        }
        return frame;
    }
    
    /**
     * The first byte is always 161 here, whatever frame.magicByte holds.
     */
    public static byte[] encodeRequest(TlvFrame frame) {
        return encodeInternal(frame,161);
    }

    public static byte[] encodeResponse(TlvFrame frame) {
        return encodeInternal(frame,162);
    }

    public static TlvFrame generateEncFrame(TlvMessage msg,String serverKey){
        TlvFrame frame = null;
        try {
            frame = msg.encode(serverKey);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
        return frame;
    }

    public static TlvFrame generatePushResponseFrame(int errCode,int seq,int msgId){
        // The no-argument constructor draws no new sequence, so the frame carries the seq passed
        // in, which ties the reply to the push it answers.
        TlvMessage msg = new TlvMessage();
        msg.serviceId = TlvConstants.GET_MSG_SERVICEID;
        msg.msgId = msgId ;
        msg.sequence = seq ;
        msg.returnCode = errCode;
        return encodeMessage(msg);
    }
    
    public static TlvFrame generateShakeHandFrame(String publicKey, String clientKey, String version) {
        String encClientKey = "";
        // The client key is RSA-encrypted only when both it and version are non-empty; otherwise
        // an empty string is sent in its place.
        if (!TextUtils.isEmpty(clientKey) && !TextUtils.isEmpty(version)) {
            encClientKey = SecurityHelper.encryptRsaBase64(clientKey, publicKey);
        }
        
        TlvMessage msg = new TlvMessage(TlvConstants.SS_SERVICEID,TlvConstants.SS_MSGID_SHAKEHAND);
        msg.putString("clientKey", encClientKey);
        msg.putString("version", version);
        msg.putInt("platform", "1");
        // No server key is passed, so the handshake body stays plaintext, as decode expects for
        // SS_SERVICEID.
        return encodeMessage(msg);
    }

    public static int nextSeq() {
        // 原子自增
        return seq.incrementAndGet();
    }

    public static TlvFrame pingFrame() {
        // A ping has no body, so it encodes to the bare 44-byte header.
        TlvFrame f = new TlvFrame();
        f.magicByte = 161;
        f.serviceId = 0;
        f.msgId = 0;
        f.sequence = nextSeq();
        f.body = null;
        return f;
    }
}
