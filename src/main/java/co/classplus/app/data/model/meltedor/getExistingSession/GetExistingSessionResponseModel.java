/*
 * Wraps one SessionData, which is the nested type declared in CreateOVLiveSessionResponseModel,
 * and reads it from the existingData key.
 */
package co.classplus.app.data.model.meltedor.getExistingSession;

import co.classplus.app.data.model.meltedor.createSessionRM.CreateOVLiveSessionResponseModel;
import com.google.gson.annotations.SerializedName;

public class GetExistingSessionResponseModel {
    /**
     * Left null when the response has no existingData key, because nothing initialises it.
     */
    @SerializedName("existingData")
    private CreateOVLiveSessionResponseModel.SessionData existingData;

    public CreateOVLiveSessionResponseModel.SessionData getExistingData() { return existingData; }
    public void setExistingData(CreateOVLiveSessionResponseModel.SessionData existingData) { this.existingData = existingData; }
}
