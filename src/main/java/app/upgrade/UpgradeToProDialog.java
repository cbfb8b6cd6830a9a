/*
 * Upgrade dialog. It reads a JSON description from the injected DataManager and fills its banner,
 * title, description and two buttons from it; the main button opens the deeplink that description
 * carries. Injection runs in onCreate through the application's Injector, so userPrefs is set
 * before onStart reads it. onCreateView builds the binding before onStart fills it in.
 */
package app.upgrade;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import co.classplus.app.ClassplusApplication;
import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import co.classplus.app.data.model.login_signup_otp.UpgradeToProModel;
import co.thor.irjez.R;

import javax.inject.Inject;

import co.classplus.app.di.Injector;
import data.DataManager;
import app.databinding.UpgradeDialogBinding;
import json.JsonMapper;
import resources.ResourceUtils;

import app.util.DeeplinkNavigator;
import app.util.ImageLoader;

public class UpgradeToProDialog extends DialogFragment {
    public static final String TAG = UpgradeToProDialog.class.getSimpleName();
    public UpgradeDialogBinding binding;
    @Inject
    public DataManager userPrefs;
    /**
     * Set in onStart from the stored model's CTA; it stays null when there is no CTA.
     */
    public DeeplinkModel deeplink;

    private void captureHeight(int[] imgHeight) {
        imgHeight[0] = binding.layoutBanner.getHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * With a null deeplink the dialog just closes; otherwise the link is opened and the dialog
     * stays up.
     */
    public final void openDeeplink(DeeplinkModel deeplink) {
        if (deeplink != null) {
            DeeplinkNavigator.Companion.open(requireContext(), deeplink, null);
        } else {
            dismiss();
        }
    }

    /**
     * The host activity's application must be the app's application class, or this cast fails.
     */
    public Injector buildComponent() {
        return ((ClassplusApplication) requireActivity().getApplication()).getInjector();
    }


    public void onCtaClicked() {
        openDeeplink(deeplink);
    }

    public void dismissDialog() {
        dismiss();
    }

    public final void bindClickListeners() {

        binding.btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dismissDialog();
            }
        });

        binding.btnCta.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                onCtaClicked();
            }
        });
    }

    public void injectDependencies() {
        Injector component = buildComponent();
        component.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        binding = UpgradeDialogBinding.inflate(inflater, container, false);
        // Clears the window background so only the layout's own background is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindClickListeners();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            int[] imgHeight = new int[1];
            binding.layoutBanner.post(() -> captureHeight(imgHeight));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on every start, so the content is read from preferences again each time the dialog
     * becomes visible. A null value, or the literal text "null", leaves the layout's defaults.
     * Each image or text is replaced only when the model's value is non-empty, and the bundled
     * drawable is passed to ImageLoader along with the banner URL.
     */
    @Override
    public void onStart() {
        super.onStart();
        String upgradeJson = userPrefs.getUpgradeJson();
        if (upgradeJson != null && !upgradeJson.contentEquals("null")) {
            JsonMapper mapper = new JsonMapper();
            UpgradeToProModel upgradeToProModel = mapper.fromJson(upgradeJson, UpgradeToProModel.class);

            if (!TextUtils.isEmpty(upgradeToProModel.getImageUrl())) {
                ImageLoader.load(binding.ivBanner, upgradeToProModel.getImageUrl(), ResourceUtils.getDrawable(requireContext(), R.drawable.tutor_premium));
            }

            if (!TextUtils.isEmpty(upgradeToProModel.getTitle())) {
                binding.tvTitle.setText(upgradeToProModel.getTitle());
            }

            if (!TextUtils.isEmpty(upgradeToProModel.getDescription())) {
                binding.tvDescription.setText(upgradeToProModel.getDescription());
            }

            if (upgradeToProModel.getCta() != null) {

                if (!TextUtils.isEmpty(upgradeToProModel.getCta().getTitle())) {
                    binding.btnCta.setText(upgradeToProModel.getCta().getTitle());
                }

                if (!TextUtils.isEmpty(upgradeToProModel.getCta().getCancel())) {
                    binding.btnCancel.setText(upgradeToProModel.getCta().getCancel());
                }

                // Assigned even when the link is null, and in that case the main button dismisses
                // the dialog.
                deeplink = upgradeToProModel.getCta().getDeepLink();
            }

        }
    }
}
