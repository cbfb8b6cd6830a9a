/*
 * Drives a form for creating or editing a homework assignment: topic, notes, start and submission
 * date-times, student selection, attachments, and SMS and late-submission flags. initViews reads
 * the arguments written by create() and sets default calendars. It then builds the three
 * attachment lists with their adapters, the attach bottom sheet and the click listeners, and in
 * edit mode fills the fields from the passed AssignmentDetail. Attachments arrive from picker
 * callbacks, the image editor result or the press-and-hold audio recorder, and are capped at 20
 * across the three lists. Denied permissions come back through handlePermissionResult, which
 * re-enters the same open methods. On submit, validateForm and a past-deadline check gate
 * submitHomework, which hands a new AssignmentDetail to the host activity.
 */
package app.homework

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import co.classplus.app.data.model.homework.AssignmentDetail
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity
import co.classplus.app.utils.picker.PickerUtil
import co.thor.irjez.R
import app.databinding.BottomSheetAttachNewBinding
import app.databinding.BottomSheetDialogBinding
import app.databinding.HomeworkCreateBinding
import app.dialog.DatePickerDialogFragment
import app.dialog.TimePickerDialogFragment
import app.ui.permission.PermissionFragment
import app.util.AppConstants.YesNo
import app.util.AudioFileUtils
import app.util.DateTimeUtils
import app.util.FileUtils
import app.util.PermissionUseCase
import app.util.PermissionUseCase.CameraPermissionUseCase
import app.util.PermissionUseCase.PermissionRequestResult
import app.util.PermissionUseCase.RecordAudioPermissionUseCase
import app.util.PermissionUseCase.StoragePermissionUseCase
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xprep.library.doodling.DoodleActivity
import com.xprep.library.doodling.models.SelectedFile
import app.util.ViewUtils
import widget.EditTextUtils
import filepicker.PhotoPickerBuilder
import filepicker.models.SortingType
import homeworklist.AttachmentAdapter
import java.io.File
import java.util.Calendar
import kotlin.math.max

/**
 * The host context must implement OnAssignmentSaveListener; onAttach throws otherwise.
 */
class HomeworkCreateUpdateFragment : PermissionFragment() {



/**
 * Obtained from the activity's ViewModelProvider, so the batch id set on it is shared with
 * anything else using the same activity-scoped model.
 */
private lateinit var viewModel: HomeworkViewModel
/**
 * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
 * window.
 */
private var _binding: HomeworkCreateBinding? = null
private val binding: HomeworkCreateBinding
    get() = _binding!!
/**
 * Set in onAttach from the host context and cleared in onDestroy; submitHomework is its only
 * caller.
 */
private var listener: OnAssignmentSaveListener? = null
/**
 * Read from the arguments only in edit mode; submitHomework copies its id so the save is treated
 * as an update.
 */
private var assignmentDetail: AssignmentDetail? = null

private var batchCode: String? = null
private var batchId: Int = 0
/**
 * Comes from the arguments, but populateFields overwrites it with the batch total stored on the
 * edited homework.
 */
private var totalStudents: Int = 0
private var isEditMode: Boolean = false

/**
 * Holds the chosen deadline; it is replaced by a fresh Calendar each time the time picker confirms
 * a deadline.
 */
private var submissionCalendar: Calendar? = null
/**
 * Holds the chosen start time, replaced the same way as submissionCalendar when a start time is
 * confirmed.
 */
private var startCalendar: Calendar? = null
/**
 * Supplies both the initial value and the minimum date of the date picker, and the initial value
 * of the time picker.
 */
private var initialCalendar: Calendar? = null

/**
 * Selection model: while this is true, unselectedStudentIds lists exclusions from the whole batch;
 * while false, selectedStudentIds lists the chosen students.
 */
private var allStudentsSelected: Boolean = true
/**
 * Both id lists are replaced wholesale by the selector result or by populateFields, and either may
 * then be null.
 */
private var selectedStudentIds: ArrayList<Int>? = ArrayList()
private var unselectedStudentIds: ArrayList<Int>? = ArrayList()

private lateinit var pickerUtil: PickerUtil

// MediaRecorder and recording state
private var mediaRecorder: MediaRecorder? = null
/**
 * Becomes true only after prepare() and start() succeed, so a failed start leaves ACTION_UP from
 * doing anything.
 */
private var isRecording = false
private var recordingAnimation: LottieAnimationView? = null
/**
 * Taken right after start(); stopRecording uses it for the one-second minimum.
 */
private var recordingStartMillis: Long = 0L
/**
 * Created at start with the output file path, dropped when the recording is too short, otherwise
 * appended to otherAttachments.
 */
private var recordingAttachment: Attachment? = null

// Attachments management
private var photoAttachments: ArrayList<Attachment>? = null
/**
 * The three lists are created in setupRecyclerViews and passed to the adapters, so adding or
 * removing here changes what each adapter shows once it is notified.
 */
private var documentAttachments: ArrayList<Attachment>? = null
private var otherAttachments: ArrayList<Attachment>? = null

private var photoAdapter: AttachmentAdapter? = null
private var documentAdapter: AttachmentAdapter? = null
private var otherAdapter: AttachmentAdapter? = null

private var attachSheet: BottomSheetDialog? = null
/**
 * Incremented for each kept recording, decremented by the remove listeners, and reset from adapter
 * item counts in populateFields; the 20-file checks sum list sizes instead.
 */
private var attachmentCount: Int = 0
/**
 * Set to true once populateFields has loaded the edited homework's attachments.
 */
private var attachmentsLoaded: Boolean = false

override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
): View {
    // attachToRoot is false because the fragment manager adds the returned root view itself.
    _binding = HomeworkCreateBinding.inflate(inflater, container, false)
    val view = binding.root
    // initViews calls viewModel.setBatchId, so the view model and picker must already exist when
    // it runs.
    initViewModelAndPickers()
    return view
}

/**
 * Order matters: setupRecyclerViews creates the attachment lists before populateFields adds to
 * them, and populateFields overwrites the default calendars and texts set earlier.
 */
