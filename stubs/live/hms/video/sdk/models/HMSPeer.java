// Stand-in for the 100ms SDK's HMSPeer: a participant of the room with its role and metadata.
// The room (HMSRoom) changes the role and metadata as the SDK's servers would.
package live.hms.video.sdk.models;

import live.hms.video.sdk.models.role.HMSRole;

public class HMSPeer {

    private static int nextId = 1;

    private final String peerID;
    private final String name;
    private final String customerUserID;
    private String metadata;
    private HMSRole hmsRole;

    public HMSPeer(String name, String customerUserID, String metadata, HMSRole hmsRole) {
        synchronized (HMSPeer.class) {
            this.peerID = "peer-" + nextId++;
        }
        this.name = name;
        this.customerUserID = customerUserID;
        this.metadata = metadata;
        this.hmsRole = hmsRole;
    }

    public String getPeerID() {
        return peerID;
    }

    public String getName() {
        return name;
    }

    public String getCustomerUserID() {
        return customerUserID;
    }

    public String getMetadata() {
        return metadata;
    }

    public HMSRole getHmsRole() {
        return hmsRole;
    }

    /** Set by the room when a peer's metadata or role changes. */
    void update(String metadata, HMSRole role) {
        this.metadata = metadata;
        this.hmsRole = role;
    }
}
