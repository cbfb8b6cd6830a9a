package co.classplus.app.ui.base;

import androidx.annotation.StringRes;

/**
 * What every presenter may ask of its view. The base fragments and activities implement all of it;
 * the defaults let a plain view implement only what it shows.
 */
public interface MvpView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    /**
     * An alias, so a view that only overrides showLoading covers both.
     */
    default void showProgress() {
        showLoading();
    }

    /**
     * An alias, so a view that only overrides hideLoading covers both.
     */
    default void dismissProgress() {
        hideLoading();
    }

    default void showMessage(@StringRes int resId) {
    }

    default void showMessage(String message) {
    }

    /**
     * Falls back to showMessage(String), so a view that implements only that still shows toasts.
     */
    default void showToast(String message) {
        showMessage(message);
    }

    /** The session was refused (401): the stored session is already cleared. */
    default void onSessionExpired() {
    }
}
