/*
 * A base RecyclerView row holder that lets a list item check and request runtime permissions
 * through its hosting BaseActivity, and that passes MessageView calls on to that activity. In
 * requestPermissions, checkPermissionGranted first drops permissions that are already granted,
 * then dialog entries are built and the storage permissions are rewritten to suit the OS level
 * before PermissionsDialog is shown. On accept, PermissionRequester runs the request,
 * buildRequestState updates the activity's permissionCache and picks a typed result by request
 * code, and openAppSettings may open the system app-details screen. The shared state is the
 * permissionCache map, keyed by permission string, whose true values trigger the settings screen.
 */
package app.ui.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import device.VersionHelper;

import co.classplus.app.data.model.base.Permissions;
import co.classplus.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.classplus.app.data.model.payments.settings.FeeSettingsModel;
import co.classplus.app.ui.base.BaseActivity;
import co.thor.irjez.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.dialog.PermissionsDialog;

import app.util.PermissionResult;

import permissions.PermissionChecker;
import permissions.PermissionRequest;
import permissions.PermissionRequester;

public abstract class PermissionViewHolder extends RecyclerView.ViewHolder implements MessageView {

    /**
     * Set only when the constructor's context is a BaseActivity; otherwise it stays null, the
     * forwarding methods below do nothing and getContext returns null. The permission methods read
     * activity.permissionCache directly.
     */
    public BaseActivity activity;

    /**
     * The context is kept only through the activity field, so the holder needs a BaseActivity host
     * for its permission and message methods to work.
     */
    public PermissionViewHolder(Context context, View itemView) {
        super(itemView);
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
    }

