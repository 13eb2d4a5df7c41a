/*
 * Supplies a single-row vlayout section holding an ExoVideoView whose playback follows an Android
 * Lifecycle through PlayerLifecycleObserver. Creating a ViewHolder builds the video controller
 * with its control components, registers the observer and starts the bundled asset video. Binding
 * sets the title from the supplied MedicalBookDetailModel, registers the observer again and starts
 * playback if it is stopped. Recycling unregisters the observer and releases the player.
 * startPlayer lets a caller swap the URL on a given player.
 */
package com.peltavio.xxy.main.home.kcsyjn.xjk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.video.ExoVideoView;
import com.peltavio.xxy.video.PlayerLifecycleObserver;
import com.peltavio.xxy.video.VideoController;
import com.peltavio.xxy.video.control_component.MyVodControlView;

public class XJKAdapter3 extends DelegateAdapter.Adapter<XJKAdapter3.ViewHolder> {
    private LayoutHelper layoutHelper;
    private MedicalBookDetailModel data;
    private Lifecycle lifecycle;
    private Context context;
    private ItemClickListener itemClickListener;

    public XJKAdapter3(LayoutHelper layoutHelper, MedicalBookDetailModel data, Lifecycle lifecycle) {
        this.layoutHelper = layoutHelper;
        this.data = data;
        this.lifecycle = lifecycle;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_video_play, parent, false);
        return new ViewHolder(view, context, lifecycle);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // data and its getData() must be non-null. Appending "" turns a null title into the text
        // "null".
        holder.titleView.setTitle(data.getData().getKc_title() + "");

        holder.vodControlView.setFullBtnCancel(true);

        // Adds back the observer that onViewRecycled removes, so a rebound holder follows the
        // lifecycle again.
        lifecycle.addObserver(holder.playerObserver);

        // The check keeps a rebind from restarting a video that is already playing.
        if (!holder.playView.isPlaying()) {
            holder.playView.start();
        }

    }

    /**
     * Releases the current playback first, so the player is reset before the new URL is set and
     * started.
     */
    public void startPlayer(String url, ExoVideoView playView) {
        playView.release();
        //设置视频地址
        playView.setUrl(url);
        playView.start();
    }


    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // The observer is detached before release, so lifecycle events no longer reach the
        // released player.
        lifecycle.removeObserver(holder.playerObserver);
        holder.playView.release();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Each holder owns one player, its controller, and the observer that ties them to the shared
     * lifecycle.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ExoVideoView playView;
        MyVodControlView vodControlView;
        PrepareView prepareView;
        TitleView titleView;

        private VideoController controller;
        private Lifecycle lifecycle;
        private PlayerLifecycleObserver playerObserver;


        /**
         * playView and the lifecycle field are assigned before initPlayer because it configures
         * the first and registers an observer on the second. The video starts as soon as the
         * holder exists, before any bind.
         */
        public ViewHolder(@NonNull View itemView, Context context, Lifecycle lifecycle) {
            super(itemView);
            playView = itemView.findViewById(R.id.exo_play);
            this.lifecycle = lifecycle;
            initPlayer(context);

            playView.release();
            //设置视频地址
            playView.setUrl("file:///android_asset/kcsyjn_xjk_video.mp4");
            playView.start();
        }


        public void initPlayer(Context context) {
            controller = new VideoController(context);
            titleView = new TitleView(context);
            playView.setCacheEnabled(true);
            playView.setScreenScaleType(0);
            controller.setEnableOrientation(false);
            prepareView = new PrepareView(context);
            controller.addControlComponent(prepareView);
            controller.addControlComponent(new CompleteView(context));
            controller.addControlComponent(new ErrorView(context));
            controller.addControlComponent(titleView);
            // titleView and vodControlView are kept in fields so onBindViewHolder can configure
            // them later.
            vodControlView = new MyVodControlView(context);
            controller.addControlComponent(vodControlView);
            controller.addControlComponent(new GestureView(context));
            playView.setVideoController(controller);


            playerObserver = new PlayerLifecycleObserver(playView);
            lifecycle.addObserver(playerObserver);
        }

    }
}
