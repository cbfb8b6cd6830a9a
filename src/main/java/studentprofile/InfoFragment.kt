/*
 * Shows a user's profile as expandable sections in a list and sends taps on those sections to edit
 * screens, an OTP check, parent add, edit and delete, chat, contact intents and attachment
 * downloads. onCreateView injects and attaches the presenter. Then onViewCreated, loadInfo or
 * swipe-to-refresh asks the presenter to fetch the info by the metadata's userId and the tab
 * category. onInfoLoaded rebuilds the adapter over `options` and expands `expandedPosition`. Edit
 * screens report back through onActivityResult, which either fetches again or replaces the changed
 * section in place. The host activity must implement OnValueChangeListener, which is sent the
 * profile's name value.
 */
package studentprofile

import analytics.Analytics
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import co.classplus.app.data.model.chat.DbParticipant
import co.classplus.app.data.model.studentprofile.MetaData
import co.classplus.app.data.model.studentprofile.Tab
import co.classplus.app.data.model.studentprofile.info.InfoAdapterModel
import co.classplus.app.data.model.studentprofile.info.InfoItemModel
import co.classplus.app.data.model.studentprofile.info.InfoResponseModel
import co.classplus.app.ui.common.chat.chatwindow.ChatWindowActivity
import co.classplus.app.ui.common.edituserprofile.EditUserProfile
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.classplus.app.ui.common.userprofile.editparent.AddEditParentActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.FragmentInfoBinding
import app.dialog.ImageMessageDialog
import app.util.ViewUtils
import androidx.core.view.ViewCompat
import javax.inject.Inject
import com.google.gson.Gson
import listeners.SectionItemListener
import otp.OtpVerifyBottomSheet
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import app.util.AppConstants
import app.util.AttachmentHelper
import app.util.FileUtils
import util.IntentUtils

class InfoFragment : BaseFragment(), InfoActionListener, SectionItemListener {

    /**
     * Injected in injectDependencies; loadInfo checks isInitialized because it can run before
     * injection has happened.
     */
    @Inject
    lateinit var presenter: InfoPresenter<InfoActionListener>

    lateinit var binding: FragmentInfoBinding
    /**
     * Sections from the latest response, assigned in onInfoLoaded and changed in place by
     * expandItem and onActivityResult; those two fail if they run before the first load.
     */
    lateinit var options: ArrayList<InfoAdapterModel>
    private lateinit var adapter: SectionAdapter
    /**
     * Created once and reused; showItemOptions replaces its content view on each call.
     */
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Set by onItemClick and read by onEditClicked, so an edit can go ahead once the OTP sheet has
     * been used.
     */
    private var selectedModel: InfoAdapterModel? = null
    /**
     * -1 means no section has been selected yet.
     */
    private var selectedIndex: Int = -1
    /**
     * Section that onInfoLoaded expands: 0 at first, 1 after a save or a parent change, and the
     * edited index after a section 3 edit.
     */
    private var expandedPosition: Int = 0
    private var hintLayout: LinearLayout? = null
    private var closeHintIcon: ImageView? = null
    /**
     * The host activity, set in onAttach.
     */
    private var listener: OnValueChangeListener? = null
    /**
     * Worked out again on each onItemClick; when true, the OTP step is skipped and a success toast
     * is shown when the section 3 edit returns.
     */
    private var beneficiaryNameMissing = false

    /**
     * Views of the parent options sheet, bound again each time showItemOptions inflates it.
     */
    private var option1View: TextView? = null
    private var option2View: TextView? = null
    private var cancelView: TextView? = null

    /**
     * Gets the profile's "name" value whenever it is loaded or edited.
     */
    interface OnValueChangeListener {
        fun onValueChanged(value: String)
    }

    companion object {

        /**
         * Tab is stored as a Gson JSON string and MetaData as a parcelable, under BaseFragment's
         * keys.
         */
        fun newInstance(data: MetaData?, tab: Tab): InfoFragment {
            val args = Bundle().apply {
                putParcelable(BaseFragment.KEY_META_DATA, data)
                putString(BaseFragment.KEY_TAB, Gson().toJson(tab, Tab::class.java))
            }

            return InfoFragment().apply { arguments = args }
        }
    }

    /**
     * Fetches again and sets index 1 as the section to expand when onInfoLoaded next runs.
     */
    override fun reloadInfoAfterSave() {
        presenter.fetchInfo(getMetaData()?.userId!!, getTab()?.tabCategory ?: -1)
        expandedPosition = 1
    }

