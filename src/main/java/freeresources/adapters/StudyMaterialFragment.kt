/*
 * Shows a paged list of study-material folders and attachments, either free resources or one
 * batch's material, and lets permitted users add folders, photos, documents and a batch's external
 * link. onCreateView builds the bindings, view model and file picker, and initViews then wires
 * listeners, LiveData observers, the adapter, paging, search and sort. Nearly every user action
 * ends in fetchStudyMaterial, which sends the current tags, search query and sort type to the view
 * model; observeViewModel receives each result and renders it through showFolderContent or reports
 * it through handleError. Picked files go through the shared attachments list into
 * UploadProgressDialog and then to the view model. Child activities report back through request
 * codes in onActivityResult.
 */
package freeresources.adapters

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import app.bottomsheet.BottomSheetCallback
import app.bottomsheet.OptionsBottomSheet
import app.extensions.addScrollChangedListenerWhileAttached
import app.databinding.HeaderBinding
import app.databinding.LayoutSearchBinding
import app.databinding.SectionLayoutBinding
import app.databinding.StudyMaterialBinding
import app.dialog.ImageMessageDialog
import app.dialog.InputDialogFragment
import app.dialog.MessageDialogFragment
import app.events.BatchCodeEvent
import app.homework.upload.UploadProgressDialog
import app.ui.permission.ApiError
import app.ui.permission.PermissionFragment
import app.ui.permission.ResourceStatus
import app.util.AppConstants
import app.util.DateUtils2
import app.util.DeeplinkNavigator
import app.util.FileUtils
import app.util.Logger2
import app.util.ViewUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.NameId
import co.classplus.app.data.model.batch.list.BatchCoownerSettings
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.freeresources.FolderModel
import co.classplus.app.data.model.freeresources.MultilevelFolderResponse
import co.classplus.app.data.model.freeresources.StudyMaterialModel
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.ui.common.aboutus.CommonWebViewActivity
import co.classplus.app.ui.common.bottomSheet.MyBottomSheetDTO
import co.classplus.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity
import co.classplus.app.ui.common.freeresources.selecttags.SelectTagsActivity
import co.classplus.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity
import co.classplus.app.utils.picker.PickerUtil
import co.thor.irjez.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Acts as the adapter's listener unless the view model enables the login-redirecting listener from
 * createFolderListener, and as the bottom sheet's callback for the add menu. The context it
 * attaches to must implement Callback, or onAttach throws.
 */
