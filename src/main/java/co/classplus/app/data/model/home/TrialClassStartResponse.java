package co.classplus.app.data.model.home;

import com.google.gson.annotations.SerializedName;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;

/** A started trial class: the course to open, or a deeplink to follow. */
public class TrialClassStartResponse {
    /**
     * courseId is a string. Both fields may be null, and nothing requires either to be set.
     */
    @SerializedName("courseId")
    private String courseId;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;

    public String getCourseId() { return courseId; }
    public DeeplinkModel getDeeplink() { return deeplink; }
}
