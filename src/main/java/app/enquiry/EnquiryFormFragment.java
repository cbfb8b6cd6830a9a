/*
 * Android fragment that collects an enquiry's name, phone, subject, source, follow-up type and
 * date, status, assigned lead and notes, then hands a newly built Enquiry to the hosting context,
 * which must implement OnEnquirySaveListener. onCreateView inflates the binding and reads the
 * arguments, and that step also injects the presenter. initViews then creates two calendars,
 * builds the spinners, fills the form from the arguments or an existing enquiry, and wires the
 * click listeners, in that order. Clicks on the text fields open spinners, the date and time
 * pickers, the contact picker or the lead picker, and the pickers' results come back through
 * onActivityResult. The done button validates the fields in a fixed order and only then calls
 * saveEnquiry, which reads the views and both calendars.
 */
package app.enquiry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.databinding.FragmentEnquiryDetailsBinding;
import app.dialog.DatePickerDialogFragment;
import app.dialog.InputDialogFragment;
import app.dialog.TimePickerDialogFragment;
import app.ui.permission.PermissionFragment;
import app.util.DateUtils2;
import app.util.DateUtils3;
import co.classplus.app.data.model.base.NameId;
import co.classplus.app.data.model.contact.ContactModel;
import co.classplus.app.data.model.enquiry.Enquiry;
import co.classplus.app.data.model.enquiry.EnquiryFollowup;
import co.classplus.app.data.model.enquiry.EnquiryStatus;
import co.classplus.app.ui.base.Selectable;
import co.classplus.app.ui.common.pickcontact.PickContactActivity;
import co.classplus.app.ui.tutor.enquiry.create.AssignLeadActivity;
import co.thor.irjez.R;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import nc.DatePickerCallback;
import listeners.TextInputListener;
import listeners.TimePickerListener;

import resources.ResourceUtils;

import app.presenter.EnquiryPresenter;
import app.presenter.EnquiryView;

/**
 * Clicks from every view wired in setClickListeners arrive in onClick and are routed there by view
 * id.
 */
public class EnquiryFormFragment extends PermissionFragment implements View.OnClickListener{

    public static final String TAG = EnquiryFormFragment.class.getSimpleName();

    /**
     * Inflated in onCreateView, and every other method reaches the views through it, so none of
     * them may run before that.
     */
    public FragmentEnquiryDetailsBinding binding;

    @Inject
    public EnquiryPresenter<EnquiryView> enquiryPresenter;

    /**
     * Enquiry passed in the arguments, or null when the form creates a new one; when present it
     * fills the form, locks the phone field and hides the SMS option.
     */
    public Enquiry enquiry;
    /**
     * Person the enquiry is assigned to; validateAndSave refuses to save while it is null, and
     * saveEnquiry copies its id and name.
     */
    public Selectable assignedLead;
    /**
     * When true, the follow-up type and date views are shown and must be filled before saving;
     * when false, they are hidden and any stored status is preselected.
     */
    public boolean showFollowUp;
    /**
     * Read from the arguments in bindEnquiry; false hides the add-lead button.
     */
    public boolean editable = true;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while attached; saveEnquiry
     * calls it without a check.
     */
    public EnquiryFormFragment.OnEnquirySaveListener listener;
    /**
     * Date and time picked through the date picker and then the time picker opened from
     * selectDateText; shown there and saved as the recent follow-up time.
     */
    public Calendar enquiryCalendar;
    /**
     * Date picked through the picker opened from enquiryDateText and shown there; saved as the
     * enquiry's creation time, and seeded from the stored creation time when an enquiry is being
     * edited.
     */
    public Calendar followUpCalendar;
    /**
     * Kept in a field so bindEnquiry can look up the position of a stored status name.
     */
    public EnquiryStatusAdapter statusAdapter;
    /**
     * Prefix removed from phone numbers before they are shown; replaced from the presenter's user
     * details in initViews when those exist.
     */
    public String countryIso = "";

