/*
 * Drives the course list screen in a fixed order. setAdapter builds a one-section vlayout adapter
 * over the presenter's data list, setOnListener wires up the back button and item taps, and
 * getKCSYJNList fills the data from the server. A tap either opens a screen at once with the
 * course bean under "data", or first fetches the course detail. Both requests show a loading
 * dialog and dismiss it on any outcome. On status 403 they clear stored user info and send the
 * user to login; any other non-200 status is shown as a toast.
 */
package com.peltavio.xxy.main.home.kcsyjn;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.adapter.KCSYJNLisAdapter;
import com.peltavio.xxy.main.home.kcsyjn.detail.KCSYJNDetailActivity;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.Exam3GActivity;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDActivity;
import com.peltavio.xxy.main.home.kcsyjn.xjk.XJKActivity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.req.BookReq;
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

/**
 * Presenter of the full course list. It loads kcsyjn/kcsySkillList (all courses, not only those
 * shown on the home page) and opens a tapped course the way the home page does: yxgs/yxggs →
 * ImageMaster, kcsyjn → GeneralType, lwfdb → LWFD, the others by their kcsySkillDetail.
 */
public class KCSYJNPresenter extends BasePresenter {

    private KCSYJNActivity mContext;
    /**
     * The one list that the adapter shows and the click handler indexes. In this code it is only
     * cleared and refilled in place, never replaced, so positions stay in step with the adapter.
     */
    private List<KCSYJNBean> data = new ArrayList<>();
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private KCSYJNLisAdapter listAdapter;

    public KCSYJNPresenter(Activity activity) {
        super(activity);
        // The cast throws for any other activity. The presenter reads that activity's bound views
        // directly.
        mContext = (KCSYJNActivity) activity;
    }

    @Override
    public void setAdapter() {
        mContext.tv_title.setText("课程实用技能");
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Cleared first, so that calling setAdapter again does not stack a second copy of the list
        // section.
        adapters.clear();
        // The adapter gets the same list object that the presenter later refills.
        listAdapter = new KCSYJNLisAdapter(new LinearLayoutHelper(), data);
        adapters.add(listAdapter);
        delegateAdapter.addAdapters(adapters);
        // The RecyclerView must use the same VirtualLayoutManager that the DelegateAdapter was
        // built with.
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());

