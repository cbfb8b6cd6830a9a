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
import co.classplus.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity
import co.classplus.app.ui.common.freeresources.selecttags.SelectTagsActivity
import co.classplus.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.thor.irjez.R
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
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import server.StandInServer
import java.io.File

/**
 * A batch's study material tab: a folder opened, a folder and a file added (uploaded with
 * progress), renamed, deleted; the free material filtered by a tag.
 */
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

    /** The next screen [from] opened for a result, of the class [cls]. */
    private fun startedForResult(from: Activity, cls: Class<*>): ShadowActivity.IntentForResult {
        // Each poll pops the next queued intent, so intents for other classes are discarded until
        // one for `cls` turns up.
        var started: ShadowActivity.IntentForResult? = null
        idleUntil { started = shadowOf(from).nextStartedActivityForResult; started?.intent?.component?.className == cls.name }
        return started!!
    }

    /** From the tutor's home: all batches, the physics batch, its study material tab. */
    private fun open() {
        activity = BatchTestSupport.openBatchFromHome("Physics Class 11")
        // Finds the tab by its title rather than by position; `first` throws if no tab has that
        // title.
        val tab = (0 until activity.pagerAdapter.count).first { activity.pagerAdapter.getPageTitle(it) == "Study Material" }
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = tab
        fragment = activity.pagerAdapter.getItem(tab) as StudyMaterialFragment
        idleUntil { fragment.view != null }
        list = fragment.requireView().findViewById(R.id.rv_study_material)
        // Each read pops one queued intent. This loop empties the queue so later reads only see
        // screens opened after this point.
        while (shadowOf(activity).nextStartedActivityForResult != null) { /* the screens opened on the way here */ }
    }

    private fun names(): List<String> {
        // The list only creates child views when it is measured and laid out. The 5000-pixel
        // height is large enough for all rows to get a child, in on-screen order.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    /**
     * Lays the list out first, then throws if no row shows `name`.
     */
    private fun row(name: String): View { names(); return (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_name).text.toString() == name } }

    /** Opens the add sheet and picks the option labelled [label]. */
    private fun addOption(label: String) {
        fragment.headerBinding.llAdd.performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("ADD_STUDY_MATERIAL_SHEET")?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("ADD_STUDY_MATERIAL_SHEET") as OptionsBottomSheet.Sheet
        // The sheet's root view holds one `TextView` per option, and `first` throws if no option
        // has the given `label`.
        val options = sheet.requireView() as android.view.ViewGroup
        (0 until options.childCount).map { options.getChildAt(it) as TextView }.first { it.text == label }.performClick()
    }

    /** Picks [id] from the options menu of the row named [name]. */
    private fun menu(name: String, id: Int) {
        row(name).findViewById<View>(R.id.iv_more_options).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's listener directly with the chosen item, then runs the main looper so
        // that work the listener posted has finished before the caller goes on.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun files() = server.store.find("materialFiles") { it.get("batchId").asInt == 1 }

    @Test
    fun aPictureWhoseDownloadFailsIsNotSentToTheDocumentViewer() {
        // An extra file row for this test only; the `finally` block removes it again so the other
        // tests, which share the store, keep their expected lists.
        val picture = server.store.insert("materialFiles", com.google.gson.JsonParser.parseString(
            """{"orgId": 1, "isFree": 0, "batchId": 1, "folderId": 0, "fileName": "diagram.png", "format": "png", "url": "", "createdAt": 1720000000001}""").asJsonObject)
        try {
            BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
            open()
            idleUntil { "diagram.png" in names() }
            // Drains the intents queued while opening, so the assertion below only sees what the
            // tap starts.
            while (shadowOf(activity).nextStartedActivity != null) { /* the screens opened on the way here */ }
            row("diagram.png").performClick()
            // A null here means the tap on the picture started no screen at all.
            assertEquals(null, shadowOf(activity).nextStartedActivity)
        } finally {
            server.store.delete("materialFiles", picture.get("id").asInt)
        }
    }

    @Test
    fun aFolderAndAnUploadedFileAreAddedRenamedAndDeleted() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        open()
        // The expected lists put folders ahead of files and the newest entry of each kind first.
        idleUntil { names() == listOf("Mechanics", "syllabus.pdf") }

        // A folder opens with what it holds.
        row("Mechanics").performClick()
        val opened = Robolectric.buildActivity(MultilevelFolderDetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("Mechanics", opened.title)
        val inner = opened.supportFragmentManager.fragments.filterIsInstance<StudyMaterialFragment>().single()
        idleUntil { inner.view != null }
        val innerList = inner.requireView().findViewById<RecyclerView>(R.id.rv_study_material)
        // The inner list only has children after a layout, so each poll measures and lays it out
        // again.
        idleUntil { innerList.measure(0, 0); innerList.layout(0, 0, 1000, 2000); innerList.childCount == 1 }
        assertEquals("vectors.pdf", innerList.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())

        // A new folder: named on the new-folder screen, which makes it in this batch's material; the list then shows it.
        addOption("Add new folder")
        val started = startedForResult(activity, NewFolderActivity::class.java)
        val newFolder = Robolectric.buildActivity(NewFolderActivity::class.java, started.intent).setup().get()
        newFolder.findViewById<EditText>(R.id.et_folder_name).setText("Optics")
        newFolder.findViewById<View>(R.id.btn_save_folder).performClick()
        idleUntil { newFolder.isFinishing }
        val made = server.store.findOne("materialFolders") { it.get("name").asString == "Optics" }
        // In order, these are `isFree`, `batchId` and `parentFolderId` of the stored folder.
        assertEquals(listOf(0, 1, 0), listOf(made.get("isFree").asInt, made.get("batchId").asInt, made.get("parentFolderId").asInt))
        // Hands the new-folder screen's result back to the batch screen, as Android would do when
        // that screen finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(newFolder).resultCode, shadowOf(newFolder).resultIntent)
        idleUntil { names() == listOf("Optics", "Mechanics", "syllabus.pdf") }

        // A file: picked, uploaded with the progress dialog to the stand-in, then added to the batch's material.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "waves.pdf").apply { writeText("%PDF waves") }
        addOption("Upload document")
        // The upload option's picker is the next screen opened for a result; answering it with the
        // file's Uri sends the file into the upload.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleUntil { ShadowDialog.getLatestDialog() is UploadProgressDialog }
        idleUntil { files().any { it.get("fileName").asString == "waves.pdf" } }
        val uploaded = files().first { it.get("fileName").asString == "waves.pdf" }
        assertArrayEquals(file.readBytes(), server.uploads[Uri.parse(uploaded.get("url").asString).path])
        idleUntil { names() == listOf("Optics", "Mechanics", "waves.pdf", "syllabus.pdf") }

        // Renamed: the extension is kept.
        menu("waves.pdf", 101)
        // The rename dialog is the most recent dialog fragment in the tab's own child fragment
        // manager.
        val rename = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        rename.requireView().findViewById<EditText>(R.id.et_input).setText("Waves and sound")
        rename.requireView().findViewById<View>(R.id.b_option_right).performClick()
        // The name "Waves and sound" is typed without an extension, and the store shows ".pdf"
        // appended to it.
        idleUntil { server.store.get("materialFiles", uploaded.get("id").asInt).get("fileName").asString == "Waves and sound.pdf" }
        idleUntil { names().contains("Waves and sound.pdf") }

        // Deleted: the file, then a folder.
        menu("Waves and sound.pdf", R.id.option_1)
        fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            .requireView().findViewById<View>(R.id.b_option_right).performClick()
        idleUntil { names() == listOf("Optics", "Mechanics", "syllabus.pdf") }
        menu("Optics", R.id.option_2)
        // Unlike the file's confirmation, the folder's delete confirmation is found in the
        // activity's fragment manager.
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            .requireView().findViewById<View>(R.id.b_option_right).performClick()
        idleUntil { names() == listOf("Mechanics", "syllabus.pdf") }
        // The folder must be gone from the store as well as from the list.
        assertTrue(server.store.find("materialFolders") { it.get("name").asString == "Optics" }.isEmpty())
    }

    @Test
    fun theFreeMaterialOpensFromAllBatchesAndIsFilteredByAPickedTag() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val all = BatchTestSupport.allBatchesFromHome()
        val entry = all.findViewById<View>(R.id.tv_study_material)
        idleUntil { entry.visibility == View.VISIBLE }
        entry.performClick()
        val free = Robolectric.buildActivity(MultilevelFolderDetailsActivity::class.java, shadowOf(all).nextStartedActivity).setup().get()
        fragment = free.supportFragmentManager.fragments.filterIsInstance<StudyMaterialFragment>().single()
        idleUntil { fragment.view != null }
        list = fragment.requireView().findViewById(R.id.rv_study_material)
        idleUntil { names() == listOf("Sample papers", "Formula sheets") }

        // The filter offers the material's tags; the one picked narrows the list to its folders.
        while (shadowOf(free).nextStartedActivityForResult != null) { /* the screens opened on the way here */ }
        fragment.sectionBinding.llFilter.performClick()
        val started = startedForResult(free, SelectTagsActivity::class.java)
        val tags = Robolectric.buildActivity(SelectTagsActivity::class.java, started.intent).setup().get()
        // Laid out so that the adapter creates its check boxes; the first one is the "Revision"
        // tag.
        val boxes = tags.findViewById<RecyclerView>(R.id.rv_items).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        assertEquals("Revision", (boxes.getChildAt(0) as android.widget.CheckBox).text.toString())
        boxes.getChildAt(0).performClick()
        tags.findViewById<View>(R.id.btn_save).performClick()
        // Without this result, the free material list would not get the picked tag.
        shadowOf(free).receiveResult(started.intent, shadowOf(tags).resultCode, shadowOf(tags).resultIntent)
        idleUntil { names() == listOf("Formula sheets") }
    }

    @Test
    fun theUploadRenamesDuplicateNamesAndReportsUnsupportedFilesAsFailed() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        // A bare activity is enough to host the dialog, because the upload is started directly,
        // away from any material screen.
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // Two files share the name notes.pdf in different folders, and tool.exe is a third file
        // with another extension.
        val paths = arrayListOf(File(dir, "a").apply { mkdirs() }, File(dir, "b").apply { mkdirs() })
            .map { File(it, "notes.pdf").apply { writeText("%PDF ${it.name}") }.path } + File(dir, "tool.exe").apply { writeText("x") }.path
        var result: List<co.classplus.app.data.model.notices.history.Attachment>? = null
        UploadProgressDialog(host, ArrayList(paths), co.classplus.app.ClassplusApplication.instance.getDataManager(),
            object : UploadProgressDialog.UploadListener {
                override fun onUploaded(attachments: ArrayList<co.classplus.app.data.model.notices.history.Attachment>) { result = attachments }
                override fun onCancelled() {}
            }).show()
        idleUntil { result != null }
        // Compared as a set, so the order of the results does not matter. One notes.pdf keeps its
        // name and the other becomes notes_1.pdf, both with `isUploaded` 1; tool.exe gets
        // `isUploaded` 2.
        assertEquals(setOf("notes.pdf" to 1, "notes_1.pdf" to 1, "tool.exe" to 2), result!!.map { it.fileName to it.isUploaded }.toSet())
        // The one failed file carries "Invalid file" as its reason.
        assertEquals("Invalid file", result!!.single { it.isUploaded == 2 }.failureReason)
    }
}
