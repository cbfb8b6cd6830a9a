package app.ui.permission;

import android.content.Context;
import android.os.Bundle;

import co.classplus.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.classplus.app.data.model.payments.settings.FeeSettingsModel;

/**
 * A view that shows messages and progress and hears back from its dialogs and loads: the contract
 * of the permission-aware fragments and list rows. Every call has a do-nothing default, so each
 * view answers only what it shows.
 */
public interface MessageView {
    /**
     * With this default null context, isViewAttached is false and getViewContext is null; a view
     * that shows anything has to override getContext.
     */
    default Context getContext() { return null; }
    default Context getViewContext() { return getContext(); }
    default Integer getViewType() { return null; }
    default Integer getVersionCode() { return null; }
    /**
     * Attached means only that getContext is not null.
     */
    default boolean isViewAttached() { return getContext() != null; }

    /**
     * Until a view overrides them, these ignore their input, so null or empty messages are the
     * implementation's concern.
     */
    default void showMessage(String message) { }
    default void showMessageRes(int resId) { }
    default void showToast(String message) { }
    default void showInfoMessage(int resId) { }
    default void showErrorMessage(int resId) { }
    default void onError(String message) { }

    default void showLoading() { }
    default void hideLoader() { }
    default void showProgress() { }
    default void showProgress(int resId) { }
    default void showProgressRes(int resId) { }
    default void hideProgress() { }
    default void dismissProgress() { }
    default void dismissDialog() { }

    default void onStart() { }
    default void onResume() { }
    default void onStop() { }
    default void onRetry() { }
    default void onRefresh() { }
    default void onComplete() { }
    default void onSuccess() { }
    default void closeScreen() { }
    default void notifyActivity() { }
    default void updateElement(int elementId) { }
    /**
     * Default no-ops, so a view that does not override a result call loses that result.
     */
    default void onDataReceived(Bundle data, String key, String message) { }
    default void onDialogResult(Bundle bundle, String dialogType, String param) { }
    default void onFeeSettingsLoaded(FeeSettingsModel feeSettingsModel) { }
    default void onLeadCreated(CreateLeadResponse createLeadResponse) { }
}
