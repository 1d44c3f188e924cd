package jp.co.zenvanex.sangokushi;

class CallLocal$3
implements Runnable {
    private final /* synthetic */ String val$MyEndBgmName;
    private final /* synthetic */ String val$MyFileFullPath;

    CallLocal$3(String fileFullPath, String endBgmName) {
        this.val$MyFileFullPath = fileFullPath;
        this.val$MyEndBgmName = endBgmName;
    }

    @Override
    public void run() {
        CallLocal.m_MyMoviePlayer = new MyMoviePlayer(CallLocal.m_Activity, this.val$MyFileFullPath, this.val$MyEndBgmName);
    }
}
