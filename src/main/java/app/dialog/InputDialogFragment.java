/*
 * Builds a text input dialog with a heading, an optional hint and pre-filled text, and two
 * labelled option buttons whose clicks hand the typed text to a TextInputListener. newInstance
 * packs the settings into the fragment arguments. onCreateView then inflates the layout and calls
 * initArguments, which reads the settings back, looks up the views and fills them through
 * populateViews. Neither button dismisses the dialog here, so the listener or the caller decides
 * when it closes. onResume widens the window to the full screen width each time the dialog
 * resumes.
 */
package app.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import co.thor.irjez.R;

import widget.EditTextUtils;

import listeners.TextInputListener;

public class InputDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = InputDialogFragment.class.getSimpleName();
    public View rootView;
    public TextInputListener listener;
    public TextView headingView, leftButton, rightButton;
    public EditText inputField;

    public String heading, leftOption, rightOption, inputHint, preFillMessage;
    public boolean multiline;


    /**
     * The settings travel in the arguments bundle rather than in plain fields, so the fragment
     * system keeps them when the fragment is recreated.
     */
    public static InputDialogFragment newInstance(String dialogHeading, String leftOption, String rightOption,
                                                  String inputHint, boolean multiline, String preFillMessage) {
        Bundle args = new Bundle();
        args.putString("DIALOG_HEADING", dialogHeading);
        args.putString("LEFT_OPTION", leftOption);
        args.putString("RIGHT_OPTION", rightOption);
        args.putString("INPUT_HINT", inputHint);
        args.putBoolean("ACCEPT_MULTILINE", multiline);
        args.putString("PRE_FILL_MESSAGE", preFillMessage);
        InputDialogFragment fragment = new InputDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on initArguments having already looked up the views. An empty or null hint leaves the
     * layout's own hint in place.
     */
    public final void populateViews() {
        if (!TextUtils.isEmpty(inputHint))
            inputField.setHint(inputHint);

        leftButton.setText(leftOption);
        rightButton.setText(rightOption);
        headingView.setText(heading);
        // When multiline is true, the field keeps whatever line limit and input type the layout
        // and EditTextUtils gave it.
        if (!multiline) {
            // Single-line input
            inputField.setMaxLines(1);
            // Text class with the capitalise-sentences flag; the one-line
            // limit comes from setMaxLines above.
            inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }
        // A null pre-fill leaves the current text alone rather than clearing it.
        if (preFillMessage != null)
            inputField.setText(preFillMessage);
    }

    public void setListener(TextInputListener inputDialogListener) {
        this.listener = inputDialogListener;
    }

    /**
     * Calls populateViews at once, so this must only be used after onCreateView, when inputField
     * and the other views exist. Besides the new text, it also reapplies the heading, labels and
     * hint.
     */
    public void setPreFillMessage(String prefillMessage) {
        this.preFillMessage = prefillMessage;
        populateViews();
    }

    public final void initArguments() {
        // The keys must match the ones written in newInstance. A missing string comes back null,
        // and a missing flag comes back false, which selects the single-line setup.
        heading = getArguments().getString("DIALOG_HEADING");
        leftOption = getArguments().getString("LEFT_OPTION");
        rightOption = getArguments().getString("RIGHT_OPTION");
        inputHint = getArguments().getString("INPUT_HINT");
        multiline = getArguments().getBoolean("ACCEPT_MULTILINE");
        preFillMessage = getArguments().getString("PRE_FILL_MESSAGE");
        EditText editText = rootView.findViewById(R.id.et_input);
        EditTextUtils.setupEditText(editText, false);
        inputField = editText;
        headingView = rootView.findViewById(R.id.tv_heading);
        leftButton = rootView.findViewById(R.id.b_option_left);
        leftButton.setOnClickListener(this);
        rightButton = rootView.findViewById(R.id.b_option_right);
        rightButton.setOnClickListener(this);
        populateViews();
    }

    @Override
    public void onClick(View view) {
        // Each button passes the field's current text, turned into a String, to its own listener
        // method. With no listener set, a click does nothing.
        if (view.getId() == leftButton.getId()) {
            if (listener != null)
                listener.onLeftOptionClicked(String.valueOf(inputField.getText()));
        } else if (view.getId() == rightButton.getId()) {
            if (listener != null)
                listener.onRightOptionClicked(String.valueOf(inputField.getText()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_fragment_input, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        initArguments();
        return rootView;
    }


    @Override
    public void onResume() {
        // Runs on every resume, so full screen width and content-wrapping height are reapplied
        // whenever the dialog comes back to the foreground.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        super.onResume();
    }
}
