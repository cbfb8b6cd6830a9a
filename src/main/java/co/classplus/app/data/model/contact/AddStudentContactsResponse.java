package co.classplus.app.data.model.contact;

import co.classplus.app.data.model.student.StudentErrorModel;
import com.google.gson.annotations.SerializedName;

/** The answer to adding students from contacts: the error to show when some could not be added. */
public class AddStudentContactsResponse {
    @SerializedName("data")
    private AddStudentError addStudentError;

    public AddStudentError getAddStudentError() { return addStudentError; }

    /**
     * Holds the data key's errorModel, which is null when the response carries none.
     */
    public static class AddStudentError {
        @SerializedName("errorModel")
        private StudentErrorModel errorModel;

        public StudentErrorModel getErrorModel() { return errorModel; }
    }
}
