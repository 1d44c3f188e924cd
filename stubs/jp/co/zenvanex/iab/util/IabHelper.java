/*
 * Stand-in for the Google Play in-app billing helper (jp.co.zenvanex.iab.util.IabHelper, Google's IAB v3
 * sample; Google Play's billing service is not reachable here). Setup succeeds; nothing is owned. A
 * purchase flow starts the Play purchase screen for a result and is paid only when that screen's result
 * (delivered by a test through the activity's onActivityResult) is RESULT_OK with purchase data and
 * signature; any other answer is a cancelled, unpaid purchase. Consuming removes the item from the inventory.
 */
package jp.co.zenvanex.iab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_DISPOSED = -1009;
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    /** What the Play account owns and has not consumed; empty until a purchase is paid. */
    static final Inventory sOwned = new Inventory();

    boolean mDebugLog;
    boolean mSetupDone;
    int mRequestCode = -1;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        mSetupDone = true;
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void dispose() {
        mSetupDone = false;
        mPurchaseListener = null;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        synchronized (sOwned) {
            inventory.mPurchaseMap.putAll(sOwned.mPurchaseMap);
        }
        listener.onQueryInventoryFinished(result(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        if (!mSetupDone) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_DISPOSED, "IAB helper is not set up."), null);
            return;
        }
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku)
                .putExtra("developerPayload", extraData), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (resultCode != Activity.RESULT_OK || purchaseData == null || signature == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            return true;
        }
        Purchase purchase;
        try {
            purchase = new Purchase("inapp", purchaseData, signature);
        } catch (Exception e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            return true;
        }
        synchronized (sOwned) {
            sOwned.mPurchaseMap.put(purchase.getSku(), purchase);
        }
        listener.onIabPurchaseFinished(result(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        Purchase owned;
        synchronized (sOwned) {
            owned = sOwned.mPurchaseMap.remove(purchase.getSku());
        }
        listener.onConsumeFinished(purchase, owned != null
                ? result(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                : result(8, "Item not owned: " + purchase.getSku()));
    }

    private IabResult result(int response, String message) {
        if (mDebugLog) {
            Log.d("IabHelper", message);
        }
        return new IabResult(response, message);
    }
}
