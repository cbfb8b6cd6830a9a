package profilefees

import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.model.payments.feerecord.FeeRecord
import co.classplus.app.data.model.payments.feerecord.FeeRecordInstalment
import co.classplus.app.ui.tutor.feemanagement.feerecord.FeeRecordActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A fee record with instalments created, edited and deleted through FeeRecordActivity and its presenter. */
@RunWith(RobolectricTestRunner::class)
class FeeRecordTest : ProfileFeesTestBase() {

    private fun open(record: FeeRecord): FeeRecordActivity = Robolectric.buildActivity(FeeRecordActivity::class.java,
        Intent(ClassplusApplication.instance, FeeRecordActivity::class.java).putExtra("param_fee_record", record)).setup().get()

    private fun instalment(amount: Double, due: String, active: Int) = FeeRecordInstalment().apply {
        discountedAmount = amount; dueDate = due; isActive = active
    }

    private fun transactionsOf(recordId: Int) = server.store.find("feeTransactions") { it.get("userFeeId").asInt == recordId }

    @Test
    fun feeRecordIsCreatedEditedAndDeletedButNotWithPaidInstalments() {
        signIn("9876500001") // the tutor
        val created = open(FeeRecord().apply {
            discountedAmount = 2000.0
            localSelectedStudents = arrayListOf(StudentBaseModel().apply { studentId = 2 })
            localDeselectedStudents = arrayListOf()
            localFilterString = "[]"
            instalments = arrayListOf(instalment(1000.0, "2027-02-01T00:00:00.000Z", 1), instalment(1000.0, "2027-03-01T00:00:00.000Z", 0))
        })
        created.findViewById<EditText>(R.id.et_name).setText("Chemistry fee")
        created.findViewById<android.view.View>(R.id.btn_save).performClick()
        idleUntil { created.isFinishing }
        val record = server.store.findOne("feeRecords") { it.get("name").asString == "Chemistry fee" }
        assertNotNull(record)
        val id = record.get("id").asInt
        assertEquals(listOf(1, 0), transactionsOf(id).map { it.get("isActive").asInt })

        // Edit: the second instalment is made active.
        val edited = open(FeeRecord().apply { this.id = id })
        val rows = edited.findViewById<LinearLayout>(R.id.ll_instalments)
        idleUntil { rows.childCount == 2 }
        (rows.getChildAt(1) as CheckBox).isChecked = true
        edited.findViewById<android.view.View>(R.id.btn_save).performClick()
        idleUntil { edited.isFinishing }
        assertEquals(listOf(1, 1), transactionsOf(id).map { it.get("isActive").asInt })

        // Deleted, with its instalments.
        val deleted = open(FeeRecord().apply { this.id = id })
        idleUntil { deleted.findViewById<LinearLayout>(R.id.ll_instalments).childCount == 2 }
        deleted.findViewById<android.view.View>(R.id.btn_delete).performClick()
        idleUntil { deleted.isFinishing }
        assertEquals(null, server.store.get("feeRecords", id))
        assertEquals(0, transactionsOf(id).size)

        // A record with a paid instalment is refused and stays.
        val paid = open(FeeRecord().apply { this.id = 1 })
        idleUntil { paid.findViewById<LinearLayout>(R.id.ll_instalments).childCount == 3 }
        paid.findViewById<android.view.View>(R.id.btn_delete).performClick()
        idleUntil { "id: a fee record with paid instalments can't be deleted" in messagesOn(paid) }
        assertFalse(paid.isFinishing)
        assertNotNull(server.store.get("feeRecords", 1))
    }
}
