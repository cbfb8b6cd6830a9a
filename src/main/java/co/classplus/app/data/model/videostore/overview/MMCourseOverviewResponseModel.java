/*
 * Holds a parsed course-overview response. Gson reads the top-level "data" key into
 * MMCourseOverviewModel, which carries an upcoming-live-classes block and a go-live card. Nothing
 * is computed here: callers call getData() and then its two getters.
 */
package co.classplus.app.data.model.videostore.overview;

import co.classplus.app.data.model.batch.overview.BatchDetailsModel;
import com.google.gson.annotations.SerializedName;

public class MMCourseOverviewResponseModel {
    @SerializedName("data")
    private MMCourseOverviewModel data;

    public MMCourseOverviewModel getData() { return data; }
    public void setData(MMCourseOverviewModel data) { this.data = data; }

    /**
     * Each of the two parts is null when its key is missing from the response, so callers must
     * check both before use.
     */
    public static class MMCourseOverviewModel {
        @SerializedName("upcomingLiveClasses")
        private GetOverviewModel.UpcomingLiveClasses upcomingLiveClasses;
        @SerializedName("goLiveCard")
        private BatchDetailsModel.LiveCard goLiveCard;

        public GetOverviewModel.UpcomingLiveClasses getUpcomingLiveClasses() { return upcomingLiveClasses; }
        public void setUpcomingLiveClasses(GetOverviewModel.UpcomingLiveClasses upcomingLiveClasses) { this.upcomingLiveClasses = upcomingLiveClasses; }
        public BatchDetailsModel.LiveCard getGoLiveCard() { return goLiveCard; }
        public void setGoLiveCard(BatchDetailsModel.LiveCard goLiveCard) { this.goLiveCard = goLiveCard; }
    }
}
