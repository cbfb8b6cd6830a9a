/*
 * Collects a question paper for a test: up to ten attachments that are either all photos or all
 * documents, plus the number of questions and the marks for correct and incorrect answers.
 * Attachments arrive three ways: picker results go through addPhotoUris or addDocumentUris into
 * mergePickedUris, camera shots come in through onActivityResult, and in edit mode the attachments
 * passed in the arguments are loaded. All of them land in photoAttachments or documentAttachments,
 * which the adapter shows. Text watchers compute total marks as questions times correct marks, and
 * every value is pushed to the host through QuestionPaperListener, which onAttach requires. Both
 * lists are created in setupRecyclerView, and code that reaches them through ?. or let does
 * nothing while they are still null.
 */
package questionpaper

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import app.ui.permission.PermissionFragment
import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.ui.tutor.testdetails.testupdate.UpdateTestActivity
import co.classplus.app.utils.picker.PickerUtil
import co.thor.irjez.R
import app.util.ViewUtils
import app.databinding.FragmentQuestionPaperUploadBinding
import app.util.AppConstants
import app.util.DateUtils3
import app.util.FileUtils
import app.util.Logger2
import java.io.File
import java.util.ArrayList
import java.util.Calendar

/**
 * Extends PermissionFragment, whose onPermissionResult callback resumes the camera or picker flows
 * once permission is granted. Implements the bottom sheet's ItemActionListener, so the
 * take-pictures, upload-PDF and add-images choices call back into this fragment.
 */
class QuestionPaperUploadFragment : PermissionFragment(), UploadQuePaperBottomSheet.ItemActionListener {

    /**
     * Assigned in onAttach from the host context; every parsed field value and attachment change
     * is reported through it.
     */
    private var listener: QuestionPaperListener? = null
    /**
     * The three initial values are replaced from the arguments in onCreate and are read only by
     * populateExistingAttachments in edit mode.
     */
    private var initialIncorrectMarks = AppConstants.ValueStatus.INVALID.value.toDouble()
    private var initialCorrectMarks = AppConstants.ValueStatus.INVALID.value.toDouble()
    private var initialQuestionCount = AppConstants.ValueStatus.INVALID.value
    /**
     * Text of the correct-marks field without its leading sign character. Both the question-count
     * watcher and the correct-marks watcher read it, so the total can be recomputed from either
     * field; it stays null until the field is first filled.
     */
    private var correctMarksText: String? = null
    private var batch: BatchBaseModel? = null
    /**
     * Parsed correct marks, set only by the correct-marks watcher when a question count is also
     * present. onSubmitClick treats 0.0 here as an error.
     */
    private var correctMarks: Double? = null
    private lateinit var viewModel: QuestionPaperViewModel
    private var adapter: AdapterCallback? = null
    private lateinit var binding: FragmentQuestionPaperUploadBinding
    /**
     * At most one of these two lists is meant to hold items at a time; the pick and camera entry
     * points refuse to add one type while the other list is non-empty.
     */
    private var documentAttachments: ArrayList<Attachment>? = null
    private var photoAttachments: ArrayList<Attachment>? = null
    /**
     * Taken from the arguments. newTestInstance stores it only when non-empty, so this is null
     * when there are no existing files.
     */
    private var existingAttachments: ArrayList<Attachment>? = null
    /**
     * Set by the last pick or edit load. mergePickedUris uses it to choose the file-type filter,
     * and onItemRemoved uses it to decide which emptied list shows the empty state.
     */
    private var isPhotoSelection = false
    /**
     * On API 30 and above the camera writes to a MediaStore uri and cameraFile stays null; on API
     * 29 and below it writes to cameraFile, exposed through a FileProvider uri. onActivityResult
     * rebuilds the path from these two fields.
     */
    private var cameraUri: Uri? = null
    private var cameraFile: File? = null
    /**
     * Reset to 0 when a picker opens outside edit mode, set to the existing attachment count in
     * edit mode, and decremented on removal.
     */
    private var attachmentCount = 0
    /**
     * Created in setupPicker during onCreateView; opening a picker before that throws because the
     * property is lateinit.
     */
    private lateinit var pickerUtil: PickerUtil
    private var isEdit = false
    /**
     * The two flags record in beforeTextChanged whether the field was empty before the edit.
     * afterTextChanged then knows to prepend the sign.
     */
    private var isCorrectMarksEmpty = true
    private var isIncorrectMarksEmpty = true
    /**
     * Photos taken with the camera. mergePickedUris leaves these in place, because a picker result
     * never contains them.
     */
    private val cameraAttachments = mutableListOf<Attachment>()

    /**
     * Refuses the camera while documents are attached, so the list stays a single type. It does
     * nothing if documentAttachments has not been created yet.
     */
    override fun onTakePicturesClick() {
        sendEvent("batch_dpp_upload_question_paper_click", "take_pictures")

        documentAttachments?.let { documentAttachments ->
            if (documentAttachments.size > 0) {
                showToast(getString(R.string.only_similar_filetype_allowed))
            } else {
                checkCameraPermission()
            }
        }
    }

