/*
 * Shows the user's discussion items in a RecyclerView and routes taps either to a
 * discussion-submit screen or to a detail screen chosen by each item's order code. The host pushes
 * data in through setNewData, which refills the shared data list, reports counts to the presenter
 * and switches between the list and the empty-state panel. initData must run before listener and
 * setNewData, because both use the adapter it creates. Some detail codes open a screen directly,
 * while others first call getKCSYSkillDetail, videoThreeEight or courseWareThreeEight, which show
 * a loading dialog, parse the response JSON and then start an activity; a "403" status in any of
 * them clears stored user info and leads to login.
 */
package com.peltavio.xxy.main.my.discuss.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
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
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.KCSYJNDetailActivity;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.Exam3GActivity;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDActivity;
import com.peltavio.xxy.main.home.kcsyjn.xjk.XJKActivity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterActivity;
import com.peltavio.xxy.main.learn.eightmodule.courseware.detail.CourseWareDetailListActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.main.my.discuss.UnDiscussPresenter;
import com.peltavio.xxy.main.my.discuss.adapter.MyDiscussListAdapter;
import com.peltavio.xxy.main.my.discuss.bean.MyDiscussBean;
import com.peltavio.xxy.main.my.discuss.submit.SubmitDiscussActivity;
import com.peltavio.xxy.main.my.fav.bean.GoodsFavTypeBean;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.videoplay.VideoPlayActivity;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyDiscussFragment extends BaseFragment {

    /**
     * The views are filled in by MyDiscussFragment_ViewBinding: rv_home holds the list, and
     * c_layout_null is the empty-state panel that setNewData shows when the result is empty.
     */
    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;

    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.tv_bg)
    ImageView tv_bg;

    /**
     * Both the layout manager and the delegate adapter are replaced on every initData call.
     */
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private MyDiscussListAdapter myDiscussListAdapter;
    /**
     * Sub-adapters handed to delegateAdapter; initData clears it before adding the one list
     * adapter, so a repeated initData does not register old adapters with the new delegate.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    //数据
    private List<MyDiscussBean.DiscussBean> data = new ArrayList<>();

    /**
     * Last value passed to setNewData, stored even when it is null.
     */
    MyDiscussBean myDiscussBean;

    GoodsFavTypeBean bean;

    /**
     * setNewData calls this unconditionally for non-null data, so it must be supplied through the
     * two-argument constructor before data arrives.
     */
    UnDiscussPresenter mPresenter;

    /**
     * Used by the system when it recreates the fragment.
     */
    public MyDiscussFragment(){
    }

    /**
     * Neither field is set when the system recreates the fragment through the no-argument
     * constructor.
     */
    public MyDiscussFragment(GoodsFavTypeBean bean,UnDiscussPresenter mPresenter){
        this.bean=bean;
        this.mPresenter = mPresenter;
    }

    @Override
    public int getLayId() {
        // This layout must contain every id bound above, since each binding is required.
        return R.layout.fragment_zx;
    }

    /**
     * Both callbacks look up the tapped item by position in the shared data list, so the adapter's
     * positions must index that same list; myDiscussListAdapter is created in initData, which
     * therefore has to run first.
     */
    @Override
    protected void listener() {
        //去讨论
        myDiscussListAdapter.setItemClickListener(position -> {
            // The whole item goes to SubmitDiscussActivity under the "data" extra.
            MyDiscussBean.DiscussBean bean = data.get(position);
            Intent intent = new Intent(mContext,SubmitDiscussActivity.class);
            intent.putExtra("data",bean);
            mContext.nextActivity(intent, false);
        });
        //跳转详情
        myDiscussListAdapter.setItemClickListener2(position -> {
            MyDiscussBean.DiscussBean bean1 = data.get(position);
            // The order code picks the target: "yxgs" or "yxggs" opens ImageMasterActivity
            // directly, "book", "xjk", "kcjn", "lwfdb" and "paper" fetch details over the network
            // first, "kcsyjn", "video" and "course" have their own branches, and any other code
            // does nothing. In every branch parent_id becomes the id of the target bean.
            if ("yxgs".equals(bean1.getOrder_code())||"yxggs".equals(bean1.getOrder_code())){
                KCSYJNBean bean = new KCSYJNBean();
                bean.setId(bean1.getParent_id());
                bean.setKc_code(bean1.getOrder_code());
                bean.setKc_image_url(bean1.getKc_image_url());
                bean.setKc_price(bean1.getKc_price());
                bean.setKc_sprice(bean1.getKc_sprice());
                bean.setKc_title(bean1.getKc_title());
                Intent intent = new Intent(mContext, ImageMasterActivity.class);
                intent.putExtra("data", bean);
                mContext.nextActivity(intent, false);
            }else if ("book".equals(bean1.getOrder_code())
                    || "xjk".equals(bean1.getOrder_code())
                    || "kcjn".equals(bean1.getOrder_code())
                    || "lwfdb".equals(bean1.getOrder_code())
                    || "paper".equals(bean1.getOrder_code())){
               //技能
                getKCSYSkillDetail(""+bean1.getParent_id(),bean1.getOrder_code());
            }else if ("kcsyjn".equals(bean1.getOrder_code())) {
                //考试解难
                KCSYJNBean bean = new KCSYJNBean();
                // Same fields as the "yxgs" branch plus bill URL and file type, and
                // GeneralTypeActivity is told it was opened from STATIC_HOME.
                bean.setId(bean1.getParent_id());
                bean.setKc_code(bean1.getOrder_code());
                bean.setKc_image_url(bean1.getKc_image_url());
                bean.setKc_price(bean1.getKc_price());
                bean.setKc_sprice(bean1.getKc_sprice());
                bean.setKc_title(bean1.getKc_title());
                bean.setKc_bill_url(bean1.getKc_bill_url());
                bean.setKcFileType(bean1.getKcFileType());
                Intent intent = new Intent(mContext, GeneralTypeActivity.class);
                intent.putExtra("data", bean);
                intent.putExtra("static_type", GeneralTypeActivity.STATIC_HOME);
                mContext.nextActivity(intent, false);
            }else if ("video".equals(bean1.getOrder_code())){
                //医学视频
                VideoBean bean = new VideoBean();
                // Only the class id and title are set here; videoThreeEight then loads the videos
                // for this class and opens the first one.
                bean.setVideoClassID(bean1.getParent_id());
                bean.setVideoClassName(bean1.getKc_title());
                videoThreeEight(bean, true);
            }else if ("course".equals(bean1.getOrder_code())){

                // The id is turned into a string to match the ccID request parameter, and isVip
                // true is forwarded to the detail list screen.
                CourseWareBean bean = new CourseWareBean();
                bean.setCourseWareClassID(""+bean1.getParent_id());
                bean.setVip(true);
                courseWareThreeEight(bean, true);
            }
        });
    }

    @Override
    public void initData() {
        // The screen starts with the list visible and the empty panel hidden; the empty-state
        // image and texts are set now so setNewData only has to toggle visibility.
        c_layout_null.setVisibility(View.GONE);
        tv_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_null_bg));
        tv_one.setText(mContext.getResources().getString(R.string.tv_discuss_null));
        tv_two.setText(mContext.getResources().getString(R.string.tv_discuss_null_two));
        tv_two.setVisibility(View.VISIBLE);
        rv_home.setVisibility(View.VISIBLE);

        //初始化源数据
        layoutManager = new VirtualLayoutManager(mContext);
        // DelegateAdapter lays out its sub-adapters through this VirtualLayoutManager, so both
        // must be attached to rv_home together below.
        delegateAdapter = new DelegateAdapter(layoutManager);

        adapters.clear();
        // The adapter receives the same data list instance, so the in-place clear and addAll in
        // setNewData change what it shows.
        myDiscussListAdapter = new MyDiscussListAdapter(new LinearLayoutHelper(), data);
        adapters.add(myDiscussListAdapter);


        delegateAdapter.addAdapters(adapters);

        rv_home.setLayoutManager(layoutManager);
        rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A null argument is ignored apart from being stored, so the previous list and visibility
     * stay. For example, a result of 3 items shows the list, while an empty result hides it and
     * shows the empty panel.
     */
    public void setNewData(MyDiscussBean myDiscussBean){
        this.myDiscussBean=myDiscussBean;
        if (myDiscussBean!=null) {
            data.clear();
            data.addAll(this.myDiscussBean.getResult());

            // The presenter receives count and noCount before the adapter is refreshed with the
            // presenter's current selected index.
            mPresenter.upDataNumber(this.myDiscussBean.getCount(),this.myDiscussBean.getNoCount());

            //初始化源数据
             myDiscussListAdapter.setNewData(data,mPresenter.getSelectIndex());
            if (data.size()>0){
                rv_home.setVisibility(View.VISIBLE);
                c_layout_null.setVisibility(View.GONE);
            }else {
                rv_home.setVisibility(View.GONE);
                c_layout_null.setVisibility(View.VISIBLE);
            }
        }
    }

    //获取详情----我的模块
    public void getKCSYSkillDetail(String kcId, String kc_code) {
        // Requests the detail for kcId with the login ids and shows a loading dialog. On "200" it
        // builds a MedicalBookDetailModel from "isVip" and "kcxq" and picks the screen. The kcId
        // checks come before the code checks, so a "book" item with id "2" opens
        // KCSYJNDetailActivity rather than MedicalBookDetailActivity. An "xjk" or "kcjn" item
        // whose id is not 1 to 4 opens nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("kcId", kcId);
        // loginBean comes from BaseFragment and must be non-null here.
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("hid", loginBean.getHospitalID());
        // Both callbacks dismiss this dialog first, before acting on the result.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).kcsySkillDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        // The status is compared as a string, so only the exact text "200" counts
                        // as success.
                        if (bean.getStatus().equals("200")) {
                            // The data object is serialized back to JSON and parsed as a JSON
                            // object; getAsJsonObject throws if the data is not an object.
                            String s = com.peltavio.xxy.utils.Utils.ObjectToJSON(bean.getData());
                            Gson gson = com.peltavio.xxy.utils.Utils.initGson();
                            JsonObject asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                            if (asJsonObject != null) {
                                MedicalBookDetailModel model = new MedicalBookDetailModel();
                                model.setIsVip(asJsonObject.get("isVip").getAsString());
                                // "kcxq" must be present and be an object, or get returns null and
                                // the chained call throws.
                                KCDetailBean bean1 = gson.fromJson(asJsonObject.get("kcxq").getAsJsonObject(), KCDetailBean.class);
                                if (bean1 != null) {
                                    model.setData(bean1);
                                }

                                if(kcId.equals("4")){
                                    Intent intent = new Intent(mContext, XJKActivity.class);
                                    intent.putExtra("data", model);
                                    mContext.nextActivity(intent, false);
                                }else if("1".equals(kcId)||"2".equals(kcId)||"3".equals(kcId)){
                                    Intent intent = new Intent(mContext, KCSYJNDetailActivity.class);
                                    intent.putExtra("data", model);
                                    mContext.nextActivity(intent, false);
                                }else if ("paper".equals(kc_code)){
                                    Intent intent = new Intent(mContext, Exam3GActivity.class);
                                    intent.putExtra("data", model);
                                    mContext.nextActivity(intent, false);
                                }else if ("book".equals(kc_code)){
                                    Intent intent = new Intent(mContext, MedicalBookDetailActivity.class);
                                    intent.putExtra("data", model);
                                    intent.putExtra("kcId", kcId);
                                    mContext.nextActivity(intent, false);
                                }else if ("lwfdb".equals(kc_code)){
                                    // Copies the parsed detail's fields into a KCSYJNBean, the
                                    // type LWFDActivity receives under "data".
                                    KCSYJNBean bean2 = new KCSYJNBean();
                                    bean2.setId(model.getData().getId());
                                    bean2.setKc_code(model.getData().getKc_code());
                                    bean2.setKc_image_url(model.getData().getKc_image_url());
                                    bean2.setKc_price(model.getData().getKc_price());
                                    bean2.setKc_sprice(model.getData().getKc_sprice());
                                    bean2.setKc_title(model.getData().getKc_title());
                                    bean2.setKc_book_id(model.getData().getKc_book_id());

                                    Intent intent = new Intent(mContext, LWFDActivity.class);
                                    intent.putExtra("data", bean2);
                                    mContext.nextActivity(intent, false);
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            // The stored "userInfo" is cleared at once; the dialog's OK button
                            // starts LoginActivity with NEW_TASK and CLEAR_TASK, which empties the
                            // back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Any other status shows the returned data itself as the toast text.
                            ToastUtil.toastCenter(mContext, ""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A network or parsing failure only dismisses the dialog and logs the
                        // message.
                        dialog.dismiss();
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Requests up to 1000 videos, page 0, for the class id. The response shape depends on
     * video_source: "2" means the data is the array itself, anything else means an object holding
     * a "data" array. The list is attached to twoBean, and VideoPlayActivity opens at the first
     * video; an empty list only shows a toast.
     */
    public void videoThreeEight(VideoBean twoBean, boolean isVip) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // Read into a local before the request so the callback can use it after the call returns.
        String video_source = twoBean.getVideo_source();
        map.put("vcID", twoBean.getVideoClassID());
        Logcat.i("test", "vcId = " + twoBean.getVideoClassID());
        map.put("pageIndex", 0);
        map.put("pageShow", 1000);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).videoThreeEight(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String s = com.peltavio.xxy.utils.Utils.ObjectToJSON(bean.getData());
                            List<VideoBean> list = new ArrayList<>();
                            list.clear();
                            Gson gson = com.peltavio.xxy.utils.Utils.initGson();
                            JsonParser parser = new JsonParser();
                            // TextUtils.equals returns false for a null video_source, so an unset
                            // source takes the object-with-"data" branch.
                            if (TextUtils.equals("2", video_source)) {
                                Logcat.e("test", "" + bean.getData());
                                JsonArray ja = parser.parse(s).getAsJsonArray();
                                if (ja != null) {
                                    for (int i = 0; i < ja.size(); i++) {
                                        VideoBean bean1 = gson.fromJson(ja.get(i), VideoBean.class);
                                        if (bean1 != null) {
                                            list.add(bean1);
                                        }
                                    }
                                }
                            } else {
                                JsonArray ja = parser.parse(s).getAsJsonObject().get("data").getAsJsonArray();
                                if (ja != null) {
                                    for (int i = 0; i < ja.size(); i++) {
                                        VideoBean bean1 = gson.fromJson(ja.get(i), VideoBean.class);
                                        if (bean1 != null) {
                                            list.add(bean1);
                                        }
                                    }
                                }
                            }
                            // isVip true gives vip type "0", false gives "2"; the type is set
                            // before twoBean is sent to the player.
                            if (isVip) {
                                twoBean.setVipType("0");
                            } else {
                                twoBean.setVipType("2");
                            }
                            twoBean.setChildList(list);
                            if (list.isEmpty()) {
                                ToastUtil.toastCenter(mContext, "没有获取到数据");
                            } else {
                                // The first child is passed as the video to play, with twoBean as
                                // the full list and both positions set to 0.
                                VideoBean bean1 = twoBean.getChildList().get(0);
                                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                                intent.putExtra("data", bean1);
                                intent.putExtra("play_type", 2);
                                intent.putExtra("dataList", twoBean);
                                intent.putExtra("position", 0);
                                intent.putExtra("position2", 0);
                                intent.putExtra("is_eight", 0);

                                mContext.nextActivity(intent, false);
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "没有获取到数据");
                        }
                        // Here the dialog is dismissed after the result has been handled,
                        // including after an activity start or the 403 dialog.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * Requests up to 1000 courseware items, page 0, for the class id; here the paging values go as
     * strings rather than ints. On "200" the "data" array is parsed into CourseWareBeans that
     * replace the bean's child list in place, and CourseWareDetailListActivity opens with fixed
     * tracking extras. An empty result shows a toast, and other statuses are only logged.
     */
    public void courseWareThreeEight(CourseWareBean bean, boolean isVip) {
        Map map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("Format", bean.getFormat());
        map.put("pageIndex", "0");
        map.put("pageShow", "1000");
        map.put("ccID", ""+bean.getCourseWareClassID());

        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);

        BookReq.getInstance().getService(BookService.class)
                .courseWareThreeEight(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean1) {
                        if (bean1.getStatus().equals("200")) {

                            String s = com.peltavio.xxy.utils.Utils.ObjectToJSON(bean1.getData());
                            // A raw list, because the elements go into the bean's own child list.
                            List list = new ArrayList<>();
                            list.clear();
                            Gson gson = com.peltavio.xxy.utils.Utils.initGson();
                            JsonObject asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                            JsonArray ja = asJsonObject.get("data").getAsJsonArray();
                            if (ja != null) {
                                for (int i = 0; i < ja.size(); i++) {
                                    CourseWareBean bean2 = gson.fromJson(ja.get(i), CourseWareBean.class);
                                    if (bean2 != null) {
                                        list.add(bean2);
                                    }
                                }
                            }
                            // This relies on getChildList returning a non-null mutable list; the
                            // old children are dropped before the new ones are added.
                            bean.getChildList().clear();
                            bean.getChildList().addAll(list);
                            if (bean.getChildList().size() > 0) {
                                Intent intent = new Intent(mContext, CourseWareDetailListActivity.class);
                                intent.putExtra("data", bean);
                                intent.putExtra("is_vip", isVip);
                                intent.putExtra("point_id", ""+bean.getCourseWareClassID());
                                // The point_type, point_type_detail and sourceType extras are
                                // fixed strings passed unchanged to the detail screen.
                                intent.putExtra("point_type", "kslx:byfw:kj");
                                intent.putExtra("point_type_detail", "kslx:byfw:kj:kjll");
                                intent.putExtra("sourceType", "kslx");
                                intent.putExtra("pointName", ""+bean.getCourseWareClassName());
                                mContext.nextActivity(intent, false);
                            } else {
                                ToastUtil.toastCenter(mContext, "暂无课件数据！");
                            }
                        } else if (bean1.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Unlike the other two requests, a non-200, non-403 status only writes
                            // a log line and shows nothing to the user.
                            Logcat.e(TAG, "" + bean1.getData());
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The dialog is dismissed on failure too, so it never stays open after a
                        // failed request.
                        alertDialog.dismiss();
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

}
