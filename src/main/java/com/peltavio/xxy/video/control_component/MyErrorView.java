package com.peltavio.xxy.video.control_component;

import android.content.Context;

import xyz.doikki.videocontroller.component.ErrorView;

/**
 * The app's playback error overlay (message and retry button). It also hands every play state of
 * the player to a listener, so a screen can react to an error or the end of a stream.
 */
public class MyErrorView extends ErrorView {

    /**
     * Receives the player's play states (VideoView.STATE_*).
     */
    public interface OnPlayStateChangedListener {
        void onPlayStateChanged(int playState);
    }

    private OnPlayStateChangedListener listener;

    public MyErrorView(Context context) {
        super(context);
    }

    /**
     * Sets the listener that gets each play state after the overlay has updated itself.
     */
    public void getPlayStateChanged(OnPlayStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        if (listener != null) {
            listener.onPlayStateChanged(playState);
        }
    }
}
