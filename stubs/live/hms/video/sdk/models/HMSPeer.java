// Stand-in for the 100ms SDK's HMSPeer: a participant of the room with its role and metadata.
package live.hms.video.sdk.models;

import live.hms.video.sdk.models.role.HMSRole;

public class HMSPeer {

    private final String name;
    private final String customerUserID;
    private final String metadata;
    private final HMSRole hmsRole;

    public HMSPeer(String name, String customerUserID, String metadata, HMSRole hmsRole) {
        this.name = name;
        this.customerUserID = customerUserID;
        this.metadata = metadata;
        this.hmsRole = hmsRole;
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
}
