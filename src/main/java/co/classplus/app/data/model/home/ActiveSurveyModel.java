package co.classplus.app.data.model.home;

import com.google.gson.annotations.SerializedName;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;

/** The student's open survey, opened through its deeplink; none when the deeplink is null. */
public class ActiveSurveyModel {
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;

    public DeeplinkModel getDeeplink() { return deeplink; }
}
