/*
 * Wraps a schedule card for Gson: a heading, an index and the list of YourScheduleCardsDataModel
 * entries.
 */
package co.classplus.app.data.model.wellenia.revampModels;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class DynamicMyScheduleCardDataModel {
    @SerializedName("heading")
    private String heading;
    /**
     * Starts at -1 through its initializer; Gson keeps that value when the key is absent because
     * the class has an implicit no-argument constructor, so a missing index reads as -1 rather
     * than 0.
     */
    @SerializedName("index")
    private int index = -1;
    @SerializedName("yourScheduleCards")
    private ArrayList<YourScheduleCardsDataModel> yourScheduleCards;

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public ArrayList<YourScheduleCardsDataModel> getYourScheduleCards() { return yourScheduleCards; }
    public void setYourScheduleCards(ArrayList<YourScheduleCardsDataModel> yourScheduleCards) { this.yourScheduleCards = yourScheduleCards; }
}
