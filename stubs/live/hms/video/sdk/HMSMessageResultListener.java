// Stand-in for the 100ms SDK's callback for a sent message.
package live.hms.video.sdk;

import live.hms.video.error.HMSException;
import live.hms.video.sdk.models.HMSMessage;

public interface HMSMessageResultListener {
    void onSuccess(HMSMessage hmsMessage);

    void onError(HMSException error);
}
