/*
 * Holds the fee record and instalment list being edited, builds JSON request bodies from them, and
 * runs the get, create, update and delete calls through the data manager. Each call shows
 * progress, runs on the io scheduler, delivers on the ui scheduler and is added to the composite
 * disposable. Every success and error handler first checks that the view is still attached. Errors
 * go to handleApiError with a tag and a bundle holding the tutor id, and retryApi maps that tag
 * back to the same call. feeRecord must be set before the calls, builders or amount methods run.
 */
package feerecord;

import android.os.Bundle;
import android.text.TextUtils;

import co.classplus.app.data.model.base.BaseResponseModel;
import co.classplus.app.data.model.base.StudentBaseModel;
import co.classplus.app.data.model.payments.feerecord.FeeRecord;
import co.classplus.app.data.model.payments.feerecord.FeeRecordInstalment;
import co.classplus.app.data.model.payments.feerecord.FeeRecordModel;
import co.classplus.app.data.network.retrofit.RetrofitException;
import co.classplus.app.ui.base.BasePresenter;
import co.thor.irjez.R;

import java.util.ArrayList;

import javax.inject.Inject;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import json.JsonMapper;

import app.util.AppConstants;

import response.FeeRecordResponse;

import data.DataManager;
import schedulers.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

public class FeeRecordPresenter<V extends FeeRecordView> extends BasePresenter<V> implements FeeRecordMvpPresenter<V> {

    /**
     * Set through setFeeRecord or replaced by a successful fetch. The amount methods, both request
     * builders, fetch and delete all read it without a null check.
     */
    public FeeRecord feeRecord;
    /**
     * Kept separate from feeRecord.getInstalments(): getUnpaidInstalmentsAmount sums this list,
     * while the request builders read the record's own list.
     */
    public ArrayList<FeeRecordInstalment> instalments;
    /**
     * Only stored and returned here, through the setter and getter below.
     */
    public boolean performingApiWork;


    @Inject
    public FeeRecordPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void retryApi(Bundle bundle, String apiTag) {
        // A null tag is ignored; a tag matching no case falls through the switch and does nothing.
        if (apiTag == null) return;
        switch (apiTag) {
            case "Get_Fee_Record_API":
                // The tutor id is read under CARETAKER_TUTOR_ID, the same key every error handler
                // below writes before calling handleApiError.
                fetchFeeRecord(bundle.getInt("CARETAKER_TUTOR_ID"));
                break;
            case "Create_Fee_Record_API":
                createFeeRecord(bundle.getInt("CARETAKER_TUTOR_ID"));
                break;
            case "Update_Fee_Record_API":
                updateFeeRecord(bundle.getInt("CARETAKER_TUTOR_ID"));
                break;
            case "Delete_Fee_Record_API":
                deleteFeeRecord(bundle.getInt("CARETAKER_TUTOR_ID"));
                break;
        }
    }


    @Override
    public double getPendingAmount() {
        // Discounted amount minus discounted amount paid; for example, 1000 due and 400 paid gives
        // 600.
        return feeRecord.getDiscountedAmount() - feeRecord.getDiscountedAmountPaid();
    }


    @Override
    public double getTotalPayableAmount() {
        double dueAmount;
        if (feeRecord.getTaxType() == AppConstants.TaxType.FEES_EXCLUDING_TAX.getValue()) {
            // When fees exclude tax, the tax is added on top of the amount paid; for example, 1000
            // paid at 18 percent gives 1000 + 18000 / 100 = 1180.
            dueAmount = feeRecord.getDiscountedAmountPaid() + (feeRecord.getDiscountedAmountPaid() * getTaxPercent()) / 100;
        } else {
            // For any other tax type, the tax is taken as already included, so the paid amount is
            // returned unchanged.
            dueAmount = feeRecord.getDiscountedAmountPaid();
        }
        return dueAmount;
    }


    @Override
    public FeeRecord getFeeRecord() {
        return feeRecord;
    }

    @Override
    public ArrayList<FeeRecordInstalment> getInstalments() {
        return instalments;
    }

    @Override
    public void setInstalments(ArrayList<FeeRecordInstalment> instalments) {
        this.instalments = instalments;
    }

    @Override
    public void setFeeRecord(FeeRecord feeRecord) {
        this.feeRecord = feeRecord;
    }

    @Override
    public void setPerformingApiWork(boolean performingApiWork) {
        this.performingApiWork = performingApiWork;
    }

    @Override
    public boolean isPerformingApiWork() {
        return performingApiWork;
    }


