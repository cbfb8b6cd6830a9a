// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
// Only the members the app calls: download(url, dir, name).build().start(listener).
package com.downloader;

public final class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
