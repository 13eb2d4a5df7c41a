/*
 * Presenter for the practice screen. It takes appename, title and isvip from the launching intent
 * and loads the chapter tree with getTestList. When a leaf option is tapped, getChapter fetches
 * that chapter and opens AnswerCardActivity. The data list is shared with the adapter by reference
 * and refilled in place. The activity calls the constructor, setAdapter, setOnListener and then
 * getTestList, in that order. Both requests handle a "200" status, a "403" status and any other
 * status in the same three ways.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.practice;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.OnRvItemClickListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.home.kcsyjn.detail.practice.adapter.ServerContentPracticeAdapter;
import com.peltavio.xxy.main.home.kcsyjn.detail.practice.bean.ServerContentBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.practice.bean.ServerContentCardBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.practice.bean.ServerStyleItemsBean;
import com.peltavio.xxy.main.learn.classify.view.CustomExpandableListView;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerContentPracticePresenter extends BasePresenter {

    /**
     * Cast from the constructor's Activity; any other activity type causes a ClassCastException
     * there.
     */
    ServerContentPracticeActivity mContext;
    ServerContentPracticeAdapter practiceAdapter;
    /**
     * A three-level tree of ServerContentBean: groups, their children and those children's
     * children.
     */
    private List<ServerContentBean> data;
    private String appEName = "", title = "";
    private String isVip = "";
    /**
     * A single object reused across taps; each successful getChapter overwrites its fields before
     * passing it on.
     */
    private ServerContentCardBean mModel;

    public ServerContentPracticePresenter(Activity context) {
        super(context);
        data=new ArrayList<>();
        this.mContext = (ServerContentPracticeActivity) context;
        Intent intent = context.getIntent();
        appEName = intent.getStringExtra("appename");
        title = intent.getStringExtra("title");
        isVip = intent.getStringExtra("isvip");
        // Both appename and isvip must be non-empty. Otherwise the activity is finished with a
        // toast, and the constructor returns before mModel is created.
        if (TextUtils.isEmpty(appEName) || TextUtils.isEmpty(isVip)) {
            context.finish();
            ToastUtil.toastCenter(context, "没有获取到数据！");
            return;
        }
        mModel = new ServerContentCardBean();
    }

    @Override
    public void setAdapter() {
        // Emptied before being handed over, so the adapter starts with no groups.
        data.clear();
        mContext.tv_title.setText(title);
        practiceAdapter = new ServerContentPracticeAdapter(mContext, data);
        mContext.rv_home.setAdapter(practiceAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> mContext.finish());
        // Returning true consumes the group click, so expand and collapse happen only through the
        // explicit toggle here.
        mContext.rv_home.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (mContext.rv_home.isGroupExpanded(groupPosition)) {
                mContext.rv_home.collapseGroup(groupPosition);
            } else {
                mContext.rv_home.expandGroup(groupPosition);
            }
            return true;
        });
        practiceAdapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(int position, int pid, CustomExpandableListView list) {
                // Toggles group pid inside the nested CustomExpandableListView that the adapter
                // passes in.
                if (list.isGroupExpanded(pid)) {
                    list.collapseGroup(pid);
                } else {
                    list.expandGroup(pid);
                }
            }

            @Override
            public void OnOptionClick(int optionPosition, int position, int pid) {
                // Walks all three levels of the tree. For example, optionPosition 0, position 2
                // and pid 1 select data[0].child[2].child[1], and that bean's id drives
                // getChapter.
                ServerContentBean bean = data.get(optionPosition).getChildData().get(position).getChildData().get(pid);
                Logcat.e("test", "id = " + bean.getId());
                getChapter(bean);
            }

            @Override
            public void OnOptionViewClick(int optionPosition, int position, int pid, View view) {

            }
        });
    }

    public void getTestList() {
        Map<String, Object> params = new HashMap<>();
        // loginBean is not declared in this class; its userID and sid go with appEName.
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("appEName", appEName);
        ExamReq.getInstance().getService(ExamService.class).getTestList(params).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
            @Override
            public void onSuccess(ExamBaseBean result) {
                if (TextUtils.equals(result.getStatus(), "200")) {
                    // The response data is serialized back to JSON, and its "Childs" array is then
                    // converted item by item into ServerContentBean.
                    String json = Utils.ObjectToJSON(result.getData());
                    JsonObject obj = new JsonParser().parse(json).getAsJsonObject();//获取第一层数据
                    Gson gson = Utils.initGson();
                    JsonArray styleArr = obj.get("Childs").getAsJsonArray();
                    if (null != styleArr) {
                        List<ServerContentBean> list = new ArrayList<>();
                        list.clear();
                        for (int i = 0; i < styleArr.size(); i++) {
                            ServerContentBean bean = gson.fromJson(styleArr.get(i),ServerContentBean.class);
                            // Items that Gson turns into null are skipped, so the list holds only
                            // real beans.
                            if (bean != null) {
                                list.add(bean);
                            }
                        }
                        // The list is cleared and refilled in place, so the adapter and
                        // OnOptionClick keep indexing the same instance.
                        data.clear();
                        data.addAll(list);
                        practiceAdapter.setNewData(data);
                    }
                } else if (TextUtils.equals(result.getStatus(), "403")) {
                    // Clears the stored "userInfo" data. The dialog's OK button then opens
                    // LoginActivity with the new-task and clear-task flags.
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                            view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Any other status shows the data as a toast; a null data value appears as the
                    // text "null".
                    ToastUtil.toastCenter(mContext, result.getData() + "");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Here a failure is only logged, and the list stays as it was.
                Logcat.e("test", throwable.getMessage() + "");
            }
        }));
    }

    /**
     * Requests the questions of one chapter, identified by the tapped bean's id, with the isVip
     * value taken from the intent.
     */
    public void getChapter(ServerContentBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("appEName", appEName);
        params.put("cptID", bean.getId());
        params.put("isVip", isVip);
        params.put("pageIndex", "0");
        params.put("pageShow", "9999");
        params.put("source", "xxy_phone_web_android");
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        ExamReq.getInstance().getService(ExamService.class).chapter(params).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {

            @Override
            public void onSuccess(ExamBaseBean result) {
                if (TextUtils.equals(result.getStatus(), "200")) {
                    String json = Utils.ObjectToJSON(result.getData());
                    Gson gson = Utils.initGson();
                    JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
                    if (null != obj) {
                        // ReturnMessage, APPEName and GenDate are read as strings and copied into
                        // the shared mModel.
                        String returnMessage = obj.get("ReturnMessage").getAsString();
                        String appename = obj.get("APPEName").getAsString();
                        String gendate = obj.get("GenDate").getAsString();
                        mModel.setReturnMessage(returnMessage);
                        mModel.setGenDate(gendate);
                        mModel.setAPPEName(appename);

                        // Each StyleItems element becomes a ServerStyleItemsBean; the list is
                        // stored both as StyleItems and, through getStyleItems, as DataList.
                        JsonArray styleArr = obj.get("StyleItems").getAsJsonArray();
                        List<ServerStyleItemsBean> list = new ArrayList<>();
                        list.clear();
                        if (null != styleArr) {
                            for (int i = 0; i < styleArr.size(); i++) {
                                ServerStyleItemsBean itemsBean = gson.fromJson(styleArr.get(i),ServerStyleItemsBean.class);
                                list.add(itemsBean);
                            }
                        }
                        mModel.setStyleItems(list);
                        mModel.setDataList(mModel.getStyleItems());
                        // AnswerCardActivity receives the filled model as "data", the tapped
                        // bean's name as "title" and a card_type of "11".
                        Intent intent = new Intent(mContext, AnswerCardActivity.class);
                        intent.putExtra("data", mModel);
                        intent.putExtra("title", bean.getName());
                        intent.putExtra("card_type", "11");
                        mContext.nextActivity(intent, false);
                    }
                } else if (TextUtils.equals(result.getStatus(), "403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                            view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    ToastUtil.toastCenter(mContext, result.getData() + "");
                }
            }

            // A failed request shows its message and no screen opens.
            @Override
            public void onFailure(Throwable throwable) {
                Logcat.e("test", throwable.getMessage() + "");
                ToastUtil.toastCenter(mContext, throwable.getMessage() + "");
            }
        }));
    }
}
