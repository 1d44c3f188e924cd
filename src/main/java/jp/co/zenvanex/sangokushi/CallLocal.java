/*
 * Connects native code to Android through static helpers: device and app queries, web view and
 * progress dialog control, movie playback, GPS tracking, Socket.IO messaging, in-app billing
 * lookups, hashing, AES and file cleanup. Results and events go back to native code through the
 * native methods of the single myInstance. All state lives in static fields, and most of them
 * depend on m_Activity, which onCreate sets, so onCreate must run before any other call. View work
 * is posted with runOnUiThread, engine-side work is queued on the Cocos2dx GL thread, and location
 * registration runs on a dedicated HandlerThread.
 */
package jp.co.zenvanex.sangokushi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

import com.galdavik.sgpuzzle.MyWebView;
import com.galdavik.sgpuzzle.yyh.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.DigestInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.zenvanex.iab.util.Base64;
import jp.co.zenvanex.iab.util.Base64DecoderException;

import org.json.JSONException;
import org.json.JSONObject;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressLint({
    "UseSparseArrays",
    "UseValueOf"
})
public class CallLocal
{
    // Set only by onCreate. Almost every method dereferences it without a null check, so calls
    // made before onCreate throw NullPointerException.
    public static Activity m_Activity = null;
    static LinearLayout m_WebLayout;
    static MyWebView m_WebView;
    static LinearLayout m_ComicLayout;
    static MyCommicView m_ComicView;
    static MyProgressDialog m_ProgressDialog = null;
    static MyNativeListener m_MyNativeListener = null;
    static MyMoviePlayer m_MyMoviePlayer = null;
    
    // The one object through which static code reaches the instance native methods, such as
    // GetUserId, didUpdateToLocation and StoreCallback.
    static CallLocal myInstance = new CallLocal();
    static SocketIO m_SocketIO = null;
    
    private static SensorManager m_SensorManager;
    private static String m_SDCardPath = null;
    // Process names captured once in onCreate. getAppInfoData3 searches this snapshot, which is
    // never refreshed afterwards.
    private static String[] m_ProcessList;
    private static EditText gl_txt_info;

    static LocationListener locationListener = null;
    static LocationManager locationManager = null;
    private static PowerManager pm = null;
    private static PowerManager.WakeLock wakelock = null;
	private static boolean gpsEnabled = false;
	private static boolean nwEnabled = false;
    private static double[] GPSParam = new double[7];
    // Indexed by LATITUDE, LONGITUDE, ALTITUDE and SPEED (0 to 3). Accuracy is kept in
    // GPSParamFloat[0], bearing in GPSParamFloat[1] and the fix time in GPSParamLong[0]. The
    // location listener writes them and the getGPS getters read them. Every slot stays 0 until the
    // first fix arrives.
    static double[] GPSParamDouble = new double[4];
    static float[] GPSParamFloat = new float[2];
    static long[] GPSParamLong = new long[1];
    static final String TAG = "CallLocal";
    static final int LATITUDE = 0;
    static final int LONGITUDE = 1;
    static final int ALTITUDE = 2;
    static final int SPEED = 3;
    static final int ACCURACY = 4;
    static final int BEARING = 5;
    static final int TIME = 6;
    static boolean m_bWebView = false;
    // One callback object serves every connection SocketIOConnect creates. It also receives the
    // error built by hand when the SocketIO constructor throws.
    private static IOCallback m_IOCallback = new CallLocal$1();
    
    // Encrypts or decrypts the whole input in one doFinal call, using AES in CBC mode with PKCS7
    // padding. The key and IV are built from the bytes of the two strings.
    public static byte[] crypt(int mode, byte[] input, String cryptkey, String InitVector) {
    	// Returned unchanged when any listed exception is caught, so a failure gives a one-element
    	// array holding 0 rather than null.
    	byte ret[] = new byte[1];
    	// Mode 0 encrypts. Every other value, not just 1, decrypts.
    	int encryptMode = (mode == 0) ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
  
    	SecretKeySpec newKey;
    	IvParameterSpec initVector;

    	// getBytes uses the platform default charset. AES accepts only 16, 24 or 32 key bytes. Any
    	// other length raises InvalidKeyException, which is caught below.
    	newKey = new SecretKeySpec(cryptkey.getBytes(), "AES");
    	// CBC needs a 16-byte IV. Another length raises InvalidAlgorithmParameterException, which
    	// is also caught.
    	initVector = new IvParameterSpec(InitVector.getBytes());

    	try {
    		Cipher crypt = Cipher.getInstance("AES/CBC/PKCS7Padding");
    		crypt.init(encryptMode, newKey, initVector);
    		// Padding fills up to the next multiple of 16. For example, 20 input bytes encrypt to
    		// 32 bytes, and exactly 32 bytes encrypt to 48 because a full padding block is added.
    		// Decrypting strips the padding again and throws BadPaddingException when the key or
    		// IV does not match.
    		ret = crypt.doFinal(input);
    	} catch (NoSuchAlgorithmException e) {
    		e.printStackTrace();
    	} catch (NoSuchPaddingException e) {
    		e.printStackTrace();
    	} catch (InvalidKeyException e) {
    		e.printStackTrace();
    	} catch (IllegalBlockSizeException e) {
    		e.printStackTrace();
    	} catch (BadPaddingException e) {
    		e.printStackTrace();
    	} catch (InvalidAlgorithmParameterException e) {
    		e.printStackTrace();
    	}

    	return ret;
    }

    // Called after the listener has written the new fix into the GPSParam arrays, so the getters
    // already return the new values when this runs.
    public native void didUpdateToLocation();

    public native void didFailWithError();

    public native void callGPSErrorDialog();

    public native void restartGPS();
    
    public native String GetAdvertising();
    
    public native String GetUserId();
    
