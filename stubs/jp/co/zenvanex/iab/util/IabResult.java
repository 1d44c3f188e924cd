/*
 * Stand-in for the Google Play in-app billing helper's result (jp.co.zenvanex.iab.util, Google's IAB v3
 * sample copied into the app's package; not in the repository). Response 0 is success.
 */
package jp.co.zenvanex.iab.util;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