class StudyMaterialFragment : PermissionFragment(), StudyMaterialAdapter.Listener,
    BottomSheetCallback {

  // Reloads the list when a folder has been created elsewhere
  private val uploadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    // Registered in initViews and unregistered in onDestroy. Passing true resets paging, so the
    // list is reloaded from its first page rather than appended to.
    override fun onReceive(context: Context, intent: Intent) {
      fetchStudyMaterial(true)
    }
  }
  /**
   * Set to CREATED_AT in initViews, changed by the sort menu, and sent with every load.
   */
  private var sortType: String? = null
  private lateinit var viewModel: StudyMaterialViewModel
  /**
   * Read from the arguments in onAttach. It is null for fragments made by newFilterInstance;
   * batchCode then falls back to a fixed label and trackEvent leaves out the batch fields.
   */
  private var batchDetails: BatchBaseModel? = null
  private var coownerSettings: BatchCoownerSettings? = null
  private var popupMenu: PopupMenu? = null
  /**
   * Changed only by the debounced search stream. It is handed to the adapter with each result, and
   * a non-empty value switches the empty state to the no-results text.
   */
  private var searchQuery: String? = null
  /**
   * Holds the whole tag list with isSelected flags, not just the chosen tags. It is replaced by
   * mergeSelectedTags and by the tag picker's result, and only the ids of selected entries reach
   * the load call.
   */
  private var selectedTags: ArrayList<NameId> = ArrayList()

  lateinit var viewBinding: StudyMaterialBinding
  lateinit var headerBinding: HeaderBinding
  lateinit var sectionBinding: SectionLayoutBinding
  lateinit var searchBinding: LayoutSearchBinding

  /**
   * Disposed and replaced in subscribeToBatchEvents, and disposed in onDestroy.
   */
  private var batchSubscription: Disposable? = null
  private var bottomSheet: OptionsBottomSheet? = null
  /**
   * Created in setupSearch to hold the search subscription, and disposed in onDestroy.
   */
  private var compositeDisposable: CompositeDisposable? = null
  private var searchSubject: PublishSubject<String>? = null
  /**
   * Stays true when the argument is missing. It chooses between free and batch behaviour:
   * permission checks, the sort key, analytics screen names and the external-link card.
   */
  private var isFreeResource = true
  /**
   * Defaults to 0. The external-link option and card appear only while it is 0, and new folders
   * are created under this id.
   */
  private var folderId = 0


  /**
   * Built in initViews2. Its photo and document callbacks feed handlePhotos and handleDocuments.
   */
  private lateinit var pickerUtil: PickerUtil
  /**
   * Shared by the picker handlers, uploadAttachments, its upload listener and the failure dialog's
   * retry and cancel. Each new pick clears it first.
   */
  private val attachments: ArrayList<Attachment> = ArrayList<Attachment>()

  /**
   * Recomputed after each tag-picker result. It drives the filter icon, and it decides whether
   * search and the total stay visible in the empty state.
   */
  private var hasSelectedTags: Boolean = false
  /**
   * The external-link record from the latest folder response. It decides whether the link card and
   * the add-link option are shown, and it prefills the edit dialog.
   */
  private var studyMaterial: StudyMaterialModel? = null

  /**
   * This fragment always reports that it is not in selection mode.
   */
  override val isSelectionMode: Boolean
    get() {
      return false
    }

  /**
   * Any adapter update switches the adapter into selection mode through resetAdapterState.
   */
  override fun onAdapterUpdated() {
    resetAdapterState()
  }

  override fun onDataSetChanged() {}

  private var callback: Callback? = null
  private var adapter: StudyMaterialAdapter? = null

  /**
   * Nothing happens unless the host enables selection. Without camera permission, the permission
   * is requested with code 1 and the folder is not opened on this tap; the user must tap again
   * after granting it.
   */
  override fun folderClick(folder: FolderModel) {

    if (callback != null && callback!!.isSelectionEnabled) {
      if (!isPermissionGranted(Manifest.permission.CAMERA)) {

        val permissions = viewModel.permissionRequests(Manifest.permission.CAMERA)

        requestPermissionsWithCode(1, *permissions)
      } else {
        MultilevelFolderDetailsActivity.start(
          requireActivity(),
          folder.name,
          folder.id,
          batchDetails,
          coownerSettings,
          isFreeResource,
          "StudyMaterialFragment",
          folder.tags,
          viewModel.isFilterVisible
        )
        // Applies a slide transition right after the folder screen is started.
        requireActivity().overridePendingTransition(
          R.anim.anim_enter_from_right,
          R.anim.anim_exit_to_left
        )
      }
    }
  }

  override fun isFilterVisible(): Boolean {
    return viewModel.isFilterVisible
  }

  /**
   * A denial always shows the permission toast. A grant for request code 2347 turns on the
   * adapter's selection mode only if storage permission is also held, and then rebinds every row
   * so the change shows.
   */
  override fun onPermissionResult(requestCode: Int, isGranted: Boolean) {
    if (!isGranted) {
      showToast(getString(R.string.camera_and_storage_permission_required_for_viewing_resources))
    } else if (requestCode == 2347 && adapter != null) {
      if (viewModel.hasStoragePermission()) {
        adapter?.setSelectionMode(true)
        adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0)
      }
    }
  }

  override fun onRenameClick(attachment: Attachment, position: Int) {
    showRenameDialog(attachment, position)
  }

  /**
   * Counts the entries whose isUploaded is exactly 2. For example, the values 2, 1 and 2 give 2. A
   * non-zero result makes the upload listener show the failure dialog.
   */
  private fun countUploadedAttachments(attachments: ArrayList<Attachment>): Int {
    var uploadedCount = 0
    for (item in attachments) {
      if (item.isUploaded == 2) {
        uploadedCount++
      }
    }
    return uploadedCount
  }

  /**
   * Splits at the last dot, so "notes.final.pdf" gives the name "notes.final" and the extension
   * ".pdf". A name without a dot keeps the whole string with an empty extension. Only the name is
   * prefilled in the dialog.
   */
  private fun showRenameDialog(fileData: Attachment, attachPosition: Int) {
    var name: String = ""
    var extension: String = ""
    if (fileData.fileName.contains(".")) {
      extension = fileData.fileName.substring(fileData.fileName.lastIndexOf("."))
      name = fileData.fileName.substring(0, fileData.fileName.lastIndexOf("."))
    } else {
      name = fileData.fileName
    }

    val title = getString(R.string.enter_file_name)
    val inputHint = getString(R.string.please_enter_name_here)
    val cta1 = getString(R.string.cancel)
    val cta2 = getString(R.string.rename)

    // launch dialog
    val dialog = InputDialogFragment.newInstance(
      title, cta1, cta2, inputHint, false, name
    )
    // The extension and list position go to RenameListener alongside the dialog, so the listener
    // has what it needs for the rename.
    dialog.setListener(RenameListener(dialog, this, fileData, extension, attachPosition))
    dialog.show(childFragmentManager, InputDialogFragment.TAG)
   }

  /**
   * Returns null when no host callback is attached; otherwise it joins the ids of selected tags
   * only. When no tag is selected, an empty list is joined.
   */
  private fun getSelectedTagsString(): String? {
    var selectedTagsString: String? = null

    if (callback != null) {
      selectedTagsString = DateUtils2.joinNames(selectedTags.filter { it.isSelected }.map { it.id.toString() })
    }

    return selectedTagsString

  }

  /**
   * Builds the analytics property map. tutor_id is added only for tutors, the batch fields only
   * when batch details exist, and the batch name only when it is non-null.
   */
  private fun trackEvent(eventName: String, attachType: String = "") {
    try {
      val map = HashMap<String, Any>()
      if (viewModel.isTutor) {
        map["tutor_id"] = viewModel.user.id
      }
      if (batchDetails != null) {
        map["batch_id"] = batchDetails!!.batchId
      }
      if (batchDetails != null && batchDetails!!.name != null) {
        map["batch_name"] = batchDetails!!.name
      }
      // attachment_type is recorded only for the added event, for example "Photo", "Document" or
      // "Add New Folder".
      if (eventName == "batch_study_material_added") {
        map["attachment_type"] = attachType
      }
      val screenName: String = if (isFreeResource) {
        "free_study_material_screen"
      } else {
        "batch_study_material_screen"
      }
      map["screen_name"] = screenName
      // Any exception while building or sending the event is logged and swallowed, so tracking
      // does not interrupt the calling flow.
      Analytics.track(eventName, map, requireContext())
    } catch (e: Exception) {
      Logger2.logError(e)
    }
  }

  /**
   * Collects local paths only for attachments whose url is blank after trimming. For example, urls
   * of "  " and "" are included, while a remote url is skipped. These are the files that still
   * need uploading.
   */
  private fun getLocalPaths(attachments: ArrayList<Attachment>): ArrayList<String> {
    val localPaths = ArrayList<String>()
    for (attachment in attachments) {
      if (TextUtils.isEmpty(attachment.url.trim { it <= ' ' })) {
        localPaths.add(attachment.localPath)
      }
    }
    return localPaths
  }

  /**
   * The paths are taken before the dialog starts, so the all-failed check below compares against
   * the number of files that were actually sent.
   */
  private fun uploadAttachments() {
    val localPaths: ArrayList<String> = getLocalPaths(attachments)
    val listener = object : UploadProgressDialog.UploadListener {
      // Replaces the shared list with what the dialog returns. With 3 paths sent and 1 entry
      // flagged, the partial-failure message is shown; with 3 flagged, the all-failed message is
      // shown. With none flagged, the list goes to the view model.
      override fun onUploaded(vettedAttachmentsArg: ArrayList<Attachment>) {
        attachments.clear()
        attachments.addAll(vettedAttachmentsArg)
        val uploadedCount: Int = countUploadedAttachments(vettedAttachmentsArg)

        if (uploadedCount > 0) {
          showUploadFailure(uploadedCount, uploadedCount == localPaths.size)
        } else {
          attachments.let { viewModel.updateAttachments(it) }
        }
      }

      // On cancel, the picked files are dropped and nothing reaches the view model.
      override fun onCancelled() {
        attachments.clear()
        showToast(getString(R.string.attachment_upload_cancelled))
      }
    }

    // When every attachment already has a url, no dialog opens and nothing is sent.
    if (localPaths.size > 0) {
      UploadProgressDialog(requireContext(), localPaths, viewModel.dataManager, listener).show()
    }
  }


  /**
   * Only clicks from the add sheet are handled. The item ids here match the ids assigned in
   * showAddBottomSheet, and the sheet is dismissed before any action.
   */
  override fun onBottomSheetClick(item: MyBottomSheetDTO, tag: String?) {
    if (tag == "ADD_STUDY_MATERIAL_SHEET") {
      bottomSheet?.dismiss()
      when (item.id) {
        1 -> {
          // Camera permission must be held before the new-folder screen opens; otherwise it is
          // requested with code 1 and this tap does nothing more.
          if (isPermissionGranted(Manifest.permission.CAMERA)) {
            launchFolderActivity(1, null)
          } else {

            val permissions = viewModel.permissionRequests(Manifest.permission.CAMERA)

            requestPermissionsWithCode(1, *permissions)
          }
        }

        2 -> {
          // On Android 10 and below, storage access is checked before opening the picker. Newer
          // versions open the picker directly.
          if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
              pickPhoto()
            } else {

              val permissions = viewModel.permissionRequests(Manifest.permission.READ_EXTERNAL_STORAGE)

              requestPermissionsWithCode(
                2346,
                *permissions,
              )
            }
          } else {
            pickPhoto()
          }
        }

        3 -> {
          // Same version gate as for photos, but the permissions requested here differ from the
          // one checked and use code 2345.
          if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
              pickDocument()
            } else {
              val permissions = viewModel.permissionRequests(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
              )

              requestPermissionsWithCode(2345, *permissions)
            }
          } else {
            pickDocument()
          }
        }

        // Opens the link dialog in add mode with an empty field.
        4 -> {
          showLinkDialog("", false)
        }
      }
    }
  }

  private fun pickDocument() {
    pickerUtil.openPicker("document", true)
  }

  private fun pickPhoto() {
    pickerUtil.openPicker("photo", true)
  }

  /**
   * Both branches start NewFolderActivity with request code 123, handled in onActivityResult. Type
   * 1 creates a folder under folderId. Type 4 edits the given folder, sending parent -1 with its
   * id, name and tags. A batch id of -1 is sent when there are no batch details.
   */
  private fun launchFolderActivity(type: Int, folder: FolderModel?) {
    when (type) {
      1 -> {
        val intent = Intent(requireActivity(), NewFolderActivity::class.java)
          .putExtra("PARAM_TYPE", 1)
          .putExtra(
            "PARAM_BATCH_RESOURCE_ID",
            if (batchDetails != null) batchDetails!!.batchId else -1
          )
          .putExtra(
            "PARAM_PARENT_FOLDER",
            folderId
          )
        intent.putExtra("PARAM_FILTER_VISIBLE", viewModel.isFilterVisible)
        startActivityForResult(intent, 123)
      }

      4 -> {
        startActivityForResult(
          Intent(requireActivity(), NewFolderActivity::class.java)
            .putExtra("PARAM_TYPE", 4)
            .putExtra(
              "PARAM_BATCH_RESOURCE_ID",
              if (batchDetails != null) batchDetails!!.batchId else -1
            )
            .putExtra(
              "PARAM_PARENT_FOLDER", -1
            )
            .putExtra("PARAM_ID", folder?.id)
            .putExtra("PARAM_NAME", folder?.name)
            .putExtra("PARAM_FILTER_VISIBLE", viewModel.isFilterVisible)
            .putParcelableArrayListExtra(
              "PARAM_TAGS",
              folder?.tags
            ),
          123
        )
      }
    }
  }

  /**
   * Navigates through a deeplink to the login and registration screen as a guest user.
   */
  private fun openLoginScreen() {
    val deeplinkModel = DeeplinkModel()
    deeplinkModel.setScreen("UTIL_LOGIN_REGISTRATION")
    deeplinkModel.setParamOne("level_0")
    DeeplinkNavigator.navigate(requireContext(), deeplinkModel, AppConstants.UserType.GUEST.value)
  }

  /**
   * Shown only when the host enables selection. The folder, image and document entries are always
   * present; the external-link entry is added first only when the conditions below hold.
   */
  private fun showAddBottomSheet() {
    if (callback != null && callback!!.isSelectionEnabled) {
      val items: ArrayList<MyBottomSheetDTO> = ArrayList()
      // The external-link entry is offered only for batch material, only at folderId 0, and only
      // when no link exists yet. Once a link exists, it is edited through the options menu
      // instead.
      if (!isFreeResource && folderId == 0 && (studyMaterial == null || TextUtils.isEmpty(
          studyMaterial!!.batchStudyMaterialUrl
        ))
      ) {
        items.add(
          MyBottomSheetDTO(
            getString(R.string.label_study_material_add_external_link),
            R.drawable.ic_link,
            4
          )
        )
      }
      items.add(
        MyBottomSheetDTO(
          getString(R.string.label_study_material_add_new_folder),
          R.drawable.ic_folder_plus,
          1
        )
      )
      items.add(
        MyBottomSheetDTO(
          getString(R.string.label_upload_image),
          R.drawable.ic_upload_image,
          2
        )
      )
      items.add(
        MyBottomSheetDTO(
          getString(R.string.label_study_material_upload_document),
          R.drawable.ic_upload_documents,
          3
        )
      )
      bottomSheet?.showItems(items, "ADD_STUDY_MATERIAL_SHEET")
    }
  }

  /**
   * Code 456 and code 123 (folder created or edited) both reload from page one. Code 123 also
   * tracks a new batch folder when the result carries that flag. Code 1234 is the tag picker's
   * result.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 456 && resultCode == Activity.RESULT_OK) {
      fetchStudyMaterial(true)
    } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
      if (data?.getBooleanExtra("IS_BATCH_NEW_FOLDER", false) == true) {
        trackEvent("batch_study_material_added", "Add New Folder")
      }
      fetchStudyMaterial(true)
    } else if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
      // A missing result list becomes empty, which clears the filter. The reload runs after the
      // new tags are stored, so it already uses them.
      val items: ArrayList<NameId> =
        data?.getParcelableArrayListExtra<NameId>("PARAM_ITEMS") ?: ArrayList()
      selectedTags = items
      onFilterTagsSelected(items)
      onRefresh()
      // The filter counts as active if at least one returned tag is selected. The host and the
      // filter icon are both updated to match.
      hasSelectedTags = false
      for (tag in selectedTags) {
        if (tag.isSelected) {
          hasSelectedTags = true
          break
        }
      }
      callback?.setSelectionState(hasSelectedTags)
      if (hasSelectedTags) {
        sectionBinding.ivFilter.setBackgroundResource(R.drawable.ic_filter_green_dot_color_stroke)
      } else {
        sectionBinding.ivFilter.setBackgroundResource(R.drawable.ic_filter_outline)
      }
    }
  }

  /**
   * Throws if the context does not implement Callback. The arguments must exist, since
   * requireArguments throws otherwise. The keys read here are the ones written by newInstance.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is Callback) {
      callback = context
    } else {
      throw RuntimeException(
        context.toString() + " must implement OnFragmentInteractionListener"
      )
    }
    batchDetails = requireArguments().getParcelable("param_batch_details")
    coownerSettings = requireArguments().getParcelable("param_coowner_settings")
    isFreeResource = requireArguments().getBoolean("PARAM_IS_FREE_RESOURCE", true)
    folderId = requireArguments().getInt("PARAM_FOLDER_ID", 0)

  }

  /**
   * Undoes the receiver registration and the Rx subscriptions made during view setup, and clears
   * the host callback.
   */
  override fun onDestroy() {
    LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(uploadReceiver)
    callback = null
    if (batchSubscription != null && !batchSubscription!!.isDisposed) {
      batchSubscription!!.dispose()
    }
    if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
      compositeDisposable!!.dispose()
    }
    super.onDestroy()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The nested bindings are pulled out before initViews2, so later setup code can use them
    // directly.
    viewBinding = StudyMaterialBinding.inflate(layoutInflater)
    sectionBinding = viewBinding.layoutSection
    searchBinding = viewBinding.llCommonSearchView
    headerBinding = viewBinding.layoutHeader

    initViews2(viewBinding.root)
    return viewBinding.root
  }

  /**
   * Injection must come before the view model is created, because vmFactory is used right after.
   * Both the view model and the picker must exist before initViews runs, because initViews uses
   * the view model immediately.
   */
  private fun initViews2(view: View) {
    getPermissionComponent().inject(this)
    val rootView: ViewGroup = view as ViewGroup
    setParentView2(rootView)
    viewModel = ViewModelProvider(this, vmFactory).get(
      StudyMaterialViewModel::class.java
    )
    // The picker's URI lists are copied into ArrayLists and passed to the photo or document
    // handler.
    pickerUtil = PickerUtil(requireContext(),
      20,
      this,
      {uris -> handlePhotos(ArrayList(uris)) },
      null,
      null, {uris -> handleDocuments(ArrayList(uris)) })
  }

  /**
   * Observers and listeners are attached before the batch id, type and folder are set on the view
   * model. For batch material, batchDetails must be a BatchList, because of the casts below.
   */
  override fun initViews(view: View) {
    setupClickListeners()
    observeViewModel()
    if (!isFreeResource) {
      viewModel.setBatchId(batchDetails?.batchId ?: 0)
    }
    viewModel.setStudyMaterialType(if (isFreeResource) 0 else 1)
    viewModel.setFolderId(folderId)
    bottomSheet = OptionsBottomSheet(childFragmentManager, this, false)
    setupSortMenu()
    setupSearch()
    // Managers get the add header, add option and link menu. Non-managers lose them, and parent
    // accounts also get the child-only message with search hidden.
    if (if (isFreeResource) viewModel.canManageResources() else viewModel.canManageBatch(
        batchDetails as BatchList, coownerSettings
      )
    ) {
      headerBinding.root.visibility = View.VISIBLE
      viewBinding.llAddOption.visibility = View.VISIBLE
      viewBinding.ivLinkOptions.visibility = View.VISIBLE
    } else {
      if (viewModel.isParentAccount) {
        viewBinding.llEmptyState.visibility = View.VISIBLE
        viewBinding.tvEmptyState.setText(R.string.this_will_only_accessible_by_your_childs_account)
        ViewUtils.show(sectionBinding.banner)
        searchBinding.root.visibility = View.GONE
      }
      headerBinding.root.visibility = View.GONE
      viewBinding.llAddOption.visibility = View.GONE
      viewBinding.ivLinkOptions.visibility = View.GONE
    }
    if (!isFreeResource) {
      headerBinding.tvInfo.setText(R.string.file_will_be_visible_all_students_in_batch)
    }
    // Chooses between this fragment and the login-redirecting listener before the adapter is
    // built.
    val listener: StudyMaterialAdapter.Listener =
      if (viewModel.isFolderListenerEnabled) createFolderListener() else this
    adapter = StudyMaterialAdapter(
      arrayListOf(), arrayListOf(),
      listener
    )
    adapter!!.setFreeResource(isFreeResource)
    viewBinding.rvStudyMaterial.adapter = adapter
    adapter?.setEditable(if (isFreeResource) viewModel.canManageResources() else viewModel.canManageBatch(
      batchDetails as BatchList, coownerSettings
    ))
    viewBinding.rvStudyMaterial.layoutManager = LinearLayoutManager(requireContext())

    // Loads the next page once the list has been scrolled to its end
    val pagingScrollListener = ViewTreeObserver.OnScrollChangedListener {
      val view =
        viewBinding.nestedScrollView.findViewById<View>(R.id.rv_study_material)
      val diff =
        view.bottom - (viewBinding.nestedScrollView.height + viewBinding.nestedScrollView.scrollY)
      if (diff == 0) {
        if (!viewModel.isLoading && viewModel.hasMorePages) {
          fetchStudyMaterial(false)
        }
      }
    }
    viewBinding.nestedScrollView.addScrollChangedListenerWhileAttached(pagingScrollListener)
    // Nested scrolling is turned off so the list scrolls with the outer scroll view, which is why
    // paging listens on that view.
    ViewCompat.setNestedScrollingEnabled(viewBinding.rvStudyMaterial, false)
    // The built-in spinner is cleared at once; the LOADING state from the view model turns it back
    // on through startRefreshing.
    viewBinding.swipeRefreshLayout.setOnRefreshListener {
      viewBinding.swipeRefreshLayout.isRefreshing = false
      onRefresh()
    }
    // The sort row is hidden here, so the default sort stays in effect unless something else shows
    // the row. The filter row is shown only for free resources.
    sortType = AppConstants.SortType.CREATED_AT.value
    sectionBinding.tvSectionTitle.setText(R.string.folder)
    ViewUtils.hide(sectionBinding.llSortType)
    if (isFreeResource) {
      ViewUtils.show(sectionBinding.llFilter)
    } else {
      ViewUtils.hide(sectionBinding.llFilter)
    }
    if (callback != null) {
      callback!!.refreshSelection()
    }
    // The receiver is registered only from this point onward, so folder-created broadcasts sent
    // before view setup are not seen.
    LocalBroadcastManager.getInstance(requireContext())
      .registerReceiver(uploadReceiver, IntentFilter("API_CREATE_FREE_RES_FOLDER"))


    viewBinding.ivLinkOptions.setOnClickListener { showOptionsMenu() }
    // The link card opens its url in the in-app web view, and only when the url is non-empty.
    viewBinding.llExternalLink.setOnClickListener {
      if (studyMaterial != null) {
        if (!TextUtils.isEmpty(studyMaterial!!.batchStudyMaterialUrl)) {
          val intent = Intent(requireActivity(), CommonWebViewActivity::class.java)
          intent.putExtra("PARAM_URL", studyMaterial!!.batchStudyMaterialUrl)
          startActivity(intent)
        }
      }
    }
    subscribeToBatchEvents()
    // The filter-visibility argument defaults to true, and it is applied last, after the adapter
    // and listeners exist.
    viewModel.setFilterVisible(requireArguments().getBoolean("PARAM_FILTER_VISIBLE", true))
  }

  private fun setupClickListeners() {
    headerBinding.llAdd.setOnClickListener { onAddClick() }
    searchBinding.llSearch.setOnClickListener { onSearchIconClick() }
    sectionBinding.llSortType.setOnClickListener { showSortMenu() }
    sectionBinding.llFilter.setOnClickListener { onFilterClick() }
  }

  /**
   * Each observer is bound to the view lifecycle, so updates stop once the view is destroyed. Most
   * observers pair LOADING with a progress indicator and clear it on SUCCESS or ERROR.
   */
  private fun observeViewModel() {
    viewModel.folderData().observe(viewLifecycleOwner) { folderResource ->
      when (folderResource.status) {
        ResourceStatus.LOADING -> startRefreshing()
        ResourceStatus.SUCCESS -> {
          hideRefreshing()
          // The second value of the pair asks for the adapter to be refreshed before the new
          // content is set.
          if (folderResource.data?.second == true) {
            adapter?.refreshItems()
          }
          showFolderContent(folderResource.data?.first)
        }

        ResourceStatus.ERROR -> {
          hideRefreshing()
          handleError(folderResource.error)
        }

        else -> {}
      }
    }

    viewModel.linkData().observe(viewLifecycleOwner) { linkResource ->
      when (linkResource.status) {
        ResourceStatus.LOADING -> showProgress()
        ResourceStatus.SUCCESS -> {
          dismissProgress()
          // A non-empty link means the link was added or, when the flag is true, edited. An empty
          // link means it was deleted. Every case then reloads from page one.
          if (ViewUtils.isNotEmpty(linkResource.data?.first)) {
            if (linkResource.data?.second == true) {
              showMessage(R.string.external_link_edited_successfully)
            } else {
              showMessage(R.string.external_link_added_successfully)
            }
          } else {
            showMessage(R.string.external_link_deleted)
          }
          fetchStudyMaterial(true)
        }

        ResourceStatus.ERROR -> {
          dismissProgress()
          handleError(linkResource.error)
        }

        else -> {}
      }
    }

    // The loader is cleared for every status, but only a success triggers a reload.
    viewModel.folderActionData()
      .observe(viewLifecycleOwner) { folderActionResource ->
        when (folderActionResource.status) {
          ResourceStatus.SUCCESS -> {
            hideLoader2()
            fetchStudyMaterial(true)
          }
          ResourceStatus.ERROR -> {
            hideLoader2()
            handleError(folderActionResource.error)
          }
          else -> {
            hideLoader2()
          }
        }
      }

    viewModel.attachmentActionData()
      .observe(viewLifecycleOwner) { attachmentActionResource ->
        when (attachmentActionResource.status) {
          ResourceStatus.LOADING -> showProgress()
          ResourceStatus.SUCCESS -> {
            dismissProgress()
            fetchStudyMaterial(true)
          }
          ResourceStatus.ERROR -> {
            dismissProgress()
            handleError(attachmentActionResource.error)
          }
          else -> {}
        }
      }

    // A successful folder refresh leads to a full reload through onRefresh.
    viewModel.folderRefreshData()
      .observe(viewLifecycleOwner) { folderRefresh ->
        when (folderRefresh.status) {
          ResourceStatus.LOADING -> showProgress()
          ResourceStatus.SUCCESS -> {
            dismissProgress()
            onRefresh()
          }
          ResourceStatus.ERROR -> {
            dismissProgress()
            handleError(folderRefresh.error)
          }
          else -> {}
        }
      }

    // A successful tag load merges the tags with the current selection and opens the tag picker. A
    // missing list is treated as empty.
    viewModel.tagsData()
      .observe(viewLifecycleOwner) { tagsLoadResource ->
        when (tagsLoadResource.status) {
          ResourceStatus.LOADING -> showProgress()
          ResourceStatus.SUCCESS -> {
            dismissProgress()
            onTagsSelected(tagsLoadResource.data?.list ?: arrayListOf())
          }
          ResourceStatus.ERROR -> {
            dismissProgress()
            handleError(tagsLoadResource.error)
          }
          else -> {}
        }
      }

    // A rename updates the one row in place, using the returned name and position, without
    // reloading.
    viewModel.renameData()
      .observe(viewLifecycleOwner) { renameResource ->
        when (renameResource.status) {
          ResourceStatus.LOADING -> showProgress()
          ResourceStatus.SUCCESS -> {
            dismissProgress()
            val rRM = renameResource.data
            if (rRM != null) {
              adapter?.updateItemName(rRM.updatedName, rRM.renamedItemPosition)
              showToast(rRM.responseMessage)
            }
          }
          ResourceStatus.ERROR -> {
            dismissProgress()
            handleError(renameResource.error)
          }
          else -> {}
        }
      }
  }

  private fun startRefreshing() {
    viewBinding.swipeRefreshLayout.isRefreshing = true
  }

  private fun hideRefreshing() {
    viewBinding.swipeRefreshLayout.isRefreshing = false
  }

  /**
   * Clears the folder-action loader state by flushing Logger2.
   */
  private fun hideLoader2() {
    Logger2.flush()
  }

  /**
   * Uses the API message only when it is a non-empty string. Every other error, including null,
   * goes to onError with null.
   */
  private fun handleError(error: Throwable?) {
    if (error is ApiError && error.response?.message?.let { ViewUtils.isNotEmpty(it) } == true) {
      onError(error.response!!.message)
    } else {
      onError(null)
    }
  }

  /**
   * Any earlier subscription is disposed first, so repeated view setup does not stack listeners.
   * Batch-code events update batchDetails only for batch material.
   */
  private fun subscribeToBatchEvents() {
    batchSubscription?.dispose()
    batchSubscription = CompositeDisposable()
    val application = requireActivity()
      .applicationContext as ClassplusApplication
    batchSubscription = application.getEventBus().toObservable().subscribe {
      if (it is BatchCodeEvent && !isFreeResource) {
        batchDetails?.setBatchCode(it.batchCode)
      }
    }
  }

  /**
   * The subject is recreated on each view setup, and its subscription goes into a new
   * CompositeDisposable.
   */
  private fun setupSearch() {
    searchBinding.searchView.findViewById<View>(R.id.search_plate)
      .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
    searchSubject = PublishSubject.create()
    compositeDisposable = CompositeDisposable()
    // Typing "ph", "phy" and "phys" within 750 ms sends only "phys" after the pause. The result is
    // delivered on the main thread, stored as searchQuery, and triggers a reload from page one.
    // Errors are only printed.
    searchSubject
      ?.debounce(750, TimeUnit.MILLISECONDS)
      ?.subscribeOn(Schedulers.io())
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribe(
        { query: String ->
          searchQuery = query
          fetchStudyMaterial(true)
        }
      ) { e: Throwable ->
        e.printStackTrace()
      }
      ?.let { compositeDisposable?.add(it) }
    // Returning false lets the SearchView finish its own close handling after the title is shown
    // again.
    searchBinding.searchView.setOnCloseListener {
      searchBinding.tvSearchTitle.visibility = View.VISIBLE
      false
    }
    searchBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextChange(newText: String): Boolean {
        searchSubject?.onNext(newText)
        return true
      }

      override fun onQueryTextSubmit(query: String): Boolean {
        return false
      }
    })
    searchBinding.searchView.setOnSearchClickListener { v: View? ->
      searchBinding.tvSearchTitle.visibility = View.GONE
    }
    // When focus leaves an empty query, the search view collapses and the title returns. A
    // non-empty query stays expanded.
    searchBinding.searchView.setOnQueryTextFocusChangeListener { v: View, hasFocus: Boolean ->
      if (!hasFocus) {
        if (!ViewUtils.isNotEmpty(searchBinding.searchView.query.toString())) {
          searchBinding.searchView.onActionViewCollapsed()
          searchBinding.tvSearchTitle.visibility = View.VISIBLE
        }
      }
    }
  }

  /**
   * Sorting by name uses NAME for free resources and TITLE for batches. Each choice reloads from
   * page one, and unknown items return false.
   */
  private fun setupSortMenu() {
    popupMenu = PopupMenu(requireContext(), sectionBinding.llSortType)
    popupMenu?.inflate(R.menu.menu_sort)
    popupMenu?.setOnMenuItemClickListener { menuItem ->
      if (menuItem.itemId == R.id.sort_option_recently_added) {
        sortType = AppConstants.SortType.CREATED_AT.value
        fetchStudyMaterial(true)
        return@setOnMenuItemClickListener true
      } else if (menuItem.itemId == R.id.sort_option_name) {
        sortType = if (isFreeResource) AppConstants.SortType.NAME.value else AppConstants.SortType.TITLE.value
        fetchStudyMaterial(true)
        return@setOnMenuItemClickListener true
      }
      false
    }
  }

  /**
   * Lets the host update co-owner settings; they are used in the next permission check.
   */
  fun setCoownerSettings(settings: BatchCoownerSettings?) {
    coownerSettings = settings
  }

  /**
   * Replaces the tag list without reloading; the caller decides when to fetch.
   */
  fun onFilterTagsSelected(tagsList: ArrayList<NameId>) {
    selectedTags = tagsList
  }

  private fun onAddClick() {
    if (!isFreeResource) trackEvent("batch_study_material_add_click")
    showAddBottomSheet()
  }

  private fun onSearchIconClick() {
    if (searchBinding.searchView.isIconified) {
      searchBinding.tvSearchTitle.visibility = View.GONE
      searchBinding.searchView.isIconified = false
    }
  }

  /**
   * Free resources pass an empty code, and batches pass batchCode, including its fallback label.
   */
  private fun onFilterClick() {
    viewModel.refreshBatchCode(
      if (isFreeResource) "" else batchCode
    )
  }

  private fun showSortMenu() {
    if (popupMenu != null) {
      popupMenu?.show()
    }
  }

  /**
   * Editing a folder needs selection to be enabled and opens the editor in type 4 mode.
   */
  override fun onFolderClick(folder: FolderModel) {
    if (callback != null && callback!!.isSelectionEnabled) {
      launchFolderActivity(4, folder)
    }
  }

  /**
   * Deleting a folder needs selection to be enabled and asks for confirmation first.
   */
  override fun onFolderLongClick(folder: FolderModel) {
    if (callback != null && callback!!.isSelectionEnabled) {
      showDeleteFolderDialog(folder)
    }
  }

  override fun onRemove(attachment: Attachment) {
    showDeleteAttachmentDialog(attachment)
  }

  private fun onTagsSelected(list: ArrayList<NameId>) {
    mergeSelectedTags(list)
    openTagSelection()
  }

  /**
   * Keyed by id, so a later duplicate in the received list replaces an earlier one, and the result
   * comes out in ascending id order. For example, with tag 3 selected and tags 5 and 3 received,
   * the result is [3 selected, 5]. Selected tags that are not received are dropped.
   */
  private fun mergeSelectedTags(receivedTags: ArrayList<NameId>) {
    val receivedMap: SparseArray<NameId> = SparseArray()
    for (tag in receivedTags) {
      receivedMap.put(tag.id, tag)
    }
    for (selectedTag in selectedTags) {
      if (selectedTag.isSelected) {
        val match = receivedMap[selectedTag.id]
        match?.isSelected = true
      }
    }

    ArrayList<NameId>().let { result ->
      for (i in 0 until receivedMap.size()) {
        result.add(receivedMap.valueAt(i))
      }
      selectedTags = result
    }
  }

  /**
   * The result comes back through onActivityResult with code 1234. The add option is turned off in
   * the picker.
   */
  private fun openTagSelection() {
    startActivityForResult(
      Intent(requireContext(), SelectTagsActivity::class.java).putParcelableArrayListExtra(
        "param_selectable_list", selectedTags
      ).putExtra("PARAM_SHOW_ADD_OPTION", false),
      1234
    )
  }


  /**
   * The confirmation dialog is attached to this fragment's child manager, and
   * DeleteAttachmentListener gets the dialog, this fragment and the attachment.
   */
  private fun showDeleteAttachmentDialog(attach: Attachment) {
    val cta2 = getString(R.string.cancel)
    val cta1 = getString(R.string.delete)
    val subTitle: String = getString(R.string.delete_the_attachment)

    // launch dialog
    val dialog = MessageDialogFragment.newInstance(cta2, cta1, subTitle, null)
    dialog.setListener(DeleteAttachmentListener(dialog, this, attach))
    dialog.show(childFragmentManager, MessageDialogFragment.TAG)
  }

  /**
   * This dialog uses the activity's fragment manager, not the child manager that the other dialogs
   * use.
   */
  private fun showDeleteFolderDialog(folder: FolderModel) {
    val title: String = getString(R.string.delete_folder)
    val cta1: String = getString(R.string.delete)
    val cta2: String = getString(R.string.cancel)

    // launch dialog
    val dialog = MessageDialogFragment.newInstance(cta2, cta1, title, null)
    dialog.setListener(DeleteFolderListener(dialog, this, folder))
    dialog.show(requireActivity().supportFragmentManager, MessageDialogFragment.TAG)
  }

  /**
   * Edit rights are recomputed on each result, so a change in co-owner settings takes effect on
   * the next load. A null response leaves both adapter lists set from null.
   */
  private fun showFolderContent(folderContent: MultilevelFolderResponse.MultilevelFolder?) {
    this.adapter?.setEditable(if (isFreeResource) viewModel.canManageResources() else viewModel.canManageBatch(
      batchDetails as BatchList, coownerSettings
    ))

    adapter?.setFolders(folderContent?.folders, searchQuery)
    adapter?.setAttachments(folderContent?.attachments, searchQuery)

    studyMaterial = folderContent?.studyMaterialUrl
    // The view counts as empty only when the adapter has no rows and there is no external link
    // with a url.
    if ((adapter?.itemCount ?: 0) < 1 && (studyMaterial == null || TextUtils.isEmpty(
        studyMaterial!!.batchStudyMaterialUrl
      ))
    ) {
      searchBinding.root.visibility = View.GONE
      viewBinding.llEmptyState.visibility = View.VISIBLE
      sectionBinding.getRoot().setVisibility(View.GONE)
      // For batches, the add controls also require a tutor account, unlike the check in initViews.
      val canManage =
        if (isFreeResource) viewModel.canManageResources() else (viewModel.isTutor && viewModel.canManageBatch(
          batchDetails as BatchList, coownerSettings
        ))
      if (canManage) {
        viewBinding.llAddOption.visibility = View.VISIBLE
        headerBinding.getRoot().visibility = View.VISIBLE
      } else if (viewModel.isParentAccount) {
        viewBinding.tvEmptyState.setText(R.string.this_will_only_accessible_by_your_childs_account)
        viewBinding.llAddOption.visibility = View.GONE
        headerBinding.getRoot().visibility = View.GONE
      } else {
        viewBinding.tvEmptyState.setText(R.string.not_study_material)
        viewBinding.llAddOption.visibility = View.GONE
        headerBinding.getRoot().visibility = View.GONE
      }
      // With an active tag filter, search stays visible so the filter can be changed. The title
      // ends up with the total-folder-count text, which overwrites the first assignment.
      if (hasSelectedTags) {
        searchBinding.root.visibility = View.VISIBLE
        if (folderContent != null) {
          sectionBinding.tvSectionTitle.text = getString(
            R.string.total_x, folderContent.foldersCount + folderContent.attachmentsCount
          )
          sectionBinding.tvSectionTitle.text = String.format(
            Locale.getDefault(), getString(R.string.total_folder_count),
            folderContent.foldersCount + folderContent.attachmentsCount
          )
        }
      }
      // A non-empty query turns the empty message into no-results and keeps the search bar
      // visible.
      if (ViewUtils.isNotEmpty(searchQuery)) {
        viewBinding.tvEmptyState.setText(R.string.no_results_found)
        searchBinding.root.visibility = View.VISIBLE
      }
    } else {
      searchBinding.root.visibility = View.VISIBLE

      // The external link card counts as one item of the total
      var addExternalLinkCount = 0
      // For example, with a link card, 2 folders and 3 attachments, the title shows a total of 6.
      if (!isFreeResource && folderId == 0 && studyMaterial != null && !TextUtils.isEmpty(
          studyMaterial!!.batchStudyMaterialUrl
        )
      ) {
        addExternalLinkCount = 1
      }
      if (folderContent != null) {
        sectionBinding.tvSectionTitle.text = getString(
          R.string.total_x,
          addExternalLinkCount + folderContent.foldersCount + folderContent.attachmentsCount
        )
      }
      viewBinding.llEmptyState.setVisibility(View.GONE)
      sectionBinding.getRoot().setVisibility(View.VISIBLE)
      if (if (isFreeResource) viewModel.canManageResources() else (viewModel.isTutor && viewModel.canManageBatch(
          batchDetails as BatchList, coownerSettings
        ))
      ) {
        headerBinding.getRoot().visibility = View.VISIBLE
      } else {
        headerBinding.getRoot().visibility = View.GONE
      }
    }

    // The link card is shown only for batch material at folderId 0 with a non-empty url. It also
    // overrides any empty state set above.
    if (!isFreeResource && folderId == 0 && studyMaterial != null && !TextUtils.isEmpty(
        studyMaterial!!.batchStudyMaterialUrl
      )
    ) {
      viewBinding.llExternalLink.visibility = View.VISIBLE
      viewBinding.tvLinkUrl.text = studyMaterial!!.batchStudyMaterialUrl
      viewBinding.tvLinkName.text = studyMaterial!!.name
      viewBinding.tvLinkCreatedBy.text =
        getString(R.string.by_created_name, studyMaterial!!.createdByName)
      viewBinding.llEmptyState.visibility = View.GONE
      searchBinding.root.visibility = View.VISIBLE
    } else {
      viewBinding.llExternalLink.visibility = View.GONE
    }
  }

  /**
   * After permissions are granted, the filter flow runs again.
   */
  override fun onPermissionsGranted() {
    onFilterClick()
  }

  /**
   * Denial still loads the list and marks the permission as pending.
   */
  override fun onPermissionsDenied() {
    fetchStudyMaterial(true)
    setPermissionPending(true)
  }

  /**
   * Falls back to a fixed label when there are no batch details or no code.
   */
  override val batchCode: String
    get() {
      val batchCode = batchDetails?.batchCode ?: "Free Study Material "
      return batchCode
    }

  fun onRefresh() {
    fetchStudyMaterial(true)
  }

  /**
   * Skipped before the view model exists and for parent accounts, so parents never load the list.
   * Paging resets only when asked to.
   */
  private fun fetchStudyMaterial(resetPages: Boolean) {
    if (::viewModel.isInitialized && !viewModel.isParentAccount) {
      viewModel.loadStudyMaterial(resetPages, getSelectedTagsString(), searchQuery, sortType)
    }
  }


  /**
   * Tracking happens even when the result is null, and the shared list is cleared before the null
   * check. Each URI becomes an attachment, and the whole batch is uploaded once.
   */
  private fun handlePhotos(result: ArrayList<Uri>?) {
    if (viewModel.isTutor) {
      trackEvent("batch_study_material_added", "Photo")
    }
    attachments.clear()
    if (result != null) {
      for (uri in result) {

        attachments.add(
          FileUtils.createAttachment(uri.toString(), requireContext())
        )


      }
      uploadAttachments()
    }
  }

  /**
   * Mirrors handlePhotos for documents, with a different tracked type.
   */
  private fun handleDocuments(result: ArrayList<Uri>?) {
    if (viewModel.isTutor) {
      trackEvent("batch_study_material_added", "Document")
    }
    attachments.clear()
    if (result != null) {
      for (uri in result) {

        attachments.add(
          FileUtils.createAttachment(uri.toString(), requireContext())
        )
      }
      uploadAttachments()
    }
  }

  /**
   * When all files failed, a generic message is shown. Otherwise the count is put before a fixed
   * string, for example "2" followed by the x-files text. Retry calls uploadAttachments, which
   * re-derives paths from the updated list, so only entries whose url is still blank are sent
   * again. Dismiss drops the list.
   */
  private fun showUploadFailure(errorCount2: Int, isFailed: Boolean) {
    val card1 = getString(R.string.failed_to_upload)
    var subTitle2 = ""
    if (isFailed) {
      subTitle2 = getString(R.string.selected_files_failed_to_upload)
    } else {
      subTitle2 = errorCount2.toString() + getString(R.string.x_files_failed_to_upload)
    }
    val cta1 = getString(R.string.try_again_caps)
    val cta2 = getString(R.string.dismiss)
    val cardListener = object : ImageMessageDialog.ImageDialogListener {
      override fun onConfirm(view: Int) {
        uploadAttachments()
      }

      override fun onCancel(view: Int) {
        attachments.clear()
      }
    }

    // launch dialog
    val dialog = ImageMessageDialog(
      requireContext(), 3, R.drawable.ic_error,
      card1, subTitle2, cta1, cardListener, true, cta2, true
    )
    dialog.show()
  }

  /**
   * A fresh platform popup is built on each tap, and only when selection is enabled. Edit opens
   * the link dialog prefilled with the current url. Delete asks for confirmation through
   * RemoveLinkListener.
   */
  private fun showOptionsMenu() {
    if (callback != null && callback!!.isSelectionEnabled) {
      val popupMenu = android.widget.PopupMenu(requireContext(), viewBinding.ivLinkOptions)
      popupMenu.menuInflater.inflate(R.menu.menu_two_options, popupMenu.menu)
      popupMenu.menu.findItem(R.id.option_1).setTitle(R.string.edit)
      popupMenu.menu.findItem(R.id.option_2).setTitle(R.string.delete)
      popupMenu.setOnMenuItemClickListener { menuItem ->
        if (menuItem.itemId == R.id.option_1) {
          showLinkDialog(
            studyMaterial?.batchStudyMaterialUrl ?: "",
            true
          )
        } else if (menuItem.itemId == R.id.option_2) {
          val title: String = getString(R.string.remove_confirmation)
          val subTitle: String = getString(R.string.are_you_sure_wanna_remove_external_link)
          val cta1: String = getString(R.string.yes_remove)
          val cta2: String = getString(R.string.cancel_caps)

          val cardListener = RemoveLinkListener(this)
          ImageMessageDialog(
            requireContext(),
            3,
            R.drawable.ic_delete_dialog,
            title,
            subTitle,
            cta1,
            cardListener,
            true,
            cta2,
            true
          ).show()
        }
        true
      }
      popupMenu.show()
    }
  }

  /**
   * LinkInputListener receives the edit flag, so a save can be treated as an edit or as a new
   * link.
   */
  private fun showLinkDialog(link: String, isLinkEdit: Boolean) {
    val title = getString(R.string.enter_study_material_link)
    val cta1 = getString(R.string.cancel)
    val cta2 = getString(R.string.save)
    val inputHint = getString(R.string.please_url_here)

    // launch dialog
    val dialog = InputDialogFragment.newInstance(
      title, cta1, cta2, inputHint, false, link
    )
    dialog.setListener(LinkInputListener(dialog, this, isLinkEdit))
    dialog.show(childFragmentManager, InputDialogFragment.TAG)
  }

  // Listener used instead of this fragment where every interaction leads to the login screen
  private fun createFolderListener(): StudyMaterialAdapter.Listener {
    // batchCode and isFilterVisible delegate to the fragment. Reading isSelectionMode, adapter
    // updates and folderClick all open the login screen. Every other callback does nothing.
    return object : StudyMaterialAdapter.Listener {
      override fun isFilterVisible(): Boolean {
        return viewModel.isFilterVisible
      }

      /**
       * Every read of this property navigates to login before returning true.
       */
      override val isSelectionMode: Boolean
        get() {
          openLoginScreen()
          return true
        }

      override val batchCode: String
        get() = this@StudyMaterialFragment.batchCode

      override fun onAdapterUpdated() {
        openLoginScreen()
      }

      override fun folderClick(folder: FolderModel) {
        openLoginScreen()
      }

      override fun onFolderClick(folder: FolderModel) {}

      override fun onRemove(attachment: Attachment) {}

      override fun onDataSetChanged() {}

      override fun onRenameClick(attachment: Attachment, position: Int) {}

      override fun onFolderLongClick(folder: FolderModel) {}
    }
  }

  /**
   * Switches the adapter into selection mode, and does nothing when no adapter exists yet.
   */
  private fun resetAdapterState() {
    if (adapter != null) {
      adapter!!.setSelectionMode(true)
    }
  }

  /**
   * Must be implemented by the host context. isSelectionEnabled gates folder opening, the add
   * sheet, folder edit and delete, and the link menu. setSelectionState receives whether any tag
   * filter is active.
   */
  interface Callback {
    val isSelectionEnabled: Boolean
    fun setSelectionState(enabled: Boolean)
    fun refreshSelection()
  }

  companion object Factory {
    /**
     * Writes the argument keys that onAttach and initViews read. isFilterVisible defaults to true.
     */
    fun newInstance(
      batchDetails: BatchBaseModel?, coownerSettings: BatchCoownerSettings?,
      isFreeResources: Boolean, folderId: Int, isFilterVisible: Boolean = true
    ): StudyMaterialFragment {
      val args = Bundle()
      args.putParcelable("param_batch_details", batchDetails)
      args.putParcelable("param_coowner_settings", coownerSettings)
      args.putBoolean("PARAM_IS_FREE_RESOURCE", isFreeResources)
      args.putBoolean("PARAM_FILTER_VISIBLE", isFilterVisible)
      args.putInt("PARAM_FOLDER_ID", folderId)
      val fragment = StudyMaterialFragment()
      fragment.setArguments(args)
      return fragment
    }

    /**
     * Sets only filter visibility. The fragment therefore acts as a free resource at folder 0 with
     * no batch details.
     */
    fun newFilterInstance(isFilterVisible: Boolean): StudyMaterialFragment {
      val fragment = StudyMaterialFragment()
      val args = Bundle()
      args.putBoolean("PARAM_FILTER_VISIBLE", isFilterVisible)
      fragment.setArguments(args)
      return fragment
    }
  }
}