override fun initViews(view: View) {
    // Extract arguments
    arguments?.let {
        // Missing keys fall back to false and 0.
        isEditMode = it.getBoolean(PARAM_EDIT)
        totalStudents = it.getInt(PARAM_TOTAL_STUDENTS)

        if (isEditMode) {
            assignmentDetail = it.getParcelable(PARAM_HOMEWORK)
        }

        batchCode = it.getString(PARAM_BATCH_CODE)
        batchId = it.getInt(PARAM_BATCH_ID)
        // The view model takes the batch id as a String.
        viewModel.setBatchId(batchId.toString())
    }

    // Initialize calendar objects with default values
    submissionCalendar = Calendar.getInstance().apply {
        // Default deadline is 24 hours and 10 minutes ahead; at 09:00 on Monday it becomes 09:10
        // on Tuesday.
        add(Calendar.MINUTE, 10)
        add(Calendar.HOUR_OF_DAY, 24)
    }
    startCalendar = Calendar.getInstance().apply {
        // Default start is 5 minutes ahead, so it comes before the default deadline.
        add(Calendar.MINUTE, 5)
    }

    // Starts at the current time, which stops the date picker from offering earlier days;
    // populateFields may move it back.
    initialCalendar = Calendar.getInstance()

    // Set default display for date/time fields
    submissionCalendar?.time?.time?.let {
        // time.time is the epoch milliseconds that formatDateTime takes.
        binding.submissionDateTimeText.text = DateTimeUtils.formatDateTime(it)
    }
    startCalendar?.time?.time?.let {
        binding.startDateTimeText.text = DateTimeUtils.formatDateTime(it)
    }

    // Configure notes input for scrolling
    binding.notesInput.movementMethod = ScrollingMovementMethod()

    EditTextUtils.setNestedScrollingEnabled(binding.notesInput, false)
    EditTextUtils.setNestedScrollingEnabled(binding.attachmentsPhotosList, false)
    EditTextUtils.setNestedScrollingEnabled(binding.attachmentsDocsList, false)
    EditTextUtils.setNestedScrollingEnabled(binding.attachmentsAudioList, false)

    // Must come before populateFields, which appends to the lists created here.
    setupRecyclerViews()
    updateStudentCountText()
    setupAttachSheet()

    // Only in edit mode; it replaces the defaults above with the stored homework values.
    if (isEditMode) {
        populateFields()
    }

    // Configure start date visibility based on settings
    binding.layoutStartDateTime.visibility =
        ViewUtils.toVisibility(viewModel.isStartDateEnabled())

    // Configure start date info layout visibility based on settings
    binding.startDateLabelText.visibility =
        ViewUtils.toVisibility(viewModel.isStartDateEnabled())

    // Set default checkbox state for homework SMS
    binding.sendSmsHomeworkCheck.isChecked =
        ViewUtils.toBoolean(viewModel.getDataManager().getHomeworkSmsDefault())

    // Listeners are attached last, after all fields hold their initial values.
    setupClickListeners()
}

private fun setupClickListeners() {
    // Link text to checkbox interactions
    binding.lateSubmissionText.setOnClickListener {
        // Tapping the label toggles its checkbox; the two listeners below do the same for the SMS
        // options.
        binding.lateSubmissionCheck.isChecked = !binding.lateSubmissionCheck.isChecked
    }

    binding.sendSmsDeadlineText.setOnClickListener {
        binding.sendSmsDeadlineCheck.isChecked = !binding.sendSmsDeadlineCheck.isChecked
    }

    binding.sendSmsHomeworkText.setOnClickListener {
        binding.sendSmsHomeworkCheck.isChecked = !binding.sendSmsHomeworkCheck.isChecked
    }

    // Date/time pickers
    binding.layoutDateTime.setOnClickListener { showDatePicker(false) }
    binding.submissionDateTimeText.setOnClickListener { showDatePicker(false) }
    binding.layoutStartDateTime.setOnClickListener { showDatePicker(true) }
    binding.startDateTimeText.setOnClickListener { showDatePicker(true) }

    // Student selection
    binding.addRecipientIcon.setOnClickListener { openStudentSelector() }
    // The icon and the whole students row open the same selector.
    binding.layoutStudents.setOnClickListener { openStudentSelector() }

    // Attachment selection
    binding.layoutAttach.setOnClickListener { showAttachmentSheet() }

    // Help information
    binding.infoLateIcon.setOnClickListener { showHelpSheet() }

    // Submit button
    binding.doneButton.setOnClickListener { onSubmit() }
}

/**
 * The date step writes year, month and day into a fresh Calendar, then chains into showTimePicker.
 * A stored calendar is replaced only when a time is confirmed, so cancelling leaves the previous
 * choice intact.
 */
fun showDatePicker(isForStartDate: Boolean) {
    hideKeyboardAndClearFocus()
    val calendar = Calendar.getInstance()
    val datePicker = DatePickerDialogFragment()

    // Both the preset date and the lower bound come from initialCalendar, so days before it cannot
    // be chosen.
    initialCalendar?.let {
        datePicker.setDate(
            it.get(Calendar.YEAR),
            it.get(Calendar.MONTH),
            it.get(Calendar.DAY_OF_MONTH)
        )
        datePicker.setMinDate(it.timeInMillis)
    }

    // month uses the zero-based Calendar.MONTH convention and is stored unchanged.
    datePicker.setListener { year, month, dayOfMonth ->
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        // Seconds and milliseconds still carry the values from Calendar.getInstance().
        showTimePicker(calendar, isForStartDate)
    }

    datePicker.show(childFragmentManager, DatePickerDialogFragment.TAG)
}

/**
 * Shows the time step; on acceptance it updates the matching text field and stores the calendar as
 * the start or the deadline.
 */
