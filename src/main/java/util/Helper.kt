package util

import android.content.Context
import app.util.DateUtils2

/** Texts of the filter sheets: how many batches or courses are picked. */
object Helper {
    /**
     * Both functions only forward to DateUtils2, which supplies the wording.
     */
    @JvmStatic fun batchCountText(context: Context, count: Int): String = DateUtils2.formatBatchCount(context, count)

    @JvmStatic fun courseCountText(context: Context, count: Int): String = DateUtils2.formatCourseCount(context, count)
}
