// Stand-in for PRDownloader's Error (library not served here): the failure passed to onError.
package com.downloader;

/**
 * Empty here, while PRDownloader's Error reports whether a server or connection error occurred.
 */
public class Error {
}
