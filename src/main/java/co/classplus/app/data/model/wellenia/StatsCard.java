/*
 * Gson models for a stats section. StatsCardModel holds a title, a viewAll CTAModel and a list of
 * StatsCardItemModel cards. Each card holds a heading, a subHeading, a footer, an EmblemModel and
 * a DeeplinkModel. The outer class holds no fields and only groups the two nested models.
 */
package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class StatsCard {

    public static class StatsCardModel {
        @SerializedName("title")
        private String title;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        @SerializedName("cards")
        private ArrayList<StatsCardItemModel> cards;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        public ArrayList<StatsCardItemModel> getCards() { return cards; }
        public void setCards(ArrayList<StatsCardItemModel> cards) { this.cards = cards; }
    }

    /**
     * One card inside StatsCardModel's cards list. Each element of the JSON cards array becomes
     * one instance, read with these keys.
     */
    public static class StatsCardItemModel {
        @SerializedName("heading")
        private String heading;
        @SerializedName("subHeading")
        private String subHeading;
        /**
         * footer uses the nested Footer type of CardResponseModel rather than ContentPriceModel,
         * so its keys follow that type.
         */
        @SerializedName("footer")
        private CardResponseModel.Footer footer;
        @SerializedName("emblem")
        private EmblemModel emblem;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getSubHeading() { return subHeading; }
        public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
        public CardResponseModel.Footer getFooter() { return footer; }
        public void setFooter(CardResponseModel.Footer footer) { this.footer = footer; }
        public EmblemModel getEmblem() { return emblem; }
        public void setEmblem(EmblemModel emblem) { this.emblem = emblem; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }
}
