package com.peltavio.xxy.video.control_component;

import android.content.Context;
import android.view.View;

import xyz.doikki.videocontroller.R;
import xyz.doikki.videocontroller.component.VodControlView;

/**
 * The app's on-demand control bar (play button, times, seek bar, full-screen button), whose
 * full-screen button can be taken away.
 */
public class MyVodControlView extends VodControlView {

    public MyVodControlView(Context context) {
        super(context);
    }

    /**
     * Hides the full-screen button when cancel is true, shows it again when false.
     */
    public void setFullBtnCancel(boolean cancel) {
        findViewById(R.id.fullscreen).setVisibility(cancel ? View.GONE : View.VISIBLE);
    }
}
