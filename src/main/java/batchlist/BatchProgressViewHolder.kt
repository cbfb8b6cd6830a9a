/*
 * Fills one batch row with its names, an inactive label, attendance counts and a tinted attendance
 * bar, and routes row and options taps to the adapter's listener. The options icon and its tap
 * handler both accept either the adapter-wide permission or the batch's own hasPermission flag.
 * Attendance drives three views in turn: the count text, the percentage text, and the bar's colour
 * and progress.
 */
package batchlist

import android.annotation.SuppressLint
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.AppConstants
import app.util.ViewUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.studentprofile.batch.BatchProgressModel
import co.thor.irjez.R
import java.util.Locale

class BatchProgressViewHolder(itemView: View, private var permissionGranted: Boolean) :
    RecyclerView.ViewHolder(itemView) {

    private val batchNameView = itemView.findViewById<TextView>(R.id.tvBatchName)
    private val courseNameView = itemView.findViewById<TextView>(R.id.tvCourseName)
    private val categoryNameView = itemView.findViewById<TextView>(R.id.tvCategoryName)
    private val inactiveLabel = itemView.findViewById<TextView>(R.id.tv_inactive_label)
    private val optionsIcon = itemView.findViewById<ImageView>(R.id.ivOptions)
    private val attendancePercentageView = itemView.findViewById<TextView>(R.id.tvAttendancePercentage)
    private val attendanceView = itemView.findViewById<TextView>(R.id.tvAttendance)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.pb_view_progress)

    @SuppressLint("SetTextI18n")
    fun bind(batch: BatchProgressModel, listener: BatchProgressAdapter.BatchActionListener?) {
        // Set on every bind because a recycled holder must report the batch it shows now, not an
        // earlier one.
        itemView.setOnClickListener {
            onItemClick(listener, batch, it)
        }
        batchNameView.text = batch.name
        courseNameView.text = batch.courseName
        categoryNameView.text = batch.categoryName

        // INVISIBLE keeps the icon's space, so the row layout stays the same with or without
        // permission.
        if (permissionGranted || batch.hasPermission == AppConstants.YesNo.YES.value) {
            optionsIcon.visibility = View.VISIBLE
            optionsIcon.setOnClickListener { onOptionsClick(this, batch, listener, it) }
        } else optionsIcon.visibility = View.INVISIBLE

        if (batch.isActive == AppConstants.YesNo.YES.value)
            inactiveLabel.visibility = View.INVISIBLE
        else inactiveLabel.visibility = View.VISIBLE

        // With no attendance data the count reads 0/0 and the percentage stays 0, giving the
        // zero-attendance text and the lowest colour.
        if (batch.attendace == null)
            attendanceView.text = "0/0"
        var attendacePercentage = 0f
        batch.attendace?.apply {
            attendanceView.text = String.format(Locale.getDefault(), "%d/%d", classesAttended, totalClasses)
            // A batch without any classes yet counts as zero percent
            attendacePercentage = if (totalClasses != 0) classesAttended.toFloat() / totalClasses * 100f else 0f
        }
        // An exact zero check: only missing data, no classes, or none attended reach the zero
        // string.
        if (attendacePercentage == 0f)
            attendancePercentageView.text = ClassplusApplication.context.getString(R.string.class_attended_zero)
        else
            attendancePercentageView.text = "${String.format(Locale.getDefault(), ClassplusApplication.context.getString(R.string.classes_attended_per), attendacePercentage)}%)"

        // Example: 3 of 8 classes gives 37.5, which is not below 31 but is below 60, so the middle
        // colour; 30.5 still takes the lowest colour, and 60 or more the highest.
        val progressColorResId = when {
            attendacePercentage < 31 -> R.color.progress_0_30
            attendacePercentage < 60 -> R.color.progress_31_60
            else -> R.color.progress_61_100
        }

        // The cast needs the bar's drawable to be a LayerDrawable, else it throws; only its
        // progress layer is tinted, leaving the background layer alone.
        var pbDrawable = progressBar.progressDrawable as LayerDrawable
        ViewUtils.tintDrawable(
            pbDrawable.findDrawableByLayerId(android.R.id.progress),
            ContextCompat.getColor(itemView.context, progressColorResId)
        )
        // toInt truncates, so 37.5 shows as 37 on the bar.
        progressBar.progress = attendacePercentage.toInt()
    }

    private fun onItemClick(
        listener: BatchProgressAdapter.BatchActionListener?,
        batch: BatchProgressModel,
        view: View
    ) {
        // Only the batch's own permission flag is passed here, not the adapter-wide one.
        listener?.onBatchSelected(batch.hasPermission == AppConstants.YesNo.YES.value, batch.batchCode)
    }

    private fun onOptionsClick(
        holder: BatchProgressViewHolder,
        batch: BatchProgressModel,
        listener: BatchProgressAdapter.BatchActionListener?,
        view: View
    ) {
        // Rechecks the rule used to show the icon; a denied tap shows a short toast instead of
        // calling the listener.
        if (holder.permissionGranted || batch.hasPermission == AppConstants.YesNo.YES.value) {
            listener?.onBatchOptionsClick(batch.batchId, batch.batchCode, batch.isActive, batch.createdDate)
        } else {
            Toast.makeText(
                holder.itemView.context,
                ClassplusApplication.context.getString(R.string.you_dont_have_permission),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
