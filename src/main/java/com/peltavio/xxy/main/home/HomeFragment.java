/*
 * Builds the app's home screen as one RecyclerView. A VirtualLayoutManager stacks twelve section
 * adapters in it, and each adapter reads a list held by the MainModel that belongs to the host
 * MainActivity's MainPresenter. initData creates the adapters. adapter() then registers them in
 * display order, and listener() wires their clicks, so both depend on initData having run first.
 * Presenter requests fill the model, and the update methods push the model's lists back into the
 * adapters. Clicks index those same lists by position and start activities with a common set of
 * tracking extras. Live rooms, agent binding and the nursing-skill video list are requested
 * directly here, and scan results arrive through onActivityResult.
 */
package com.peltavio.xxy.main.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.MainModel;
import com.peltavio.xxy.main.MainPresenter;
import com.peltavio.xxy.main.home.adapters.BannerAdapter;
import com.peltavio.xxy.main.home.adapters.ExamTitleAdapter;
import com.peltavio.xxy.main.home.adapters.HorizontalTitleRecyclerAdapter;
import com.peltavio.xxy.main.home.adapters.KCSYJNRecyclerAdapter;
import com.peltavio.xxy.main.home.adapters.MedicalHomeAdapter;
import com.peltavio.xxy.main.home.adapters.PointBannerAdapter;
import com.peltavio.xxy.main.home.adapters.QuickLearnXxyAdapter;
import com.peltavio.xxy.main.home.adapters.QuickLiveVideoAdapter;
import com.peltavio.xxy.main.home.adapters.ThesisAndForeAdapter;
import com.peltavio.xxy.main.home.adapters.TitleClassifyAdapter;
import com.peltavio.xxy.main.home.adapters.TitleInfoListAdapter;
import com.peltavio.xxy.main.home.bean.BannerBean;
import com.peltavio.xxy.main.home.bean.FreeBean;
import com.peltavio.xxy.main.home.bean.InfoListBean;
import com.peltavio.xxy.main.home.bean.InfoTitleBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.bean.ThesisAndForeBean;
import com.peltavio.xxy.main.home.bean.ZXIngBean;
import com.peltavio.xxy.main.home.jxsc_video.JXSCVideoListActivity;
import com.peltavio.xxy.main.home.kcsyjn.KCSYJNActivity;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDActivity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterActivity;
import com.peltavio.xxy.main.home.ksbd.YXZYActivity;
import com.peltavio.xxy.main.home.learn_xxy.QuickKnowXxyActivity;
import com.peltavio.xxy.main.learn.eightmodule.bean.MedicalBookBean;
import com.peltavio.xxy.main.learn.eightmodule.guid.ThesisGuidActivity;
import com.peltavio.xxy.main.learn.eightmodule.jncp.SkillProductsActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.MedicalBookListActivity;
import com.peltavio.xxy.main.learn.eightmodule.promotion.PromotionForeActivity;
import com.peltavio.xxy.main.learn.eightmodule.video.VideoListActivity;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.main.learn.exam.examdetail.ExamDetailActivity;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.play_rtmp.PlayEXOActivity;
import com.peltavio.xxy.play_rtmp.bean.IndexLiveRoomBean;
import com.peltavio.xxy.utils.BadgeViewUtils;
import com.peltavio.xxy.utils.DragTouchListener;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.NetUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.videoplay.VideoPlayActivity;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.WebActivity;
import com.peltavio.xxy.web.ZXWebActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 主页填充、点击事件、Presenter使用在这里
 */
public class HomeFragment extends BaseFragment {
    /**
     * The single list that hosts every home section; ButterKnife injects it from the layout
     * returned by getLayId.
     */
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    /**
     * Tapping this opens the web home page in WebActivity; see listener().
     */
    @BindView(R.id.tv_change_old)
    TextView tv_change_old;
    /**
     * Tapping this asks the presenter for the camera. onActivityResult treats request code 1 as a
     * scan result.
     */
    @BindView(R.id.iv_two)
    ImageView iv_two;

    /**
     * 订阅功能
     */
    @BindView(R.id.ll_subscribe)
    LinearLayout ll_subscribe;
    /**
     * Container for the unread-count badge that updateSubscribe sets.
     */
    @BindView(R.id.ll_num_show)
    LinearLayout ll_num_show;

    /**
     * Taken from the host activity in initData, so this fragment must sit inside a MainActivity or
     * the cast there fails.
     */
    private MainPresenter mPresenter;
    /**
     * The presenter's model; the adapters and the click handlers read the same model lists, so a
     * clicked position always indexes the list the card was drawn from.
     */
    private MainModel model;
    /**
     * Combines the section adapters into one RecyclerView adapter. It is built on layoutManager,
     * which must also be the manager set on rv_home.
     */
    private DelegateAdapter delegateAdapter;

    private VirtualLayoutManager layoutManager;

    //adapters
    private BannerAdapter bannerAdapter;//轮播图共用
    private PointBannerAdapter medicalPointAdapter;//点状banner共用
    private QuickLearnXxyAdapter xxyAdapter;//快速了解学习云
    private ThesisAndForeAdapter thesisAndForeAdapter;//论文辅导出国提升
    private TitleClassifyAdapter kCJNTitleAdapter;//课程实用技能头部
    private KCSYJNRecyclerAdapter kcsyjnRecyclerAdapter;//课程实用技能
    private TitleClassifyAdapter medicalBookAdapter;//专业医学教材标头
    private MedicalHomeAdapter bookListAdapter;//专业医学教材
    private ExamTitleAdapter examTitleAdapter;//参加考试
    private QuickLiveVideoAdapter liveVideoAdapter;//快速直播
    /**
     * Horizontal tab strip of news categories; the selected tab index is mirrored in
     * MainPresenter.ZXIndex.
     */
    private HorizontalTitleRecyclerAdapter mTitleAdapter;
    /**
     * Article list for the selected news tab. Its item count is fixed at construction from the
     * list size at that moment.
     */
    private TitleInfoListAdapter infoListAdapter;
    /**
     * Section order on screen equals the order of this list as filled in adapter().
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    @BindView(R.id.switch_refresh)
    SwipeRefreshLayout switch_refresh;

    private int rvHome_Height;
    private int rvHome_Width;

    private int downX;
    private int downY;

    /**
     * Lets the subscribe button be dragged; a tap without dragging is reported through onClick and
     * triggers updateSubScribe.
     */
    DragTouchListener dragTouchListener;

