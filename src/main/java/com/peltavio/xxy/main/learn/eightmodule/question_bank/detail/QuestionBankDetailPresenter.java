/*
 * Runs the detail screen: it takes the category tree passed in the launching intent, shows it
 * through QuestionBankDetailExpandAdapter and handles the list's clicks. Tapping a group collapses
 * it if open. A closed group expands when it already has children; otherwise appThreeEight fetches
 * them from the server and expands the group once they arrive. Tapping a child opens
 * ChapterPracticeActivity with that child bean. setAdapter and setOnListener both work on the
 * activity's bound views.
 */
package com.peltavio.xxy.main.learn.eightmodule.question_bank.detail;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.learn.chapter_practice.ChapterPracticeActivity;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.eightmodule.question_bank.QuestionBankModel;
import com.peltavio.xxy.main.learn.eightmodule.question_bank.adapter.QuestionBankDetailExpandAdapter;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionBankDetailPresenter extends BasePresenter {
    QuestionBankDetailActivity mContext;
    QuestionBankModel mModel;
    QuestionBankDetailExpandAdapter adapter;

    public QuestionBankDetailPresenter(Activity activity) {
        super(activity);
        mContext = (QuestionBankDetailActivity) activity;
        mModel = new QuestionBankModel();
        // Only the two-level list is taken from the model in the "data_list" extra. When that
        // extra is missing, the fresh model is used as it is.
        QuestionBankModel model = (QuestionBankModel) activity.getIntent().getSerializableExtra("data_list");
        if (model != null){
            mModel.setTwoDataList(model.getTwoDataList());
        }
    }

    @Override
    public void setAdapter() {
        // The adapter copies the list but keeps the same group beans. That is what lets
        // appThreeEight attach children to a group without calling setNewData.
        adapter = new QuestionBankDetailExpandAdapter(mContext, mModel.getTwoDataList());
        mContext.expand_lv.setAdapter(adapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> {
            mContext.finish();
        });
        // Returning true consumes the tap, so the list's own toggling never runs and every expand
        // or collapse happens here.
        mContext.expand_lv.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (mContext.expand_lv.isGroupExpanded(groupPosition)) {
                mContext.expand_lv.collapseGroup(groupPosition);
            } else {
                if (mModel.getTwoDataList().get(groupPosition).getChildList().size() > 0) {
                    mContext.expand_lv.expandGroup(groupPosition);
                } else {
                    appThreeEight("" + mModel.getTwoDataList().get(groupPosition).getAppClassID(), groupPosition);
                }
            }
            return true;
        });
        mContext.expand_lv.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            //跳转到做题页面
            Intent intent = new Intent(mContext, ChapterPracticeActivity.class);
            intent.putExtra("classify", (Serializable) mModel.getTwoDataList().get(groupPosition).getChildList().get(childPosition));
            mContext.nextActivity(intent,false);
            return true;
        });
    }
    public void appThreeEight(String AppClassID, int groupPosition) {
        // The request carries the user's id and session id from loginBean, plus the class id of
        // the tapped group.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("AppClassID", AppClassID);
        // The loading dialog is shown before the request. It is dismissed at the end of onSuccess,
        // whatever the status, and in onFailure.
        final AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).appThreeEight(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            // The data field is turned back into JSON and parsed as an array. Each
                            // element that Gson maps to a non-null TreePointBean is kept.
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray array = parser.parse(json).getAsJsonArray();
                            List<TreePointBean> mList = new ArrayList<>();
                            mList.clear();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    TreePointBean pointBean = gson.fromJson(array.get(i), TreePointBean.class);
                                    if (pointBean != null) {
                                        mList.add(pointBean);
                                    }
                                }
                            }
                            if (mList.size()>0){
                                mModel.setThreeDataList(mList);
                                // The fetched list becomes the child list of the shared group
                                // bean, and expandGroup then makes the adapter read it.
                                mModel.getTwoDataList().get(groupPosition).setChildList(mModel.getThreeDataList());
                                mContext.expand_lv.expandGroup(groupPosition);
                            }else {
                                ToastUtil.toastCenter(mContext,"没有获取到数据！");
                            }
                        }else if(bean.getStatus().equals("403")){
                            // For status 403, the saved user info is cleared. An OK-only dialog
                            // then sends the user to LoginActivity in a fresh task, which clears
                            // the back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }else{
                            // Any other status shows the data field as text and logs it.
                            ToastUtil.toastCenter(mContext, bean.getData()+"");
                            Logcat.e(TAG, bean.getData()+"");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }
}
