package co.classplus.app.data.model.home;

import com.google.gson.annotations.SerializedName;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;

/** Whether the tutor accepted the terms, and where they are shown when not. */
public class TermsStatusModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }

    /**
     * accepted reads false when missing, the same as not accepted, and deeplink may be null.
     */
    public static class Data {
        @SerializedName("accepted")
        private boolean accepted;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public boolean isAccepted() { return accepted; }
        public DeeplinkModel getDeeplink() { return deeplink; }
    }
}