    /**
     * Swaps the add-file row for the max-files row and shows the limit message.
     */
    private fun showMaxFilesReached() {
        binding.layoutMaxFilesReached.visibility = View.VISIBLE
        binding.layoutAddFile.visibility = View.GONE
        showMessage(getString(R.string.max_10_files_can_be_added))
    }


    /**
     * A denied permission leads to no action. The codes match those passed by
     * checkCameraPermission, onAddImagesClick and onUploadPdfClick.
     */
    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        super.onPermissionResult(requestCode, granted)
        // 1234 camera, 2134 photos, 3124 documents, 4123 adapter reload
        if (granted) when (requestCode) {
            1234 -> launchCamera()
            2134 -> openPhotoPicker()
            3124 -> openDocumentPicker()
            4123 -> adapter?.reload(true)
        }
    }

    /**
     * Called from the adapter listener's onRefreshRequested.
     */
    private fun refreshAdapter() {
        adapter?.reload(true)
    }

    /**
     * The mode flag must be set before merging, because mergePickedUris reads it to filter the
     * uris by type.
     */
    private fun addDocumentUris(uris: ArrayList<Uri>?) {
        isPhotoSelection = false
        mergePickedUris(uris, documentAttachments)
    }

    /**
     * Runs when the picker returns images. Like the document path, it sets the mode flag first so
     * the merge keeps only image files.
     */
    private fun addPhotoUris(uris: ArrayList<Uri>?) {
        isPhotoSelection = true
        mergePickedUris(uris, photoAttachments)
    }

    /**
     * Hides the keyboard and refuses documents while photos are attached; otherwise it opens the
     * document picker.
     */
    private fun requestDocumentPick() {
        hideKeyboard()
        photoAttachments?.let { photoAttachments ->
            if (photoAttachments.size > 0) {
                showToast(getString(R.string.only_similar_filetype_allowed))
            } else {
                openDocumentPicker()
            }
        }
    }

    /**
     * Mirror of requestDocumentPick: it refuses photos while documents are attached.
     */
    private fun requestPhotoPick() {
        hideKeyboard()
        documentAttachments?.let { documentAttachments ->
            if (documentAttachments.size > 0) {
                showToast(getString(R.string.only_similar_filetype_allowed))
            } else {
                openPhotoPicker()
            }
        }
    }

    /**
     * Treats a picker result as the complete picker selection. Picked attachments still selected
     * are kept, those no longer selected are removed, and new ones are appended. Attachments with
     * an empty localPath and camera attachments are not touched. Example: the list holds picked A
     * and B and camera shot C, and the picker returns B and D; A is removed, B is kept and D is
     * added, giving B, C, D.
     */
    private fun mergePickedUris(uris: ArrayList<Uri>?, attachments: ArrayList<Attachment>?) {
        // A set, so a uri returned twice is added only once.
        val selected = hashSetOf<Uri>()
        uris?.forEach { uri ->
            val photoPath = FileUtils.getPath(this@QuestionPaperUploadFragment.requireContext(), uri.toString())
            // Extension including the dot; for example, a path ending in paper.pdf gives ".pdf". A
            // path with no dot gives an empty string.
            val fileType = if (photoPath.contains(".")) photoPath.substring(photoPath.lastIndexOf(".")) else ""
            // Only uris matching the current mode survive, so a mixed pick keeps only images in
            // photo mode or only documents in document mode.
            if (isPhotoSelection) {
                if (FileUtils.isImage(fileType)) selected.add(uri)
            } else {
                if (FileUtils.isDocument(fileType)) selected.add(uri)
            }
        }

        val removedItems = mutableListOf<Attachment>()
        attachments?.forEach { attachment ->
            if (attachment.localPath.isNotEmpty() && !cameraAttachments.contains(attachment)) {
                if (selected.contains(attachment.pathUri)) {
                    selected.remove(attachment.pathUri)
                } else {
                    removedItems.add(attachment)
                }
            }
        }
        // Removal happens before the limit check, so deselected files are dropped even when the
        // additions are then rejected.
        attachments?.removeAll(removedItems)

        if (attachments != null) {
            val size = attachments.size
            // Example: 7 kept plus 4 new is 11, which exceeds 10, so the banner shows and nothing
            // is added; 7 plus 3 is exactly 10 and is allowed.
            if (size + selected.size > 10) {
                showMaxFilesReached()
                return
            } else {
                binding.layoutMaxFilesReached.visibility = View.GONE
                binding.layoutAddFile.visibility = View.VISIBLE
            }
        }
        // Each new uri becomes an attachment built from its string form.
        attachments?.addAll(selected.map { output ->
            FileUtils.createAttachment(output.toString(), this@QuestionPaperUploadFragment.requireContext())
        })
        if (attachments != null) {
            binding.tvEmptyAttachments.visibility = View.GONE
            // The adapter receives the same list object this fragment keeps editing.
            adapter?.setItems(attachments)
            // The picker's files reach the heading and the host here, as the older result path told them of them.
            binding.tvQuestionCountLabel.text = resources.getQuantityString(R.plurals.x_question_paper, attachments.size, attachments.size)
            listener?.onAttachmentsChanged(attachments)
            refreshUploadButton()
        }
    }

    private fun bindSubmitButton() {
        binding.btnSubmit.setOnClickListener(::onSubmitClick)
    }

    /**
     * Storage-read permission is requested only on API 29 and below; newer versions go straight to
     * the document pick checks.
     */
    override fun onUploadPdfClick() {
        sendEvent("batch_dpp_upload_question_paper_click", "upload_pdf_paper")
        if (Build.VERSION.SDK_INT <= 29) {
            val readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE
            if (isPermissionGranted(readStoragePermission)) {
                requestDocumentPick()
            } else {
                requestPermissionsWithCode(
                    3124,
                    *viewModel.getPermissionRequests(readStoragePermission)
                )
            }
        } else requestDocumentPick()
    }

    /**
     * Launches the camera immediately if CAMERA is already granted; otherwise it requests it under
     * the camera code.
     */
    private fun checkCameraPermission() {
        if (isPermissionGranted(Manifest.permission.CAMERA)) {
            launchCamera()
        } else {
            requestPermissionsWithCode(
                1234,
                *viewModel.getPermissionRequests(Manifest.permission.CAMERA)
            )
        }
    }

    /**
     * Shows the limit banner at 10 or more documents. Otherwise it opens a multi-select document
     * picker whose result arrives through the setupPicker callback into addDocumentUris.
     */
    private fun openDocumentPicker() {
        documentAttachments?.let { documentAttachments ->
            if (documentAttachments.size >= 10) {
                showMaxFilesReached()
            } else {
                binding.layoutMaxFilesReached.visibility = View.GONE
                binding.layoutAddFile.visibility = View.VISIBLE
                if (isEdit.not()) attachmentCount = 0
                pickerUtil.openPicker("document", true)
            }
        }
    }

    /**
     * Photo counterpart of openDocumentPicker; its result is delivered to addPhotoUris.
     */
    private fun openPhotoPicker() {
        photoAttachments?.let { photoAttachments ->
            if (photoAttachments.size >= 10) {
                showMaxFilesReached()
            } else {
                binding.layoutMaxFilesReached.visibility = View.GONE
                binding.layoutAddFile.visibility = View.VISIBLE
                if (isEdit.not()) attachmentCount = 0
                pickerUtil.openPicker("photo", true)
            }
        }
    }

    /**
     * Wires the clicks, creates the lists and adapter, and installs the three watchers before any
     * text is set. This order matters: the default and edit values below go through the watchers,
     * which add the signs and report the values to the host.
     */
    override fun initViews(view: View) {
        binding.layoutAddFile.setOnClickListener(::onAddFileClick)
        setupRecyclerView()
        binding.layoutMaxFilesReached.setOnClickListener(::onMaxFilesClick)
        binding.btnOpenOptions.setOnClickListener(::showOptionsPanel)
        binding.layoutOptionsOverlay.setOnClickListener(::hideOptionsPanel)
        // The heading starts at zero files.
        binding.tvQuestionCountLabel.text = resources.getQuantityString(R.plurals.x_question_paper, 0, 0)

        // Shared by two closures: the question-count watcher writes it and the correct-marks
        // watcher reads it. It stays null until the question field is first edited.
        var questionCount: String? = null
        binding.etQuestionCount.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Text that does not parse as an integer is not reported to the host. The total is
            // computed only when both values parse; for example, 20 questions at 4 marks gives
            // 80.0.
            override fun afterTextChanged(s: Editable) {
                questionCount = binding.etQuestionCount.text.toString()

                questionCount?.toIntOrNull()?.let { listener?.onQuestionCountChanged(it) }

                binding.tvQuestionCountError.visibility = View.GONE
                // Clears the red error styling that onSubmitClick may have applied.
                binding.viewQuestionCountBorder.background = context?.resources?.getDrawable(R.drawable.shape_rectangle_gray_outline_r8)

                val count = questionCount
                val marksText = correctMarksText
                // If correct marks have never been set, the total label is left unchanged.
                if (count != null && marksText != null) {
                    if (ViewUtils.isNotNullOrEmpty(count) && ViewUtils.isNotNullOrEmpty(marksText)) {
                        val questions = count.toIntOrNull()
                        val marks = marksText.toDoubleOrNull()
                        if (questions != null && marks != null) {
                            val totalMarks = questions * marks

                            binding.tvTotalMarks.text = totalMarks.toString()
                            listener?.onTotalMarksChanged(totalMarks)
                        }
                    }
                    else {
                        // Either field being empty clears the total, which also keeps the submit
                        // button grey.
                        binding.tvTotalMarks.text = ""
                    }
                }
                refreshUploadButton()
            }
        })

        binding.etCorrectMarks.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Records emptiness before the change, so only the first character typed into an
                // empty field triggers the sign prefix.
                isCorrectMarksEmpty = TextUtils.isEmpty(s)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // If deleting leaves only the sign, the field and the total are cleared. The next
                // keystroke then starts from empty and gets the sign again.
                if (s.toString() == "+") {
                    binding.etCorrectMarks.setText("")
                    binding.tvTotalMarks.setText("")
                }
            }

            override fun afterTextChanged(s: Editable) {
                // The nested setText runs this watcher again. By then the field is no longer empty
                // before the change, so the second pass does not add another sign. Typing 4 into
                // an empty field therefore shows +4.
                if (isCorrectMarksEmpty) {
                    binding.etCorrectMarks.setText("+$s")
                    binding.etCorrectMarks.setSelection(binding.etCorrectMarks.getText().length)
                }
                if (ViewUtils.isNotNullOrEmpty(binding.etCorrectMarks.text.toString())) {
                    // Drops the leading sign; for example, "+2.5" becomes "2.5".
                    correctMarksText = binding.etCorrectMarks.text.toString().substring(1)

                    val count = questionCount
                    if (count != null) {
                        val marksText = correctMarksText
                        // Marks are parsed and sent to the host only when a question count exists.
                        // Without one, correctMarks keeps its previous value.
                        if (marksText != null && ViewUtils.isNotNullOrEmpty(count) && ViewUtils.isNotNullOrEmpty(marksText)) {
                            correctMarks = marksText.toDoubleOrNull()
                            count.toIntOrNull()?.let { questions ->
                                correctMarks?.let { marks ->
                                    val totalMarks = questions * marks

                                    binding.tvTotalMarks.text = totalMarks.toString()
                                    listener?.onTotalMarksChanged(totalMarks)
                                    listener?.onCorrectMarksChanged(marks)
                                }
                            }
                        }
                    }

                    // Clears any error styling left by onSubmitClick once the field has content.
                    binding.tvCorrectMarksError.visibility = View.GONE
                    binding.viewCorrectMarksBorder.background = context?.resources?.getDrawable(R.drawable.shape_rectangle_gray_outline_r8)
                }
                refreshUploadButton()
            }
        })

        binding.etIncorrectMarks.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Same empty-before-edit tracking as the correct-marks field, used here to prepend
                // the minus sign.
                isIncorrectMarksEmpty = TextUtils.isEmpty(s)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A lone minus sign left after deleting is cleared.
                if (s.toString() == "-") {
                    binding.etIncorrectMarks.setText("")
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (isIncorrectMarksEmpty) {
                    binding.etIncorrectMarks.setText("-$s")
                    binding.etIncorrectMarks.setSelection(binding.etIncorrectMarks.getText().length)
                }
                if (ViewUtils.isNotNullOrEmpty(binding.etIncorrectMarks.text.toString())) {
                    // The sign is stripped before parsing, so "-1" is reported as 1.0. This
                    // watcher does not recompute the total or recolor the button.
                    val inCorrectMarks = binding.etIncorrectMarks.text.toString().substring(1).toDoubleOrNull()

                    inCorrectMarks?.let { listener?.onIncorrectMarksChanged(it) }
                }
            }
        })

        // In edit mode the fields and files come from the arguments; otherwise the defaults below
        // are applied.
        if(isEdit) {
            populateExistingAttachments()
        } else {
            binding.tvQuestionCountLabel.text = resources.getQuantityString(R.plurals.x_question_paper, 0, 0)
            // Goes through the watcher, which turns the text into "+4"; the next line strips the
            // first character, leaving "4".
            binding.etCorrectMarks.setText("4")
            correctMarksText = binding.etCorrectMarks.text.toString().substring(1)
            correctMarksText?.toDoubleOrNull()?.let {
                listener?.onCorrectMarksChanged(it)
            }
            // Becomes "-1" through the watcher; stripping the first character reports 1.0 to the
            // host.
            binding.etIncorrectMarks.setText("1")
            binding.etIncorrectMarks.text.toString().substring(1).toDoubleOrNull()?.let {
                listener?.onIncorrectMarksChanged(it)
            }
        }
        // The submit click is bound last, after the fields hold their starting values.
        bindSubmitButton()
    }

    /**
     * Needs setupRecyclerView to have run first, because it uses the photo and document lists with
     * !!. The question count is set first, so when the correct-marks setText runs its watcher, a
     * total is already computed.
     */
    private fun populateExistingAttachments() {
        binding.etQuestionCount.setText(initialQuestionCount.toString())
        binding.etCorrectMarks.setText(initialCorrectMarks.toString())
        binding.etIncorrectMarks.setText(initialIncorrectMarks.toString())

        // Example: 4.0 marks and 25 questions gives 100.0.
        val totalTestScore = initialCorrectMarks * initialQuestionCount
        binding.tvTotalMarks.text = totalTestScore.toString()

        val questionLabel = existingAttachments?.size?.let { questionCount ->
            resources.getQuantityString(R.plurals.x_question_paper, questionCount, questionCount)
        }
        binding.tvQuestionCountLabel.text = questionLabel
        binding.tvEmptyAttachments.visibility = View.GONE
        // Each existing file is sorted into the photo or document list by the extension of its
        // url. A file matching neither type is not listed.
        existingAttachments?.let { attachments ->
            attachments.forEach { attachment ->
                val fileName = FileUtils.getFileExtension(attachment.url)
                if (FileUtils.isImage(fileName)) { // Photo
                    isPhotoSelection = true
                    photoAttachments!!.add(attachment)
                    adapter?.setItems(photoAttachments!!)
                } else if (FileUtils.isDocument(fileName)) { // Document
                    documentAttachments!!.add(attachment)
                    adapter?.setItems(documentAttachments!!)
                }
            }
            // Counts every existing attachment, including any that matched neither type.
            attachmentCount = attachments.size
        }
        refreshUploadButton()
    }

    /**
     * Builds the analytics properties from the batch, the upload medium and the tutor id, then
     * tracks the event. Any exception is logged instead of thrown, so tracking cannot interrupt
     * the click handlers that call this.
     */
    private fun sendEvent(eventName: String, fileUploadMedium: String? = null) {
        try {
            val properties = hashMapOf<String, Any>()
            batch?.let {
                properties["batch_id"] = it.batchId
                properties["batch_name"] = it.name
            }
            fileUploadMedium?.let {
                properties["file_upload_medium"] = it
            }
            // The tutor id is added only when the view model reports a tutor.
            if (viewModel.isTutor()) properties["tutor_id"] = viewModel.getTutor().id

            Analytics.track(eventName, properties, requireContext())
        } catch (e: Exception) {
            Logger2.logError(e)
        }
    }

    /**
     * Photo counterpart of onUploadPdfClick: storage permission is checked only on API 29 and
     * below.
     */
    override fun onAddImagesClick() {
        sendEvent("batch_dpp_upload_question_paper_click", "add_images")
        if (Build.VERSION.SDK_INT <= 29) {
            val readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE
            if (isPermissionGranted(readStoragePermission)) {
                requestPhotoPick()
            } else {
                requestPermissionsWithCode(
                    2134,
                    *viewModel.getPermissionRequests(readStoragePermission)
                )
            }
        } else requestPhotoPick()
    }


    /**
     * Creates fresh empty lists and an empty adapter. The adapter is given the batch code, or an
     * empty string when there is no batch.
     */
    private fun setupRecyclerView() {
        binding.rvAttachments.setHasFixedSize(true)
        binding.rvAttachments.layoutManager =
            LinearLayoutManager(baseView)
        photoAttachments = ArrayList()
        documentAttachments = ArrayList()
        adapter = AdapterCallback(baseView, ArrayList(), batch?.batchCode ?: "")
        binding.rvAttachments.adapter = adapter
        adapter?.setListener(object : AdapterCallback.Listener {
            // The same block runs against each list. When a list is non-empty, the item is removed
            // from it if present, and the heading, host, button and add row are updated from that
            // list's size. An emptied list shows the empty state only if it matches the current
            // mode.
            override fun onItemRemoved(item: Attachment?) {
                val file = photoAttachments
                file.let {
                    if (it != null) {
                        if (it.size > 0) {
                            it.remove(item)
                            attachmentCount--
                            adapter?.notifyDataSetChanged()
                            val questionCount = it.size
                            val questionLabel = resources.getQuantityString(R.plurals.x_question_paper, questionCount, questionCount)
                            binding.tvQuestionCountLabel.text = questionLabel
                            listener?.onAttachmentsChanged(it)
                            refreshUploadButton()
                            binding.layoutMaxFilesReached.visibility = View.GONE
                            binding.layoutAddFile.visibility = View.VISIBLE
                        }
                        // Shows the empty message and the grey submit background only when the
                        // emptied list is the one for the current mode.
                        if (it.size == 0 && isPhotoSelection) {
                            val questionCount = it.size
                            val questionLabel = resources.getQuantityString(R.plurals.x_question_paper, questionCount, questionCount)
                            binding.tvQuestionCountLabel.text = questionLabel
                            binding.tvEmptyAttachments.visibility = View.VISIBLE
                            binding.btnSubmit.background = context?.resources?.getDrawable(R.drawable.rounded_corner_bg)

                            binding.layoutMaxFilesReached.visibility = View.GONE
                            binding.layoutAddFile.visibility = View.VISIBLE
                        }
                    }
                }
                val file2 = documentAttachments
                file2.let {
                    if (it != null) {
                        if (it.size > 0) {
                            it.remove(item)
                            adapter?.notifyDataSetChanged()
                            attachmentCount--
                            val questionCount = it.size
                            val questionLabel = resources.getQuantityString(R.plurals.x_question_paper, questionCount, questionCount)
                            binding.tvQuestionCountLabel.text = questionLabel
                            listener?.onAttachmentsChanged(it)
                            refreshUploadButton()
                            binding.layoutMaxFilesReached.visibility = View.GONE
                            binding.layoutAddFile.visibility = View.VISIBLE
                        }

                        if (it.size == 0 && !isPhotoSelection) {
                            val questionCount = it.size
                            val questionLabel = resources.getQuantityString(R.plurals.x_question_paper, questionCount, questionCount)
                            binding.tvQuestionCountLabel.text = questionLabel
                            binding.tvEmptyAttachments.visibility = View.VISIBLE
                            binding.btnSubmit.background = context?.resources?.getDrawable(R.drawable.rounded_corner_bg)
                            binding.layoutMaxFilesReached.visibility = View.GONE
                            binding.layoutAddFile.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // Forwards the adapter's refresh request to refreshAdapter.
            override fun onRefreshRequested() {
                refreshAdapter()
            }
        })
    }

    /**
     * Injects dependencies and builds a picker limited to 10 selections. Only the first and last
     * lambdas are supplied; they forward image and document uris into the merge path.
     */
    private fun setupPicker(view: View) {
        permissionComponent.inject(this)
        setParentView(view as ViewGroup)
        pickerUtil = PickerUtil(
            requireContext(), 10, this,
            { imageUris ->
                addPhotoUris(ArrayList(imageUris))
            },
            null,
            null, { documentUris ->
                addDocumentUris(ArrayList(documentUris))
            })
    }


    /**
     * The file name is built from the current date and time. The intent uses code 1234, which
     * onActivityResult matches.
     */
    private fun launchCamera() {
        val date = Calendar.getInstance().time
        val name = String.format(
            getString(R.string.comma_separated_full_date_time),
            DateUtils3.formatDate(date, DateUtils3.DATE_FORMAT),
            DateUtils3.formatDate(date, DateUtils3.TIME_FORMAT)
        )

        // API 29 and below: a png file named after the date and time at the root of external
        // storage.
        cameraFile =
            if (Build.VERSION.SDK_INT <= 29) File(
                Environment.getExternalStorageDirectory(),
                "practiceTest $name.png"
            ) else null
        // API 30 and above: a new MediaStore image row; insert can return null.
        cameraUri = if (Build.VERSION.SDK_INT > 29) requireContext().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }) else cameraFile?.let {
            FileProvider.getUriForFile(
                requireContext(), resources.getString(
                    R.string.classplus_provider_authority
                ), it
            )
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The read and write grant flags and EXTRA_OUTPUT let the camera app write the photo to
        // cameraUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        startActivityForResult(intent, 1234)
    }

    /**
     * Public entry point for replacing one row with a changed attachment. The attachment is
     * matched by localPath in the photo list if that list is non-empty, otherwise in the document
     * list. The list index is used as the adapter position, which matches because the adapter
     * holds that list. Only the first match is updated.
     */
    fun updateAttachmentInList(attachment: Attachment) {
        val fileName = attachment.localPath
        val fileType = if (fileName.contains(".")) fileName.substring(fileName.lastIndexOf(".")) else ""
        if (FileUtils.isImage(fileType) || FileUtils.isDocument(fileType)) {
            val photo = photoAttachments
            val file = documentAttachments

            if (photo != null && file != null) {
                if (photo.size > 0) {
                    for (index in 0 until photo.size) {
                        if (photo[index].localPath == attachment.localPath) {
                            adapter?.updateAt(index, attachment)
                            break
                        }
                    }
                } else if (file.size > 0) {
                    for (index in 0 until file.size) {
                        if (file[index].localPath == attachment.localPath) {
                            adapter?.updateAt(index, attachment)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers this fragment as the sheet's listener, so its choices come back to
     * onTakePicturesClick, onUploadPdfClick or onAddImagesClick.
     */
    private fun showUploadBottomSheet() {
        val bottomSheet: UploadQuePaperBottomSheet = UploadQuePaperBottomSheet.newInstance()
        bottomSheet.setItemActionListener(this)
        bottomSheet.show(childFragmentManager, "UploadQuePaperBottomSheet")
    }


    /**
     * Blue when question count, correct marks and total all have text and at least one attachment
     * exists; grey otherwise. Unlike onSubmitClick, this check does not look at correctMarks being
     * zero.
     */
    private fun refreshUploadButton() {
        val photo = photoAttachments
        val file = documentAttachments
        if (photo != null && file != null) {
            val isRoundCorner = ViewUtils.isNotNullOrEmpty(binding.etQuestionCount.text.toString()) &&
                ViewUtils.isNotNullOrEmpty(binding.etCorrectMarks.text.toString()) &&
                ViewUtils.isNotNullOrEmpty(binding.tvTotalMarks.text.toString()) && (photo.size > 0 || file.size > 0)
            val backgroundResId = if (isRoundCorner) R.drawable.rounded_blue_corner_bg else R.drawable.rounded_corner_bg
            binding.btnSubmit.background = context?.resources?.getDrawable(backgroundResId)
        }
    }

    /**
     * Adds a successful camera shot as a photo. Then, for any request and result code, it resyncs
     * the heading, host, limit banner and button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("onActivityResult", "resultCode : $resultCode")
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            // Picks the uri the same way launchCamera did, based on the API level.
            val pathUri = if (Build.VERSION.SDK_INT > 29) cameraUri else cameraFile?.let { Uri.fromFile(it) }
            photoAttachments.let {
                if (it != null) {
                    // Example: with 10 photos, 10 plus 1 is 11, so the banner shows and the method
                    // returns before the resync below.
                    if (it.size + 1 > 10) {
                        showMaxFilesReached()
                        return
                    } else {
                        binding.layoutMaxFilesReached.visibility = View.GONE
                        binding.layoutAddFile.visibility = View.VISIBLE
                    }
                }
            }
            val cameraAttachment = FileUtils.createAttachment(pathUri.toString(), requireContext())
            // Recorded so a later picker merge keeps this photo.
            cameraAttachments.add(cameraAttachment)
            photoAttachments?.add(cameraAttachment)
            photoAttachments?.let {
                binding.tvEmptyAttachments.visibility = View.GONE
                adapter?.setItems(it)
            }
        }
        photoAttachments.let { photo ->
            if (photo != null) {
                documentAttachments.let { file ->
                    if (file != null) {
                        // Documents take precedence; photos are reported only when there are no
                        // documents.
                        if (file.size > 0) {
                            val questionCount = file.size
                            val questionLabel = resources.getQuantityString(R.plurals.x_question_paper, questionCount, questionCount)
                            binding.tvQuestionCountLabel.text = questionLabel
                            listener?.onAttachmentsChanged(file)
                        } else if (photo.size > 0) {
                            val questionCount = photo.size
                            val questionLabel = resources.getQuantityString(R.plurals.x_question_paper, questionCount, questionCount)
                            binding.tvQuestionCountLabel.text = questionLabel
                            listener?.onAttachmentsChanged(photo)
                        }

                        // The add row is hidden only when either list has reached 10.
                        if (file.size >= 10) {
                            binding.layoutMaxFilesReached.visibility = View.VISIBLE
                            binding.layoutAddFile.visibility = View.GONE
                        } else if (photo.size >= 10) {
                            binding.layoutMaxFilesReached.visibility = View.VISIBLE
                            binding.layoutAddFile.visibility = View.GONE
                        } else {
                            binding.layoutMaxFilesReached.visibility = View.GONE
                            binding.layoutAddFile.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        refreshUploadButton()
    }

    /**
     * Throws unless the host context implements QuestionPaperListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is QuestionPaperListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * The keys must match those written by newTestInstance. A missing key yields the Bundle
     * defaults: false, 0.0 or 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isEdit = it.getBoolean("PARAM_IS_EDIT")
            batch = it.getParcelable("param_batch_details")
            existingAttachments = it.getParcelableArrayList(UpdateTestActivity.PARAM_ATTACHMENTS)
            initialCorrectMarks = it.getDouble("PARAM_PRACTICE_TEST_COORECT_MARKS")
            initialIncorrectMarks = it.getDouble("PARAM_PRACTICE_TEST_INCOORECT_MARKS")
            initialQuestionCount = it.getInt("PARAM_PRACTICE_TEST_TOTAL_QUES")
        }
    }

    /**
     * The binding must exist before setupPicker uses its root view. In new mode the upload sheet
     * opens immediately.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQuestionPaperUploadBinding.inflate(inflater, container, false)
        val view = binding.root
        setupPicker(view)
        if(isEdit.not()) showUploadBottomSheet()
        viewModel = ViewModelProvider(this, vmFactory).get(QuestionPaperViewModel::class.java)
        return view
    }

    /**
     * Shows messages and error styling for each missing input without returning early. It then
     * recolors the button and, only when everything is complete, notifies the host and logs the
     * save event.
     */
    fun onSubmitClick(view: View) {
        if (documentAttachments != null && photoAttachments != null) {
            if (documentAttachments?.size == 0 && photoAttachments?.size == 0)
                showMessage(getString(R.string.please_select_one_attachment))
        }

        var questionCount = binding.etQuestionCount.text.toString()

        if (questionCount.isEmpty()) {
            showMessage(getString(R.string.please_fill_no_of_questions))
            binding.tvQuestionCountError.visibility = View.VISIBLE
            binding.viewQuestionCountBorder.background = context?.resources?.getDrawable(R.drawable.shape_rectangle_red_outline)
        } else {
            binding.tvQuestionCountError.visibility = View.GONE
            binding.viewQuestionCountBorder.background = context?.resources?.getDrawable(R.drawable.shape_rectangle_gray_outline_r8)
        }

        val isCorrect = binding.etCorrectMarks.text.toString()

        // The && binds tighter than ||: the error shows when the field is empty while a question
        // count exists, or when the parsed marks equal zero.
        if (isCorrect.isEmpty() && ViewUtils.isNotNullOrEmpty(binding.etQuestionCount.text.toString()) || correctMarks == 0.0) {
            binding.tvCorrectMarksError.visibility = View.VISIBLE
            binding.viewCorrectMarksBorder.background = context?.resources?.getDrawable(R.drawable.shape_rectangle_red_outline)
        } else {
            binding.tvCorrectMarksError.visibility = View.GONE
            binding.viewCorrectMarksBorder.background = context?.resources?.getDrawable(R.drawable.shape_rectangle_gray_outline_r8)
        }

        photoAttachments.let { photoAttachments ->
            documentAttachments.let { documentAttachments ->
                if (photoAttachments != null && documentAttachments != null) {
                    // Same test as refreshUploadButton, plus nonzero correct marks.
                    val blueCorner = ViewUtils.isNotNullOrEmpty(binding.etQuestionCount.text.toString()) &&
                        ViewUtils.isNotNullOrEmpty(binding.etCorrectMarks.text.toString()) &&
                        ViewUtils.isNotNullOrEmpty(binding.tvTotalMarks.text.toString()) &&
                        (photoAttachments.size > 0 || documentAttachments.size > 0) && correctMarks != 0.0
                    val rounded_corner_bg = if (blueCorner) R.drawable.rounded_blue_corner_bg else R.drawable.rounded_corner_bg
                    binding.btnSubmit.background = context?.resources?.getDrawable(rounded_corner_bg)

                    if (blueCorner) {
                        // The host learns of a completed form only through this call.
                        listener?.onFormValidityChanged()
                        if (isEdit)
                            sendEvent("batch_dpp_edit_save_paper")
                        else
                            sendEvent("batch_dpp_save_paper")
                    }
                }
            }
        }
    }

    /**
     * Logs the edit or add event, then reopens the upload sheet.
     */
    private fun onAddFileClick(view: View) {
        if (isEdit)
            sendEvent("batch_dpp_edit_files_added")
        else
            sendEvent("batch_dpp_add_file")

        showUploadBottomSheet()
    }

    /**
     * Tapping the max-files row only repeats the limit message.
     */
    private fun onMaxFilesClick(view: View) {
        showMessage(getString(R.string.max_10_files_can_be_added))
    }

    /**
     * Showing the options overlay hides the open button and the attachment list; hideOptionsPanel
     * restores both.
     */
    private fun showOptionsPanel(view: View) {
        binding.layoutOptionsOverlay.visibility = View.VISIBLE
        binding.btnOpenOptions.visibility = View.GONE
        binding.rvAttachments.visibility = View.GONE
    }

    private fun hideOptionsPanel(view: View) {
        binding.layoutOptionsOverlay.visibility = View.GONE
        binding.btnOpenOptions.visibility = View.VISIBLE
        binding.rvAttachments.visibility = View.VISIBLE
    }

    companion object {

        /**
         * Stores only the batch, so onCreate reads edit mode as false and the initial marks as
         * zero.
         */
        fun newInstance(batch: BatchBaseModel?): QuestionPaperUploadFragment {
            val fragment = QuestionPaperUploadFragment()
            val args = Bundle()
            args.putParcelable("param_batch_details", batch)
            fragment.arguments = args

            return fragment
        }

        /**
         * Nullable flags are written only when non-null. The attachments are written only when
         * non-empty, so an empty list leaves existingAttachments null.
         */
        @JvmStatic
        fun newTestInstance(
            batch: BatchBaseModel?,
            test: TestBaseModel,
            isEdit: Boolean?,
            isPracticeTestEditable: Int?,
            attachments: ArrayList<Attachment>,
            correctMarks: Double,
            inCorrectMarks: Double,
            totalQues: Int
        ): QuestionPaperUploadFragment {
            val fragment = QuestionPaperUploadFragment()
            val args = Bundle()
            args.putParcelable("param_batch_details", batch)
            args.putParcelable("param_test", test)
            isPracticeTestEditable?.let {
                args.putInt("PARAM_IS_PRACTICE_TEST_EDITABLE", it)
            }
            isEdit?.let {
                args.putBoolean("PARAM_IS_EDIT", it)
            }
            args.putDouble("PARAM_PRACTICE_TEST_COORECT_MARKS", correctMarks)
            args.putDouble("PARAM_PRACTICE_TEST_INCOORECT_MARKS", inCorrectMarks)
            args.putInt("PARAM_PRACTICE_TEST_TOTAL_QUES", totalQues)
            if (attachments.isNotEmpty()) {
                args.putParcelableArrayList(UpdateTestActivity.PARAM_ATTACHMENTS, attachments)
            }
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Must be implemented by the host context. Each field value is pushed as soon as it parses,
     * not on submit.
     */
    interface QuestionPaperListener {
        fun onCorrectMarksChanged(marks: Double)

        fun onQuestionCountChanged(count: Int)

        fun onFormValidityChanged()

        /**
         * Receives the fragment's own list object.
         */
        fun onAttachmentsChanged(attachments: ArrayList<Attachment>)

        fun onTotalMarksChanged(total: Double)

        /**
         * Receives the magnitude with the minus sign stripped.
         */
        fun onIncorrectMarksChanged(marks: Double)

    }
}
