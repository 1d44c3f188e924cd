/*
 * Filename filter that accepts only regular files, not directories, whose names end with the given
 * extension string; the comparison is case-sensitive.
 */
package jp.co.zenvanex.sangokushi;

import java.io.File;
import java.io.FilenameFilter;

class CallLocal$2
implements FilenameFilter {
    private final String extension;

    CallLocal$2(String extension) {
        this.extension = extension;
    }

    @Override
    public boolean accept(File file, String name) {
        if (!new File(file, name).isFile()) return false;
        if (!name.endsWith(this.extension)) return false;
        return true;
    }
}
