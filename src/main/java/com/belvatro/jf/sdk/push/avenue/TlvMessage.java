/*
 * Represents one protocol message as named fields in a map and converts it to and from the TLV
 * body of a TlvFrame. Encoding maps each name to a code for the message's service through
 * TlvConfigs and writes each value as a padded code/length/value entry. The result can be
 * AES-encrypted with a server key. Decoding copies the header from a frame, splits the body into
 * TlvInfo entries, and turns each back into a named value by the code's configured type. Both
 * lookups use serviceId, so it must be set before encoding; decoding takes it from the frame.
 */
package com.belvatro.jf.sdk.push.avenue;

import android.text.TextUtils;
import android.util.Log;

import com.belvatro.jf.sdk.push.util.ByteConvert;
import com.belvatro.jf.sdk.push.util.SecurityHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TlvMessage {
    public static final String encoding = "utf-8";
    private static String TAG = TlvMessage.class.getSimpleName();
    public int firstByte; // 第一字节,请求0xA1 或者 响应0xA2
    public int serviceId; // 第9-12字节,服务标识
    public int msgId; // 第13-16字节,消息类型标识
    public int sequence; // 第17-20字节,流水号
    public int returnCode; // 第25-28字节,应答码
    /**
     * Maps field name to value. Values are Integer, String, byte[] or ArrayList of String; other
     * types are dropped when encoding.
     */
    private HashMap data;
    
    public TlvMessage(int serviceId,int msgId){
        data = new HashMap();
        this.serviceId = serviceId;
        this.msgId  = msgId;
        // Takes a fresh number from the shared counter in TlvFrameUtil; the no-argument
        // constructor leaves sequence at 0.
        sequence = TlvFrameUtil.nextSeq();
    }
    /**
     * Pads with zeros to the next multiple of 4: a 3-byte value gets 1 zero byte and a 4-byte
     * value none.
     */
    private static void append00(ByteArrayOutputStream baos,int len){
        int outLen = len % 4 ;
        if (outLen > 0) {
            int appendLen = 4 - outLen;
            for(int i=0;i<appendLen;i++){
                baos.write(0);
            }
        }
    }
    
    /**
     * Skips the padding that append00 wrote. valueLen includes the 4 header bytes, but that leaves
     * valueLen % 4 equal to the value length % 4.
     */
    private static void consume00(ByteBuffer bb,int valueLen){
        int outLen = valueLen % 4 ;
        int appendLen = 0 ;
        if (outLen > 0) {
            appendLen = 4 - outLen;
        }
        for(int i=0;i<appendLen;i++){
            bb.get();
        }
    }
    
    public TlvMessage() {
        data = new HashMap();
    }
    
    public static byte[]  encodeMap(HashMap tlvMap) throws IOException{
        byte [] data ;
        // A null or empty map gives an empty body, not null.
        if (tlvMap == null || tlvMap.size() == 0) {
            data = new byte[0];
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                Iterator it = tlvMap.entrySet().iterator();
                while(it.hasNext()){
                    Map.Entry entry = (Map.Entry) it.next();
                    Short code = (Short) entry.getKey();
                    Object value = entry.getValue();
                    // Entries whose value is null, as toTlvMap can produce, are left out. Entries
                    // are written in HashMap iteration order, so their order on the wire is not
                    // fixed.
                    if (value != null && code != null) {
                        if (value instanceof Integer) {
                            writeInt(baos,code,(Integer)value);
                        } else if (value instanceof String) {
                            writeString(baos,code,(String)value);
                        } else if (value instanceof ArrayList) {
                            // A list becomes one entry per element, all with the same code;
                            // fromTlvMap gathers them back into a list for stringlist fields.
                            ArrayList<String> list = (ArrayList<String>) value;
                            for(int i=0;i<list.size();i++){
                                writeString(baos,code,(String)list.get(i));
                            }
                        } else if (value instanceof byte[]) {
                            writeBytes(baos,code,(byte[])value);
                        }
                    }
                }
                data = baos.toByteArray();
            } finally {
                baos.close();
            }
        }
        return data;
    }

    private void fromTlvMap(ArrayList list){
        for(int i=0;i<list.size();i++){
            TlvInfo tlvInfo = (TlvInfo)list.get(i);
            short code = tlvInfo.code;
            byte[] valueBuff  = tlvInfo.values;
            // The lookup uses this.serviceId, which decode sets from the frame first. A code
            // unknown for the service has type 0 and is skipped.
            int type = TlvConfigs.getType(serviceId, code);
            String key = TlvConfigs.getKey(serviceId, code);
            if (type == TlvConfigs.TYPE_INT) {
                int value = ByteConvert.bytesToInt((byte[])valueBuff);
                data.put(key, value);
            } else if (type == TlvConfigs.TYPE_STRING || type == TlvConfigs.TYPE_STRINGLIST) {
                try {
                    String value = new String((byte[])valueBuff,encoding);
                    if(type == TlvConfigs.TYPE_STRING){
                        data.put(key, value);
                    } else {
                        // Each repeated code of a stringlist field appends to the list already
                        // built under that name.
                        ArrayList<String> strList = (ArrayList<String>) data.get(key);
                        if (strList == null) {
                            strList = new ArrayList<String>();
                        }
                        strList.add(value);
                        data.put(key, strList);
                    }

                } catch (Exception e) {
                    // Any exception here is logged, and only that entry is skipped.
                    Log.e(TAG,"tlv value is not a valid string");
                }
            } else if (type == TlvConfigs.TYPE_BYTES) {
                data.put(key, valueBuff);
            }
        }
    }
    
    //key,value 转换为 code,value
    private HashMap toTlvMap(){
        HashMap tlvMap = new HashMap();
        Iterator it = data.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Object value = (Object) entry.getValue();
            // A name absent from the service's table gets code 0.
            short code = TlvConfigs.getCode(serviceId, key);
            if (value == null) {
                tlvMap.put(code, null);
            } else if (value instanceof Integer) {
                tlvMap.put(code, value);
            } else if (value instanceof String) {
                tlvMap.put(code, value);
            } else if (value instanceof ArrayList) {
                tlvMap.put(code, value);
            } else if (value instanceof byte[]) {
                tlvMap.put(code, value);
            }
        }
        return tlvMap;
    }
    
    private static void writeBytes(ByteArrayOutputStream baos,Short code,byte[] value) throws IOException{
        baos.write(ByteConvert.shortToBytes(code));
        // The length field also counts the 2-byte code and the 2-byte length, so a 10-byte value
        // is written with length 14 and followed by 2 padding bytes.
        int len = value.length + 4;
        baos.write(ByteConvert.shortToBytes((short)len));
        baos.write(value);
        append00(baos,value.length);
    }
    
    private static void writeInt(ByteArrayOutputStream baos,short code,Integer value) throws IOException{
        baos.write(ByteConvert.shortToBytes(code));
        // Always 8: code, length and a 4-byte int, already a multiple of 4, so no padding follows.
        int len = 8;
        baos.write(ByteConvert.shortToBytes((short)len));
        baos.write(ByteConvert.intToBytes(value));
    }
   
    private static void writeString(ByteArrayOutputStream baos,Short code,String value) throws IOException{
        baos.write(ByteConvert.shortToBytes(code));
        byte[] valueBuf = value.getBytes(encoding);
        int len = valueBuf.length + 4;
        // The length is cut to a short. For a 40000-byte value, 40004 is written as a negative
        // short, which decodeMap reads back as 40004 through its 0xffff mask.
        baos.write(ByteConvert.shortToBytes((short)len));
        baos.write(valueBuf);
        append00(baos,valueBuf.length);
    }
    
    public void decode(TlvFrame frame){
        firstByte = frame.magicByte;
        serviceId = frame.serviceId;
        msgId = frame.msgId;
        sequence = frame.sequence;
        returnCode = frame.returnCode;
        byte[] body = frame.body;
        if (body != null && body.length > 0) {
            ArrayList tlvList = decodeMap(body);
            fromTlvMap(tlvList);
        }
    }
    
    public ArrayList decodeMap(byte[] data){
        ArrayList tlvList = new ArrayList();
        if (data == null || data.length == 0) {
            return tlvList;
        }
        ByteBuffer bb = ByteBuffer.wrap(data);
        while(bb.hasRemaining()){
            // Stops once 4 or fewer bytes remain, so a remainder of that size is ignored.
            if (bb.remaining() <= 4) break;
            short code = bb.getShort();
            int valueLen = bb.getShort();
            if (valueLen < 0) { 
                // 避免 数据超过了 32767
                valueLen = valueLen & 0xffff;
            }
            // valueLen counts the 4 header bytes, so the value itself is valueLen - 4 bytes. A
            // string entry with length 7 yields 3 value bytes followed by 1 padding byte.
            byte[] dataBuff = new byte[valueLen-4];
            bb.get(dataBuff);
            TlvInfo tlvInfo = new TlvInfo(this,code, dataBuff);
            tlvList.add(tlvInfo);
            consume00(bb,valueLen);
        }

        return tlvList;
    }
    
    public TlvFrame encode()  throws IOException{
        return encode(null);
    }
    
    public TlvFrame encode(String serverKey)  throws IOException{
        TlvFrame frame = new TlvFrame();
        // firstByte is 0 unless set or copied in by decode; encodeRequest and encodeResponse write
        // their own first byte regardless.
        frame.magicByte = firstByte; 
        frame.serviceId = serviceId; 
        frame.msgId = msgId; 
        frame.sequence = sequence; 
        frame.returnCode = returnCode;
        HashMap dataMap = toTlvMap();
        byte [] body = encodeMap(dataMap);
        // A null or empty key leaves the body unencrypted. Otherwise the body is
        // AES/CBC/PKCS5-encrypted using the key's UTF-8 bytes.
        if (!TextUtils.isEmpty(serverKey)) {
            body = SecurityHelper.encrypt("AES", "AES/CBC/PKCS5Padding", serverKey.getBytes(encoding),
                "0000000000000000".getBytes(encoding),body);
        }
        frame.body = body;
        return frame;
    }

    public byte[] getBytes(String key){
        return (byte[])data.get(key);
    }
    
    public String getFailReason() {
        return (String)data.get("failReason");
    }
    
    /**
     * Returns 0 when the name is absent. Like the other getters it casts, so a value stored as
     * another type throws ClassCastException.
     */
    public int getInt(String key){
        Integer value = (Integer)data.get(key);
        return value == null ? 0 : value;
    }
    
    public int getInt(String key,int def){
        Integer value = (Integer)data.get(key);
        return value == null ? def : value;
    }
    
    public String getString(String key){
        return (String)data.get(key);
    }
    
    public String getString(String key,String def){
        String value = (String)data.get(key);
        return value == null ? def : value;
    }
    
    public ArrayList getStringList(String key){
        return (ArrayList)data.get(key);
    }
    
    public void putBytes(String key,byte[] v){
         data.put(key,v);
    }
    
    public void putInt(String key,int value){
        data.put(key, value);
    }
    
    /**
     * Parses the text with Integer.parseInt, which throws NumberFormatException on non-numeric
     * input.
     */
    public void putInt(String key,String value){
        data.put(key, Integer.parseInt(value));
    }
    
    public void putString(String key,int value){
        data.put(key, String.valueOf(value));
    }
    
    public void putString(String key,String value){
        data.put(key, value);
    }

    public String toString(){
    	return new StringBuilder().append(serviceId).append(",").append(msgId).append(",").append(sequence).append(",")
                    .append(returnCode).append(",").append(data.toString()).toString();
    }
}
