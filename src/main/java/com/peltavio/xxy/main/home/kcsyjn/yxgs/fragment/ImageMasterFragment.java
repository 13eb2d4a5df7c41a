/*
 * Shows a course either as one asset picture or as tabs of course parts, each with an expandable
 * list of chapters and videos, and drives video playback through the presenter. The constructor or
 * setNewData fills data, and initData builds the views. Selecting a tab calls getBookChapter to
 * load chapters into dataTwo. Choosing a video calls getVideoById, whose response passes the play
 * URL to the presenter. Two index triples are shared state: the current* fields track what is
 * shown and selected, and the play* fields track what is playing. Watch records go out through
 * addBuriedPoint when the user switches videos and when the fragment stops.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.adapter.KCSYJNPictureAdapter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterPresenter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.adapter.ImageMasterExpandAdapter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBean;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBeanOne;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBeanThree;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBeanTwo;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSVideo;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ImageMasterFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.expand_list_home)
    ExpandableListView expand_list_home;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    /**
     * Rebuilt on every initData call. It is used only in the picture mode, where it feeds rv_home.
     */
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Sub-adapters handed to delegateAdapter. initData clears the list before refilling it, so a
     * second run does not stack a second picture adapter.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private KCSYJNPictureAdapter kcsyjnPictureAdapter;
    private ImageMasterExpandAdapter expandAdapter;

    /**
     * Index into data of the tab that is shown. The chapter list and the click handlers read
     * data.get(currentPosition), so it must stay within data's bounds.
     */
    private int currentPosition;

    /**
     * One entry per tab. Tab i is built from data.get(i), so tab positions and list indexes match
     * one to one.
     */
    List<YXGSBeanOne> data = new ArrayList<>();
    /**
     * Chapters (groups) of the tab that is shown. Each chapter's getNames() holds its videos
     * (children). It is replaced whenever a chapter response arrives.
     */
    List<YXGSBeanTwo> dataTwo = new ArrayList<>();
    /**
     * Copy of the chapter list that the playing video was started from. playTwoPosition and
     * playThreePosition index into this list, not into dataTwo, so the watch record still finds
     * the right video after the user switches to another tab.
     */
    List<YXGSBeanTwo> playTwo = new ArrayList<>();

    /**
     * Tab, group and child indexes of the playing video, and the group and child selected in the
     * shown tab. -1 means none. setNewData also uses playPosition as the tab to open.
     */
    private int playPosition = -1;
    private int currentTwoPosition = -1;
    private int playTwoPosition = -1;
    private int currentThreePosition = -1;
    private int playThreePosition = -1;

    /**
     * Id of the last watched video, taken from rootBean. 0 means none, and then the first video of
     * the first chapter plays instead.
     */
    private int videoID;
    /**
     * True until the first chapter response has been handled. Only that response picks a video to
     * auto-play.
     */
    private boolean isFirst = true;
    YXGSBean rootBean;
    private String title;
    KCSYJNBean imageMasterData;
    YXGSVideo currentVideo;
    private ImageMasterPresenter mPresenter;

    /**
     * Used when the system re-creates the fragment. No tabs are shown then.
     */
    public ImageMasterFragment() {
    }

    /**
     * The list items of allData are copied into the fragment's own list, so later clears of data
     * leave the caller's list untouched. A null allData throws from addAll.
     */
    public ImageMasterFragment(String title, KCSYJNBean data, List<YXGSBeanOne> allData, ImageMasterPresenter presenter) {
        super();
        this.title = title;
        this.imageMasterData = data;
        this.data.clear();
        this.data.addAll(allData);
        this.mPresenter = presenter;
    }

    /**
     * Replaces the tab data with bean's parts and remembers its last watched video, then rebuilds
     * the views. A null bean keeps the old data and only changes the tab to open. search becomes
     * playPosition, which decides the tab selected in initData. A non-numeric video id makes
     * Integer.valueOf throw NumberFormatException.
     */
    public void setNewData(YXGSBean bean, int search) {
        if (bean != null) {
            data.clear();
            data.addAll(bean.getOneList());
            rootBean = bean;
            videoID = Integer.valueOf(bean.getVideoID());
        }
        playPosition = search;
        initData();
    }

    @Override
    public void initData() {
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.clear();

        expand_list_home.setNestedScrollingEnabled(true);
        // When the title equals this fixed details title, only one picture is shown. Its asset
        // file depends on whether the course code is "yxgs".
        if ("课程详情".equals(title)) {
            tab_layout.setVisibility(View.GONE);
            rv_home.setVisibility(View.VISIBLE);
            expand_list_home.setVisibility(View.GONE);
            String imgUrl = "file:///android_asset/";
            if ("yxgs".equals(imageMasterData.getKc_code())) {
                imgUrl = imgUrl + "icon_image_master.png";
            } else {
                imgUrl = imgUrl + "icon_image_master_high.png";
            }
            kcsyjnPictureAdapter = new KCSYJNPictureAdapter(new LinearLayoutHelper(), imgUrl);
            adapters.add(kcsyjnPictureAdapter);
            delegateAdapter.addAdapters(adapters);
            rv_home.setLayoutManager(layoutManager);
            rv_home.setAdapter(delegateAdapter);
        } else {
            // initData can run again through setNewData. Old listeners and tabs are removed first so one
            // tab selection does not trigger several chapter requests and no tab is added twice.
            tab_layout.clearOnTabSelectedListeners();
            tab_layout.removeAllTabs();
            tab_layout.setVisibility(View.VISIBLE);
            rv_home.setVisibility(View.GONE);
            expand_list_home.setVisibility(View.VISIBLE);

            // The listener is registered before the tabs are added, so a tab selected while they
            // are being added already fires a chapter request. isFirst is read at selection time,
            // and it stays true until the first response is handled.
            tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    currentPosition = tab.getPosition();
                    // The presenter gets the end time of the selected part, and an analytics event
                    // is sent for its title. Then its chapters are requested with the course code.
                    mPresenter.setDueTime(data.get(currentPosition).getEnd_time());
                    pointEventTwoMl(data.get(currentPosition).getKc_title());
                    if ("yxgs".equals(imageMasterData.getKc_code())) {
                        getBookChapter("yxgs", data.get(currentPosition), isFirst);
                    } else {
                        getBookChapter("yxggs", data.get(currentPosition), isFirst);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // The first tab is added as selected only when playPosition is 0 or below. For
            // example, with search = 2 no tab is selected while adding, and selectTab then picks
            // the third tab.
            for (int i = 0; i < data.size(); i++) {
                tab_layout.addTab(tab_layout.newTab().setText(data.get(i).getKc_title()), i == 0 && playPosition <= 0);
            }
            tab_layout.selectTab(tab_layout.getTabAt(playPosition));
            // The expand adapter starts with the part at currentPosition and the shared dataTwo
            // list. getBookChapter later gives it new data through setNewData.
            if (data.size() > 0) {
                expandAdapter = new ImageMasterExpandAdapter(mContext, data.get(currentPosition), dataTwo);
            } else {
                expandAdapter = new ImageMasterExpandAdapter(mContext, null, dataTwo);
            }
            expand_list_home.setAdapter(expandAdapter);
        }
    }

    /**
     * Sends one analytics event whose fixed codes depend on the course code and the exact tab
     * title. A title that matches none of the five branches of its course sends nothing.
     */
    public void pointEventTwoMl(String tabTitle) {
        if ("yxgs".equals(imageMasterData.getKc_code())) {
            if ("神经外科_高手".equals(tabTitle)) {
                PointEventUtils.pointEvent(loginBean, "92", "kcsyjn", "new_kcsyjn_xxgs_kcml_sjwkgs",
                        Utils.getSystem(), Utils.getSystem(), "index", "影像高手-课程目录-神经外科高手");
            } else if ("神经内科_高手".equals(tabTitle)) {
                PointEventUtils.pointEvent(loginBean, "93", "kcsyjn", "new_kcsyjn_xxgs_kcml_sjnkgs",
                        Utils.getSystem(), Utils.getSystem(), "index", "影像高手-课程目录-神经内科高手");
            } else if ("妇科_高手".equals(tabTitle)) {
                PointEventUtils.pointEvent(loginBean, "94", "kcsyjn", "new_kcsyjn_xxgs_kcml_fkgs",
                        Utils.getSystem(), Utils.getSystem(), "index", "影像高手-课程目录-妇科高手");
            } else if ("产科_高手".equals(tabTitle)) {
                PointEventUtils.pointEvent(loginBean, "95", "kcsyjn", "new_kcsyjn_xxgs_kcml_ckgs",
                        Utils.getSystem(), Utils.getSystem(), "index", "影像高手-课程目录-产科高手");
            } else if ("呼吸科_高手".equals(tabTitle)) {
                PointEventUtils.pointEvent(loginBean, "96", "kcsyjn", "new_kcsyjn_xxgs_kcml_hxkgs",
                        Utils.getSystem(), Utils.getSystem(), "index", "影像高手-课程目录-呼吸科高手");
            }
        } else {
            if ("神经外科_高高手".equals(tabTitle)) {
                PointEventUtils.pointEvent(loginBean, "105", "kcsyjn", "new_kcsyjn_xxggs_kcml_sjwkggs",
                        Utils.getSystem(), Utils.getSystem(), "index", "影像高高手-课程目录-神经外科高手");
            } else if ("神经内科_高高手".equals(tabTitle)) {
                PointEventUtils.pointEvent(loginBean, "106", "kcsyjn", "new_kcsyjn_xxggs_kcml_sjnkggs",
                        Utils.getSystem(), Utils.getSystem(), "index", "影像高高手-课程目录-神经内科高手");
            } else if ("妇科_高高手".equals(tabTitle)) {
                PointEventUtils.pointEvent(loginBean, "107", "kcsyjn", "new_kcsyjn_xxggs_kcml_fkggs",
                        Utils.getSystem(), Utils.getSystem(), "index", "影像高高手-课程目录-妇科高手");
            } else if ("产科_高高手".equals(tabTitle)) {
                PointEventUtils.pointEvent(loginBean, "108", "kcsyjn", "new_kcsyjn_xxggs_kcml_ckggs",
                        Utils.getSystem(), Utils.getSystem(), "index", "影像高高手-课程目录-产科高手");
            } else if ("呼吸科_高高手".equals(tabTitle)) {
                PointEventUtils.pointEvent(loginBean, "109", "kcsyjn", "new_kcsyjn_xxggs_kcml_hxkggs",
                        Utils.getSystem(), Utils.getSystem(), "index", "影像高高手-课程目录-呼吸科高手");
            }
        }
    }

    @Override
    protected void listener() {
        // Returning true consumes the click, so the list's own expand handling is skipped and the
        // group is toggled here instead.
        expand_list_home.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (expand_list_home.isGroupExpanded(groupPosition)) {
                expand_list_home.collapseGroup(groupPosition);
            } else {
                expand_list_home.expandGroup(groupPosition);
            }

            return true;
        });

        expand_list_home.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // Without purchase (isVip other than 1), only group 0, child 0 may be played. For
            // example, tapping group 0, child 1 opens the purchase dialog, while group 0, child 0
            // plays freely.
            if (data.get(currentPosition).getIsVip() != 1 && !(childPosition == 0 && groupPosition == 0)) {
                // The dialog's confirm action builds a payment bean from the shown part and the
                // course. It opens the payment screen with a pay_type equal to the course code.
                // Other course codes open nothing.
                SlipDialog.getInstance().customerToastDialogBuy(mContext, "您当前未购买视频\n该视频需要购买方可观看", v1 -> {
                    YXGSBeanOne bean = data.get(currentPosition);
                    Intent intent = new Intent(mContext, AliPayActivity.class);
                    PayBean payBean = new PayBean();
                    payBean.setTitle(bean.getKc_title());
                    payBean.setFm_url("https://images.example/" + imageMasterData.getKc_image_url());
                    payBean.setPrice(bean.getKc_price());
                    payBean.setsPrice(imageMasterData.getKc_sprice());
                    payBean.setDisCountPrice(bean.getKc_price());
                    payBean.setKcId(bean.getId() + "");
                    intent.putExtra("is_eight", "0");
                    intent.putExtra("data", payBean);
                    if ("yxgs".equals(imageMasterData.getKc_code())) {
                        intent.putExtra("pay_type", "yxgs");
                        mContext.nextActivity(intent, false);
                    } else if ("yxggs".equals(imageMasterData.getKc_code())) {
                        intent.putExtra("pay_type", "yxggs");
                        mContext.nextActivity(intent, false);
                    }
                });
            } else {
                // Before switching, report the watch record of the outgoing video (from playTwo, the
                // chapters it was played from). playTwo is refreshed from the shown chapters once
                // the next video starts, because it is taken from them.
                if ((playPosition != currentPosition || currentTwoPosition != groupPosition || currentThreePosition != childPosition)
                        && playPosition >= 0 && playTwoPosition >= 0 && playThreePosition >= 0) {
                    addBuriedPoint(playTwo.get(playTwoPosition).getNames().get(playThreePosition).getId() + "", mPresenter.getStartTime(),
                            Utils.getSystem(), mPresenter.getPlayVIew().getDuration() + "", mPresenter.getPlayVIew().getCurrentPosition() + "",
                            data.get(playPosition).getId() + "");
                }
                // All three branches do the same thing. They run when the tab, group or child
                // differs from what is selected. Tapping the item that is already selected
                // requests nothing.
                if (playPosition != currentPosition) {
                    currentTwoPosition = groupPosition;
                    currentThreePosition = childPosition;
                    // The chapters come from dataTwo, the tab that is shown. The play* indexes and
                    // playTwo are not changed here. getVideoById sets them only after a matching
                    // video arrives, so until then they still describe the old video.
                    YXGSBeanThree beanThree = dataTwo.get(groupPosition).getNames().get(childPosition);
                    expandAdapter.setNewIndex(groupPosition, childPosition);
                    getVideoById(beanThree.getId(), 0);
                } else if (currentTwoPosition != groupPosition) {
                    currentTwoPosition = groupPosition;
                    currentThreePosition = childPosition;
                    YXGSBeanThree beanThree = dataTwo.get(groupPosition).getNames().get(childPosition);
                    expandAdapter.setNewIndex(groupPosition, childPosition);
                    getVideoById(beanThree.getId(), 0);
                } else if (currentThreePosition != childPosition) {
                    currentTwoPosition = groupPosition;
                    currentThreePosition = childPosition;
                    YXGSBeanThree beanThree = dataTwo.get(groupPosition).getNames().get(childPosition);
                    expandAdapter.setNewIndex(groupPosition, childPosition);
                    getVideoById(beanThree.getId(), 0);
                }
            }
            return true;
        });
    }

    /**
     * Requests the chapter tree of one part with the user's session and the course code, and shows
     * a loading dialog. Every response branch and the failure handler dismiss the dialog.
     */
    public void getBookChapter(String kcCode, YXGSBeanOne bean, boolean first) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcCode", kcCode);
        map.put("type", bean.getApp_id());
        map.put("bookID", bean.getKc_book_id());

        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).getBookChapter(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean result) {
                        // The data is serialized back to JSON and read as an object whose "childs"
                        // array holds the chapters. Null elements are skipped.
                        if (result.getStatus().equals("200")) {
                            dialog.dismiss();
                            String response = Utils.ObjectToJSON(result.getData());
                            JsonParser jp = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonObject jsonObject = jp.parse(response).getAsJsonObject();
                            jsonObject.get("LastID").getAsInt();
                            JsonArray chapterArray = jsonObject.get("childs").getAsJsonArray();
                            if (chapterArray != null) {
                                List<YXGSBeanTwo> threeList = new ArrayList<>();
                                threeList.clear();
                                for (int i = 0; i < chapterArray.size(); i++) {
                                    JsonElement response2 = chapterArray.get(i);
                                    YXGSBeanTwo onlyBean = gson.fromJson(response2, YXGSBeanTwo.class);
                                    if (onlyBean != null) {
                                        threeList.add(onlyBean);
                                    }
                                }
                                // dataTwo is the same list the expand adapter holds. It is
                                // refilled in place, and then the adapter is given the new part.
                                dataTwo.clear();
                                dataTwo.addAll(threeList);
                                expandAdapter.setNewData(bean, dataTwo);
                                // Every group is collapsed so expansion states from the previous
                                // tab do not carry over. Only the playing group is expanded again
                                // below.
                                for (int i = 0; i < dataTwo.size(); i++) {
                                    expand_list_home.collapseGroup(i);
                                }
                                if (first) {
                                    // Resume path, after setNewData supplied a last watched video.
                                    // The tab marked isLast "1" becomes both shown and playing.
                                    // The video with id videoID is then searched in the chapters
                                    // just loaded. Its group and child indexes are stored, and it
                                    // plays from the stored watch time.
                                    if (videoID != 0 && rootBean != null) {
                                        for (int i = 0; i < data.size(); i++) {
                                            if (TextUtils.equals("1", data.get(i).getIsLast())) {
                                                currentPosition = i;
                                                playPosition = i;
                                                break;
                                            }
                                        }
                                        // locate the last watched video in the chapter list
                                        boolean isCheckId = false;
                                        for (int i = 0; i < dataTwo.size(); i++) {
                                            for (int j = 0; j < dataTwo.get(i).getNames().size(); j++) {
                                                if (videoID == dataTwo.get(i).getNames().get(j).getId()) {
                                                    currentTwoPosition = i;
                                                    playTwoPosition = i;
                                                    currentThreePosition = j;
                                                    playThreePosition = j;
                                                    isCheckId = true;
                                                    break;
                                                }
                                            }
                                            // The inner break leaves only the child loop, so this
                                            // flag stops the group loop once the video is found.
                                            // If it is never found, the indexes keep their earlier
                                            // values.
                                            if (isCheckId) {
                                                break;
                                            }
                                        }
                                        getVideoById(videoID, rootBean.getWatchTime());
                                        playTwo.clear();
                                        playTwo.addAll(dataTwo);
                                    } else if (data.size() > 0) {
                                        playPosition = currentPosition;
                                        if (dataTwo.size() > 0) {
                                            currentTwoPosition = 0;
                                            playTwoPosition = 0;
                                            if (dataTwo.get(0).getNames().size() > 0) {
                                                currentThreePosition = 0;
                                                playThreePosition = 0;
                                                getVideoById(dataTwo.get(playTwoPosition).getNames().get(playThreePosition).getId(), 0);
                                                playTwo.clear();
                                                playTwo.addAll(dataTwo);
                                            }
                                        }
                                    }
                                    isFirst = false;
                                }
                                // The selection is highlighted and its group expanded only when
                                // the shown tab is the playing one. For example, if the video
                                // plays in tab 1 and the user opens tab 0, setNewIndex(-1, -1)
                                // clears the highlight.
                                if (playPosition == currentPosition && currentTwoPosition != -1) {
                                    expandAdapter.setNewIndex(currentTwoPosition, currentThreePosition);
                                    expand_list_home.expandGroup(currentTwoPosition);
                                } else {
                                    expandAdapter.setNewIndex(-1, -1);
                                }
                            }
                        } else if (result.getStatus().equals("403")) {
                            dialog.dismiss();
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            dialog.dismiss();
                            Logcat.e(TAG, "getBookChapter = " + result.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        ToastUtil.toastCenter(mContext, e.getMessage() + "");
                        Logcat.e("test", "getBookChapter = " + e.getMessage());
                    }
                }));
    }

    /**
     * Restarts the last fetched video at the watch time stored in rootBean. It does nothing before
     * any video has been fetched.
     */
    public void playCurrent() {
        if (currentVideo != null) {
            mPresenter.startPlayer(currentVideo.getPlayURL(), rootBean.getWatchTime());
        }
    }

    /**
     * Fetches the playable variants of one video. The type sent depends on whether the course code
     * is "yxgs". watchTime is passed to the player as the start point. Callers pass 0 for a new
     * selection and the stored time when resuming.
     */
    public void getVideoById(int itemId, long watchTime) {
        Logcat.e(TAG, "Video three id = " + itemId);
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("id", itemId);
        if ("yxgs".equals(imageMasterData.getKc_code())) {
            map.put("type", 28);
        } else {
            map.put("type", 29);
        }

        BookReq.getInstance().getService(BookService.class).getVideoById(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String response = Utils.ObjectToJSON(bean.getData());
                            JsonParser jp = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray responseArray = jp.parse(response).getAsJsonArray();
                            if (responseArray != null) {
                                for (int i = 0; i < responseArray.size(); i++) {
                                    JsonElement response2 = responseArray.get(i);
                                    YXGSVideo currentBean = gson.fromJson(response2, YXGSVideo.class);
                                    // Only a non-null variant whose definition is "LD" is played.
                                    // The loop stops at the first one found. If none is found,
                                    // currentVideo stays as it was and nothing starts.
                                    if (currentVideo != currentBean && currentBean != null && "LD".equals(currentBean.getDefinition())) {
                                        currentVideo = currentBean;
                                        // The selected indexes become the playing ones, and
                                        // playTwo gets a snapshot of the shown chapters, so later
                                        // watch records refer to this video.
                                        if (currentPosition >= 0 && currentTwoPosition >= 0 && currentThreePosition >= 0) {
                                            playPosition = currentPosition;
                                            playTwoPosition = currentTwoPosition;
                                            playThreePosition = currentThreePosition;
                                            playTwo.clear();
                                            playTwo.addAll(dataTwo);
                                        }
                                        mPresenter.startPlayer(currentVideo.getPlayURL(), watchTime);
                                        break;
                                    }
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "getVideoById = " + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "getVideoById = " + e.getMessage());
                    }
                }));
    }

    /**
     * Posts one watch record for a video: the course code as type, the video id, stay start and
     * end times, the video length, the watched position and the part id. The record is sent as a
     * one-element JSON array string under "arr". Failures are ignored.
     */
    public void addBuriedPoint(String threeId, String stayStartTime, String stayEndTime, String videoTime, String watchTime, String parentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        AddBuriedPointBean buriedPointBean = new AddBuriedPointBean();
        buriedPointBean.setType(imageMasterData.getKc_code());
        buriedPointBean.setTypeId(threeId);
        buriedPointBean.setStayStartTime(stayStartTime);
        buriedPointBean.setStayEndTime(stayEndTime);
        buriedPointBean.setVideoTime(videoTime);
        buriedPointBean.setWatchTime(watchTime);
        buriedPointBean.setParentId(parentId);

        map.put("arr", "[" + Utils.ObjectToJSON(buriedPointBean) + "]");

        Logcat.e("test", "threeId = " + threeId + ",stayStartTime = " + stayStartTime + ",stayEndTime = " + stayEndTime
                + ",videoTime = " + videoTime + ",watchTime = " + watchTime + ",parentId = " + parentId);

        BookReq.getInstance().getService(BookService.class).addBuriedPoint(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            Logcat.e("test", "addBuriedPoint = " + bean.getData());
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e("test", "addBuriedPoint = " + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        addDestroyPoint();
    }

    /**
     * Reports the playing video only when all three play indexes are set. Before any video has
     * started, nothing is sent. It reads the id through playTwo, so the record belongs to the
     * video's own chapter list.
     */
    public void addDestroyPoint() {
        if (playPosition >= 0 && playTwoPosition >= 0 && playThreePosition >= 0) {
            addBuriedPoint(playTwo.get(playTwoPosition).getNames().get(playThreePosition).getId() + "", mPresenter.getStartTime(),
                    Utils.getSystem(), mPresenter.getPlayVIew().getDuration() + "", mPresenter.getPlayVIew().getCurrentPosition() + "",
                    data.get(playPosition).getId() + "");
        }
    }

    @Override
    public int getLayId() {
        return R.layout.fragment_zx;
    }
}
