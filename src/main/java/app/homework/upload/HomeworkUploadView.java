/*
 * Each of the five homework requests takes the notification id it reports on, its variables as a
 * JSON object, a tag and a message title; createEditHomework also takes a batch ID, and
 * setUploadService supplies the AttachmentUploadService these requests work with.
 */
package app.homework.upload;

import co.classplus.app.ui.common.attachment.AttachmentUploadService;
import com.google.gson.JsonObject;

/** The homework requests the upload service runs in the background, each reported on its notification. */
public interface HomeworkUploadView {

    void createNewHomework(int notificationId, JsonObject variables, String tag, String messageTitle);

    void createTutorHomework(int notificationId, JsonObject variables, String tag, String messageTitle);

    void addHomework(int notificationId, JsonObject variables, String tag, String messageTitle);

    void updateHomework(int notificationId, JsonObject variables, String tag, String messageTitle);

    void createEditHomework(int notificationId, JsonObject variables, String tag, String messageTitle, String batchID);

    void setUploadService(AttachmentUploadService service);
}
