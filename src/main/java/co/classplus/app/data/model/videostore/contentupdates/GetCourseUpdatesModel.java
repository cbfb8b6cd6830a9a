/*
 * Wraps a course-updates response: "data" holds a MetaData block and a contentUpdates list of
 * ContentBaseModel items. MetaData reuses GetOverviewModel.Resources, so the counts here have the
 * same shape, boxed and nullable, as in the course overview.
 */
package co.classplus.app.data.model.videostore.contentupdates;

import co.classplus.app.data.model.videostore.content.ContentBaseModel;
import co.classplus.app.data.model.videostore.overview.GetOverviewModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class GetCourseUpdatesModel {
    @SerializedName("data")
    private CourseUpdateBaseModel data;

    public CourseUpdateBaseModel getData() { return data; }
    public void setData(CourseUpdateBaseModel data) { this.data = data; }

    public static class CourseUpdateBaseModel {
        @SerializedName("metaData")
        private MetaData metaData;
        /**
         * Null rather than empty when the key is absent, because the field has no initializer, so
         * callers must check it before iterating.
         */
        @SerializedName("contentUpdates")
        private ArrayList<ContentBaseModel> contentUpdates;

        public MetaData getMetaData() { return metaData; }
        public void setMetaData(MetaData metaData) { this.metaData = metaData; }
        public ArrayList<ContentBaseModel> getContentUpdates() { return contentUpdates; }
        public void setContentUpdates(ArrayList<ContentBaseModel> contentUpdates) { this.contentUpdates = contentUpdates; }
    }

    public static class MetaData {
        /**
         * Kept as the raw server string and not parsed anywhere in this class, so any comparison
         * or ordering by date is left to the caller.
         */
        @SerializedName("lastModified")
        private String lastModified;
        @SerializedName("resources")
        private GetOverviewModel.Resources resources;

        public String getLastModified() { return lastModified; }
        public void setLastModified(String lastModified) { this.lastModified = lastModified; }
        public GetOverviewModel.Resources getResources() { return resources; }
        public void setResources(GetOverviewModel.Resources resources) { this.resources = resources; }
    }
}