    // Forwards to the native GetAdvertising through the shared instance.
    public static String getAdvertising()
    {
        return myInstance.GetAdvertising();
    }
    
    // Hashes the whole array and leaves the 32-character lowercase hex digest in hexString for
    // getMD5 to read. Nothing is returned.
    public static void procMD5(byte[] md5in, int length){
    	MessageDigest md;
		String str;

		System.gc();
		try{
			md = MessageDigest.getInstance("MD5");
			md.update(md5in);
			byte[] digest = md.digest();

			// Replaces the shared buffer, so the previous digest is lost.
			hexString = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xFF turns a negative byte such as -1 into 255, which gives "ff". A
				// byte 0x0a gives "a", and the loop pads it to "0a". Every digest byte therefore
				// adds exactly two characters.
				str = Integer.toHexString(0xFF & digest[i]);
				while (str.length() < 2)
					str = "0" + str; //0パディング
				hexString.append(str);
			}
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}
    }
    
    // Shared by both procMD5 overloads and getMD5, with no locking. The most recent call decides
    // what getMD5 returns.
    static StringBuffer hexString=null;

    public static String procMD5(String MD5path){
		MessageDigest md;
		String str;

		// Cleared first so that a failed open or read returns "" rather than a digest left over
		// from an earlier call.
		hexString = null;
		System.gc();
		try{
			DigestInputStream dis = new DigestInputStream(
					new BufferedInputStream(new FileInputStream(MD5path)),
					MessageDigest.getInstance("MD5"));
			byte[] b = new byte[1024];
			// ファイルの読み込みとMD5のアップデートを同時に
			while (dis.read(b) > 0);
			dis.close();

			// メッセージダイジェストを生成
			md = dis.getMessageDigest();
			byte[] digest = md.digest();

			// ダイジェストを16進のテキストに変換
			hexString = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				str = Integer.toHexString(0xFF & digest[i]);
				while (str.length() < 2)
					str = "0" + str; //0パディング
				hexString.append(str);
			}
		}catch(IOException e){
			e.printStackTrace();
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}
		// An empty string means the file could not be opened or read, or MD5 was unavailable.
		return hexString != null ? hexString.toString() : "";
	}
    
    // Returns the hex digest from the latest procMD5 call. Before any call hexString is null, the
    // NullPointerException is caught, and the result is "".
    public static String getMD5(){
    	String hex=null;

    	try{
    		// The hex text is plain ASCII, so the byte round trip leaves the value unchanged.
    		hex = new String(hexString.toString().getBytes(),"UTF8");
		}catch(Exception e){
			e.printStackTrace();
			hex="";
		}
    	return hex;
    }
    
    // Plays a raw resource chosen from a fixed file name. The player is created and started on the
    // UI thread because views may only be built there.
    public static void openMoviePlayer(String moviePath, String callback)
    {
        // "op_320x480.mp4" splits into "op_320x480" and "mp4". Raw resources are looked up by name
        // without the extension.
        String[] nameParts = "op_320x480.mp4".split("\\.");
        // getIdentifier returns 0 when no raw resource has that name.
        int resId = m_Activity.getResources().getIdentifier(nameParts[0], "raw", m_Activity.getPackageName());
        final String uri = "android.resource://" + m_Activity.getPackageName() + "/" + resId;
        m_Activity.runOnUiThread(new Runnable() {
            @Override public void run(){
                m_MyMoviePlayer = new MyMoviePlayer(m_Activity);
                m_MyMoviePlayer.setVideoURI(Uri.parse(uri));
                m_MyMoviePlayer.requestFocus();
                m_MyMoviePlayer.start();
            }
        });
    }
    
    // Does nothing when no player has been created. Otherwise it focuses the existing player and
    // starts it again on the UI thread.
    public static void restartMoviePlayer(){
    	if(m_MyMoviePlayer!=null){
    		m_Activity.runOnUiThread(new Runnable() {
    			@Override public void run(){
    				m_MyMoviePlayer.requestFocus();
    				m_MyMoviePlayer.start();
    			}
    		});
    	}
    }
    
    public static boolean closeMoviePlayer() {
    	if (m_MyMoviePlayer==null) {
    		return false;
    	}
    	return false;
    }
    public static String getFingerprint()
	{
		return Build.FINGERPRINT;
	}

	public static String getBoardString()
	{
		return Build.BOARD;
	}

	public static String getBrandString()
	{
		return Build.BRAND;
	}

	public static String getDeviceString()
	{
		return Build.DEVICE;
	}

	public static String getOSVersionString()
	{
		return Build.VERSION.RELEASE;
	}

	// Creates the wake lock lazily on first use. Passing true acquires it and returns true.
	// Passing false releases it if held, returns false, and drops the reference so the next call
	// builds a new lock.
	public static boolean setIdleTimerDisable(boolean disable)
	{
		boolean ret = false;

		if( wakelock == null )
		{
			pm = (PowerManager) m_Activity.getSystemService(Context.POWER_SERVICE);
			// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held.
			wakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
		}

		if (wakelock!=null) {
			if (disable) {
				wakelock.acquire();
				Log.d("", "waken acquire");
				ret = true;
			} else {
				if (wakelock.isHeld()==true)
					wakelock.release();
				wakelock = null;
				Log.d("", "waken release");
			}
		}

		return ret;
	}

	public static String getUnknownString()
    {
    	return "unknown";
    }
	
	// Returns the Settings.Secure ANDROID_ID value, or "" if reading it throws.
	public static String getUseragent()
    {
    	String useragent="";
    	
    	try {
    		useragent = Settings.Secure.getString(m_Activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
    	
    	return useragent;
    }
	
	public static String getViewerId()
	{
		return myInstance.GetUserId();
	}
	
	// Read-and-clear: returns the current flag and resets it to false, so each time it is set true
	// it is reported only once.
	public static boolean isWebViewNative()
	{
		boolean ret = m_bWebView;
		
		m_bWebView = false;
		
		return ret;
	}
	
	// Opens the URI with ACTION_VIEW. If no activity can handle it, startActivity throws
	// ActivityNotFoundException, which is not caught here.
	public static void launchUrl(String url)
	{
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    m_Activity.startActivity(intent);
	}
	
	// Joins the two arguments with no separator into one URI. Returns true when an activity was
	// started and false when startActivity threw.
	public static boolean urlScheme(String scheme, String packageName)
	{
	    boolean ret = false;
	    Intent launchIntent = new Intent();
	    launchIntent.setAction(Intent.ACTION_VIEW);
	    //ここにインテントで起動する値を記入
	    launchIntent.setData(Uri.parse(scheme+packageName));
	    
	    try {
	    	Log.e("", "LINE");
	        m_Activity.startActivity(launchIntent);
	        ret = true;
	    } catch(Exception e) {
	    	Log.e("", "エラー");
	        ret = false;
	    }
	    
		return ret;
	    
	}
	
	// Decodes as UTF-8, so "a+b%26c" becomes "a b&c". Returns "" only if the charset is
	// unsupported.
	public static String urlDecode(String str)
	{
	    String decoded = "";
	    try {
	        decoded = URLDecoder.decode(str, "UTF-8");
	    } catch (UnsupportedEncodingException e) {
	    }
	    return decoded;
	}
	
	// Encodes as UTF-8 in form style: a space becomes "+" and "&" becomes "%26". For example, "a
	// b&c" encodes to "a+b%26c".
	public static String urlEncode(String str)
	{
	    String encoded = "";
	    try {
	        encoded = URLEncoder.encode(str, "UTF-8");
	    } catch (UnsupportedEncodingException e) {
	    }
	    return encoded;
	}
	
	public static void mailOpen(String address, long callback)
	{
	    m_Activity.runOnUiThread(new CallLocal$11(callback));
	}
	
    // Must be the first call. It stores the activity, and it stacks two full-screen LinearLayouts
    // over the current content; the one added later (comic) is drawn above the web one. It also
    // grabs the sensor service, takes the process-name snapshot and picks the SD card path.
    public static void onCreate(Activity pActivity)
    {
		m_Activity = pActivity;
        
        m_WebLayout = new LinearLayout(m_Activity);
        m_Activity.addContentView(m_WebLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        
        m_ComicLayout = new LinearLayout(m_Activity);
        m_Activity.addContentView(m_ComicLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        
        m_SensorManager = (SensorManager) m_Activity.getSystemService(Context.SENSOR_SERVICE);
        m_MyNativeListener = new MyNativeListener(0L);
        
        ActivityManager am = (ActivityManager) m_Activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pList = am.getRunningAppProcesses();
        
        // The array is sized from the list, so each element gets exactly one slot.
        m_ProcessList = new String[pList.size()];
        int i = 0;
        for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = pList.iterator();
                iterator.hasNext();)
        {
            m_ProcessList[i] = new String( iterator.next().processName );
            i++;
        }
        
    	checkSDCard();
    }
    
    // Picks one external storage path in order of preference. First choice is a mount point listed
    // in vold.fstab that also appears in /proc/mounts. Next is the third EXTERNAL_STORAGE_ALL
    // entry, and last is the primary external storage directory. Every read failure is swallowed.
    private static void checkSDCard()
	{
        List<String> listMounts = new ArrayList<String>();
		Scanner scannerMounts = null;
        try
        {
            // Each line of /proc/mounts is kept whole. The mount points from vold.fstab are then
            // matched against these lines as substrings.
            scannerMounts = new Scanner(new FileInputStream(new File("/proc/mounts")));
            while (scannerMounts.hasNextLine())
            {
                listMounts.add(scannerMounts.nextLine());
            }
        } catch (Exception e)
        {
        }
        finally
        {
            if (scannerMounts != null)
            {
                scannerMounts.close();
            }
            
        }
        List<String> listActualMounts = new ArrayList<String>();
		Scanner scannerVold = null;
        try
        {
            scannerVold = new Scanner(new FileInputStream(new File("/system/etc/vold.fstab")));
            while (scannerVold.hasNextLine())
            {
                String curLine = scannerVold.nextLine();
                // Only dev_mount and fuse_mount entries name mount points. Comments and other
                // lines are skipped.
                if ((curLine.startsWith("dev_mount")) || (curLine.startsWith("fuse_mount")))
                {
                    // Tabs become spaces before splitting. In "dev_mount sdcard /mnt/sdcard auto"
                    // the token at index 2 is "/mnt/sdcard". Runs of several separators produce
                    // empty tokens and shift this index.
                    String mountPoint = curLine.replaceAll("\t", " ").split(" ")[2];
                    if (!listActualMounts.contains(mountPoint))
                    {
                        int i = 0;
                        while (i < listMounts.size())
                        {
                            String curMount = (String)listMounts.get(i);
                            // A point counts as mounted when any /proc/mounts line contains it as
                            // a substring. The contains check above stops the same point from
                            // being added twice.
                            if (curMount.contains(mountPoint))
                            {
                                listActualMounts.add(mountPoint);
                                break;
                            }
                            i++;
                        }
                    }
                }
            }
        } catch (Exception e)
        {
        }
        finally
        {
            if (scannerVold != null)
            {
                scannerVold.close();
            }
            
        }
        // Removes the primary storage path when it is built in, or when more than one candidate
        // exists, so a secondary card comes first.
        if ((!Environment.isExternalStorageRemovable()) || (listActualMounts.size() > 1)) {
            listActualMounts.remove(Environment.getExternalStorageDirectory()
                    .toString());
        }
        if (listActualMounts.size() > 0) {
            // When several candidates remain, the first one in vold.fstab order wins.
            m_SDCardPath = (String)listActualMounts.get(0);
        }
        if ((m_SDCardPath == null) && (System.getenv("EXTERNAL_STORAGE2") != null)) {
            m_SDCardPath = System.getenv("");
        }
        if ((m_SDCardPath == null) && (System.getenv("EXTERNAL_STORAGE_ALL") != null)) {
            try
            {
                // The value is colon-separated and the third entry is taken. With fewer than three
                // entries the index exception is caught and the path stays null.
                String[] pathTmp = System.getenv("EXTERNAL_STORAGE_ALL").split(":");
                m_SDCardPath = pathTmp[2];
            } catch (Exception e) {
            }
        }
        if (m_SDCardPath == null) {
            // Last fallback. After this line the path is set from the primary external storage
            // directory.
            m_SDCardPath = Environment.getExternalStorageDirectory().toString();
        }
	}

    // Queues native ZIP loading onto the GL render thread instead of running it on the caller's
    // thread.
    public static void openGLTexture()
    {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
        {
            @Override
			public void run()
            {
                MyNativeListener.nativeLoadZIP();
            }
            
        });
    }
    
    // The first argument is loaded as the HTML content and the second as the base URL that
    // relative links resolve against. Nothing happens if the web view has not been created.
    public static void loadHTMLString(String urlString, String baseURL)
    {
		final String url = baseURL;
        final String contents = urlString;
        m_Activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_WebView != null) {
                    m_WebView.loadDataWithBaseURL(url, contents, "text/html", "utf-8", null);
                }
            }
        });
    }
    
    // INVISIBLE hides the web view but keeps its layout space, so showing it again does not move
    // anything else.
    public static void setVisibleWebView(boolean blShow)
    {
    	final boolean m_blShow = blShow;
		m_Activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_WebView != null) {
                    m_WebView.setVisibility(m_blShow ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }
    
    public static void removeWebView()
    {
        m_Activity.runOnUiThread(new CallLocal$9());
    }
    
    public static void updateComicURL(String url, int x, int y, int width, int height)
    {
        m_Activity.runOnUiThread(new CallLocal$6(url, x, y, width, height));
    }
    
    // An instance method, so it must be called through an object such as myInstance. Scroll bars
    // are toggled only when a web view exists.
    public void setScrollEnabled(final boolean enabled)
    {
        m_Activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_WebView != null) {
                    m_WebView.setHorizontalScrollBarEnabled(enabled);
                    m_WebView.setVerticalScrollBarEnabled(enabled);
                }
            }
        });
    }
    
    // Shows a modal, indeterminate loading dialog on the UI thread and dismisses any earlier one
    // first, so at most one is visible. setCancelable(false) stops the back key from closing it;
    // only stopAnimating does.
    public static void setPosition(int x, int y)
    {
        m_Activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_ProgressDialog != null) {
                    m_ProgressDialog.dismiss();
                }
                m_ProgressDialog = new MyProgressDialog(m_Activity);
                m_ProgressDialog.setTitle(CallLocal.m_Activity.getResources().getString(R.string.loadingMsg));
                m_ProgressDialog.setMessage(CallLocal.m_Activity.getResources().getString(R.string.pleaseWaitMsg));
                m_ProgressDialog.setIndeterminate(true);
                m_ProgressDialog.setCancelable(false);
                m_ProgressDialog.show();
            }
        });
    }
    
    public static void startAnimating()
    {
        setPosition(0, 0);
    }
    
    // Dismisses the dialog and clears the field, so a later setPosition starts fresh. It does
    // nothing if no dialog is showing.
    public static void stopAnimating()
    {
        m_Activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_ProgressDialog != null) {
                    m_ProgressDialog.dismiss();
                    m_ProgressDialog = null;
                }
            }
        });
    }
    
    // On the UI thread, runs CallLocal$5 with the same geometry when no web view exists, then
    // sizes the web view and loads the URL.
    public static void updateURL(String urlString, int x, int y, int width, int height)
    {
    	Log.d("", "updateURL");
    	
		final String url = urlString;
        final int xx = x;
        final int yy = y;
        final int ww = width;
        final int hh = height;
        m_Activity.runOnUiThread(new Runnable()
        {
        	public void run()
        	{
        		if (m_WebView == null) {
        			new CallLocal$5(xx, yy, ww, hh).run();
        		}
        		// Width and height become the view size and x, y its left and top margins. For
        		// example, (10, 20, 300, 400) gives a 300×400 view shifted 10 px right and 20 px
        		// down inside m_WebLayout.
        		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ww, hh);
        		params.setMargins(xx, yy, 0, 0);
        		m_WebView.setLayoutParams(params);
            	m_WebView.loadUrl(url);
        	}
        });
        
    }
    
    // Returns the flag isEnabledGPSService sets to true when it opens the location settings
    // screen. setLocationSettings lets callers reset it.
    public static boolean getLocationSettings()
	{
    	return bLocationSettings;
	}
    
    public static void setLocationSettings(boolean bLocationSettings)
    {
    	CallLocal.bLocationSettings = bLocationSettings;
    }
    
    // Runs the native restartGPS on the GL thread through the Cocos2dx event queue.
    public static void restartGPSMatch()
    {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
        {
            @Override
			public void run()
            {
            	CallLocal.myInstance.restartGPS();
            }
            
        });
    }
    
    // Chooses a provider label, installs a fresh listener, and on GPSThread registers for
    // GPS_PROVIDER updates. It then starts a 30-second GPSTimer whose finish removes the listener
    // and calls this method again, so tracking runs in repeating cycles until stopGPSService or
    // closeGPSService.
    public static void openGPSService()
    {
    	final String tempGps;
    	
    	if (locationManager==null) {
    		locationManager = (LocationManager) m_Activity.getSystemService(Context.LOCATION_SERVICE);
    	}

		try {
			locationManager.getLastKnownLocation( LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
		}

		Resources res = m_Activity.getResources();

		// Alternates while both providers are on. The first call picks gpsNW. The next call sees
		// chkGPS already equal to gpsNW, skips this branch and picks gpsGPS. The call after that
		// picks gpsNW again. If neither provider is enabled, chkGPS keeps its previous value.
		if (locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) == true
				&& res.getString(R.string.gpsNW).equals(chkGPS) == false) {
			chkGPS = res.getString(R.string.gpsNW);
		}
		else if (locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) == true) {
			chkGPS = res.getString(R.string.gpsGPS);
		}

		// Copied into a final local so the Runnable below sees the label chosen in this call, even
		// if chkGPS changes before it runs.
		tempGps = chkGPS;

		// 位置情報のリスナー作成
		locationListener = new LocationListener () {

			// 位置情報の更新時の処理を追加
			public void onLocationChanged (Location l) {
				// Fills the shared arrays before calling the native callback, so the values are
				// complete when the native code reads them through the getters.
				GPSParamDouble[LATITUDE] = l.getLatitude();
				GPSParamDouble[LONGITUDE] = l.getLongitude();
				GPSParamDouble[ALTITUDE] = l.getAltitude();
				GPSParamDouble[SPEED] = l.getSpeed();
				GPSParamFloat[0] = l.getAccuracy();
				GPSParamFloat[1] = l.getBearing();
				GPSParamLong[0] = l.getTime();

				myInstance.didUpdateToLocation();
			}

			// GPSの検出範囲外になった場合の処理
			public void onProviderDisabled (String provider) {
				Log.d("GPS", "2");
				myInstance.didFailWithError();
			}

			public void onProviderEnabled (String provider) {
				Log.d("GPS", "3");
			}

			// 位置情報ステータスが変更された時の処理
			public void onStatusChanged (String a, int status, Bundle b) {
				switch (status) {
				case LocationProvider.AVAILABLE: // 位置情報取得中

					break;

				// Both OUT_OF_SERVICE and TEMPORARILY_UNAVAILABLE are reported as failures.
				// AVAILABLE is ignored.
				case LocationProvider.OUT_OF_SERVICE: // 位置情報範囲外になった
					myInstance.didFailWithError();

					break;

				case LocationProvider.TEMPORARILY_UNAVAILABLE:// 一時的に位置情報が取得不可になった
					myInstance.didFailWithError();
					break;
				}
			}
		};

		try {
			// Started once and reused, so later cycles do not create extra threads.
			if (gpsThread == null) {
				gpsThread = new HandlerThread("GPSThread");
				gpsThread.start();
			}

			// requestLocationUpdates without a Looper argument binds the listener to the calling
			// thread's looper. Posting here makes location callbacks arrive on GPSThread and not
			// on the caller's thread.
			Handler handler = new Handler( gpsThread.getLooper() );
			handler.post( // 位置情報の追加を別スレッドで実行
			  new Runnable() {
			    @SuppressLint("NewApi")
				@Override
			    public void run () {
			      // GPSが圏内か判定
			      if ( !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ) {
			        locationManager.removeUpdates(locationListener); // イベントの削除

			        myInstance.didFailWithError();

			        return;
			      }
			      // With label "L" updates have no minimum interval. Any other label asks for at
			      // least 5000 ms between updates. The minimum distance is 0 in both cases, and
			      // the provider is GPS either way.
			      if (tempGps.equals("L")==true) {
			    	  locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			      }
			      else {
			    	  locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 5000L, 0, locationListener);
			      }
			      // Marks the listener as registered, so the timer and the stop and close methods
			      // know removeUpdates applies.
			      blocationListener = true;
			      // CountDownTimer delivers its callbacks through a Handler made on the thread
			      // that constructs it, so it is built through handle and not on GPSThread.
			      handle.post(new Runnable() {
			        public void run() {
			          gpsTimer = new GPSTimer(30000L, 1000L);
			          gpsTimer.start();
			        }
			      });
			    }
			  }
			);
		} catch(Exception e) {
		}
  }

    
    // True exactly when the package manager knows an installed application with that package name.
    public static boolean getAppInfoData(String packName)
    {
        try
        {
            m_Activity.getPackageManager().getApplicationInfo(packName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {}
        return false;
    }
    
    // True when the command could be started. The process is destroyed at once and its output is
    // never read. An IOException, for example when the binary does not exist, gives false.
    public static boolean getAppInfoData2(String cmd)
    {
        try
        {
            Runtime.getRuntime().exec(cmd).destroy();
            return true;
        }
        catch (IOException e) {}
        return false;
    }
    
    // Exact, case-sensitive match against the process names captured in onCreate. Processes
    // started later are not seen.
    public static boolean getAppInfoData3(String packName)
    {
        int len = m_ProcessList.length;
        int i = 0;
        while (i < len)
        {
            if (m_ProcessList[i].compareTo(packName) == 0) {
                return true;
            }
            i++;
        }
        return false;
    }
    
    // Opens the default camera, reads its flash mode, and releases it at once so other code can
    // open it again. Returns true when that flash-mode string differs from "ERR".
    public static boolean getCameraInfo()
    {
        String cameraInfo = "ERR";
        Camera mCamera = Camera.open();
        if (mCamera != null) {
            cameraInfo = mCamera.getParameters().getFlashMode();
            mCamera.release();
        }
        return cameraInfo.compareTo("ERR") != 0;
    }
    
    // True when the type-1 sensor list is not empty, since the first sensor's name then replaces
    // "ERR" (unless that name is itself "ERR").
    public static boolean getSensorInfo()
    {
        String sensorInfo = "ERR";
        List<Sensor> sList = m_SensorManager.getSensorList(1);
        if (sList.size() > 0)
        {
            Sensor sensor = (Sensor)sList.get(0);
            sensorInfo = sensor.getName();
        }
        return sensorInfo.compareTo("ERR") != 0;
    }
    
    public static int getSensorCount()
    {
        return m_SensorManager.getSensors();
    }
    
    // Concatenates the names of every sensor with no separator. Sensors named "A" and "B" produce
    // "AB".
    public static String getSensor()
    {
        String strserve = "";
        SensorManager mgr = (SensorManager)m_Activity.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> listSensor = mgr.getSensorList(Sensor.TYPE_ALL);
        for (Iterator i = listSensor.iterator(); i.hasNext();) {
            strserve = strserve + ((Sensor)i.next()).getName();
        }
        return strserve;
    }
    
    // Returns the Wi-Fi MAC text with every colon removed. A null address or any Throwable gives
    // "".
    public static String getMacAddress()
    {
        String strMacAddress = "";
        try
        {
            WifiManager wifiMan = (WifiManager)m_Activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            strMacAddress = wifiInf.getMacAddress();
            if (strMacAddress != null) {
                strMacAddress = strMacAddress.replaceAll(":", "");
            } else {
                strMacAddress = "";
            }
        } catch (Throwable e) {}
        return strMacAddress;
    }
    
    // Reads the APPLICATION_CHANNEL entry from the application's meta-data. Returns "" if the
    // package lookup fails.
    public static String getChannelId()
    {
        String strChannnel;
        try
        {
            ApplicationInfo appInfo = m_Activity.getPackageManager().getApplicationInfo(
                    m_Activity.getPackageName(), 128);
            strChannnel = appInfo.metaData.getString("APPLICATION_CHANNEL");
            Log.d("CallLocal", " ChannelId == " + strChannnel);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            strChannnel = "";
        }
        return strChannnel;
    }
    
    public static String getApkPackageName()
    {
        return m_Activity.getApplicationInfo().packageName;
    }
    
    // Appends the dump folder to the path checkSDCard chose and creates any missing directories.
    // It relies on onCreate having set that path.
    public static String getDumpDirPath()
    {
        String DumpDirPath = getSDCardPath();
        DumpDirPath = DumpDirPath + "/sgpuzzle_dump";
        File dumpDir = new File(DumpDirPath);
        if (!dumpDir.exists()) {
            dumpDir.mkdirs();
        }
        return DumpDirPath;
    }
    
    // Returns only file names, without directories. The test is a plain suffix match, so pExt
    // "png" matches both "a.png" and "apng".
    public static String[] getFileList(String pSearchDirPath, final String pExt)
    {
        File dir = new File(pSearchDirPath);
        
        File[] files = dir.listFiles(new FilenameFilter()
        {
            public boolean accept(File directory, String name)
            {
                return name.endsWith(pExt);
            }
        });
        String[] filePathes = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            filePathes[i] = files[i].getName();
        }
        return filePathes;
    }
    
    // Deletes recursively only when the last path segment is "division". split drops trailing
    // empty strings, so ".../division/" also matches. The array form of exec keeps a path
    // containing spaces as one argument.
    public static void deleteDir(String pSearchDirPath)
    {
        String tmpPathList[]=pSearchDirPath.split("/");
    	
    	Runtime r = Runtime.getRuntime();
    	String cmd=tmpPathList[tmpPathList.length-1];

    	if("division".equals(cmd)) {
    		try {
    			//ファイルを削除する
    			Process proc = r.exec(new String[] { "rm", "-R", pSearchDirPath });
    			//コマンドが終了するまで待つ
    			proc.waitFor();
    			//プロセス終了
    			proc.destroy();
    		} catch (Exception e) {
    			//例外発生時の処理
    		}
    	}
    }
    
    // The single-string exec splits the command on whitespace. waitFor blocks the caller until rm
    // finishes, and every failure is ignored.
    public static void deleteDivision()
    {
    	Runtime r = Runtime.getRuntime();
    	String cmd = "rm -R " + "/data/data/com.galdavik.sgpuzzle/division/";
		try {
			//ファイルを削除する
			Process proc = r.exec(cmd);
			//コマンドが終了するまで待つ
			proc.waitFor();
			//プロセス終了
			proc.destroy();
		} catch (Exception e) {
			//例外発生時の処理
		}
    }
    
    // Each directory has its own try block, so a failure on the first does not stop deletion of
    // the second.
    public static void deleteFiles()
    {
    	Runtime r = Runtime.getRuntime();
    	String cmd = "rm -R " + "/data/data/com.galdavik.sgpuzzle/files/";
		try {
			//ファイルを削除する
			Process proc = r.exec(cmd);
			//コマンドが終了するまで待つ
			proc.waitFor();
			//プロセス終了
			proc.destroy();
		} catch (Exception e) {
			//例外発生時の処理
		}
		
    	cmd = "rm -R " + "/data/data/jp.co.zenvanex.sangokushi/data/";
		try {
			//ファイルを削除する
			Process proc = r.exec(cmd);
			//コマンドが終了するまで待つ
			proc.waitFor();
			//プロセス終了
			proc.destroy();
		} catch (Exception e) {
			//例外発生時の処理
		}
    }

    public static boolean hasSDCard()
    {
        return m_SDCardPath != null;
    }
    
    public static String getSDCardPath()
    {
        return m_SDCardPath;
    }
    
    private static void sleepSetting()
    {
        new AsyncTask<Activity, Void, Void>()
        {
            @Override
            protected Void doInBackground(Activity... params)
            {
                return null;
            }

            @Override
            protected void onPostExecute(Void result)
            {
                sleepSettingDone();
            }
        }.execute(m_Activity);
    }
    
    private static void sleepSettingDone() {}
    
    // Returns versionName from the app's own PackageInfo. The value is also printed to standard
    // output.
    public static String getVersionString()
    {
    	PackageInfo packageInfo = null;
    	try {
    		packageInfo = m_Activity.getPackageManager().getPackageInfo(m_Activity.getPackageName(), PackageManager.GET_ACTIVITIES);
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	System.out.println("Java getVersionString::" + packageInfo.versionName);
    	return packageInfo.versionName;
    }
    
    // These getters return the latest values the listener stored, or 0 before the first fix.
    public static float getAccuracy() {
		return GPSParamFloat[0];
    }
    
    public static float getGPSBearing() {
		return GPSParamFloat[1];
    }
    
    public static double getGPSAltitude() {
		return GPSParamDouble[ALTITUDE];
    }
    
    public static long getGPSTime() {
		return GPSParamLong[0];
    }
 
    public static double getGPSLatitude() {
		return GPSParamDouble[LATITUDE];
    }
    
    public static double getGPSLongitude() {
		return GPSParamDouble[LONGITUDE];
    }
    
    public static double getGPSSpeed() {
		return GPSParamDouble[SPEED];
    }
    
    // The provider label from the last openGPSService call. It is "" before the first call and
    // after closeGPSService, which restarts the gpsNW/gpsGPS alternation.
    static String chkGPS="";
    private static boolean bLocationSettings = false;
	static int REQUEST_LOCATION_SOURCE_SETTINGS = 1;
	static boolean blocationListener=false;
	
	static Timer timer = null;
	// The no-argument Handler binds to the looper of the thread that first initializes this class.
	// That thread must have a looper, or class initialization fails.
	static Handler handle = new Handler();
	static GPSTimer gpsTimer = null;
	static HandlerThread gpsThread = null;

    // A countdown of the given length whose onFinish restarts location tracking. onTick does
    // nothing, so the one-second ticks have no effect.
    static class GPSTimer extends CountDownTimer
    {

        public GPSTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }
        
        /**
         * Posts the restart to handle. It removes the current listener and calls openGPSService,
         * which registers a new listener and starts the next timer.
         */
        public void onFinish()
        {
            CallLocal.handle.post(new Runnable()
            {
                @Override
				public void run()
                {
                    // After stopGPSService or closeGPSService, blocationListener is false and
                    // locationManager is null, so a timer that finishes afterwards does nothing.
                    if (locationManager != null && blocationListener) {
                        try {
                            locationManager.removeUpdates(locationListener);
			                openGPSService();
                        } catch (Exception e) {}
                    }
                }
            });
        }
        
        @Override
		public void onTick(long millisUntilFinished)
        {
        }
    }
	
	public static boolean isAuthorizedGPSService() {
		return false;
	}
	
	// Returns true when either the GPS or the network provider is enabled. If neither is, it sets
	// bLocationSettings and opens the location settings screen.
	public static boolean isEnabledGPSService() {
		if (locationManager==null) {
    		locationManager = (LocationManager) m_Activity.getSystemService(Context.LOCATION_SERVICE);
    	}
		
		gpsEnabled = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );

		if (gpsEnabled==false) {
			gpsEnabled = locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER );
		}
		
		if (gpsEnabled==false) {
			bLocationSettings = true;
			enableLocationSettings();
		}
		
		// The second check runs right after the settings screen is requested, not after the user
		// returns from it, so it normally gives the same result as the first.
		gpsEnabled = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );

		if (gpsEnabled==false) {
			gpsEnabled = locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER );
		}
		
		return gpsEnabled;
	}
	
	/**
	 * 位置情報の設定画面を開く
	 */
	public static void enableLocationSettings() {
		Intent settingsIntent =
	                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// The result comes back to the activity's onActivityResult with request code 1.
		m_Activity.startActivityForResult(settingsIntent, REQUEST_LOCATION_SOURCE_SETTINGS);
	}

    // Removes the listener if one is registered, clears the flag and drops the LocationManager, so
    // the next openGPSService fetches it again. Unlike closeGPSService it keeps chkGPS, so the
    // next cycle goes on alternating from the last label.
    public static void stopGPSService()
    {
		if (timer != null)
            timer.cancel();
        timer = null;
        gpsTimer = null;
        System.gc();

        if (locationManager != null && blocationListener) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (Exception e) {}
        }
        blocationListener = false;
        locationManager = null;
    }
    
    // Same as stopGPSService, but also clears chkGPS, so the next openGPSService makes its
    // provider choice from scratch.
    public static void closeGPSService()
    {
		if (timer != null)
            timer.cancel();
        timer = null;
        gpsTimer = null;
        System.gc();

        if (locationManager != null && blocationListener) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (Exception e) {}
        }
        blocationListener = false;
        locationManager = null;
        chkGPS="";
    }
    
    public double[] getLocation() {
    	return GPSParam;
    }
    
    // Returns a random (version 4) UUID as its 36-character text form with hyphens.
    public static String generateUUID() {
    	UUID uuid = UUID.randomUUID();
    	return uuid.toString();
    }

    public static void SocketIOConnect(String host, String port) {
      if (m_SocketIO != null)	{
          try {
              m_SocketIO.disconnect();
          } catch (Exception e) {}
      }
      String uri = "http://" + host + ":" + port;
      m_SocketIO = null;
      try {
        m_SocketIO = new SocketIO(uri, m_IOCallback);
      }
      catch (Exception e) {
        m_SocketIO = null;
        m_IOCallback.onError(new SocketIOException("Error on connect."));
      }
    }
    
    // Sends on a new thread so the caller does not wait. true means only that the thread started,
    // not that the data was delivered. The null check runs inside the thread, so a close before it
    // runs turns the send into a no-op.
    public static boolean SocketIOsend(final String strData) {
    	boolean bRet = false;
      try {
        new Thread() {
          public void run() {
                if (m_SocketIO == null) {
                    return;
                }
                m_SocketIO.send(strData);
          }
        }.start();
        bRet = true;
      }
      catch (Exception e) {}
      return bRet;
    }
    
    // Same threading and return rules as SocketIOsend, but emits a named event.
    public static boolean SocketIOemit(final String eventName, final String strData) {
    	boolean bRet = false;
      try
      {
        new Thread() {
          public void run() {
                if (m_SocketIO == null) {
                    return;
                }
                m_SocketIO.emit(eventName, strData);
          }
        }.start();
        bRet = true;
      } catch (Exception e) {}
      return bRet;
    }
    
    // Disconnects the current connection, ignoring errors, and always clears the field so later
    // sends and emits are skipped.
    public static void SocketIOClose() {
      if (m_SocketIO != null)
        try {
          m_SocketIO.disconnect();
        } catch (Exception e) {
        }
      m_SocketIO = null;
    }
    
    // Forwards a store result code to the native StoreCallback through the shared instance.
    public static void MyStoreCallback(int pResult)
    {
        myInstance.StoreCallback(pResult);
    }
    
    public native int StoreCallback(int code);
    
    public static void GrowthPushSetTag(String pCategory, String pTag) {
    	try {
            m_Activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
    			}
    		});
    	} catch (Exception e) {
    			
    	}
    }
    
    public native void SocketIOonOpen();
    public native void SocketIOonClose();
    public native void SocketIOonError();
    public native void SocketIOonMessage(String strData);
    public native void SocketIOonEventMessage(String strData, String eventName);
    
    // On the UI thread, runs CallLocal$5 if no web view exists, then applies the size and left/top
    // margins the same way updateURL does and makes the view visible.
    public static void showWebView(final int x, final int y, final int width, final int height) {
    	
    	Log.d("", "showWebView");
    	
    	m_Activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_WebView == null) {
                    new CallLocal$5(x, y, width, height).run();
                }
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.setMargins(x, y, 0, 0);
                m_WebView.setLayoutParams(params);
                m_WebView.setVisibility(View.VISIBLE);
            }
        });
	}

	// Passes the product id and payload to AppBillingManager.purchaseFlow.
	public static void purchaseItem(String productId, String payload) {
		AppBillingManager.purchaseFlow(productId, payload);
	}

	/**
	 * 
	 * リクエストデータを削除する
	 * 
	 * @param code
	 *            リクエスト コード
	 */
	public static void removeNotification(int code) {
		AppBillingManager.removeRequestData(code);
	}

	/**
	 * 
	 * 課金を再初期化する.
	 */
	public static void queryInventoryAsync() {
		AppBillingManager.reinitialize();
	}

	/**
	 * 
	 * 課金再構築
	 */
	public static void IabReset() {
		AppBillingManager.reinitialize();
	}

	/**
	 * 
	 * 常に0を返す.
	 * 
	 * @return 0
	 */
	public static int getNotificationCount() {
		return 0;
	}

	/**
	 * 
	 * 購入の取引の情報を取得する.
	 * 
	 * @param code
	 *            リクエスト コード
	 * @return 購入データと署名をカンマで連結したもの
	 */
	public static String getTransactionNotification(int code) {
		// Returns the purchase JSON and its signature from the stored request data, joined by a
		// single comma.
		AppRequestedData notification = AppBillingManager.getRequestData(code);
		return notification.getData().getStringExtra("INAPP_PURCHASE_DATA") + "," + notification.getData().getStringExtra("INAPP_DATA_SIGNATURE");
	}

	/**
	 * 
	 * 今回の購入アイテムの情報を取得する.
	 * 
	 * @param code
	 *            リクエスト コード
	 * @return 購入したアイテムのID
	 */
	public static String getNotification(int code) throws JSONException {
		// Returns the purchased product id, or a substring of the decoded payload when the two
		// disagree. Unparsable purchase data gives "".
		String purchaseData = AppBillingManager.getRequestData(code).getData().getStringExtra("INAPP_PURCHASE_DATA");

		JSONObject json = null;
		try {
			json = new JSONObject(purchaseData);
		} catch (JSONException e) {

		}

		if (json == null)
			return "";

		String payload = "";
		try {
			// A Base64 decode failure leaves payload as "".
			payload = new String(Base64.decode(json.getString("developerPayload")));
		} catch (Base64DecoderException e) {

		}
		
		String ret = "";
		
		// Compares the payload characters from index 1, as many as the product id has, with the
		// product id. For productId "gem10" and payload "xgem10z", substring(1, 6) is "gem10",
		// they match, and the product id is returned. For payload "xgold5z" the substring "gold5"
		// is returned instead.
		if (payload.substring(1, json.getString("productId").length()+1).equals(json.getString("productId"))==false) {
			ret = payload.substring(1, json.getString("productId").length()+1);
		}
		else {
			ret = json.getString("productId");
		}

		return ret;
	}

	/**
	 * 
	 * 購入のペイロードを取得する
	 * 
	 * @param code
	 *            リクエスト コード
	 * @return デコードしたペイロード
	 */
	public static String getPayload(int code) throws JSONException {
		// Returns the Base64-decoded developerPayload from the purchase data. Unparsable purchase
		// data or a failed decode gives "". A missing developerPayload key throws JSONException to
		// the caller.
		String purchaseData = AppBillingManager.getRequestData(code).getData().getStringExtra("INAPP_PURCHASE_DATA");

		JSONObject json = null;
		try {
			json = new JSONObject(purchaseData);
		} catch (JSONException e) {

		}

		if (json == null)
			return "";

		String payload = "";
		try {
			// new String(byte[]) decodes the bytes with the platform default charset.
			payload = new String(Base64.decode(json.getString("developerPayload")));
		} catch (Base64DecoderException e) {

		}

		return payload;
	}
	
}
