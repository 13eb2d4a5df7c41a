/*
 * Runs a video playback screen. It reads the chosen video and a mode from the launching Intent,
 * sets up the player, and fills a catalog, explanation and comment panel. It calls backend
 * services for play URLs, child video lists, favorite state, comments and watch-time records.
 * play_type selects the mode: 0 shows only the explanation panel; 1 and 2 show an expandable
 * catalog built from the Intent's list; 2 also records watch segments on child switch, on
 * completion and in onStop. bean, beanList, currentParentIndex and currentChildIndex form the
 * shared playback state that the click handlers, favorite calls and tracking calls all read. Each
 * network callback treats status "200" as success, and "403" as an expired login that clears saved
 * user data and offers a way back to LoginActivity.
 */
package com.peltavio.xxy.videoplay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.TitleClassifyAdapter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.adapter.GoodsAdapter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.GoodsDiscussBean;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSVideo;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment.AddBuriedPointBean;
import com.peltavio.xxy.main.learn.professional_promotion.adapter.VideoExpandAdapter;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.main.my.history.bean.History;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.api.VideoService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.video.ExoVideoView;
import com.peltavio.xxy.video.PlayerLifecycleObserver;
import com.peltavio.xxy.video.VideoController;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VideoPlayPresenter extends BasePresenter {

    /**
     * The hosting activity, cast from the constructor argument. Every view touched here is one of
     * its fields, so the constructor throws a ClassCastException for any other Activity type.
     */
    private VideoPlayActivity mContext;
    /**
     * Built in initPlayer and attached to the play view. It holds all of the player's control
     * components.
     */
    private VideoController controller;
    /**
     * The player's title bar component. seeVideo and getVideoById set its text only after a play
     * URL has arrived.
     */
    private TitleView titleView;
    /**
     * Index of the selected tab: 0 for catalog, 1 for explanation, 2 for comments. Each tab
     * handler checks it and does nothing when its tab is already selected.
     */
    int pointSelect = 0;

    /**
     * Created in setAdapter. Child clicks call setNewIndex on it so that the highlighted row
     * follows the playing video.
     */
    private VideoExpandAdapter videoExpandAdapter;
    /**
     * The catalog's group rows. In mode 1 it holds the children of the Intent's dataList entry, in
     * mode 2 it holds that entry alone, and in mode 0 it stays empty.
     */
    private List<VideoBean> beanList = new ArrayList<>();
    private VideoBean bean;//最终选择播放的三级视频
    VideoBean oneBean;//当前选择的一级视频
    /**
     * Group and child positions of the playing video inside beanList. They are -1 when the Intent
     * omits them, and a child click updates them before bean is replaced.
     */
    private int currentParentIndex = -1,currentChildIndex = -1;
    /**
     * Video duration in milliseconds, copied from the player each time playback enters
     * STATE_PLAYING. It stays 0 until the first play; completion tracking sends it as both video
     * time and watch time, and skips the send while it is 0.
     */
    public long sumLongTime = 0;
    private boolean isFav = false;
    /**
     * Start time of the current viewing segment. It is set lazily on the first switch or point,
     * then moved to each switch time.
     */
    private String currentVideoPlayTime;
    /**
     * Read from the Intent extra "is_eight" with a default of 0. It is sent as the favSite string
     * in both favorite requests.
     */
    private int is_eight = 0;
    /**
     * Sections handed to the DelegateAdapter, in display order: the comment-count header first,
     * then the comment list.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Backing list shared with goodsAdapter. getGoodsDiscuss refills it in place, and the like
     * handler reads it by adapter position, so both must see the same list.
     */
    private List<GoodsDiscussBean> goodsDiscussBeanList = new ArrayList<>();
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private TitleClassifyAdapter discussNumAdapter;
    private GoodsAdapter goodsAdapter;

    /**
     * Screen mode from the Intent, default 0. A value other than 0, 1 or 2 matches neither branch
     * in initView and leaves only the back button and bottom bar configured.
     */
    private int play_type;

    /**
     * Type code sent as "code", "goodsCode" or "type" with favorite, comment, history and tracking
     * requests.
     */
    private String videoCode = "video";//视频编码

    /**
     * The player is configured before the Intent is read. If the Intent carries no "data" extra,
     * initView finishes the activity and returns early, so the comment list is never built.
     */
    public VideoPlayPresenter(Activity activity) {
        super(activity);
        mContext = (VideoPlayActivity) activity;
        initPlayer();
        initView(activity.getIntent());
    }

    private void initView(Intent intent) {
        // "data" is the video to play first. play_type and is_eight both default to 0 when absent.
        bean = (VideoBean) intent.getSerializableExtra("data");
        play_type = intent.getIntExtra("play_type",0);
        is_eight = intent.getIntExtra("is_eight",0);
        mContext.iv_back.setVisibility(View.VISIBLE);
        mContext.view_bottom.setVisibility(View.VISIBLE);
        // With no video there is nothing to play, so the screen shows a toast and finishes. The
        // early return also skips the mode setup and the comment list.
        if (bean == null) {
            ToastUtil.toastCenter(mContext,"没有获取到数据！");
            mContext.finish();
            return;
        }
        // Mode 0 opens on the explanation tab, hides the catalog and comment tabs, hides
        // c_layout_iv_end, and always titles the video by its name.
        if (play_type == 0){
            mContext.c_layout_iv_end.setVisibility(View.GONE);
            pointSelect = 1;
            mContext.tv_point_title2.setTextColor(mContext.getResources().getColor(R.color.color_189));

            mContext.tv_point_title.setVisibility(View.GONE);
            mContext.tv_point_title3.setVisibility(View.GONE);
            mContext.expand_lv.setVisibility(View.GONE);

            mContext.ll_point_layout.setVisibility(View.VISIBLE);
            mContext.rv_home_discuss.setVisibility(View.GONE);

            setTitleAndExplain(bean,false);
        }else if (play_type == 1 || play_type == 2) {
            if (play_type == 1) {
                mContext.c_layout_iv_end.setVisibility(View.GONE);
            }else {
                mContext.c_layout_iv_end.setVisibility(View.VISIBLE);
            }
            pointSelect = 0;

            mContext.tv_point_title.setVisibility(View.VISIBLE);
            mContext.tv_point_title.setTextColor(mContext.getResources().getColor(R.color.color_189));
            mContext.tv_point_title2.setTextColor(mContext.getResources().getColor(R.color.color_333));

            mContext.expand_lv.setVisibility(View.VISIBLE);
            mContext.ll_point_layout.setVisibility(View.GONE);
            mContext.rv_home_discuss.setVisibility(View.GONE);

            //二级列表数据
            oneBean = (VideoBean) intent.getSerializableExtra("dataList");
            // "position" and "position2" give the group and child of bean in the catalog. Each
            // falls back to -1 when the extra is absent.
            currentParentIndex = intent.getIntExtra("position",-1);
            currentChildIndex = intent.getIntExtra("position2",-1);
            if (oneBean != null){
                // Mode 1 turns the children of dataList into groups. Mode 2 uses dataList itself
                // as the single group, so beanList.get(currentParentIndex) only succeeds there
                // when "position" is 0.
                if(play_type == 1){
                    beanList.clear();
                    beanList.addAll(oneBean.getChildList());
                }else {
                    beanList.clear();
                    beanList.add(oneBean);
                }
            }
            // A group whose video_source is "2" titles the video with its summary, and setAdapter
            // later fetches its URL through getVideoById. Other groups use the video name and
            // seeVideo.
            if (currentParentIndex != -1 && "2".equals(beanList.get(currentParentIndex).getVideo_source())){
                setTitleAndExplain(bean,true);
            }else {
                setTitleAndExplain(bean,false);
            }
        }
        // The favorite state is looked up only when the catalog has groups. It is keyed by the
        // current group's videoClassID, so currentParentIndex must be a valid index here.
        if (beanList.size() > 0) {
            //设置收藏标志
            isGoodsFav("" + beanList.get(currentParentIndex).getVideoClassID(), "" + is_eight);
        }

        // vlayout stacks the count header and the comment rows inside one RecyclerView. That view
        // stays hidden until the comment tab is chosen.
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.clear();
        // The header begins with a zero count. getGoodsDiscuss replaces the text once comments
        // load.
        discussNumAdapter = new TitleClassifyAdapter(new LinearLayoutHelper(), 1, "评论(0)", false);
        goodsAdapter = new GoodsAdapter(new LinearLayoutHelper(), goodsDiscussBeanList);
        adapters.add(discussNumAdapter);
        adapters.add(goodsAdapter);
        delegateAdapter.addAdapters(adapters);
        mContext.rv_home_discuss.setLayoutManager(layoutManager);
        mContext.rv_home_discuss.setAdapter(delegateAdapter);
    }

    /**
     * 设置视频名称 设置讲解
     * @param videoBean
     * @param isSummary
     */
    public void setTitleAndExplain(VideoBean videoBean,boolean isSummary){
        // isSummary picks the summary or the video name for the title. An empty or null
        // explanation shows the placeholder "略" instead of blank text.
        if(isSummary){
            mContext.tv_title.setText(videoBean.getSummary());
        }else {
            mContext.tv_title.setText(videoBean.getVideoName());
        }
        if (TextUtils.isEmpty(videoBean.getVideoExplain())){
            mContext.tv_point_content.setText("略");
        }else {
            mContext.tv_point_content.setText(videoBean.getVideoExplain());
        }
    }

    @Override
    public void setAdapter() {
        // The adapter receives the current indices so that its highlight matches the video about
        // to play.
        videoExpandAdapter = new VideoExpandAdapter(mContext, beanList,currentParentIndex,currentChildIndex,play_type);
        mContext.expand_lv.setAdapter(videoExpandAdapter);
        // Modes 1 and 2 expand the current group, start the current video through the same
        // video_source "2" rule as initView, and load comments. Mode 2 also records a
        // browse-history entry keyed by the group's videoClassID. Mode 0 only plays bean.
        if (play_type == 1 || play_type == 2) {
            // 展开当前项
            mContext.expand_lv.expandGroup(currentParentIndex);
            // 页面加载自动播放当前视频
            if (currentParentIndex != -1 && "2".equals(beanList.get(currentParentIndex).getVideo_source())){
                getVideoById(bean);
            }else {
                seeVideo(bean);
            }
            // Mode 1 keys comments on the class id of dataList. Mode 2 keys them on its single
            // group, which is that same dataList entry.
            if (play_type == 1) {
                getGoodsDiscuss(oneBean.getVideoClassID());
            }else {
                getGoodsDiscuss(beanList.get(currentParentIndex).getVideoClassID());
                //生成浏览历史
                History.getInstance().addBrowseRecord(loginBean,videoCode,beanList.get(currentParentIndex).getVideoClassID() + "");
            }
        }else {
            seeVideo(bean);
        }
    }

    @Override
    public void setOnListener() {
        //返回上一页
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        // The tab switcher and the catalog clicks are wired only in modes 1 and 2. Mode 0 keeps
        // its fixed explanation panel.
        if (play_type == 1 || play_type == 2) {
            // Each of the three tab handlers shows one panel, hides the other two, colors its own
            // title color_189 and the others color_333, and then records its index in pointSelect.
            mContext.tv_point_title.setOnClickListener(v -> {
                if (pointSelect != 0){
                    //目录
                    mContext.expand_lv.setVisibility(View.VISIBLE);
                    mContext.ll_point_layout.setVisibility(View.GONE);
                    mContext.rv_home_discuss.setVisibility(View.GONE);

                    mContext.tv_point_title.setTextColor(mContext.getResources().getColor(R.color.color_189));
                    mContext.tv_point_title2.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    mContext.tv_point_title3.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    pointSelect = 0;
                }
            });
            mContext.tv_point_title2.setOnClickListener(v -> {
                if (pointSelect != 1){
                    //讲解
                    mContext.expand_lv.setVisibility(View.GONE);
                    mContext.ll_point_layout.setVisibility(View.VISIBLE);
                    mContext.rv_home_discuss.setVisibility(View.GONE);

                    mContext.tv_point_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    mContext.tv_point_title2.setTextColor(mContext.getResources().getColor(R.color.color_189));
                    mContext.tv_point_title3.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    pointSelect = 1;
                }
            });
            mContext.tv_point_title3.setOnClickListener(v -> {
                if (pointSelect != 2){
                    //评论
                    mContext.expand_lv.setVisibility(View.GONE);
                    mContext.ll_point_layout.setVisibility(View.GONE);
                    mContext.rv_home_discuss.setVisibility(View.VISIBLE);

                    mContext.tv_point_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    mContext.tv_point_title2.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    mContext.tv_point_title3.setTextColor(mContext.getResources().getColor(R.color.color_189));
                    pointSelect = 2;
                }
            });
            // A group with children toggles its expansion. A group with an empty child list
            // instead fetches its children through videoThree, which expands the group on success.
            // Returning true consumes the click, so the list does not also apply its own default
            // expand or collapse.
            mContext.expand_lv.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                if (beanList.get(groupPosition).getChildList().size() > 0) {
                    if (mContext.expand_lv.isGroupExpanded(groupPosition)) {
                        mContext.expand_lv.collapseGroup(groupPosition);
                    } else {
                        mContext.expand_lv.expandGroup(groupPosition);
                    }
                } else {
                    videoThree(groupPosition);
                }
                return true;
            });

            // In mode 2, the vipType of the group now playing (currentParentIndex, not the tapped
            // group) decides access. When it is none of "0", "3", "4", "5", "6" or "7", only child
            // 0 of group 0 can be opened; any other tap shows a toast and is consumed.
            mContext.expand_lv.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                if (play_type == 2) {
                    if (!TextUtils.equals("0",beanList.get(currentParentIndex).getVipType()) &&
                            !TextUtils.equals("3", beanList.get(currentParentIndex).getVipType()) &&
                            !TextUtils.equals("4", beanList.get(currentParentIndex).getVipType()) &&
                            !TextUtils.equals("5", beanList.get(currentParentIndex).getVipType()) &&
                            !TextUtils.equals("6", beanList.get(currentParentIndex).getVipType()) &&
                            !TextUtils.equals("7", beanList.get(currentParentIndex).getVipType())) {
                        //未购买
                        if (childPosition != 0 || groupPosition != 0) {
                            ToastUtil.toastCenter(mContext,"该视频购买过后，才能观看");
                            return true;
                        }
                    }
                }
                // Tapping the child that is already playing only shows a toast, so the current
                // playback is not restarted.
                if (currentParentIndex == groupPosition && currentChildIndex == childPosition) {
                    ToastUtil.toastCenter(mContext,"正在播放该视频!");
                }else {
                    // Mode 2 closes the previous video's segment before switching. It starts at
                    // currentVideoPlayTime, or at the activity's start time on the first switch,
                    // and ends now, with duration and position read from the player while it still
                    // holds the old video. For example, a start T0 and a switch at T1 send the
                    // segment T0–T1, and the next segment starts at T1.
                    if (play_type == 2) {
                        //打点
                        //上一个视频，播放的结束时间等于当前切换视频的开始时间
                        if (TextUtils.isEmpty(currentVideoPlayTime)){
                            currentVideoPlayTime = mContext.getStartTime();
                        }
                        String endTime = Utils.getSystem();
                        // The record is sent only when the old video has a VideoID and its group
                        // has a nonzero class id. currentVideoPlayTime still moves to endTime when
                        // the send is skipped.
                        if (!TextUtils.isEmpty(bean.getVideoID()) && beanList.get(currentParentIndex).getVideoClassID() != 0) {
                            addBuriedPoint(bean.getVideoID(), currentVideoPlayTime, endTime, "" + getPlayView().getDuration(), "" + getPlayView().getCurrentPosition(), "" + beanList.get(currentParentIndex).getVideoClassID());
                        }
                        currentVideoPlayTime = endTime;
                    }
                    // The indices are updated first, because the new bean is looked up from them,
                    // and the adapter highlight is moved to match.
                    currentParentIndex = groupPosition;
                    currentChildIndex = childPosition;
                    videoExpandAdapter.setNewIndex(currentParentIndex, currentChildIndex);
                    // 点击三级目录时，视频开始播放
                    bean = beanList.get(currentParentIndex).getChildList().get(currentChildIndex);
                    // currentParentIndex has just been set from groupPosition, so the -1 test
                    // cannot fail here. video_source "2" again selects getVideoById and the
                    // summary title.
                    if (currentParentIndex != -1 && "2".equals(beanList.get(currentParentIndex).getVideo_source())){
                        getVideoById(bean);
                        setTitleAndExplain(bean,true);
                    }else {
                        seeVideo(bean);
                        setTitleAndExplain(bean,false);
                    }
                }
                return true;
            });
        }

        // Completion of playback sends a tracking record. Entering the playing state captures the
        // duration that the completion record uses.
        mContext.playView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }
            @Override
            public void onPlayStateChanged(int playState) {
                // In mode 2, completion reports the segment from currentVideoPlayTime to now. It
                // sends sumLongTime as both video time and watch time, since the whole video was
                // played.
                if (VideoView.STATE_PLAYBACK_COMPLETED == playState) {
                    Logcat.e("test","onPlayStateChanged 播放完成");
                    //打点
                    if (play_type == 2) {
                        //视频时间:毫秒
                        if (TextUtils.isEmpty(currentVideoPlayTime)){
                            currentVideoPlayTime = mContext.getStartTime();
                        }
                        if (!TextUtils.isEmpty(bean.getVideoID()) && beanList.get(currentParentIndex).getVideoClassID() != 0 && sumLongTime != 0) {
                            addBuriedPoint(bean.getVideoID(), currentVideoPlayTime, Utils.getSystem(), "" + sumLongTime, "" + sumLongTime, "" + beanList.get(currentParentIndex).getVideoClassID());
                        }
                    }else if (play_type == 0) {
                        if (sumLongTime != 0) {
                            addBuriedPoint(bean.getVideoID(), mContext.getStartTime(), Utils.getSystem(), "" + sumLongTime, "" + sumLongTime, "");
                        }
                    }
                } else if (playState == VideoView.STATE_PLAYING) {
                    Logcat.e("test", "onPlayStateChanged 播放中。。。");
                    // The duration is re-read on every transition into playing, so sumLongTime
                    // tracks the most recently started video.
                    sumLongTime = mContext.playView.getDuration();
                }
            }
        });

        // Sends 0 to remove or 1 to add the current group as a favorite. isFav flips only after
        // setGoodsFav receives "200", so a failed request leaves the icon unchanged.
        mContext.iv_fav.setOnClickListener(v -> {
            if (isFav){
                    //取消收藏
                    setGoodsFav("" + beanList.get(currentParentIndex).getVideoClassID(), "" + is_eight,0);
            }else {
                    //收藏
                    setGoodsFav("" + beanList.get(currentParentIndex).getVideoClassID(), "" + is_eight,1);
            }
        });
        // Sends the tapped comment's current isLike value. The list and its like state are not
        // changed locally after the request.
        goodsAdapter.setItemClickListener(position -> {
            int isPraise = goodsDiscussBeanList.get(position).getIsLike();
            addGoodsLike(goodsDiscussBeanList.get(position).getId(),isPraise);
        });
    }

    /**
     * 初始化播放器
     */
    public void initPlayer() {
        // Turns on caching and the default scale type, and disables controller-driven orientation
        // changes. It then attaches the prepare, complete, error, title, VOD control and gesture
        // components to the controller.
        controller = new VideoController(mContext);
        titleView = new TitleView(mContext);
        mContext.playView.setCacheEnabled(true);
        mContext.playView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        controller.setEnableOrientation(false);
        //添加预览界面
        controller.addControlComponent(new PrepareView(mContext));//在视频未播放之前显示。
        //添加视频完成界面
        controller.addControlComponent(new CompleteView(mContext));//播放结束后的界面，
        //添加错误界面
        controller.addControlComponent(new ErrorView(mContext));//播放出错界面
        //添加标题
        controller.addControlComponent(titleView);
        //添加点播控制栏
        controller.addControlComponent(new VodControlView(mContext));
        //添加滑动调整音量，亮度，进度等
        controller.addControlComponent(new GestureView(mContext));
        mContext.playView.setVideoController(controller);//为播放器设置控制器
        // The observer receives the activity's lifecycle events for the play view.
        mContext.getLifecycle().addObserver(new PlayerLifecycleObserver(mContext.playView));//使播放器可以响应LifecycleOwner事件
    }

    /**
     * 开始播放
     */
    public void startPlayer(String videoPath) {
        // Releasing first tears down any earlier stream, so one view can be reused for each newly
        // chosen video.
        mContext.playView.release();
        mContext.playView.setUrl(videoPath);//设置视频地址
        mContext.playView.start();//开始播放
    }

    /**
     * 获取三级视频列表
     * @param position
     */
    public void videoThree(int position){
        // Requests every child of the group at position in one page: pageIndex 0 with pageShow
        // 9999. A loading dialog is shown, and it is dismissed on success, on any status and on
        // failure.
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("vcID",beanList.get(position).getVideoClassID());
        map.put("pageIndex",0);
        map.put("pageShow",9999);
        AlertDialog loadDialog = SlipDialog.getInstance().loadingDialog(mContext);
        VideoService service = VideoReq.getInstance().getService(VideoService.class);
        service.videoThree(map).compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean bean) {
                if (bean.getStatus().equals("200")) {//成功
                    // The response data is serialized back to JSON and parsed as an object holding
                    // a "data" array. Elements that Gson maps to null are skipped.
                    String jsonData = Utils.ObjectToJSON(bean.getData());
                    List<VideoBean> beans = new ArrayList<>();
                    beans.clear();
                    Gson gson = Utils.initGson();
                    JsonParser jp = new JsonParser();
                    JsonObject jsonObject = jp.parse(jsonData).getAsJsonObject();
                    JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            VideoBean videoBean = gson.fromJson(jsonArray.get(i), VideoBean.class);
                            if (videoBean != null) {
                                beans.add(videoBean);
                            }
                        }
                    }
                        // An empty result shows a toast and leaves the group's children unchanged.
                        // Otherwise the group's child list is replaced in place and the group is
                        // expanded to show it.
                        if (beans.size() == 0) {
                            ToastUtil.toastCenter(mContext,"该视频内容医院尚未开通，请联系本院管理员开通！");
                        } else {
                            beanList.get(position).getChildList().clear();
                            beanList.get(position).getChildList().addAll(beans);
                            //默认展开子项
                            mContext.expand_lv.expandGroup(position);
                        }
                } else if (bean.getStatus().equals("403")) {
                    //登录失效
                    SPUtils.getInstance().clearData(mContext,"userInfo");
                    // Status 403: saved "userInfo" data is cleared, then a dialog with only an OK
                    // button opens LoginActivity in a new task that clears the existing one.
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                            v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }else {
                    Logcat.e(TAG,""+bean.getData());
                }
                loadDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG,""+e.getMessage());
                loadDialog.dismiss();
            }
        }));
    }

    /**
     * 播放三级视频
     * @param bean 三级视频对象
     */
    public void seeVideo(VideoBean bean){
        // The object name is built from hospital id, video name and format. For example, hospital
        // 12, name "intro" and format "mp4" give "tibosi/12/intro.mp4".
        String name = "tibosi/" + bean.getHospitalID() + "/" + bean.getVideoName() + "." + bean.getFormat();
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("name",name);
        VideoService service = VideoReq.getInstance().getService(VideoService.class);
        service.seeVideo(map).compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean bean) {
                // On success the data holds "name" and "url". The url is stored on the field bean,
                // the title bar shows the server's name, and playback starts.
                if (bean.getStatus().equals("200")) {//成功
                    String jsonData = Utils.ObjectToJSON(bean.getData());
                    JsonParser jp = new JsonParser();
                    JsonObject jsonObject = jp.parse(jsonData).getAsJsonObject();
                    String name = jsonObject.get("name").getAsString();
                    String url = jsonObject.get("url").getAsString();
                    // The field is named explicitly because the callback parameter called bean
                    // hides both the method parameter and the field.
                    VideoPlayPresenter.this.bean.setUrl(url);
                    titleView.setTitle(name);
                    startPlayer(url);
                } else if (bean.getStatus().equals("403")) {
                    //登录失效
                    SPUtils.getInstance().clearData(mContext,"userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                            v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }else {
                    // Any status other than 200 or 403 shows the response data in a toast and logs
                    // it.
                    ToastUtil.toastCenter(mContext,""+bean.getData());
                    Logcat.e(TAG,""+bean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG,""+e.getMessage());
            }
        }));
    }

    /**
     * 获取视频播放地址
     */
    public void getVideoById(VideoBean videoBean){
        // Requests the play addresses for the video's id with type 1. The response is expected to
        // be a JSON array of renditions.
        Logcat.e(TAG,"Video three id = " + videoBean.getId());
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("id",videoBean.getId());
        map.put("type",1);
        BookService service = BookReq.getInstance().getService(BookService.class);
        service.getVideoById(map).compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean bean) {
                if (bean.getStatus().equals("200")) {//成功
                    String jsonData = Utils.ObjectToJSON(bean.getData());
                    JsonParser jp = new JsonParser();
                    Gson gson = Utils.initGson();
                    JsonArray jsonArray = jp.parse(jsonData).getAsJsonArray();
                    // The first rendition whose definition is "LD" sets the video's url, titles
                    // the player with the summary, and starts playback. A non-empty array with no
                    // "LD" entry starts nothing and shows no toast, while an empty array shows a
                    // toast.
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            YXGSVideo data = gson.fromJson(jsonArray.get(i),YXGSVideo.class);
                            if (data != null) {
                                if ("LD".equals(data.getDefinition())) {
                                    String url = data.getPlayURL();
                                    videoBean.setUrl(url);
                                    titleView.setTitle(videoBean.getSummary());
                                    startPlayer(url);
                                    break;
                                }
                            }
                        }
                    }else {
                        ToastUtil.toastCenter(mContext,"没有获取到视频链接地址！请联系客服处理问题！");
                    }
                } else if (bean.getStatus().equals("403")) {
                    //登录失效
                    SPUtils.getInstance().clearData(mContext,"userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                            v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }else {
                    Logcat.e(TAG,"getVideoById = "+bean.getData());
                }
            }
            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG,"getVideoById = "+e.getMessage());
            }
        }));
    }

    /**
     * 添加埋点
     * @param threeId 视频id
     * @param stayStartTime 停留开始时间
     * @param stayEndTime 停留结束时间
     * @param videoTime 视频时长
     * @param watchTime 观看时长
     * @param parentId 父级ID
     */
    public void addBuriedPoint(String threeId,String stayStartTime,String stayEndTime,String videoTime,String watchTime,String parentId){
        // Wraps a single AddBuriedPointBean in a JSON array string under "arr", for example
        // "[{...}]". Any field passed in as an empty string is sent as-is.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        AddBuriedPointBean bean = new AddBuriedPointBean();
        bean.setType(videoCode);
        bean.setTypeId(threeId);
        bean.setStayStartTime(stayStartTime);
        bean.setStayEndTime(stayEndTime);
        bean.setVideoTime(videoTime);
        bean.setWatchTime(watchTime);
        bean.setParentId(parentId);
        // Only the 403 status has a visible effect. Other statuses are logged, and a network
        // failure is ignored.
        map.put("arr", "[" + Utils.ObjectToJSON(bean) + "]");
        Logcat.e("test","threeId = " + threeId + ",stayStartTime = " + stayStartTime + ",stayEndTime = " +
                stayEndTime + ",videoTime = " + videoTime + ",watchTime = " + watchTime + ",parentId = " + parentId);
        BookService service = BookReq.getInstance().getService(BookService.class);
        service.addBuriedPoint(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {//成功
                            Logcat.e("test", "addBuriedPoint = " + bean.getData());
                        } else if (bean.getStatus().equals("403")) {//登录失效
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else {
                            Logcat.e("test", "addBuriedPoint = " + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    /**
     * Gives the activity's play view to the click and tracking code, which read duration and
     * position from it.
     */
    public ExoVideoView getPlayView(){
        return mContext.playView;
    }

    /**
     * 生命周期onstop方法
     */
    public void onStop() {
        //打点
        if (play_type == 2) {
            //视频时间:毫秒
            if (TextUtils.isEmpty(currentVideoPlayTime)){
                currentVideoPlayTime = mContext.getStartTime();
            }
            // In mode 2 onStop closes the last segment, reporting the player's live duration and
            // position. It is skipped when the duration is 0, which means nothing has loaded yet.
            if (!TextUtils.isEmpty(bean.getVideoID()) && beanList.get(currentParentIndex).getVideoClassID() != 0 && getPlayView().getDuration() != 0) {
                addBuriedPoint(bean.getVideoID(),currentVideoPlayTime,Utils.getSystem(),"" + getPlayView().getDuration(),"" + getPlayView().getCurrentPosition(),"" + beanList.get(currentParentIndex).getVideoClassID());
            }
        }else if (play_type == 0) {
            // Mode 0 reports from the activity start with an empty parent id, and only when the
            // player has a nonzero duration.
            if (getPlayView().getDuration() != 0) {
                addBuriedPoint(bean.getVideoID(),mContext.getStartTime(),Utils.getSystem(),"" + getPlayView().getDuration(),"" + getPlayView().getCurrentPosition(),"");
            }
        }
        // The release comes after tracking because the records above read duration and position
        // from the player, which releasing would clear.
        if (mContext.playView != null) {
            mContext.playView.release();
        }
    }

    /**
     * 设置商品收藏
     * @param goodsID
     * @param favSite
     */
    public void setGoodsFav(String goodsID,String favSite, int isFavStatus) {
        // isFavStatus is 1 to add and 0 to remove, keyed by goodsID, the type code and favSite.
        // The favorite icon changes only in the success callback.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsID);
        map.put("code", videoCode);
        map.put("favSite", favSite);
        map.put("isFav", isFavStatus);

        UserService Service = UserReq.getInstance().getService(UserService.class);
        Service.setGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200",bean.getStatus())) {
                            // On "200", isFav and the icon are set from the requested status, and
                            // a toast confirms the add or the removal.
                            isFav = isFavStatus == 1;
                            if (isFav) {
                                ToastUtil.toastCenter(mContext,"已收藏");
                            }else {
                                ToastUtil.toastCenter(mContext,"取消收藏");
                            }
                            updateFav(isFav);
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            //登录失效
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else {
                            //商品收藏失败
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    /**
     * 商品是否收藏
     * @param goodsID
     * @param favSite
     */
    public void isGoodsFav(String goodsID,String favSite) {
        // Asks whether goodsID is a favorite for this type code and favSite. The answer is an
        // object whose integer "isFav" equals 1 when it is a favorite.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsID);
        map.put("code", videoCode);
        map.put("favSite", favSite);

        UserService Service = UserReq.getInstance().getService(UserService.class);
        Service.isGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            String jsonData = Utils.ObjectToJSON(bean.getData());
                            JsonParser jp = new JsonParser();
                            Utils.initGson();
                            JsonObject jsonObject = jp.parse(jsonData).getAsJsonObject();
                            if (jsonObject != null) {
                                int isFavs = jsonObject.get("isFav").getAsInt();
                                // isFav is set from the server's answer, so later taps on the
                                // favorite button toggle from the real state.
                                isFav = isFavs == 1;
                                updateFav(isFav);
                            }
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            //登录失效
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else {
                            //查询收藏失败
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    /**
     * Loads the selected icon when isFav is true and the normal icon otherwise.
     */
    public void updateFav(boolean isFav) {
        if (isFav){
            Glide.with(mContext).load(R.mipmap.icon_train_fav_sel).into(mContext.iv_fav);
        }else {
            Glide.with(mContext).load(R.mipmap.icon_train_fav_nor).into(mContext.iv_fav);
        }
    }

    /**
     * 获取商品评论列表
     */
    public void getGoodsDiscuss(int goodsID) {
        // Fetches comments for goodsID with the video type code, showing a loading dialog that
        // both callbacks dismiss.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsID);
        map.put("goodsCode", videoCode);
        AlertDialog loadDialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserService Service = UserReq.getInstance().getService(UserService.class);
        Service.getGoodsDiscuss(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {//成功
                            String jsonData = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser jsonParser = new JsonParser();
                            // The data must be a JSON array of comments. The shared list is
                            // cleared and refilled, so goodsAdapter and the like handler both see
                            // the new items.
                            JsonArray jsonArray = jsonParser.parse(jsonData).getAsJsonArray();
                            if (jsonArray != null) {
                                List<GoodsDiscussBean> beans = new ArrayList<>();
                                beans.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    beans.add(gson.fromJson(jsonArray.get(i), GoodsDiscussBean.class));
                                }
                                goodsDiscussBeanList.clear();
                                goodsDiscussBeanList.addAll(beans);
                                // With comments, the header reads "评论（n）", for example "评论（3）" for
                                // three. With none, the header gets setNewCount(0) instead of new
                                // text.
                                if (goodsDiscussBeanList.size() > 0) {
                                    discussNumAdapter.setNewData("评论（" + goodsDiscussBeanList.size() + "）");
                                }else {
                                    discussNumAdapter.setNewCount(0);
                                }
                                goodsAdapter.setNewData(goodsDiscussBeanList);
                            }
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            //登录失效
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        loadDialog.dismiss();
                        // A network failure is logged, the dialog is closed and the message is
                        // shown in a toast.
                        ToastUtil.toastCenter(mContext, "" + e.getMessage());
                    }
                }));
    }

    /**
     * 点赞
     * @param discussID 评论id
     * @param isLike 是否点赞
     */
    public void addGoodsLike(int discussID, int isLike){
        // Sends the comment id with the isLike value given by the caller. The result is only
        // logged, so the comment list is not refreshed afterwards.
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("discussID",discussID);
        map.put("isLike",isLike);
        UserService Service = UserReq.getInstance().getService(UserService.class);
        Service.addGoodsLike(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {//成功
                            Logcat.i(TAG,""+bean.getData());
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            //登录失效
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.i(TAG,""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG,""+e.getMessage());
                    }
                }));
    }
}
