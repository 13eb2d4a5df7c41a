// Stand-in for the Agora RTM 1.x SDK (io.agora.rtm), not served here and its service not reachable: a message relay inside the app's process, written from the app's callers.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A channel of the relay. A logged-in client joins it; a message sent goes to every other member,
 * on the main thread. Leaving, or the client's logout, ends the membership.
 */
public class RtmChannel {

    // the members of each channel, by channel id
    private static final Map<String, List<RtmChannel>> MEMBERS = new HashMap<>();

    private final String id;
    private final RtmClient client;
    private final RtmChannelListener listener;

    RtmChannel(String id, RtmClient client, RtmChannelListener listener) {
        this.id = id;
        this.client = client;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        if (client.userId == null) {
            RtmClient.answer(callback, "未登录");
            return;
        }
        List<RtmChannel> members = MEMBERS.computeIfAbsent(id, k -> new ArrayList<>());
        if (!members.contains(this)) {
            members.add(this);
        }
        RtmClient.answer(callback, null);
    }

    public void leave(ResultCallback<Void> callback) {
        MEMBERS.getOrDefault(id, new ArrayList<>()).remove(this);
        RtmClient.answer(callback, null);
    }

    /** Frees the channel: the relay holds nothing for it but its membership. */
    public void release() {
        leave(null);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        List<RtmChannel> members = MEMBERS.getOrDefault(id, new ArrayList<>());
        if (!members.contains(this)) {
            RtmClient.answer(callback, "未加入频道");
            return;
        }
        RtmChannelMember sender = new RtmChannelMember(client.userId, id);
        for (RtmChannel member : members) {
            if (member != this) {
                RtmClient.post(() -> member.listener.onMessageReceived(message, sender));
            }
        }
        RtmClient.answer(callback, null);
    }

    /** Ends every membership of the client. */
    static void leaveAll(RtmClient client) {
        for (List<RtmChannel> members : MEMBERS.values()) {
            members.removeIf(m -> m.client == client);
        }
    }
}
