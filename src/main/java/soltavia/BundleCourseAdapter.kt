/*
 * Shows a recommended bundle as a RecyclerView list: a header row, the first group's course rows,
 * an optional section row, then the second group's course rows. setBundleModel flattens both
 * nested course lists into one key list and records each course id's group index. getItemCount,
 * getItemViewType and onBindViewHolder then work out rows from the sizes of those collections and
 * the two header counts. Tapping a course row's button toggles its id in a shared selection set,
 * clears picks at the same group index in the other list, and reports the set to the hosting
 * activity. No course rows appear until setBundleModel has been called.
 */
package soltavia

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CourseItemBinding
import app.databinding.HeaderItemBinding
import app.databinding.SectionItemBinding
import app.util.AppUtils
import app.util.Logger2
import app.util.ViewUtils
import co.classplus.app.data.model.bundlerecommendation.BaseBundleModel
import co.classplus.app.data.model.bundlerecommendation.Data
import co.classplus.app.data.model.bundlerecommendation.Key
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.ui.common.recommendcourse.RecommendBundleCourseActivity
import co.thor.irjez.R

class BundleCourseAdapter(
    val context: Context, private var courseModel: GetOverviewModel.OverViewCourseModel?
) : RecyclerView.Adapter<BundleCourseAdapter.BundleViewHolder>() {

    /**
     * Source of the header and section text; null until setBundleModel runs, and then those rows
     * bind null text.
     */
    private var bundle : BaseBundleModel? = null
    lateinit var inflater: LayoutInflater
    private var listener: SelectionListener? = null
    /**
     * Each header count is 0 or 1: it is 1 when its group holds at least one course. The counts
     * add the header row and the section row to the item count and to the position offsets.
     */
    private var firstGroupHeaderCount = 0
    private var secondGroupHeaderCount = 0
    /**
     * Maps a course id to the index of the inner list it came from in its group; a repeated id
     * keeps the index of its last occurrence.
     */
    private val firstGroupIds = HashMap<Int,Int>()
    private val secondGroupIds = HashMap<Int,Int>()
    /**
     * Flattened courses: all first-group entries in list order, then all second-group entries.
     */
    private val keys = ArrayList<Key>()
    /**
     * Ids currently chosen; getSelectedIds and the listener receive this same set rather than a
     * copy.
     */
    private val selectedIds = HashSet<Int>()

    init {
        // The cast throws ClassCastException unless the adapter is built with a
        // RecommendBundleCourseActivity as its context.
        listener = context as RecommendBundleCourseActivity
    }

    /**
     * Clears rows and selections but keeps the bundle.
     */
    fun reset() {
        firstGroupHeaderCount = 0
        secondGroupHeaderCount = 0
        firstGroupIds.clear()
        secondGroupIds.clear()
        keys.clear()
        selectedIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live set, so later toggles, reset or a new bundle change what the caller holds.
     */
    fun getSelectedIds() = selectedIds

    override fun onBindViewHolder(holder: BundleViewHolder, position: Int) {
        // Course rows take the key at their position, skipping the header row and, after the
        // first group, the section row. Positions outside the key list give a null key.
        val sectionPosition = firstGroupIds.size + firstGroupHeaderCount
        val keyIndex = position - firstGroupHeaderCount -
                (if (position > sectionPosition) secondGroupHeaderCount else 0)
        // Header and section holders always receive a null key.
        val key = if (holder is CourseViewHolder && keyIndex in keys.indices) {
            keys[keyIndex]
        } else {
            null
        }
        holder.bind(bundle?.data, key)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BundleViewHolder {
        // The inflater is created once, from the first parent's context, and reused for later
        // rows.
        if (!(::inflater.isInitialized)) {
            inflater = LayoutInflater.from(parent.context)
        }
        // A view type not listed below leaves holder unset, and returning it throws
        // UninitializedPropertyAccessException.
        lateinit var holder: BundleViewHolder
        when (viewType) {
            R.layout.item_header_bundle_layout -> {
                val itemBinding: HeaderItemBinding = DataBindingUtil.inflate(
                    inflater, viewType, parent, false
                )
                holder = HeaderViewHolder(itemBinding)
            }

            R.layout.item_section_layout -> {
                val sectionBinding: SectionItemBinding = DataBindingUtil.inflate(
                    inflater, viewType, parent, false
                )
                holder = SectionViewHolder(sectionBinding)
            }

            R.layout.item_recommend_course -> {
                val courseBinding: CourseItemBinding? = DataBindingUtil.inflate(
                    inflater, viewType, parent, false
                )
                holder = CourseViewHolder(courseBinding)
            }
        }
        return holder

    }

    fun removeFirstGroupSelections(groupId: Int?) {
        groupId?.let {
            // Picks the ids whose group index equals groupId; a null groupId does nothing. These
            // calls only change the set, so the caller must refresh the rows.
            val selectedCourseIds = firstGroupIds.filterValues { it == groupId }
            selectedCourseIds.keys.forEach { id -> if(selectedIds.contains(id)) selectedIds.remove(id) }
        }
    }

    fun removeSecondGroupSelections(groupId: Int?) {
        groupId?.let {
            val selectedCourseIds = secondGroupIds.filterValues { it == groupId }
            selectedCourseIds.keys.forEach { id -> if(selectedIds.contains(id)) selectedIds.remove(id) }
        }
    }


    override fun getItemCount(): Int {
        val count: Int
        // With 3 and 2 courses this gives 5 + 1 + 1 = 7 rows; with an empty second group there is
        // no section row.
        count = keys.size + firstGroupHeaderCount + secondGroupHeaderCount
        return count
    }

    override fun getItemViewType(position: Int): Int {

        val viewType: Int
        // The section row appears only when the second group has courses, and sits right after the
        // header plus the first group's rows.
        viewType = if(position == 0) R.layout.item_header_bundle_layout else if (secondGroupIds.size > 0 && position == firstGroupIds.size + firstGroupHeaderCount) R.layout.item_section_layout else R.layout.item_recommend_course
        return viewType
    }


    fun setBundleModel(newBundle: BaseBundleModel) {
        bundle = newBundle
        firstGroupIds.clear()
        secondGroupIds.clear()
        keys.clear()
        // A new bundle drops every earlier selection without calling the listener.
        selectedIds.clear()

        // Gather first set of keys
         newBundle.data?.keys?.let {
            it.forEachIndexed { listIndex, list ->
                list.forEach { obj ->
                    firstGroupIds[obj.id] = listIndex
                    keys.add(obj)
                }
            }
        }
         // Counted from the id map, so an empty or missing first list adds no header to the count.
         firstGroupHeaderCount = if (firstGroupIds.isEmpty()) 0 else 1

        // Gather second set of keys
        newBundle?.data?.value?.let {
            it.forEachIndexed { listIndex, list ->
                list.forEach { obj ->
                    secondGroupIds[obj.id] = listIndex
                    keys.add(obj)
                }
            }
        }
        secondGroupHeaderCount = if (secondGroupIds.isEmpty()) 0 else 1

        Log.d("BUNDLE_LIST", "size : ${keys.size}")
        notifyDataSetChanged()
    }

    fun discountText(price: Int?, discount: Float?): String {
        if (price == null || discount == null) return ""
        // Treats discount as an amount off the price: price 500 and discount 100 give 100 / 500 *
        // 100 = 20, passed to percentage_off.
        return context.getString(R.string.percentage_off, (discount / price * 100).toInt())
    }

    fun priceTextOf(context: Context, price: Float?): String {
        // A null price gives an empty string; otherwise the Float's text form, such as "499.0", is
        // passed to formatAmount.
        var priceFormat = price?.let { AppUtils.getInstance().formatAmount(it.toString()) } ?: ""
        return priceFormat
    }

    interface SelectionListener {
        fun onSelectionChanged(selectedIds: HashSet<Int>)
    }

    abstract class BundleViewHolder(binding: ViewDataBinding)
        : RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(obj: Data?, key: Key?)
    }

    sealed class ButtonState {
        object AddState : ButtonState()
        object RemoveState : ButtonState()
    }

    /**
     * textView must not be null, because the colour call dereferences it with !!. Add uses the
     * green-on-white pair and Remove uses the red-on-white pair.
     */
    fun updateButtonState(textView: TextView?, imageView: ImageView?, state: ButtonState) {
        when (state) {
            is ButtonState.AddState -> {
                textView?.text = context.getString(R.string.add)
                ViewUtils.setImage(imageView , null , Logger2.getDrawable(R.drawable.mdi_add , context))
                ViewUtils.setTextColors(textView!!,"#52B062" , "#ffffff")
            }
            is ButtonState.RemoveState -> {
                textView?.text = context.getString(R.string.remove)
                ViewUtils.setImage(imageView , null , Logger2.getDrawable(R.drawable.remove_item , context))
                ViewUtils.setTextColors(textView!!,"#FF4058" , "#ffffff")
            }
        }
    }

    private fun toggleSelection(name : String? , id: Int?, leftButton : TextView? , rightImageView : ImageView?) {
        // An id already in the set is deselected; any other id, including null, goes to the add
        // branch.
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
            updateButtonState(leftButton , rightImageView, ButtonState.AddState)
            Toast.makeText(context , context.getString(R.string.name_removed) , Toast.LENGTH_SHORT).show()
            // Removing a selection only repaints the tapped row, so no full refresh happens.
            listener?.onSelectionChanged(selectedIds)
        } else {
            // A null id adds nothing and matches no group, but the listener and the refresh still
            // run.
            id?.let {
                Toast.makeText(context , String.format(context.getString(R.string.name_added),name) , Toast.LENGTH_SHORT).show()
                selectedIds.add(it)
            }
            // Runs after the add, so the new id belongs to the group whose counterpart selections
            // are cleared.
            removeFromGroups(id)
            listener?.onSelectionChanged(selectedIds)
            // A full refresh is needed because removeFromGroups may have cleared other rows, which
            // must now show Add again.
            notifyDataSetChanged()
        }
    }

    // A course picked from one list clears the selections of the same group index in the other list
    private fun removeFromGroups(id: Int?) {
        when {
            // Example: picking a course at index 1 of the first list removes every selected
            // second-list course whose index is also 1.
            firstGroupIds.containsKey(id) -> removeSecondGroupSelections(firstGroupIds[id])
            secondGroupIds.containsKey(id) -> removeFirstGroupSelections(secondGroupIds[id])
        }
    }

    /**
     * The binding must be non-null, because the superclass call unwraps it with !!.
     */
    inner class CourseViewHolder (val courseBinding: CourseItemBinding?) : BundleViewHolder(courseBinding!!) {
        override fun bind(
             obj: Data?, key: Key?
        ) {

            courseBinding?.key = key
            // The button shows Remove for a selected course and Add otherwise, so recycled rows
            // match the set.
            if (selectedIds.contains(key?.id)) {
                updateButtonState(courseBinding?.langChipButton, courseBinding?.langDropDown, ButtonState.RemoveState)
            } else {
                updateButtonState(courseBinding?.langChipButton, courseBinding?.langDropDown, ButtonState.AddState)
            }

            val drawable = Logger2.getDrawable(R.drawable.rectangle, context)
            val transparentTriangle = Logger2.getDrawable(R.drawable.bg_left_label_triangle , context)

            // An empty label hides both the popular text and the triangle; a label paints
            // tagTextView with the label's colours instead.
            if (key?.label?.text.isNullOrEmpty()) {
                courseBinding?.popularTextView?.visibility = View.GONE
                courseBinding?.triangleView?.visibility = View.GONE
            } else {
                courseBinding?.popularTextView?.visibility = View.VISIBLE
                ViewUtils.setBackgroundDrawable(drawable, courseBinding?.tagTextView!! , key?.label?.bgColor,"#000000")
            ViewUtils.setTextColors(courseBinding?.tagTextView!! , key?.label?.color ,"#000000")
            }

            val trianglebgcolor = key?.tag?.bgTriangleColor

            Log.d("TAG_VALUE", "check: $trianglebgcolor")

            // The triangle view is always hidden here; only triangleView is shown for tags.
            courseBinding?.triangle?.visibility = View.GONE

            if (key?.tag?.text.isNullOrEmpty()) {
                courseBinding?.tagCardView?.visibility = View.GONE
            } else {
                courseBinding?.tagCardView?.visibility = View.VISIBLE
                courseBinding?.tagTextView?.text = key?.tag?.text
                Log.d("TAG_VALUE", "check: $trianglebgcolor")
                val data = key?.tag
                courseBinding?.triangleView?.let {
                    if (data != null) {
                        it.visibility = View.VISIBLE
                        // A missing or malformed bgTriangleColor falls back to the default.
                        ViewUtils.setImageTint(it, data.bgTriangleColor, "#000000")
                    } else {
                        it.visibility = View.INVISIBLE
                    }
                }

                // Tag colours are applied after the label colours, so when a row has both, the
                // tag's background and text colour win on tagTextView.
                courseBinding?.tagTextView?.let { tagTextView ->
                    ViewUtils.setBackgroundColor(tagTextView, data?.bgColor, "#FF5454")
                    ViewUtils.setTextColors(tagTextView, data?.color, "#FF5454")
                }
            }
            ViewUtils.loadImage(courseBinding?.courseImage, key?.imageUrl, R.drawable.course_placeholder)
            courseBinding?.popularTextView?.let { ViewUtils.setTextColors(it, key?.label?.color, "#ffffff") }
            courseBinding?.priceTextView?.text = priceTextOf(context, key?.finalPrice )

            key?.discount?.let {
                // A negative discount hides the original price and discount text; zero or more
                // shows them.
                if (it < 0) {
                    courseBinding?.originalPrice?.visibility = View.GONE
                    courseBinding?.discountTextView?.visibility = View.GONE
                } else {
                    courseBinding?.originalPrice?.visibility = View.VISIBLE
                    courseBinding?.discountTextView?.visibility = View.VISIBLE
                    // The strike-through flag is added to the flags copied from priceTextView.
                    courseBinding?.originalPrice?.paintFlags = courseBinding?.priceTextView!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }
            courseBinding?.let { binding ->
                binding.originalPrice.text = priceTextOf(context, key?.price?.toFloat())
                binding.discountTextView.text = discountText(key?.price, key?.discount?.toFloat())
                // Listeners are replaced on every bind, so a click always uses the key from the
                // latest bind of this recycled row.
                binding.langDropDown.setOnClickListener {
                    onLeftButtonClick(this@BundleCourseAdapter, key, this@CourseViewHolder,it)
                }
                binding.langChipButton.setOnClickListener {
                    onRightButtonClick(this@BundleCourseAdapter, key, this@CourseViewHolder,it)
                }
            }
        }

        /**
         * Both handlers pass the same arguments, so either button toggles the same selection and
         * repaints langChipButton and langDropDown.
         */
        private fun onLeftButtonClick(
            adapter: BundleCourseAdapter, key : Key?, holder: CourseViewHolder, view: View
        ) {
            adapter.toggleSelection(key?.name, key?.id , holder.courseBinding?.langChipButton , courseBinding?.langDropDown)
        }

        private fun onRightButtonClick(
            adapter: BundleCourseAdapter, key : Key?, holder: CourseViewHolder, view: View
        ) {
            adapter.toggleSelection(key?.name, key?.id , holder.courseBinding?.langChipButton , courseBinding?.langDropDown)
        }
    }

     inner class SectionViewHolder(val sectionBinding: SectionItemBinding) :
    BundleViewHolder(sectionBinding) {

         override fun bind(
             obj: Data?,
             Key: Key?
         ) {
             // Null data or a missing division emblem leaves the section text null.
             var text: String? = obj?.divisionEmblem?.text
             sectionBinding.viewMoreText.text = text
         }
    }

    inner class HeaderViewHolder(val headerBinding: HeaderItemBinding) :
        BundleViewHolder(headerBinding) {

        override fun bind(
            obj: Data?, Key: Key?
        ) {
           // Heading and emblem text are passed as separate binding variables, each null when data
           // or the nested field is missing.
           var text : String? = obj?.heading?.text
           headerBinding.heading = text

           var emTxt : String? = obj?.heading?.emblem?.text
            headerBinding.emblem = emTxt
        }
    }
}