fun showTimePicker(calendar: Calendar, isForStartDate: Boolean) {
    val timePickerDialogFragment = TimePickerDialogFragment()

    initialCalendar?.let {
        timePickerDialogFragment.setTime(
            it.get(Calendar.HOUR_OF_DAY),
            it.get(Calendar.MINUTE),
            false
        )
    }

    timePickerDialogFragment.setListener { hourOfDay, minute ->
        // When creating, reject a time that is already past and ask again
        if (!isEditMode && viewModel.isSelectedTimeInPast(calendar, hourOfDay, minute)) {
            if (isForStartDate) {
                showToast(getString(R.string.submission_start_date_cant_be_current))
            } else {
                showToast(getString(R.string.submission_date_cant_be_current))
            }
            showTimePicker(calendar, isForStartDate)
            return@setListener
        }

        // Set only after validation, so a rejected time never changes the calendar.
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minute

        if (isForStartDate) {
            binding.startDateTimeText.text =
                DateTimeUtils.formatDateTime(calendar.time.time)
        } else {
            binding.submissionDateTimeText.text =
                DateTimeUtils.formatDateTime(calendar.time.time)
        }

        // Show/hide change deadline text
        binding.changeDeadlineText.visibility = if (binding.submissionDateTimeText.text.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (isForStartDate) {
            // Stores the Calendar object itself; because showDatePicker creates a new instance
            // each time, start and deadline never share one.
            startCalendar = calendar
        } else {
            submissionCalendar = calendar
        }
    }

    timePickerDialogFragment.show(
        childFragmentManager,
        TimePickerDialogFragment.TAG
    )
}

fun openStudentSelector() {
    // Passes the current selection state, so the selector opens with the previous choice.
    val intent = Intent(activity, SelectHomeworkStudentActivity::class.java)
        .putExtra("EXTRA_BATCH_CODE", batchCode)
        .putExtra("EXTRA_IS_ALL_SELECTED", allStudentsSelected)
        .putExtra("EXTRA_SELECTED_ITEMS", selectedStudentIds)
        .putExtra("EXTRA_UNSELECTED_ITEMS", unselectedStudentIds)
        .putExtra("EXTRA_TOTAL_STUDENTS_COUNT", totalStudents)

    // Request code 130 is matched in onActivityResult, which stores the returned selection.
    startActivityForResult(intent, 130)
}

@SuppressLint("SetTextI18n")
fun updateStudentCountText() {
    // validateForm rejects the form while this text is GONE; every call here makes it visible,
    // including the first one from initViews.
    binding.selectedText.visibility = View.VISIBLE

    if (allStudentsSelected) {
        if (unselectedStudentIds != null && unselectedStudentIds!!.size > 0) {
            binding.selectedText.text =
                "${totalStudents - unselectedStudentIds!!.size} ${getString(R.string.text_students)}"
        } else {
            binding.selectedText.setText(R.string.all_students)
        }
    } else {
        if (selectedStudentIds != null && selectedStudentIds!!.size == totalStudents) {
            binding.selectedText.setText(R.string.all_students)
        } else {
            binding.selectedText.text =
                "${selectedStudentIds?.size} ${getString(R.string.text_students)}"
        }
    }
}

/**
 * Show the bottom sheet with attachment options
 */
fun showAttachmentSheet() {
    hideKeyboardAndClearFocus()

    // Copies into locals so the null checks smart-cast; nothing is shown if any list is still
    // null.
    val photos = photoAttachments
    val documents = documentAttachments
    val others = otherAttachments
    if (photos != null && documents != null && others != null) {
        // Check if we've reached the attachment limit
        if (photos.size + documents.size + others.size >= 20) {
            showToast(getString(R.string.cant_add_more_than_20_file))
        } else {
            // Show the bottom sheet
            attachSheet?.show()
        }
    }
}

private fun hideKeyboardAndClearFocus() {
    // Clearing focus from both inputs before hiding the keyboard stops either field from keeping
    // it.
    binding.topicInput.clearFocus()
    binding.notesInput.clearFocus()
    hideKeyboard()
}

fun requestPhotoPicker() {
    hideKeyboard()

    // On API 29 and below the storage permission is checked first; on newer versions the picker
    // opens directly.
    if (Build.VERSION.SDK_INT <= 29) {
        val permission = Manifest.permission.READ_EXTERNAL_STORAGE
        if (isPermissionGranted(permission)) {
            openPhotoPicker()
        } else {
            // The StoragePermissionUseCase type is what handlePermissionResult uses to reopen the
            // photo picker after a grant.
            requestPermissions(
                StoragePermissionUseCase(
                    1008,
                    viewModel.getPermissionList(permission)
                )
            )
        }
    } else {
        openPhotoPicker()
    }
}

fun requestDocumentPicker() {
    hideKeyboard()

    if (Build.VERSION.SDK_INT <= 29) {
        val permission = Manifest.permission.READ_EXTERNAL_STORAGE
        if (isPermissionGranted(permission)) {
            openDocumentPicker()
        } else {
            // The PermissionRequestResult type routes the grant back to openDocumentPicker.
            requestPermissions(
                PermissionRequestResult(
                    1009,
                    viewModel.getPermissionList(permission)
                )
            )
        }
    } else {
        openDocumentPicker()
    }
}

fun requestRecordAudio() {
    // Check attachment count limit before proceeding
    if (photoAttachments != null && documentAttachments != null && otherAttachments != null) {
        val totalAttachments = photoAttachments!!.size + documentAttachments!!.size + otherAttachments!!.size
        if (totalAttachments >= 20) {
            showToast(getString(R.string.cant_add_more_than_20_file))
            return
        }
    }

    if (isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
        // With the permission held, the dialog opens at once; otherwise handlePermissionResult
        // opens it after a grant.
        showAudioRecordingDialog()
    } else {
        val deniedPermissions = viewModel.getPermissionList(Manifest.permission.RECORD_AUDIO)
        requestPermissions(
            RecordAudioPermissionUseCase(
                1010,
                deniedPermissions
            )
        )
    }
}



private fun initViewModelAndPickers() {
    // Injection supplies vmFactory, which the next line needs.
    getPermissionComponent().inject(this)
    viewModel = ViewModelProvider(requireActivity(), vmFactory)[HomeworkViewModel::class.java]

    // Allows at most 20 selections. Photo and document results go to handlePhotos and
    // handleDocuments; the final callback wraps a single, possibly null Uri into a list of zero or
    // one items.
    pickerUtil = PickerUtil(
        requireContext(),
        20,
        this,
        { imageUris ->
            val selectedFiles = ArrayList(imageUris)
            handlePhotos(selectedFiles)
        },
        null,
        null,
        { documentUris ->
            val selectedFiles = ArrayList(documentUris)
            handleDocuments(selectedFiles)
        },
        null,
        { uri ->
            handlePhotos(uri?.let { arrayListOf(it) } ?: arrayListOf())
        }
    )
}

/**
 * Treats the picked set as the complete set of local documents. Example: local A and B plus
 * server-loaded S, then picking B and C, removes A, keeps B, adds C and leaves S untouched,
 * because S has no localPath.
 */
private fun handleDocuments(selectedFileUris: ArrayList<Uri>?) {
    // Build set of document URIs from selected file URIs
    val newVUris = HashSet<Uri>()
    if (selectedFileUris != null) {
        for (uri in selectedFileUris) {
            // The resolved path's extension decides whether the Uri counts as a document; other
            // files are ignored.
            val docPath = FileUtils.getPath(requireContext(), uri.toString())
            if (FileUtils.isDocument(viewModel.getFileExtension(docPath)))
                newVUris.add(uri)
        }
    }

    // Keep local attachments that are selected again, drop the ones no longer selected
    val toRemove = ArrayList<Attachment>()
    documentAttachments?.let {
        for (attachment in it) {
            val localPath = attachment.localPath
            if (ViewUtils.isNotNullOrEmpty(localPath)) {
                // Matching uses pathUri, so the same file chosen again is neither removed nor
                // added twice.
                if (newVUris.contains(attachment.pathUri)) {
                    // Already exists; don't duplicate
                    newVUris.remove(attachment.pathUri)
                } else {
                    toRemove.add(attachment)
                }
            }
        }
    }

    // Remove deleted attachments
    documentAttachments?.removeAll(toRemove)

    // Add new attachments
    for (uri in newVUris) {
        // newVUris is a HashSet, so new documents are appended in no guaranteed order.
        documentAttachments?.add(FileUtils.createAttachment(uri.toString(), requireContext()))
    }

    documentAdapter?.notifyDataSetChanged()
}

/**
 * Unlike handleDocuments this removes nothing: already-attached images are skipped, and new ones
 * go to the image editor instead of the list. They are added only when the editor returns to
 * onActivityResult.
 */
private fun handlePhotos(selectedFileUris: ArrayList<Uri>?) {
    // Collect URIs that are detected as images
    val newMediaUris = HashSet<Uri>()
    val imagesUris = ArrayList<SelectedFile>()

    if (selectedFileUris != null) {
        for (uri in selectedFileUris) {
            val photoPath = FileUtils.getPath(requireContext(), uri.toString())
            if (FileUtils.isImage(viewModel.getFileExtension(photoPath))) newMediaUris.add(uri)
        }
    }

    // Skip images that are already attached
    photoAttachments?.let {
        for (attachment in it) {
            val localPath = attachment.localPath
            if (ViewUtils.isNotNullOrEmpty(localPath)) {
                if (newMediaUris.contains(attachment.pathUri)) {
                    // Already exists; don't duplicate
                    newMediaUris.remove(attachment.pathUri)
                }
            }
        }
    }

    // Process new images if any
    if (newMediaUris.isNotEmpty()) {
        // Process new media URIs
        for (uri in newMediaUris) {
            // The File resolves the path to an absolute one for the editor.
            val file = File(FileUtils.getPath(requireContext(), uri.toString()))
            imagesUris.add(SelectedFile(file.absolutePath, uri))
        }

        // If we have any new photo, show the editor
        if (imagesUris.isNotEmpty()) {
            openDoodleEditor(imagesUris)
        }
    }
}

private fun openDoodleEditor(filePathsList: ArrayList<SelectedFile>) {
    // Request code 12345 brings the edited images back to onActivityResult.
    val intent = Intent(requireContext(), DoodleActivity::class.java)
    intent.putParcelableArrayListExtra("FILE_PATHS_LIST", filePathsList)
    startActivityForResult(intent, 12345)
}

/**
 * Open the photo picker with proper configuration
 */
private fun openPhotoPicker() {
    // Check attachment limit
    val currentCount =
        photoAttachments!!.size + documentAttachments!!.size + otherAttachments!!.size
    // Checked again because handlePermissionResult can reach this after a grant without passing
    // through the sheet's limit check; the list assertions require setupRecyclerViews to have run.
    if (currentCount >= 20) {
        showToast(getString(R.string.cant_add_more_than_20_file))
        return
    }

    // Open photo picker using PickerUtil
    pickerUtil.openPicker("photo", true)
}

/**
 * Open the document picker with proper configuration
 */
private fun openDocumentPicker() {
    // Check attachment limit
    val currentCount =
        photoAttachments!!.size + documentAttachments!!.size + otherAttachments!!.size
    // Same re-check as openPhotoPicker, for the document path.
    if (currentCount >= 20) {
        showToast(getString(R.string.cant_add_more_than_20_file))
        return
    }

    // Open document picker using PickerUtil
    pickerUtil.openPicker("document", true)
}

override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    val currentTopic = binding.topicInput.text?.toString() ?: ""

    when (requestCode) {
        // Selector result: the returned flag and both id lists replace the stored selection, then
        // the count text is refreshed.
        130 -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing flag defaults to false, which switches to the selected-ids model.
                allStudentsSelected = data.getBooleanExtra("EXTRA_IS_ALL_SELECTED", false)
                selectedStudentIds = data.getIntegerArrayListExtra("EXTRA_SELECTED_ITEMS")
                unselectedStudentIds = data.getIntegerArrayListExtra("EXTRA_UNSELECTED_ITEMS")
                updateStudentCountText()
            }
        }
        // Editor result: either reopen the photo picker to add more images, or append the edited
        // images.
        12345 -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val editedImages =
                    data.getParcelableArrayListExtra<SelectedFile>("EDITED_IMAGE_PATHS")!!

                // When more images are wanted, the picker reopens with the current images
                // preselected.
                val isPickMoreImagesClicked =
                    data.getBooleanExtra("IS_MORE_IMAGES_REQUEST", false)
                if (isPickMoreImagesClicked) {
                    if (isPermissionGranted(
                            Manifest.permission.CAMERA
                        )
                    ) {
                        val imagesUris = ArrayList<Uri>()
                        for (file in editedImages) {
                            file.uri?.let { imagesUris.add(it) }
                        }

                        val adapters = (otherAdapter?.itemCount ?: 0) + (photoAdapter?.itemCount
                            ?: 0) + (documentAdapter?.itemCount ?: 0)
                        // Example: 6 photos, 2 documents and 1 other leave 11 picks; max(0, …)
                        // keeps the count from going negative.
                        val maxSelection = max(0, 20 - adapters)
                        PhotoPickerBuilder.instance.setMaxCount(maxSelection)
                            .setActivityTheme(R.style.FilePickerTheme).enableCameraSupport(true)
                            .setSelectedFiles(imagesUris)
                            .setSortingType(SortingType.NONE)
                            .pickPhoto(requireActivity())
                    } else {
                        // Without camera permission, the request uses StoragePermissionUseCase, so
                        // a grant reaches openPhotoPicker through handlePermissionResult.
                        val permissions = viewModel.getPermissionList(
                            Manifest.permission.CAMERA
                        )
                        requestPermissions(
                            StoragePermissionUseCase(
                                1008,
                                permissions
                            )
                        )
                    }
                } else {
                    // Each edited file becomes an attachment built from its path and is appended
                    // to the photo list.
                    editedImages.forEach { file ->
                        photoAttachments?.add(FileUtils.createAttachment(file.path.toString(), requireContext()))
                    }
                    photoAdapter?.notifyDataSetChanged()
                }
            }
        }
    }
}

