package app.homework.detail;

import co.classplus.app.data.model.homework.AssignmentDetail;
import co.classplus.app.ui.base.MvpView;

/** A student's view of one homework: its details, and the end of a submission. */
public interface AssignmentDetailMvpView extends MvpView {

    /**
     * Shows one homework once its details are loaded.
     */
    void showAssignmentDetails(AssignmentDetail assignmentDetail);

    /**
     * The submission is over.
     */
    void finishSubmit();
}
