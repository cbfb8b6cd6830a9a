// Stand-in for the 100ms SDK's HMSSDK (no registry here serves the SDK).
// Acts as a joined room: it records each role change it is asked for and reports it as a success.
package live.hms.video.sdk;

import java.util.LinkedHashMap;
import java.util.Map;
import live.hms.video.sdk.models.HMSPeer;
import live.hms.video.sdk.models.role.HMSRole;

public class HMSSDK {

    private final Map<HMSPeer, HMSRole> requestedRoles = new LinkedHashMap<>();

    public void changeRoleOfPeer(HMSPeer forPeer, HMSRole toRole, boolean force, HMSActionResultListener listener) {
        requestedRoles.put(forPeer, toRole);
        listener.onSuccess();
    }
}
