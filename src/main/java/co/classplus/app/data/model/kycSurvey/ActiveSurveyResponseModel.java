package co.classplus.app.data.model.kycSurvey;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

/** The survey the signed-in student has still to answer (data is null when there is none), with the deeplink that opens it. */
public class ActiveSurveyResponseModel {
    @SerializedName("data")
    private ActiveSurvey data;

    public ActiveSurvey getData() { return data; }
    public void setData(ActiveSurvey data) { this.data = data; }

    /**
     * id reads 0 when the key is missing, so check data for null before trusting id. deeplink may
     * be null too.
     */
    public static class ActiveSurvey {
        @SerializedName("id")
        private int id;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }
}
