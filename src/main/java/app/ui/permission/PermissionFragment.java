package app.ui.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import co.classplus.app.ClassplusApplication;
import co.classplus.app.di.Injector;
import co.classplus.app.ui.base.BaseActivity;
import co.classplus.app.ui.base.MvpView;
import co.thor.irjez.R;
import app.util.PermissionUseCase;
import permissions.PermissionRequest;
import data.DataManager;

/**
 * The base of the app's fragments: it runs initViews once the view exists, shows progress, toasts
 * and messages (on the parent view set with setParentView), asks for runtime permissions through the
 * permission base's rationale and reports the answer (onPermissionResult, onPermissionsDenied),
 * and gives the object factory that
 * fills the fragment's @Inject fields.
 */
public class PermissionFragment extends Fragment implements MvpView {

    private View parentView;
    public boolean permissionPending;
    private boolean dataLoaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup, and again every time the view is recreated, so initViews has
        // to cope with running more than once per fragment.
        initViews(view);
    }

    /** Sets up the fragment's views; called once the view is created. */
    public void initViews(View view) {
    }

    // ---- wiring ----

    public Injector getPermissionComponent() {
        // Both component getters return the same application-wide injector.
        return ClassplusApplication.getInstance().getInjector();
    }

    public Injector getActivityComponent() {
        return getPermissionComponent();
    }

    public Application getApplicationInstance() {
        return ClassplusApplication.getInstance();
    }

    public DataManager getDataManager() {
        return ClassplusApplication.getInstance().getDataManager();
    }

    /** The host screen, when it is one of the app's base activities. */
    @Nullable
    public BaseActivity getBaseView() {
        Activity activity = getActivity();
        // Null when the fragment is detached or its host is not a BaseActivity; the progress,
        // session and keyboard calls then do nothing.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    /**
     * Writes the same field as setParentView; whichever is called last wins.
     */
    public void setParentView2(View parentView) {
        this.parentView = parentView;
    }

    // ---- messages ----

    public void showToast(String message) {
        // Nothing is shown when the fragment is detached or the message is null or empty.
        if (getContext() != null && message != null && !message.isEmpty()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int resId) {
        if (getContext() != null) {
            // getString needs an attached fragment and throws otherwise, so the context check
            // comes first.
            showToast(getString(resId));
        }
    }

    /** Shows the message on the parent view (a snackbar) when one is set, else as a toast. */
    @Override
    public void showMessage(String message) {
        if (message == null) {
            return;
        }
        // A parent view that is set but no longer in a window falls back to a toast, so a snackbar
        // is only made on a view that is on screen.
        if (parentView != null && parentView.isAttachedToWindow()) {
            Snackbar.make(parentView, message, Snackbar.LENGTH_SHORT).show();
        } else {
            showToast(message);
        }
    }

    @Override
    public void showMessage(@StringRes int resId) {
        if (getContext() != null) {
            showMessage(getString(resId));
        }
    }

    public void showMessageRes(@StringRes int resId) {
        showMessage(resId);
    }

    public void showErrorRes(@StringRes int resId) {
        showMessage(resId);
    }

    public void onError(String message) {
        // A null message becomes the generic error text; with no context both are null and nothing
        // is shown.
        showMessage(message != null ? message : (getContext() != null ? getString(R.string.error_occurred_try_again) : null));
    }

    // ---- progress ----

    @Override
    public void showProgress() {
        BaseActivity activity = getBaseView();
        if (activity != null) {
            activity.showLoading();
        }
    }

    @Override
    public void dismissProgress() {
        BaseActivity activity = getBaseView();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    public boolean isProgressShowing() {
        BaseActivity activity = getBaseView();
        // False when no BaseActivity hosts the fragment.
        return activity != null && activity.isLoading();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void onSessionExpired() {
        BaseActivity activity = getBaseView();
        if (activity != null) {
            activity.onSessionExpired();
        }
    }

    // ---- touch and keyboard ----

    public void enableTouch() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /** Stops touches reaching the screen (while a call that must not be interrupted runs). */
    public void disableTouch2() {
        if (getActivity() != null) {
            // The flag is on the activity's window, so it stays after this fragment is gone;
            // touches return only when enableTouch runs.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void hideKeyboard() {
        View view = getView();
        if (view != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a view (before it is created or after it is destroyed) there is no window
            // token, and nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- permissions ----

    public boolean isPermissionGranted(String permission) {
        // False when the fragment is detached, as well as when the permission is denied.
        return getContext() != null
                && ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether this page has shown its data once (pages load lazily when first selected). */
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public boolean isPermissionPending() {
        return permissionPending;
    }

    public void setPermissionPending(boolean permissionPending) {
        this.permissionPending = permissionPending;
    }

    /**
     * Asks for the permissions through the permission base's rationale (AttendanceView: the
     * PermissionsDialog, then the system's request); the answer comes to onPermissionResult with the
     * same code, and a denial to onPermissionsDenied.
     */
    public void requestPermissionsWithCode(int requestCode, String... permissions) {
        // Set before asking; PermissionAsker clears it when the answer arrives.
        permissionPending = true;
        java.util.List<PermissionRequest> requests = new java.util.ArrayList<>();
        for (String permission : permissions) {
            // Permissions that have no PermissionRequest are dropped; if none match, an empty
            // array is still passed on.
            PermissionRequest request = PermissionRequest.Companion.fromManifestPermission(permission);
            if (request != null) {
                requests.add(request);
            }
        }
        // One asker per fragment, found by tag, so a later request reuses the child that was added
        // before.
        PermissionAsker asker = (PermissionAsker) getChildFragmentManager().findFragmentByTag(PermissionAsker.TAG);
        if (asker == null) {
            asker = new PermissionAsker();
            // commitNow attaches the asker before it is asked just below; a plain commit would
            // leave it unattached at this point.
            getChildFragmentManager().beginTransaction().add(asker, PermissionAsker.TAG).commitNow();
        }
        asker.requestPermissionsWithCode(requestCode, requests.toArray(new PermissionRequest[0]));
    }

    /** The permission base, without a view, asking on behalf of the fragment that holds it. */
    public static class PermissionAsker extends AttendanceView {
        static final String TAG = "permission_asker";

        @Override
        public void initViews(View parentView) {
        }

        @Override
        public void onPermissionResult(int requestCode, boolean granted) {
            // With no PermissionFragment parent, the answer is dropped.
            if (getParentFragment() instanceof PermissionFragment) {
                PermissionFragment screen = (PermissionFragment) getParentFragment();
                screen.permissionPending = false;
                // Order: the pending flag is cleared, then the answer goes out by code (which
                // completes a use case), then the granted or denied hook runs.
                screen.onPermissionResult(requestCode, granted);
                if (granted) {
                    screen.onPermissionsGranted();
                } else {
                    screen.onPermissionsDenied();
                }
            }
        }
    }

    /** The answer to requestPermissionsWithCode: granted is true only when every permission was given. */
    public void onPermissionResult(int requestCode, boolean granted) {
        // Removing the use case means it is answered only once; a code asked through
        // requestPermissionsWithCode alone finds no use case, and nothing happens here.
        PermissionUseCase useCase = pendingUseCases.remove(requestCode);
        if (useCase != null) {
            useCase.setGranted(granted);
            handlePermissionResult(useCase);
        }
    }

    /**
     * Runs after onPermissionResult whenever any permission asked for was refused.
     */
    public void onPermissionsDenied() {
    }

    /** Every permission asked for was given. */
    public void onPermissionsGranted() {
    }

    // ---- batches: view model factory and the home tab's first-load flag ----

    /** The factory of the fragment's view models; filled by getPermissionComponent().inject(this). */
    @javax.inject.Inject
    public ViewModelFactory vmFactory;

    /** True when the host asks the fragment to load its data as soon as its views are set up (a home tab). */
    protected boolean toPerformApiWork;

    /** Shows the soft keyboard, e.g. for a field the fragment focuses. */
    public void showKeyboard() {
        BaseActivity activity = getBaseView();
        if (activity != null) {
            activity.showKeyboard();
        }
    }

    // Permission use cases and view models (testshw).
    private final java.util.Map<Integer, PermissionUseCase> pendingUseCases = new java.util.HashMap<>();

    /** Asks for the use case's permissions; the answer comes to handlePermissionResult. */
    public void requestPermissions(PermissionUseCase useCase) {
        // Keyed by request code: a second use case with the same code replaces the first, and the
        // first then never gets an answer.
        pendingUseCases.put(useCase.getRequestCode(), useCase);
        requestPermissionsWithCode(useCase.getRequestCode(), useCase.getPermissions());
    }

    /** The answer to requestPermissions(useCase), with useCase.isGranted() set. */
    public void handlePermissionResult(PermissionUseCase useCase) {
    }
}
