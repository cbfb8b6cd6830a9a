package studentprofile

import co.classplus.app.data.model.studentprofile.info.InfoAdapterModel
import co.classplus.app.data.model.studentprofile.info.InfoItemModel
import co.classplus.app.data.model.studentprofile.info.InfoResponseModel
import co.classplus.app.ui.base.MvpView

/** The profile's info tab as its presenter and its section/field lists see it. */
interface InfoActionListener : MvpView {
    fun loadInfo()
    fun onInfoLoaded(infoResponseModel: InfoResponseModel)
    /**
     * Called when the answer's data or its response data is null or empty; otherwise onInfoLoaded
     * is called.
     */
    fun onNoInfoFound()
    fun toggleLoader(isToShow: Boolean)
    fun toggleRefresher(isToShow: Boolean)
    /**
     * The presenter calls this after a parent is removed, so the info is loaded again.
     */
    fun reloadInfoAfterSave()

    /** A section's edit: opens the section's editor. */
    fun onItemClick(adapterModel: InfoAdapterModel, position: Int)

    /** A section's header: opens it (closing the open one), or closes it when open. */
    fun expandItem(position: Int)
    fun openAddParent()
    fun openUserProfile(userId: Int)

    /** A parent row's menu: edit or remove the parent. */
    fun onItemMenuClick(itemModel: InfoItemModel)
    fun onChatClick(itemModel: InfoItemModel)

    /** E-mail, call or SMS ([type] one of AppConstants.FieldType's values) to [contact]. */
    fun onContactClick(type: String, contact: String?)

    /** A document field of the section at [index]: view its file, or upload one. */
    fun onAttachmentClick(index: Int, item: InfoItemModel)
}
