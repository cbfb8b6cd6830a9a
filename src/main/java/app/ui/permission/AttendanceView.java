/*
 * A Fragment base class that passes messages, loaders, toasts and keyboard calls to its host
 * BaseActivity, which onAttach captures and onDetach clears, and that runs a two-step permission
 * flow. First a PermissionsDialog lists the permissions not yet granted. On accept,
 * PermissionRequester asks the system, and its answer returns through onRequestPermissionsResult.
 * Storage permissions are rewritten to match the running Android version before the request.
 * Outcomes are stored as a map of permission states in the host's dataManager, which
 * handlePermissionResult reads to decide whether to open the app's system settings page.
 * Subclasses supply initViews and may override the empty result hooks.
 */
package app.ui.permission;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import device.VersionHelper;

import co.classplus.app.ClassplusApplication;
import co.classplus.app.data.model.base.Permissions;
import co.classplus.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.classplus.app.data.model.payments.settings.FeeSettingsModel;
import co.classplus.app.ui.base.BaseActivity;
import co.thor.irjez.R;

import compat.RationaleChecker;

import co.classplus.app.di.Injector;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.dialog.PermissionsDialog;


import permissions.PermissionChecker;
import permissions.PermissionRequest;
import permissions.PermissionRequester;

import app.util.PermissionResult;
import app.util.ViewUtils;
import app.util.Logger;
import app.util.Logger2;

public abstract class AttendanceView extends Fragment implements MessageView
{
    public boolean loading = false;
    /**
     * Set only when the host context is a BaseActivity and reset to null in onDetach. The
     * delegating methods check it for null, but the permission code calls
     * getBaseView().dataManager directly, so that code needs an attached BaseActivity host.
     */
    public BaseActivity baseView;
    /**
     * Must be given through setParentView before disableTouch or enableTouch is called; otherwise
     * those methods only log.
     */
    public ViewGroup parentView;
    /**
     * Replaced on each showProgress call after any visible dialog has been cancelled, so at most
     * one dialog is tracked.
     */
    public ProgressDialog progressDialog;
    public boolean permissionPending;
    @Inject
    public ViewModelFactory presenter;

    public AttendanceView() {
    }


    /**
     * Called from onViewCreated with the root view the fragment created, so subclasses can bind
     * their widgets there.
     */
    public abstract void initViews(View parentView);

    /**
     * Updates the stored permission-state map and then picks a PermissionResult subtype from the
     * request code. A grant removes the entry. A first permanent denial stores false and any later
     * one stores true. For example, CAMERA permanently denied twice goes from absent to false to
     * true, and a later grant removes it again.
     */
    private PermissionResult createResultFor(int requestCode,
                                             ArrayList<PermissionRequest> granted,
                                             ArrayList<PermissionRequest> denied,
                                             ArrayList<PermissionRequest> permanentDenied,
                                             ArrayList<PermissionRequest> requestedPermissions) {
        // A null map from the store is treated as empty, so the first call still stores the
        // outcome.
        Map<String, Boolean> permInfos = getBaseView().dataManager.getPermissionStates();
        if (permInfos == null) {
            permInfos = new HashMap<>();
        }

        // Removing granted entries means that a later permanent denial of the same permission
        // starts again at false.
        for (PermissionRequest permissionRequest : granted) {
            if (permInfos.containsKey(permissionRequest.toString())) {
                permInfos.remove(permissionRequest.toString());
            }
        }

        // A permission denied permanently for the second time is marked TRUE
        for (PermissionRequest permissionRequest : permanentDenied) {
            // The true value is what handlePermissionResult looks for before it opens the settings
            // screen.
            if (!permInfos.containsKey(permissionRequest.toString())) {
                permInfos.put(permissionRequest.toString(), false);
            } else {
                permInfos.put(permissionRequest.toString(), true);
            }
        }

        // The map is written back so the count of denials carries over from one request to the
        // next.
        getBaseView().dataManager.setPermissionStates(permInfos);

        // The codes 1021 to 1024 share PermissionGroupResult. Any code not listed, such as 1040,
        // falls to PermissionDenialResult.
        switch (requestCode) {
            case 1008:
                return new PermissionResult.StoragePermissionUseCase(requestCode, requestedPermissions);
            case 1009:
                return new PermissionResult.PermissionRationale(requestCode, requestedPermissions);
            case 1010:
                return new PermissionResult.PermissionRequestResult(requestCode, requestedPermissions);
            case 1021:
            case 1022:
            case 1023:
            case 1024:
                return new PermissionResult.PermissionGroupResult(requestCode, requestedPermissions);
            case 1030:
                return new PermissionResult.PermissionGranted(requestCode, requestedPermissions);
            default:
                return new PermissionResult.PermissionDenialResult(requestCode, requestedPermissions);
        }
    }

