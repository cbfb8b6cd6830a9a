package base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import co.classplus.app.ClassplusApplication;
import co.classplus.app.data.model.studentprofile.MetaData;
import co.classplus.app.data.model.studentprofile.Tab;
import co.classplus.app.di.Injector;
import co.thor.irjez.R;

/**
 * The base of the profile and listing tabs: each tab is opened with its Tab (as JSON under KEY_TAB)
 * and the MetaData of whom it shows (under KEY_META_DATA), loads its data once (isDataLoaded), sets up
 * its views once created (onViewCreated(view), setupViews, setupUi), and gets the object factory
 * that fills its @Inject fields.
 */
public class BaseFragment extends Fragment implements co.classplus.app.ui.base.MvpView {

    public static final String KEY_TAB = "param_tab";
    public static final String KEY_META_DATA = "param_meta_data";
    /**
     * Only the tab and metadata keys; KEY_SUB_TAB and the batch code key are not listed here.
     */
    public static final String[] ARG_KEYS = {KEY_TAB, KEY_META_DATA};

    /**
     * This is a plain field, not saved in the arguments. A recreated fragment is a new instance,
     * so it starts false again and the tab loads once more.
     */
    private boolean dataLoaded;

    public static String getTabKey() {
        return KEY_TAB;
    }

    public static String getMetaDataKey() {
        return KEY_META_DATA;
    }

    public static String tabKey() {
        return KEY_TAB;
    }

    public static String dataKey() {
        return KEY_META_DATA;
    }

    public static final String KEY_SUB_TAB = "param_sub_tab";

    public static String subTabKey() {
        return KEY_SUB_TAB;
    }

    @Nullable
    public Tab getTab() {
        // The Tab is kept as JSON text, so each call parses it with a new Gson and returns a new
        // object. Changes made to the returned Tab are not kept. Returns null with no arguments or
        // no key.
        String json = getArguments() == null ? null : getArguments().getString(KEY_TAB);
        return json == null ? null : new Gson().fromJson(json, Tab.class);
    }

    @Nullable
    @SuppressWarnings("deprecation")
    public MetaData getMetaData() {
        // Null when there are no arguments or the key is absent.
        return getArguments() == null ? null : getArguments().getParcelable(KEY_META_DATA);
    }

    @Nullable
    public Tab tab() {
        return getTab();
    }

    @Nullable
    public MetaData metaData() {
        return getMetaData();
    }

    /** The sub-tab (under KEY_SUB_TAB) a tab with sub-tabs was opened for. */
    @Nullable
    @SuppressWarnings("deprecation")
    public co.classplus.app.data.model.studentprofile.SubTabs subTabs() {
        return getArguments() == null ? null : getArguments().getParcelable(KEY_SUB_TAB);
    }

    // ---- loading once ----

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    /**
     * isDataFetched, hasData, isDataLoaded and setLoading all read or write the one dataLoaded
     * field, so setting any one of them sets them all.
     */
    public boolean isDataFetched() {
        return dataLoaded;
    }

    public void setDataFetched(boolean dataFetched) {
        this.dataLoaded = dataFetched;
    }

    public boolean hasData() {
        return dataLoaded;
    }

    /** Whether the tab has not loaded its data yet. */
    public boolean isFirstLoad() {
        return !dataLoaded;
    }

    /** Whether the tab is on screen (added, visible and not hidden). */
    public boolean isFragmentVisible() {
        return isAdded() && isVisible() && !isHidden();
    }

    public boolean isVisibleToUser() {
        return isFragmentVisible();
    }

    // ---- views ----

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls on to the one-argument hook, which goes to setupViews and then to setupUi. An
        // override at any step stops the later steps unless it calls super.
        onViewCreated(view);
    }

    /** Sets up the tab's views; by default through setupViews. */
    public void onViewCreated(View view) {
        setupViews(view);
    }

    public void setupViews(View view) {
        setupUi(view);
    }

    /**
     * Empty by default: a tab that overrides none of the hooks sets up nothing.
     */
    public void setupUi(View view) {
    }

    // ---- wiring ----

    public Injector getActivityComponent() {
        // Every component getter below returns the application's single Injector, so a fragment
        // never has its own scope. This throws if the application has not been created yet.
        return ClassplusApplication.getInstance().getInjector();
    }

    public Injector activityComponent() {
        return getActivityComponent();
    }

    public Injector getFragmentComponent() {
        return getActivityComponent();
    }

    public Injector fragmentComponent() {
        return getActivityComponent();
    }

    public Injector getComponent() {
        return getActivityComponent();
    }

    /** The factory of the tab's view models (and of the sheets it opens). */
    public app.ui.permission.ViewModelFactory getVmFactory() {
        // Builds a new factory on each call.
        return new app.ui.permission.ViewModelFactory(getActivityComponent());
    }

    // ---- permissions ----

    public boolean hasPermission(String permission) {
        // Returns false, rather than throwing, while the fragment has no context.
        return getContext() != null
                && ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("deprecation")
    public void requestPermissions(int requestCode, String... permissions) {
        // Same call as the framework's requestPermissions(String[], int), with the arguments in
        // the other order so that a varargs list can follow the code.
        requestPermissions(permissions, requestCode);
    }

    /** Asks for the permissions (manifest names); the answer comes to onRequestPermissionsResult. */
    public void askPermissions(int requestCode, String... permissions) {
        requestPermissions(requestCode, permissions);
    }

    // ---- messages ----

    public void showToast(String message) {
        // Shows nothing for a null or empty message, or while detached.
        if (getContext() != null && message != null && !message.isEmpty()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int resId) {
        // getString needs an attached context, so the context is checked before the lookup.
        if (getContext() != null) {
            showToast(getString(resId));
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showMessage(@StringRes int resId) {
        showToast(resId);
    }

    public void showError(String message) {
        showErrorMessage(message);
    }

    public void showErrorMessage(String message) {
        if (getContext() != null) {
            // A null message falls back to the generic error text.
            showToast(message != null ? message : getString(R.string.error_occurred_try_again));
        }
    }

    // attend: the profile batches tab's argument keys, whom it shows, its loading flag and the keyboard.

    public static final ArgKeys argKeys = new ArgKeys();

    /** The keys of a tab's arguments. */
    public static class ArgKeys {
        public String dataKey() {
            return KEY_META_DATA;
        }

        public String tabKey() {
            return KEY_TAB;
        }

        public String batchCodeKey() {
            // This key is not in ARG_KEYS.
            return "param_batch_code";
        }
    }

    /** Whom the tab shows (the profile's metadata). */
    @Nullable
    public MetaData getStudentData() {
        return getMetaData();
    }

    /** Marks the tab's data as asked for (true) so it is not loaded again, or not yet (false). */
    public void setLoading(boolean loading) {
        setDataLoaded(loading);
    }

    public void hideKeyboard() {
        View view = getView();
        // Needs both the view, for its window token, and a context; otherwise this does nothing.
        // Flag 0 adds no extra hide options.
        if (view != null && getContext() != null) {
            ((android.view.inputmethod.InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