    /**
     * On Android 13 or above, a storage permission counts as granted only when all three media
     * permissions are. This early return skips the cache cleanup below. Below Android 11, a
     * WRITE_EXTERNAL_STORAGE check is made against READ_EXTERNAL_STORAGE.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissionGranted(String Permission) {
        boolean isPermissionGranted = false;
        if ((VersionHelper.INSTANCE.isAndroid13OrAbove() && (Permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || Permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)))) {
            // Storage counts as granted only when all media permissions are granted
            return PermissionChecker.isGranted(activity, PermissionRequest.READ_MEDIA_IMAGES)
                    && PermissionChecker.isGranted(activity, PermissionRequest.READ_MEDIA_AUDIO)
                    && PermissionChecker.isGranted(activity, PermissionRequest.READ_MEDIA_VIDEO);
        } else {
            if (VersionHelper.INSTANCE.isBelowAndroid11()) {
                if (Permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The reassigned name is also the key removed from the cache below. For
                    // example, on Android 10 a WRITE_EXTERNAL_STORAGE query clears the
                    // READ_EXTERNAL_STORAGE entry.
                    Permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                }
            }
            isPermissionGranted = PermissionChecker.isGranted(activity, PermissionRequest.fromManifestPermission(Permission));
        }
        if (isPermissionGranted) {
            // A granted permission leaves the cache, so an earlier repeated rationale for it can
            // no longer make openAppSettings open the settings screen.
            Map<String, Boolean> permissionsMap = activity.permissionCache.getPermissionStates();
            if (permissionsMap != null) {
                // remove permission from the map as it's already granted
                permissionsMap.remove(Permission);
                // save the updated map
                activity.permissionCache.setPermissionStates(permissionsMap);
            }
        }
        return isPermissionGranted;
    }

    /**
     * Shows a dialog that explains the missing permissions, then requests them on accept. The
     * permissions list inside permissionResult is changed in place for the OS level, and
     * getContext must be non-null for the string lookups.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(PermissionResult permissionResult) {
        final String title = getContext().getString(R.string.enable_permissions);

        final ArrayList<Permissions> permissions = new ArrayList<>();

        // Already granted permissions are skipped, so the dialog lists only the missing ones. Each
        // pair case adds the same entry, so when both contacts permissions are missing, two
        // identical contact rows appear.
        for (PermissionRequest permission : permissionResult.getPermissions()) {
            if (checkPermissionGranted(permission.toString())) continue;

            // Permissions with no case here get no dialog row but still stay in the list that is
            // requested on accept.
            switch (permission) {
                case READ_CONTACTS:
                case WRITE_CONTACTS: {
                    permissions.add(new Permissions(PermissionRequest.WRITE_CONTACTS, getContext().getString(R.string.contact_permission), getContext().getString(R.string.contact_permission_main_text), R.drawable.ic_contact_perm));
                    break;
                }
                case SEND_SMS:
                case RECEIVE_SMS: {
                    permissions.add(new Permissions(PermissionRequest.SEND_SMS, getContext().getString(R.string.sms_permission), getContext().getString(R.string.sms_permission_text), R.drawable.ic_message_perm));
                    break;
                }
                case RECORD_AUDIO: {
                    permissions.add(new Permissions(PermissionRequest.RECORD_AUDIO, getContext().getString(R.string.microphone_permission), getContext().getString(R.string.microphone_permission_text), R.drawable.ic_mic_perm));
                    break;
                }
                case WRITE_EXTERNAL_STORAGE:
                case READ_EXTERNAL_STORAGE: {
                    permissions.add(new Permissions(PermissionRequest.READ_EXTERNAL_STORAGE, getContext().getString(R.string.storage_permission), getContext().getString(R.string.storage_permission_text), R.drawable.ic_storage_perm));
                    break;
                }
                case CAMERA: {
                    permissions.add(new Permissions(PermissionRequest.CAMERA, getContext().getString(R.string.camera_permission), getContext().getString(R.string.camera_permission_text), R.drawable.ic_camera_perm));
                    break;
                }
            }
        }
        // Replace WRITE_EXTERNAL_STORAGE with READ_EXTERNAL_STORAGE
        if (VersionHelper.INSTANCE.isBelowAndroid11()) {
            // This rewrite runs after the dialog rows are built, so it changes only what is
            // requested in onAccept and reported in onDismiss. For example, [CAMERA,
            // WRITE_EXTERNAL_STORAGE] becomes [CAMERA, READ_EXTERNAL_STORAGE], with no duplicate
            // READ added if it is already present.
            if (permissionResult.getPermissions().contains(PermissionRequest.WRITE_EXTERNAL_STORAGE)) {
                permissionResult.getPermissions().remove(PermissionRequest.WRITE_EXTERNAL_STORAGE);
                if (!permissionResult.getPermissions().contains(PermissionRequest.READ_EXTERNAL_STORAGE)) {
                    permissionResult.getPermissions().add(PermissionRequest.READ_EXTERNAL_STORAGE);
                }
            }
        }
        if (VersionHelper.INSTANCE.isAndroid13OrAbove()) {
            // On Android 13 or above, READ_EXTERNAL_STORAGE is swapped for the three media
            // permissions. For example, [READ_EXTERNAL_STORAGE] becomes [READ_MEDIA_AUDIO,
            // READ_MEDIA_IMAGES, READ_MEDIA_VIDEO].
            if (permissionResult.getPermissions().contains(PermissionRequest.READ_EXTERNAL_STORAGE)) {
                permissionResult.getPermissions().remove(PermissionRequest.READ_EXTERNAL_STORAGE);
                // Media granular permissions for Android 13 or above
                permissionResult.getPermissions().add(PermissionRequest.READ_MEDIA_AUDIO);
                permissionResult.getPermissions().add(PermissionRequest.READ_MEDIA_IMAGES);
                permissionResult.getPermissions().add(PermissionRequest.READ_MEDIA_VIDEO);
            }
        }

        PermissionsDialog permissionsDialog = new PermissionsDialog(activity, title, permissions, new PermissionsDialog.PermissionsListener() {
            @Override
            public void onAccept() {
                // Runs the system request for the rewritten list. The callback updates the cache
                // through buildRequestState, then fills in the granted, denied and rationale
                // lists. The missing flag comes from hasMissingPermission applied to the rationale
                // list.
                PermissionRequester.getInstance()
                        .request(permissionResult.getPermissions().toArray(new PermissionRequest[0]))
                        .onResult((grantedPermissions, deniedPermissions, rationalePermissions, missingPermissions) -> {

                            // Build a typed result based on the request code
                            PermissionResult typedResult = buildRequestState(permissionResult.getRequestCode(), grantedPermissions, deniedPermissions, rationalePermissions, missingPermissions);

                            // set permissions list
                            typedResult.setPermissions(grantedPermissions);
                            // set denied list
                            typedResult.setDenied(deniedPermissions);
                            // set rationale list
                            typedResult.setRationale(rationalePermissions);
                            // set missing flag
                            typedResult.setMissing(hasMissingPermission(rationalePermissions));
                            // Check if all permissions have been granted
                            typedResult.setAllGranted(missingPermissions.size() == grantedPermissions.size());

                            // allGranted compares only list sizes. For example, with 3 missing and
                            // 3 granted it is true, and with 3 missing and 2 granted it is false.
                            // openAppSettings opens settings only when the result asks for it.
                            openAppSettings(typedResult);
                        })
                        .attach(activity);
            }

            // Declining the dialog requests nothing and leaves the cache unchanged. The generic
            // result carries the full rewritten list.
            @Override
            public void onDismiss() {
                // Build a generic result for the dismissal
                PermissionResult defaultResult = new PermissionResult.GenericPermissionResult(permissionResult.getRequestCode(), permissionResult.getPermissions());
                // All permissions are not granted
                defaultResult.setAllGranted(false);

                // Open the app settings if needed
                openAppSettings(defaultResult);
            }
        });

        permissionsDialog.show();

    }

    /**
     * Returns true as soon as one listed permission returns false from
     * shouldShowRequestPermissionRationale, meaning the system would not show a rationale for it
     * now. An empty list gives false.
     */
    private boolean hasMissingPermission(ArrayList<PermissionRequest> missingPermissions) {
        // Return true if any permission is missing
        if (missingPermissions.size() > 0) {
            for (PermissionRequest permission : missingPermissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.toString())) {
                    // Permission missing
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Acts only when the result reports shouldOpenSettings. It then opens the app-details settings
     * screen for the first cache entry marked true, that is, a permission that appeared in the
     * rationale list in at least two results. The break keeps this to one launch per call.
     */
    public void openAppSettings(PermissionResult permissionResult) {
        if (permissionResult.shouldOpenSettings()) {
            // A null map, as before any request has been processed, means nothing is launched.
            Map<String, Boolean> permissionsMap = activity.permissionCache.getPermissionStates();
            if (permissionsMap != null) {
                for (String permission : permissionsMap.keySet()) {
                    if (permissionsMap.get(permission)) {
                        // Permission has been denied before
                        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(appSettingsIntent);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Updates the cache from one request's outcome and chooses the result subtype. The denied list
     * does not affect either step.
     */
    private PermissionResult buildRequestState(int requestCode, ArrayList<PermissionRequest> granted, ArrayList<PermissionRequest> denied, ArrayList<PermissionRequest> rationale, ArrayList<PermissionRequest> missing) {
        // Get permissions map
        Map<String, Boolean> permissionMap = activity.permissionCache.getPermissionStates();
        if (permissionMap == null) {
            // Create it
            permissionMap = new HashMap<>();
        }
        // Remove granted permission from the map
        for (PermissionRequest permission : granted) {
            permissionMap.remove(permission.toString());
        }
        // Mark rationale permissions: false when first seen, true when already present
        for (PermissionRequest permission : rationale) {
            if (!permissionMap.containsKey(permission.toString())) {
                permissionMap.put(permission.toString(), false);
            } else {
                permissionMap.put(permission.toString(), true);
            }
        }

        // Update the permission cache
        activity.permissionCache.setPermissionStates(permissionMap);

        // Return a typed result based on the request code
        PermissionResult permissionResult;
        // Request code 1004 gives a camera result, 1011 video, 1012 document and 1013 image; any
        // other code gives a generic result. Each one is built with the missing list.
        switch (requestCode) {
            case 1004: {
                permissionResult = new PermissionResult.CameraPermissionResult(requestCode, missing);
                break;
            }
            case 1011: {
                permissionResult = new PermissionResult.VideoPermissionResult(requestCode, missing);
                break;
            }
            case 1012: {
                permissionResult = new PermissionResult.DocumentPermissionResult(requestCode, missing);
                break;
            }
            case 1013: {
                permissionResult = new PermissionResult.ImagePermissionResult(requestCode, missing);
                break;
            }
            default: {
                permissionResult = new PermissionResult.GenericPermissionResult(requestCode, missing);
                break;
            }
        }

        return permissionResult;
    }

    /**
     * Does nothing without a BaseActivity host.
     */
    public void handleDenied() {
        if (null != activity) {
            activity.onPermissionDenied();
        }
    }

    @Override
    public void showProgress(int resId) {
        if (null != activity) {
            activity.showProgress(resId);
        }
    }

    @Override
    public void hideProgress() {
        if (null != activity) {
            activity.hideProgress();
        }
    }

    /**
     * These lifecycle hooks are empty here; subclasses can override them.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showInfoMessage(int resId) {
        if (null != activity) {
            activity.showInfoMessage(resId);
        }
    }

    @Override
    public Context getContext() {
        if (null != activity) {
            return activity.getContext();
        }
        return null;
    }

    @Override
    public void showErrorMessage(int resId) {
        if (null != activity) {
            activity.showErrorMessage(resId);
        }
    }

    @Override
    public void onDataReceived(Bundle data, String key, String message) {

    }

    @Override
    public void dismissDialog() {
        if (null != activity) {
            activity.dismissDialog();
        }
    }

    @Override
    public void closeScreen() {
        if (null != activity) {
            activity.closeScreen();
        }
    }

    @Override
    public void showMessage(String message) {
        if (null != activity) {
            activity.showMessage(message);
        }
    }

    @Override
    public Integer getViewType() {
        if (null != activity) {
            return activity.getViewType();
        }
        return 1;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String message) {
        if (null != activity) {
            activity.onError(message);
        }
    }

    @Override
    public void onFeeSettingsLoaded(FeeSettingsModel feeSettingsModel) {

    }

    @Override
    public void showToast(String message) {
        if (null != activity) {
            activity.showToast(message);
        }
    }

    @Override
    public void onLeadCreated(CreateLeadResponse createLeadResponse) {

    }
}
