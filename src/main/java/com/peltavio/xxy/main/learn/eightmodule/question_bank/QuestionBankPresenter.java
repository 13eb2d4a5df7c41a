/*
 * Runs the question bank screen. It puts a two-column grid over the model's first-level list into
 * rv_home, wires the back button and grid clicks, and fetches categories through BookService.
 * appOneEight loads the first level and refreshes the grid. A grid click calls appTwoEight with
 * that item's class ID. A non-empty result is stored and attached to the clicked item, and then
 * the detail activity opens with the model. A status of "403" in either request clears the stored
 * user info and leads to a fresh login task; other statuses are only logged. setAdapter must run
 * before setOnListener and appOneEight, because both use questionBankAdapter.
 */
package com.peltavio.xxy.main.learn.eightmodule.question_bank;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.eightmodule.question_bank.adapter.QuestionBankAdapter;
import com.peltavio.xxy.main.learn.eightmodule.question_bank.detail.QuestionBankDetailActivity;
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
 * 题库
 */
public class QuestionBankPresenter extends BasePresenter {
    /**
     * Cast in the constructor, so passing any other Activity throws ClassCastException. The
     * presenter reads the activity's bound views through it.
     */
    QuestionBankActivity mContext;
    QuestionBankModel mModel;
    /**
     * Cleared before the grid adapter is added, so each setAdapter call hands the DelegateAdapter
     * just that one adapter.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private QuestionBankAdapter questionBankAdapter;

    public QuestionBankPresenter(Activity mContext) {
        super(mContext);
        this.mContext = (QuestionBankActivity) mContext;
        mModel = new QuestionBankModel();
    }

    /**
     * 设置列表
     */
    @Override
    public void setAdapter() {
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.clear();

        // GridLayoutHelper(2) lays the first level out two per row. The adapter gets the model's
        // own list instance, which setOneDataList later refills in place.
        questionBankAdapter = new QuestionBankAdapter(new GridLayoutHelper(2), mModel.getOneDataList());
        adapters.add(questionBankAdapter);
        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    /**
     * 设置监听
     */
    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> {
            mContext.finish();
        });

        questionBankAdapter.setItemClickListener(position -> {
            // The position indexes the first-level list, and concatenating "" turns the class ID
            // into the string the request sends. For example, a tap on the third tile with class
            // ID 15 calls appTwoEight("15", 2).
            appTwoEight(mModel.getOneDataList().get(position).getAppClassID() + "", position);
        });
    }

    /**
     * 获取一级目录
     */
    public void appOneEight() {
        Map<String, Object> map = new HashMap<>();
        // loginBean comes from BasePresenter; each request sends the user ID and session id from
        // it.
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        BookReq.getInstance().getService(BookService.class).appOneEight(map).
                compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            // The data is written back to JSON and read as an array. Gson's
                            // getAsJsonArray throws IllegalStateException if the data is not a
                            // JSON array.
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson mGson = Utils.initGson();

                            JsonArray array = parser.parse(json).getAsJsonArray();
                            List<TreePointBean> list = new ArrayList<>();
                            list.clear();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    // Gson returns null for a JSON null element, and such elements
                                    // are skipped, so the list may be shorter than the array.
                                    TreePointBean itemBean = mGson.fromJson(array.get(i), TreePointBean.class);
                                    if (itemBean != null) {
                                        list.add(itemBean);
                                    }
                                }
                            }
                            // The model copies the items into its kept list. The adapter is then
                            // refreshed with that same instance.
                            mModel.setOneDataList(list);
                            questionBankAdapter.setNewData(mModel.getOneDataList());
                        } else if (bean.getStatus().equals("403")) { //登录信息过期
                            // Stored login data is removed before the dialog shows. The dialog's
                            // single button starts LoginActivity with NEW_TASK and CLEAR_TASK,
                            // which drops this screen from the back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else Logcat.e(TAG, "" + bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A first-level failure is only logged, so the grid keeps whatever it
                        // showed before.
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * 获取二级目录
     *
     * @param AppClassID 一级目录的分类ID
     * @param position   一级目录位置
     */
    public void appTwoEight(String AppClassID, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The ID goes in as received, under the key AppClassID.
        map.put("AppClassID", AppClassID);

        BookReq.getInstance().getService(BookService.class).appTwoEight(map).
                compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson mGson = Utils.initGson();

                            JsonArray array = parser.parse(json).getAsJsonArray();
                            List<TreePointBean> list = new ArrayList<>();
                            list.clear();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    TreePointBean itemBean = mGson.fromJson(array.get(i), TreePointBean.class);
                                    if (itemBean != null) {
                                        list.add(itemBean);
                                    }
                                }
                            }
                            // An empty second level shows a toast and does not navigate, and the
                            // model's second-level list stays as it was.
                            if (list.size() > 0) {
                                mModel.setTwoDataList(list);
                                // This request's own list is attached to the clicked item, so a
                                // later setTwoDataList call does not change it.
                                mModel.getOneDataList().get(position).setChildList(list);
                                Intent intent = new Intent(mContext, QuestionBankDetailActivity.class);
                                // The whole model goes in the extra, so the detail screen receives
                                // all three lists, including the child list just attached to the
                                // clicked item.
                                intent.putExtra("data_list", mModel);
                                mContext.nextActivity(intent, false);
                            } else {
                                ToastUtil.toastCenter(mContext, "没有获取到题库数据！");
                            }
                        } else if (bean.getStatus().equals("403")) { //登录信息过期
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else Logcat.e(TAG, "" + bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        // Unlike the first-level call, a failure here is also shown to the user as
                        // a centered toast with the exception message.
                        ToastUtil.toastCenter(mContext, "" + e.getMessage());
                    }
                }));
    }

}
