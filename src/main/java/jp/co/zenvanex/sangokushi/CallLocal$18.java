/*
 * Async task that waits one second on a background thread and then, back on the UI thread, calls
 * CallLocal.access$26; an interrupted sleep ends the wait early.
 */
package jp.co.zenvanex.sangokushi;

import android.os.AsyncTask;

class CallLocal$18
extends AsyncTask<Object, Integer, Integer> {
    CallLocal$18() {
    }

    protected Integer doInBackground(Object ... params) {
        try {
            Thread.sleep(1000L);
            return null;
        }
        catch (InterruptedException exception) {
            return null;
        }
    }

    protected void onPostExecute(Integer result) {
        CallLocal.access$26();
    }
}
