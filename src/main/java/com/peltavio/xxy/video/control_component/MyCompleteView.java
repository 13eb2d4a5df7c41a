package com.peltavio.xxy.video.control_component;

import android.content.Context;

import xyz.doikki.videocontroller.component.CompleteView;

/**
 * The app's "playback finished" overlay (replay button, back button in full screen).
 */
public class MyCompleteView extends CompleteView {

    public MyCompleteView(Context context) {
        super(context);
    }
}
