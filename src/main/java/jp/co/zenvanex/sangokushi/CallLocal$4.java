/*
 * Task that starts video on the shared movie player; CallLocal$3 must have run first to create it.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$4
implements Runnable {
    CallLocal$4() {
    }

    @Override
    public void run() {
        CallLocal.m_MyMoviePlayer.playVideo();
    }
}
