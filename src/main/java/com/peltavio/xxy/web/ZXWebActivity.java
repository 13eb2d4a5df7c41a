/*
 * Shows one information item passed in the launching intent as a vlayout list: a header adapter
 * built from the url extra, a comment-count title and the comment rows, with buttons below to post
 * a comment, toggle the favourite and scroll to the comments. initView must run before initData,
 * because initData attaches listeners to the adapters and views that initView creates. initData
 * then sends three independent requests keyed by the item id, for the detail, the comment list and
 * the favourite state. The comment list field and isFav are shared state: request callbacks
 * rewrite them and click handlers read them. Every request treats status "200" as success and
 * "403" as an expired login.
 */
package com.peltavio.xxy.web;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.TitleClassifyAdapter;
import com.peltavio.xxy.main.home.bean.InfoListBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.adapter.KCSYJNPictureAdapter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.adapter.GoodsAdapter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.GoodsDiscussBean;
import com.peltavio.xxy.main.my.history.bean.History;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ZXWebActivity extends BaseActivity {
    public static final int RequestCode = 1111;
    /**
     * The back arrow and the hardware back key both finish with this value.
     */
    public static final int ResultCode = 1122;


    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.include_title)
    ConstraintLayout c_layout_title_background;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.tv_dialog_keyboard)
    TextView tv_dialog_keyboard;
    @BindView(R.id.tv_fav)
    TextView tv_fav;
    @BindView(R.id.tv_discount)
    TextView tv_discount;


    private String url;
    private String webTitle;
    /**
     * Defaults used when the launching intent omits the matching extras: title bar shown, status
     * bar colour R.color.color_white and the black flag set.
     */
    private boolean title_hide = false;
    private int colorStatus_bg = R.color.color_white;
    private boolean isBlack = true;

    /*适配器*/
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Sections in display order: the DelegateAdapter lays them out one after another, so the
     * header comes first, then the count title, then the comment rows.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private KCSYJNPictureAdapter infoAdapter;//顶部
    private TitleClassifyAdapter discussNumAdapter;//评论标题
    /**
     * Built on the goodsDiscussBeanList field itself, so that list object must be refilled in
     * place and never replaced by another list.
     */
    private GoodsAdapter goodsAdapter;//评论


    /**
     * The item being shown. Its id keys every request, the browse record and the favourite call,
     * and initView closes the screen when it is absent.
     */
    private InfoListBean infoListBean;//详情信息数据

    //评论数据
    private List<GoodsDiscussBean> goodsDiscussBeanList = new ArrayList<>();
    /**
     * Category code sent with the browse record, the comment list, the comment post and both
     * favourite requests.
     */
    private String GoodsCode = "information";
    //是否收藏
    private boolean isFav = false;


    @Override
    public void initView() {
        isNeedPointEvent = true;
        infoListBean = (InfoListBean) getIntent().getSerializableExtra("data");
        url = getIntent().getStringExtra("url");
        webTitle = getIntent().getStringExtra("title");
        title_hide = getIntent().getBooleanExtra("title_hide", false);
        // Each extra falls back to the field initialiser, so a missing colour keeps
        // R.color.color_white and a missing flag keeps true.
        colorStatus_bg = getIntent().getIntExtra("color_status_bg", colorStatus_bg);
        isBlack = getIntent().getBooleanExtra("color_status_black", isBlack);
        // Without the item there is no id for any request, so the screen closes and shows a toast
        // instead of building its list.
        if (null == infoListBean) {
            finish();
            ToastUtil.toastCenter(mContext, "没有获取到数据！");
            return;
        }
        // Records the visit under the category code with the id turned into a string, e.g. id 42
        // becomes "42".
        History.getInstance().addBrowseRecord(loginBean, GoodsCode, infoListBean.getId() + "");


        StatusBarUtil.setStatusBarMode(this, isBlack, colorStatus_bg);
        if (title_hide) {//标题隐藏
            c_layout_title_background.setVisibility(View.GONE);
        } else {
            c_layout_title_background.setVisibility(View.VISIBLE);
        }
        iv_back.setVisibility(View.VISIBLE);
        // A missing title extra shows an empty title rather than null.
        title.setText(webTitle == null ? "" : webTitle);

        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Cleared so that the section list holds exactly the three adapters added below.
        adapters.clear();

        //详情
        infoAdapter = new KCSYJNPictureAdapter(new LinearLayoutHelper(), url);
        //适配器评论
        discussNumAdapter = new TitleClassifyAdapter(new LinearLayoutHelper(), 1, "评论(0)", false);
        //评论列表
        goodsAdapter = new GoodsAdapter(new LinearLayoutHelper(), goodsDiscussBeanList);
        /*添加*/
        adapters.add(infoAdapter);
        adapters.add(discussNumAdapter);
        adapters.add(goodsAdapter);
        // The order of the add calls is the on-screen order. The count title starts at zero
        // comments and is rewritten by getGoodsDiscuss.
        delegateAdapter.addAdapters(adapters);

        rv_home.setAdapter(delegateAdapter);
        rv_home.setLayoutManager(layoutManager);


    }

    @Override
    public void initData() {
        iv_back.setOnClickListener(v -> {
            // The caller sees one result whichever way the screen is closed.
            setResult(ResultCode);
            finish();
        });
        //评论
        tv_dialog_keyboard.setOnClickListener(v -> {
            //弹出评论窗口
            SlipDialog.getInstance().addDiscuss(mContext, content -> {
                // Passes -1 as both the order id and the parent id. A successful post reloads the
                // list with isFristEnter false.
                setGoodsDiscuss(infoListBean.getId(), GoodsCode, -1, content, -1);
            });
        });
        //收藏或取消收藏
        tv_fav.setOnClickListener(v -> {
            // isFav holds only the last state the server confirmed, so this sends 0 when it is
            // true and 1 otherwise. The flag and the icon change only after the server replies
            // 200.
            if (isFav)
                setGoodsFav(infoListBean.getId() + "", 0);
            else
                setGoodsFav(infoListBean.getId() + "", 1);
        });
        //评论
        tv_discount.setOnClickListener(v -> {

            // The scroll target grows with the comment count and is capped at 7: with 3 comments
            // it is 3 + 2 = 5, and with 6 or more it is 7. The same rule runs after a comment is
            // posted.
            if (goodsDiscussBeanList.size() > 5)
                rv_home.smoothScrollToPosition(7);
            else
                rv_home.smoothScrollToPosition(goodsDiscussBeanList.size() + 2);
        });
        //点赞信息
        goodsAdapter.setItemClickListener(postion -> {
            //当前点赞状态
            int isLike = goodsDiscussBeanList.get(postion).getIsLike();
            // Sends the row's current isLike value together with its comment id.
            addGoodsLike(goodsDiscussBeanList.get(postion).getId(), isLike);
        });

        // The three requests are independent and may complete in any order.
        if (infoListBean != null) {
            //根据id查询信息内容
            selectInformationNewDetail(infoListBean.getId());
            //评论列表数据
            getGoodsDiscuss(infoListBean.getId(), true);
            //是否已收藏
            isGoodsFav(infoListBean.getId() + "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed here and it finishes with ResultCode; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(ResultCode);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public int getLayId() {
        return R.layout.activity_web_show_zx;
    }

    /**
     * 获取评论列表
     *
     * @param goodsId
     */
    public void getGoodsDiscuss(int goodsId, boolean isFristEnter) {
        // Every load that finds comments shows their count. Only reloads after posting a comment
        // scroll, and hide the count title when the list is empty.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsId);
        map.put("goodsCode", GoodsCode);
        // The loading dialog is dismissed in onFailure and at the end of onSuccess, whatever the
        // status.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance()
                .getService(UserService.class)
                .getGoodsDiscuss(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            // data arrives as an untyped object. It is serialised back to JSON and
                            // parsed as an array so that each element can be read as a
                            // GoodsDiscussBean.
                            String jsonData = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonArray array = parser.parse(jsonData).getAsJsonArray();
                            if (array != null) {
                                // This local list shadows the field. It collects the parsed rows
                                // first, and they are then copied into the field list.
                                List<GoodsDiscussBean> goodsDiscussBeanList = new ArrayList<>();
                                goodsDiscussBeanList.clear();
                                for (int i = 0; i < array.size(); i++) {
                                    GoodsDiscussBean _GoodsDiscussBean = gson.fromJson(array.get(i), GoodsDiscussBean.class);
                                    goodsDiscussBeanList.add(_GoodsDiscussBean);
                                }
                                // Refilled in place because goodsAdapter was built on this same
                                // list object.
                                ZXWebActivity.this.goodsDiscussBeanList.clear();//清空数据
                                ZXWebActivity.this.goodsDiscussBeanList.addAll(goodsDiscussBeanList);//赋值
                                goodsAdapter.setNewData(ZXWebActivity.this.goodsDiscussBeanList);//更新数据
                                // An empty result leaves the title unchanged here, so on first
                                // load with no comments it keeps its initial text.
                                if (ZXWebActivity.this.goodsDiscussBeanList.size() > 0)
                                    discussNumAdapter.setNewData("评论（" + ZXWebActivity.this.goodsDiscussBeanList.size() + "）");
                                //提交了评论后
                                if (!isFristEnter) {
                                    if (ZXWebActivity.this.goodsDiscussBeanList.size() > 0) {
                                        discussNumAdapter.setNewData("评论（" + ZXWebActivity.this.goodsDiscussBeanList.size() + "）");

                                        if (ZXWebActivity.this.goodsDiscussBeanList.size() > 5)
                                            rv_home.smoothScrollToPosition(7);
                                        else
                                            rv_home.smoothScrollToPosition(ZXWebActivity.this.goodsDiscussBeanList.size() + 2);
                                    } else
                                        discussNumAdapter.setNewCount(0);//为0 是暂无评论
                                }

                            }

                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            // Status 403 clears the stored "userInfo" data and shows a one-button
                            // dialog. Pressing the button opens LoginActivity in a new, cleared
                            // task, so no earlier screen stays on the back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Any other status shows data as text for the message.
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                        dialog.dismiss();
                        ToastUtil.toastCenter(mContext, e.getMessage() + "");
                    }
                }));

    }

    /**
     * 设置商品的评论
     *
     * @param goodsId    商品id
     * @param goodsCode  商品code
     * @param ordersID   订单id
     * @param content    评论内容
     * @param parentID   父评论id
     */
    public void setGoodsDiscuss(int goodsId, String goodsCode, int ordersID, String content, int parentID) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsId);
        map.put("goodsCode", goodsCode);
        map.put("ordersID", ordersID);
        map.put("iType", 1);
        map.put("content", content);
        map.put("parentID", parentID);
        UserReq.getInstance()
                .getService(UserService.class)
                .setGoodsDiscuss(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            ToastUtil.toastCenter(mContext, "评论成功！");
                            // Reloading with isFristEnter false rewrites the count title and
                            // scrolls toward the comments.
                            getGoodsDiscuss(infoListBean.getId(), false);
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                        ToastUtil.toastCenter(mContext, e.getMessage() + "");
                    }
                }));

    }

    /**
     * 增加这条评论的赞
     *
     * @param discussID
     * @param isLike    点赞状态
     */
    public void addGoodsLike(int discussID, int isLike) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("discussID", discussID);
        // The clicked row is not updated here, so it keeps its loaded isLike value until the list
        // is reloaded.
        map.put("isLike", isLike);
        UserReq.getInstance()
                .getService(UserService.class)
                .addGoodsLike(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            // Apart from the 403 logout, the outcome is only logged and the user
                            // sees no message.
                            Logcat.i(TAG, bean.getData() + "");
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.i(TAG, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));

    }

    /**
     * 收藏或取消收藏
     *
     * @param goodsId     商品id
     * @param isFav       1 收藏 0 取消收藏
     */
    public void setGoodsFav(String goodsId, int isFav) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsId);
        map.put("code", GoodsCode);
        map.put("favSite", "0");
        // This isFav parameter shadows the field; it is the requested state, 1 to add and 0 to
        // remove.
        map.put("isFav", isFav);
        UserReq.getInstance()
                .getService(UserService.class)
                .setGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            // The field is set from the requested value only once the server
                            // confirms. For example, sending 1 and receiving 200 makes it true and
                            // shows the selected icon.
                            ZXWebActivity.this.isFav = isFav == 1 ? true : false;
                            if (ZXWebActivity.this.isFav)
                                ToastUtil.toastCenter(mContext, "已收藏");
                            else
                                ToastUtil.toastCenter(mContext, "取消收藏");
                            updateFav(ZXWebActivity.this.isFav);//设置图标
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));


    }

    /**
     * 设置图标
     *
     * @param b 是否收藏
     */
    public void updateFav(boolean b) {
        // Only the top compound drawable is set; left, right and bottom are passed as null.
        if (b) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_train_fav_sel, null);
            tv_fav.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_train_fav_nor, null);
            tv_fav.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

    }

    /**
     * 是否收藏
     *
     * @param goodsId
     */
    public void isGoodsFav(String goodsId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsId);
        map.put("code", GoodsCode);
        map.put("favSite", "0");
        UserReq.getInstance()
                .getService(UserService.class)
                .isGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            String jsonData = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Utils.initGson();
                            // data must be a JSON object with an integer isFav. A value of 1 means
                            // favourited and any other number means not.
                            JsonObject object = parser.parse(jsonData).getAsJsonObject();
                            if (object != null) {
                                int isFav = object.get("isFav").getAsInt();
                                ZXWebActivity.this.isFav = isFav == 1 ? true : false;
                                updateFav(ZXWebActivity.this.isFav);
                            }

                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));

    }

    /**
     * 访问接口，根据id查询信息内容
     *
     * @param id
     */
    public void selectInformationNewDetail(int id) {
        Map paramMap = new HashMap<>();
        paramMap.put("sid", loginBean.getSid());
        paramMap.put("userID", loginBean.getUserID());
        // The id goes out as a string here, unlike the integer goodsID in the comment requests.
        paramMap.put("id", id + "");
        UserReq.getInstance()
                .getService(UserService.class)
                .selectInformationNewDetail(paramMap)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // The response is only logged, because the header content comes from the
                        // url extra and not from this call.
                        if (bean.getStatus().equals("200")) {
                            Logcat.e(TAG, "status = " + bean.getStatus());
                            //成功
                        } else if (bean.getStatus().equals("403")) {

                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "status = " + bean.getStatus());
                            //详情信息获取失败
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));

    }

}
