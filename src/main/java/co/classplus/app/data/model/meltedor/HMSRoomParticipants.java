package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;

import live.hms.video.sdk.models.HMSPeer;

/** A participant of a room joined through the 100ms SDK: its peer is an HMSPeer. */
public class HMSRoomParticipants extends RoomParticipants {

    /**
     * The cast throws ClassCastException if setHmsPeer stored anything other than an HMSPeer. A
     * null peer passes through as null.
     */
    @Override
    public HMSPeer getHmsPeer() { return (HMSPeer) super.getHmsPeer(); }
}
