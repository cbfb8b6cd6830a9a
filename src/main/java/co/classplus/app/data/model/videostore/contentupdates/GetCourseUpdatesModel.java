package co.classplus.app.data.model.videostore.contentupdates;

import co.classplus.app.data.model.videostore.content.ContentBaseModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class GetCourseUpdatesModel {
    @SerializedName("data")
    private CourseUpdateBaseModel data;

    public CourseUpdateBaseModel getData() { return data; }
    public void setData(CourseUpdateBaseModel data) { this.data = data; }

    public static class CourseUpdateBaseModel {
        @SerializedName("contentUpdates")
        private ArrayList<ContentBaseModel> contentUpdates;

        public ArrayList<ContentBaseModel> getContentUpdates() { return contentUpdates; }
        public void setContentUpdates(ArrayList<ContentBaseModel> contentUpdates) { this.contentUpdates = contentUpdates; }
    }
}
