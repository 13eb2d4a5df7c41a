// Stand-in for the Agora RTM 1.x SDK (io.agora.rtm), not served here and its service not reachable: written from the app's callers.
package io.agora.rtm;

/**
 * A channel of messages. The service can't be reached, so joining and sending fail.
 */
public class RtmChannel {

    private final String id;

    RtmChannel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        RtmClient.fail(callback);
    }

    public void leave(ResultCallback<Void> callback) {
        RtmClient.fail(callback);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        RtmClient.fail(callback);
    }
}
