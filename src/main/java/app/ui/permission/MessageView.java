package app.ui.permission;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;

import co.classplus.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.classplus.app.data.model.payments.settings.FeeSettingsModel;
import co.classplus.app.ui.base.MvpView;

/**
 * What a presenter may ask of a view that shows messages, progress and results (a fragment or a
 * list row of the permission bases). The defaults let a view implement only what it shows.
 */
public interface MessageView extends MvpView {

    default void showMessageRes(@StringRes int resId) {
    }

    default void showInfoMessage(@StringRes int resId) {
        showMessageRes(resId);
    }

    default void showErrorMessage(@StringRes int resId) {
        showMessageRes(resId);
    }

    default void onError(String message) {
        showMessage(message);
    }

    default void showProgressRes(@StringRes int resId) {
        showProgress();
    }

    default void showProgress(@StringRes int resId) {
        showProgressRes(resId);
    }

    default void hideProgress() {
        dismissProgress();
    }

    default void hideLoader() {
        hideLoading();
    }

    default Context getViewContext() {
        return null;
    }

    default Context getContext() {
        return getViewContext();
    }

    default boolean isViewAttached() {
        return getViewContext() != null;
    }

    default Integer getVersionCode() {
        return null;
    }

    default Integer getViewType() {
        return null;
    }

    default void updateElement(int elementId) {
    }

    default void notifyActivity() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onStop() {
    }

    default void onRefresh() {
    }

    default void onRetry() {
    }

    default void onComplete() {
    }

    default void onSuccess() {
    }

    default void dismissDialog() {
    }

    default void closeScreen() {
    }

    default void onDialogResult(Bundle bundle, String dialogType, String param) {
    }

    default void onDataReceived(Bundle data, String key, String message) {
    }

    default void onFeeSettingsLoaded(FeeSettingsModel feeSettingsModel) {
    }

    default void onLeadCreated(CreateLeadResponse createLeadResponse) {
    }
}
