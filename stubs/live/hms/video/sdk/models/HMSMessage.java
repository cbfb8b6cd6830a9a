// Stand-in for the 100ms SDK's HMSMessage: a chat/data message sent in a room, to everyone, to roles or to one peer.
package live.hms.video.sdk.models;

import java.util.List;
import live.hms.video.sdk.models.role.HMSRole;

public class HMSMessage {

    private final String message;
    private final String type;
    private final HMSPeer sender;
    private final List<HMSRole> recipientRoles;
    private final HMSPeer recipientPeer;
    private final long serverReceiveTime;

    public HMSMessage(String message, String type, HMSPeer sender, List<HMSRole> recipientRoles, HMSPeer recipientPeer) {
        this.message = message;
        this.type = type;
        this.sender = sender;
        this.recipientRoles = recipientRoles;
        this.recipientPeer = recipientPeer;
        // The time comes from this device's clock when the message object is built, not from the
        // server on receipt as in the SDK.
        this.serverReceiveTime = System.currentTimeMillis();
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public HMSPeer getSender() {
        return sender;
    }

    public List<HMSRole> getRecipientRoles() {
        return recipientRoles;
    }

    public HMSPeer getRecipientPeer() {
        return recipientPeer;
    }

    public long getServerReceiveTime() {
        return serverReceiveTime;
    }
}
