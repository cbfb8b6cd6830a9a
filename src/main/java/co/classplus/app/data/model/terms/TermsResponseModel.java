package co.classplus.app.data.model.terms;

import co.classplus.app.data.model.wellenia.CardResponseModel;
import com.google.gson.annotations.SerializedName;

/** The organisation's terms (as a card) and whether the signed-in user has accepted them (1) or not (0). */
public class TermsResponseModel {
    @SerializedName("data")
    private CardResponseModel data;
    /**
     * A primitive, so a response without isAccepted reads as 0, the same as not accepted.
     */
    @SerializedName("isAccepted")
    private int isAccepted;

    public CardResponseModel getData() { return data; }
    public void setData(CardResponseModel data) { this.data = data; }
    public int getIsAccepted() { return isAccepted; }
    public void setIsAccepted(int isAccepted) { this.isAccepted = isAccepted; }
}
