// Stand-in for the Agora RTM 1.x SDK (io.agora.rtm), not served here and its service not reachable: a message relay inside the app's process, written from the app's callers.
package io.agora.rtm;

import java.util.Map;

/**
 * Told what happens to a client; the relay tells it nothing.
 */
public interface RtmClientListener {

    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId);

    void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId);

    void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId);

    void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId);

    void onPeersOnlineStatusChanged(Map<String, Integer> status);

    void onTokenExpired();
}
