package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;

public class HMSRoomParticipants extends RoomParticipants {
}
