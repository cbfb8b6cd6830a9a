package co.classplus.app.ui.tutor.feemanagement.feerecord.installments

import co.classplus.app.ui.tutor.feemanagement.feerecord.FeeRecordActivity

/**
 * The instalments of a fee record ("param_fee_record", by its id), opened from an instalment's
 * details: the fee record's own screen, where a tutor changes them or deletes the record.
 */
class PaymentsInstallmentsActivity : FeeRecordActivity()
