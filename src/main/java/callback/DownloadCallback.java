package callback;

/**
 * Result of a file download. The downloader calls {@link #onDownloadComplete} with the local
 * path or {@link #onDownloadFailed} with the error; these pass on to onSuccess/onFailure unless
 * overridden.
 */
public interface DownloadCallback {

    /**
     * An override of this that does not call onSuccess means onSuccess never runs.
     */
    default void onDownloadComplete(String path) {
        onSuccess(path);
    }

    default void onDownloadFailed(String error) {
        onFailure(error);
    }

    default void onSuccess(String path) {
    }

    default void onFailure(String error) {
    }
}
