package app.batch.tests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ItemBatchTestBinding
import app.extensions.hasAttemptLimit
import app.extensions.hasValue
import app.extensions.toVisibility
import app.util.AppConstants
import co.classplus.app.data.model.base.TestBaseModel
import co.thor.irjez.R
import java.util.Locale

/**
 * View holder for displaying a single test card item.
 *
 * Uses single binding with ViewBinding for type-safe view access.
 *
 * @property binding The view binding for the test card item layout
 */
class TestCardViewHolder(
    val binding: ItemBatchTestBinding
) : BaseTestViewHolder(binding.root) {

    companion object {

        /**
         * Creates a new [TestCardViewHolder] instance.
         *
         * @param parent The parent ViewGroup
         * @return The created view holder
         */
        fun create(parent: ViewGroup): TestCardViewHolder {
            val binding = ItemBatchTestBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return TestCardViewHolder(binding)
        }
    }

    override fun bind(uiModel: TestUiModel, interactionListener: BatchTestsContract) {
        if (uiModel is TestItemUiModel) {
            val itemView = itemView
            val test = uiModel.model
            // Views are recycled, so every field is reset or set on each bind before it is shown.
            binding.ivTest.visibility = View.GONE

            // Main title
            binding.tvTestName.text = test.testName

            // Byline (tutor name)
            binding.tvTutorName.text = itemView.context.getString(R.string.by_person, test.tutorName)

            // Dates - initially hidden
            binding.tvTime.visibility = View.GONE
            binding.tvTimings.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_clock_time_colorsecondarytext,
                0,
                0,
                0
            )

            // Type chips based on actual test type
            binding.tvOnline.visibility = toVisibility(test.testType == AppConstants.TestType.Online.value)
            binding.tvOffline.visibility = toVisibility(test.testType == AppConstants.TestType.Offline.value)
            binding.tvPractice.visibility = toVisibility(test.testType == AppConstants.TestType.Practice.value)

            // Date display logic
            if (test.testType != AppConstants.TestType.Offline.value) {
                // Tests other than offline - show start and/or end date and time
                when (test.onlineTestType) {
                    // CMS tests - show start and end times
                    AppConstants.OnlineTestType.CLP_CMS.value,
                    AppConstants.OnlineTestType.TB_CMS.value -> {
                        // With no end time a CMS test shows only its start; otherwise the line
                        // shows "start - end".
                        if (test.endTime.hasValue()) {
                            binding.tvTimings.text = String.format(
                                Locale.getDefault(),
                                "%s - %s",
                                TestDateFormatter.formatDateTimeWithCommaAlt(
                                    test.startTime,
                                    itemView.context
                                ),
                                test.endTime?.let {
                                    TestDateFormatter.formatDateTimeWithCommaAlt(
                                        it,
                                        itemView.context)
                                }
                            )
                        } else {
                            binding.tvTimings.text = String.format(
                                Locale.getDefault(),
                                "%s",
                                TestDateFormatter.formatDateTimeWithCommaAlt(
                                    test.startTime,
                                    itemView.context)
                            )
                        }
                    }
                    // Other tests - show end date and time
                    else -> {
                        // Other non-offline tests with no end time clear tvTimings, so a recycled
                        // row does not show an earlier test's text.
                        if (test.endTime.hasValue()) {
                            binding.tvTimings.text = String.format(
                                Locale.getDefault(),
                                "%s %s",
                                itemView.context.getString(R.string.ends_at),
                                TestDateFormatter.formatDateTimeWithCommaAlt(
                                    test.endTime,
                                    itemView.context
                                )
                            )
                        } else {
                            binding.tvTimings.text = ""
                        }
                    }
                }

                // Show end time in the end time field
                if (test.endTime.hasValue()) {
                    // tvTime stays hidden either way; only its text is updated here.
                    binding.tvTime.text =
                        TestDateFormatter.formatTimeOnly(test.endTime, itemView.context)
                }
            } else {
                // Offline tests - show start date and time
                binding.tvTimings.text = String.format(
                    Locale.getDefault(),
                    "%s %s",
                    itemView.context.getString(R.string.starts_at),
                    TestDateFormatter.formatDateTimeWithCommaAlt(
                        test.startTime,
                        itemView.context
                    )
                )
                // Offline tests always show the start, even though this is the field labelled as
                // the end time for other types.
                binding.tvTime.text =
                    TestDateFormatter.formatTimeOnly(test.startTime, itemView.context)
            }

            // All action buttons initially hidden
            binding.btnAttempt.visibility = View.GONE
            binding.tvAttemptsLeft.visibility = View.GONE

            // Show action buttons for ongoing tests
            val shouldShowButtons = test.numberOfAttempts.toLong() != Int.MIN_VALUE.toLong() &&
                    interactionListener.canAttempt() &&
                    test.testDateType == TestBaseModel.TestDateType.OnGoing.ordinal &&
                    (test.testType == AppConstants.TestType.Online.value ||
                            test.testType == AppConstants.TestType.Practice.value)

            if (shouldShowButtons) {
                // When hasAttemptLimit holds, only the attempt button shows, without an
                // attempts-left count.
                if (test.numberOfAttempts.hasAttemptLimit()) {
                    // Show attempt button only
                    binding.tvAttemptsLeft.visibility = View.GONE
                    binding.btnAttempt.visibility = View.VISIBLE
                    binding.btnAttempt.setText(R.string.label_attempt_test)

                    // Tests already attempted get the re-attempt label instead.
                    if (test.isAttempted == AppConstants.YesNo.YES.value) {
                        binding.btnAttempt.setText(R.string.label_reattempt_test)
                    }
                } else if (test.numberOfAttempts.toLong() == 0L) {
                    // No attempts remaining - show nothing
                    binding.btnAttempt.visibility = View.GONE
                    binding.tvAttemptsLeft.visibility = View.GONE
                } else {
                    // Show attempts left message and button
                    // Don't show attempts left for practice tests
                    if (test.testType == AppConstants.TestType.Practice.value) {
                        binding.tvAttemptsLeft.visibility = View.GONE
                    } else {
                        binding.tvAttemptsLeft.visibility = View.VISIBLE
                    }

                    // For example, 3 attempts gives "* 3 " followed by the localized attempts_left
                    // text.
                    binding.tvAttemptsLeft.text = String.format(
                        Locale.getDefault(),
                        "* %d " + itemView.context.getString(R.string.attempts_left),
                        test.numberOfAttempts
                    )

                    binding.btnAttempt.visibility = View.VISIBLE
                    binding.btnAttempt.setText(R.string.label_attempt_test)

                    // Check if already attempted
                    if (test.isAttempted == AppConstants.YesNo.YES.value) {
                        binding.btnAttempt.setText(R.string.label_reattempt_test)
                    }
                }
            }

            // Click handlers
            binding.btnAttempt.setOnClickListener { interactionListener.onAttemptTestClicked(test) }
            // The row click and the attempt button go to separate listener calls.
            itemView.setOnClickListener { interactionListener.onTestClicked(uiModel.model) }

        } else {
            // Unsupported model - hide view
            itemView.visibility = View.GONE
        }
    }
}