/**
 * Set up the RecyclerViews for attachment lists
 */
private fun setupRecyclerViews() {
    // Photos setup
    binding.attachmentsPhotosList.setHasFixedSize(true)
    // getBaseView() is used as the context for the layout manager and the adapter.
    binding.attachmentsPhotosList.setLayoutManager(LinearLayoutManager(getBaseView()))
    // Each call creates fresh lists and adapters, so anything held in the old lists is dropped.
    photoAttachments = ArrayList()
    photoAdapter = AttachmentAdapter(getBaseView(), photoAttachments, viewModel, false, true)
    binding.attachmentsPhotosList.setAdapter(photoAdapter)

    // Items whose id is -1 leave attachmentCount unchanged; every removal updates the list and
    // refreshes the adapter.
    photoAdapter?.setOnRemoveListener { attachment ->
        if (attachment.id != -1) {
            attachmentCount--
        }
        photoAttachments?.remove(attachment)
        photoAdapter?.notifyDataSetChanged()
    }


    // Documents setup
    binding.attachmentsDocsList.setHasFixedSize(true)
    binding.attachmentsDocsList.setLayoutManager(LinearLayoutManager(getBaseView()))
    documentAttachments = ArrayList()
    documentAdapter = AttachmentAdapter(getBaseView(), documentAttachments, viewModel, false, true)
    binding.attachmentsDocsList.setAdapter(documentAdapter)

    documentAdapter?.setOnRemoveListener { attachment ->
        if (attachment.id != -1) {
            attachmentCount--
        }
        documentAttachments?.remove(attachment)
        documentAdapter?.notifyDataSetChanged()
    }


    // Other files setup
    binding.attachmentsAudioList.setHasFixedSize(true)
    binding.attachmentsAudioList.setLayoutManager(LinearLayoutManager(getBaseView()))
    otherAttachments = ArrayList()
    otherAdapter = AttachmentAdapter(getBaseView(), otherAttachments, viewModel, false, true)
    binding.attachmentsAudioList.setAdapter(otherAdapter)

    // Unlike the photo and document lists, every removal here decrements attachmentCount.
    otherAdapter?.setOnRemoveListener { attachment ->
        attachmentCount--
        otherAttachments?.remove(attachment)
        otherAdapter?.notifyDataSetChanged()
    }

}

