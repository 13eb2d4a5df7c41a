package com.peltavio.xxy.video;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Ties a player to a screen's lifecycle: it pauses when the screen pauses, resumes with it and is
 * released when the screen is destroyed.
 */
public class PlayerLifecycleObserver implements LifecycleEventObserver {

    private final VideoView player;

    public PlayerLifecycleObserver(VideoView player) {
        this.player = player;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            player.pause();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            player.resume();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            player.release();
        }
    }
}
