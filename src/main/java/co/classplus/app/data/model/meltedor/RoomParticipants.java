/*
 * One participant in a live room: ids, display name, user type, two image URLs, mute and
 * hand-raise state, a request status and student metadata. Every field except the peer object goes
 * through Gson; the peer is a runtime handle set in code. HMSRoomParticipants extends this class
 * and narrows getHmsPeer to HMSPeer by casting the stored value.
 */
package co.classplus.app.data.model.meltedor;

import co.classplus.app.data.model.hms.HmsStudentMetaData;
import com.google.gson.annotations.SerializedName;

public class RoomParticipants {
    @SerializedName("connectionID")
    private String connectionID;
    @SerializedName("hmsUniqueID")
    private String hmsUniqueID;
    @SerializedName("name")
    private String name;
    @SerializedName("userType")
    private int userType;
    @SerializedName("peerImageUrl")
    private String peerImageUrl;
    @SerializedName("participantImage")
    private String participantImage;
    @SerializedName("isMuted")
    private boolean isMuted;
    @SerializedName("isHandRaiseRequested")
    private boolean isHandRaiseRequested;
    /**
     * Boxed, so null is a third state beside true and false, while isMuted and
     * isHandRaiseRequested are primitives that read false when absent.
     */
    @SerializedName("isHandRaiseStatusAccepted")
    private Boolean isHandRaiseStatusAccepted;
    @SerializedName("requestStatus")
    private int requestStatus;
    @SerializedName("studentMetaData")
    private HmsStudentMetaData studentMetaData;
    /**
     * transient makes Gson skip it in both directions, so the SerializedName has no effect and a
     * parsed participant holds a null peer until setHmsPeer is called. Being Object it accepts any
     * value, but the cast in HMSRoomParticipants throws ClassCastException if a non-HMSPeer was
     * stored.
     */
    @SerializedName("hmsPeer")
    private transient Object hmsPeer;

    public String getConnectionID() { return connectionID; }
    public void setConnectionID(String connectionID) { this.connectionID = connectionID; }
    public String getHmsUniqueID() { return hmsUniqueID; }
    public void setHmsUniqueID(String hmsUniqueID) { this.hmsUniqueID = hmsUniqueID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public String getPeerImageUrl() { return peerImageUrl; }
    public void setPeerImageUrl(String peerImageUrl) { this.peerImageUrl = peerImageUrl; }
    public String getParticipantImage() { return participantImage; }
    public void setParticipantImage(String participantImage) { this.participantImage = participantImage; }
    public boolean isMuted() { return isMuted; }
    public void setMuted(boolean isMuted) { this.isMuted = isMuted; }
    public boolean isHandRaiseRequested() { return isHandRaiseRequested; }
    public void setHandRaiseRequested(boolean isHandRaiseRequested) { this.isHandRaiseRequested = isHandRaiseRequested; }
    public Boolean getIsHandRaiseStatusAccepted() { return isHandRaiseStatusAccepted; }
    public void setIsHandRaiseStatusAccepted(Boolean isHandRaiseStatusAccepted) { this.isHandRaiseStatusAccepted = isHandRaiseStatusAccepted; }
    public int getRequestStatus() { return requestStatus; }
    public void setRequestStatus(int requestStatus) { this.requestStatus = requestStatus; }
    public HmsStudentMetaData getStudentMetaData() { return studentMetaData; }
    public void setStudentMetaData(HmsStudentMetaData studentMetaData) { this.studentMetaData = studentMetaData; }
    public Object getHmsPeer() { return hmsPeer; }
    public void setHmsPeer(Object hmsPeer) { this.hmsPeer = hmsPeer; }
}
