/*
 * Runs in-app purchases through an IabHelper and keeps a queue of purchase results that callers
 * read by index and that is saved to a private file. initialize creates the helper and starts
 * setup. On success the inventory query consumes any owned items, queues each one and sets
 * isSetup, which purchaseFlow requires before it launches a purchase. A purchase's activity result
 * goes through handleActivityResult, which queues the data and consumes the purchase; the consume
 * listener then reports to CallLocal.MyStoreCallback on the UI thread. All state is static and
 * shared; queue access locks requestQueue, and every change rewrites the file.
 */
package jp.co.zenvanex.sangokushi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Vector;

import jp.co.zenvanex.iab.util.Base64;
import jp.co.zenvanex.iab.util.IabHelper;
import jp.co.zenvanex.iab.util.IabResult;
import jp.co.zenvanex.iab.util.Inventory;
import jp.co.zenvanex.iab.util.Purchase;

public class AppBillingManager {
	// Debug tag, for logging
	static final String TAG = "AppBillingManager";

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	// The helper object
	static IabHelper mHelper;

	/**
	 * Holds whatever CallLocal.getAdvertising returned; reinitialize reuses it, so initialize must
	 * run first.
	 */
	static private String mBase64EncodedPublicKey;
	/**
	 * Serves as helper context, file I/O context and UI-thread runner; only initialize assigns it.
	 */
	static Activity mActivity;
	/**
	 * Set true only after a successful inventory query; until then purchaseFlow returns without
	 * doing anything.
	 */
	public static boolean isSetup = false;

	static final String DEBUG_ITEM_ID_SUCCESS = "android.test.purchased";
	static final String DEBUG_ITEM_ID_CANCELED = "android.test.canceled";
	static final String DEBUG_ITEM_ID_REFUNDED = "android.test.refunded";
	static final String DEBUG_ITEM_ID_UNAVALIABLE = "android.test.item_unavaliable";

	static final int DEBUG_TYPE_NON = 0;
	static final int DEBUG_TYPE_SUCCESS = 1;
	static final int DEBUG_TYPE_CANCELED = 2;
	static final int DEBUG_TYPE_REFUNDED = 3;
	static final int DEBUG_TYPE_UNAVALIABLE = 4;

	/**
	 * Holds one of the DEBUG_TYPE_ values; setDebugType maps any other number to DEBUG_TYPE_NON.
	 */
	static int mDebugType = DEBUG_TYPE_NON;

	/**
	 * onIabPurchaseFinished records its result here and resets both flags to false; a successful
	 * consume sets mLastConsuming back to true.
	 */
	static IabResult mLastIabResult;
	static boolean mLastVerifyPayload;
	static boolean mLastConsuming;

	/**
	 * Mirrors the private file "serializedData"; loadQueue swaps in a new Vector, and updateQueue
	 * rewrites the file after each add or remove.
	 */
	static Vector requestQueue = new Vector();
	/**
	 * Starts true so the first getRequestCount reads the file; loadQueue and updateQueue clear it.
	 */
	static boolean dirty = true;

	/**
	 * After this, methods that dereference mHelper fail until initialize or reinitialize builds a
	 * new helper.
	 */
	public static void destruction(){
        // very important:
        if (mHelper != null){
   			mHelper.dispose();
        }
        mHelper = null;
	}

	/**
	 * Reads the file only while dirty, then takes the size under the queue lock.
	 */
	static int getRequestCount() {
		if (dirty) {
			loadQueue();
		}
		int size = 0;
		synchronized (requestQueue) {
			size = requestQueue.size();
		}
		return size;
	}

	/**
	 * Returns null when i is at or past the end; with two entries, index 2 gives null.
	 */
	static AppRequestedData getRequestData(int i) {
		AppRequestedData data = null;
		synchronized (requestQueue) {
			if (requestQueue.size() > i) {
				data = (AppRequestedData) requestQueue.elementAt(i);
			}
		}
		return data;
	}

	/**
	 * i must be in range, since an out-of-range index yields null and the call below would throw.
	 */
	static int getRequestDataState(int i) {
		AppRequestedData data = getRequestData(i);
		return data.getResultCode();
	}

