// Stand-in for the 100ms SDK's HMSRole: a named role of the room.
package live.hms.video.sdk.models.role;

/**
 * Holds only a name; the SDK's HMSRole also carries publish settings and permissions.
 */
public class HMSRole {

    private final String name;

    public HMSRole(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
