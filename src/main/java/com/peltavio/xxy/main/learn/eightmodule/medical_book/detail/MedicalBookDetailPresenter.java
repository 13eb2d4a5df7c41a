/*
 * Runs the book detail screen. It reads the book model, course id and flag from the launching
 * Intent, fills the header views, and builds a VirtualLayoutManager list of three stacked
 * sections: description, comment-count header and comment list. Network calls through UserReq and
 * BookReq load the favourite state and comments, toggle the favourite, send comment likes, and
 * fetch the chapter list that opens the reader screen. isFav mirrors the server's favourite flag
 * and decides the next favourite request, and goodsDiscussBeanList is one list instance shared
 * with GoodsAdapter and refilled in place. setAdapter must run before setOnListener or RequestMsg,
 * because those use the adapters it creates.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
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
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.adapter.MedicalBookContentAdapter;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.read.FreeReadActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.read.FreeReadModel;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.read.bean.FreeReadBean;
import com.peltavio.xxy.main.my.history.bean.History;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.BookReq;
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

public class MedicalBookDetailPresenter extends BasePresenter {
    /**
     * The hosting activity, cast from the constructor argument; every view this presenter writes
     * to and every dialog or toast it shows goes through it.
     */
    MedicalBookDetailActivity mContext;
    /**
     * Taken from the Intent extra "data"; the constructor then stores the "kcId" extra on it, and
     * all favourite, comment and chapter requests read the id back from here.
     */
    MedicalBookDetailModel mModel;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private LinkedList<DelegateAdapter.Adapter> adapters;

    private MedicalBookContentAdapter contentAdapter;
    private TitleClassifyAdapter discussNumAdapter;
    private GoodsAdapter goodsAdapter;
    /**
     * Local copy of the server favourite flag, set only by a successful isGoodsFav or setGoodsFav
     * response; the favourite button sends the opposite of this value.
     */
    private boolean isFav = false;
    /**
     * Sent as "goodsCode" or "code" in the comment and favourite requests and used as the
     * browse-record category, so all of them refer to the same kind of item.
     */
    private String videoCode = "book";
    /**
     * The same instance is handed to GoodsAdapter and read by the item click listener, so it is
     * only cleared and refilled, never replaced.
     */
    private List<GoodsDiscussBean> goodsDiscussBeanList;

    /**
     * Overwritten in the constructor by the "isEight" extra, which is null when the extra is
     * absent; it is only forwarded to the reader screen as "is_eight".
     */
    String isEight = "0";

    public MedicalBookDetailPresenter(Activity context) {
        super(context);
        adapters = new LinkedList<>();
        goodsDiscussBeanList = new ArrayList<>();
        mContext = (MedicalBookDetailActivity) context;
        mModel = (MedicalBookDetailModel) context.getIntent().getSerializableExtra("data");
        String kcId = context.getIntent().getStringExtra("kcId");
        isEight = context.getIntent().getStringExtra("isEight");
        // Without a model there is nothing to show, so the activity is finished and the method
        // returns before the course id is stored or a browse record is written.
        if (mModel == null) {
            context.finish();
            ToastUtil.toastCenter(context, "没有详情信息");
            return;
        }
        // The course id must be set before the browse record below, which reads it back through
        // getKcId.
        mModel.setKcId(kcId);
        //添加浏览记录
        History.getInstance().addBrowseRecord(loginBean, videoCode, mModel.getKcId() + "");
    }

    /**
     * Fills the header from the model and rebuilds the list; the read button says "阅读" when
     * getIsVip is "1" and "免费试读" for any other value, including null.
     */
    @Override
    public void setAdapter() {
        mContext.tv_title.setText(mModel.getData().getKc_title()+"");
        mContext.tv_medical_title.setText(mModel.getData().getKc_title()+"");
        mContext.tv_author.setText("作者:" + mModel.getData().getAuthor());
        mContext.tv_press.setText("出版社:" + mModel.getData().getPress());
        Glide.with(mContext).load(mModel.getData().getKc_image_url()).into(mContext.iv_fm);
        if (TextUtils.equals(mModel.getIsVip(), "1")) {
            mContext.tv_read.setText("阅读");
        } else {
            mContext.tv_read.setText("免费试读");
        }
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Cleared so that a repeated call does not add the old adapters a second time to the new
        // DelegateAdapter.
        adapters.clear();
        contentAdapter = new MedicalBookContentAdapter(new LinearLayoutHelper(), mModel.getData().getKc_explain());
        // The header starts at zero comments; getGoodsDiscuss replaces its text once the comments
        // arrive.
        discussNumAdapter = new TitleClassifyAdapter(new LinearLayoutHelper(), 0, "评论(0)", false);
        goodsAdapter = new GoodsAdapter(new LinearLayoutHelper(), goodsDiscussBeanList);
        // The order of these adds is the vertical order on screen: description, then comment
        // header, then comments.
        adapters.add(contentAdapter);
        adapters.add(discussNumAdapter);
        adapters.add(goodsAdapter);
        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        initOnClick();
    }

    private void initOnClick() {
        mContext.iv_back.setOnClickListener(view -> mContext.finish());
        // A VIP ("1") requests chapters with Type "0"; any other value requests Type "1".
        mContext.tv_read.setOnClickListener(view -> {
            if (TextUtils.equals(mModel.getIsVip(), "1")) {
                allChapter(mModel.getData().getKc_book_id(), "0");
            } else {
                allChapter(mModel.getData().getKc_book_id(), "1");
            }

        });
        // The request carries the opposite of the current state, but isFav only changes when the
        // server confirms, so taps made before the response arrives send the same value again.
        mContext.iv_fav.setOnClickListener(view -> {
            if (isFav) {
                setGoodsFav(mModel.getKcId() + "", 0);
            } else {
                setGoodsFav(mModel.getKcId() + "", 1);
            }
        });

        // position indexes the shared list that the adapter displays; the item's current isLike
        // value is sent unchanged, and the local list is not updated afterwards.
        goodsAdapter.setItemClickListener(position -> {
            int isLike = goodsDiscussBeanList.get(position).getIsLike();
            addGoodsLike(goodsDiscussBeanList.get(position).getId(), isLike);
        });
    }

    /**
     * Starts two independent requests, so the favourite icon and the comments may update in either
     * order.
     */
    public void RequestMsg() {
        isGoodsFav(mModel.getKcId());
        getGoodsDiscuss(mModel.getKcId());
    }

    /**
     * Loads the comments for one item and refreshes all three list sections; the loading dialog
     * shown here is dismissed in both the success and failure paths.
     */
    public void getGoodsDiscuss(String goodsID) {
        Map<String, Object> parm = new HashMap<>();
        parm.put("userID", loginBean.getUserID());
        parm.put("sid", loginBean.getSid());
        parm.put("goodsID", goodsID);
        parm.put("goodsCode", videoCode);
        AlertDialog progressdialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .getGoodsDiscuss(parm)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean res) {
                        if (TextUtils.equals("200", res.getStatus())) {
                            String dataJson = Utils.ObjectToJSON(res.getData());
                            Gson gson = Utils.initGson();

                            // The response data is turned back into JSON text and parsed as an
                            // array, with each element mapped to a GoodsDiscussBean.
                            JsonArray data = new JsonParser().parse(dataJson).getAsJsonArray();
                            if (data != null) {
                                List<GoodsDiscussBean> itemData = new ArrayList<>();
                                itemData.clear();
                                for (int i = 0; i < data.size(); i++) {
                                    itemData.add(gson.fromJson(data.get(i), GoodsDiscussBean.class));
                                }
                                // The list is refilled in place rather than reassigned, because
                                // goodsAdapter and the click listener hold this same reference.
                                goodsDiscussBeanList.clear();
                                goodsDiscussBeanList.addAll(itemData);
                                // With 3 comments the header becomes "评论（3）" and the description
                                // adapter gets upData(true); with none the header count is reset
                                // through setNewCount(0) and it gets upData(false).
                                if (goodsDiscussBeanList.size() > 0) {
                                    discussNumAdapter.setNewData("评论（" + goodsDiscussBeanList.size() + "）");
                                    contentAdapter.upData(true);
                                } else {
                                    discussNumAdapter.setNewCount(0);
                                    contentAdapter.upData(false);
                                }
                                goodsAdapter.setNewData(goodsDiscussBeanList);
                            }
                        } else {
                            // A "403" status clears the stored "userInfo" and shows a dialog whose
                            // button restarts at LoginActivity in a fresh task; any other status
                            // shows the response data as a toast.
                            if (TextUtils.equals("403", res.getStatus())) {
                                SPUtils.getInstance().clearData(mContext, "userInfo");
                                SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                        view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                ToastUtil.toastCenter(mContext, "" + res.getData());
                            }
                        }
                        progressdialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        progressdialog.dismiss();
                        ToastUtil.toastCenter(mContext, "" + e.getMessage());

                    }
                }));
    }


    /**
     * Sends a like for one comment with no loading dialog and no change to the screen; the result
     * is only logged, except that "403" forces a new login.
     */
    public void addGoodsLike(int discussID, int isLike) {
        Map<String, Object> parm = new HashMap<>();
        parm.put("userID", loginBean.getUserID());
        parm.put("sid", loginBean.getSid());
        parm.put("discussID", discussID);
        parm.put("isLike", isLike);
        UserReq.getInstance().getService(UserService.class)
                .addGoodsLike(parm)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean res) {
                        if (TextUtils.equals("200", res.getStatus())) {
                            Logcat.i(TAG, "" + res.getData());
                        } else {
                            if (TextUtils.equals("403", res.getStatus())) {
                                SPUtils.getInstance().clearData(mContext, "userInfo");
                                SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                        view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                Logcat.i(TAG, "" + res.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Fetches the chapter list of a book and, when it is not empty, opens the reader with it; Type
     * comes from the read button's VIP check.
     */
    public void allChapter(String bookID, String Type) {
        Map<String, Object> parm = new HashMap<>();
        parm.put("bookID", bookID);
        parm.put("Type", Type);
        parm.put("userID", loginBean.getUserID());
        parm.put("sid", loginBean.getSid());
        AlertDialog progressdialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .allChapter(parm)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean res) {
                        // Dismissed first so the dialog closes on every success path, including
                        // statuses that show nothing else.
                        progressdialog.dismiss();
                        if (res.getStatus().equals("200")) {
                            String dataJson = Utils.ObjectToJSON(res.getData());
                            Gson gson = Utils.initGson();
                            JsonArray data = new JsonParser().parse(dataJson).getAsJsonArray();
                            List<FreeReadBean> newData = new ArrayList<>();
                            newData.clear();
                            if (data != null) {

                                for (int i = 0; i < data.size(); i++) {
                                    FreeReadBean item = gson.fromJson(data.get(i), FreeReadBean.class);
                                    // Elements that Gson maps to null are skipped, so newData
                                    // holds only real chapters.
                                    if (item != null) {
                                        newData.add(item);
                                    }
                                }
                            }
                            // An empty chapter list opens nothing and shows no message.
                            if (newData.size() > 0) {
                                Intent intent = new Intent(mContext, FreeReadActivity.class);
                                FreeReadModel model = new FreeReadModel();
                                model.setTitle(mModel.getData().getKc_title());
                                model.setData(newData);
                                // The reader receives the chapter list with the book title, plus
                                // the VIP flag, course id and isEight value from this screen.
                                intent.putExtra("data", model);
                                intent.putExtra("is_vip", mModel.getIsVip());
                                intent.putExtra("kcId", mModel.getKcId());
                                intent.putExtra("is_eight", isEight);
                                mContext.nextActivity(intent, false);
                            }
                        } else if (res.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        progressdialog.dismiss();
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Asks whether the item is already a favourite (favSite "1", code "book") and updates isFav
     * and the icon to match.
     */
    public void isGoodsFav(String goodsID) {
        Map<String, Object> parm = new HashMap<>();
        parm.put("userID", loginBean.getUserID());
        parm.put("sid", loginBean.getSid());
        parm.put("goodsID", goodsID);
        parm.put("code", videoCode);
        parm.put("favSite", "1");
        UserReq.getInstance().getService(UserService.class)
                .isGoodsFav(parm)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean res) {
                        if (TextUtils.equals("200", res.getStatus())) {
                            String dataJson = Utils.ObjectToJSON(res.getData());
                            JsonObject data = new JsonParser().parse(dataJson).getAsJsonObject();
                            if (data != null) {
                                // Reads the integer field "isFav"; 1 means favourite, and any
                                // other number means not favourite.
                                int isFavOs = data.get("isFav").getAsInt();
                                isFav = isFavOs == 1;
                                updateFav(isFav);
                            }
                        } else {
                            if (TextUtils.equals("403", res.getStatus())) {
                                SPUtils.getInstance().clearData(mContext, "userInfo");
                                SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                        view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                ToastUtil.toastCenter(mContext, "" + res.getData());
                            }
                        }
                    }

                    // Failures are ignored, so the icon keeps the state set by the layout until a
                    // later call succeeds.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    /**
     * isFavStatus is 1 to add a favourite and 0 to remove it, as chosen by the favourite button
     * from the current isFav.
     */
    public void setGoodsFav(String goodsID, int isFavStatus) {
        Map<String, Object> parm = new HashMap<>();
        parm.put("userID", loginBean.getUserID());
        parm.put("sid", loginBean.getSid());
        parm.put("goodsID", goodsID);
        parm.put("code", videoCode);
        parm.put("favSite", "1");
        parm.put("isFav", isFavStatus);
        UserReq.getInstance().getService(UserService.class)
                .setGoodsFav(parm)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean res) {
                        if (TextUtils.equals("200", res.getStatus())) {
                            // The local flag, the toast ("已收藏" or "取消收藏") and the icon change only
                            // after the server accepts the request, so a failed call leaves them
                            // as they were.
                            isFav = isFavStatus == 1;
                            if (isFav) {
                                ToastUtil.toastCenter(mContext, "已收藏");
                            } else {
                                ToastUtil.toastCenter(mContext, "取消收藏");
                            }
                            updateFav(isFav);
                        } else {
                            if (TextUtils.equals("403", res.getStatus())) {
                                SPUtils.getInstance().clearData(mContext, "userInfo");
                                SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                        view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                ToastUtil.toastCenter(mContext, "" + res.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    /**
     * Shows the selected or the normal favourite icon; the parameter shadows the field, so callers
     * pass the state they just stored.
     */
    public void updateFav(boolean isFav) {
        if (isFav) {
            Glide.with(mContext).load(R.mipmap.icon_train_fav_sel).into(mContext.iv_fav);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_train_fav_nor).into(mContext.iv_fav);
        }
    }
}
