package freeresources

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.batches.BatchTestSupport
import app.batches.BatchTestSupport.idleUntil
import app.bottomsheet.OptionsBottomSheet
import app.homework.upload.UploadProgressDialog
import co.classplus.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.thor.irjez.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import freeresources.adapters.StudyMaterialFragment
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import server.StandInServer
import java.io.File

/** J27 + J7: a batch's study material tab: a folder and a file added (uploaded with progress), renamed, deleted. */
@RunWith(RobolectricTestRunner::class)
class StudyMaterialTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    private lateinit var activity: BatchDetailsActivity
    private lateinit var fragment: StudyMaterialFragment
    private lateinit var list: RecyclerView

    private fun open() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity::class.java).putExtra("PARAM_BATCH_CODE", "phy11")
        activity = Robolectric.buildActivity(BatchDetailsActivity::class.java, intent).setup().get()
        idleUntil { activity.batch != null }
        val tab = (0 until activity.pagerAdapter.count).first { activity.pagerAdapter.getPageTitle(it) == "Study Material" }
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = tab
        fragment = activity.pagerAdapter.getItem(tab) as StudyMaterialFragment
        idleUntil { fragment.view != null }
        list = fragment.requireView().findViewById(R.id.rv_study_material)
    }

    private fun names(): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    private fun row(name: String): View { names(); return (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_name).text.toString() == name } }

    /** Opens the add sheet and picks the option labelled [label]. */
    private fun addOption(label: String) {
        fragment.headerBinding.llAdd.performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("ADD_STUDY_MATERIAL_SHEET")?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("ADD_STUDY_MATERIAL_SHEET") as OptionsBottomSheet.Sheet
        val options = sheet.requireView() as android.view.ViewGroup
        (0 until options.childCount).map { options.getChildAt(it) as TextView }.first { it.text == label }.performClick()
    }

    /** Picks [id] from the options menu of the row named [name]. */
    private fun menu(name: String, id: Int) {
        row(name).findViewById<View>(R.id.iv_more_options).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun files() = server.store.find("materialFiles") { it.get("batchId").asInt == 1 }

    @Test
    fun aFolderAndAnUploadedFileAreAddedRenamedAndDeleted() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        open()
        idleUntil { names() == listOf("Mechanics", "syllabus.pdf") }

        // A folder: the new-folder screen is opened for this batch; once it has made the folder the list shows it.
        addOption("Add new folder")
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(NewFolderActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1, started.intent.getIntExtra("PARAM_TYPE", 0))
        assertEquals(1, started.intent.getIntExtra("PARAM_BATCH_RESOURCE_ID", 0))
        server.store.insert("materialFolders", JsonParser.parseString("""{"orgId": 1, "isFree": 0, "batchId": 1,
            "parentFolderId": 0, "name": "Optics", "createdByName": "Asha Verma", "createdAt": ${System.currentTimeMillis()}, "tags": []}""") as JsonObject)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        idleUntil { names() == listOf("Optics", "Mechanics", "syllabus.pdf") }

        // A file: picked, uploaded with the progress dialog to the stand-in, then added to the batch's material.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "waves.pdf").apply { writeText("%PDF waves") }
        addOption("Upload document")
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleUntil { ShadowDialog.getLatestDialog() is UploadProgressDialog }
        idleUntil { files().any { it.get("fileName").asString == "waves.pdf" } }
        val uploaded = files().first { it.get("fileName").asString == "waves.pdf" }
        assertArrayEquals(file.readBytes(), server.uploads[Uri.parse(uploaded.get("url").asString).path])
        idleUntil { names() == listOf("Optics", "Mechanics", "waves.pdf", "syllabus.pdf") }

        // Renamed: the extension is kept.
        menu("waves.pdf", 101)
        val rename = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        rename.requireView().findViewById<EditText>(R.id.et_input).setText("Waves and sound")
        rename.requireView().findViewById<View>(R.id.b_option_right).performClick()
        idleUntil { server.store.get("materialFiles", uploaded.get("id").asInt).get("fileName").asString == "Waves and sound.pdf" }
        idleUntil { names().contains("Waves and sound.pdf") }

        // Deleted: the file, then a folder.
        menu("Waves and sound.pdf", R.id.option_1)
        fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            .requireView().findViewById<View>(R.id.b_option_right).performClick()
        idleUntil { names() == listOf("Optics", "Mechanics", "syllabus.pdf") }
        menu("Optics", R.id.option_2)
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            .requireView().findViewById<View>(R.id.b_option_right).performClick()
        idleUntil { names() == listOf("Mechanics", "syllabus.pdf") }
        assertTrue(server.store.find("materialFolders") { it.get("name").asString == "Optics" }.isEmpty())
    }
}
