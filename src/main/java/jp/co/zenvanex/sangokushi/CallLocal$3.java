/*
 * Task that creates a MyMoviePlayer for the given file path and end BGM name, and stores it in the
 * shared player field that CallLocal$4 later plays.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$3
implements Runnable {
    private final String endBgmName;
    private final String fileFullPath;

    CallLocal$3(String fileFullPath, String endBgmName) {
        this.fileFullPath = fileFullPath;
        this.endBgmName = endBgmName;
    }

    @Override
    public void run() {
        CallLocal.m_MyMoviePlayer = new MyMoviePlayer(CallLocal.m_Activity, this.fileFullPath, this.endBgmName);
    }
}