    /**
     * Last unread count passed to updateSubscribe, stored whether or not the button is shown.
     */
    private int num = 0;

    /**
     * Creates the presenter link and every section adapter. The adapters take the model's lists at
     * this point, so later refreshes must go through the adapters' setNewData rather than through
     * new lists.
     */
    @Override
    public void initData() {
        Logcat.i(TAG, "onActivityCreated");
        // Created before listener() so the touch listener and its drag callbacks attach to an
        // existing object.
        dragTouchListener = new DragTouchListener(ll_subscribe);
        // mContext is cast to MainActivity; the presenter, and through it the model, are shared
        // with the activity rather than owned here.
        mPresenter = ((MainActivity) mContext).getPresenter();
        model = mPresenter.mModel;
        // The same manager instance goes into the DelegateAdapter and into rv_home in adapter(); a
        // different instance would lay out nothing.
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // The second constructor argument is the item count of the section (one banner row), and
        // the list is the model's banner list.
        bannerAdapter = new BannerAdapter(new LinearLayoutHelper(), 1, model.getBanner());
        //参加考试布局适配器
        examTitleAdapter = new ExamTitleAdapter(new LinearLayoutHelper(), 1,
                "参加考试", model.getExamBeanList());
        //获取参加考试列表
        mPresenter.getExamList(false, "", "");
        //快速了解学习云布局适配器
        xxyAdapter = new QuickLearnXxyAdapter(new LinearLayoutHelper());
        //快速直播布局
        liveVideoAdapter = new QuickLiveVideoAdapter(
                new LinearLayoutHelper(), model.getIndexLiveRoomBeanList());
        //论文辅导出国提升布局适配器
        thesisAndForeAdapter = new ThesisAndForeAdapter(new GridLayoutHelper(2), getTitles());
        //点状banner布局适配器
        medicalPointAdapter = new PointBannerAdapter(new LinearLayoutHelper(), 1, model.getMedicalList());
        //课程实用技能头部
        kCJNTitleAdapter = new TitleClassifyAdapter(
                new LinearLayoutHelper(), 1, "课程实用技能", true, "更多课程", true);
        //课程实用技能布局适配器
        kcsyjnRecyclerAdapter = new KCSYJNRecyclerAdapter(new LinearLayoutHelper(), 1, model.getkCSYJNBeanList());
        //专业医学教材标头
        medicalBookAdapter = new TitleClassifyAdapter(
                new LinearLayoutHelper(), 1, "专业医学丛书",
                true, "更多书籍", false,
                mContext.getResources().getDrawable(R.mipmap.icon_home_book_title_end));
        //专业医学教材布局适配器
        bookListAdapter = new MedicalHomeAdapter(new GridLayoutHelper(3), model.getMedBookList());
        //资讯
        mTitleAdapter = new HorizontalTitleRecyclerAdapter(new LinearLayoutHelper(), 1, model.getTitles(), 0);
        // The count passed is the current size of the info list, so an empty list at this point
        // gives a count of 0.
        infoListAdapter = new TitleInfoListAdapter(new LinearLayoutHelper(), model.getInfoListData().size(), model.getInfoListData());

    }

    /**
     * Registers the sections in the order they appear, top to bottom: banner, exams, live rooms,
     * quick intro, thesis/abroad cards, point menu, skills header, skills list, book header,
     * books, news tabs and news list.
     */
    @Override
    public void adapter() {
        // Clears the local list before refilling so a repeat call does not enter each adapter
        // twice in this list.
        adapters.clear();
        adapters.add(bannerAdapter);
        adapters.add(examTitleAdapter);
        adapters.add(liveVideoAdapter);
        adapters.add(xxyAdapter);
        adapters.add(thesisAndForeAdapter);
        adapters.add(medicalPointAdapter);
        adapters.add(kCJNTitleAdapter);
        adapters.add(kcsyjnRecyclerAdapter);
        adapters.add(medicalBookAdapter);
        adapters.add(bookListAdapter);
        adapters.add(mTitleAdapter);
        adapters.add(infoListAdapter);
        // The layout manager is set before the adapter; both must be the pair created in initData.
        delegateAdapter.addAdapters(adapters);
        rv_home.setLayoutManager(layoutManager);
        rv_home.setAdapter(delegateAdapter);
    }