/**
 * Show the help bottom sheet
 */
fun showHelpSheet() {
    // Builds a new dialog on each tap; the close button only dismisses it.
    val bottomSheetDialog = BottomSheetDialog(getBaseView()!!)
    val bindingBottomSheetDialog = BottomSheetDialogBinding.inflate(
        layoutInflater
    )

    bindingBottomSheetDialog.closeButton.setOnClickListener {
        bottomSheetDialog.dismiss()
    }

    bottomSheetDialog.setContentView(bindingBottomSheetDialog.root)
    bottomSheetDialog.show()
}

/**
 * Check if deadline is valid
 */
fun isDeadlineValid(): Boolean {
    // Applies only when start dates are enabled. Both displayed texts must differ and the deadline
    // must not be before the start. Example: start 10:00 and deadline 09:30 fails with a toast. A
    // null submissionCalendar returns false without a toast.
    if (viewModel.isStartDateEnabled()) {
        val submissionCal = submissionCalendar
        if (submissionCal != null) {
            if (binding.startDateTimeText.text != binding.submissionDateTimeText.text &&
                !submissionCal.time.before(startCalendar?.time)
            ) {
                return true
            }
            showToast(
                getString(R.string.submission_deadline_should_be_after_start_date_and_time)
            )
        }
        return false
    }

    return true
}

/**
 * Validate the form for homework creation
 */
fun validateForm(): Boolean {
    // Validate students selection
    if (binding.selectedText.visibility == View.GONE) {
        showToast(getString(R.string.please_select_students))
        return false
    }
    // Validate topic
    else if (binding.topicInput.text.isNotEmpty()) {
        if (binding.topicInput.text.toString().length < 3) {
            showToast(getString(R.string.topic_name_more_than_2_chars))
            return false

        }

    } else {
        showToast(getString(R.string.Topic_name_required))
        return false
    }

    // Validate submission date
    if (binding.submissionDateTimeText.text.isEmpty()) {
        showToast(getString(R.string.please_select_submission_date))
        return false
    }

    // Validate start date if enabled
    if (viewModel.isStartDateEnabled() && binding.startDateTimeText.text.isEmpty()) {
        showToast(getString(R.string.select_start_date))
        return false
    }

    return isDeadlineValid()
}

