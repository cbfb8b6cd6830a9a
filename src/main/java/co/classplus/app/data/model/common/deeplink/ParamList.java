package co.classplus.app.data.model.common.deeplink;

import com.google.gson.annotations.SerializedName;

public class ParamList {
    @SerializedName("entityName")
    private String entityName;
    @SerializedName("rejoin")
    private int rejoin;
    @SerializedName("sessionId")
    private String sessionId;

    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public int getRejoin() { return rejoin; }
    public void setRejoin(int rejoin) { this.rejoin = rejoin; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
}
