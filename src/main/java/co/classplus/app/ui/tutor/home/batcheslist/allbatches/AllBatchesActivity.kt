package co.classplus.app.ui.tutor.home.batcheslist.allbatches

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** All the tutor's batches (opened from the home's "all batches" link). */
class AllBatchesActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.start_all_batches)

    override fun itemLines(): List<Any?> = listOf()
}
