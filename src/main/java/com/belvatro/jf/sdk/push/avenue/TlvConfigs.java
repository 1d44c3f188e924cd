/*
 * Builds lookup tables, once at class load, from the per-service rows in TlvConstants.serviceMaps,
 * so a TLV field can be translated between its name, its numeric code and its value type. Every
 * map key is prefixed with "serviceId:", so the same code or name can mean different fields in
 * different services.
 */
package com.belvatro.jf.sdk.push.avenue;

import com.belvatro.jf.sdk.push.util.StringUtils;

import java.util.HashMap;

public class TlvConfigs {
    public static final int TYPE_BYTES = 3;
    public static final int TYPE_INT = 2;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_STRINGLIST = 4;
    /**
     * Declared before the static block, so all three maps already exist when init() fills them.
     */
    private static HashMap keyToCodeMap = new HashMap();
    private static HashMap codeToKeyMap = new HashMap();
    private static HashMap codeToTypeMap = new HashMap();
    static {
        init();
    }
    /**
     * An unknown name gives code 0 rather than null.
     */
    public final static short getCode(int serviceId ,String key) {
        Short code = (Short) keyToCodeMap.get(serviceId + ":" + key);
        return code == null ? 0 : code;
    }

    public final static String getKey(int serviceId ,short code) {
        return (String)codeToKeyMap.get(serviceId + ":" + code);
    }

    /**
     * An unlisted code gives 0, which matches no TYPE_ constant, so TlvMessage.fromTlvMap skips
     * it.
     */
    public final static int getType(int serviceId ,short code) {
        Integer type = (Integer) codeToTypeMap.get(serviceId + ":" + code);
        return type == null ? 0 : type;
    }
    private static void init() {
        for(int i=0;i<TlvConstants.serviceMaps.length;i++) {
            Object[] objs=TlvConstants.serviceMaps[i];
            initByServiceId((Integer)objs[0],(String[])objs[1]);
        }
    }
    private static void initByServiceId(int serviceId ,String[] ss) {
        for(String s:ss){
            // Each row reads "code,name,type". For service 1, the row "3,serverKey,bytes" stores
            // "1:serverKey"→3, "1:3"→"serverKey" and "1:3"→3. Any type word other than string, int
            // or stringlist becomes TYPE_BYTES.
            String[] row=StringUtils.splitString(s,",");
            keyToCodeMap.put(serviceId + ":" + row[1],Short.valueOf(row[0]));
            codeToKeyMap.put(serviceId + ":"+row[0], row[1]);
            codeToTypeMap.put(serviceId + ":" +row[0], row[2].equalsIgnoreCase("string")? 1 :
                row[2].equalsIgnoreCase("int") ? 2 : row[2].equalsIgnoreCase("stringlist") ? 4 : 3);
        }
    }
}