/**
 * Collect local file paths of photo, other file and document attachments
 */
fun getAllAttachmentPaths(): ArrayList<String> {
    // Order is photos, then others, then documents; only attachments without an uploaded URL
    // contribute.
    val paths = ArrayList<String>()

    paths.addAll(collectLocalPaths(photoAttachments))
    paths.addAll(collectLocalPaths(otherAttachments))
    paths.addAll(collectLocalPaths(documentAttachments))

    return paths
}

/**
 * Collect all types of attachments into a single list
 */
fun getAllAttachments(): ArrayList<Attachment> {
    // Same order as getAllAttachmentPaths, with attachments from every list whether uploaded or
    // not.
    val allAttachments = ArrayList<Attachment>()
    photoAttachments?.let { allAttachments.addAll(it) }
    otherAttachments?.let { allAttachments.addAll(it) }
    documentAttachments?.let { allAttachments.addAll(it) }
    return allAttachments
}

// Local paths of attachments that have no uploaded URL yet
private fun collectLocalPaths(attachments: ArrayList<Attachment>?): ArrayList<String> {

    val localPaths = ArrayList<String>()

    attachments?.forEach { attachment ->
        val url = attachment.url
        // Trimming every character up to a space treats a blank or whitespace-only URL as not yet
        // uploaded.
        if (url.trim { it <= ' ' }.isEmpty()) {
            localPaths.add(attachment.localPath)
        }
    }

    return localPaths
}

/**
 * Set up the attachment bottom sheet
 */
fun setupAttachSheet() {
    // The sheet is built once and reused by showAttachmentSheet.
    val bottomSheetAttachNewBinding = BottomSheetAttachNewBinding.inflate(
        layoutInflater
    )

    val view: View = bottomSheetAttachNewBinding.root

    attachSheet = BottomSheetDialog(
        getBaseView()!!
    )

    // Set up listeners for the different attachment types
    if (viewModel.getAudioAttachmentSetting() == YesNo.YES.value) {
        bottomSheetAttachNewBinding.audioOption.visibility = View.VISIBLE
        bottomSheetAttachNewBinding.audioOption.setOnClickListener {
            // Each option dismisses the sheet before acting, so permission dialogs and pickers are
            // not shown beneath it.
            attachSheet?.dismiss()
            requestRecordAudio()
        }
    }

    bottomSheetAttachNewBinding.documentOption.setOnClickListener {
        attachSheet?.dismiss()
        requestDocumentPicker()
    }

    bottomSheetAttachNewBinding.photoOption.setOnClickListener {
        attachSheet?.dismiss()
        requestPhotoPicker()
    }

    bottomSheetAttachNewBinding.cameraOption.setOnClickListener {
        attachSheet?.dismiss()
        if (isPermissionGranted(
                Manifest.permission.CAMERA
            )
        ) {
            openCamera()
        } else {
            viewModel.getPermissionList(
                Manifest.permission.CAMERA
            ).also { deniedPermissions ->
                requestPermissions(
                    CameraPermissionUseCase(
                        1030,
                        deniedPermissions
                    )
                )
            }
        }
    }

    bottomSheetAttachNewBinding.cancelOption.setOnClickListener {
        attachSheet?.dismiss()
    }

    bottomSheetAttachNewBinding.closeOption.setOnClickListener {
        attachSheet?.dismiss()
    }

    // Set the content view for the bottom sheet
    attachSheet?.setContentView(view)
}

/**
 * Open the camera for taking photos
 */
fun openCamera() {
    // The null-safe sums let this run even before the lists exist, counting them as 0.
    hideKeyboard()

    // Check attachment limit
    val currentCount =
        (photoAttachments?.size ?: 0) + (documentAttachments?.size ?: 0) + (otherAttachments?.size ?: 0)
    if (currentCount >= 20) {
        showToast(getString(R.string.cant_add_more_than_20_file))
        return
    }

    // camera
    pickerUtil.openPicker("camera", false)
}

/**
 * Show the dialog for recording audio messages
 */
@SuppressLint("ClickableViewAccessibility")
private fun showAudioRecordingDialog() {
    // A new dialog per call; recordingAnimation then points at this dialog's view.
    val dialog = Dialog(requireContext())
    dialog.setContentView(R.layout.layout_dialog_audio_record)

    // Get reference to animation view
    recordingAnimation = dialog.findViewById(R.id.lavVoice)

    // Set up button touch listener
    val btnRecord = dialog.findViewById<Button>(R.id.btnStartStopRecording)
    // Press and hold: down starts recording, up stops it and closes the dialog. Returning true
    // consumes both events; any other action is not consumed.
    btnRecord.setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startRecording()
                true
            }

            MotionEvent.ACTION_UP -> {
                // If start failed, isRecording is false, so releasing the button leaves the dialog
                // open and stops nothing.
                if (isRecording) {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    stopRecording()
                }
                true
            }

            else -> false
        }
    }

    dialog.show()
}

/**
 * Update attachment in relevant list based on type
 */
fun updateAttachment(attachment: Attachment) {
    // Determine attachment type and find it in the relevant list to update
    val attachmentMeta = viewModel.getFileExtension(attachment.localPath)

    when {
        FileUtils.isImage(attachmentMeta) -> {
            photoAttachments?.forEachIndexed { index, item ->
                if (item.localPath == attachment.localPath) {
                    photoAdapter?.updateItem(index, attachment)
                    // This return leaves updateAttachment itself, so only the first match is
                    // updated; without a match nothing changes.
                    return
                }
            }
        }

        FileUtils.isDocument(
            attachmentMeta
        ) -> {
            documentAttachments?.forEachIndexed { index, item ->
                if (item.localPath == attachment.localPath) {
                    documentAdapter?.updateItem(index, attachment)
                    return
                }
            }
        }

        // In the other list only audio files are matched; other types fall through unchanged.
        FileUtils.isAudio(attachmentMeta) -> {
            otherAttachments?.forEachIndexed { index, item ->
                if (item.localPath == attachment.localPath) {
                    otherAdapter?.updateItem(index, attachment)
                    return
                }
            }
        }
    }
}

