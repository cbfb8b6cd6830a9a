package feerecord;

import android.os.Bundle;

import java.util.ArrayList;

import co.classplus.app.data.model.payments.feerecord.FeeRecord;
import co.classplus.app.data.model.payments.feerecord.FeeRecordInstalment;

/** What the fee record screen asks of its presenter: the record, its instalments and their amounts, and the record's API calls. */
public interface FeeRecordMvpPresenter<V extends FeeRecordView> {

    void retryApi(Bundle bundle, String apiTag);

    double getPendingAmount();

    double getTotalPayableAmount();

    /** The tax percent the record's fees carry (for fees excluding tax). */
    default double getTaxPercent() {
        // Without a record the percent is 0. getFeeRecord is read twice, so both reads must return
        // the same record, or the second one fails on null.
        return getFeeRecord() == null ? 0 : getFeeRecord().getTaxPercent();
    }

    FeeRecord getFeeRecord();

    void setFeeRecord(FeeRecord feeRecord);

    ArrayList<FeeRecordInstalment> getInstalments();

    void setInstalments(ArrayList<FeeRecordInstalment> instalments);

    void setPerformingApiWork(boolean performingApiWork);

    boolean isPerformingApiWork();

    void createFeeRecord(int tutorId);

    void fetchFeeRecord(int tutorId);

    void updateFeeRecord(int tutorId);

    void deleteFeeRecord(int tutorId);

    double getUnpaidInstalmentsAmount();
}
