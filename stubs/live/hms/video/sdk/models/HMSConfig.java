// Stand-in for the 100ms SDK's HMSConfig: who joins which room. In the real SDK the auth token names the
// room and the role; here the room id is the token and the role and user id are given plainly.
package live.hms.video.sdk.models;

public class HMSConfig {

    private final String userName;
    private final String authtoken;
    private final String metadata;
    private final String customerUserID;
    private final String role;

    public HMSConfig(String userName, String authtoken, String metadata, String customerUserID, String role) {
        this.userName = userName;
        this.authtoken = authtoken;
        this.metadata = metadata;
        this.customerUserID = customerUserID;
        this.role = role;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthtoken() {
        return authtoken;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getCustomerUserID() {
        return customerUserID;
    }

    public String getRole() {
        return role;
    }
}