    /**
     * Attaches every click handler. Most handlers build an Intent carrying point_id, point_type,
     * point_type_detail, sourceType ("index") and pointName alongside the screen's own extras.
     */
    @Override
    protected void listener() {
        //返回老版本
        tv_change_old.setOnClickListener(view -> {
            // "title" is put twice; putExtra replaces the earlier value, so the page opens with
            // the second title.
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("title", "");
            // The query string carries loginBean's user ID and sid, so loginBean must be set
            // before this runs.
            intent.putExtra("url", "https://learning.example/home.html?" +
                    "device=android&&from=basic" +
                    "&userID=" + loginBean.getUserID() +
                    "&sid=" + loginBean.getSid());
            intent.putExtra("title", "返回新版");
            intent.putExtra("title_hide", false);
            intent.putExtra("point_id", "70");
            intent.putExtra("point_type", "oldversion");
            intent.putExtra("point_type_detail", "new_xxy_oldversion");
            intent.putExtra("sourceType", "index");
            intent.putExtra("pointName", "返回老版本");
            mContext.nextActivity(intent, false);
        });

        // The scan result comes back in onActivityResult.
        iv_two.setOnClickListener(view -> {
            mPresenter.requestCamera();
        });

        // The spinner is stopped at once, before any request finishes, and switchRefresh then
        // fires its requests.
        switch_refresh.setOnRefreshListener(() -> {
            switch_refresh.setRefreshing(false);
            switchRefresh();
        });

        // Banner clicks check the position against the model's banner list, so a stale position
        // after a data change does nothing.
        bannerAdapter.setItemClickListener(i -> {
            if (i >= 0 && i < model.getBanner().size()) {
                String name = model.getBanner().get(i).getName();
                String tz_url = model.getBanner().get(i).getTz_url();
                int show_buy = model.getBanner().get(i).getShow_buy();
                String cover_code = model.getBanner().get(i).getCover_code();
                // A banner with cover_code "ZRDJK" fetches the live rooms and opens the first one
                // (getIndexLiveRoom(true)) instead of opening a web page.
                if (TextUtils.equals(cover_code, "ZRDJK")) {
                    getIndexLiveRoom(true);
                } else {
                    {
                        // Only a tz_url accepted by NetUtils.isUrl opens a page; any other value
                        // shows a toast.
                        if (NetUtils.isUrl(tz_url)) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("title", name);
                            intent.putExtra("url", tz_url);
                            intent.putExtra("is_banner", true);
                            // show_buy equal to 1 asks WebActivity for its bottom bar; other
                            // values leave the default.
                            if (show_buy == 1) {
                                intent.putExtra("bottom_show_type", WebActivity.SHOW_BOTTOM_CODE);
                            }
                            // cover_code is passed only when it is non-empty.
                            if (!TextUtils.isEmpty(cover_code)) {
                                intent.putExtra("cover_code", cover_code);
                            }
                            intent.putExtra("point_id", "" + model.getBanner().get(i).getId());
                            intent.putExtra("point_type", "banner");
                            intent.putExtra("point_type_detail", "new_banner");
                            intent.putExtra("sourceType", "index");
                            intent.putExtra("pointName", "" + model.getBanner().get(i).getName());
                            nextActivity(intent, false);
                        } else {
                            ToastUtil.toastCenter(mContext, "暂无链接内容！");
                        }
                    }
                }
            }
        });
        // Status 1 only shows a toast and status 2 opens the exam detail; any other status does
        // nothing.
        examTitleAdapter.setItemClickListener(i -> {
            ExamBean bean = model.getExamBeanList().get(i);
            if (bean.getStatus() == 1) {
                ToastUtil.toastCenter(mContext, "考试未开始");
            } else if (bean.getStatus() == 2) {
                Intent intent = new Intent(mContext, ExamDetailActivity.class);
                intent.putExtra("examBean", bean);
                // card_type "5" marks the detail screen as opened from the take-an-exam entry.
                intent.putExtra("card_type", "5");//5：参加考试
                intent.putExtra("point_id", "4");
                intent.putExtra("point_type", "cjks");
                intent.putExtra("point_type_detail", "new_exam_cjks");
                intent.putExtra("sourceType", "index");
                intent.putExtra("pointName", "参加考试");
                mContext.nextActivity(intent, false);
            }
        });
        // The position is ignored; the section has a single entry point.
        xxyAdapter.setItemClickListener(i -> {
            Intent intent = new Intent(mContext, QuickKnowXxyActivity.class);
            intent.putExtra("point_id", "23");
            intent.putExtra("point_type", "knowxxy");
            intent.putExtra("point_type_detail", "new_know_xxy");
            intent.putExtra("sourceType", "index");
            intent.putExtra("pointName", "快速了解学习云");
            mContext.nextActivity(intent, false);
        });
        // The section holds the two cards from getTitles, so position 0 opens thesis guidance and
        // any other position opens the promotion screen.
        thesisAndForeAdapter.setItemClickListener(i -> {
            if (i == 0) {
                Intent intent = new Intent(mContext, ThesisGuidActivity.class);
                intent.putExtra("point_id", "5");
                intent.putExtra("point_type", "lwfd");
                intent.putExtra("point_type_detail", "new_xxy_lwfd");
                intent.putExtra("sourceType", "index");
                intent.putExtra("pointName", "论文辅导");
                mContext.nextActivity(intent, false);
            } else {
                Intent intent = new Intent(mContext, PromotionForeActivity.class);
                intent.putExtra("point_id", "6");
                intent.putExtra("point_type", "cgts");
                intent.putExtra("point_type_detail", "new_xxy_cgts");
                intent.putExtra("sourceType", "index");
                intent.putExtra("pointName", "出国提升");
                mContext.nextActivity(intent, false);
            }
        });
        // Opens the player with the clicked live room bean; the point_id and pointName are taken
        // from that same room.
        liveVideoAdapter.setItemClickListener(i -> {
            Intent intent;
            intent = new Intent(mContext, PlayEXOActivity.class);
            intent.putExtra("data", model.getIndexLiveRoomBeanList().get(i));
            intent.putExtra("point_id", "" + model.getIndexLiveRoomBeanList().get(i).getId());
            intent.putExtra("point_type", "live");
            intent.putExtra("point_type_detail", "new_live");
            intent.putExtra("sourceType", "index");
            intent.putExtra("pointName", "" + model.getIndexLiveRoomBeanList().get(i).getLive_title());
            nextActivity(intent, false);
        });

