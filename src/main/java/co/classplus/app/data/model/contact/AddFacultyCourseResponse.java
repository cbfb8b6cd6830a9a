package co.classplus.app.data.model.contact;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** The answer to adding tutors to a course from contacts: the contacts that were not valid. */
public class AddFacultyCourseResponse {
    @SerializedName("data")
    private FacultyAddedDataModel facultyAddedDataModel;

    public FacultyAddedDataModel getFacultyAddedDataModel() { return facultyAddedDataModel; }

    /**
     * Holds the data key. invalidContactsList is null, not empty, when the response omits it.
     */
    public static class FacultyAddedDataModel {
        @SerializedName("invalidContactsList")
        private ArrayList<ContactModel> invalidContactsList;

        public ArrayList<ContactModel> getInvalidContactsList() { return invalidContactsList; }
    }
}