	public static boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Pass on the activity result to the helper for handling
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// The helper returns false for results it does not own, so the caller can handle them
		// itself.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not an in-app billing result
			Log.d(TAG, "This is not my billing.");
            return false;
        }
        else {
        	Log.d(TAG, "onActivityResult handled by IABUtil.");
        }

        // Only RESULT_OK is queued and consumed; any other result code falls through and is
        // reported to MyStoreCallback unchanged.
        switch (resultCode) {
        case Activity.RESULT_OK:
        	// Queued and saved before consuming, so the purchase data is on file even if
        	// consumption fails later.
        	setRequestData(requestCode, resultCode, data);
        	
    		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
    		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
    		
    		Log.d(TAG, "purchaseData A:"+purchaseData);
    		Log.d(TAG, "signature A:"+signature);
	    		        	
        	try {
        		// Rebuilt from the intent extras; if this or consumeAsync throws, resultCode
        		// becomes 1 and that failure is reported below.
        		Purchase purchase = new Purchase("inapp", purchaseData, signature);
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        		Log.d(TAG, "purchaseData B:"+purchase.getOriginalJson());
        		Log.d(TAG, "signature B:"+purchase.getSignature());
        		// the consume listener reports the result
        		return true;
        	}
        	catch (Throwable e) {
        		e.printStackTrace();
    			resultCode = 1;
        	}
        	break;
        }
    	final int state = resultCode; 
    	// Reached for non-OK results and for RESULT_OK that threw; a canceled flow, for example,
    	// passes RESULT_CANCELED (0).
    	mActivity.runOnUiThread(new Runnable() {
    		public void run() {
    			CallLocal.MyStoreCallback(state);
    		}});
    	
        return true;
	}

	/**
	 * Consumes a purchase found in inventory; its listener queues the item on success but makes no
	 * MyStoreCallback call.
	 */
	public static void handleInventory(int requestCode, int resultCode,
			Purchase purchase) {
		Log.d(TAG, "handleInventory handled by IABUtil.");
        mHelper.consumeAsync(purchase, mConsumeOnlyFinishedListener);
	}

	/* The public key is taken from CallLocal.getAdvertising();
	 * the base64EncodedPublicKey argument is not used.
	 */
	public static void initialize(Activity activity, String base64EncodedPublicKey) {

		// Must be set first, because getPackageName and the helper constructor below both use the
		// activity.
		mActivity = activity;
		mBase64EncodedPublicKey = CallLocal.getAdvertising();
		
		if (mBase64EncodedPublicKey == "") {
	        throw new RuntimeException("Please put your app's public key"+mBase64EncodedPublicKey);
		}

        // Refuse to run under the sample's package name
        if (AppBillingManager.mActivity.getPackageName().startsWith("com.example")) {
            throw new RuntimeException("Please change the sample's package name! See README.");
        }

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(AppBillingManager.mActivity, mBase64EncodedPublicKey);


        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d(TAG, "Problem setting up in-app billing: " + result);
                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    // Exceptions from starting the query are swallowed, which leaves isSetup false
                    // so purchaseFlow stays a no-op.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (Exception e) {
                    // failures are ignored here
                }
            }
        });
	}

	/**
	 * True only for RC_REQUEST (10001), the code that purchaseFlow passes to launchPurchaseFlow.
	 */
	public static boolean isMyRequestCode(int requestCode) {
        return requestCode == RC_REQUEST;
	}

	// Listener that's called when we finish querying the items and subscriptions we own
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener
	                                                = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	        // Both early returns leave isSetup false.
	        if(result == null) {
	        	Log.d(TAG, "QueryInventoryFinished: result is null.");
	        	return;
	        }

	        // Is it a failure?
	        if (result.isFailure()) {
	            Log.d(TAG, "QueryInventoryFinished: result: " + result);
	            return;
	        }
	        else {
	        	Log.d(TAG, "QueryInventoryFinished: result: " + result);
	        }

	        // Each owned SKU that has a purchase is consumed; isSetup becomes true once the
	        // consumes are started, before any of them finish.
	        List skus = inventory.getAllOwnedSkus();
	        for (Object sku : skus) {
				Purchase p = inventory.getPurchase((String) sku);
				if (p != null) {
					handleInventory(RC_REQUEST, Activity.RESULT_OK, p);
				}
	        }

	        isSetup = true;
		}
	};

	/**
	 * Reads objects until readObject returns null or the stream ends. EOFException is the normal
	 * end, and a missing file leaves an empty queue. dirty is cleared even after an error, so a
	 * failed read is not retried.
	 */
	static void loadQueue() {
        try {
        	synchronized (requestQueue) {
        		requestQueue = new Vector();
            	// This name must match the one updateQueue writes.
            	ObjectInputStream objStream = new ObjectInputStream( mActivity.openFileInput("serializedData"));
            	AppRequestedData data = (AppRequestedData)objStream.readObject();
                
        		for (;data != null;) {
        			requestQueue.add(data);
        			data = (AppRequestedData)objStream.readObject();
        		}
            	
                objStream.close();
        	}
        }
        catch( EOFException e ) {
        }
        catch (FileNotFoundException e ) {
        }
        catch(IOException e) {
			e.printStackTrace();
		}
        catch( ClassNotFoundException e) {
        	e.printStackTrace();
		}
        dirty = false;
	}

	public static void purchaseFlow(String itemId, String viewerId) {
		Log.d(TAG, "purchaseFlow itemId:"+itemId);
		if (isSetup == false) {
			return;
		}
		// The lower-cased id serves as both SKU and payload part, so verifyDeveloperPayload
		// matches only when the returned SKU is lower case too.
		final String fItemId = itemId.toLowerCase();
		
        // takes a string and returns a base64 encoded string.
        String str = "Z" + fItemId + "Z" + viewerId;
        // For itemId "Gem01" and viewerId "42", the string is "Zgem01Z42", which is then
        // Base64-encoded to form the developer payload.
        final String base64Str  = Base64.encode(str.getBytes());
              
        System.gc();
		// Launched on the UI thread; an exception from the launch reports 1 to MyStoreCallback.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
			        mHelper.launchPurchaseFlow(mActivity, fItemId, RC_REQUEST,
			        		mPurchaseFinishedListener, base64Str);
				}
				catch (Exception e) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							CallLocal.MyStoreCallback(1);
						}});
				}
				}});
        
	}
	
	// Listener that's called when a purchase flow finishes
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
	                                                = new IabHelper.OnIabPurchaseFinishedListener() {
		// Of the failures, only response 7 calls back; the others return silently. On success it
		// only records the payload check and neither consumes nor calls back here.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "onIabPurchaseFinished: " + purchase + ", result: " + result);
			mLastIabResult = result;
			mLastVerifyPayload = false;
			mLastConsuming = false;

	        if (result.isFailure()) {
	            Log.d(TAG, "Error purchasing: " + result);
	            Log.d(TAG, "Error response code: " + result.getResponse());
	            // 7: item already owned
	            if (result.getResponse() == 7) {
	            	mActivity.runOnUiThread(new Runnable() {
	        			public void run() {
	        				CallLocal.MyStoreCallback(1);
	        			}});
	            }
	            return;
	        }
	        
	        mLastVerifyPayload = verifyDeveloperPayload(purchase);
		}
	};

	/**
	 * Rebuilds the payload the way purchaseFlow does, but from the purchase's SKU and
	 * CallLocal.getViewerId. It matches only if that viewer id equals the one passed to
	 * purchaseFlow.
	 */
	static boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        boolean bMatch = false;
        
        String sku = p.getSku(); 
        String viewerId = CallLocal.getViewerId();

        String orig = "Z" + sku + "Z" + viewerId;
        
        String encPayload = Base64.encode(orig.getBytes());
        if (encPayload.equals(payload)) {
        	bMatch = true;
        }
        if (bMatch) {
        	Log.d(TAG, "Payload correct.");
        }
        else {
        	Log.d(TAG, "Payload illegal. "+payload+":"+encPayload);
        }
             
        return bMatch;
    }
	
	// Callback for when a consumption after a purchase is finished
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Reports -1 only when the consume succeeds; a null purchase or a failed result reports 1.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (purchase == null) {
				Log.d(TAG, "Error consuming: null");
				mActivity.runOnUiThread(new Runnable() {
	    			public void run() {
	    				CallLocal.MyStoreCallback(1);
	    			}});
				return;
			}
			Log.d(TAG, "OnConsumeFinished. Purchase: " + purchase + ", result: " + result);

	        if (result.isSuccess()) {
				mLastConsuming = true;
	        	mActivity.runOnUiThread(new Runnable() {
	    			public void run() {
	        			CallLocal.MyStoreCallback(-1);
	    			}});
	        }
	        else {
	            // handle error
	            Log.d(TAG, "Error consuming: " + result);
	        	mActivity.runOnUiThread(new Runnable() {
	    			public void run() {
	    				CallLocal.MyStoreCallback(1);
	    			}});
	        }
		}
	};

	// Callback for when consuming an owned item from the inventory is finished
	static IabHelper.OnConsumeFinishedListener mConsumeOnlyFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Rebuilds the two extras setRequestData expects, so inventory items are queued just like
		// fresh purchases, with RC_REQUEST and RESULT_OK.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (purchase == null) {
				Log.d(TAG, "Error consuming: null");
				return;
			}
			Log.d(TAG, "OnConsumeFinished. Purchase: " + purchase + ", result: " + result);

	        if (result.isSuccess()) {
				mLastConsuming = true;
				// request
				Intent intent = new Intent();
				intent.putExtra("INAPP_PURCHASE_DATA", purchase.getOriginalJson() );
				intent.putExtra("INAPP_DATA_SIGNATURE", purchase.getSignature());
	        	Log.d(TAG, "purchaseData:"+intent.getStringExtra("INAPP_PURCHASE_DATA"));
	        	Log.d(TAG, "signature:"+intent.getStringExtra("INAPP_DATA_SIGNATURE"));
				setRequestData(RC_REQUEST, Activity.RESULT_OK, intent);
	        }
	        else {
	            // handle error
	            Log.d(TAG, "Error consuming: " + result);
	        }
		}
	};

	/**
	 * Needs a live mHelper, so call it only after initialize or reinitialize.
	 */
	public static void queryInventoryAsync() {
        mHelper.queryInventoryAsync(mGotInventoryListener);
	}

	/**
	 * Repeats initialize's setup with the stored activity and key, but skips the key and package
	 * checks and the try around the query.
	 */
	public static void reinitialize() {
		if (mHelper != null){
   			mHelper.dispose();
        }

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(mActivity, mBase64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d(TAG, "Problem setting up in-app billing: " + result);
                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
	}

	/**
	 * An out-of-range index removes nothing, yet the file is still rewritten.
	 */
	static void removeRequestData(int i) {
		synchronized (requestQueue) {
			if (requestQueue.size() > i) {
				requestQueue.remove(i);
			}
		}
		updateQueue();
	}
	
	/*
	 * 動作テスト用
	*/
	public static void setDebugType(int type) {
		// Only the four known debug types are kept.
		switch( type ) {
		case DEBUG_TYPE_SUCCESS:
		case DEBUG_TYPE_CANCELED:
		case DEBUG_TYPE_REFUNDED:
		case DEBUG_TYPE_UNAVALIABLE:
			mDebugType = type;
			break;
		default:
			mDebugType = DEBUG_TYPE_NON;
			break;
		}
	}

	/**
	 * setData copies only the two purchase extras, so any other extras on the intent are dropped.
	 */
	static void setRequestData(int requestCode, int resultCode, Intent data) {
		AppRequestedData arData = new AppRequestedData();
		arData.setRequestCode(requestCode);
		arData.setResultCode(resultCode);
		arData.setData(data);
		setRequestData(arData);
	}

	static void setRequestData(AppRequestedData data) {
		synchronized (requestQueue) {
			requestQueue.add(data);
		}
		updateQueue();
	}

	/**
	 * Replaces the file by writing every entry through one stream; loadQueue reads them back until
	 * end of file. If an I/O error occurs, the file may be partly written while the in-memory
	 * queue stays intact, and dirty is cleared anyway.
	 */
	static void updateQueue() {
        // シリアライズ化
        try {
        	synchronized (requestQueue) {
				ObjectOutputStream objStream = new ObjectOutputStream( mActivity.openFileOutput("serializedData", mActivity.MODE_PRIVATE));
				int i;
				for (i = 0; i < requestQueue.size(); i++) {
					objStream.writeObject((AppRequestedData)requestQueue.get(i));
				}
				objStream.close();
        	}
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		dirty = false;
	}
}
