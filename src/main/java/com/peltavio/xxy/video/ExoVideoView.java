package com.peltavio.xxy.video;

import android.content.Context;
import android.util.AttributeSet;

import java.io.IOException;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The app's video view: a DKPlayer VideoView on Android's own MediaPlayer. It also plays
 * "file:///android_asset/..." urls from the app's assets.
 */
public class ExoVideoView extends VideoView {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPlayerFactory(AndroidMediaPlayerFactory.create());
    }

    /**
     * Android's MediaPlayer streams without a disk cache, so the flag has nothing to switch; it is
     * accepted so that callers can ask for the cache.
     */
    public void setCacheEnabled(boolean enabled) {
    }

    /**
     * MediaPlayer cannot open an asset through a file url, so an asset url is opened as a file
     * descriptor; a missing asset puts the player into the error state.
     */
    @Override
    protected boolean prepareDataSource() {
        if (mUrl != null && mUrl.startsWith(ASSET_PREFIX)) {
            try {
                mMediaPlayer.setDataSource(getContext().getAssets().openFd(mUrl.substring(ASSET_PREFIX.length())));
                return true;
            } catch (IOException e) {
                onError();
                return false;
            }
        }
        return super.prepareDataSource();
    }
}
