// Stand-in for the 100ms SDK's HMSSDK (no registry here serves the SDK).
// One participant's connection to a room (HMSRoom): it joins, sends messages to everyone, to roles or to
// one peer, changes peers' roles and its own metadata, and sets the room's session store; the room keeps
// what is done and tells the other participants, as a connected session would.
package live.hms.video.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import live.hms.video.error.HMSException;
import live.hms.video.sdk.models.HMSConfig;
import live.hms.video.sdk.models.HMSMessage;
import live.hms.video.sdk.models.HMSPeer;
import live.hms.video.sdk.models.HMSRoom;
import live.hms.video.sdk.models.role.HMSRole;

public class HMSSDK {

    private HMSRoom room;
    private HMSPeer localPeer;

    public void join(HMSConfig config, HMSUpdateListener listener) {
        room = HMSRoom.get(config.getAuthtoken());
        localPeer = room.join(config, listener);
        // onJoin runs before join returns; the 100ms SDK calls it later, once the server answers.
        listener.onJoin(room);
    }

    public void leave(HMSActionResultListener listener) {
        if (room != null) room.leave(localPeer);
        room = null;
        if (listener != null) listener.onSuccess();
    }

    public HMSRoom getRoom() {
        return room;
    }

    public HMSPeer getLocalPeer() {
        return localPeer;
    }

    /** Everyone in the room but this participant. */
    public List<HMSPeer> getRemotePeers() {
        List<HMSPeer> remote = new ArrayList<>();
        if (room == null) return remote;
        for (HMSPeer peer : room.getPeerList()) {
            if (peer != localPeer) remote.add(peer);
        }
        return remote;
    }

    public List<HMSPeer> getPeers() {
        return room == null ? Collections.emptyList() : room.getPeerList();
    }

    public List<HMSRole> getRoles() {
        return room == null ? Collections.emptyList() : room.getRoles();
    }

    public void sendBroadcastMessage(String message, String type, HMSMessageResultListener listener) {
        send(new HMSMessage(message, type, localPeer, null, null), listener);
    }

    public void sendGroupMessage(String message, String type, List<HMSRole> roles, HMSMessageResultListener listener) {
        send(new HMSMessage(message, type, localPeer, new ArrayList<>(roles), null), listener);
    }

    public void sendDirectMessage(String message, String type, HMSPeer peer, HMSMessageResultListener listener) {
        send(new HMSMessage(message, type, localPeer, null, peer), listener);
    }

    public void changeRoleOfPeer(HMSPeer forPeer, HMSRole toRole, boolean force, HMSActionResultListener listener) {
        if (room == null) {
            listener.onError(notJoined());
            return;
        }
        // force is ignored, so the role always changes at once; in the 100ms SDK a change that is
        // not forced is only a request the peer must accept.
        room.changeRole(forPeer, toRole);
        listener.onSuccess();
    }

    public void changeMetadata(String metadata, HMSActionResultListener listener) {
        if (room == null) {
            listener.onError(notJoined());
            return;
        }
        room.changeMetadata(localPeer, metadata);
        listener.onSuccess();
    }

    /** Sets a key of the room's session store (the real SDK: getSessionStore().set(value, key, listener)). */
    public void setSessionStoreValue(String key, String value, HMSActionResultListener listener) {
        if (room == null) {
            listener.onError(notJoined());
            return;
        }
        room.setSessionStoreValue(key, value);
        listener.onSuccess();
    }

    private void send(HMSMessage message, HMSMessageResultListener listener) {
        if (room == null) {
            listener.onError(notJoined());
            return;
        }
        room.send(message);
        listener.onSuccess(message);
    }

    private static HMSException notJoined() {
        return new HMSException(1003, "Not joined", "Join a room before acting in it");
    }
}
