// Stand-in for the 100ms SDK's HMSPeerUpdate: what changed about a peer.
package live.hms.video.sdk.models.enums;

/**
 * Only four updates; the SDK's enum has more, such as NAME_CHANGED.
 */
public enum HMSPeerUpdate {
    PEER_JOINED,
    PEER_LEFT,
    ROLE_CHANGED,
    METADATA_CHANGED
}
