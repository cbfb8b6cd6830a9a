/*
 * Gson model of a single focused item: a title, heading, subHeading, a type string, a background
 * image URL and a DeeplinkModel. Unlike the carousel and listing models here, it holds no list and
 * no viewAll CTAModel, so it stands for one item rather than a collection. The outer class only
 * groups the nested model.
 */
package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class FocusContent {

    public static class FocusContentModel {
        @SerializedName("title")
        private String title;
        @SerializedName("heading")
        private String heading;
        @SerializedName("subHeading")
        private String subHeading;
        /**
         * type is kept as free text, and no set of allowed values is checked here.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("bgImageUrl")
        private String bgImageUrl;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getSubHeading() { return subHeading; }
        public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getBgImageUrl() { return bgImageUrl; }
        public void setBgImageUrl(String bgImageUrl) { this.bgImageUrl = bgImageUrl; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }
}
