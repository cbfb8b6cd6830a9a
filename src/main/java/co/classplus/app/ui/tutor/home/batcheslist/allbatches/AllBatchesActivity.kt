/*
 * Lists the tutor's batches through BatchListViewModel, which fetches them and publishes results
 * as LiveData that this screen observes. fetch always asks for offset 0, sorted by creation time,
 * with the current search text and a toClear flag. Each search change, each return through
 * onRestart and the scroll listener all trigger a fetch. A tapped batch opens BatchDetailsActivity
 * by its batch code. The study material entry is visible only while the folder status is true.
 */
package co.classplus.app.ui.tutor.home.batcheslist.allbatches

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.batches2.BatchListAdapter
import app.batches2.BatchListViewModel
import app.ui.permission.ResourceStatus
import app.ui.permission.ViewModelFactory
import app.util.AppConstants
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.batchV2.BatchesListingModel.BatchNew
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.thor.irjez.R

/**
 * The tutor's batches (the home's "all batches" entry): a searchable list, a page of 30 at a time;
 * a batch opens its details (its "asked to join" count: with its join requests); the free study
 * material, when it holds anything.
 */
class AllBatchesActivity : BaseActivity2(), BatchListAdapter.BatchClickListener {

    lateinit var viewModel: BatchListViewModel
    lateinit var adapter: BatchListAdapter
    /**
     * The latest search text, null until the user types. Every fetch uses it, including scroll and
     * restart reloads.
     */
    private var search: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_batches)
        setTitle(R.string.all_batches)
        viewModel = ViewModelProvider(this, ViewModelFactory(ClassplusApplication.instance.getInjector(), this))
            .get(BatchListViewModel::class.java)
        adapter = BatchListAdapter(this, ArrayList())
        adapter.setBatchClickListener(this)
        val list = findViewById<RecyclerView>(R.id.rv_batches)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Fires only when the last row is visible, no load is running and the view model
                // reports isFirstPage; it requests with toClear false.
                if (last + 1 == adapter.itemCount && !viewModel.isLoading && viewModel.isFirstPage) {
                    fetch(false)
                }
            }
        })
        findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling, since the search
            // already runs on every text change.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                search = newText
                // Each keystroke, including clearing the text, triggers a fetch with toClear true.
                fetch(true)
                return true
            }
        })
        viewModel.batchesState.observe(this) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                // A null batchList is shown as an empty list, and the pair's second value is
                // passed to the adapter unchanged.
                resource.data?.let { adapter.updateBatches(it.first.batchList ?: ArrayList(), it.second) }
            }
        }
        findViewById<android.view.View>(R.id.tv_create_batch).setOnClickListener {
            startActivity(Intent(this, co.classplus.app.ui.tutor.createbatch.CreateBatchActivity::class.java))
        }
        // The free study material's entry shows once it holds folders or files.
        val material = findViewById<android.view.View>(R.id.tv_study_material)
        viewModel.folderStatusState.observe(this) { resource ->
            material.visibility = if (resource.data == true) android.view.View.VISIBLE else android.view.View.GONE
        }
        material.setOnClickListener {
            MultilevelFolderDetailsActivity.open(this, getString(R.string.batches_study_material), 0, null, null, true)
        }
        viewModel.fetchFolderStatus()
        fetch(true)
    }

    /** Back from a batch made, changed or archived: the list is loaded again. */
    override fun onRestart() {
        super.onRestart()
        fetch(true)
    }

    private fun fetch(toClear: Boolean) {
        viewModel.fetchBatches(toClear, search, AppConstants.SortType.CREATED_AT.value, 0)
    }

    override fun onBatchSelected(batch: BatchNew, isOpenInDrawer: Boolean) {
        startActivity(Intent(this, BatchDetailsActivity::class.java).putExtra("PARAM_BATCH_CODE", batch.batchCode))
    }

    /** The batch's join requests are answered on its details screen, which lists them. */
    override fun onRequestStudents(batch: BatchNew, isOpenInDrawer: Boolean) {
        startActivity(Intent(this, BatchDetailsActivity::class.java).putExtra("PARAM_BATCH_CODE", batch.batchCode)
            .putExtra(BatchDetailsActivity.PARAM_SHOW_REQUESTS, isOpenInDrawer))
    }
}
