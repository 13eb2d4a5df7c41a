/*
 * Shows one category of the user's favorites in a RecyclerView and routes each tap to the matching
 * detail screen. onStart fetches the list for the category code in the bean passed to the
 * constructor. It refills the shared data list in place, refreshes the adapter and switches
 * between the list and the empty-state layout. The presenter holds the select mode: while it is
 * on, a tap only reports how many items are selected, and the select-all, clear and batch-delete
 * methods work on each item's select flag. While it is off, a tap builds a bean for the item's
 * type and either opens an activity at once or first calls a detail or list service and opens the
 * activity from its response. Every request handler treats status "200" as success, and treats
 * "403" by clearing stored user info and sending the user back to login.
 */
package com.peltavio.xxy.main.my.fav.fragment;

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
import com.peltavio.xxy.main.home.bean.InfoListBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.KCSYJNDetailActivity;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.Exam3GActivity;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDActivity;
import com.peltavio.xxy.main.home.kcsyjn.xjk.XJKActivity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterActivity;
import com.peltavio.xxy.main.learn.eightmodule.bean.MedicalBookBean;
import com.peltavio.xxy.main.learn.eightmodule.courseware.detail.CourseWareDetailListActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.main.my.fav.MyFavoritePresenter;
import com.peltavio.xxy.main.my.fav.adapter.MyFavListAdapter;
import com.peltavio.xxy.main.my.fav.bean.GoodsFavBean;
import com.peltavio.xxy.main.my.fav.bean.GoodsFavTypeBean;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.NetUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.videoplay.VideoPlayActivity;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.ZXWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds one favorites category; bean and mPresenter are set only by the two-argument constructor,
 * and most request and selection methods read them.
 */
public class MyFavoriteFragment extends BaseFragment {
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    /**
     * Image and text views of the empty-state layout; initData fills the image and first text
     * ahead of time and hides the second text, so the layout is ready whenever an empty fetch
     * reveals it.
     */
    @BindView(R.id.tv_bg)
    ImageView tv_bg;@BindView(R.id.tv_one)
    TextView tv_one;@BindView(R.id.tv_two)
    TextView tv_two; @BindView(R.id.tv_three)
    TextView tv_three;
    /**
     * Empty-state container, made visible in place of rv_home when a fetch returns zero items.
     */
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;

    /**
     * The layout manager and delegate adapter are rebuilt on every initData call.
     */
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Holds exactly one adapter, myFavListAdapter, after initData; it is cleared first so a
     * repeated initData does not stack a second copy.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private MyFavListAdapter myFavListAdapter;
    /**
     * Filled in place (clear then addAll), so the list object handed to MyFavListAdapter in
     * initData and returned by getListData stays the same object.
     */
    List<GoodsFavBean> data = new ArrayList<>();
    /**
     * Category whose kc_code picks which favorites are fetched and which are deleted; null when
     * the no-argument constructor was used.
     */
    GoodsFavTypeBean bean;
    /**
     * Holds the select mode read through isShow_all and receives selection counts and mode changes
     * from this fragment.
     */
    MyFavoritePresenter mPresenter;
    /**
     * Leaves bean and mPresenter null, so onStart skips the fetch and the list stays empty.
     */
    public MyFavoriteFragment() {
    }
    public MyFavoriteFragment(GoodsFavTypeBean bean, MyFavoritePresenter presenter) {
        super();
        this.bean = bean;
        this.mPresenter = presenter;
    }
    /**
     * Returns the live list, so callers see later refills and any change they make reaches the
     * adapter's data.
     */
    public List<GoodsFavBean> getListData(){
        return data;
    }