    /**
     * Puts every parameter into the argument bundle under the keys that readArguments and
     * bindEnquiry read back; name and mobile are applied only when name is non-null, and an
     * enquiry, if given, overrides them.
     */
    public static EnquiryFormFragment newInstance(Enquiry enquiry,
                                                  boolean showFollowUp,
                                                  String name,
                                                  String mobile,
                                                  boolean isEditable) {
        EnquiryFormFragment enquiryFormFragment = new EnquiryFormFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_enquiry", enquiry);
        args.putBoolean("param_to_show_followup", showFollowUp);
        args.putString("PARAM_NAME", name);
        args.putString("PARAM_MOBILE", mobile);
        args.putBoolean("PARAM_IS_EDITABLE", isEditable);
        enquiryFormFragment.setArguments(args);
        return enquiryFormFragment;
    }

    public EnquiryFormFragment() {

    }

    /**
     * Called before each spinner or picker opens and after each spinner selection, so the keyboard
     * does not stay open over the dropdown or the dialog.
     */
    public final void clearFocusAndHideKeyboard() {
        binding.notesEditText.clearFocus();
        binding.subjectEditText.clearFocus();
        binding.phoneEditText.clearFocus();
        binding.nameEditText.clearFocus();
        hideKeyboard();
    }

    /**
     * Each view registered here is routed by id in onClick, so a view added here needs a matching
     * case there.
     */
    public final void setClickListeners() {
        binding.pickContactImage.setOnClickListener(this);
        binding.selectSourceText.setOnClickListener(this);
        binding.selectFollowUpText.setOnClickListener(this);
        binding.selectEnquiryText.setOnClickListener(this);
        binding.addLeadImage.setOnClickListener(this);
        binding.enquiryDateText.setOnClickListener(this);
        binding.selectDateText.setOnClickListener(this);
        binding.doneButton.setOnClickListener(this);
    }

    /**
     * Runs from onCreateView, before initViews fills the views; the view parameter is not read.
     */
    public final void readArguments(View view) {

        showFollowUp = getArguments().getBoolean("param_to_show_followup");

        enquiry = getArguments().getParcelable("param_enquiry");
        // A lead is rebuilt only when both its id and its name are stored, so an existing enquiry
        // passes the lead check in validateAndSave without the lead being picked again.
        if (enquiry != null && enquiry.getAssignedLead() != null && enquiry.getAssignedLeadName() != null) {
            NameId nameId = new NameId();
            // The stored lead id is a string, and a non-numeric value makes parseInt throw
            // NumberFormatException.
            nameId.setId(Integer.parseInt(enquiry.getAssignedLead()));
            nameId.setName(enquiry.getAssignedLeadName());
            assignedLead = nameId;
        }
        // The presenter field is set only by this injection, so initViews and the time check in
        // showTimePicker rely on this having run first.
        getPermissionComponent().inject(this);
    }

