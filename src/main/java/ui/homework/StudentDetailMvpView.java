package ui.homework;

import com.google.gson.JsonObject;

import co.classplus.app.ui.base.MvpView;

/** A tutor's view of one student's submission of a homework. */
public interface StudentDetailMvpView extends MvpView {

    /**
     * The submission is passed as a raw JsonObject, not as a model.
     */
    void showStudentDetail(JsonObject detail);

    void onDetailLoadFailed();

    void onStatusUpdated();
}
