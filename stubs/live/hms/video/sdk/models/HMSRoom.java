// Stand-in for the 100ms SDK's HMSRoom and the service behind it: a room by id, kept in memory as the
// SDK's servers would keep it for all who joined it (in this process): its roles, peers, messages and
// session store. Each joined HMSSDK hears the changes through its HMSUpdateListener.
package live.hms.video.sdk.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import live.hms.video.sdk.HMSUpdateListener;
import live.hms.video.sdk.models.enums.HMSPeerUpdate;
import live.hms.video.sdk.models.role.HMSRole;

public class HMSRoom {

    /** The roles every room offers (a tutor hosts; students and demo students watch; a hand raise makes a speaker). */
    private static final String[] ROLE_NAMES = {
        "host", "student", "studentwebrtc", "studenthandraise", "demostudent", "demostudentwebrtc"
    };

    private static final Map<String, HMSRoom> ROOMS = new LinkedHashMap<>();

    private final String roomId;
    private final List<HMSRole> roles = new ArrayList<>();
    private final List<HMSPeer> peers = new ArrayList<>();
    private final List<HMSMessage> messages = new ArrayList<>();
    private final Map<String, String> sessionStore = new LinkedHashMap<>();
    private final Map<HMSPeer, HMSUpdateListener> listeners = new LinkedHashMap<>();

    private HMSRoom(String roomId) {
        this.roomId = roomId;
        // Every room gets the same fixed roles; in 100ms a room's roles come from its template.
        for (String name : ROLE_NAMES) {
            roles.add(new HMSRole(name));
        }
    }

    /** The room with this id, opened on first use. */
    public static synchronized HMSRoom get(String roomId) {
        return ROOMS.computeIfAbsent(roomId, HMSRoom::new);
    }

    /** Closes every room (a fresh service). */
    public static synchronized void closeAll() {
        ROOMS.clear();
    }

    public String getRoomId() {
        return roomId;
    }

    public synchronized List<HMSRole> getRoles() {
        return Collections.unmodifiableList(new ArrayList<>(roles));
    }

    public synchronized HMSRole role(String name) {
        for (HMSRole role : roles) {
            if (role.getName().equals(name)) return role;
        }
        return null;
    }

    public synchronized List<HMSPeer> getPeerList() {
        return new ArrayList<>(peers);
    }

    public synchronized List<HMSMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized String getSessionStoreValue(String key) {
        return sessionStore.get(key);
    }

    /** A peer joins: it is added and everyone already in hears of it. */
    public HMSPeer join(HMSConfig config, HMSUpdateListener listener) {
        HMSRole role = role(config.getRole());
        if (role == null) role = role("student");
        HMSPeer peer = new HMSPeer(config.getUserName(), config.getCustomerUserID(), config.getMetadata(), role);
        List<HMSUpdateListener> others;
        synchronized (this) {
            others = new ArrayList<>(listeners.values());
            peers.add(peer);
            listeners.put(peer, listener);
        }
        for (HMSUpdateListener other : others) other.onPeerUpdate(HMSPeerUpdate.PEER_JOINED, peer);
        return peer;
    }

    public void leave(HMSPeer peer) {
        List<HMSUpdateListener> others;
        synchronized (this) {
            peers.remove(peer);
            listeners.remove(peer);
            others = new ArrayList<>(listeners.values());
        }
        for (HMSUpdateListener other : others) other.onPeerUpdate(HMSPeerUpdate.PEER_LEFT, peer);
    }

    /** Delivers a message to its recipients (everyone but the sender, the given roles, or one peer) and keeps it. */
    public void send(HMSMessage message) {
        List<HMSUpdateListener> to = new ArrayList<>();
        synchronized (this) {
            messages.add(message);
            for (Map.Entry<HMSPeer, HMSUpdateListener> entry : listeners.entrySet()) {
                HMSPeer peer = entry.getKey();
                if (peer == message.getSender()) continue;
                if (message.getRecipientPeer() != null && peer != message.getRecipientPeer()) continue;
                if (message.getRecipientRoles() != null && !message.getRecipientRoles().contains(peer.getHmsRole())) continue;
                to.add(entry.getValue());
            }
        }
        for (HMSUpdateListener listener : to) listener.onMessageReceived(message);
    }

    public void changeRole(HMSPeer peer, HMSRole role) {
        peer.update(peer.getMetadata(), role);
        notifyAll(HMSPeerUpdate.ROLE_CHANGED, peer);
    }

    public void changeMetadata(HMSPeer peer, String metadata) {
        peer.update(metadata, peer.getHmsRole());
        notifyAll(HMSPeerUpdate.METADATA_CHANGED, peer);
    }

    public void setSessionStoreValue(String key, String value) {
        List<HMSUpdateListener> all;
        synchronized (this) {
            sessionStore.put(key, value);
            all = new ArrayList<>(listeners.values());
        }
        for (HMSUpdateListener listener : all) listener.onSessionStoreChanged(key, value);
    }

    private void notifyAll(HMSPeerUpdate type, HMSPeer peer) {
        List<HMSUpdateListener> all;
        synchronized (this) {
            all = new ArrayList<>(listeners.values());
        }
        for (HMSUpdateListener listener : all) listener.onPeerUpdate(type, peer);
    }
}
