/*
 * Runs the free-reading pager for FreeReadActivity and the paid-access flow around it. setAdapter
 * installs a page listener and MyReadAdapter, then fetches the last saved page and offers to jump
 * there, and every page change saves the new position. For readers whose isVip is "0", reaching
 * the last page or pressing back calls getKCSYSkillDetail, whose result can lead through
 * kcCheckOrder and kcCheckPayOrder to AliPayActivity. All requests handle replies alike: "200" is
 * success, "403" clears the stored login and opens LoginActivity, and any other status is shown as
 * a toast.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.read;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.read.bean.FreeReadHistoryBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.read.pager.MyReadAdapter;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

public class FreeReadPresenter extends BasePresenter {

    /**
     * Cast from the Activity passed to the constructor, so any other Activity type fails the cast.
     * The presenter reads vp_pager and iv_back from it directly.
     */
    private FreeReadActivity mContext;
    private MyReadAdapter myReadAdapter;
    private FreeReadModel model;
    /**
     * Taken from the first page's getBookID. It stays 0 when the model has no pages, and both
     * history requests send it.
     */
    int bookId;
    String kcId;
    /**
     * The "0" default is overwritten in the constructor by the "is_vip" extra. If that extra is
     * missing, isVip becomes null, which TextUtils.equals treats as not "0", so such readers take
     * the VIP paths.
     */
    private String isEight, isVip="0";

    public FreeReadPresenter(Activity mContext, FreeReadModel model) {
        super(mContext);
        this.mContext = (FreeReadActivity) mContext;
        this.model=model;
        // Keeps get(0) from throwing on an empty page list.
        if(this.model.getData().size()>0){
            bookId= this.model.getData().get(0).getBookID();
        }
        // kcId, is_eight and is_vip come from the activity's intent, not from the model.
        kcId=mContext.getIntent().getStringExtra("kcId");
        isEight=mContext.getIntent().getStringExtra("is_eight");
        isVip=mContext.getIntent().getStringExtra("is_vip");
    }

    @Override
    public void setAdapter() {
        mContext.vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the final page triggers the access check, and only when isVip is "0". With
                // isBack false the result can offer a purchase but never closes the screen.
                if(position==model.getData().size()-1){
                    if(TextUtils.equals("0",isVip)){
                        getKCSYSkillDetail(kcId,false);
                    }
                }
                // Runs for every selected page, including one reached through the restore dialog's
                // setCurrentItem, so the server keeps the latest position.
                updateHistoryBook(bookId,position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter receives the model's own list instance.
        myReadAdapter=new MyReadAdapter(mContext,model.getData());
        mContext.vp_pager.setAdapter(myReadAdapter);
        // Runs after the adapter is set, so the restore dialog's setCurrentItem has pages to move
        // to.
        getHistoryBook(bookId);
    }

    public void getHistoryBook(int bookId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("bookID", bookId);
        // Shown before the request and dismissed in both onSuccess and onFailure.
        AlertDialog dialog=SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).getHistoryBook(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                dialog.dismiss();
                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                    // The reply data is turned back into JSON and parsed as an array, and only its
                    // first element is used as the saved position. An empty array shows no prompt.
                    JsonArray jsonArray=new JsonParser().parse(data).getAsJsonArray();
                    Gson gson=Utils.initGson();
                    if(jsonArray!=null){
                        if(jsonArray.size()>0){
                            FreeReadHistoryBean historyBean=gson.fromJson(jsonArray.get(0),FreeReadHistoryBean.class);
                            if(historyBean!=null){
                                SlipDialog.getInstance().exitOk(mContext, "是否恢复到上次阅读的位置？", v1 -> {
                                    // Clamps the saved page to the pager. With 5 pages, page_num 3
                                    // goes to index 3, while page_num 5 or 7 goes to index 4, the
                                    // last page.
                                    if(model.getData().size()>historyBean.getPage_num()){
                                        mContext.vp_pager.setCurrentItem(historyBean.getPage_num(),true);
                                    }else{
                                        mContext.vp_pager.setCurrentItem(model.getData().size()-1,true);
                                    }
                                    ToastUtil.toastCenter(mContext,"已为您恢复到上次观看的位置");
                                });
                            }
                        }
                    }
                } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                    // On 403 the stored "userInfo" is cleared. After the user confirms, the login
                    // screen opens with NEW_TASK and CLEAR_TASK, which removes this screen from
                    // the back stack. The other requests below handle 403 the same way.
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext,  mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    ToastUtil.toastCenter(mContext, "" + checkVerifyCodeBean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                dialog.dismiss();
            }

        }));
    }

    public void updateHistoryBook(int bookId,int currentPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("bookID", bookId);
        map.put("currentPage", currentPage);
        BookReq.getInstance().getService(BookService.class).updateHistoryBook(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    // Success is only logged, and the UI does not change.
                    Logcat.e("test","更新历史记录成功");
                } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext,  mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    ToastUtil.toastCenter(mContext, "" + checkVerifyCodeBean.getData());
                }
            }

            // Failures are ignored, so a lost position update does not interrupt reading.
            @Override
            public void onFailure(Throwable e) {
            }

        }));
    }

    /**
     * Asks the server whether the user owns course kcId. isBack is true when called from onBack,
     * where the outcome is closing or buying. It is false when called on reaching the last page,
     * where reading can go on.
     */
    public void getKCSYSkillDetail(String kcId, boolean isBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("kcId", kcId);//课程ID
        map.put("userID", loginBean.getUserID());
        map.put("hid", loginBean.getHospitalID());
        map.put("sid", loginBean.getSid());
        BookReq.getInstance().getService(BookService.class).kcsySkillDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {

            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                    Gson gson = Utils.initGson();
                    JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                    if (jsonObject != null) {
                        MedicalBookDetailModel model = new MedicalBookDetailModel();
                        // This local shadows the field, so the field keeps its intent value and
                        // every later trigger asks the server again.
                        String isVip = jsonObject.get("isVip").getAsString();
                        model.setIsVip(isVip);
                        // Parsed before branching because both purchase prompts pass it to
                        // kcCheckOrder.
                        KCDetailBean newKeCheng = gson.fromJson(jsonObject.get("kcxq").getAsJsonObject(), KCDetailBean.class);
                        // Owners leaving via back simply close, and owners reaching the last page
                        // see nothing.
                        if (TextUtils.equals(isVip, "1")) {
                            if (isBack == true) {
                                mContext.finish();
                            }
                        } else {
                            if (isBack == true) {
                                // A which of 1 starts the order check, and any other value closes
                                // the screen.
                                SlipDialog.getInstance().exitOKorCancel(mContext, "该书籍还未购买.只能试看部分章节，是否购买？", which -> {
                                    if (which == 1) {
                                        if (newKeCheng != null) {
                                            kcCheckOrder(newKeCheng);
                                        }
                                    } else {
                                        mContext.finish();
                                    }
                                });
                            } else {
                                // Single-button prompt: confirming starts the order check, and the
                                // screen stays open either way.
                                SlipDialog.getInstance().exitOk(mContext, "该书籍还未购买。只能试看部分章节，如果您有意向，可以点击下方“确认”按钮购买", v1 -> {
                                    if (newKeCheng != null) {
                                        kcCheckOrder(newKeCheng);
                                    }
                                });
                            }

                        }
                    }
                } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext,  mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    ToastUtil.toastCenter(mContext, "" + checkVerifyCodeBean.getData());
                }
            }

            // Failures are only logged, so a back press that ends here leaves the screen open.
            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "" + e.getMessage());
            }
        }));
    }

    /**
     * 判断订单是否存在
     */
    public void kcCheckOrder(KCDetailBean newKeCheng) {
        // Second step of the purchase flow, reached only from the prompts in getKCSYSkillDetail.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The course id goes out as "kc_id" here, while kcCheckPayOrder sends it as "kcId".
        map.put("kc_id", kcId);//课程ID
        map.put("order_code", "book");
        PayReq.getInstance().getService(PayService.class).kcCheckOrder(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {

            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                    JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                    if (jsonObject != null) {
                        String hasOrder = jsonObject.get("hasOrder").getAsString();
                        // "1" means an order already exists. After the user acknowledges, the
                        // payment screen opens with a PayBean built from the course details plus
                        // the is_eight extra. Any other value moves on to kcCheckPayOrder.
                        if (hasOrder.equals("1")) {
                            SlipDialog.getInstance().exitOnlyOk(mContext,  "订单已存在,请到我的订单支付", v -> {
                                Intent intent = new Intent(mContext, AliPayActivity.class);
                                PayBean payBean = new PayBean();
                                payBean.setTitle(newKeCheng.getKc_title());
                                payBean.setFm_url(newKeCheng.getKc_image_url());
                                payBean.setPrice(newKeCheng.getKc_price());
                                payBean.setsPrice(newKeCheng.getKc_sprice());
                                // The discount price is filled with kc_price, the same value as
                                // the price.
                                payBean.setDisCountPrice(newKeCheng.getKc_price());
                                payBean.setKcId(kcId);
                                intent.putExtra("data", payBean);
                                intent.putExtra("pay_type", "book");
                                intent.putExtra("is_eight", isEight);
                                mContext.nextActivity(intent, false);
                            });
                        } else {
                            kcCheckPayOrder(newKeCheng);
                        }
                    }
                } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext,  mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    ToastUtil.toastCenter(mContext, "" + checkVerifyCodeBean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "" + e.getMessage());
            }
        }));
    }
    /**
     * 判断是否购买
     */
    public void kcCheckPayOrder(KCDetailBean newKeCheng) {
        // Third step, reached from kcCheckOrder only when no order exists.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcId", kcId);//课程ID
        map.put("order_code", "book");
        PayReq.getInstance().getService(PayService.class).kcCheckPayOrder(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {

            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                    JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                    if (jsonObject != null) {
                        String hasOrder = jsonObject.get("hasOrder").getAsString();
                        // "1" means the course is already bought, so only a toast appears.
                        // Otherwise the payment screen opens directly with the same PayBean fields
                        // as kcCheckOrder but without the is_eight extra.
                        if (hasOrder.equals("1")) {
                            ToastUtil.toastCenter(mContext, "此课件已购买，无需重复购买！");
                        } else {
                            Intent intent = new Intent(mContext, AliPayActivity.class);
                            PayBean payBean = new PayBean();
                            payBean.setTitle(newKeCheng.getKc_title());
                            payBean.setFm_url(newKeCheng.getKc_image_url());
                            payBean.setPrice(newKeCheng.getKc_price());
                            payBean.setsPrice(newKeCheng.getKc_sprice());
                            payBean.setDisCountPrice(newKeCheng.getKc_price());
                            payBean.setKcId(kcId);
                            intent.putExtra("data", payBean);
                            intent.putExtra("pay_type", "book");
                            mContext.nextActivity(intent, false);
                        }
                    }
                } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext,  mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    ToastUtil.toastCenter(mContext, "" + checkVerifyCodeBean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "" + e.getMessage());
            }
        }));
    }

    @Override
    public void setOnListener() {
        // The back icon and FreeReadActivity.onKeyDown share onBack.
        mContext.iv_back.setOnClickListener(v->onBack());
    }

    public void onBack() {
        // Readers whose isVip is "0" get the access check with isBack true, which decides whether
        // to close. Everyone else closes at once.
        if(TextUtils.equals("0",isVip)){
            getKCSYSkillDetail(kcId,true);
        }else {
            mContext.finish();
        }
    }

}
