// Stand-in for PRDownloader's DownloadRequest (library not served here): downloads the URL into
// dirPath/fileName on a background thread and reports the outcome on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public int start(OnDownloadListener listener) {
        // A running counter, so a repeated request gets a new id. PRDownloader derives the id from
        // the URL, folder and file name.
        int id = NEXT_ID.getAndIncrement();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File target = new File(dirPath, fileName);
            File temp = new File(dirPath, fileName + ".temp");
            try {
                File dir = new File(dirPath);
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new java.io.IOException("Cannot create " + dirPath);
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int code = connection.getResponseCode();
                    if (code < 200 || code >= 300) {
                        throw new java.io.IOException("HTTP " + code);
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (!temp.renameTo(target)) {
                    throw new java.io.IOException("Cannot write " + target);
                }
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                temp.delete();
                // An empty Error, unlike PRDownloader's, which reports whether the server or the
                // connection failed.
                main.post(() -> listener.onError(new Error()));
            }
        }, "download-" + id).start();
        return id;
    }
}
