/*
 * Holds one schedule item for Gson: two time stamps, a share link, an emblem and three
 * CardResponseModel variants whose keys refer to timeStamp1 and timeStamp2. The class only stores
 * the three variants; nothing here picks one based on time.
 */
package co.classplus.app.data.model.wellenia.revampModels;

import co.classplus.app.data.model.wellenia.CardResponseModel;
import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;

public class ItemYourScheduleCardsDataModel {
    /**
     * Time stamps are kept as raw strings, not parsed; any comparison must parse them first, and
     * either may be null.
     */
    @SerializedName("timeStamp1")
    private String timeStamp1;
    @SerializedName("timeStamp2")
    private String timeStamp2;
    @SerializedName("shareLink")
    private String shareLink;
    @SerializedName("emblem4")
    private EmblemModel emblem4;
    /**
     * Three alternative cards; any of them may be null if its key is missing, so a reader choosing
     * by time must handle an absent variant.
     */
    @SerializedName("beforeTimeStamp1")
    private CardResponseModel beforeTimeStamp1;
    @SerializedName("afterTimeStamp1")
    private CardResponseModel afterTimeStamp1;
    @SerializedName("afterTimeStamp2")
    private CardResponseModel afterTimeStamp2;

    public String getTimeStamp1() { return timeStamp1; }
    public void setTimeStamp1(String timeStamp1) { this.timeStamp1 = timeStamp1; }
    public String getTimeStamp2() { return timeStamp2; }
    public void setTimeStamp2(String timeStamp2) { this.timeStamp2 = timeStamp2; }
    public String getShareLink() { return shareLink; }
    public void setShareLink(String shareLink) { this.shareLink = shareLink; }
    public EmblemModel getEmblem4() { return emblem4; }
    public void setEmblem4(EmblemModel emblem4) { this.emblem4 = emblem4; }
    public CardResponseModel getBeforeTimeStamp1() { return beforeTimeStamp1; }
    public void setBeforeTimeStamp1(CardResponseModel beforeTimeStamp1) { this.beforeTimeStamp1 = beforeTimeStamp1; }
    public CardResponseModel getAfterTimeStamp1() { return afterTimeStamp1; }
    public void setAfterTimeStamp1(CardResponseModel afterTimeStamp1) { this.afterTimeStamp1 = afterTimeStamp1; }
    public CardResponseModel getAfterTimeStamp2() { return afterTimeStamp2; }
    public void setAfterTimeStamp2(CardResponseModel afterTimeStamp2) { this.afterTimeStamp2 = afterTimeStamp2; }
}
