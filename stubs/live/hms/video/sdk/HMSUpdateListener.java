// Stand-in for the 100ms SDK's room listener: joining, peers joining/leaving/changing, and messages received.
package live.hms.video.sdk;

import live.hms.video.error.HMSException;
import live.hms.video.sdk.models.HMSMessage;
import live.hms.video.sdk.models.HMSPeer;
import live.hms.video.sdk.models.HMSRoom;
import live.hms.video.sdk.models.enums.HMSPeerUpdate;

public interface HMSUpdateListener {
    void onJoin(HMSRoom room);

    void onPeerUpdate(HMSPeerUpdate type, HMSPeer peer);

    void onMessageReceived(HMSMessage message);

    /** A key of the room's session store changed (the real SDK reports it through a key listener). */
    void onSessionStoreChanged(String key, String value);

    void onError(HMSException error);
}
