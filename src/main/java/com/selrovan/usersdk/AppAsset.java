package com.selrovan.usersdk;

public class AppAsset {
    long id;
    String name;
    String packageName;
    String iconUrl;
    String versionName;
    long sizeBytes;
    String md5;
    String downloadUrl;

    public AppAsset() {
    }
}