    @Override
    public void createFeeRecord(int tutorId) {
        getMvpView().showProgress();
        // The body is built from feeRecord at call time. A tutor id of -1 means none, and null is
        // passed instead.
        getCompositeDisposable().add(getDataManager().createFeeRecord(getDataManager().getAccessToken(), buildCreateRequest(),
                tutorId == -1 ? null : tutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onCreateFeeRecordResponse(response), throwable -> onCreateFeeRecordError(tutorId, throwable)));
    }


    @Override
    public void fetchFeeRecord(int tutorId) {
        getMvpView().showProgress();
        // Uses the current record's id, so feeRecord must already hold at least the id before
        // fetching.
        getCompositeDisposable().add(getDataManager().getFeeRecord(getDataManager().getAccessToken(), feeRecord.getId(), tutorId == -1 ? null : tutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onGetFeeRecordResponse(response), throwable -> onGetFeeRecordError(tutorId, throwable)));
    }


    @Override
    public void updateFeeRecord(int tutorId) {
        getMvpView().showProgress();
        // Same pattern as create, but the body comes from buildUpdateRequest and a success
        // finishes the screen.
        getCompositeDisposable().add(getDataManager().updateFeeRecord(getDataManager().getAccessToken(), buildUpdateRequest(),
                tutorId == -1 ? null : tutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onUpdateFeeRecordResponse(response), throwable -> onUpdateFeeRecordError(tutorId, throwable)));
    }

    @Override
    public void deleteFeeRecord(int tutorId) {
        getMvpView().showProgress();
        // Deletes by the current record's id; a success shows a message and finishes the screen.
        getCompositeDisposable().add(getDataManager().deleteFeeRecord(getDataManager().getAccessToken(), feeRecord.getId(),
                tutorId == -1 ? null : tutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onDeleteFeeRecordResponse(response), throwable -> onDeleteFeeRecordError(tutorId, throwable)));
    }


    @Override
    public double getUnpaidInstalmentsAmount() {
        double amount = 0;
        // instalments must be non-null; an empty list gives 0. For example, instalments of 300
        // (paid), 200 and 500 (both unpaid) give 700.
        for (FeeRecordInstalment instalment : instalments) {
            if (instalment.getIsPaid() == AppConstants.YesNo.NO.getValue())
                amount += instalment.getDiscountedAmount();
        }
        return amount;
    }


    /**
     * create request
     */
    public final JsonObject buildCreateRequest() {
        JsonObject fields = new JsonObject();
        // The create body carries the student selection (chosen ids, batch filter, select-all flag
        // and deselected ids) along with the fee details.
        fields.addProperty("structureId", feeRecord.getStructureId());

        // student ids
        JsonArray jsonArray = new JsonArray();
        for (StudentBaseModel stmodel : feeRecord.getLocalSelectedStudents()) {
            jsonArray.add(stmodel.getStudentId());
        }
        fields.add("studentId", jsonArray);

        String filterJson = feeRecord.getLocalFilterString();

        JsonMapper gson = new JsonMapper();
        // The locally stored filter string is parsed back into a JsonArray so it is sent as a JSON
        // array, not as a quoted string.
        JsonArray filterBatchJson = gson.fromJson(filterJson, JsonArray.class);
        fields.add("filterBatchIds", filterBatchJson);

        fields.addProperty("isAllSelected", feeRecord.getLocalIsAllSelected());


        // unselected student
        JsonArray jsonArrUn = new JsonArray();
        for (StudentBaseModel item : feeRecord.getLocalDeselectedStudents()) {
            jsonArrUn.add(item.getStudentId());
        }
        fields.add("unselectedIdArr", jsonArrUn);

        fields.addProperty("name", feeRecord.getName());
        fields.addProperty("handlingFeePayerType", feeRecord.getHandlingFeePayerType());

        // -1 means no GST type, and the gstinType key is then left out of the body.
        if (feeRecord.getGstType() != -1)
            fields.addProperty("gstinType", feeRecord.getGstType());

        fields.addProperty("discount", feeRecord.getDiscount());
        // The discounted amount is what is sent as "amount"; the separate discount field goes
        // alongside it.
        fields.addProperty("amount", feeRecord.getDiscountedAmount());
        fields.addProperty("dateOfJoining", feeRecord.getDateOfJoining());


        JsonArray mJsonArray = new JsonArray();
        for (FeeRecordInstalment item : feeRecord.getInstalments()) {
            JsonObject node = new JsonObject();

            node.addProperty("instalmentAmount", item.getDiscountedAmount());
            // TextUtils.isEmpty is true for both null and "", so blank remarks are left out rather
            // than sent empty.
            if (!TextUtils.isEmpty(item.getRemarks()))
                node.addProperty("remarks", item.getRemarks());
            node.addProperty("dueDate", item.getDueDate());
            node.addProperty("isActive", item.getIsActive());
            node.addProperty("ezEMIActive", item.getEzEMIActive());
            mJsonArray.add(node);
        }

        fields.add("instalments", mJsonArray);
        return fields;
    }

