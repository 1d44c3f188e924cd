/*
 * Task that shows the shared progress dialog with an empty title; it creates the dialog on the
 * first call and reuses it afterwards.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$12
implements Runnable {
    CallLocal$12() {
    }

    @Override
    public void run() {
        if (CallLocal.m_ProgressDialog == null) {
            CallLocal.m_ProgressDialog = new MyProgressDialog(CallLocal.m_Activity);
        }
        CallLocal.m_ProgressDialog.setTitle("");
        CallLocal.m_ProgressDialog.show();
    }
}
