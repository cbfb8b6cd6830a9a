/*
 * Shows a message dialog with an optional detail line and two labelled buttons, and reports which
 * button was pressed to a MessageDialogListener. newInstance stores the texts in the fragment
 * arguments. onCreateView then inflates the layout and calls populateViews, which reads the
 * arguments, looks up the views and fills them. Clicks do not dismiss the dialog here, so closing
 * it is left to the listener or the caller. onResume stretches the window to full width.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import co.thor.irjez.R;

import app.listeners.MessageDialogListener;

public class MessageDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = MessageDialogFragment.class.getSimpleName();
    public View rootView;
    public String leftOption, rightOption, message, detail;
    public TextView messageView, detailView;
    public Button leftButton, rightButton;
    public MessageDialogListener listener;

    /**
     * The texts travel in the arguments bundle, so they are read again if the fragment is
     * recreated.
     */
    public static MessageDialogFragment newInstance(String leftOption, String rightOption, String message, String detail) {
        Bundle args = new Bundle();
        args.putString("LEFT_OPTION", leftOption);
        args.putString("RIGHT_OPTION", rightOption);
        args.putString("DIALOG_MESSAGE", message);
        args.putString("DETAIL_MESSAGE", detail);
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(MessageDialogListener messageListener) {
        this.listener = messageListener;
    }

    /**
     * Rereads the arguments on every call and needs rootView from onCreateView. It is the only
     * place where the views and click handlers are bound.
     */
    public final void populateViews() {
        leftOption = getArguments().getString("LEFT_OPTION");
        rightOption = getArguments().getString("RIGHT_OPTION");
        message = getArguments().getString("DIALOG_MESSAGE");
        detail = getArguments().getString("DETAIL_MESSAGE");

        messageView = rootView.findViewById(R.id.tv_message);
        detailView = rootView.findViewById(R.id.tv_detail);
        leftButton = rootView.findViewById(R.id.b_option_left);
        leftButton.setOnClickListener(this);
        rightButton = rootView.findViewById(R.id.b_option_right);
        rightButton.setOnClickListener(this);
        messageView.setText(message);
        // A null or empty detail hides its view so that it takes no space. The message view is
        // shown in either case.
        if (TextUtils.isEmpty(detail))
            detailView.setVisibility(View.GONE);
        else {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(detail);
        }
        leftButton.setText(leftOption);
        rightButton.setText(rightOption);
    }


    @Override
    public void onClick(View view) {
        // Buttons are told apart by comparing ids. With no listener set, a click does nothing.
        if (view.getId() == leftButton.getId()) {
            if (listener != null)
                listener.onLeftOptionClicked();
        } else if (view.getId() == rightButton.getId()) {
            if (listener != null)
                listener.onRightOptionClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_fragment_message, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        populateViews();
        return rootView;
    }

    @Override
    public void onResume() {
        // Reapplied on each resume: the dialog fills the screen width, and its height wraps the
        // content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        super.onResume();
    }
}