    /**
     * Reopens the section recorded by onItemClick; does nothing if no section was recorded.
     */
    override fun onEditClicked() {
        selectedModel?.let {
            openEditProfile(it, selectedIndex)
        }
    }

    override fun toggleLoader(isToShow: Boolean) {
        if (isToShow) {
            super<BaseFragment>@InfoFragment.hideLoading()
        } else {
            if (binding.swipeRefreshLayout != null && binding.swipeRefreshLayout.isRefreshing)
                binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun toggleRefresher(isToShow: Boolean) {
        if (isToShow) {
            super<BaseFragment>@InfoFragment.showLoading()
        } else {
            if (!binding.swipeRefreshLayout.isRefreshing)
                binding.swipeRefreshLayout.isRefreshing = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        injectDependencies()
        binding = FragmentInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Must run before the presenter is used; the !! throws if no activity component is available.
     */
    fun injectDependencies() {
        activityComponent()!!.inject(this)
        presenter.onAttach(this)
    }

    /**
     * Wires up swipe-to-refresh and the hint views; data is fetched here only if the fragment is
     * visible and has not loaded yet.
     */
    override fun onViewCreated(view: View) {
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshInfo(this@InfoFragment)
        }

        hintLayout = view.findViewById(R.id.ll_hint)
        closeHintIcon = view.findViewById(R.id.iv_close_hint)

        // turns off nested scrolling of the list
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)

        if (isFragmentVisible && !isDataLoaded()) {
            loadInfo()
        }
    }

    /**
     * The !! throws if there is no metadata, and the tab category falls back to -1. Marking the
     * data as loaded stops onViewCreated from fetching a second time.
     */
    override fun loadInfo() {
        if (!this@InfoFragment::presenter.isInitialized) {
            return
        }
        presenter.fetchInfo(getMetaData()?.userId!!, getTab()?.tabCategory ?: -1)
        setDataLoaded(true)
    }

    /**
     * Swipe-to-refresh path; unlike loadInfo it does not check that the presenter is injected and
     * leaves the loaded flag alone.
     */
    private fun refreshInfo(fragment: InfoFragment) {
        fragment.presenter.fetchInfo(getMetaData()?.userId!!, getTab()?.tabCategory ?: -1)
    }

    override fun onNoInfoFound() {
    }

    override fun onVerificationCancelled() {
    }

    /**
     * Both are needed: a tutor without edit permission gets false.
     */
    fun isEditAllowed() : Boolean{
        return presenter.isTutor() && presenter.hasEditPermission()
    }

    /**
     * The hint is shown only to a tutor who has it enabled and is viewing a student profile.
     */
    override fun onInfoLoaded(infoResponseModel: InfoResponseModel) {
        if (presenter.isTutor() && presenter.isHintEnabled()
            && getMetaData()?.type == AppConstants.UserRole.STUDENT.value) {
            hintLayout?.visibility = View.VISIBLE
            closeHintIcon?.setOnClickListener {
                onHintCloseClicked(it)
            }
        }

        // Only a first section with sectionId 1 is searched; each subsection whose name matches
        // "name" in any case and has a non-null value is sent to the listener.
        if (infoResponseModel.data.responseData.isNotEmpty() &&
            (infoResponseModel.data.responseData[0].sectionId == 1) &&
            !infoResponseModel.data.responseData[0].subSections.isNullOrEmpty()) {
            infoResponseModel.data.responseData[0].subSections?.let { list ->
                for (item in list) {
                    if (item.subSectionName?.equals("name", ignoreCase = true) == true) {
                        item.value?.let { value ->
                            listener?.onValueChanged(value)
                        }
                    }
                }
            }
        }

        options = infoResponseModel.data.responseData
        // A new adapter is built on every load. Its third flag is true only when the profile is
        // the current user's own, and false when there is no metadata.
        adapter = SectionAdapter(isEditAllowed(), presenter.isTutor(), getMetaData()?.let { it.userId == presenter.getCurrentUser().id } ?:false, options, this)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // expandedPosition must be below options.size here, or expandItem throws.
        if (options.size > 0) {
            expandItem(expandedPosition)
        }
    }

    /**
     * Request code 101 makes onActivityResult fetch again and expand index 1.
     */
    override fun openAddParent() {
        Intent(requireContext(), AddEditParentActivity::class.java).let {
            it.putExtra("EXTRA_STUDENT_ID", getMetaData()?.studentId)
            startActivityForResult(it, 101)
        }
    }

    /**
     * International organisations go straight to editing. Otherwise the selection is stored, and a
     * beneficiary_name subsection that is null or empty sets beneficiaryNameMissing.
     */
    override fun onItemClick(adapterModel: InfoAdapterModel, position: Int) {
        if (ViewUtils.isTrue(presenter.getOrganizationDetails()?.isInternational)) {
            openEditProfile(adapterModel, position)
            return
        }
        selectedModel = adapterModel
        selectedIndex = position
        beneficiaryNameMissing = false
        adapterModel.subSections
            ?.forEach { subSection ->
                if (subSection.key.equals("beneficiary_name", ignoreCase = true)) {
                    if (subSection.value.isNullOrEmpty()) {
                        beneficiaryNameMissing = true
                    }
                }
            }
        // Whatever the length, the result is null when the presenter has no mobile number, and a
        // null or empty result makes isNotNullOrEmpty fail, so no OTP sheet is shown.
        val accountNumber = try {
            // A 12-character mobile number has its first two characters dropped, e.g.
            // "911234567890" becomes "1234567890"; any other length is passed through unchanged,
            // and an exception yields an empty string.
            if (ViewUtils.isEqual(presenter.getMobileNumber()?.length, 12))
                presenter.getMobileNumber()?.removeRange(0, 2)
            else
                presenter.getMobileNumber()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        // bank details of domestic organisations are only edited after an OTP check
        if (!beneficiaryNameMissing && adapterModel.sectionName.equals(
                "Bank Details",
                ignoreCase = false
            ) && ViewUtils.isNotNullOrEmpty(accountNumber) &&
            ViewUtils.isFalse(presenter.getOrganizationDetails()?.isInternational)
        ) {
            // The section name must equal "Bank Details" exactly, case included. This fragment is
            // given to the sheet as its callback, and the mobile number works out which sheet is
            // shown.
            OtpVerifyBottomSheet(vmFactory, null, this, "bank_update", accountNumber).show(
                childFragmentManager,
                "OtpVerifyBottomSheet"
            )
        } else {
            openEditProfile(adapterModel, position)
        }

    }

    /**
     * The user id goes into the extra as a string, not an int.
     */
    override fun openUserProfile(userId: Int) {
        Intent(this@InfoFragment.activity, UserProfileActivity::class.java).apply {
            putExtra("EXTRA_USER_ID", userId.toString())
        }.let { this@InfoFragment.startActivity(it) }
    }

    /**
     * The model is wrapped in a Bundle stored under EXTRA_DATA, which onActivityResult reads back
     * in the same way along with the index. The request code is 1001.
     */
    fun openEditProfile(model: InfoAdapterModel, position: Int) {
        Intent(requireContext(), EditUserProfile::class.java).apply {
            val bundle = Bundle()
            bundle.putParcelable(EditUserProfile.EXTRA_DATA, model)
            putExtra(EditUserProfile.EXTRA_DATA, bundle)
            putExtra(EditUserProfile.KEY_BUNDLE_USER_ID, getMetaData()?.userId)
            putExtra(EditUserProfile.KEY_BUNDLE_INDEX, position)
        }.let {
            startActivityForResult(it, 1001)
        }
    }

    /**
     * Keeps at most one section open like an accordion. Say section 2 is open: expandItem(2)
     * collapses it and returns, leaving expandedPosition as it was, while expandItem(4) collapses
     * 2, opens 4, records 4 and scrolls to it. If none is open, the position is just opened. A
     * position outside options throws.
     */
    override fun expandItem(position: Int) {
        val expandedItem = options
            .firstOrNull { info ->
                info.isExpended
            }

        expandedItem?.let { item ->
            val expandedIndex = options.indexOf(item)
            item.isExpended = false
            options[expandedIndex] = item

            if (expandedIndex == position) {
                adapter.notifyDataSetChanged()
                return
            }
        }

        val newItem = options[position]
        newItem.isExpended = true
        options[position] = newItem

        adapter.notifyDataSetChanged()
        expandedPosition = position
        binding.recyclerView.scrollToPosition(expandedPosition)
    }

    /**
     * A section 3 edit fetches everything again and keeps its index for expanding; the return
     * skips the in-place update. Without metadata it falls through to that update.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            intent?.let {
                val model =
                    it.getBundleExtra(EditUserProfile.EXTRA_DATA)?.getParcelable<InfoAdapterModel?>(
                        EditUserProfile.EXTRA_DATA
                    )
                val itemIndex = it.getIntExtra(EditUserProfile.KEY_BUNDLE_INDEX, -1)
                if (model?.sectionId == 3) {
                    if (beneficiaryNameMissing) {
                        showToast(getString(R.string.information_updated_successfully))
                    }
                    getMetaData()?.let { metaData ->
                        presenter.fetchInfo(metaData.userId, getTab()?.tabCategory ?: -1)
                        expandedPosition = itemIndex
                        return
                    }
                }
                // The returned model replaces its entry already expanded, and only that row is
                // refreshed.
                if (model != null && itemIndex > -1) {
                    model.isExpended = true
                    options[itemIndex] = model
                    adapter.notifyItemChanged(itemIndex)
                    // A non-empty name from section 1 always goes to the listener, but
                    // updateUserName and updateUserAbout run only when the profile is the current
                    // user's own.
                    model.subSections?.forEach { subSection ->
                        if (model.sectionId == 1
                                && subSection.subSectionName?.equals("name", true) == true
                                && !TextUtils.isEmpty(subSection.value)
                        ) {
                            listener?.onValueChanged(subSection.value!!)
                            if (getMetaData()?.userId == presenter.getCurrentUser().id) {
                                presenter.updateUserName(subSection.value!!)
                            }
                        }
                        if (model.sectionId == 1 && subSection.subSectionName?.equals("about", true) == true
                            && getMetaData()?.userId == presenter.getCurrentUser().id && !TextUtils.isEmpty(
                                subSection.value
                            )
                        ) {
                            presenter.updateUserAbout(subSection.value!!)
                        }
                    }
                }
            }
        }
        // A parent was added or edited, so the list is fetched again and index 1 is set for
        // expanding.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            presenter.fetchInfo(getMetaData()?.userId!!, getTab()?.tabCategory ?: -1)
            expandedPosition = 1
        }
    }

    override fun onItemMenuClick(itemModel: InfoItemModel) {
        showItemOptions(itemModel)
    }

    /**
     * The layout is inflated fresh on each call; option 1 edits the given parent and option 2
     * deletes it, each acting on the model passed in.
     */
    fun showItemOptions(model: InfoItemModel) {
        if (bottomSheet == null) {
            bottomSheet = BottomSheetDialog(requireContext())
        }

        val view = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)

        option1View = view.findViewById(R.id.tv_option_1)
        option1View?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_pencil_grey, 0, 0, 0)
        option1View?.text = getString(R.string.edit_parent)
        option1View?.visibility = View.VISIBLE
        option2View = view.findViewById(R.id.tv_option_2)
        option2View?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_delete_new, 0, 0, 0)
        option2View?.text = getString(R.string.delete_parent_alert_msg)
        option2View?.visibility = View.VISIBLE
        cancelView = view.findViewById<TextView?>(R.id.tv_cancel)

        cancelView?.setOnClickListener {
            dismissBottomSheetClick(this)
        }

        bottomSheet?.setContentView(view)

        option1View?.setOnClickListener {
            onEditParentClicked(model)
        }

        option2View?.setOnClickListener {
            onDeleteParentClicked(model)
        }
        bottomSheet?.show()
    }

