/*
 * Binds a list of batches into RecyclerView rows, each showing the batch name, an optional label
 * tag, up to three student avatars, either a student count or an add-student prompt, a pending
 * join-request count and, on the last row only, a divider. onCreateViewHolder inflates the row
 * binding, and onBindViewHolder fills it from batchList. Click handlers pass the bound batch to
 * the listener given through setBatchClickListener. updateBatches either replaces or appends to
 * the list, then redraws every row.
 */
package app.batches2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBatchBinding
import app.util.ViewUtils
import util.ImageUtils
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.model.batchV2.BatchesListingModel.BatchNew
import co.thor.irjez.R

/**
 * The list passed in is held by reference, so the clear and addAll in updateBatches change that
 * same list object until the field is reassigned.
 */
class BatchListAdapter(
    val context: Context,
    private var batchList: ArrayList<BatchNew>
) : RecyclerView.Adapter<BatchListAdapter.BatchViewHolder>() {

    /**
     * Stays null until setBatchClickListener is called, and while it is null every click handler
     * in a row does nothing.
     */
    private var listener: BatchClickListener? = null

    /**
     * isOpenInDrawer carries which view was tapped, since several views report through the same
     * two callbacks.
     */
    interface BatchClickListener {
        fun onRequestStudents(batch: BatchNew, isOpenInDrawer: Boolean)

        fun onBatchSelected(batch: BatchNew, isOpenInDrawer: Boolean)
    }

    inner class BatchViewHolder(val binding: ItemBatchBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return batchList.size
    }

    /**
     * Calls only onBatchSelected, and drops the tap when the position is NO_POSITION; the position
     * is the one captured when the row was bound.
     */
    private fun notifyListener(position: Int, batch: BatchNew, isOpenInDrawer: Boolean) {
        if (listener != null && position != RecyclerView.NO_POSITION && listener != null) {
            listener?.onBatchSelected(batch, isOpenInDrawer)
        }
    }

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batchNew = batchList[position]
        holder.binding.tvBatchName.text = batchNew.name
        // The tag is shown only for a non-empty labelDesc, and its text is only written in that
        // case.
        holder.binding.cgTags.visibility = ViewUtils.getVisibility(!TextUtils.isEmpty(batchNew.labelDesc))

        if (!TextUtils.isEmpty(batchNew.labelDesc)) {
            holder.binding.cgTags.text = batchNew.labelDesc
        }

        val students = batchNew.students
        bindStudents(students, holder)

        // The text and the icon both report onBatchSelected for the same batch, with the drawer
        // flag set to true and to false respectively.
        holder.binding.tvAddStudent.setOnClickListener {
            notifyListener(position, batchNew, true)
        }

        holder.binding.ivAddStudent.setOnClickListener {
            notifyListener(position, batchNew, false)
        }

        holder.binding.tvViewRequests.setOnClickListener {
            if (listener != null && position != RecyclerView.NO_POSITION && listener != null) {
                listener!!.onRequestStudents(batchNew, true)
            }
        }

        // A null or empty student list counts as no students, which hides the count and shows the
        // add-student prompt with its icon instead.
        val isStudentsAvailable = students != null && students.size > 0
        holder.binding.tvStudentsCount.visibility = ViewUtils.getVisibility(isStudentsAvailable)
        holder.binding.tvAddStudent.visibility = ViewUtils.getVisibility(!isStudentsAvailable)

        if (isStudentsAvailable) {
            // currentStudentsCount, or 0 when it is null, both picks the plural form and fills the
            // number in, so 3 gives the plural wording with 3 in it.
            holder.binding.tvStudentsCount.text = context.resources.getQuantityString(R.plurals.student, batchNew.currentStudentsCount ?: 0, batchNew.currentStudentsCount ?: 0)
        } else {
            holder.binding.tvAddStudent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle_outline_color_primary, 0, 0, 0)
        }

        // Requests are shown only when the count is non-null and above 0.
        val isRequestStudentAvailable = ViewUtils.isNotNull(batchNew.requestedStudentsCount) && ViewUtils.isGreaterThan(batchNew.requestedStudentsCount, 0)
        holder.binding.tvViewRequests.visibility = ViewUtils.getVisibility(isRequestStudentAvailable)

        if (isRequestStudentAvailable) {
            holder.binding.tvViewRequests.text = context.getString(R.string.x_asked_to_join, batchNew.requestedStudentsCount)
        }

        // With 5 batches, only position 4 gets the bottom divider.
        val isLastItem = (position == batchList.size - 1)
        holder.binding.vBottomTabDividerLoadMoreBatch.root.visibility = ViewUtils.getVisibility(isLastItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ItemBatchBinding.inflate(inflater, parent, false)
        return BatchViewHolder(binding)
    }

    fun setBatchClickListener(batchClickedListener: BatchClickListener) {
        listener = batchClickedListener
    }

    /**
     * The first avatar is shown for at least one student, the second for at least two and the
     * third for at least three, and each visible one is loaded from that student's image URL and
     * name. Unused avatar views are hidden explicitly so that a recycled row does not keep faces
     * from another batch.
     */
    private fun bindStudents(students: ArrayList<StudentBaseModel>?, holder: BatchViewHolder) {
        val isStudentAvailable = ViewUtils.isGreaterThan(students?.size, 0)

        holder.binding.ivFirst.visibility = ViewUtils.getVisibility(isStudentAvailable)

        if (students != null && students.isNotEmpty()) {
            val firstStudent = students[0]
            ImageUtils.loadImage(holder.binding.ivFirst, firstStudent.imageUrl, firstStudent.name)

            val isSecondStudentAvailable = students.size >= 2
            holder.binding.ivSecond.visibility = ViewUtils.getVisibility(isSecondStudentAvailable)

            if (isSecondStudentAvailable) {
                val secondStudent = students[1]
                ImageUtils.loadImage(holder.binding.ivSecond, secondStudent.imageUrl, secondStudent.name)
                val isThirdStudentAvailable = students.size >= 3
                holder.binding.ivThird.visibility = ViewUtils.getVisibility(isThirdStudentAvailable)

                if (isThirdStudentAvailable) {
                    val thirdStudent = students[2]
                    ImageUtils.loadImage(holder.binding.ivThird, thirdStudent.imageUrl, thirdStudent.name)
                }
            } else {
                holder.binding.ivThird.visibility = View.GONE
            }
        } else {
            holder.binding.ivSecond.visibility = View.GONE
            holder.binding.ivThird.visibility = View.GONE
        }
    }

    /**
     * With isFresh true the current rows are replaced by the given ones, and otherwise the given
     * rows are appended. notifyDataSetChanged redraws all rows either way.
     */
    fun updateBatches(batchList: ArrayList<BatchNew>, isFresh: Boolean) {
        if (isFresh) {
            this.batchList.clear()
            this.batchList.addAll(batchList)
        } else {
            if (this.batchList.isEmpty()) {
                // When the held list is empty, a new list object takes its place before the
                // append, so later updates no longer touch the list given to the constructor.
                this.batchList = ArrayList()
            }

            this.batchList.addAll(batchList)
        }
        notifyDataSetChanged()
    }
}
