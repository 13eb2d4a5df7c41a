package com.peltavio.xxy.video;

import android.content.Context;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * The controller laid over every ExoVideoView: DKPlayer's standard controller (gestures, lock
 * button, loading spinner); the screens add their own components with addControlComponent.
 */
public class VideoController extends StandardVideoController {

    public VideoController(Context context) {
        super(context);
    }
}
