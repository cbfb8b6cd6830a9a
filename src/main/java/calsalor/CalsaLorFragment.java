/*
 * Shows a dashboard of counts (batches, students, attendances, classes, tests, SMS, coins) fetched
 * through an injected presenter, with a profile header showing the user's name and image. onAttach
 * reads the TO_PERFORM_API_WORK argument, onCreateView inflates the binding and then injects and
 * attaches the presenter, and initViews relies on both being ready to set visibility, refresh and
 * click handling. The presenter calls back into showProgress, dismissProgress and showDashboard.
 * Both SMS recharge screens are started with request code 9098, and a successful result triggers a
 * refetch. The presenter is detached in onDestroy.
 */
package calsalor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.classplus.app.data.model.calsalor.CalsaLorModel;
import co.classplus.app.ui.common.userprofile.UserProfileActivity;
import co.classplus.app.ui.tutor.smsrecharge.SmsRechargeActivity;
import co.thor.irjez.R;

import app.ui.permission.HomeActivity;
import app.ui.permission.PermissionFragment;

import javax.inject.Inject;

import app.databinding.FragmentCalsaLorBinding;

import app.util.DateUtils2;
import app.util.Logger2;
import app.util.ViewUtils;

public class CalsaLorFragment extends PermissionFragment implements CalsaLorView {

    @Inject
    public CalsaLorPresenter<CalsaLorView> presenter;
    public FragmentCalsaLorBinding binding;
    /**
     * Set from the TO_PERFORM_API_WORK argument in onAttach; when true, initViews starts a
     * dashboard fetch unless a permission flow is already pending.
     */
    public boolean loading;