    /**
     * Logs the event, then opens chat; a null name or icon URL becomes an empty string.
     */
    override fun onChatClick(itemModel: InfoItemModel) {
        trackEvent("profile_chat_click")
        openChat(itemModel.subSectionName ?: "", itemModel.id, itemModel.iconUrl ?: "")
    }

    /**
     * Types not listed, and null contacts, are ignored.
     */
    override fun onContactClick(type: String, contact: String?) {
        when (type) {
            AppConstants.FieldType.EMAIL.value -> {
                contact?.let {
                    IntentUtils.sendEmail(requireContext(), it)
                }
            }

            AppConstants.FieldType.MOBILE.value -> {
                contact?.let {
                    IntentUtils.dialNumber(requireContext(), it)
                }
            }

            AppConstants.FieldType.SMS.value -> {
                contact?.let {
                    IntentUtils.sendSms(requireContext(), it)
                }
            }
        }
    }

    /**
     * Below Android 10 (Q) the storage permission is needed first; that branch asks for it with
     * request code 1002 and does not start the download.
     */
    override fun onAttachmentClick(index: Int, item: InfoItemModel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val permissions = presenter.buildPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestPermissions(1002, *permissions)
        } else {
            downloadFile(item, index)
        }
    }

    /**
     * An empty value opens the item for editing if it is editable, or else shows a no-permission
     * message. The file name is the text after the last '/': "a/b/c.pdf" gives "c.pdf", and text
     * with no slash is kept whole, since lastIndexOf returns -1. A cached file is opened at once;
     * if getDownloadedFile returns null, nothing is opened.
     */
    fun downloadFile(model: InfoItemModel, itemIndex: Int) {
        val filePath = model.value
        if (filePath.isNullOrEmpty()) {
            if (model.isValueEditable == AppConstants.YesNo.YES.value) {
                adapter.openItem(itemIndex)
            } else {
                showMessage(R.string.you_dont_have_permission)
            }
            return
        }
        val absolutePath = AttachmentHelper.getDownloadDirectory(requireContext())
        val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
        val file = AttachmentHelper.getDownloadedFile(requireContext(), fileName)
        if (file != null && !file.exists()) {
            toggleRefresher(true)
            // If there is no download directory, nothing is started even though the refresher has
            // been toggled.
            absolutePath?.let { path ->
                PRDownloader.download(filePath, path.absolutePath, fileName)
                    .build()
                    .start(
                        object : OnDownloadListener {
                            override fun onError(error: Error) {
                                toggleLoader(true)
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.error_while_downloading_file),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            // The file is looked up again by name before opening, because the
                            // download listener has no File.
                            override fun onDownloadComplete() {
                                toggleLoader(true)
                                AttachmentHelper.getDownloadedFile(requireContext(), fileName)?.let { file ->
                                    FileUtils.openFile(requireContext(), file)
                                }
                            }
                        }
                    )
            }
        } else {
            file?.let {
                FileUtils.openFile(requireContext(), it)
            }
        }
    }

    /**
     * Every event is tagged with the same screen_name.
     */
    fun trackEvent(eventName: String) {
        val map = HashMap<String, Any>()
        map["screen_name"] = "user_profile_screen"
        Analytics.logEvent(eventName, map, requireContext())
    }

    /**
     * A host that does not implement OnValueChangeListener fails at attach time with a
     * RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnValueChangeListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Saved through the presenter, so onInfoLoaded does not show the hint again.
     */
    private fun onHintCloseClicked(view: View) {
        presenter.setHintEnabled(false)
        hintLayout?.visibility = View.GONE
    }

    /**
     * Sends the parent's id, name, number (value), email (value2) and sign-up state; request code
     * 101 makes a save fetch the list again.
     */
    private fun onEditParentClicked(
        itemModel: InfoItemModel
    ) {
        bottomSheet?.dismiss()
        Intent(requireContext(), AddEditParentActivity::class.java).let {
            it.putExtra("EXTRA_STUDENT_ID", getMetaData()?.studentId)
            it.putExtra("EXTRA_PARENT_ID", itemModel.id)
            it.putExtra("EXTRA_USER_NAME", itemModel.subSectionName)
            it.putExtra("EXTRA_USER_NUMBER", itemModel.value)
            it.putExtra("EXTRA_USER_EMAIL", itemModel.value2)
            it.putExtra("SIGNED_UP_KEY", itemModel.signedUp)
            startActivityForResult(it, 101)
        }
    }

    /**
     * Asks for confirmation first; the parent's name is put into the message, with an empty string
     * for null. DeleteParentListener is given this fragment and the item.
     */
    private fun onDeleteParentClicked(
        itemModel: InfoItemModel
    ) {
        context?.let {
            bottomSheet?.dismiss()
            ImageMessageDialog(
                it,
                1,
                R.drawable.ic_delete_dialog,
                getString(R.string.delete_confirmation),
                String.format(getString(R.string.you_are_about_to_remove_name), itemModel.subSectionName ?: ""),
                getString(R.string.remove_caps),
                DeleteParentListener(this, itemModel)
            ).show()
        }
    }

    /**
     * The participant is passed as a parcelable under "Participant_Parcel".
     */
    fun openChat(name: String, userId: Int, imageUrl: String) {
        Intent(requireContext(), ChatWindowActivity::class.java).let {
            val p = DbParticipant()
            p.name = name
            p.userId = userId
            p.imageUrl = imageUrl
            it.putExtra("Participant_Parcel", p)
            startActivity(it)
        }
    }

    /**
     * Called from the sheet's cancel option; does nothing if the sheet was never created.
     */
    private fun dismissBottomSheetClick(fragment: InfoFragment) {
        fragment.bottomSheet?.dismiss()
    }
}