    public final JsonObject buildUpdateRequest() {
        JsonObject fields = new JsonObject();
        // The update body sends only the record id, amounts, payer type and instalments; student
        // selection fields are not part of it.
        fields.addProperty("id", feeRecord.getId());
        fields.addProperty("discount", feeRecord.getDiscount());
        fields.addProperty("amount", feeRecord.getDiscountedAmount());
        fields.addProperty("handlingFeePayerType", feeRecord.getHandlingFeePayerType());

        JsonArray mJsonArray = new JsonArray();
        for (FeeRecordInstalment item : feeRecord.getInstalments()) {
            JsonObject node = new JsonObject();

            // An id of 0 marks an instalment that has not been saved yet; it is sent without id
            // and isPaid, while saved ones carry both.
            if (item.getId() != 0) {
                node.addProperty("id", item.getId());
                node.addProperty("isPaid", item.getIsPaid());
            }
            node.addProperty("instalmentAmount", item.getDiscountedAmount());
            if (!TextUtils.isEmpty(item.getRemarks()))
                node.addProperty("remarks", item.getRemarks());
            node.addProperty("dueDate", item.getDueDate());
            node.addProperty("isActive", item.getIsActive());
            node.addProperty("ezEMIActive", item.getEzEMIActive());
            mJsonArray.add(node);
        }

        fields.add("instalments", mJsonArray);
        return fields;
    }


    private void onDeleteFeeRecordResponse(BaseResponseModel response) throws Exception {
        // The request may finish after the view has detached, so every handler returns early
        // instead of touching a missing view.
        if (!isViewAttached()) return;
        getMvpView().showMessage(R.string.record_deleted_successfully);
        getMvpView().dismissProgress();
        getMvpView().finishScreen();
    }

    private void onDeleteFeeRecordError(int tutorId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().dismissProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("CARETAKER_TUTOR_ID", tutorId);
        // The bundle and tag let retryApi replay this same delete with the same tutor id.
        handleApiError((RetrofitException) throwable, bundle, "Delete_Fee_Record_API");
    }


    private void onGetFeeRecordResponse(FeeRecordModel response) throws Exception {
        if (!isViewAttached()) return;
        // The record is replaced before updateUi so the view reads the server's copy.
        setFeeRecord(response.getFeeRecord());
        getMvpView().dismissProgress();
        getMvpView().updateUi();
    }

    private void onGetFeeRecordError(int tutorId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().dismissProgress();
        // A failed fetch also hides the content, since there is no record to show.
        getMvpView().hideContent();
        Bundle bundle = new Bundle();
        bundle.putInt("CARETAKER_TUTOR_ID", tutorId);
        handleApiError((RetrofitException) throwable, bundle, "Get_Fee_Record_API");
    }


    private void onCreateFeeRecordResponse(FeeRecordResponse response) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().dismissProgress();
        // If the server returns a message, it is shown and the screen stays open; only the
        // no-message case shows the default text and finishes the screen.
        if (response.getData() != null && response.getData().getMessage() != null) {
            getMvpView().showMessage(response.getData().getMessage());
        } else {
            getMvpView().showMessage(R.string.record_created_successfully);
            getMvpView().finishScreen();
        }
    }

    private void onCreateFeeRecordError(int tutorId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().dismissProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("CARETAKER_TUTOR_ID", tutorId);
        handleApiError((RetrofitException) throwable, bundle, "Create_Fee_Record_API");
    }


    private void onUpdateFeeRecordResponse(FeeRecordResponse response) throws Exception {
        if (!isViewAttached()) return;
        // Unlike create, any successful update always shows the fixed message and finishes the
        // screen.
        getMvpView().showMessage(R.string.record_updated_successfully);
        getMvpView().dismissProgress();
        getMvpView().finishScreen();
    }

    private void onUpdateFeeRecordError(int tutorId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().dismissProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("CARETAKER_TUTOR_ID", tutorId);
        handleApiError((RetrofitException) throwable, bundle, "Update_Fee_Record_API");
    }

}
