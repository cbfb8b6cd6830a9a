/*
 * Renders a list of feedback options as rounded text chips and lets the user toggle them up to a
 * limit. A click flips isSelected on the option object held in the list, logs a card click through
 * Analytics and hands the position and option to updateModel. The adapter never calls notify
 * itself, so redrawing the new state is left to whoever supplies updateModel. selectedCount,
 * maxCount and readOnly are fixed at construction, so a changed count only shows once a new
 * adapter is built with it.
 */
package app.cards

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.util.setTextColors
import co.classplus.app.data.model.wellenia.FeedbackOptionsModel
import co.thor.irjez.R

class FeedbackOptionsAdapter(
    private val context: Context,
    private val options: ArrayList<FeedbackOptionsModel>?,
    val updateModel:(pos: Int, model: FeedbackOptionsModel)->Unit,
    val selectedCount: Int,
    val maxCount:Int,
    val readOnly:Boolean,
    private val screenId:String?,
    private val sectionPosition:Int
) : RecyclerView.Adapter<FeedbackOptionsAdapter.FeedbackOptionViewHolder>() {

    /**
     * Built once from the constructor context and reused for every row.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackOptionViewHolder {
        val view = inflater.inflate(R.layout.item_feedbackoptions, parent, false)
        return FeedbackOptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return options?.size ?: 0
    }

    inner class FeedbackOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tv_help_text)

        init {
            itemView.setOnClickListener {
                // absoluteAdapterPosition can be NO_POSITION (-1) while a layout is pending, and
                // getOrNull then gives no option.
                val feedbackOptionModel = options?.getOrNull(absoluteAdapterPosition)
                // Only a non-null option text goes into the attributes, so the map may be sent
                // empty.
                val attributes = hashMapOf<String, Any>()
                feedbackOptionModel?.text?.let { text -> attributes["text"] = text }
                Analytics.trackCardClick(
                    context,
                    absoluteAdapterPosition,
                    sectionPosition,
                    "feedback_options_card",
                    null,
                    null,
                    null,
                    null,
                    screenId,
                    attributes
                )
                // Rows disabled by the limit or readOnly never get here, because Android delivers
                // no clicks to a disabled view.
                feedbackOptionModel?.apply {
                    isSelected = !isSelected
                    updateModel(absoluteAdapterPosition,this)
                }
            }
        }

        fun getTextView(): TextView {
            return textView
        }
    }

    override fun onBindViewHolder(holder: FeedbackOptionViewHolder, position: Int) {
        val model = options?.get(position)
        model?.let {
            holder.getTextView().text = it.text
            // The order of the branches matters: a selected option is checked before the limit, so
            // at the limit it stays enabled and can still be deselected. Example: with maxCount 3
            // and selectedCount 3, the three selected chips stay filled blue and clickable, and
            // every other chip is drawn grey and disabled.
            when{
                it.isSelected -> {
                    holder.itemView.isEnabled = true
                    holder.getTextView().background = createBackground(false, Color.parseColor("#008DEA"))
                    holder.getTextView().setTextColors("#FFFFFF","#FFFFFF")
                }
                selectedCount >=maxCount -> {
                    holder.itemView.isEnabled = false
                    holder.getTextView().background = createBackground(true, context.resources.getColor(R.color.grayE5))
                    holder.getTextView().setTextColors("#E5E5E5","#E5E5E5")
                }
                else -> {
                    holder.itemView.isEnabled = true
                    holder.getTextView().background = createBackground(true, Color.parseColor("#008DEA"))
                    // Unselected chips use the option's own colour, with blue as the second colour
                    // given to setTextColors.
                    holder.getTextView().setTextColors(it.color,"#008DEA")
                }
            }
            // This runs after the branches, so read-only disables every state, including selected
            // chips, while keeping their look.
            if (readOnly){
                holder.itemView.isEnabled = false
            }
        }
    }
    /**
     * Returns a new drawable on each call, so rows never share one. All eight radii (an x and y
     * pair for each corner) are 4 pixels, and with no inset the shape is solid. The stroke width
     * of 3 only shows when isStroke switches the paint from fill to outline.
     */
    fun createBackground(isStroke: Boolean, color: Int): ShapeDrawable {
        val radius = 4f
        val radiusArray = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val shape = ShapeDrawable().apply {
            setShape(RoundRectShape(radiusArray, null, null))
            paint.color = color
            paint.strokeWidth = 3f
            if (isStroke)  { paint.style = Paint.Style.STROKE
            }
        }
        return shape
    }

}
