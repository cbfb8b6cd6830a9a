/*
 * Shows a list of course bundles in a RecyclerView, one view-binding row per bundle.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes the bundle at that position to
 * BundleViewHolder.bind, which fills in the name, type, share label and rounded image.
 */
package app.course.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OverviewBundleBinding
import app.util.ViewUtils
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.thor.irjez.R

class BundleAdapter(bundleList: List<GetOverviewModel.Bundle>): RecyclerView.Adapter<BundleAdapter.BundleViewHolder>() {

    /**
     * Public and replaceable. onBindViewHolder and getItemCount read this field each time they
     * run, so a new list appears only after the adapter is told to refresh.
     */
    var bundles: List<GetOverviewModel.Bundle> = bundleList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BundleViewHolder {
        val view = OverviewBundleBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return BundleViewHolder(view)
    }

    override fun onBindViewHolder(holder: BundleViewHolder, position: Int) {
        holder.bind(bundles[position])
    }

    override fun getItemCount(): Int = bundles.size

    inner class BundleViewHolder(overviewBundleBinding: OverviewBundleBinding): RecyclerView.ViewHolder(overviewBundleBinding.root) {

        var binding: OverviewBundleBinding = overviewBundleBinding

        fun bind(bundle: GetOverviewModel.Bundle) {
            binding.courseName.text = bundle.courseName
            binding.courseType.text = bundle.courseType
            // The share label is the string resource, one space, then cpShare, formatted in the
            // device's default locale.
            binding.share.text = String.format("%s %s",itemView.context.getString(R.string.classplus_share),bundle.cpShare)
            // The corner radius is 4.0f. The placeholder drawable is passed for the image loader
            // to show in place of the course image.
            ViewUtils.loadRoundedImage(
                binding.courseImage,
                bundle.imageUrl,
                ContextCompat.getDrawable(itemView.context, R.drawable.course_placeholder),
                4.0f
            )
        }
    }

}
