// Stand-in for the 100ms SDK's HMSException (no registry here serves the SDK).
package live.hms.video.error;

public class HMSException extends Exception {

    private final int code;
    private final String description;

    public HMSException(int code, String message, String description) {
        super(message);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
