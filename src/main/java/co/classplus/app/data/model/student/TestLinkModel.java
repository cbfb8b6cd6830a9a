/*
 * Wraps one test link as the Gson mapping of a JSON object whose "testLink" key holds the url,
 * test id, online test type, native flag and access token; callers reach the inner TestLink
 * through getTestLink.
 */
package co.classplus.app.data.model.student;

import com.google.gson.annotations.SerializedName;

public class TestLinkModel {
    @SerializedName("testLink")
    private TestLink testLink;

    public TestLink getTestLink() { return testLink; }
    public void setTestLink(TestLink testLink) { this.testLink = testLink; }

    public static class TestLink {
        @SerializedName("url")
        private String url;
        /**
         * Boxed, so a missing or null "isNative" stays null, while onlineTestType, a primitive,
         * falls back to 0; check for null before unboxing.
         */
        @SerializedName("isNative")
        private Integer isNative;
        @SerializedName("onlineTestType")
        private int onlineTestType;
        @SerializedName("testId")
        private String testId;
        @SerializedName("cmsAccessToken")
        private String cmsAccessToken;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public Integer getIsNative() { return isNative; }
        public void setIsNative(Integer isNative) { this.isNative = isNative; }
        public int getOnlineTestType() { return onlineTestType; }
        public void setOnlineTestType(int onlineTestType) { this.onlineTestType = onlineTestType; }
        public String getTestId() { return testId; }
        public void setTestId(String testId) { this.testId = testId; }
        public String getCmsAccessToken() { return cmsAccessToken; }
        public void setCmsAccessToken(String cmsAccessToken) { this.cmsAccessToken = cmsAccessToken; }
    }
}