/**
 * Populate UI fields from existing homework data for edit mode
 */
@SuppressLint("SetTextI18n")
private fun populateFields() {
    // Nothing is filled when no homework was passed.
    val homework = assignmentDetail ?: return

    // Basic fields
    binding.topicInput.setText(homework.topic ?: "")
    binding.notesInput.setText(homework.notes ?: "")

    // Dates
    if (homework.submissionDate != -1L) {
        submissionCalendar?.timeInMillis = homework.submissionDate

        // Check if submission date is in the past and update initial calendar
        if (homework.submissionDate < System.currentTimeMillis()) {
            // Moving initialCalendar back lets the pickers reach an already-passed deadline; with
            // a deadline yesterday, yesterday becomes the minimum date.
            initialCalendar?.timeInMillis = homework.submissionDate
        }
    }

    if (homework.startDate != -1L) {
        startCalendar?.timeInMillis = homework.startDate
    }

    submissionCalendar?.time?.time?.let {
        binding.submissionDateTimeText.text = DateTimeUtils.formatDateTime(it)
    }

    startCalendar?.time?.time?.let {
        binding.startDateTimeText.text = DateTimeUtils.formatDateTime(it)
    }

    // Show/hide change deadline text
    binding.changeDeadlineText.visibility = ViewUtils.toVisibility(
        binding.submissionDateTimeText.text.isNotEmpty()
    )

    // Students
    totalStudents = homework.totalStudentsInBatch
    // Repeats the count logic of updateStudentCountText, but reads the homework's own lists.
    if (ViewUtils.toBoolean(assignmentDetail?.allSelected)) {
        allStudentsSelected = true
        if (homework.unselectedStudents != null && homework.unselectedStudents!!.size > 0) {
            val size = homework.unselectedStudents!!.size
            binding.selectedText.visibility = View.VISIBLE
            binding.selectedText.text =
                "${totalStudents - size} ${getString(R.string.text_students)}"
        } else {
            binding.selectedText.visibility = View.VISIBLE
            binding.selectedText.setText(R.string.all_students)
        }
    } else {
        allStudentsSelected = false
        // Example: 10 selected and 2 unselected shows "8 students".
        val unselectedCount =
            if (homework.unselectedStudents != null && homework.unselectedStudents!!.size > 0) {
                homework.unselectedStudents!!.size
            } else 0
        val selectedCount =
            if (homework.selectedStudents != null && homework.selectedStudents!!.size > 0) {
                homework.selectedStudents!!.size
            } else 0

        binding.selectedText.visibility = View.VISIBLE
        binding.selectedText.text =
            "${selectedCount - unselectedCount} ${getString(R.string.text_students)}"
    }

    // Stored so the selector opens with this selection and submitHomework sends it.
    selectedStudentIds = homework.selectedStudents
    unselectedStudentIds = homework.unselectedStudents


    // Attachments
    homework.attachments?.let { attachments ->
        for (attachment in attachments) {
            // Stored attachments are classified by their URL's extension; anything that is neither
            // an image nor a document goes to the other list.
            val attachmentMeta = viewModel.getFileExtension(attachment.url)
            when {
                FileUtils.isImage(attachmentMeta) -> {
                    photoAttachments?.add(attachment)
                }

                FileUtils.isDocument(
                    attachmentMeta
                ) -> {
                    documentAttachments?.add(attachment)
                }

                else -> {
                    otherAttachments?.add(attachment)
                }
            }
        }

        attachmentsLoaded = true
        photoAdapter?.notifyDataSetChanged()
        documentAdapter?.notifyDataSetChanged()
        otherAdapter?.notifyDataSetChanged()

        // Update attachment count
        if (photoAdapter != null && documentAdapter != null && otherAdapter != null) {
            // The count covers all loaded attachments across the three adapters.
            attachmentCount =
                photoAdapter!!.itemCount + documentAdapter!!.itemCount + otherAdapter!!.itemCount
        }
    }

    // Checkboxes
    if (homework.notifyAfterDeadline != -1) {
        binding.sendSmsDeadlineCheck.isChecked =
            (homework.notifyAfterDeadline == YesNo.YES.value)
    }

    if (homework.lateSubmission != -1) {
        binding.lateSubmissionCheck.isChecked =
            (homework.lateSubmission == YesNo.YES.value)
    }

    if (homework.sendSms != -1) {
        binding.sendSmsHomeworkCheck.isChecked = (homework.sendSms == YesNo.YES.value)
    }

    // Update done button text
    binding.doneButton.setText(R.string.save_changes)
}

/**
 * Submit homework (create or update)
 */
private fun submitHomework() {
    // Builds a new object instead of changing assignmentDetail; only the id is carried over.
    val homework = AssignmentDetail()

    // Set id for update operations
    if (assignmentDetail != null) {
        homework.id = assignmentDetail!!.id
    }

    // Basic fields
    homework.topic = binding.topicInput.text.toString()
    submissionCalendar?.let { homework.submissionDate = it.timeInMillis }
    startCalendar?.let { homework.startDate = it.timeInMillis }
    homework.notes =
        if (binding.notesInput.text.isEmpty()) null else binding.notesInput.text.toString()

    // Checkboxes
    homework.sendSms =
        if (binding.sendSmsHomeworkCheck.isChecked) YesNo.YES.value else YesNo.NO.value
    homework.notifyAfterDeadline =
        if (binding.sendSmsDeadlineCheck.isChecked) YesNo.YES.value else YesNo.NO.value
    homework.lateSubmission =
        if (binding.lateSubmissionCheck.isChecked) YesNo.YES.value else YesNo.NO.value

    // Students
    homework.selectedStudents = selectedStudentIds
    homework.unselectedStudents = unselectedStudentIds
    // Sent as 1 or 0.
    homework.allSelected = if (allStudentsSelected) 1 else 0

    // Notify the listener
    listener?.onAssignmentSave(homework)
}

/**
 * Handle form submission
 */
