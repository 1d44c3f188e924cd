/*
 * Collects device and network facts from Android system services, /proc/meminfo and build
 * constants into a string map, and can turn that map into a JSON string with a fixed set of keys.
 * getInfo gathers each group of facts in its own try block, so a failing service or a denied
 * permission drops only that group's entries and the rest are still returned. getInfoJson calls
 * getInfo and renames its keys for the JSON output. intToIp, mapNetworkTypeToName and
 * getTotalMemory format raw values for getInfo. The class keeps no state between calls.
 */
package com.nornetia.gameplus.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取手机信息
 */
public class PhoneInfoUtil {
	
	/**
	 * These key constants name the entries of the map that getInfo returns; getInfoJson reads them
	 * back under different JSON names.
	 */
	public static final String DEVICE_ID = "deviceid";
	
	public static final String PHONE_NUMBER = "phonemum";
	
	public static final String MAC = "mac";
	
	public static final String IP = "ip";
	
	public static final String SD_MAX_MEMORY = "sdmaxmemory";
	
	public static final String MODEL = "model";
	
	public static final String RAM = "ram";
	
	public static final String CPU = "cpu";
	
	public static final String OPERATOR_NAME = "operator";
	
	public static final String METRICS = "metrics";
	
	//手机版本
	public static final String VERSION = "version";
	
	/**
	 * Generation labels returned by mapNetworkTypeToName; several share the same text, and the
	 * empty label is returned for any type code that has no case.
	 */
	private static final String NETWORK_UNKOWN = "";


	private static final String NETWORK_1X_RTT = "2G";

	private static final String NETWORK_CDMA = "2G";

	private static final String NETWORK_EDGE = "2G";

	private static final String NETWORK_EVDO_0 = "3G";

	private static final String NETWORK_EVDO_A = "3G";

	private static final String NETWORK_GPRS = "2G";

	private static final String NETWORK_HSDPA = "3G";

	private static final String NETWORK_HSPA = "3G";

	private static final String NETWORK_HSUPA = "3G";

	private static final String NETWORK_UMTS = "3G";

