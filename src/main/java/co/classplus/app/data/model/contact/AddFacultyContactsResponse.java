/*
 * Gson fills the outer object from the "data" key, and fills the nested AddFacultyError from the
 * three lists under that key.
 */
package co.classplus.app.data.model.contact;

import co.classplus.app.data.model.base.NameId;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** The answer to adding tutors or caretakers from contacts: those not added, and co-owners added now. */
public class AddFacultyContactsResponse {
    @SerializedName("data")
    private AddFacultyError addFacultyError;

    public AddFacultyError getAddFacultyError() { return addFacultyError; }

    /**
     * Any list whose key is absent stays null, so check each one before iterating. The getters
     * hand back the held lists themselves, so changing a returned list changes the response.
     */
    public static class AddFacultyError {
        @SerializedName("duplicateFaculty")
        private ArrayList<ContactModel> duplicateFaculty;
        @SerializedName("invalidContacts")
        private ArrayList<ContactModel> invalidContacts;
        @SerializedName("coownersDataAddedNow")
        private ArrayList<NameId> coownersDataAddedNow;

        public ArrayList<ContactModel> getDuplicateFaculty() { return duplicateFaculty; }
        public ArrayList<ContactModel> getInvalidContacts() { return invalidContacts; }
        public ArrayList<NameId> getCoownersDataAddedNow() { return coownersDataAddedNow; }
    }
}
