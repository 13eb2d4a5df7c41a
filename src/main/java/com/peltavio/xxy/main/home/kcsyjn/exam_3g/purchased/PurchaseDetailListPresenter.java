/*
 * Loads the papers in one purchased order, shows them in a list, and opens the answer card for a
 * tapped paper. The constructor reads the order (KCDetailBean) and click_type from the launching
 * intent, and finishes the screen when the order is missing. setAdapter must run before
 * setOnListener, because setOnListener registers its click handler on the adapter that setAdapter
 * creates and then requests the order's papers. The response refills the shared data list, which
 * the adapter and the click handler both read by position.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased.adapter.PurchaseDetailListAdapter;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased.bean.PurchaseDetailBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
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

public class PurchaseDetailListPresenter extends BasePresenter {

    PurchaseDetailListAdapter purchaseDetailListAdapter;
    /**
     * Refilled in place and never reassigned, so the adapter and the click handler keep reading
     * the same list.
     */
    List<PurchaseDetailBean> data = new ArrayList<>();


    PurchaseDetailListActivity mContext;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    KCDetailBean dataBean;
    /**
     * Passed on unchanged to AnswerCardActivity; it is null when the launching intent has no such
     * extra.
     */
    private String click_type;

    public PurchaseDetailListPresenter(Activity context) {
        super(context);
        mContext = (PurchaseDetailListActivity) context;
        dataBean = (KCDetailBean) context.getIntent().getSerializableExtra("data");
        click_type = context.getIntent().getStringExtra("click_type");
        // With no order, the screen finishes and a toast says no paper information was obtained.
        // The constructor still returns normally, so setAdapter and setOnListener still run on the
        // finishing activity.
        if (dataBean == null) {
            context.finish();
            ToastUtil.toastCenter(context, "没有获取到试卷信息");
        }

    }

    @Override
    public void setAdapter() {
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Emptied so that a repeated call starts with no delegates, instead of stacking the
        // previous list adapter next to the new one.
        adapters.clear();


        purchaseDetailListAdapter = new PurchaseDetailListAdapter(new LinearLayoutHelper(), data);
        adapters.add(purchaseDetailListAdapter);
        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> mContext.finish());
        // Turns the tapped row into an ExamBean holding the exam ID, title and paper ID, then
        // opens AnswerCardActivity with card_type 7 and the received click_type. The position
        // indexes data directly, so this relies on the adapter showing data in the same order.
        purchaseDetailListAdapter.setItemClickListener(position -> {
            PurchaseDetailBean purchaseDetailBean = data.get(position);
            ExamBean examBean = new ExamBean();
            examBean.setExamID(purchaseDetailBean.getExam_id());
            examBean.setExamName(purchaseDetailBean.getExam_title());
            examBean.setPaperID(purchaseDetailBean.getPaper_id());
            Intent intent = new Intent(mContext, AnswerCardActivity.class);
            intent.putExtra("exam", examBean);
            intent.putExtra("card_type", "7");
            intent.putExtra("click_type", click_type);
            mContext.nextActivity(intent, false);
        });
        // the activity is already finishing when no order data was passed
        if (dataBean != null) {
            getOrderPaper(dataBean.getOutTradeNo());
        }
    }


    /**
     * Posts userID, sid and outTradeNo and shows a loading dialog that both callbacks dismiss.
     * Status 200 replaces the list. Status 403 clears the stored userInfo and sends the user to
     * login. Any other status only closes the dialog.
     */
    public void getOrderPaper(String outTradeNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("outTradeNo", outTradeNo);
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).getOrderPaper(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        loadingDialog.dismiss();
                        if ("200".equals(checkVerifyCodeBean.getStatus())) {
                            // Turns the payload back into JSON text and parses it as an array, so
                            // each element can be read as a PurchaseDetailBean with the app's Gson
                            // setup.
                            String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser jsonparser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonElements = jsonparser.parse(json).getAsJsonArray();
                            if (jsonElements != null) {
                                List<PurchaseDetailBean> saveList = new ArrayList<>();
                                saveList.clear();
                                for (int i = 0; i < jsonElements.size(); i++) {
                                    PurchaseDetailBean purchaseBean = gson.fromJson(jsonElements.get(i), PurchaseDetailBean.class);
                                    // Elements that Gson maps to null, such as JSON null entries,
                                    // are skipped. For example, an array of 3 with one null gives
                                    // a title count of 2.
                                    if (purchaseBean != null) {
                                        saveList.add(purchaseBean);
                                    }
                                }
                                // The papers are collected in a separate list first and only then
                                // swapped into data, so data is not left half-filled if reading an
                                // element throws.
                                data.clear();
                                data.addAll(saveList);
                                mContext.tv_title.setText("试卷列表（" + data.size() + "）套");
                                purchaseDetailListAdapter.setNewData(data);
                            }
                        } else if ("403".equals(checkVerifyCodeBean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            // NEW_TASK together with CLEAR_TASK drops the whole back stack, so
                            // pressing back from login cannot return to this screen.
                            SlipDialog.getInstance().exitOnlyOk(mContext
                                    , mContext.getResources().getString(R.string.login_403)
                                    , view -> mContext.nextActivity(LoginActivity.class,
                                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request only closes the dialog and logs the message; the list
                        // keeps what it showed before.
                        loadingDialog.dismiss();
                        Logcat.e(TAG, "e = " + e.getMessage());

                    }
                }));

    }

}
