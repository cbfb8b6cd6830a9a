/*
 * Wraps one folder level under the "multilevelFolder" key: the subfolders as FolderModel items,
 * the files as Attachment items, two counts and a study-material record.
 */
package co.classplus.app.data.model.freeresources;

import co.classplus.app.data.model.notices.history.Attachment;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class MultilevelFolderResponse {
    @SerializedName("multilevelFolder")
    private MultilevelFolder multilevelFolder;

    /**
     * Null when the response lacks the "multilevelFolder" key, so check it before reaching the
     * nested lists.
     */
    public MultilevelFolder getMultilevelFolder() { return multilevelFolder; }
    public void setMultilevelFolder(MultilevelFolder multilevelFolder) { this.multilevelFolder = multilevelFolder; }

    public static class MultilevelFolder {
        /**
         * The counts are stored as sent. They are not derived from or checked against the sizes of
         * the folders and attachments lists, which may be null.
         */
        @SerializedName("foldersCount")
        private int foldersCount;
        @SerializedName("attachmentsCount")
        private int attachmentsCount;
        @SerializedName("folders")
        private ArrayList<FolderModel> folders;
        @SerializedName("attachments")
        private ArrayList<Attachment> attachments;
        /**
         * Despite the key name, this holds a StudyMaterialModel object; the link itself is its
         * batchStudyMaterialUrl string.
         */
        @SerializedName("studyMaterialUrl")
        private StudyMaterialModel studyMaterialUrl;

        public int getFoldersCount() { return foldersCount; }
        public void setFoldersCount(int foldersCount) { this.foldersCount = foldersCount; }
        public int getAttachmentsCount() { return attachmentsCount; }
        public void setAttachmentsCount(int attachmentsCount) { this.attachmentsCount = attachmentsCount; }
        public ArrayList<FolderModel> getFolders() { return folders; }
        public void setFolders(ArrayList<FolderModel> folders) { this.folders = folders; }
        public ArrayList<Attachment> getAttachments() { return attachments; }
        public void setAttachments(ArrayList<Attachment> attachments) { this.attachments = attachments; }
        public StudyMaterialModel getStudyMaterialUrl() { return studyMaterialUrl; }
        public void setStudyMaterialUrl(StudyMaterialModel studyMaterialUrl) { this.studyMaterialUrl = studyMaterialUrl; }
    }
}
