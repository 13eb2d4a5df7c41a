/*
 * Loads the logged-in user's invited agents and lets the user unbind one, driving
 * AgentMessageActivity's views. setAdapter must run before setOnListener, because the unbind
 * listener is attached to the adapter that setAdapter creates. getRelatedPeople sends the user id
 * and session id, stores total, userName and the rows in the shared AgentBean, and pushes the rows
 * to InviteAdapter. Confirming an unbind calls addOrDelAgent and records a tracking event, and a
 * 200 reply reloads the list. A 403 on either request clears stored user info and sends the user
 * to login.
 */
package com.peltavio.xxy.main.my.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.peltavio.xxy.main.my.share.adapter.InviteAdapter;
import com.peltavio.xxy.main.my.share.bean.AgentBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//获取绑定代理的信息 注意：需要登录
public class AgentMessagePresenter extends BasePresenter {
    private AgentMessageActivity mContext;
    /**
     * Shared state. getRelatedPeople overwrites its total, userName and rows, and the unbind
     * listener reads rows from it by position.
     */
    AgentBean bean;

    public AgentMessagePresenter(Activity context) {
        super(context);
        // Throws ClassCastException for any activity other than AgentMessageActivity, whose view
        // fields the presenter reads.
        mContext = (AgentMessageActivity) context;
        bean = new AgentBean();
    }

    InviteAdapter inviteAdapter;

    @Override
    public void setAdapter() {
        // The adapter starts from bean's current rows. Later loads replace them through
        // setNewData.
        inviteAdapter = new InviteAdapter(new LinearLayoutHelper(), bean.getData());
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_home.setAdapter(inviteAdapter);
    }

    @Override
    public void setOnListener() {
        //返回按钮
        mContext.iv_back.setOnClickListener(v -> onBack());

        //解绑
        inviteAdapter.setItemClickListener(position -> {
            //0表示绑定 1表示取消绑定
            if (bean.getData().size() > position) {
                String isUntie = "1";
                AgentBean.AgentDetailBean model = bean.getData().get(position);
                Logcat.e("test", "" + model.toString());
                // The request and the tracking event run only after the user confirms the dialog.
                SlipDialog.getInstance().exitOk(mContext,"您确定要和" + model.getUserName() + "解除绑定吗？", v -> {
                    addOrDelAgent(model.getUser_id(), model.getAgent_id(), isUntie);
                    //点阅解绑
                    PointEventUtils.pointEvent(loginBean, "" + model.getUser_id(), "wode:wdyq", "wode:wdyq:ckyqmd:qxbd", Utils.getSystem(), Utils.getSystem(), "wode", model.getUserName() + "取消绑定");

                });

            }
        });
    }

    //获取关联人员信息
    public void getRelatedPeople() {
        Map<String, Object> map = new HashMap<>();
        // Both requests identify the user with loginBean's user id and session id.
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        // Dismissed at the end of onSuccess, whatever the status, and in onFailure.
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class).getRelatedPeople(map).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean result) {
                if (result.getStatus().equals("200")) {
                    // The data is turned back into JSON and parsed as an object so its fields can
                    // be read by name. total and userName are read without a presence check, so
                    // the response must contain both.
                    String gradeSubName = Utils.ObjectToJSON(result.getData());
                    JsonParser jp = new JsonParser();
                    Gson gson = Utils.initGson();
                    JsonObject asJsonObject = jp.parse(gradeSubName).getAsJsonObject();
                    if (asJsonObject != null) {
                        int mTotal = asJsonObject.get("total").getAsInt();
                        String userName = asJsonObject.get("userName").getAsString();
                        bean.setTotal(mTotal);
                        bean.setUserName(userName);
                        JsonArray data = asJsonObject.getAsJsonArray("data");
                        // If the response has no data array, bean keeps its previous rows, and
                        // those are pushed to the adapter again.
                        if (data != null) {
                            List<AgentBean.AgentDetailBean> arrayList = new ArrayList<>();
                            arrayList.clear();
                            for (int i = 0; i < data.size(); i++) {
                                // Null entries are dropped. For example, a, null, b gives 2 rows.
                                AgentBean.AgentDetailBean dataBean = gson.fromJson(data.get(i), AgentBean.AgentDetailBean.class);
                                if (dataBean != null) {
                                    arrayList.add(dataBean);
                                }
                            }
                            bean.setData(arrayList);
                        }
                        inviteAdapter.setNewData(bean.getData());
                        // A non-empty list shows the RecyclerView. An empty one shows the empty
                        // layout instead.
                        if (bean.getData().size() > 0) {
                            mContext.c_layout_null.setVisibility(View.GONE);
                            mContext.rv_home.setVisibility(View.VISIBLE);
                        } else {
                            mContext.c_layout_null.setVisibility(View.VISIBLE);
                            mContext.rv_home.setVisibility(View.GONE);
                        }
                    } else {
                        Logcat.e(TAG, "jsonObject == null");
                    }
                } else if (result.getStatus().equals("403")) {
                    // Stored user info is cleared before the dialog. Its button opens
                    // LoginActivity with NEW_TASK and CLEAR_TASK, which removes this screen and
                    // the back stack behind it.
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    Logcat.e(TAG, "status = " + result.getStatus());
                }
                alertDialog.dismiss();

            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "" + e.getMessage());
                alertDialog.dismiss();
            }
        }));

    }

    //添加代理信息/解绑代理信息
    public void addOrDelAgent(String invitationId, String agentId, String isUntie) {
        // invitationID gets the first parameter, the row's user_id, and agentID gets the row's
        // agent id.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("isUntie", isUntie);
        map.put("agentID", agentId);
        map.put("invitationID", invitationId);

        UserReq.getInstance().getService(UserService.class).addRelated(map).compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean result) {
                // On 200 the whole list is reloaded rather than the row being removed locally, so
                // total, userName and rows come from the server.
                if ("200".equals(result.getStatus())) {
                    Logcat.e("test", "" + result.getData());
                    ToastUtil.toastCenter(mContext, "解绑成功");
                    getRelatedPeople();//刷新
                } else if ("403".equals(result.getStatus())) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    // Any other status shows the response's data as the toast text.
                    ToastUtil.toastCenter(mContext, "" + result.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "" + e.getMessage());
                ToastUtil.toastCenter(mContext, "解绑失败");
            }
        }));
    }

    //返回
    public void onBack() {
        // Finishes the activity only when it is set. The button and the back key both come here.
        if (mContext != null) {
            mContext.finish();
        }
    }

}
