// Stand-in for the Agora RTM 1.x SDK (io.agora.rtm), not served here and its service not reachable: a message relay inside the app's process, written from the app's callers.
package io.agora.rtm;

import java.util.List;

/**
 * Told what happens in a channel; the relay tells only onMessageReceived.
 */
public interface RtmChannelListener {

    void onMemberCountUpdated(int count);

    void onAttributesUpdated(List<RtmChannelAttribute> attributes);

    void onMessageReceived(RtmMessage message, RtmChannelMember member);

    void onImageMessageReceived(RtmImageMessage message, RtmChannelMember member);

    void onFileMessageReceived(RtmFileMessage message, RtmChannelMember member);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