    /**
     * Needs initData to have created myFavListAdapter before this runs, since the click listener
     * is attached to it directly.
     */
    @Override
    protected void listener() {
        myFavListAdapter.setItemClickListener(position -> {
            // In select mode a tap opens nothing: the selected items are recounted through
            // getSelectData and the count goes to the presenter.
            if(mPresenter.isShow_all()){
                mPresenter.upDateSelect_num(getSelectData().size());
            }else{
                // Outside select mode the item's code picks the route: kcjn, information, video,
                // course or book; an item with any other code does nothing.
                GoodsFavBean bean = data.get(position);
                // Within kcjn, kc_code picks the target: yxgs or yxggs open ImageMasterActivity at
                // once; paper, xjk and kcjn first fetch details; kcsyjn opens GeneralTypeActivity;
                // lwfdb opens LWFDActivity; any other kc_code does nothing.
                if(TextUtils.equals("kcjn",bean.getCode())){
                    if("yxgs".equals(data.get(position).getKc_code()) || "yxggs".equals(data.get(position).getKc_code())){
                        KCSYJNBean bn = new KCSYJNBean();
                        bn.setId(bean.getId());
                        bn.setKc_code(bean.getKc_code());
                        bn.setKc_image_url(bean.getKc_image_url());
                        bn.setKc_price(bean.getKc_price());
                        bn.setKc_sprice(bean.getKc_sprice());
                        bn.setKc_title(bean.getKc_title());
                        Intent intent =  new Intent(mContext, ImageMasterActivity.class);
                        intent.putExtra("data",bn);
                        mContext.nextActivity(intent,false);
                    }else if("paper".equals(data.get(position).getKc_code())||"xjk".equals(data.get(position).getKc_code())|| "kcjn".equals(data.get(position).getKc_code())){

                        // The numeric id goes as a string; getKCSYSkillDetail decides the target
                        // screen by that id first and only then by kc_code.
                        getKCSYSkillDetail(bean.getId()+"",bean.getKc_code());
                    }else if("kcsyjn".equals(data.get(position).getKc_code())){
                        KCSYJNBean bn = new KCSYJNBean();
                        bn.setId(bean.getId());
                        bn.setKc_code(bean.getKc_code());
                        bn.setKc_image_url(bean.getKc_image_url());
                        bn.setKc_price(bean.getKc_price());
                        bn.setKc_sprice(bean.getKc_sprice());
                        bn.setKc_title(bean.getKc_title());
                        // Unlike the yxgs branch, this one also carries the bill URL and file type
                        // into the bean.
                        bn.setKc_bill_url(bean.getKc_bill_url());
                        bn.setKcFileType(bean.getKc_file_type());
                        Intent intent =  new Intent(mContext, GeneralTypeActivity.class);
                        intent.putExtra("data",bn);
                        // Tells GeneralTypeActivity which entry point opened it.
                        intent.putExtra("static_type",GeneralTypeActivity.STATIC_HOME);
                        mContext.nextActivity(intent,false);
                    }else if("lwfdb".equals(data.get(position).getKc_code())){
                        KCSYJNBean bn = new KCSYJNBean();
                        bn.setId(bean.getId());
                        bn.setKc_code(bean.getKc_code());
                        bn.setKc_image_url(bean.getKc_image_url());
                        bn.setKc_price(bean.getKc_price());
                        bn.setKc_sprice(bean.getKc_sprice());
                        bn.setKc_title(bean.getKc_title());
                        // The favorite's app_id becomes the book id passed on to LWFDActivity.
                        bn.setKc_book_id(bean.getApp_id());
                        Intent intent =  new Intent(mContext, LWFDActivity.class);
                        intent.putExtra("data",bn);
                        mContext.nextActivity(intent,false);
                    }
                }else if(TextUtils.equals("information",bean.getCode())){
                    // The favorite's goods_id becomes the article id, and title, URL and photo are
                    // copied across.
                    InfoListBean info = new InfoListBean();
                    info.setTitle(bean.getTitle());info.setId(bean.getGoods_id());
                    info.setUrl(bean.getUrl());info.setPhoto(bean.getPhoto());
                    Intent intent =  new Intent(mContext, ZXWebActivity.class);
                    // The web screen opens only for a URL that NetUtils.isUrl accepts; otherwise
                    // the user gets a toast and stays here.
                    if(NetUtils.isUrl(info.getUrl())){
                        intent.putExtra("title",info.getTitle());
                        intent.putExtra("url",info.getUrl());
                        intent.putExtra("data",info);
                        mContext.nextActivity(intent,false);
                    }else{
                        ToastUtil.toastCenter(mContext,"暂无相关详情内容");
                    }
                }else if(TextUtils.equals("video",bean.getCode())){
                    // Only class, price, VIP and source fields are copied; videoThreeEight fetches
                    // the episode list before anything plays.
                    VideoBean vBean = new VideoBean();
                    vBean.setVideoClassID(bean.getClassID());vBean.setVideoClassName(bean.getClassName());
                    vBean.setVideoImg(bean.getImg());vBean.setDisCountPrice(bean.getDisCountPrice());
                    vBean.setPrice(bean.getPrice());vBean.setOriginalPrice(bean.getOriginalPrice());
                    vBean.setVipType(bean.getVipType());
                    vBean.setVideo_source(bean.getVideo_source());
                    vBean.setVideo_book_id(bean.getVideo_book_id());
                    videoThreeEight(vBean);
                }else if(TextUtils.equals("course",bean.getCode())){
                    // goods_id is sent as the courseware class id, in string form, and
                    // kc_image_url serves as its image.
                    CourseWareBean coBean = new CourseWareBean();
                    coBean.setCourseWareClassID(bean.getGoods_id()+"");
                    coBean.setCourseWareClassName(bean.getClassName());
                    coBean.setCoursewareImg(bean.getKc_image_url());
                    coBean.setPrice(bean.getPrice());coBean.setOriginalPrice(bean.getOriginalPrice());
                    coBean.setDisCountPrice(bean.getDisCountPrice());
                    // vipType "0", "3", "4", "5", "6" or "7" marks the courseware as VIP; for
                    // example "5" gives true, while "1" or null gives false.
                    if(TextUtils.equals(bean.getVipType(),"0") ||  TextUtils.equals(bean.getVipType(),"3") ||
                            TextUtils.equals(bean.getVipType(),"4") ||TextUtils.equals(bean.getVipType(),"5") || TextUtils.equals(bean.getVipType(),"6")|| TextUtils.equals(bean.getVipType(),"7")){
                        coBean.setVip(true);
                    }else {
                        coBean.setVip(false);
                    }
                    courseWareThreeEight(coBean,coBean.isVip());

                }else if(TextUtils.equals("book",bean.getCode())){
                    //初始化一些参数
                    MedicalBookBean medicalBookBean = new MedicalBookBean();
                    // kc_price fills both kc_price and the discount price, so the VIP check in the
                    // book overload of getKCSYSkillDetail comes down to whether kc_price is
                    // non-zero.
                    medicalBookBean.setId(bean.getId());
                    medicalBookBean.setVipType(bean.getVipType());
                    medicalBookBean.setBookName(bean.getBookName());
                    medicalBookBean.setBookID(bean.getBookID()+"");
                    medicalBookBean.setBookImg(bean.getBookImg());
                    medicalBookBean.setKc_price(bean.getKc_price());
                    medicalBookBean.setDisCountPrice(bean.getKc_price());
                    medicalBookBean.setKc_sprice(bean.getKc_sprice());
                    getKCSYSkillDetail(medicalBookBean);
                }
            }
        });

    }
    /**
     * Resets the screen to the list state before any data arrives: list visible, empty state
     * hidden, and its image and text prepared for later.
     */
    @Override
    public void initData() {
        c_layout_null.setVisibility(View.GONE);
        tv_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_null_bg));
        tv_one.setText(mContext.getResources().getString(R.string.tv_collect_null));
        tv_two.setVisibility(View.GONE);
        rv_home.setVisibility(View.VISIBLE);
        layoutManager  = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.clear();

        // The adapter is built from the shared data list and the presenter's current select mode.
        // A copy the system restores has no presenter: the screen shows fresh pages instead.
        myFavListAdapter = new MyFavListAdapter(new LinearLayoutHelper(),data,mPresenter != null && mPresenter.isShow_all());
        // Registering the adapter with the delegate before setting it on rv_home means the first
        // layout pass already has the list section.
        adapters.add(myFavListAdapter);
        delegateAdapter.addAdapters(adapters);
        rv_home.setLayoutManager(layoutManager);
        rv_home.setAdapter(delegateAdapter);
    }

    /**
     * Fetching in onStart rather than once at creation reloads the list each time the fragment
     * comes back into view, for example after returning from a detail screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(bean != null){
            getGoodsFav(bean.getKc_code());
        }
    }

    /**
     * 更新适配器显示状态
     * */
    public void updateListAdapterShow(boolean is_show){
        // The null check allows calls before initData has created the adapter; in that case the
        // call does nothing.
        if(myFavListAdapter != null){
            myFavListAdapter.setNewShowAll(is_show);
        }
    }
    /**
     * 取消所有选中
     * */
    public void clearAllSelect(){
        // Clears every item's flag, then pushes the list to the adapter with the presenter's
        // current mode so the check marks redraw.
        if(data != null){
            for(int i=0;i<data.size();i++){
                data.get(i).setSelect(false);
            }
        }
        if(myFavListAdapter != null){
            myFavListAdapter.setNewData(data,mPresenter.isShow_all());
        }
    }
    /**
     * 全部选中
     * */
    public void allSelect(){
        // Sets every item's flag, then redraws through the adapter exactly as clearAllSelect does.
        if(data != null){
            for(int i=0;i<data.size();i++){
                data.get(i).setSelect(true);
            }
        }
        if(myFavListAdapter != null){
            myFavListAdapter.setNewData(data,mPresenter.isShow_all());
        }
    }
    /**
     * 获取全选删除时，list集合的种选中的数据
     * */
    public List<GoodsFavBean> getSelectData(){
        // Builds a fresh list on each call, keeping the order of data; it is empty when nothing is
        // selected.
        List<GoodsFavBean> vBeans = new ArrayList<>();
        vBeans.clear();
        if(data != null){
            for(GoodsFavBean bean1:data){
                if(bean1.isSelect()){
                    vBeans.add(bean1);
                }
            }
        }
        return vBeans;
    }
    /**
     * 查询用户收藏接口(每一个目录的)
     * @param  code 收藏目录的类型码
     */
    public void getGoodsFav(String code){
        // Sends the user id, session id, hospital id and category code; a loading dialog shows
        // until either callback dismisses it first thing.
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("hid",loginBean.getHospitalID());
        map.put("code",code);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance()
                .getService(UserService.class)
                .getGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        if(TextUtils.equals("200",bean.getStatus())){
                            // The response's data field is serialized back to JSON and parsed as
                            // an array, so each element can be mapped to GoodsFavBean with the
                            // app's Gson setup.
                            String bean_str = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonArray array = parser.parse(bean_str).getAsJsonArray();
                            if(array != null){
                                List<GoodsFavBean> beans = new ArrayList<>();
                                beans.clear();
                                for(int i=0;i<array.size();i++){
                                    GoodsFavBean obj = gson.fromJson(array.get(i),GoodsFavBean.class);
                                    // Each fetched item starts unselected, so a refetch, including
                                    // the one after a delete, drops any earlier selection.
                                    obj.setSelect(false);
                                    beans.add(obj);
                                }
                                // Replacing the contents rather than the list keeps the adapter
                                // and getListData pointing at the same object.
                                data.clear();
                                data.addAll( beans);
                                myFavListAdapter.setNewData(data,mPresenter.isShow_all());
                                // For example, two items show the list and hide the empty state,
                                // while zero items hide the list and show the empty state.
                                if(data.size()> 0){
                                    rv_home.setVisibility(View.VISIBLE);
                                    c_layout_null.setVisibility(View.GONE);
                                }else{
                                    rv_home.setVisibility(View.GONE);
                                    c_layout_null.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            // A 403 clears the stored userInfo preferences and shows a dialog
                            // whose only button opens LoginActivity with NEW_TASK and CLEAR_TASK,
                            // leaving login as the only screen in the new task.
                            if(TextUtils.equals("403",bean.getStatus())){
                                SPUtils.getInstance().clearData(mContext,"userInfo");
                                SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }else{
                                // Any other status shows the data field as text in a centered
                                // toast.
                                ToastUtil.toastCenter(mContext,bean.getData()+"");
                            }
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        ToastUtil.toastCenter(mContext,e.getMessage()+"");
                    }
                }));
    }
    /**
     * 获取选中的删除的数据id （全选删除）
     * */
    public String getSelectGoodsId(){
        // Joins the selected goods ids with commas and cuts off the last character to drop the
        // trailing comma; for example ids 12 and 34 give "12,34," and then "12,34".
        StringBuffer buffer = new StringBuffer("");
        List<GoodsFavBean> beans = getSelectData();
        for(GoodsFavBean bean:beans){
            buffer.append(bean.getGoods_id()+",");
        }
        return buffer.toString().substring(0,buffer.length()-1);
    }
    /**
     * 删除选中的收藏
     * code码参照上面方法
     * */
    public void deleteSelectFav(){
        // Sends the joined ids with the category code and favSite "0"; unlike the fetch, this
        // request shows no loading dialog.
        String ids = getSelectGoodsId();
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID() );
        map.put("sid",loginBean.getSid());
        map.put("code",bean.getKc_code());
        map.put("goodsID",ids);
        map.put("favSite","0");
        UserReq.getInstance()
                .getService(UserService.class)
                .removeBatchGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if(TextUtils.equals("200",bean.getStatus())){
                            // On success, select mode is turned off in the presenter's state, in
                            // its view update and in the adapter, and the list is then refetched,
                            // which also clears all select flags.
                            mPresenter.setShow_all(false);
                            mPresenter.upDateShow_all(false);
                            updateListAdapterShow(false);
                            // The callback parameter named bean hides the field, so the category
                            // is reached through MyFavoriteFragment.this.
                            getGoodsFav(MyFavoriteFragment.this.bean.getKc_code());
                        }else{
                            if(TextUtils.equals("403",bean.getStatus())){
                                SPUtils.getInstance().clearData(mContext,"userInfo");
                                SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }else{
                                ToastUtil.toastCenter(mContext,bean.getData()+"");
                            }
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtil.toastCenter(mContext,e.getMessage()+"");
                    }
                }));
    }
    @Override
    public int getLayId() {
        // Supplies the layout containing the RecyclerView and the empty-state views bound above.
        return R.layout.fragment_zx;
    }
    /**
     * 获取课程图文信息接口
     */
    public void getKCSYSkillDetail(String kcId,String kc_code){
        // Requests the course detail for kcId and builds a model from the response's isVip string
        // and kcxq object.
        Map<String,Object> map = new HashMap<>();
        map.put("kcId",kcId);
        map.put("userID",loginBean.getUserID() );
        map.put("sid",loginBean.getSid());
        map.put("hid",loginBean.getHospitalID());
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance()
                .getService(BookService.class)
                .kcsySkillDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean  bean) {
                        dialog.dismiss();
                        // The status is compared with equals on the returned value, unlike the
                        // TextUtils.equals checks used elsewhere in this class.
                        if(bean.getStatus().equals("200")){
                            String bean_str = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(bean_str).getAsJsonObject();
                            if(object != null){
                                MedicalBookDetailModel model = new MedicalBookDetailModel();
                                model.setIsVip(object.get("isVip").getAsString());
                                KCDetailBean kcxq = gson.fromJson(object.get("kcxq").getAsJsonObject(),KCDetailBean.class);
                                // A null kcxq leaves the model without detail data, but the screen
                                // still opens.
                                if(kcxq != null){
                                    model.setData(kcxq);
                                }
                                // kcId is tested before kc_code, so for example a paper item with
                                // id "2" opens KCSYJNDetailActivity, while a paper item with id
                                // "9" opens Exam3GActivity; an xjk or kcjn item with an id outside
                                // 1 to 4 opens nothing.
                                if(kcId.equals("4")){
                                    Intent intent =  new Intent(mContext, XJKActivity.class);
                                    intent.putExtra("data",model);
                                    mContext.nextActivity(intent,false);
                                }else if("1".equals(kcId) ||"2".equals(kcId) || "3".equals(kcId)){
                                    Intent intent =  new Intent(mContext, KCSYJNDetailActivity.class);
                                    intent.putExtra("data",model);
                                    mContext.nextActivity(intent,false);
                                } else if("paper".equals(kc_code)){
                                    Intent intent =  new Intent(mContext, Exam3GActivity.class);
                                    intent.putExtra("data",model);
                                    mContext.nextActivity(intent,false);
                                }

                            }

                        }else if(bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else{
                            ToastUtil.toastCenter(mContext,bean.getData()+"");
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        // A failure is only logged after the dialog closes, so the tap gives no
                        // visible feedback.
                        Logcat.e(TAG,e.getMessage()+"");
                        dialog.dismiss();
                    }
                }));

    }
    /**
     * 获取医学书籍详情信息
     */
    public void getKCSYSkillDetail(MedicalBookBean bean){
        // Same detail request as the other overload, but the VIP flag is worked out here from the
        // favorite's price and vipType rather than taken from the response.
        Map<String,Object> map = new HashMap<>();
        map.put("kcId",bean.getId());
        map.put("userID",loginBean.getUserID() );
        map.put("hid",loginBean.getHospitalID());
        map.put("sid",loginBean.getSid());
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance()
                .getService(BookService.class)
                .kcsySkillDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean  bean1) {
                        dialog.dismiss();
                        if(bean1.getStatus().equals("200")){
                            String bean_str = Utils.ObjectToJSON(bean1.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(bean_str).getAsJsonObject();
                            if(object != null){
                                MedicalBookDetailModel model = new MedicalBookDetailModel();
                                // A free book is always opened as VIP; for example kc_price 0
                                // gives "1", while kc_price 30 gives "1" only for vipType 0, 3, 4,
                                // 6 or 7, so vipType "5" gives "0".
                                if( bean.getKc_price()!=0
                                        && bean.getDisCountPrice()!= 0.0){
                                    if(TextUtils.equals(bean.getVipType(),"0") || TextUtils.equals(bean.getVipType(),"3") ||
                                            TextUtils.equals(bean.getVipType(),"4") || TextUtils.equals(bean.getVipType(),"6") || TextUtils.equals(bean.getVipType(),"7")){
                                        model.setIsVip("1");
                                    }else {
                                        model.setIsVip("0");
                                    }
                                }else{
                                    model.setIsVip("1");
                                }
                                // The whole kcxq object becomes the book detail, and
                                // MedicalBookDetailActivity also receives the kcId as a string and
                                // isEight "0".
                                KCDetailBean book = gson.fromJson(object.get("kcxq").getAsJsonObject(),KCDetailBean.class);
                                model.setData(book);
                                Intent intent =  new Intent(mContext, MedicalBookDetailActivity.class);
                                intent.putExtra("data",model);// 这个是医学书籍的详情信息
                                intent.putExtra("kcId",bean.getId()+"");
                                intent.putExtra("isEight","0");
                                mContext.nextActivity(intent,false);
                            }

                        }else if(bean1.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else{
                            ToastUtil.toastCenter(mContext,bean1.getData()+"");
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG,e.getMessage()+"");
                        dialog.dismiss();
                    }
                }));

    }
    /**
     * 获取视频课程列表的接口
     */
    public void videoThreeEight(VideoBean curBean){
        // Fetches the episodes of the tapped video column, then plays the first one with the full
        // column attached.
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID() );
        map.put("sid",loginBean.getSid());
        String video_source = curBean.getVideo_source();
        // Source "2" queries by video book id; any other source, null included, queries by column
        // id.
        if(TextUtils.equals("2",video_source)){
            map.put("videoBookId",curBean.getVideo_book_id());
            Logcat.i("test","videoBookId = "+curBean.getVideo_book_id());
        }else{
            map.put("vcID",curBean.getVideoClassID() );
            Logcat.i("test","vcId = "+curBean.getVideoClassID());
        }
        // Page 0 with a page size of 3000 asks for the whole list in a single response.
        map.put("pageIndex",0);
        map.put("pageShow",3000);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance()
                .getService(BookService.class)
                .videoThreeEight(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean  bean) {
                        if(bean.getStatus().equals("200")){
                            String bean_str = Utils.ObjectToJSON(bean.getData());
                            List<VideoBean> vBeans = new ArrayList<>();
                            vBeans.clear();
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            // The two sources return different shapes: source "2" returns a bare
                            // array, the others an object whose "data" field holds the array.
                            if(TextUtils.equals("2",video_source)){
                                Logcat.e("test",bean.getData()+"");
                                JsonArray array = parser.parse(bean_str).getAsJsonArray();
                                if(array != null) {
                                    for (int i = 0; i < array.size(); i++) {
                                        VideoBean model = gson.fromJson(array.get(i),VideoBean.class);
                                        if(model != null){
                                            vBeans.add(model);
                                        }
                                    }
                                }
                            }else{
                                JsonObject object = parser.parse(bean_str).getAsJsonObject();
                                JsonArray array = object.get("data").getAsJsonArray();
                                if(array != null) {
                                    for (int i = 0; i < array.size(); i++) {
                                        VideoBean model = gson.fromJson(array.get(i),VideoBean.class);
                                        if(model != null){
                                            vBeans.add(model);
                                        }
                                    }
                                }
                            }
                            // Playback starts only when at least one episode came back; an empty
                            // list closes the dialog and shows nothing.
                            if(vBeans.size()>0){
                                curBean.getChildList().clear();
                                curBean.getChildList().addAll(vBeans);
                                // curBean's child list is replaced with the fetched episodes and
                                // its first entry is played; both positions are 0 because the
                                // column stands alone here.
                                VideoBean focusBook = curBean.getChildList().get(0);
                                Intent intent =  new Intent(mContext, VideoPlayActivity.class);
                                intent.putExtra("data",focusBook);
                                intent.putExtra("play_type",2);
                                intent.putExtra("dataList",curBean);// 里面视频栏目列表集合对象
                                intent.putExtra("position",0);//父类在集合中的位置
                                intent.putExtra("position2",0);//第一个子类在集合中的位置
                                intent.putExtra("is_eight",0);
                                mContext.nextActivity(intent,false);

                            }
                        }else if(bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else{
                            ToastUtil.toastCenter(mContext,"没有获取到数据");
                        }
                        // The dialog closes at the end of onSuccess, after any navigation has been
                        // started.
                        dialog.dismiss();
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG,e.getMessage()+"");
                        dialog.dismiss();
                    }
                }));

    }
    /**
     * 获取课件列表数据
     * @param  bean 课件栏目
     * @param  isVip 表明是否是会员 true:是 false:否
     */
    public void courseWareThreeEight(CourseWareBean bean, boolean isVip){
        // Fetches the courseware items under the class id, asking for up to 1000 items on page 0,
        // and opens the list screen only when some came back.
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID() );
        map.put("sid",loginBean.getSid());
        map.put("Format",bean.getFormat());
        map.put("pageIndex","0");
        map.put("pageShow","1000");
        map.put("ccID"  ,bean.getCourseWareClassID() +"");
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance()
                .getService(BookService.class)
                .courseWareThreeEight(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bn) {
                        // The response is always read as an object whose "data" field holds the
                        // item array.
                        if(bn.getStatus().equals("200")){
                            String bean_str = Utils.ObjectToJSON(bn.getData());
                            List<CourseWareBean> vBeans = new ArrayList<>();
                            vBeans.clear();
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(bean_str).getAsJsonObject();
                            JsonArray array = object.get("data").getAsJsonArray();
                            if(array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    CourseWareBean model = gson.fromJson(array.get(i),CourseWareBean.class);
                                    if(model != null){
                                        vBeans.add(model);
                                    }
                                }
                            }
                            // The courseware's child list is replaced with the fetched items, so
                            // the list screen receives them inside the same bean.
                            bean.getChildList().clear();
                            bean.getChildList().addAll(vBeans);
                            if( bean.getChildList().size() > 0){
                                Intent intent =  new Intent(mContext, CourseWareDetailListActivity.class);
                                intent.putExtra("data",bean);// 课程
                                intent.putExtra("is_vip",isVip);
                                mContext.nextActivity(intent,false);
                            }else{
                                // An empty result shows a toast instead of opening an empty list
                                // screen.
                                ToastUtil.toastCenter(mContext,"暂无课件数据！");
                            }
                        }else if(bn.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else{
                            // Statuses other than 200 and 403 are only logged, with no toast for
                            // the user.
                            Logcat.e(TAG,bn.getData()+"");
                        }
                        dialog.dismiss();
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG,e.getMessage()+"");
                    }
                }));

    }
}