    public static CalsaLorFragment newInstance() {
        Bundle args = new Bundle();
        CalsaLorFragment fragment = new CalsaLorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the flag under TO_PERFORM_API_WORK; newInstance leaves the key out, so onAttach falls
     * back to false for those instances.
     */
    public static CalsaLorFragment newInstanceWithApiWork(boolean toPerFormWork) {
        Bundle args = new Bundle();
        CalsaLorFragment fragment = new CalsaLorFragment();
        args.putBoolean("TO_PERFORM_API_WORK", toPerFormWork);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view) {

        updateProfileHeader();
        // The five sections are shown only when the feature is enabled. isRestricted is checked
        // afterwards, so it can hide binding.R again even after this block made it visible.
        if (presenter.isFeatureEnabled()) {
            binding.R.setVisibility(View.VISIBLE);
            binding.X.setVisibility(View.VISIBLE);
            binding.C.setVisibility(View.VISIBLE);
            binding.A.setVisibility(View.VISIBLE);
            binding.S.setVisibility(View.VISIBLE);
        }
        if (presenter.isRestricted()) {
            binding.R.setVisibility(View.GONE);
        }
        // Pull-to-refresh goes through onRefresh, which refetches the dashboard and redraws the
        // header.
        binding.H.setOnRefreshListener(() -> CalsaLorFragment.this.onRefresh());

        // Reuses onPermissionsDenied for its fetch-then-mark-pending behaviour: after the first
        // fetch the pending flag is set, so a later initViews with the same arguments skips this
        // branch.
        if (loading && !isPermissionPending()) onPermissionsDenied();

        setClickListeners();
    }

    private void onRefresh() {
        if (isProgressShowing()) return;
        presenter.fetchDashboard();
        // Name and image come from the presenter, so the header is redrawn on every refresh, not
        // only when the view is created.
        updateProfileHeader();
    }

    @Override
    public boolean isProgressShowing() {
        // True only when binding.H exists and isRefreshing returns false; onRefresh returns early
        // whenever this is true.
        return binding.H != null && !binding.H.isRefreshing();
    }

    @Override
    public void showDashboard(CalsaLorModel model) {

        int totalUser = model.getCalsaLor().getStudents();
        int signedUpStudents = model.getCalsaLor().getSignedUpStudents();

        binding.P.setText(DateUtils2.formatNumber(model.getCalsaLor().getBatches()));
        binding.d0.setText(DateUtils2.formatNumber(model.getCalsaLor().getStudents()));
        binding.V.setText(DateUtils2.formatNumber(model.getCalsaLor().getSignedUpStudents()));

        // Cast to double before dividing so the division is not integer division. For example, 45
        // signed up of 60 students gives 75.0, shown as 75. With 0 of 0 the result is NaN, which
        // the int cast turns into 0.
        double percent = (double) signedUpStudents / totalUser * 100.0;
        binding.W.setText(getString(R.string.label_students_on_app, (int) (percent)));
        binding.I.setText(DateUtils2.formatNumber(model.getCalsaLor().getAttendances()));
        binding.c0.setText(DateUtils2.formatNumber(model.getCalsaLor().getClasses()));
        binding.b0.setText(DateUtils2.formatNumber(model.getCalsaLor().getTests()));
        binding.Z.setText(DateUtils2.formatNumber(model.getCalsaLor().getSms()));

        // Total and last-month coins arrive as strings and are parsed with Long.parseLong, which
        // throws NumberFormatException if a value is not a plain integer.
        binding.Q.setText(DateUtils2.formatNumber(Long.parseLong(model.getCalsaLor().getTotalCoins())));
        binding.M.setText(DateUtils2.formatNumber(Long.parseLong(model.getCalsaLor().getLastMonthCoins())));
        // The long cast drops any fractional part of the projected coins before formatting.
        binding.U.setText(DateUtils2.formatNumber((long) (model.getCalsaLor().getProjectedCoins())));
        // A trend of exactly 1 shows the green up arrow; any other value shows the red down arrow.
        if (model.getCalsaLor().getProjectedTrend() == 1) {
            ViewUtils.setDrawables(binding.y, null, Logger2.getDrawable(R.drawable.ic_arrow_up_green, getActivity()));
        } else {
            ViewUtils.setDrawables(binding.y, null, Logger2.getDrawable(R.drawable.ic_arrow_down_red, getActivity()));
        }

        // 0 hides binding.A. Any other value shows it and fills in the live video credit left.
        if (model.getCalsaLor().getIsLiveClassEnabled() == 0) {
            binding.A.setVisibility(View.GONE);
        } else {
            binding.A.setVisibility(View.VISIBLE);
            binding.N.setText(getString(R.string.label_xs_left, model.getCalsaLor().getLiveVideoCreditLeft()));
        }

        // SMS left is the total minus the used count; for example, 500 total and 120 used shows
        // 380.
        String smsLeft = getString(R.string.label_xd_left, model.getCalsaLor().getTotalSMS() - model.getCalsaLor().getSms());
        binding.Y.setText(smsLeft);

        // Recharge taps are wired only when both flags are set; otherwise this method attaches no
        // click listener to binding.C or binding.A.
        if (presenter.isSmsRechargeEnabled() && presenter.isFeatureEnabled()) {
            binding.C.setOnClickListener(CalsaLorFragment.this::openSmsRecharge);
            binding.A.setOnClickListener(CalsaLorFragment.this::openLiveSmsRecharge);
        }
    }


    @Override
    public void onPermissionsDenied() {
        presenter.fetchDashboard();
        // Marks the permission flow pending so the check in initViews does not fetch a second
        // time.
        setPermissionPending(true);
    }

    @Override
    public void dismissProgress() {
        binding.H.setRefreshing(false);
    }

    private void onPagerSelected(String from, String to) {
        if (from.equals(getString(R.string.view_pager_home_dashboard))) {

        }
    }

    @Override
    public void showProgress() {
        binding.H.setRefreshing(true);
    }

    public void openUserProfile() {
        startActivity(new Intent(getActivity(), UserProfileActivity.class));
    }


    public final void updateProfileHeader() {
        ViewUtils.loadProfileImage(binding.v, presenter.getProfileImageUrl(), presenter.getUserName());
        binding.O.setText(presenter.getUserName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both recharge launches share 9098, so a successful return from either one refreshes the
        // counts.
        if (requestCode == 9098 && resultCode == Activity.RESULT_OK) {
            presenter.fetchDashboard();
        }
    }

    private void openSmsRecharge(View view) {
        // The boolean "live" extra is the only difference between this launch and
        // openLiveSmsRecharge.
        startActivityForResult(new Intent(getContext(), SmsRechargeActivity.class).putExtra("live", false),
                9098);
    }

    private void openLiveSmsRecharge(View view) {
        startActivityForResult(new Intent(getContext(), SmsRechargeActivity.class).putExtra("live", true),
                9098);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments can be absent, in which case loading keeps its default of false.
        if (getArguments() != null)
            loading = getArguments().getBoolean("TO_PERFORM_API_WORK", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCalsaLorBinding.inflate(inflater, container, false);
        // The binding must exist before setupPresenter, because attaching the view can lead the
        // presenter to call back into methods that use it.
        setupPresenter(binding.getRoot());
        return binding.getRoot();
    }

    public final void setupPresenter(View view) {
        // Injection must run before attachView, or presenter is still null.
        getPermissionComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        // Injection happens in onCreateView, so if that never ran, presenter is still null here.
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }


    public final void setClickListeners() {
        // binding.S and binding.v both open the same profile screen.
        binding.S.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile();
            }
        });

        binding.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile();
            }
        });
    }

    public void registerPagerListener() {
        try {
            ((HomeActivity) getActivity()).setSearchListener(CalsaLorFragment.this::onPagerSelected);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }
}
