/*
 * Binds one test row: the name, remaining attempts, an attempt button, and a deadline line chosen
 * by the test's category. Stats and options icons are shown only when the listener allows them.
 * Row taps, the attempt button, the stats icon and a three-item popup (view stats, edit, remove)
 * all report the item back to the listener. The category is matched case-insensitively against the
 * names OnGoing and UpComing. Any other value, or null, hides both the button and the deadline.
 */
package app.freetest

import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.freeresources.TestFolderListItem
import co.thor.irjez.R
import app.databinding.TestItemBinding
import app.extensions.getVisibility
import app.extensions.isGreaterThan
import app.extensions.isTrue
import app.util.DateUtils3

class TestViewHolder(val binding: TestItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(response: TestFolderListItem, listener: TestsAdapter.Listener) = with(binding) {
        tvTestName.text = response.name

        // -1 attempts means unlimited
        response.noOfAttempts?.let {
            containerAttempts.visibility = View.VISIBLE
            // A value of -1 shows the unlimited label. Otherwise the remaining count is
            // noOfAttempts minus attemptedCount, with a missing count taken as 0, so 5 allowed and
            // 2 used shows "3". A null noOfAttempts hides the whole container.
            tvNoOfAttempts.text = if (
                it == -1
            ) {
                itemView.context.getString(R.string.unlimited)
            } else {
                (it - (response.attemptedCount ?: 0)).toString()
            }
        } ?: run {
            containerAttempts.visibility = View.GONE
        }
        ivViewStats.visibility = listener.canViewStats().getVisibility()
        ivMoreOptions.visibility = listener.canShowOptions().getVisibility()

        ivMoreOptions.setOnClickListener {
            showTestMenu(response, ivMoreOptions, listener)
        }

        itemView.setOnClickListener {
            listener.onTestClicked(response)
        }

        btnReattempt.setOnClickListener {
            listener.onAttemptClicked(response)
        }

        ivViewStats.setOnClickListener {
            listener.onStatsIconClicked(response)
        }

        if (response.testCategory.equals(TestBaseModel.TestDateType.OnGoing.name, true)) {
            // This unbraced if governs only the button chain below. The deadline block after it
            // runs whether or not the listener allows attempts.
            if (listener.canAttempt())
                if (response.noOfAttempts?.toInt() == -1) {
                    btnReattempt.visibility = View.VISIBLE
                } else if ((response.attemptedCount ?: 0) >= (response.noOfAttempts?.toInt() ?: -1)) {
                    btnReattempt.visibility = View.GONE
                } else {
                    btnReattempt.visibility = View.VISIBLE
                }
            response.epochEndTime?.let {
                containerDeadlineOne.visibility = View.VISIBLE
                // The epoch end time is widened to Long, formatted by DateUtils3, and inserted
                // into the end_on_string template.
                tvDeadline1.text = itemView.context.getString(R.string.end_on_string, DateUtils3.formatFullDateTime(it.toLong()))
            } ?: run {
                containerDeadlineOne.visibility = View.GONE
            }
        } else if (response.testCategory.equals(TestBaseModel.TestDateType.UpComing.name, true)) {
            btnReattempt.visibility = View.GONE
            // Upcoming tests cannot be attempted yet, so only their start time is shown.
            response.epochStartTime?.let {
                containerDeadlineOne.visibility = View.VISIBLE
                tvDeadline1.text = itemView.context.getString(R.string.upcoming_on, DateUtils3.formatFullDateTime(it.toLong()))
            } ?: run {
                containerDeadlineOne.visibility = View.GONE
            }
        } else {
            btnReattempt.visibility = View.GONE
            containerDeadlineOne.visibility = View.GONE
        }

        // The label reads reattempt only when at least one attempt exists and the test is flagged
        // for reattempt. It is set even when the button is hidden.
        btnReattempt.text = if (
            response.attemptedCount.isGreaterThan(0) && response.isReattempt.isTrue()
        ) {
            itemView.context.getString(R.string.label_reattempt_test)
        } else {
            itemView.context.getString(R.string.label_attempt_test)
        }

    }

    fun showTestMenu(item: TestFolderListItem, view: View, listener: TestsAdapter.Listener) {
        PopupMenu(binding.root.context, view).apply {
            val inflater: MenuInflater = menuInflater
            inflater.inflate(R.menu.menu_three_options, menu)
            // The shared three-option menu gets new titles: option_1 is view stats, option_2 is
            // edit, option_3 is remove.
            menu.findItem(R.id.option_1).setTitle(R.string.view_test_stats)
            menu.findItem(R.id.option_2).setTitle(R.string.edit_test)
            menu.findItem(R.id.option_3).setTitle(R.string.remove_test)

            setOnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.option_1 -> listener.onViewTestStats(item)
                    R.id.option_2 -> listener.onEditTest(item)
                    R.id.option_3 -> listener.onRemoveTest(item)
                }
                // Returning true consumes the click for every item id.
                return@setOnMenuItemClickListener true
            }

        }.show()
    }
}
