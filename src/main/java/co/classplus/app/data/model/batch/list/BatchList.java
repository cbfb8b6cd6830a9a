/*
 * Extends the batch description with an owner, a study material address, an active flag, a
 * LiveCard and a student count. It overrides both writeToParcel and CREATOR, so a parcelled
 * BatchList comes back as a BatchList with these extra fields instead of going through the
 * parent's creator.
 */
package co.classplus.app.data.model.batch.list;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.BatchBaseModel;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class BatchList extends BatchBaseModel {
    @SerializedName("ownerId")
    private int ownerId;
    @SerializedName("batchStudyMaterialUrl")
    private String batchStudyMaterialUrl;
    @SerializedName("isActive")
    private int isActive;
    @SerializedName("liveCard")
    private LiveCard liveCard;
    @SerializedName("studentsCount")
    private int studentsCount;

    public int getOwnerId() { return ownerId; }
    public void setOwnerId(int ownerId) { this.ownerId = ownerId; }
    public String getBatchStudyMaterialUrl() { return batchStudyMaterialUrl; }
    public void setBatchStudyMaterialUrl(String batchStudyMaterialUrl) { this.batchStudyMaterialUrl = batchStudyMaterialUrl; }
    public int getIsActive() { return isActive; }
    public void setIsActive(int isActive) { this.isActive = isActive; }
    public LiveCard getLiveCard() { return liveCard; }
    public void setLiveCard(LiveCard liveCard) { this.liveCard = liveCard; }
    /**
     * studentsCount has a getter but no setter, so only Gson sets it.
     */
    public int getStudentsCount() { return studentsCount; }
    /**
     * Forwards to the inherited setSelected. It changes selection state, not isActive.
     */
    public void setIsSelected(boolean selected) { setSelected(selected); }

    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<BatchList> CREATOR = new GsonParcelCreator<>(BatchList.class);

    /**
     * A separate, smaller type from BatchDetailsModel.LiveCard, holding just the eligibility text
     * and the recharge-button int.
     */
    public static class LiveCard {
        @SerializedName("eligibilityText")
        private String eligibilityText;
        @SerializedName("showRechargeButton")
        private int showRechargeButton;

        public String getEligibilityText() { return eligibilityText; }
        public void setEligibilityText(String eligibilityText) { this.eligibilityText = eligibilityText; }
        public int getShowRechargeButton() { return showRechargeButton; }
        public void setShowRechargeButton(int showRechargeButton) { this.showRechargeButton = showRechargeButton; }
    }
}
