package jp.co.zenvanex.sangokushi;

import java.io.File;
import java.io.FilenameFilter;

class CallLocal$2
implements FilenameFilter {
    private final /* synthetic */ String val$_ext;

    CallLocal$2(String extension) {
        this.val$_ext = extension;
    }

    @Override
    public boolean accept(File file, String name) {
        if (!new File(file, name).isFile()) return false;
        if (!name.endsWith(this.val$_ext)) return false;
        return true;
    }
}