        // The header's "more" click opens the full skills list regardless of position.
        kCJNTitleAdapter.setItemClickListener(i -> {
            mContext.nextActivity(KCSYJNActivity.class, false);
        });

        // Dispatches on the item's kc_code. "yxgs" and "yxggs" open ImageMasterActivity with their
        // own point_id, "kcsyjn" opens GeneralTypeActivity, "lwfdb" opens LWFDActivity, and any
        // other code asks the presenter for the skill detail.
        kcsyjnRecyclerAdapter.setItemClickListener(i -> {
            if ("yxgs".equals(model.getkCSYJNBeanList().get(i).getKc_code())
                    || "yxggs".equals(model.getkCSYJNBeanList().get(i).getKc_code())) {
                Intent intent = new Intent(mContext, ImageMasterActivity.class);
                intent.putExtra("data", model.getkCSYJNBeanList().get(i));
                // "yxgs" gets point_id "84" and the other code of this branch gets "97"; the other
                // extras are shared.
                if ("yxgs".equals(model.getkCSYJNBeanList().get(i).getKc_code())) {
                    intent.putExtra("point_id", "84");
                    intent.putExtra("point_type_detail", "new_kcsyjn_xxgs");
                    intent.putExtra("pointName", "影像高手");
                } else {
                    intent.putExtra("point_id", "97");
                    intent.putExtra("point_type_detail", "new_kcsyjn_xxggs");
                    intent.putExtra("pointName", "影像高高手");
                }
                intent.putExtra("sourceType", "index");
                intent.putExtra("point_type", "kcsyjn");
                mContext.nextActivity(intent, false);
            } else {
                if ("kcsyjn".equals(model.getkCSYJNBeanList().get(i).getKc_code())) {
                    Intent intent = new Intent(mContext, GeneralTypeActivity.class);
                    intent.putExtra("data", model.getkCSYJNBeanList().get(i));
                    // STATIC_HOME tells GeneralTypeActivity it was opened from the home screen.
                    intent.putExtra("static_type", GeneralTypeActivity.STATIC_HOME);
                    mContext.nextActivity(intent, false);
                } else if ("lwfdb".equals(model.getkCSYJNBeanList().get(i).getKc_code())) {
                    KCSYJNBean bean = model.getkCSYJNBeanList().get(i);
                    Intent intent = new Intent(mContext, LWFDActivity.class);
                    intent.putExtra("data", bean);
                    mContext.nextActivity(intent, false);
                } else {
                    // Unknown codes are not opened here; the presenter loads the detail for the
                    // whole bean.
                    mPresenter.getKCSYSkillDetail(model.getkCSYJNBeanList().get(i));
                }
            }
        });
        // Header click opens the full book list; is_eight "0" is passed as a string.
        medicalBookAdapter.setItemClickListener(i -> {
            Intent intent = new Intent(mContext, MedicalBookListActivity.class);
            intent.putExtra("is_eight", "0");
            intent.putExtra("point_id", "82");
            intent.putExtra("point_type", "book");
            intent.putExtra("point_type_detail", "new_book_gd");
            intent.putExtra("sourceType", "index");
            intent.putExtra("pointName", "首页电子书-更多");
            mContext.nextActivity(intent, false);
        });
        // A book tap passes the book id as a string and an empty second argument to the
        // presenter's detail request.
        bookListAdapter.setItemClickListener(i -> {
            MedicalBookBean bean = model.getMedBookList().get(i);
            mPresenter.getKCSYSkillDetail("" + bean.getId(), "");
        });
        // The tab strip is redrawn with the new selection before the presenter fetches that
        // category's articles.
        mTitleAdapter.setItemClickListener(i -> {
            mTitleAdapter.update(model.getTitles(), i);
            // Stored in a static field so the article click handler can later read which tab the
            // list belongs to.
            MainPresenter.ZXIndex = i;
            mPresenter.getInfoList(model.getTitles().get(i).getId());
        });
        // An article opens ZXWebActivity only when its url passes NetUtils.isUrl; otherwise a
        // toast is shown.
        infoListAdapter.setItemClickListener(i -> {
            InfoListBean bean = model.getInfoListData().get(i);
            Intent intent = new Intent(mContext, ZXWebActivity.class);
            if (NetUtils.isUrl(bean.getUrl())) {
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("url", bean.getUrl());
                intent.putExtra("data", bean);
                intent.putExtra("point_id", "" + bean.getId());
                intent.putExtra("point_type", "xwzx");
                // point_type_detail comes from the tab saved in ZXIndex, so ZXIndex must still
                // match the tab that produced this list.
                intent.putExtra("point_type_detail", model.getTitles().get(MainPresenter.ZXIndex).getPoint_type_detail());
                intent.putExtra("sourceType", "index");
                intent.putExtra("pointName", "" + bean.getTitle());
                mContext.nextActivity(intent, false);
            } else {
                ToastUtil.toastCenter(mContext, "暂无相关详情内容");
            }

        });
        //点状二级菜单首页跳转
        medicalPointAdapter.setItemClickListener((groupIndex, childIndex) -> {
            // Both indices are checked against the model before reading, so stale group or child
            // positions are ignored.
            if (model.getMedicalList().size() > groupIndex &&
                    model.getMedicalList().get(groupIndex).getItemList().size() > childIndex) {
                FreeBean.FreeItem item =
                        model.getMedicalList().get(groupIndex).getItemList().get(childIndex);
                // Items with a real URL go to WebActivity. Items without one fall through to the
                // name checks below, which open native screens.
                if (NetUtils.isUrl(item.getTz_url())) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    // Items are matched by comparing the item name with string resources, so the
                    // names in the data must equal those resource texts exactly.
                    if (mContext.getString(R.string.name_ksbd).equals(item.getName())
                            || mContext.getString(R.string.name_yxsj).equals(item.getName())
                            || mContext.getString(R.string.name_blbd).equals(item.getName())
                            || mContext.getString(R.string.name_lczs).equals(item.getName())) {
                        intent.putExtra("title_hide", true);
                        // ksbd and yxsj each get their own status-bar colour, and blbd and lczs
                        // share the third. All three keep light status-bar content
                        // (color_status_black false).
                        if (mContext.getString(R.string.name_ksbd).equals(item.getName())) {
                            intent.putExtra("color_status_bg", R.color.color_59C994);
                            intent.putExtra("color_status_black", false);
                        } else if (mContext.getString(R.string.name_yxsj).equals(item.getName())) {
                            intent.putExtra("color_status_bg", R.color.color_00A0E9);
                            intent.putExtra("color_status_black", false);
                        } else {
                            intent.putExtra("color_status_bg", R.color.color_5bb8ff);
                            intent.putExtra("color_status_black", false);
                        }
                    } else {
                        intent.putExtra("title_hide", false);
                    }
                    intent.putExtra("title", item.getName());
                    intent.putExtra("url", item.getTz_url());
                    intent.putExtra("point_id", item.getPoint_id());
                    intent.putExtra("point_type", item.getPoint_type());
                    intent.putExtra("point_type_detail", item.getPoint_type_detail());
                    intent.putExtra("sourceType", "index");
                    intent.putExtra("pointName", "" + item.getName());
                    nextActivity(intent, false);
                } else if (mContext.getString(R.string.name_lczs).equals(item.getName())) {//临床助手单独处理
                    Intent intent = new Intent(mContext, SkillProductsActivity.class);
                    intent.putExtra("point_id", item.getPoint_id());
                    intent.putExtra("point_type", item.getPoint_type());
                    intent.putExtra("point_type_detail", item.getPoint_type_detail());
                    intent.putExtra("sourceType", "index");
                    intent.putExtra("pointName", "临床助手");
                    mContext.nextActivity(intent, false);
                } else if (mContext.getString(R.string.name_yxzy).equals(item.getName())) {//医学执业单独处理
                    Intent bdIntent = new Intent(mContext, YXZYActivity.class);
                    bdIntent.putExtra("title", "医学执业");
                    bdIntent.putExtra("ksbd_type", "xxy_001");
                    bdIntent.putExtra("point_id", item.getPoint_id());
                    bdIntent.putExtra("point_type", item.getPoint_type());
                    bdIntent.putExtra("point_type_detail", item.getPoint_type_detail());
                    bdIntent.putExtra("sourceType", "index");
                    bdIntent.putExtra("pointName", "医学执业");
                    nextActivity(bdIntent, false);
                } else if (mContext.getString(R.string.name_yxxl).equals(item.getName())) {//医学学历单独处理
                    Intent bdIntent = new Intent(mContext, YXZYActivity.class);
                    bdIntent.putExtra("title", "医学学历");
                    bdIntent.putExtra("ksbd_type", "xxy_002");
                    bdIntent.putExtra("point_id", item.getPoint_id());
                    bdIntent.putExtra("point_type", item.getPoint_type());
                    bdIntent.putExtra("point_type_detail", item.getPoint_type_detail());
                    bdIntent.putExtra("sourceType", "index");
                    bdIntent.putExtra("pointName", "医学学历");
                    nextActivity(bdIntent, false);
                } else if (mContext.getString(R.string.name_ylzp).equals(item.getName())) {//医疗招聘单独处理
                    Intent bdIntent = new Intent(mContext, YXZYActivity.class);
                    bdIntent.putExtra("title", "医疗招聘");
                    bdIntent.putExtra("ksbd_type", "xxy_003");
                    bdIntent.putExtra("point_id", item.getPoint_id());
                    bdIntent.putExtra("point_type", item.getPoint_type());
                    bdIntent.putExtra("point_type_detail", item.getPoint_type_detail());
                    bdIntent.putExtra("sourceType", "index");
                    bdIntent.putExtra("pointName", "医疗招聘");
                    nextActivity(bdIntent, false);
                } else if (mContext.getString(R.string.name_yysb).equals(item.getName())) {//医用设备单独处理
                    Intent bdIntent = new Intent(mContext, YXZYActivity.class);
                    bdIntent.putExtra("title", "医用设备");
                    bdIntent.putExtra("ksbd_type", "xxy_004");
                    bdIntent.putExtra("point_id", item.getPoint_id());
                    bdIntent.putExtra("point_type", item.getPoint_type());
                    bdIntent.putExtra("point_type_detail", item.getPoint_type_detail());
                    bdIntent.putExtra("sourceType", "index");
                    bdIntent.putExtra("pointName", "医用设备");
                    nextActivity(bdIntent, false);
                } else if (mContext.getString(R.string.name_yxsp).equals(item.getName())) {
                    Intent intent = new Intent(mContext, VideoListActivity.class);
                    intent.putExtra("isKsb", "0");
                    intent.putExtra("is_eight", "0");
                    intent.putExtra("point_id", item.getPoint_id());
                    intent.putExtra("point_type", item.getPoint_type());
                    intent.putExtra("point_type_detail", item.getPoint_type_detail());
                    intent.putExtra("sourceType", "index");
                    intent.putExtra("pointName", "医学视频");
                    mContext.nextActivity(intent, false);
                } else if (mContext.getString(R.string.name_hljncz).equals(item.getName())) {
                    videoThreeEight(true);
                } else if (mContext.getString(R.string.name_kdjj).equals(item.getName())) {
                    Intent intent = new Intent(mContext, VideoListActivity.class);
                    intent.putExtra("isKsb", "1");
                    intent.putExtra("is_eight", "0");
                    intent.putExtra("point_id", item.getPoint_id());
                    intent.putExtra("point_type", item.getPoint_type());
                    intent.putExtra("point_type_detail", item.getPoint_type_detail());
                    intent.putExtra("sourceType", "index");
                    intent.putExtra("pointName", "考点精讲");
                    mContext.nextActivity(intent, false);
                } else if (mContext.getString(R.string.name_jxsc).equals(item.getName())) {
                    Intent intent = new Intent(mContext, JXSCVideoListActivity.class);
                    intent.putExtra("point_id", item.getPoint_id());
                    intent.putExtra("point_type", item.getPoint_type());
                    intent.putExtra("point_type_detail", item.getPoint_type_detail());
                    intent.putExtra("sourceType", "index");
                    intent.putExtra("pointName", "精选实操");
                    mContext.nextActivity(intent, false);
                } else {
                    ToastUtil.toastCenter(mContext, "跳转的链接不是url类型");
                }

            }
        });

        // The drag listener receives the raw touches, so clicks on the subscribe button come
        // through its onClick callback.
        ll_subscribe.setOnTouchListener(dragTouchListener);

        dragTouchListener.setOnDragListener(new DragTouchListener.OnDragListener() {
            @Override
            public void onDragging(View view) {

            }

            @Override
            public void onDragFinish(View view) {

            }

            // Only a tap that is not treated as a drag reaches here and triggers the subscription
            // update.
            @Override
            public void onClick(View view) {
                mPresenter.updateSubScribe();
            }
        });
    }

    /**
     * Runs each time the fragment starts, reloading the point menu, news tabs, skills, books, live
     * rooms and the exam reminder count; the banner and the exam list are not reloaded here.
     */
    @Override
    public void onStart() {
        super.onStart();
        //点状二级菜单
        mPresenter.getMedicalList();
        //得到头部title
        mPresenter.getTitleList();
        mPresenter.getKCSYJNList();
        mPresenter.getShowBookList();
        getIndexLiveRoom(false);
        //获取考试提醒数量
        mPresenter.examRemindCount();

    }

    /**
     * Triggered by pull-to-refresh. It makes the same requests as onStart plus the banner request.
     */
    public void switchRefresh() {

        //轮播图请求接口
        mPresenter.getBanner(true);
        //点状二级菜单
        mPresenter.getMedicalList();
        //得到头部title
        mPresenter.getTitleList();
        mPresenter.getKCSYJNList();
        mPresenter.getShowBookList();
        getIndexLiveRoom(false);
        //获取考试提醒数量
        mPresenter.examRemindCount();

    }


    @Override
    public int getLayId() {
        // The layout that holds rv_home, the refresh layout and the subscribe button.
        return R.layout.fragment_home2;
    }


    /**
     * 得到title
     *
     * @return
     */
    public List<ThesisAndForeBean> getTitles() {
        // Builds the two cards of the thesis/abroad section; their order gives click positions 0
        // (thesis) and 1 (abroad).
        List<ThesisAndForeBean> titles = new ArrayList<>();
        titles.clear();
        titles.add(new ThesisAndForeBean(
                R.mipmap.icon_home_thesis_bg, R.mipmap.icon_home_thesis_title, "权威 专业 资深 高效"));
        titles.add(new ThesisAndForeBean(
                R.mipmap.icon_home_fore_bg, R.mipmap.icon_home_fore_title, "前沿 国际 提升 权威"));
        return titles;
    }

    /**
     * Handles scan results under request code 1. Other request codes only show the returned
     * SCAN_RESULT text in a dialog when data is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            ToastUtil.toastCenter(mContext, "用户取消扫码");
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The scanner's text; an empty string or null skips all handling.
            String s = data.getStringExtra("SCAN_RESULT");
            Logcat.i(TAG, "text= " + s);
            if (!TextUtils.isEmpty(s)) {
                // The text is parsed as a JSON object into ZXIngBean. Text that is not a JSON
                // object throws and is handled in the catch block as a URL or plain text.
                try {
                    JsonParser parser = new JsonParser();
                    ZXIngBean bean = new Gson().fromJson(parser.parse(s).getAsJsonObject(), ZXIngBean.class);
                    Logcat.e("test", "" + bean.toString());
                    // The value field picks the action: "1" and "2" both scan an exam with the
                    // last flag true or false, "3" loads a training, "4" signs in, and "99" binds
                    // an agent.
                    if ("1".equals(bean.getValue())) {
                        mPresenter.scanExam(bean.getExamid(), "" + bean.getPaperid(), true);
                    } else if ("2".equals(bean.getValue())) {
                        mPresenter.scanExam(bean.getExamid(), "" + bean.getPaperid(), false);
                    } else if ("3".equals(bean.getValue())) {
                        Logcat.e("test", "二维码返回结果：" + bean.toString());
                        mPresenter.getTrainingDetailById(bean.getId());
                    } else if ("4".equals(bean.getValue())) {
                        // Sign-in needs the code's refresh time. Both times are parsed as
                        // "yyyy-MM-dd HH:mm:ss" milliseconds, and signing proceeds only if now is
                        // not later than that time.
                        if (!TextUtils.isEmpty(bean.getQrCodeRefreshTimeName())) {
                            long l = Utils.StringToLong(bean.getQrCodeRefreshTimeName(), "yyyy-MM-dd HH:mm:ss");
                            // For example, a code time of 10:05:00 scanned at 10:04:59 or exactly
                            // 10:05:00 signs in, while 10:05:01 shows the expired dialog.
                            if (Utils.StringToLong(Utils.getSystem(), "yyyy-MM-dd HH:mm:ss") <= l) {
                                mPresenter.userSign(bean.getId(), loginBean.getHospitalID());
                            } else {
                                SlipDialog.getInstance().exitOnlyOk(mContext
                                , "二维码已过期，请刷新后签到！", null);
                            }
                        } else {
                            SlipDialog.getInstance().exitOnlyOk(
                                    mContext, "扫码签到失败！没有获取到签到时间！", null);
                        }
                    } else if ("99".equals(bean.getValue())) {
                        // Binding is offered only when the code carries a user ID; confirming
                        // calls addOrDelAgent with isUntie "0".
                        if (!TextUtils.isEmpty(bean.getUserID())) {
                            SlipDialog.getInstance().exitOk(mContext,
                                    "您确定要和" + bean.getUserName() + "进行绑定吗？",
                                    view -> {
                                        addOrDelAgent(bean.getUserID(), "0");
                                    });
                        }
                    }
                } catch (Exception e) {
                    // Non-JSON text that is a URL opens in WebActivity. Its "code" query parameter
                    // picks the title: none gives the scan-result title, "khy_dcwj" the survey
                    // title, and any other code leaves the title unset.
                    if (NetUtils.isUrl(s)) {
                        String code = Utils.getUrlData(s, "code");
                        Intent intent = new Intent(mContext, WebActivity.class);
                        if (TextUtils.isEmpty(code)) {
                            intent.putExtra("title", "扫码结果");
                        } else {
                            if (TextUtils.equals(code, "khy_dcwj")) {
                                intent.putExtra("title", "问卷调查");
                            }
                        }
                        intent.putExtra("url", "" + s);
                        mContext.nextActivity(intent, false);
                    } else {
                        // Anything else is shown as raw text in a toast.
                        ToastUtil.toastCenter(mContext, "扫码结果：" + s);
                    }
                }
            }

        } else if (requestCode == 1) {
            // Request code 1 with a result other than OK or CANCELED still reads and shows the
            // text.
            String s = data.getStringExtra("SCAN_RESULT");
            ToastUtil.toastCenter(mContext, "扫码结果：" + s);
        } else {
            if (data != null) {
                String s = data.getStringExtra("SCAN_RESULT");
                SlipDialog.getInstance().exitOnlyOk(mContext, "" + s, null);
            }
        }

    }

    /**
     * Pushes the model's current banner list into the banner section; it does nothing before
     * initData has created the adapter.
     */
    public void updateBannerAdapter() {
        if (bannerAdapter != null) {
            bannerAdapter.setNewData(model.getBanner());
        }
    }

    /**
     * noExams is passed through to the adapter along with the model's exam list.
     */
    public void updateExamAdapter(boolean noExams) {
        if (examTitleAdapter != null) {
            examTitleAdapter.setNewData(noExams, model.getExamBeanList());
        }
    }

    /**
     * An index at or beyond the list size is ignored, so the tab strip keeps its old state.
     */
    public void updateTitleAdapter(List<InfoTitleBean> mTitleList, int i) {
        if (mTitleAdapter != null && mTitleList.size() > i) {
            mTitleAdapter.update(mTitleList, i);
        }
    }

    /**
     * Refreshes the article list from the model after a category load.
     */
    public void updateInfoListAdapter() {
        if (infoListAdapter != null) {
            infoListAdapter.setNewData(model.getInfoListData());
        }
    }

    /**
     * Unlike the methods above, this has no null check, so it must not be called before initData.
     */
    public void upDateMedicalPointAdapter() {
        medicalPointAdapter.setNewData(model.getMedicalList());
    }

    /**
     * Refreshes the skills list from the model; it also assumes initData has run.
     */
    public void updateKCSYJNAdapter() {
        kcsyjnRecyclerAdapter.setNewData(model.getkCSYJNBeanList());
    }

    /**
     * Refreshes the book grid from the model; it also assumes initData has run.
     */
    public void updateBookList() {
        bookListAdapter.setNewData(model.getMedBookList());
    }

    /**
     * 得到快速直播列表
     */
    public void getIndexLiveRoom(boolean isBanner) {
        // Fetches the live rooms and always replaces the model list and the card, which reads
        // it. With isBanner true the first room is also opened.
        Map<String, Object> map = new HashMap<>();
        // Sends loginBean's userID and sid as the request body.
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        BookReq.getInstance().getService(BookService.class).getIndexLiveRoom(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean result) {
                        // Only status "200" updates the data, and only "403" forces a new login;
                        // other statuses and failures leave the live list as it was.
                        if ("200".equals(result.getStatus())) {
                            // The data object is turned back into JSON and reparsed as an array; a
                            // non-array payload makes getAsJsonArray throw.
                            String json = Utils.ObjectToJSON(result.getData());
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            List<IndexLiveRoomBean> list = new ArrayList<>();
                            list.clear();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    list.add(
                                            gson.fromJson(
                                                    jsonArray.get(i)
                                                    , IndexLiveRoomBean.class));
                                }
                                // The model list is replaced first, and the adapter is then given
                                // the model's list so both refer to the new data.
                                model.setIndexLiveRoomBeanList(list);
                                liveVideoAdapter.setNewData(model.getIndexLiveRoomBeanList());
                                // For a banner click the first room opens. An empty list shows a
                                // toast instead, and non-banner calls only refresh the section.
                                if (isBanner) {//banner点击进入直播
                                    if (model.getIndexLiveRoomBeanList().size() > 0) {
                                        Intent intent;
                                        intent = new Intent(mContext, PlayEXOActivity.class);
                                        intent.putExtra("data", model.getIndexLiveRoomBeanList().get(0));
                                        intent.putExtra("point_id", "" + model.getIndexLiveRoomBeanList().get(0).getId());
                                        intent.putExtra("point_type", "banner");
                                        intent.putExtra("point_type_detail", "new_banner");
                                        intent.putExtra("sourceType", "index");
                                        intent.putExtra("pointName", "" + model.getIndexLiveRoomBeanList().get(0).getLive_title());
                                        nextActivity(intent, false);
                                    } else {
                                        ToastUtil.toastCenter(mContext, "没有获取到直播信息");
                                    }
                                }
                            }
                        } else if ("403".equals(result.getStatus())) {
                            // A 403 clears the stored userInfo and, after the dialog is confirmed,
                            // restarts LoginActivity in a fresh task with the old back stack
                            // cleared.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(
                                    mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                        mContext.nextActivity(LoginActivity.class,
                                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged; the user sees nothing and the current list
                        // stays.
                        Logcat.e("test", "" + e.getMessage());
                    }
                }));
    }

    /**
     * 绑定代理人
     *
     * @param agentId
     * @param isUntie
     */
    public void addOrDelAgent(String agentId, String isUntie) {
        // Binds the current user to an agent. isUntie is sent as given, and the scan flow passes
        // "0" to bind.
        Map<String, Object> childMap = new HashMap<>();
        childMap.put("userID", loginBean.getUserID());
        childMap.put("sid", loginBean.getSid());
        childMap.put("isUntie", isUntie);
        childMap.put("agentID", agentId);
        // invitationID is the current user's own ID, the same value as userID.
        childMap.put("invitationID", loginBean.getUserID());
        UserReq.getInstance().getService(UserService.class).addRelated(childMap)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Status "200" confirms with a toast, "403" forces a new login, and any
                        // other status shows the server's data as the message.
                        if ("200".equals(bean.getStatus())) {
                            Logcat.e("test", "" + bean.getData());
                            ToastUtil.toastCenter(mContext, "绑定成功");
                        } else if ("403".equals(bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(
                                    mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                        mContext.nextActivity(LoginActivity.class,
                                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        } else {
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        // Network or parse failures show a retry message in addition to the log.
                        ToastUtil.toastCenter(mContext, "绑定失败，请稍后重试");
                    }
                }));
    }

    /**
     * 三基八新-医护技能操作
     */
    public void videoThreeEight(boolean isVip) {
        // Requests one fixed video class (vcID "18872") with pageIndex 0 and pageShow 1000, so up
        // to 1000 videos come back in one page.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("vcID", "18872");
        map.put("pageIndex", 0);
        map.put("pageShow", 1000);
        // The loading dialog is dismissed in both onSuccess and onFailure, so every path that
        // returns clears it.
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).videoThreeEight(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // getStatus is dereferenced directly here, unlike the null-tolerant
                        // "200".equals checks in the other requests.
                        if (bean.getStatus().equals("200")) {
                            String s = Utils.ObjectToJSON(bean.getData());
                            List<VideoBean> videoBeanList = new ArrayList<>();
                            videoBeanList.clear();
                            Gson gson = Utils.initGson();
                            JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
                            // The videos sit in an inner "data" array inside the response's data
                            // object.
                            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    VideoBean videoBean = gson.fromJson(jsonArray.get(i), VideoBean.class);
                                    // Entries that Gson turns into null are skipped, so the list
                                    // holds only parsed videos.
                                    if (videoBean != null) {
                                        videoBeanList.add(videoBean);
                                    }
                                }
                            }
                            // Wraps the fetched videos in a parent VideoBean that stands for the
                            // whole class; the player gets it as dataList.
                            VideoBean bean1 = new VideoBean();
                            bean1.setVideoName("护理技能操作视频50项");
                            bean1.setVideoID("18872");
                            bean1.setVideoClassName("护理技能操作视频50项");
                            bean1.setVideoClassID(18872);
                            // isVip true sets vip type "0" and false sets "2"; the only caller
                            // here passes true.
                            if (isVip) {
                                bean1.setVipType("0");
                            } else {
                                bean1.setVipType("2");
                            }
                            bean1.setChildList(videoBeanList);
                            // Plays the first video (positions 0 and 0) when at least one was
                            // returned; otherwise a toast says there are no videos.
                            if (bean1.getChildList().size() > 0) {
                                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                                intent.putExtra("data", bean1.getChildList().get(0));
                                intent.putExtra("play_type", 2);
                                intent.putExtra("dataList", bean1);
                                intent.putExtra("position", 0);
                                intent.putExtra("position2", 0);
                                intent.putExtra("is_eight", 0);
                                intent.putExtra("point_id", "127");
                                intent.putExtra("point_type", "yhzs");
                                intent.putExtra("point_type_detail", "new_yhzs_hljncz");
                                intent.putExtra("sourceType", "index");
                                intent.putExtra("pointName", "护理技能操作");
                                mContext.nextActivity(intent, false);
                            } else {
                                ToastUtil.toastCenter(mContext, "暂无相关的视频！");
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(
                                    mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                        mContext.nextActivity(LoginActivity.class,
                                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        } else {
                            ToastUtil.toastCenter(mContext, "没有获取到数据");
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        alertDialog.dismiss();
                    }
                }));
    }

    /**
     * 更新订阅信息
     * show 是否显示
     * num:订阅未读数量
     */
    public void updateSubscribe(boolean show, int num) {
        // num is stored even when the button is hidden, and a hidden button has its badge reset to
        // 0.
        Logcat.i("test", "考试提醒数量：" + num);
        this.num = num;
        if (show) {
            // When shown, the button becomes visible and the badge displays num.
            ll_subscribe.setVisibility(View.VISIBLE);
            BadgeViewUtils.getInstance(mContext).setNumber(ll_num_show, num);
        } else {
            ll_subscribe.setVisibility(View.GONE);
            BadgeViewUtils.getInstance(mContext).setNumber(ll_num_show, 0);
        }
    }
}
