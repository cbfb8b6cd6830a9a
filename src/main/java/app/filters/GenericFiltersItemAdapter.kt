/*
 * Shows one filter's options in a list as checkbox, radio or range-slider rows; the constructor's
 * type picks the layout for every row. Checkbox and radio choices are kept in selectedItems, keyed
 * by NameId id and seeded through restoreSelection. Each change is reported to
 * FilterInteractionListener, tagged with this adapter's filterId. Range rows take their bounds
 * from the item name and their thumb positions from rangeMin and rangeMax, so setRangeMin and
 * setRangeMax should be called before the row binds. Moving the slider writes back to those two
 * fields, which keeps the positions when the row is rebound.
 */
package app.filters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.base.NameId
import co.thor.irjez.R
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import common.FilterModel.FilterType
import app.util.AppUtils

class GenericFiltersItemAdapter(
    private val filterId: Int,
    private val multiSelect: Boolean,
    private val type: FilterType,
    private val data: ArrayList<NameId>,
    private val interaction: FilterInteractionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keyed by item id, so two items sharing an id share one selection entry; radio rows keep at
     * most one entry.
     */
    private val selectedItems = HashMap<Int, NameId>()
    /**
     * Selected range values, both 0 until setRangeMin/setRangeMax or a slider move sets them.
     */
    private var rangeMin = 0
    private var rangeMax = 0

    /**
     * Receives every selection change, always tagged with the filterId given at construction.
     */
    interface FilterInteractionListener {
        fun onItemChecked(filterId: Int, item: NameId, isSelected: Boolean)
        fun onRangeChanged(filterId: Int, minValue: Int, maxVal: Int, defMin: Int, defMax: Int)
    }

    override fun getItemCount(): Int = data.size

    /**
     * viewType is ignored because all rows of one adapter use the layout chosen by type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            FilterType.CHECK -> CheckBoxViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_checkbox, parent, false)
            )

            FilterType.RANGE -> RangeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_range, parent, false)
            )

            FilterType.RADIO -> RadioViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_radio, parent, false)
            )
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            FilterType.CHECK -> bindCheckBox(holder, position)
            FilterType.RANGE -> bindRange(holder, position)
            FilterType.RADIO -> bindRadio(holder, position)
        }
    }

    /**
     * Save range min / range max
     */

    fun setRangeMin(rangeMin: Int) {
        this.rangeMin = rangeMin
    }

    fun setRangeMax(rangeMax: Int) {
        this.rangeMax = rangeMax
    }

    /**
     * Reflect changes to adapter
     */

    fun updateData(clearList: Boolean, data: ArrayList<NameId>) {
        // With clearList false the new items are appended with no duplicate check; either way
        // every row is redrawn.
        if (clearList) {
            this.data.clear()
        }
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Reflect selection
     */
    fun restoreSelection(selectedItems:HashMap<Int,NameId>?) {
        // Merges into the current selection: existing entries stay, equal keys are overwritten,
        // and null changes nothing; the adapter is not notified, so the restored state shows when
        // rows are next bound.
        selectedItems?.let {
            for(item in selectedItems) {
                this.selectedItems[item.key] = item.value
            }
        }
    }


    /**
     * Used for CheckBox/Filter Items
     */

    inner class CheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.cbItem)
        val nameView: TextView = itemView.findViewById(R.id.tvItemName)
        val container: LinearLayout = itemView.findViewById(R.id.llItem)
    }


    private fun bindCheckBox(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only CheckBoxViewHolder when type is
        // CHECK.
        val mHolder = holder as CheckBoxViewHolder
        val item = data[position]

        val isSelected = selectedItems.containsKey(item.id)
        mHolder.nameView.text = item.name


        // Setting isChecked here runs the change listener registered below, which updates
        // selectedItems for this item.
        mHolder.container.setOnClickListener {
            mHolder.checkBox.isChecked = !mHolder.checkBox.isChecked
            interaction.onItemChecked(filterId, item, mHolder.checkBox.isChecked)
        }


        // The listener is detached first so that restoring a recycled row's state is not recorded
        // as a user change for this item.
        mHolder.checkBox.setOnCheckedChangeListener(null)
        mHolder.checkBox.isChecked = isSelected
        mHolder.checkBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                selectedItems[item.id] = item
            } else {
                selectedItems.remove(item.id)
            }
            interaction.onItemChecked(filterId, item, isChecked)
        }
    }


    /**
     * Used for Radio Button Items
     */

    inner class RadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.rb_option_select)
        val nameView: TextView = itemView.findViewById(R.id.tv_option_select)
        val container: LinearLayout = itemView.findViewById(R.id.ll_option_select)
    }


    private fun bindRadio(holder: RecyclerView.ViewHolder, position: Int) {
        val mHolder = holder as RadioViewHolder
        val item = data[position]
        mHolder.nameView.text = item.name

        // A row tap replaces the single selection; the rebind checks this row's button and
        // unchecks the others.
        mHolder.container.setOnClickListener {
            selectedItems.clear()
            selectedItems[item.id] = item
            interaction.onItemChecked(filterId, item, true)
            notifyDataSetChanged()
        }

        // Detached for the same reason as in bindCheckBox: setting the restored state must not
        // clear selectedItems.
        mHolder.radioButton.setOnCheckedChangeListener(null)
        val isSelected = selectedItems.containsKey(item.id)
        mHolder.radioButton.isChecked = isSelected

        mHolder.radioButton.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                // Only one entry is kept for radio filters; the rebind unchecks the other rows.
                selectedItems.clear()
                selectedItems[item.id] = item
                interaction.onItemChecked(filterId, item, mHolder.radioButton.isChecked)
                notifyDataSetChanged()
            }
        }
    }


    /**
     * Used for Range Items
     */

    inner class RangeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rangeSeekbar: CrystalRangeSeekbar = itemView.findViewById(R.id.rangeSlider)
        val headerView: TextView = itemView.findViewById(R.id.tvHeader)
    }

    @SuppressLint("SetTextI18n")
    private fun bindRange(holder: RecyclerView.ViewHolder, position: Int) {
        val mHolder = holder as RangeViewHolder
        val item = data[position]
        var mRangeMin = 0
        var mRangeMax = 0

        // The item name carries the range bounds as "min,max"
        if (item.name.contains(",")) {
            // For example "100,500" gives bounds 100 and 500; only the first two parts are read, a
            // name without a comma leaves both at 0, and a part that is not an integer makes toInt
            // throw NumberFormatException.
            val rangeVals = item.name.split(",")
            mRangeMin = rangeVals[0].toInt()
            mRangeMax = rangeVals[1].toInt()
        }

        mHolder.rangeSeekbar.setMinValue(mRangeMin.toFloat())
        mHolder.rangeSeekbar.setMaxValue(mRangeMax.toFloat())

        // The saved selection from setRangeMin/setRangeMax is applied after the bounds, then apply()
        // commits the values to the seekbar.
        mHolder.rangeSeekbar.setMinStartValue(rangeMin.toFloat())
        mHolder.rangeSeekbar.setMaxStartValue(rangeMax.toFloat())
        mHolder.rangeSeekbar.apply()


        // Receives the slider's current values and reports them together with this row's bounds,
        // so the listener can tell them apart from the full range; for bounds 100,500 moved to 200
        // and 400 it gets (filterId, 200, 400, 100, 500).
        mHolder.rangeSeekbar.setOnRangeSeekbarChangeListener { minVal, maxVal ->
            if (minVal == null || maxVal == null) return@setOnRangeSeekbarChangeListener
            this.rangeMin = minVal.toInt()
            this.rangeMax = maxVal.toInt()

            mHolder.headerView.text = AppUtils.getInstance()
                .formatAmount(rangeMin.toString(),0) + " - " + AppUtils.getInstance()
                .formatAmount(rangeMax.toString(),0)

            interaction.onRangeChanged(
                filterId, rangeMin, rangeMax,
                mRangeMin, mRangeMax
            )
        }
    }
}