fun onSubmit() {
    val current = Calendar.getInstance()

    if (validateForm()) {
        // Final validation for create mode
        if (!isEditMode) {
            // Re-checked at submit time because time may have passed since picking; a deadline
            // picked as 10:05 at 10:00 is rejected on a submit at 10:06. A null deadline counts as
            // 0 and is always rejected.
            if (current.timeInMillis > (submissionCalendar?.timeInMillis ?: 0L)) {
                showToast(
                    getString(R.string.submission_date_cant_be_current)
                )
                return
            }
        }

        submitHomework()
    }
}

/**
 * Start audio recording
 */
private fun startRecording() {
    // Returns silently when no output file could be created, leaving isRecording false.
    val outputFile: File =
        AudioFileUtils.createAudioFile(requireContext()) ?: return

    mediaRecorder = MediaRecorder()
    // Source and format are set before the encoder, output file and limits, and all before
    // prepare(), which MediaRecorder requires. Output is mono AAC in MPEG-4 at 48 kHz and 16 kbps.
    mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
    mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
    mediaRecorder?.setOutputFile(outputFile.path)
    mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
    mediaRecorder?.setAudioChannels(1)
    mediaRecorder?.setMaxDuration(300000) // 5 minutes max
    mediaRecorder?.setAudioEncodingBitRate(16000)
    mediaRecorder?.setAudioSamplingRate(48000)

    try {
        mediaRecorder?.prepare()
        mediaRecorder?.start()
        // Timed after start() so setup time doesn't count toward the one-second minimum.
        recordingStartMillis = System.currentTimeMillis()
        isRecording = true
        recordingAttachment =
            Attachment().apply { localPath = outputFile.path }

        // If we have a recording animation, start it
        recordingAnimation?.playAnimation()

        // Haptic feedback
        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists from API 26; older versions use the millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100)
        }

        showToast(R.string.recording_started)
    } catch (e: Exception) {
        // On failure the state flags stay unchanged, so stopRecording is not triggered on release.
        showToast(R.string.recording_failed)
        Log.e("AUDIO", "prepare() failed " + e.message)
    }
}

private fun stopRecording() {
    isRecording = false

    // Stop animation
    recordingAnimation?.cancelAnimation()

    // Vibrate the device to indicate the end of recording
    (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
        100L
    )

    // MediaRecorder.stop() throws when no valid data was recorded, for example on a very short
    // press. The catch lets the length check and attachment handling below still run. The recorder
    // is released and cleared whether or not stop() succeeds.
    try {
        mediaRecorder?.stop()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        mediaRecorder?.release()
        mediaRecorder = null
    }

    // Check if recording was long enough (more than 1 second)
    if (System.currentTimeMillis() - recordingStartMillis <= 1000L) {
        showToast(R.string.recording_too_short)
        recordingAttachment = null
    }

    recordingAttachment?.let {
        // Only kept recordings are counted and added to the other list.
        attachmentCount++

        // Add to other attachments list
        otherAttachments?.add(it)
        otherAdapter?.notifyDataSetChanged()

        val currentTopic = binding.topicInput.text?.toString() ?: ""

        Toast.makeText(
            requireContext(),
            R.string.recording_completed,
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * Implemented by the host activity; receives the built homework on submit.
 */
interface OnAssignmentSaveListener {
    fun onAssignmentSave(assignmentDetail: AssignmentDetail)
}

companion object {
    val TAG: String = HomeworkCreateUpdateFragment::class.java.simpleName

    /**
     * Argument keys shared by create() and initViews.
     */
    private const val PARAM_EDIT = "PARAM_EDIT"
    private const val PARAM_HOMEWORK = "PARAM_HOMEWORK"
    private const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
    private const val PARAM_BATCH_ID = "PARAM_BATCH_ID"
    private const val PARAM_TOTAL_STUDENTS = "PARAM_TOTAL_STUDENTS"


    // Factory method
    @JvmStatic
    fun create(
        homeworkDetails: AssignmentDetail?,
        batchCode: String?,
        isEditMode: Boolean,
        totalStudents: Int,
        batchId: Int
    ): HomeworkCreateUpdateFragment {
        // homeworkDetails is stored in every case, but initViews reads it only when isEditMode is
        // true.
        val fragment = HomeworkCreateUpdateFragment()
        val args = Bundle()
        args.putParcelable(PARAM_HOMEWORK, homeworkDetails)
        args.putString(PARAM_BATCH_CODE, batchCode)
        args.putBoolean(PARAM_EDIT, isEditMode)
        args.putInt(PARAM_BATCH_ID, batchId)
        args.putInt(PARAM_TOTAL_STUDENTS, totalStudents)
        fragment.arguments = args
        return fragment
    }
}

/**
 * Routes by use-case type to reopen the action that asked for the permission, or shows a toast on
 * denial; the superclass handler runs afterwards.
 */
override fun handlePermissionResult(useCase: PermissionUseCase) {
    if (useCase is StoragePermissionUseCase) {
        if (useCase.isGranted()) {
            openPhotoPicker()
        } else {
            showToast(getString(R.string.storage_permission_required))
        }
    } else if (useCase is PermissionRequestResult) {
        if (useCase.isGranted()) {
            openDocumentPicker()
        } else {
            showToast(getString(R.string.storage_permission_required))
        }
    } else if (useCase is RecordAudioPermissionUseCase) {
        if (useCase.isGranted()) {
            showAudioRecordingDialog()
        } else {
            showToast(getString(R.string.microphone_storage_permission_required))
        }
    } else if (useCase is CameraPermissionUseCase) {
        if (useCase.isGranted()) {
            openCamera()
        } else {
            showToast(getString(R.string.camera_permission_is_required))
        }
    }

    super.handlePermissionResult(useCase)
}

override fun onAttach(context: Context) {
    super.onAttach(context)

    // Without this interface on the host, construction fails right here instead of at save time.
    if (context is OnAssignmentSaveListener)
        listener = context
    else
        throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
}

override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding releases the views; any later access through binding throws.
    _binding = null
}

override fun onDestroy() {
    // Cleared before super so no save reaches a host that is going away.
    listener = null
    super.onDestroy()
}

}
