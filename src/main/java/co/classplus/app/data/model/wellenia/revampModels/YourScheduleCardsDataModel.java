/*
 * Describes one schedule card for Gson: an integer card type, a timer marker, an emblem and an
 * action. It also holds a CardData block with a status and a list of
 * ItemYourScheduleCardsDataModel items, and a ResponseDifference block with a hash key and its own
 * emblem. showDotLocal carries the same annotation as the other fields, so Gson reads and writes
 * it like the rest.
 */
package co.classplus.app.data.model.wellenia.revampModels;

import co.classplus.app.data.model.wellenia.CTAModel;
import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class YourScheduleCardsDataModel {
    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("cardType")
    private int cardType;
    /**
     * Declared as an Integer, so absence reads as null, unlike cardType.
     */
    @SerializedName("isTimer")
    private Integer isTimer;
    @SerializedName("emblem")
    private EmblemModel emblem;
    @SerializedName("cta")
    private CTAModel cta;
    @SerializedName("cardData")
    private CardData cardData;
    @SerializedName("responseDifference")
    private ResponseDifference responseDifference;
    /**
     * A primitive boolean, false when the key is absent; setShowDotLocal lets code change it after
     * parsing.
     */
    @SerializedName("showDotLocal")
    private boolean showDotLocal;

    public int getCardType() { return cardType; }
    public void setCardType(int cardType) { this.cardType = cardType; }
    public Integer getIsTimer() { return isTimer; }
    public void setIsTimer(Integer isTimer) { this.isTimer = isTimer; }
    public EmblemModel getEmblem() { return emblem; }
    public void setEmblem(EmblemModel emblem) { this.emblem = emblem; }
    public CTAModel getCta() { return cta; }
    public void setCta(CTAModel cta) { this.cta = cta; }
    public CardData getCardData() { return cardData; }
    public void setCardData(CardData cardData) { this.cardData = cardData; }
    public ResponseDifference getResponseDifference() { return responseDifference; }
    public void setResponseDifference(ResponseDifference responseDifference) { this.responseDifference = responseDifference; }
    public boolean getShowDotLocal() { return showDotLocal; }
    public void setShowDotLocal(boolean showDotLocal) { this.showDotLocal = showDotLocal; }

    /**
     * Static nested block that Gson fills from the "cardData" object; responseStatus reads as 0
     * and data as null when their keys are absent.
     */
    public static class CardData {
        @SerializedName("responseStatus")
        private int responseStatus;
        @SerializedName("data")
        private ArrayList<ItemYourScheduleCardsDataModel> data;

        public int getResponseStatus() { return responseStatus; }
        public void setResponseStatus(int responseStatus) { this.responseStatus = responseStatus; }
        public ArrayList<ItemYourScheduleCardsDataModel> getData() { return data; }
        public void setData(ArrayList<ItemYourScheduleCardsDataModel> data) { this.data = data; }
    }

    /**
     * Static nested block holding a cardHashKey string and an emblem that is separate from the
     * card-level emblem above.
     */
    public static class ResponseDifference {
        @SerializedName("cardHashKey")
        private String cardHashKey;
        @SerializedName("emblem")
        private co.classplus.app.data.model.wellenia.EmblemModel emblem;

        public co.classplus.app.data.model.wellenia.EmblemModel getEmblem() { return emblem; }
        public void setEmblem(co.classplus.app.data.model.wellenia.EmblemModel emblem) { this.emblem = emblem; }

        public String getCardHashKey() { return cardHashKey; }
        public void setCardHashKey(String cardHashKey) { this.cardHashKey = cardHashKey; }
    }
}
