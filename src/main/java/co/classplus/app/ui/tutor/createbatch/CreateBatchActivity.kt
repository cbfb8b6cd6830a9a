/*
 * onCreate puts the batch form fragment in place, and the fragment calls onBatchReady with the
 * filled model. onBatchReady picks the update or the create call and shows progress. On success it
 * posts an AdapterCallback event on the app's event bus, sets RESULT_OK and finishes. The intent
 * is read again in onBatchReady rather than kept in fields, and subscriptions are disposed in
 * onDestroy.
 */
package co.classplus.app.ui.tutor.createbatch

import android.app.Activity
import android.os.Bundle
import app.batch.info.BatchInfoFragment
import app.events.AdapterCallback
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Creates a batch, or edits one (PARAM_BATCH, PARAM_IS_UPDATE): the batch info form, and the batch
 * it hands back saved on the server; the batch lists reload and the screen closes.
 */
class CreateBatchActivity : BaseActivity2(), BatchInfoFragment.BatchSaveListener {

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_batch)
        val batch: BatchBaseModel? = intent.getParcelableExtra("PARAM_BATCH")
        val isUpdate = intent.getBooleanExtra("PARAM_IS_UPDATE", false)
        setTitle(if (isUpdate) R.string.edit_batch else R.string.create_batch)
        // The fragment is added only on first start; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            // commitNow attaches the form before onCreate returns.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, BatchInfoFragment.newInstance(batch, isUpdate, false), BatchInfoFragment.TAG)
                .commitNow()
        }
    }

    override fun onBatchReady(model: BatchBaseModel) {
        val editing: BatchBaseModel? = intent.getParcelableExtra("PARAM_BATCH")
        // An update needs both the flag and the batch; the flag without a batch falls through to a
        // create.
        val call = if (intent.getBooleanExtra("PARAM_IS_UPDATE", false) && editing != null) {
            dataManager.updateBatch(editing.batchId, model)
        } else {
            dataManager.createBatch(model)
        }
        showProgress(true)
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            showProgress(false)
            showToast(response.message)
            // The event carries no data; its arrival alone tells subscribers on the bus to reload
            // their batch lists.
            ClassplusApplication.instance.getEventBus().send(AdapterCallback())
            setResult(Activity.RESULT_OK)
            finish()
        }) { error ->
            showProgress(false)
            // Progress is hidden before the error is handled, and the screen stays open so the
            // user can save again.
            handleApiError(error as? RetrofitException, null, "API_SAVE_BATCH")
        })
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
