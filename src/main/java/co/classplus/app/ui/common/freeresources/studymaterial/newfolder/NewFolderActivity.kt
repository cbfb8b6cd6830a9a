/*
 * Saves one folder name through one of three DataManager calls, chosen by PARAM_TYPE. The call
 * runs on the io thread and its result arrives on the main thread. The title and the name field
 * are prefilled from PARAM_NAME, so a rename starts from the old name. A successful save closes
 * the screen with a flag telling the caller whether a new batch folder was made.
 */
package co.classplus.app.ui.common.freeresources.studymaterial.newfolder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import co.classplus.app.data.model.base.NameId
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Makes a study-material folder (PARAM_TYPE 1: in PARAM_PARENT_FOLDER, of the batch
 * PARAM_BATCH_RESOURCE_ID, -1 for the free material), renames one (4: PARAM_ID, keeping its
 * PARAM_TAGS) or renames a free-test folder (8: PARAM_TEST_FOLDER_ID); closes with RESULT_OK once saved.
 */
class NewFolderActivity : BaseActivity2() {

    /**
     * Held so that onDestroy can dispose a pending save, which keeps its callback from running on
     * a destroyed screen.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_folder)
        title = intent.getStringExtra("PARAM_NAME") ?: getString(R.string.plain_title_new_folder)
        val name = findViewById<EditText>(R.id.et_folder_name)
        name.setText(intent.getStringExtra("PARAM_NAME"))
        findViewById<Button>(R.id.btn_save_folder).setOnClickListener { save(name.text.toString().trim()) }
    }

    @Suppress("DEPRECATION")
    private fun save(name: String) {
        // An empty name, or one made only of spaces, stops here with a toast and no request is
        // made.
        if (name.isEmpty()) {
            showToast(getString(R.string.batches_enter_folder_name))
            return
        }
        val type = intent.getIntExtra("PARAM_TYPE", 1)
        val batchId = intent.getIntExtra("PARAM_BATCH_RESOURCE_ID", -1)
        val request = JsonObject().apply { addProperty("name", name) }
        // Only 8 and 4 are special. Every other type, including the default 1, creates a folder.
        val call = when (type) {
            8 -> dataManager.updateFreeTestFolder(intent.getIntExtra("PARAM_TEST_FOLDER_ID", 0), request)
            // The rename resends the folder's tags as id-name objects. With no PARAM_TAGS the
            // array is sent empty.
            4 -> dataManager.updateFolder(intent.getIntExtra("PARAM_ID", 0), request.apply {
                add("tags", JsonArray().also { tags ->
                    intent.getParcelableArrayListExtra<NameId>("PARAM_TAGS")?.forEach { tag ->
                        tags.add(JsonObject().apply { addProperty("id", tag.id); addProperty("name", tag.name) })
                    }
                })
            })
            else -> dataManager.createFolder(request.apply {
                addProperty("parentFolderId", intent.getIntExtra("PARAM_PARENT_FOLDER", 0))
                // A real batch id marks the folder as a batch resource and adds the id. For
                // example, 57 gives batchFreeResource 1 and batchId 57, while -1 gives 0 and no
                // batchId.
                addProperty("batchFreeResource", if (batchId != -1) 1 else 0)
                if (batchId != -1) addProperty("batchId", batchId)
            })
        }
        showProgress(true)
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            showProgress(false)
            showToast(response.message)
            // True only for a type-1 create inside a batch. Renames and free-material folders give
            // false.
            setResult(Activity.RESULT_OK, Intent().putExtra("IS_BATCH_NEW_FOLDER", type == 1 && batchId != -1))
            finish()
        }) { error ->
            showProgress(false)
            // On failure the screen stays open so the name can be saved again.
            handleApiError(error as? RetrofitException, null, "API_SAVE_FOLDER")
        })
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