    /**
     * Builds the three spinners; each writes its choice into a text view, and saveEnquiry later
     * reads those texts or the spinners' selected items.
     */
    public final void setupSpinners() {

        ArrayList<String> source = getSourceOptions(getContext());
        ArrayAdapter sourceAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, source);
        binding.sourceSpinner.setAdapter(sourceAdapter);
        binding.sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                clearFocusAndHideKeyboard();
                // Position 0 is the prompt entry and clears the source, while the last position
                // asks for free text instead. With the seven options from getSourceOptions, index
                // 6 opens the dialog and indexes 1 to 5 copy their own label.
                if (i == 0) {
                    binding.selectSourceText.setText("");
                } else if (i == source.size() - 1) {
                    showSourceInputDialog();
                }  else {
                    binding.selectSourceText.setText(source.get(i));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayList<EnquiryFollowup> enquiryFollowups = EnquiryFollowup.getEnquiryFollowups(getContext());
        // A prompt entry is inserted at index 0, which moves the real follow-up types to start at
        // 1; validateAndSave treats position 0 as nothing chosen.
        enquiryFollowups.add(0, new EnquiryFollowup(getString(R.string.select), getString(R.string.fragment_enquiry_details_tv_select_follow_up_text), R.drawable.ic_chevron_down));
        FollowupAdapter followupAdapter = new FollowupAdapter(getActivity(), enquiryFollowups);

        binding.followupTypeSpinner.setAdapter(followupAdapter);
        binding.followupTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the prompt leaves the text as it was instead of clearing it.
                if (i != 0) {
                    binding.selectFollowUpText.setText(enquiryFollowups.get(i).getItemName());
                }
                clearFocusAndHideKeyboard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayList<EnquiryStatus> enquiryStatuses = EnquiryStatus.getEnquiryStatuses(getContext());
        statusAdapter = new EnquiryStatusAdapter(getActivity(), enquiryStatuses);
        binding.enquiryStatusSpinner.setAdapter(statusAdapter);
        binding.enquiryStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The status list has no prompt entry, so every position, including the first, is
                // written into the text.
                binding.selectEnquiryText.setText(enquiryStatuses.get(i).getItemName());
                clearFocusAndHideKeyboard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Lets the user type a source that is not in the list; the typed text goes only into
     * selectSourceText, which saveEnquiry reads.
     */
    public final void showSourceInputDialog() {
        InputDialogFragment inputDialogFragment = InputDialogFragment.newInstance(getString(R.string.enter_source),
                getString(R.string.cancel),
                getString(R.string.done), getString(R.string.enter_your_message), false, null);

        inputDialogFragment.setListener(new TextInputListener() {
            @Override
            public void onCancel(String dialogTag) {
                inputDialogFragment.dismiss();
            }

            @Override
            public void onDone(String etText) {
                // Empty input keeps the dialog open and shows a toast, so a blank source cannot be
                // entered this way.
                if (TextUtils.isEmpty(etText)) {
                    showToast(getString(R.string.empty_source_entered));
                } else {
                    hideKeyboard();
                    binding.selectSourceText.setText(etText);
                    inputDialogFragment.dismiss();
                }
            }
        });
        inputDialogFragment.show(getChildFragmentManager(), InputDialogFragment.TAG);
    }

    /**
     * Second step after showEnquiryDatePicker; the dialog opens at enquiryCalendar's current hour
     * and minute.
     */
    public final void showTimePicker() {
        final TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
        timePickerDialogFragment.setTime(enquiryCalendar.get(Calendar.HOUR_OF_DAY),
                enquiryCalendar.get(Calendar.MINUTE), false);
        timePickerDialogFragment.setListener(new TimePickerListener() {
            @Override
            public void onTimeSet(int hour, int minute) {
                // The presenter judges the time against the date already set in enquiryCalendar. A
                // rejected time shows a toast and reopens this picker, and the calendar's hour and
                // minute stay unchanged until an accepted time is set.
                if (enquiryPresenter.isTimeInvalid(enquiryCalendar, hour, minute)) {
                    showToast(getString(R.string.enquiry_time_validation_msg));
                    showTimePicker();
                } else {
                    enquiryCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    enquiryCalendar.set(Calendar.MINUTE, minute);
                    // The text is refreshed only here, after the time is accepted; the date part
                    // was already written into enquiryCalendar by the date picker.
                    binding.selectDateText.setText(DateUtils3.Companion.formatMillisSeparatedDateTime(enquiryCalendar.getTime().getTime()));
                }
            }
        });
        timePickerDialogFragment.show(getChildFragmentManager(), TimePickerDialogFragment.TAG);
    }

    /**
     * The month is zero-based, as in Calendar, and is passed straight through from the date
     * picker; the hour and minute already in followUpCalendar are kept.
     */
    private void updateFollowUpDate(int year, int month, int dayOfMonth) {
        followUpCalendar.set(Calendar.YEAR, year);
        followUpCalendar.set(Calendar.MONTH, month);
        followUpCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateFollowUpDateText();
    }

    /**
     * enquiryDateText shows followUpCalendar in the shared date pattern.
     */
    public final void updateFollowUpDateText() {
        binding.enquiryDateText.setText(DateUtils2.formatDate(followUpCalendar.getTime(), DateUtils3.DATE_FORMAT));
    }

    @Override
    public void initViews(View view) {
        // Both calendars start at the current moment, so a picker the user never touches still
        // gives the current date and time when saving.
        enquiryCalendar = Calendar.getInstance();
        followUpCalendar = Calendar.getInstance();
        binding.enquiryDateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);
        binding.selectDateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calendar, 0);
        binding.selectSourceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_gray, 0);
        binding.selectFollowUpText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_gray, 0);
        binding.selectEnquiryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_gray, 0);

        // getUserDetails is called twice, once for the null check and once to read the country
        // ISO.
        if(enquiryPresenter.getUserDetails() != null){
            countryIso = enquiryPresenter.getUserDetails().getCountryISO();
        }
        // Order matters here. The spinners and statusAdapter must exist before bindEnquiry selects
        // a stored status, and countryIso must already be set before bindEnquiry strips phone
        // prefixes.
        setupSpinners();
        bindEnquiry();
        setClickListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 671 is the request code that pickContact uses; only the first selected contact's mobile
        // number is taken.
        if (requestCode == 671 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("param_selected_contacts") && data.getParcelableArrayListExtra("param_selected_contacts").size() > 0) {
                // If countryIso is two characters long, a 12-character number that starts with it
                // keeps its last ten characters, and so does a 13-character number that starts
                // with '+' plus countryIso; a number of any other length is shown unchanged.
                String mobileNo = data.<ContactModel>getParcelableArrayListExtra("param_selected_contacts").get(0).getMobile();

                // Strip the country code prefix from the number
                if(mobileNo.startsWith(countryIso) && mobileNo.length() == 12) {
                    mobileNo = mobileNo.substring(2,12);
                } else if(mobileNo.startsWith("+" + countryIso) && mobileNo.length() == 13) {
                    mobileNo = mobileNo.substring(3,13);
                }

                binding.phoneEditText.setText(mobileNo);
            }
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK ) {
            // A returned item replaces the lead and its label; a result without one keeps any
            // earlier lead and shows a warning only when no lead is set.
            if (data.hasExtra("param_selected_item") && data.getParcelableExtra("param_selected_item") != null) {
                assignedLead = (Selectable) data.getParcelableExtra("param_selected_item");
                binding.leadNameText.setText(getString(R.string.to) + assignedLead.getItemName());
            } else if (assignedLead == null) {
                showMessage(getString(R.string.select_person_to_assign_lead));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the save listener; any other context fails at attach time with a
        // RuntimeException.
        if (context instanceof OnEnquirySaveListener) {
            listener = (OnEnquirySaveListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pick_contact:
                pickContact();
                break;
            case R.id.iv_add_lead:
                openAssignLead();
                break;
            case R.id.tv_select_source:
                openSourceSpinner();
                break;
            case R.id.tv_select_follow_up:
                openFollowUpSpinner();
                break;
            case R.id.tv_select_enquiry:
                openStatusSpinner();
                break;
            case R.id.tv_enquiry_date:
                showFollowUpDatePicker();
                break;
            case R.id.tv_select_date:
                showEnquiryDatePicker();
                break;
            case R.id.b_done:
                validateAndSave();
                break;
            default:break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEnquiryDetailsBinding.inflate(inflater, container, false);
        // Arguments are read, and the presenter is injected, as soon as the binding exists.
        readArguments(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null, so saveEnquiry must not run from then on.
        listener = null;
    }

    /**
     * Sends the current lead, which may be null, and a type value of 1 to the lead picker; the
     * choice comes back to onActivityResult under code 123.
     */
    public void openAssignLead() {
        Intent intent = new Intent(getActivity(), AssignLeadActivity.class);
        intent.putExtra("param_selected_item", assignedLead);
        intent.putExtra("PARAM_TYPE", 1);
        startActivityForResult(intent, 123);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own message: lead, name,
     * phone, and then, only when showFollowUp is set, a follow-up type other than the prompt and a
     * non-empty follow-up date and time. For example, with a lead and a name but an empty phone,
     * only the mobile hint is shown and nothing is saved.
     */
    public void validateAndSave() {
        if (assignedLead != null) {
            if (!TextUtils.isEmpty(binding.nameEditText.getText())) {
                if (!TextUtils.isEmpty(binding.phoneEditText.getText())) {
                    if (showFollowUp) {
                        if (binding.followupTypeSpinner.getSelectedItemPosition() != 0) {
                            if (!TextUtils.isEmpty(binding.selectDateText.getText())) {
                                saveEnquiry();
                            } else {
                                showMessage(getString(R.string.select_followup_date));
                            }
                        } else {
                            showMessage(getString(R.string.select_followup_type));
                        }
                    } else {
                        saveEnquiry();
                    }
                } else {
                    showMessage(getString(R.string.enter_mobile_hint));
                }
            } else {
                showMessage(getString(R.string.enter_name_msg));
            }
        } else {
            showMessage(getString(R.string.select_person_to_assign_lead));
        }
    }

    /**
     * The result arrives in onActivityResult under code 671.
     */
    public void pickContact() {
        Intent intent = new Intent(getActivity(), PickContactActivity.class);
        startActivityForResult(intent, 671);
    }

    /**
     * Picks the date part of enquiryCalendar, limited to today or later, and then moves on to
     * showTimePicker for the time.
     */
    public void showEnquiryDatePicker() {
        clearFocusAndHideKeyboard();
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setDate(enquiryCalendar.get(Calendar.YEAR), enquiryCalendar.get(Calendar.MONTH), enquiryCalendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is taken from the current moment each time the picker opens.
        datePickerDialogFragment.setMinDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialogFragment.setListener(new DatePickerCallback() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                enquiryCalendar.set(Calendar.YEAR, year);
                enquiryCalendar.set(Calendar.MONTH, month);
                enquiryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The date is written before the time is chosen, so if the time is rejected,
                // enquiryCalendar keeps the new date with its earlier time.
                showTimePicker();
            }
        });
        datePickerDialogFragment.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Picks followUpCalendar's date, which saveEnquiry stores as the creation time; any past date
     * up to now is allowed, but no future date.
     */
    public void showFollowUpDatePicker() {
        clearFocusAndHideKeyboard();
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setDate(followUpCalendar.get(Calendar.YEAR), followUpCalendar.get(Calendar.MONTH), followUpCalendar.get(Calendar.DAY_OF_MONTH));
        // Zero milliseconds is the start of the epoch, so the only limit on the picker is the
        // maximum set below.
        datePickerDialogFragment.setMinDate(0L);

        datePickerDialogFragment.setMaxDate(System.currentTimeMillis());
        datePickerDialogFragment.setListener((year, month, dayOfMonth) -> updateFollowUpDate(year, month, dayOfMonth));
        datePickerDialogFragment.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * The spinner's dropdown opens from a click on its text view, so the text view acts as the
     * control the user taps.
     */
    public void openStatusSpinner() {
        clearFocusAndHideKeyboard();
        binding.enquiryStatusSpinner.performClick();
    }

    public void openFollowUpSpinner() {
        clearFocusAndHideKeyboard();
        binding.followupTypeSpinner.performClick();
    }

    public void openSourceSpinner() {
        clearFocusAndHideKeyboard();
        binding.sourceSpinner.performClick();
    }

    /**
     * Fills the form in two layers: first the name and mobile from the arguments, and then, if an
     * enquiry exists, its values overwrite them.
     */
    public final void bindEnquiry() {
        editable = getArguments().getBoolean("PARAM_IS_EDITABLE");

        if(!editable){
            binding.addLeadImage.setVisibility(View.GONE);
        }

        // The mobile from the arguments is applied only when a name was also given.
        if (getArguments().getString("PARAM_NAME") != null) {
            binding.nameEditText.setText(getArguments().getString("PARAM_NAME", ""));

            String paramMobileNo = getArguments().getString("PARAM_MOBILE", "");

            // Strip the country code prefix from the number
            if(paramMobileNo.startsWith(countryIso) && paramMobileNo.length() == 12) {
                paramMobileNo = paramMobileNo.substring(2,12);
            } else if(paramMobileNo.startsWith("+" + countryIso) && paramMobileNo.length() == 13) {
                paramMobileNo = paramMobileNo.substring(3,13);
            }

            binding.phoneEditText.setText(paramMobileNo);
        }

        // The status views are visible in both branches; only the follow-up type and date views
        // change.
        if (showFollowUp) {
            binding.selectFollowupTypeText.setVisibility(View.VISIBLE);
            binding.followupTypeSpinner.setVisibility(View.VISIBLE);

            binding.selectFollowupDateText.setVisibility(View.VISIBLE);
            binding.selectDateText.setVisibility(View.VISIBLE);

            binding.selectEnquiryStatusText.setVisibility(View.VISIBLE);
            binding.enquiryStatusSpinner.setVisibility(View.VISIBLE);
            binding.selectEnquiryText.setVisibility(View.VISIBLE);
            binding.selectFollowUpText.setVisibility(View.VISIBLE);
        } else {
            binding.selectFollowupTypeText.setVisibility(View.GONE);
            binding.selectFollowUpText.setVisibility(View.GONE);
            binding.followupTypeSpinner.setVisibility(View.GONE);

            binding.selectFollowupDateText.setVisibility(View.GONE);
            binding.selectDateText.setVisibility(View.GONE);

            binding.selectEnquiryStatusText.setVisibility(View.VISIBLE);
            binding.selectEnquiryText.setVisibility(View.VISIBLE);
            binding.enquiryStatusSpinner.setVisibility(View.VISIBLE);
            // The stored status is preselected only when follow-ups are hidden. statusAdapter is
            // set by setupSpinners, which initViews runs first, and the lookup goes by display
            // name.
            if (statusAdapter != null && enquiry != null && !TextUtils.isEmpty(enquiry.getStatus())) {
                EnquiryStatus enquiryStatus = EnquiryStatus.valueOfStatusName(enquiry.getStatus(), getContext());
                binding.enquiryStatusSpinner.setSelection(statusAdapter.getPosition(enquiryStatus.getName()));
            }
        }

        // An existing enquiry overwrites whatever name and phone the arguments set, and its mobile
        // is stripped of the country prefix in the same way.
        if (enquiry != null) {
            binding.nameEditText.setText(enquiry.getName() == null ? "" : enquiry.getName());

            String paramMobileNo = enquiry.getMobile() == null ? "" : enquiry.getMobile();

            // Strip the country code prefix from the number
            if(paramMobileNo.startsWith(countryIso) && paramMobileNo.length() == 12) {
                paramMobileNo = paramMobileNo.substring(2,12);
            } else if(paramMobileNo.startsWith("+" + countryIso) && paramMobileNo.length() == 13) {
                paramMobileNo = paramMobileNo.substring(3,13);
            }

            binding.phoneEditText.setText(paramMobileNo);
            binding.subjectEditText.setText(enquiry.getSubject() == null ? "" : enquiry.getSubject());
            // Deferred with post, so the stored source is written after pending view work, such as
            // the source spinner's first selection callback, which clears this text at position 0.
            binding.selectSourceText.post(() -> showSource());
            binding.notesEditText.setText(enquiry.getNotes() == null ? "" : enquiry.getNotes());
            // The phone field is locked for an existing enquiry, and the secondary text colour set
            // below shows that it cannot be edited.
            binding.phoneEditText.setEnabled(false);

            if (!TextUtils.isEmpty(enquiry.getAssignedLeadName())) {
                binding.leadNameText.setText(getString(R.string.to) + enquiry.getAssignedLeadName());
            }
            binding.phoneEditText.setTextColor(ResourceUtils.getColor(getActivity(), R.color.colorSecondaryText));
            binding.sendSmsText.setVisibility(View.GONE);
            binding.sendSmsCheckBox.setVisibility(View.GONE);
            // The creation time is parsed with a literal-Z pattern and loaded into
            // followUpCalendar, so saving again keeps it unless the user picks a new date.
            followUpCalendar.setTime(DateUtils2.parseDate(enquiry.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            updateFollowUpDateText();
        } else {
            binding.sendSmsText.setVisibility(View.VISIBLE);
            binding.sendSmsCheckBox.setVisibility(View.VISIBLE);
            updateFollowUpDateText();
        }
    }

    /**
     * Falls back to the prompt label when no source is stored; it is posted only from the branch
     * where enquiry is non-null.
     */
    private void showSource() {
        binding.selectSourceText.setText(enquiry.getSource() == null ? getString(R.string.select_source) : enquiry.getSource());
    }

    /**
     * Implemented by the host, which onAttach checks; it receives the Enquiry that saveEnquiry
     * builds.
     */
    public interface OnEnquirySaveListener {
        void onEnquirySave(Enquiry enquiry);
    }

    /**
     * Builds a new Enquiry from the views instead of editing the one passed in, so anything the
     * passed-in enquiry held that this form does not read is not copied.
     */
    public final void saveEnquiry() {
        Enquiry enquiry = new Enquiry();
        enquiry.setName(String.valueOf(binding.nameEditText.getText()));
        enquiry.setMobile(String.valueOf(binding.phoneEditText.getText()));
        enquiry.setSubject(String.valueOf(binding.subjectEditText.getText()));
        // assignedLead is non-null here because validateAndSave checks it before calling this
        // method.
        enquiry.setAssignedLead(assignedLead.getItemId());
        enquiry.setAssignedLeadName(assignedLead.getItemName());

        {
            // followUpCalendar, which enquiryDateText shows, is saved as createdAt in an ISO-style
            // pattern with a literal Z; the field is set only when formatting returns a value.
            String followUpDate = DateUtils2.formatDate(followUpCalendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            if (followUpDate != null) {
                enquiry.setCreatedAt(followUpDate);
            }
        }

        // An empty source, as left by the prompt position, is not set at all.
        if (!TextUtils.isEmpty(binding.selectSourceText.getText())) {
            enquiry.setSource(String.valueOf(binding.selectSourceText.getText()));
        }

        // The follow-up type is matched back from the spinner's selected item; when nothing
        // matches, the recent follow-up type is left unset.
        EnquiryFollowup followup = EnquiryFollowup.valueOfFollowupName(String.valueOf(binding.followupTypeSpinner.getSelectedItem()), getContext());
        if (followup != null) {
            enquiry.setRecentFollowUpType(followup.getValue());
        }
        {
            // enquiryCalendar becomes the recent follow-up time in a space-separated pattern; for
            // example, a calendar at 14:05 gives a time part of 14:05:00, with seconds included.
            String enquiryDate = DateUtils3.Companion.formatMillis(enquiryCalendar.getTime().getTime(), "yyyy-MM-dd HH:mm:ss");
            if (enquiryDate != null) {
                enquiry.setRecentFollowUpTime(enquiryDate);
            }
        }
        // The status is looked up by the selected display name; when nothing matches, it stays
        // unset.
        EnquiryStatus status = EnquiryStatus.valueOfStatusName(String.valueOf(binding.enquiryStatusSpinner.getSelectedItem()), getContext());
        if (status != null) {
            enquiry.setStatus(status.getValue());
        }

        if (!TextUtils.isEmpty(binding.notesEditText.getText())) {
            enquiry.setNotes(String.valueOf(binding.notesEditText.getText()));
        }

        // Sent as 1 or 0; the checkbox is still read when it is hidden for an existing enquiry.
        enquiry.setSendSms(binding.sendSmsCheckBox.isChecked() ? 1 : 0);

        // The fragment must still be attached, because onDetach sets the listener to null.
        listener.onEnquirySave(enquiry);
    }

    /**
     * Order matters: index 0 is the prompt and the last entry opens free-text input in the source
     * spinner, so a new option belongs between them.
     */
    public static ArrayList<String> getSourceOptions(Context context) {

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(context.getString(R.string.select_source));
        arrayList.add(context.getString(R.string.justdial));
        arrayList.add(context.getString(R.string.sulekha));
        arrayList.add(context.getString(R.string.hoarding));
        arrayList.add(context.getString(R.string.online_marketing));
        arrayList.add(context.getString(R.string.reference));
        arrayList.add(context.getString(R.string.others));

        return arrayList;
    }
}
