/*
 * Models a scoreboard section: a title and one ScoreboardCard. The card combines two Info blocks,
 * a background image address, a CTAModel action and a FooterCard. Gson builds the whole tree from
 * nested JSON objects and leaves any missing branch null. Readers must check each level; for
 * example, getScoreboardCard().getFooter() may be null.
 */
package co.classplus.app.data.model.peerchallenge;

import co.classplus.app.data.model.wellenia.CTAModel;
import com.google.gson.annotations.SerializedName;

public class ScoreBoardSummary {
    @SerializedName("title")
    private String title;
    @SerializedName("scoreboardCard")
    private ScoreboardCard scoreboardCard;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public ScoreboardCard getScoreboardCard() { return scoreboardCard; }
    public void setScoreboardCard(ScoreboardCard scoreboardCard) { this.scoreboardCard = scoreboardCard; }

    public static class ScoreboardCard {
        @SerializedName("info")
        private Info info;
        @SerializedName("info2")
        private Info info2;
        @SerializedName("backgroundUrl")
        private String backgroundUrl;
        /**
         * Reuses CTAModel from the wellenia package, so its shape follows that class.
         */
        @SerializedName("cta")
        private CTAModel cta;
        @SerializedName("footer")
        private FooterCard footer;

        public Info getInfo() { return info; }
        public void setInfo(Info info) { this.info = info; }
        public Info getInfo2() { return info2; }
        public void setInfo2(Info info2) { this.info2 = info2; }
        public String getBackgroundUrl() { return backgroundUrl; }
        public void setBackgroundUrl(String backgroundUrl) { this.backgroundUrl = backgroundUrl; }
        public CTAModel getCta() { return cta; }
        public void setCta(CTAModel cta) { this.cta = cta; }
        public FooterCard getFooter() { return footer; }
        public void setFooter(FooterCard footer) { this.footer = footer; }
    }

    /**
     * Used by both info slots: an icon string, a heading and a subheading, each null when missing.
     */
    public static class Info {
        @SerializedName("icon")
        private String icon;
        @SerializedName("heading")
        private String heading;
        @SerializedName("subHeading")
        private String subHeading;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getSubHeading() { return subHeading; }
        public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
    }
}
