/*
 * Shows one section's sub-section rows in a nested list. Every row uses one layout that holds all
 * possible controls, and onBindViewHolder turns them on or off by field type. Holders are
 * recycled, so many controls are set explicitly on both sides of each branch before the row's own
 * state is applied. Taps go to the InfoActionListener with the row's item; attachment taps also
 * pass the outer section position given at construction. Parent rows of section 2 take a separate
 * branch with their own styling, empty-state message and add-parent action.
 */
package studentprofile

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.studentprofile.info.InfoItemModel
import co.classplus.app.data.model.studentprofile.info.SectionFooterData
import co.thor.irjez.R

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import app.util.AppConstants
import app.util.DateUtils2
import app.util.ImageLoader

import analytics.AnalyticsTracker

import app.util.ViewUtils

import resources.ResourceUtils

/**
 * position is the outer section's index and is different from the row position that
 * onBindViewHolder receives. It is only passed back through onAttachmentClick. subSections is read
 * by index on every bind and on every upload tap.
 */
class InfoFieldAdapter(
    private val canEdit: Boolean,
    private val isPreview: Boolean,
    private val isReadOnly: Boolean,
    private val sectionId: Int,
    private val position: Int,
    private val subSections: ArrayList<InfoItemModel>,
    private val listener: InfoActionListener,
    private val sectionFooter: SectionFooterData?
) :
    RecyclerView.Adapter<InfoFieldAdapter.FieldViewHolder>() {
    /**
     * There is only one view type: a single layout serves every field type, and the bind logic
     * hides what a type does not need.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_info_field,
            parent,
            false
        )
        return FieldViewHolder(view)
    }

    /**
     * Logs eventName with a fixed screen_name property. In this adapter only the call icon of
     * mobile rows uses it.
     */
    fun trackEvent(eventName: String, context: Context) {
        val props = HashMap<String, Any?>()
        props["screen_name"] = "user_profile_screen"
        AnalyticsTracker.logEvent(eventName, props, context)
    }

    override fun getItemCount(): Int {
        return subSections.size
    }

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        val subSection = subSections[position]
        holder.itemView.isVisible = true
        holder.titleView.text = subSection.subSectionName
        // The value field only ever shows text here; this adapter sets isEnabled to false and
        // never turns it back on.
        holder.valueInput.isEnabled =
            false

        // A null or empty value is shown as a line of underscores in a lighter color instead of
        // blank space.
        if (!TextUtils.isEmpty(subSection.value)) {
            holder.valueInput.setText(subSection.value)
            holder.valueInput.setTextColor(Color.parseColor("#D9000000"))
        } else {
            holder.valueInput.setText("_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _")
            holder.valueInput.setTextColor(Color.parseColor("#E5E5E5"))
        }

        // bindActions runs before the type branches below. It hides both action areas and then
        // shows one, and the branches then adjust individual icons inside that area.
        holder.bindActions(subSection.type)
        // Document rows show only the upload button and hide the value text.
        if (subSection.type == AppConstants.FieldType.DOCUMENT_UPLOAD.value) {
            holder.valueInput.isVisible = false
        } else {
            holder.valueInput.isVisible = true
        }

        // Only the last row can show the footer; other rows hide it.
        if (position == itemCount - 1) {
            if (sectionFooter != null) {
                holder.footerView.isVisible = true
                holder.footerView.text = sectionFooter.text

                // Colors arrive as strings and go through Color.parseColor, which throws
                // IllegalArgumentException on a string it cannot parse. A null text color or
                // background color falls back to white (#FFFFFF).
                sectionFooter.textColor?.let {
                    holder.footerView.setTextColor(Color.parseColor(it))
                } ?: holder.footerView.setTextColor(Color.parseColor("#FFFFFF"))

                sectionFooter.backgroundColor?.let {
                    holder.footerView.setBackgroundColor(Color.parseColor(it))
                } ?: holder.footerView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                holder.footerView.isVisible = false
            }
        } else {
            holder.footerView.isVisible = false
        }

        // Parent entries of section 2 use their own layout with add, edit and remove actions
        if (this.sectionId != 2 || subSection.type != AppConstants.FieldType.PARENT.value) {

            // This branch handles every row except section 2 parent rows. It gives a 14sp muted
            // title, a 16sp value and no more menu.
            holder.moreIcon.isVisible = false

            holder.titleView.textSize = 14f
            holder.titleView.setTextColor(Color.parseColor("#90000000"))

            holder.valueInput.textSize = 16f

            // The row click only does something for STUDENT rows, where it opens that student's
            // profile. Other types get a listener that does nothing.
            holder.itemView.setOnClickListener {
                if (subSection.type == AppConstants.FieldType.STUDENT.value) {
                    listener.openUserProfile(subSection.id)
                }
            }

            // Resets the icons for a recycled holder before the type switch turns on what each
            // type needs. Call and sms start hidden, and the list icon starts visible.
            holder.listIconView.isVisible = true
            holder.userIconView.isVisible = false
            holder.callIcon.isVisible = false
            holder.smsIcon.isVisible = false
            // Without an icon URL, the list icon is made invisible, which keeps its space in the
            // layout instead of collapsing it.
            val iconAvailable = DateUtils2.isTextNotEmpty(subSection.iconUrl)
            if (iconAvailable) {
                holder.listIconView.isVisible = true
                ImageLoader.loadWithPlaceholder(
                    holder.listIconView,
                    subSection.iconUrl,
                    ResourceUtils.getDrawable(holder.itemView.context, R.drawable.ic_user)
                )
            } else holder.listIconView.isInvisible = true

            // Only EMAIL, MOBILE, DOCUMENT_UPLOAD and STUDENT get extra controls. Any other type
            // keeps the state set above.
            when (subSection.type) {
                AppConstants.FieldType.EMAIL.value -> {
                    // Section 1 hides contact actions for read-only views and previews without edit rights
                    if (this.sectionId == 1 && (isReadOnly || (isPreview && !canEdit))) {
                        holder.mailIcon.isGone = true
                    } else
                        holder.mailIcon.isVisible = true
                    holder.mailIcon.setOnClickListener {
                        listener.onContactClick(
                            subSection.type!!,
                            subSection.value
                        )
                    }
                }

                AppConstants.FieldType.MOBILE.value -> {

                    // Uses the same rule as the email icon: when it applies, both call and sms
                    // collapse and no new listeners are attached to them.
                    if (this.sectionId == 1 && (isReadOnly || (isPreview && !canEdit))) {
                        holder.callIcon.isGone = true
                        holder.smsIcon.isGone = true
                    } else {
                        holder.callIcon.isVisible = true
                        // The call tap is the only tap that logs an analytics event before
                        // forwarding. Sms forwards the same value but under FieldType.SMS.
                        holder.callIcon.setOnClickListener {
                            trackEvent("profile_call_click", it.context)
                            listener.onContactClick(
                                AppConstants.FieldType.MOBILE.value,
                                subSection.value
                            )

                        }

                        holder.smsIcon.isVisible = true
                        holder.smsIcon.setOnClickListener {
                            listener.onContactClick(
                                AppConstants.FieldType.SMS.value,
                                subSection.value
                            )
                        }
                    }

                }

                AppConstants.FieldType.DOCUMENT_UPLOAD.value -> {

                    val valueStr = subSection.value

                    // The button reads view_file when the value is a valid URL or a path to a file
                    // that exists on the device, and upload_file otherwise. Either way, the click
                    // handler from the holder's init sends the row.
                    if (URLUtil.isValidUrl(valueStr) || File(subSection.value.toString()).exists()) {
                        holder.uploadButton.text =
                            ClassplusApplication.instance.getString(R.string.view_file)
                        holder.uploadButton.isVisible = true
                    } else {
                        holder.uploadButton.text =
                            ClassplusApplication.instance.getString(R.string.upload_file)
                        holder.uploadButton.isVisible = true
                    }

                }

                // Student rows show userIconView instead of the list icon. It is loaded from
                // iconUrl with the row's value passed alongside; parent rows below pass
                // subSectionName instead.
                AppConstants.FieldType.STUDENT.value -> {
                    holder.listIconView.isVisible = false
                    holder.userIconView.isVisible = true
                    ImageLoader.loadWithFallback(
                        holder.userIconView,
                        subSection.iconUrl,
                        subSection.value
                    )
                }

                else -> {}
            }
        } else {

            // Sizes are swapped compared with the other branch: the title is 16sp and the value
            // 14sp, instead of 14sp and 16sp. The avatar always replaces the list icon.
            holder.moreIcon.isVisible = true
            holder.titleView.textSize = 16f
            holder.titleView.setTextColor(Color.parseColor("#D9000000"))

            holder.valueInput.textSize = 14f
            holder.valueInput.setTextColor(Color.parseColor("#90000000"))

            holder.listIconView.isVisible = false
            holder.userIconView.isVisible = true

            // Tapping the avatar opens the profile only when isValueEditable is true; otherwise
            // the tap does nothing.
            holder.userIconView.setOnClickListener {
                if (ViewUtils.isTrue(subSection.isValueEditable)) {
                    listener.openUserProfile(subSection.id)
                }
            }

            ImageLoader.loadWithFallback(
                holder.userIconView,
                subSection.iconUrl,
                subSection.subSectionName
            )

            // Contact and more icons are hidden when both values are empty (a row with no parent)
            // or the entry is not editable.
            if ((ViewUtils.isNullOrEmpty(subSection.value) && ViewUtils.isNullOrEmpty(subSection.value2)) || !ViewUtils.isTrue(
                    subSection.isValueEditable
                )
            ) {
                holder.callIcon.isVisible = false
                holder.smsIcon.isVisible = false
                holder.moreIcon.isVisible = false
            } else {
                // The call icon shows only when the first value is filled.
                holder.callIcon.isVisible = !ViewUtils.isNullOrEmpty(subSection.value)
                holder.callIcon.setOnClickListener {
                    listener.onContactClick(
                        AppConstants.FieldType.MOBILE.value,
                        subSection.value
                    )
                }
                // Sms shows whenever either value is filled. It calls onChatClick with the whole
                // item rather than onContactClick, unlike the sms icon on MOBILE rows.
                holder.smsIcon.isVisible = true
                holder.smsIcon.setOnClickListener { listener.onChatClick(subSection) }
            }

            // The menu listener is attached on every parent-row bind; the visibility set above
            // decides whether the icon can be tapped.
            holder.moreIcon.setOnClickListener {
                listener.onItemMenuClick(subSection)
            }

            // Only the first two rows choose between the data layout, the empty message and the
            // add-parent layout.
            when (position) {
                0 -> {
                    // Row 0 with both values empty shows the message instead of data. The
                    // no_parents_added text is set only outside preview.
                    if (ViewUtils.isNullOrEmpty(subSection.value) && ViewUtils.isNullOrEmpty(subSection.value2)) {
                        holder.dataLayout.isVisible = false
                        holder.addParentLayout.isVisible = false
                        holder.messageView.isVisible = true
                        if (!isPreview) {
                            holder.messageView.text =
                                ClassplusApplication.instance.getString(R.string.no_parents_added)
                        }
                    } else {
                        holder.dataLayout.isVisible = true
                        holder.messageView.isVisible = false
                        holder.addParentLayout.isVisible = false
                    }
                }

                1 -> {
                    // Row 1 with both values empty becomes an add-parent prompt in preview and is
                    // hidden otherwise. Example: in preview, a filled entry at index 0 and an
                    // empty entry at index 1 show one data row followed by the add-parent row.
                    if (ViewUtils.isNullOrEmpty(subSection.value) && ViewUtils.isNullOrEmpty(subSection.value2)) {
                        if (isPreview) {
                            holder.dataLayout.isVisible = false
                            holder.messageView.isVisible = false
                            holder.addParentLayout.isVisible = true
                        } else {
                            // Hiding the whole item view is undone at the start of each bind.
                            holder.itemView.isVisible = false
                        }
                    } else {
                        holder.dataLayout.isVisible = true
                        holder.addParentLayout.isVisible = false
                        holder.messageView.isVisible = false
                    }
                }
            }

            // Adding a parent is allowed only when this row's isValueEditable is true; otherwise a
            // short toast shows faculty_access_error.
            holder.addParentLayout.setOnClickListener {
                if (ViewUtils.isTrue(subSection.isValueEditable)) {
                    listener.openAddParent()
                } else {
                    Toast.makeText(
                        it.context,
                        it.context.getString(R.string.faculty_access_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Declared inner so the upload tap can read the adapter's subSections and outer position.
     * Views are looked up once per holder and reused across binds.
     */
    inner class FieldViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val mainLayout = root.findViewById<LinearLayoutCompat>(R.id.llMain)
        val inputLayout: LinearLayoutCompat = root.findViewById(R.id.inputLayout)
        val titleView = root.findViewById<AppCompatTextView>(R.id.title)
        val valueInput = root.findViewById<AppCompatEditText>(R.id.value)

        val dataLayout = root.findViewById<LinearLayout>(R.id.ll_data)
        val messageView = root.findViewById<TextView>(R.id.tv_message)
        val addParentLayout = root.findViewById<LinearLayout>(R.id.ll_add_parent)

        val listIconView = root.findViewById<AppCompatImageView>(R.id.list_icon)
        val userIconView = root.findViewById<ImageView>(R.id.user_icon)

        val actionsLayout = root.findViewById<LinearLayoutCompat>(R.id.llActions)
        val mailIcon = root.findViewById<AppCompatImageView>(R.id.iv_mail)
        val callIcon = root.findViewById<AppCompatImageView>(R.id.iv_call)
        val smsIcon = root.findViewById<AppCompatImageView>(R.id.iv_sms)
        val moreIcon = root.findViewById<AppCompatImageView>(R.id.iv_more)
        val uploadButton = root.findViewById<AppCompatButton>(R.id.documentUploadButton)
        val footerView = root.findViewById<TextView>(R.id.sectionFooter)

        init {
            uploadButton.setOnClickListener {
                // Set once when the holder is created. Instead of capturing a row, it looks up the
                // item from adapterPosition at tap time, so it follows whatever row is bound now.
                listener.onAttachmentClick(this@InfoFieldAdapter.position, subSections[adapterPosition])
            }
        }

        /**
         * Shows exactly one action area: the upload button for DOCUMENT_UPLOAD, and the icon row
         * for any other type, including null. Both are hidden first so a recycled holder does not
         * keep the wrong area.
         */
        fun bindActions(infoFieldType: String?) {
            actionsLayout.isGone = true
            uploadButton.isGone = true
            if (infoFieldType == AppConstants.FieldType.DOCUMENT_UPLOAD.value) {
                uploadButton.isVisible = true
            } else {
                actionsLayout.isVisible = true
            }
        }
    }
}