	private static final String NETWORK_IDEN = "2G";
	
	
	public static Map<String, String> getInfo(Activity act){
		Map<String, String> map = new HashMap<String, String>();
		map.put(MODEL, Build.MODEL);
		map.put(VERSION, Build.VERSION.RELEASE);
		map.put(CPU, Build.CPU_ABI);
		//取到设备号和电话号码
		try{
			TelephonyManager telMgr = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
			// An exception here skips both the device ID and the number. A null value that the
			// service returns is still stored, and getInfoJson later turns it into "".
			map.put(DEVICE_ID, telMgr.getDeviceId());
			map.put(PHONE_NUMBER, telMgr.getLine1Number());
		}catch(Exception e){
			e.printStackTrace();
		}
		//获取mac和ip
		try{
			WifiManager wifi = (WifiManager) act.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			map.put(MAC, info.getMacAddress());
			map.put(IP, intToIp(info.getIpAddress()));
		}catch(Exception e){
			e.printStackTrace();
		}
		//sd卡最大容量
		try{
			String sDcString=android.os.Environment.getExternalStorageState();  
			// Size is recorded only when external storage is mounted; otherwise the SD entry is
			// absent from the map.
			if(sDcString.equals(android.os.Environment.MEDIA_MOUNTED)){
				File pathFile = Environment.getExternalStorageDirectory();
				StatFs statfs = new StatFs(pathFile.getPath());  
				// 获取SDCard上BLOCK总数
				long nTotalBlocks = statfs.getBlockCount();  
				// 获取SDCard上每个block的SIZE
				long nBlocSize = statfs.getBlockSize();  
				// 计算 SDCard 总容量大小 MB
				long nSDTotalSize = nTotalBlocks * nBlocSize / 1024 / 1024;
				// Both factors are long, so the product cannot overflow int before it is divided
				// down to megabytes; e.g. 1,000,000 blocks of 4096 bytes gives 4,096,000,000 /
				// 1024 / 1024 = 3906 after integer division.
				map.put(SD_MAX_MEMORY, nSDTotalSize + "");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		//获取内存大小
		long ram = getTotalMemory(act);
		// getTotalMemory returns 0 on any read failure, so zero means unknown and the entry is
		// left out rather than reported as 0.
		if(ram != 0){
			map.put(RAM, ram + "");
		}
		//手机屏幕信息
		try{
			DisplayMetrics metrics = new DisplayMetrics();
			act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			map.put(METRICS, metrics.widthPixels + "*" + metrics.heightPixels);
		}catch(Exception e){
			e.printStackTrace();
		}
		//运营商和联网方式
		try{
			TelephonyManager telMgr = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
			String type = mapNetworkTypeToName(telMgr.getNetworkType());
			String IMSI = telMgr.getSubscriberId();
			String providersName = "未知";
			// The carrier label comes from the first five IMSI digits, the country and network
			// code. Any other prefix keeps the fallback label, and a null IMSI throws inside this
			// try, so no operator entry is stored.
			if ( IMSI.startsWith("46000") || IMSI.startsWith("46002")) 
			{
				providersName ="移动";
			}else if ( IMSI.startsWith("46001")){
				providersName ="联通";
			}else if ( IMSI.startsWith("46003")){
				providersName ="电信";
			}
			// Joins the carrier label and the generation with a space; an unmapped network type
			// leaves the generation empty, which gives a trailing space.
			map.put(OPERATOR_NAME, providersName + " " + type);
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
	}
	
	
	public static String getInfoJson(Activity act){
		// A null activity yields an empty string without touching any system service.
		if(act == null){
			return "";
		}
		Map<String, String> map = getInfo(act);
		JSONObject mperson = new JSONObject();
		String jsonStr = "";
		// Every field is written as a string, with "" for keys getInfo did not fill. The JSON
		// names differ from the map keys, e.g. merchant for the operator and storage for SD size.
		// If any put throws, the empty catch leaves the result as "".
		try {
			mperson.put("model", "" + (map.get(MODEL) == null ? "" : map.get(MODEL)));
			mperson.put("systemVersion", "" + (map.get(VERSION) == null ? "" : map.get(VERSION)));
			mperson.put("merchant", "" + (map.get(OPERATOR_NAME) == null ? "" : map.get(OPERATOR_NAME)));
			mperson.put("cpu", "" + (map.get(CPU) == null ? "" : map.get(CPU)));
			mperson.put("deviceId", "" + (map.get(DEVICE_ID) == null ? "" : map.get(DEVICE_ID)));
			mperson.put("storage", "" + (map.get(SD_MAX_MEMORY) == null ? "" : map.get(SD_MAX_MEMORY)));
			mperson.put("ram", "" + (map.get(RAM) == null ? "" : map.get(RAM)));
			mperson.put("metrics", "" + (map.get(METRICS) == null ? "" : map.get(METRICS)));
			mperson.put("phoneNumber", "" + (map.get(PHONE_NUMBER) == null ? "" : map.get(PHONE_NUMBER)));
			mperson.put("mac", "" + (map.get(MAC) == null ? "" : map.get(MAC)));
			mperson.put("ipAddress", "" + (map.get(IP) == null ? "" : map.get(IP)));
			jsonStr = mperson.toString();
		} catch (Exception e) {
		}
		return jsonStr;
	}
	
	
	/**
	 * Formats the packed IPv4 address with the lowest byte first; e.g. 0x0100A8C0 gives
	 * 192.168.0.1.
	 */
	private static String intToIp(int i) {
		String ip = "";
		try{
			ip = (i & 0xFF) + "." +   
			       ((i >> 8) & 0xFF) + "." +   
			       ((i >> 16) & 0xFF) +  "." +   
			       (i >> 24 & 0xFF) ; 
		}catch(Exception e){
			e.printStackTrace();
		}
		return ip; 
	} 
	
	/**
	 * Maps TelephonyManager network type codes, GPRS through iDEN as the label fields assigned in
	 * each case show, to a generation label. Any other code falls to default and returns the empty
	 * label.
	 */
	private static String mapNetworkTypeToName(int networkType) {
		String str = NETWORK_UNKOWN;
		switch (networkType) {
		default:
			break;
		case 4:
			str = NETWORK_CDMA;
			break;
		case 7:
			str = NETWORK_1X_RTT;
			break;
		case 1:
			str = NETWORK_GPRS;
			break;
		case 5:
			str = NETWORK_EVDO_0;
			break;
		case 6:
			str = NETWORK_EVDO_A;
			break;
		case 10:
			str = NETWORK_HSPA;
			break;
		case 8:
			str = NETWORK_HSDPA;
			break;
		case 9:
			str = NETWORK_HSUPA;
			break;
		case 3:
			str = NETWORK_UMTS;
			break;
		case 11:
			str = NETWORK_IDEN;
			break;
		case 2:
			str = NETWORK_EDGE;
		}
		return str;
	}
	
	private static long  getTotalMemory(Activity act){  
    	String file_path = "/proc/meminfo";
    	long  initial_memory = 0;
    	try {
			FileReader fr = new FileReader(file_path);
			BufferedReader reader = new BufferedReader(fr, 8192);
			// Reads only the first line, taken as a label, a value in kilobytes and a unit; e.g.
			// "MemTotal: 2048000 kB" splits into three tokens, and index 1 divided by 1024 gives
			// 2000 MB.
			String[] arrayOfString = reader.readLine().split("\\s+");
			initial_memory = Integer.valueOf(arrayOfString[1]).intValue() / 1024 ;//得到RAM
			reader.close();
		} catch (Exception e) {
			
		}
		// Returns 0 when the file cannot be read or parsed.
		return initial_memory;
    }
	
}