        // listAdapter is created in setAdapter, so that method must run before this one or this
        // line throws a NullPointerException.
        listAdapter.setItemClickListener(position -> {
            // position indexes data directly, which matches the adapter because both hold the same
            // list.
            KCSYJNBean bean = data.get(position);
            if ("yxgs".equals(bean.getKc_code()) || "yxggs".equals(bean.getKc_code())) {
                Intent intent = new Intent(mContext, ImageMasterActivity.class);
                intent.putExtra("data", bean);
                mContext.nextActivity(intent, false);
            } else if ("kcsyjn".equals(bean.getKc_code())) {
                Intent intent = new Intent(mContext, GeneralTypeActivity.class);
                intent.putExtra("data", bean);
                intent.putExtra("static_type", GeneralTypeActivity.STATIC_HOME);
                mContext.nextActivity(intent, false);
            } else if ("lwfdb".equals(bean.getKc_code())) {
                Intent intent = new Intent(mContext, LWFDActivity.class);
                intent.putExtra("data", bean);
                mContext.nextActivity(intent, false);
            } else {
                // Any other code, such as xjk, kcjn or paper, needs the course detail first.
                // Appending an empty string turns the id into its string form.
                getKCSYSkillDetail(bean.getId() + "", bean.getKc_code());
            }
        });
    }

    /**
     * Loads the courses, keeping the same kc_codes as the home page.
     */
    public void getKCSYJNList() {
        Map<String, Object> map = new HashMap<>();
        // loginBean comes from BasePresenter. A status of 403 from this session is handled below
        // by logging the user out.
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // Shown before the request and dismissed first in both callbacks, so it closes whatever
        // the outcome.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .kcsySkillList(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        dialog.dismiss();
                        if (TextUtils.equals(response.getStatus(), "200")) {
                            // data arrives as an untyped object. It is written back to JSON text
                            // and parsed as an array, which throws if the server sent anything
                            // other than an array.
                            String json = Utils.ObjectToJSON(response.getData());
                            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            List<KCSYJNBean> datas = new ArrayList<>();
                            if (null != jsonArray) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    KCSYJNBean bean = gson.fromJson(jsonArray.get(i), KCSYJNBean.class);
                                    if (null != bean) {
                                        // Only these seven kc_codes are kept. An entry whose
                                        // kc_code is null or any other string is dropped, because
                                        // TextUtils.equals is false for every listed code.
                                        if (TextUtils.equals("kcsyjn", bean.getKc_code())
                                                || TextUtils.equals("xjk", bean.getKc_code())
                                                || TextUtils.equals("kcjn", bean.getKc_code())
                                                || TextUtils.equals("yxgs", bean.getKc_code())
                                                || TextUtils.equals("yxggs", bean.getKc_code())
                                                || TextUtils.equals("paper", bean.getKc_code())
                                                || TextUtils.equals("lwfdb", bean.getKc_code())
                                        ) {
                                            datas.add(bean);
                                        }
                                    }
                                }
                            }
                            // The filtered list is built separately, then swapped into data. An
                            // empty or fully filtered answer leaves the screen with an empty list.
                            data.clear();
                            data.addAll(datas);
                            listAdapter.setNewData(data);
                        } else if (TextUtils.equals(response.getStatus(), "403")) {
                            // User info is cleared before the dialog, so the session is gone even
                            // if the user never taps OK.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                // NEW_TASK together with CLEAR_TASK drops every screen of the
                                // task, so going back from login does not return here.
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // On any other status, data is shown as the message. A null data shows
                            // "null" because of the string concatenation.
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        // On a request failure, the dialog closes and the error is only logged, so
                        // the list keeps its previous content.
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Opens a course whose screen needs its detail: kcId 4 → XJK, 1/2/3 → KCSYJNDetail, "paper" →
     * Exam3G, each with the MedicalBookDetailModel under "data".
     */
    public void getKCSYSkillDetail(String kcId, String kc_code) {
        Map<String, Object> map = new HashMap<>();
        // The same kcId later picks which screen opens.
        map.put("kcId", kcId);
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // Unlike the list request, this one also sends the hospital id.
        map.put("hid", loginBean.getHospitalID());
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .kcsySkillDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        dialog.dismiss();
                        if (TextUtils.equals(response.getStatus(), "200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            // data must be a JSON object with "isVip" and "kcxq" keys. A missing
                            // key makes get return null, and the chained call then throws.
                            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                            if (null != jsonObject) {
                                MedicalBookDetailModel model = new MedicalBookDetailModel();
                                // isVip is copied as a string whatever its JSON type, so 1 becomes
                                // "1".
                                model.setIsVip(jsonObject.get("isVip").getAsString());
                                // If Gson yields null for kcxq, the model's data is left unset.
                                KCDetailBean detail = Utils.initGson().fromJson(jsonObject.get("kcxq").getAsJsonObject(), KCDetailBean.class);
                                if (detail != null) {
                                    model.setData(detail);
                                }
                                Intent intent = null;
                                // The numeric kcId is checked before kc_code. A course with kcId
                                // "2" and kc_code paper therefore opens KCSYJNDetail, not Exam3G.
                                if (kcId.equals("4")) {
                                    intent = new Intent(mContext, XJKActivity.class);
                                } else if (kcId.equals("1") || kcId.equals("2") || kcId.equals("3")) {
                                    intent = new Intent(mContext, KCSYJNDetailActivity.class);
                                } else if ("paper".equals(kc_code)) {
                                    intent = new Intent(mContext, Exam3GActivity.class);
                                }
                                // Any other combination opens nothing and shows no message. For
                                // example, kcId "7" with kc_code xjk matches no branch, so intent
                                // stays null.
                                if (intent != null) {
                                    intent.putExtra("data", model);
                                    mContext.nextActivity(intent, false);
                                }
                            }
                        } else if (TextUtils.equals(response.getStatus(), "403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }
}