    /**
     * Returns true as soon as one permanently denied permission has no rationale according to
     * RationaleChecker. It returns false for an empty list or when every such permission still has
     * a rationale.
     */
    private boolean hasDeniedPermission(ArrayList<PermissionRequest> permanentDenied) {
        boolean hasDeniedPermission = false;

        if (permanentDenied.size() > 0) {
            for (PermissionRequest permissionRequest : permanentDenied) {
                if (!RationaleChecker.shouldShowRationale(requireActivity(),
                        permissionRequest.toString())) {
                    hasDeniedPermission = true;
                    break;
                }
            }
        }

        return hasDeniedPermission;
    }

    @Override
    public void showMessageRes(int resId) {
        if (baseView != null) {
            baseView.showMessageRes(resId);
        }
    }

    @Override
    public void showLoading() {
        if (baseView != null) {
            baseView.showLoading();
        }

    }

    /**
     * Acts only when the result asks for settings. It opens the app-details settings page only if
     * the stored map holds at least one true entry, that is, a permission permanently denied at
     * least twice. With a null map it does nothing.
     */
    public void handlePermissionResult(PermissionResult result) {
        if (result.shouldOpenSettings()) {
            Map<String, Boolean> permState = getBaseView().dataManager.getPermissionStates();
            if (permState != null) {
                boolean canOpenSettings = false;
                for (String key : permState.keySet()) {
                    if (permState.get(key)) {
                        canOpenSettings = true;
                        break;
                    }
                }

                if (canOpenSettings) {
                    // The package URI built from this app's package name points the settings
                    // screen at this app's own details page.
                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().getPackageName(), null));
                    startActivity(settingsIntent);
                }
            }
        }
    }

    public void onPermissionsGranted() {
    }

    public void onPermissionsDenied() {
    }

    @Override
    public void hideLoader() {
        if (baseView != null) {
            baseView.hideLoader();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void showProgressRes(int resId) {
        if (baseView != null) {
            baseView.showProgressRes(resId);
        }
    }

    @Override
    public Context getViewContext() {
        if (baseView != null) {
            return baseView.getViewContext();
        } else {
            return null;
        }
    }

    /**
     * Builds the dialog entries from the permissions not yet granted. It then rewrites
     * permissionResult's own permission list in place for the running Android version. For
     * example, with WRITE_EXTERNAL_STORAGE and CAMERA both ungranted on Android 13, the dialog
     * shows storage and camera, and the list becomes CAMERA, READ_MEDIA_AUDIO, READ_MEDIA_IMAGES
     * and READ_MEDIA_VIDEO.
     */
    @TargetApi(23)
    public void requestPermissions(PermissionResult permissionResult) {
        String desc = getString(R.string.enable_permissions);

        ArrayList<Permissions> permissions = new ArrayList<>();
        for (PermissionRequest permission : permissionResult.getPermissions()) {
            // Permissions already granted are left out of the dialog only. They stay in the list
            // that is later requested.
            if (isPermissionGranted(permission.toString())) continue;

            switch (permission) {

                // Both storage permissions map to one descriptor keyed as READ_EXTERNAL_STORAGE.
                // The contacts and SMS pairs below likewise share one descriptor each.
                case READ_EXTERNAL_STORAGE:
                case WRITE_EXTERNAL_STORAGE:

                    permissions.add(new Permissions(PermissionRequest.READ_EXTERNAL_STORAGE, getString(R.string.storage_permission), getString(R.string.storage_permission_text), R.drawable.ic_storage_perm));
                    break;
                case READ_CONTACTS:
                case WRITE_CONTACTS:

                    permissions.add(new Permissions(PermissionRequest.WRITE_CONTACTS, getString(R.string.contact_permission), getString(R.string.contact_permission_main_text), R.drawable.ic_contact_perm));
                    break;
                case CAMERA:

                    permissions.add(new Permissions(PermissionRequest.CAMERA, getString(R.string.camera_permission), getString(R.string.camera_permission_text), R.drawable.ic_camera_perm));
                    break;
                case SEND_SMS:
                case RECEIVE_SMS:

                    permissions.add(new Permissions(PermissionRequest.SEND_SMS, getString(R.string.sms_permission), getString(R.string.sms_permission_text), R.drawable.ic_message_perm));
                    break;
                case RECORD_AUDIO:
                    permissions.add(new Permissions(PermissionRequest.RECORD_AUDIO, getString(R.string.microphone_permission), getString(R.string.microphone_permission_text), R.drawable.ic_mic_perm));
                    break;
            }
        }

        // From Android 11 on, WRITE is replaced by READ, and READ is added only if it is not
        // already present, so it is never listed twice.
        if (!VersionHelper.isBelowAndroid11()) {
            if (permissionResult.getPermissions().contains(PermissionRequest.WRITE_EXTERNAL_STORAGE)) {
                permissionResult.getPermissions().remove(PermissionRequest.WRITE_EXTERNAL_STORAGE);
                if (!permissionResult.getPermissions().contains(PermissionRequest.READ_EXTERNAL_STORAGE)) {
                    permissionResult.getPermissions().add(PermissionRequest.READ_EXTERNAL_STORAGE);
                }
            }
        }

        // This runs after the Android 11 step, so a WRITE request that was turned into READ also
        // ends up as the three media permissions here.
        if (VersionHelper.isAndroid13OrAbove()) {
            if (permissionResult.getPermissions().contains(PermissionRequest.READ_EXTERNAL_STORAGE)) {
                permissionResult.getPermissions().remove(PermissionRequest.READ_EXTERNAL_STORAGE);
                permissionResult.getPermissions().add(PermissionRequest.READ_MEDIA_AUDIO);
                permissionResult.getPermissions().add(PermissionRequest.READ_MEDIA_IMAGES);
                permissionResult.getPermissions().add(PermissionRequest.READ_MEDIA_VIDEO);
            }
        }


        // Showing the dialog makes no system request. The actual request happens only in onAccept.
        PermissionsDialog permissionsDialog = new PermissionsDialog(requireContext(), desc, permissions, new PermissionsDialog.PermissionsListener() {
            @Override
            public void onAccept() {
                PermissionRequester.newRequest()
                        .with(permissionResult.getPermissions().toArray(new PermissionRequest[0]))
                        .onResult((granted, denied, permanentDenied, requestedPermissions) -> {
                            // createResultFor updates the stored state map before the flags below
                            // are set on the result.
                            PermissionResult result = createResultFor(permissionResult.getRequestCode(), granted, denied, permanentDenied, requestedPermissions);
                            result.setGranted(granted);
                            result.setDenied(denied);
                            result.setPermanentlyDenied(permanentDenied);
                            result.setHasBlockedPermission(hasDeniedPermission(permanentDenied));
                            // Compares counts. For example, 4 requested and 4 granted sets
                            // allGranted to true, while 4 requested and 3 granted sets it to
                            // false.
                            result.setAllGranted(requestedPermissions.size() == granted.size());
                            handlePermissionResult(result);
                        })
                        .request(AttendanceView.this);
            }

            @Override
            public void onDismiss() {
                // Dismissing the dialog gives a denial result for the whole list without asking
                // the system, and the state map is left unchanged.
                PermissionResult result = new PermissionResult.PermissionDenialResult(permissionResult.getRequestCode(), permissionResult.getPermissions());
                result.setAllGranted(false);
                handlePermissionResult(result);
            }
        });

        permissionsDialog.show();
    }

    /**
     * Shows the same dialog as requestPermissions but takes varargs. It reports through the
     * onPermissionResult and onPermissionsResult hooks rather than handlePermissionResult, and it
     * never touches the stored state map.
     */
    @TargetApi(23)
    @Deprecated
    public void requestPermissionsWithCode(final int requestCode, final PermissionRequest... permissions1) {
        String desc = getString(R.string.enable_permissions);

        ArrayList<Permissions> permissions = new ArrayList<>();
        for (PermissionRequest permission : permissions1) {
            if (isPermissionGranted(permission.toString())) continue;

            switch (permission) {

                case READ_EXTERNAL_STORAGE:
                case WRITE_EXTERNAL_STORAGE:

                    permissions.add(new Permissions(PermissionRequest.READ_EXTERNAL_STORAGE, getString(R.string.storage_permission), getString(R.string.storage_permission_text), R.drawable.ic_storage_perm));
                    break;
                case READ_CONTACTS:
                case WRITE_CONTACTS:

                    permissions.add(new Permissions(PermissionRequest.WRITE_CONTACTS, getString(R.string.contact_permission), getString(R.string.contact_permission_main_text), R.drawable.ic_contact_perm));
                    break;
                case CAMERA:

                    permissions.add(new Permissions(PermissionRequest.CAMERA, getString(R.string.camera_permission), getString(R.string.camera_permission_text), R.drawable.ic_camera_perm));
                    break;
                case SEND_SMS:
                case RECEIVE_SMS:

                    permissions.add(new Permissions(PermissionRequest.SEND_SMS, getString(R.string.sms_permission), getString(R.string.sms_permission_text), R.drawable.ic_message_perm));
                    break;
                case RECORD_AUDIO:
                    permissions.add(new Permissions(PermissionRequest.RECORD_AUDIO, getString(R.string.microphone_permission), getString(R.string.microphone_permission_text), R.drawable.ic_mic_perm));
                    break;
            }
        }

        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList. This allows
        // the remove and add calls below and leaves the caller's array as it was.
        List<PermissionRequest> permissionList = new ArrayList<>(Arrays.asList(permissions1));

        // As in requestPermissions, WRITE is swapped for READ without adding a duplicate READ.
        if (!VersionHelper.isBelowAndroid11()) {
            if (permissionList.contains(PermissionRequest.WRITE_EXTERNAL_STORAGE)) {
                permissionList.remove(PermissionRequest.WRITE_EXTERNAL_STORAGE);
                if (!permissionList.contains(PermissionRequest.READ_EXTERNAL_STORAGE)) {
                    permissionList.add(PermissionRequest.READ_EXTERNAL_STORAGE);
                }
            }
        }

        if (VersionHelper.isAndroid13OrAbove()) {
            if (permissionList.contains(PermissionRequest.READ_EXTERNAL_STORAGE)) {
                permissionList.remove(PermissionRequest.READ_EXTERNAL_STORAGE);
                permissionList.add(PermissionRequest.READ_MEDIA_AUDIO);
                permissionList.add(PermissionRequest.READ_MEDIA_IMAGES);
                permissionList.add(PermissionRequest.READ_MEDIA_VIDEO);
            }
        }


        PermissionsDialog permissionsDialog = new PermissionsDialog(requireContext(), desc, permissions, new PermissionsDialog.PermissionsListener() {
            @Override
            public void onAccept() {
                PermissionRequester.newRequest()
                        .with(permissionList.toArray(new PermissionRequest[0]))
                        .onResult((granted, denied, permanentDenied, requestedPermissions) -> {
                            // The boolean hook is called first with an all-granted check based on
                            // counts, and then the detailed hook receives every list.
                            onPermissionResult(requestCode, granted.size() == requestedPermissions.size());
                            onPermissionsResult(requestCode, granted, denied, permanentDenied, requestedPermissions);
                        })
                        .request(AttendanceView.this);
            }

            @Override
            public void onDismiss() {
                // On dismissal only the boolean hook runs, with false, and onPermissionsResult is
                // not called.
                AttendanceView.this.onPermissionResult(requestCode, false);
            }
        });

        permissionsDialog.show();
    }

    public void setPermissionPending(boolean permissionPending) {
        this.permissionPending = permissionPending;
    }

    @Override
    public void updateElement(int elementId) {
        if (baseView != null) {
            baseView.updateElement(elementId);
        }
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Turns touch off for the whole parentView tree through ViewUtils. enableTouch below turns it
     * back on.
     */
    public void disableTouch() {
        if (parentView != null) {
            ViewUtils.setTouchEnabled(parentView, false);
        } else {
            Logger.log(AttendanceView.class.getSimpleName(), "call setParentView() before using enable/disableTouch() methods");
        }
    }


    public void enableTouch() {
        if (parentView != null) {
            ViewUtils.setTouchEnabled(parentView, true);
        } else {
            Logger.log(AttendanceView.class.getSimpleName(), "call setParentView() before using enable/disableTouch() methods");
        }
    }

    public void onPermissionResult(int requestCode, boolean granted) {

    }

    public void onPermissionsResult(int requestCode, ArrayList<PermissionRequest> granted,
                                    ArrayList<PermissionRequest> denied,
                                    ArrayList<PermissionRequest> permanentDenied,
                                    ArrayList<PermissionRequest> requestedPermissions) {

    }

    public void setMessageVisible(String message, boolean isVisible) {
        if (baseView != null) {
            baseView.setMessageVisible(message, isVisible);
        }
    }


    @Override
    public void showProgress() {
        // Any existing dialog is cancelled first so the reference below does not replace a dialog
        // that is still showing.
        dismissProgress();
        progressDialog = Logger2.createProgressDialog(getActivity());
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * On Android 13 and above, either storage permission counts as granted only when all three
     * media permissions are granted. This branch returns early and skips the map update. On
     * Android 11 and 12, WRITE is checked as READ.
     */
    @TargetApi(23)
    public boolean isPermissionGranted(String permission) {
        boolean granted = false;

        if (VersionHelper.isAndroid13OrAbove() && (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE") ||
                permission.equals("android.permission.READ_EXTERNAL_STORAGE"))) {
            return PermissionChecker.isGranted(requireActivity(), PermissionRequest.READ_MEDIA_IMAGES)
                    && PermissionChecker.isGranted(requireActivity(), PermissionRequest.READ_MEDIA_VIDEO)
                    && PermissionChecker.isGranted(requireActivity(), PermissionRequest.READ_MEDIA_AUDIO);
        }

        if (!VersionHelper.isBelowAndroid11() && permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        }
        // The manifest string, possibly rewritten to READ above, is converted into a
        // PermissionRequest for the check.
        granted = PermissionChecker.isGranted(requireActivity(), PermissionRequest.fromManifestPermission(permission));

        if (granted) {
            // Update map
            Map<String, Boolean> permInfos = getBaseView().dataManager.getPermissionStates();

            if (permInfos != null) {
                // The entry removed is keyed by the possibly rewritten string. For example,
                // checking WRITE on Android 11 removes the READ_EXTERNAL_STORAGE key.
                permInfos.remove(permission);
                getBaseView().dataManager.setPermissionStates(permInfos);
            }
        }


        return granted;
    }

    @Override
    public void notifyActivity() {
        if (baseView != null) {
            baseView.notifyActivity();
        }
    }

    /**
     * The object factory that fills the fragment's @Inject fields. It returns null when detached,
     * and the application must be a ClassplusApplication or the cast fails.
     */
    public Injector getPermissionComponent() {
        if (baseView != null) {
            return ((ClassplusApplication) baseView.getApplication()).getInjector();
        }
        return null;
    }

    @Override
    public void showMessage(String message) {
        if (baseView != null) {
            baseView.showMessage(message);
        }
    }

    @Override
    public void onDialogResult(Bundle bundle, String dialogType, String param) {
    }


    @Override
    public void onError(String message) {

        if (baseView != null) {
            baseView.onError(message);
        }
    }

    @Override
    public void onRetry() {

    }

    /**
     * Hides soft keyboard
     */
    public void hideKeyboard() {
        if (baseView != null) {
            baseView.hideKeyboard();
        }
    }

    public void showKeyboard() {
        if (baseView != null) {
            baseView.showKeyboard();
        }
    }


    @Override
    public void showToast(String msg) {
        if (baseView != null) {
            baseView.showToast(msg);
        }
    }


    /*
     * @return the flag set by setPermissionPending()
     * */
    public boolean isPermissionPending() {
        return permissionPending;
    }

    @Override
    public void onSuccess() {

    }

    /*
     * Checks if a progress dialog is visible to the user
     * @return TRUE - Progress dialog is being shown, FALSE - Progress dialog not being shown
     * */
    public boolean isProgressShowing() {
        return (progressDialog != null && progressDialog.isShowing());
    }

    public BaseActivity getBaseView() {
        return baseView;
    }

    @Override
    public boolean isViewAttached() {
        return baseView != null && baseView.isViewAttached();
    }

    @Override
    public void onFeeSettingsLoaded(FeeSettingsModel feeSettingsModel) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity leaves baseView null. Every delegating method here
        // then does nothing, and the permission methods cannot reach dataManager.
        if (context instanceof BaseActivity) {
            baseView = (BaseActivity) context;
            baseView.onFragmentAttached();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment adds no items to the options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs only after super.onViewCreated, once the view exists.
        initViews(view);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // baseView is cleared before super.onDetach, so delegate calls made after detaching become
        // no-ops instead of reaching a stale activity.
        baseView = null;
        super.onDetach();
    }

    public Application getApplicationInstance() {
        if (baseView != null) {
            return baseView.getApplication();
        }
        return null;
    }

    @Override
    public Integer getVersionCode() {
        // Reads the version code from the AppConfig singleton and does not depend on the host
        // activity.
        return AppConfig.INSTANCE.getVersionCode();
    }

    /**
     * Opens the lead link with an ACTION_VIEW intent. When the response has no data or an empty
     * link, a toast is shown instead.
     */
    @Override
    public void onLeadCreated(CreateLeadResponse data) {
        if (data.getData()!=null && !TextUtils.isEmpty(data.getData().getLead_link())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data.getData().getLead_link()));
            startActivity(intent);
        }else {
            showToast(getString(R.string.invalid_lead_link));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the system's grant results to PermissionRequester, which calls the onResult
        // callbacks registered in requestPermissions and requestPermissionsWithCode.
        PermissionRequester.handleResult(this, requestCode, permissions, grantResults);
    }
}
