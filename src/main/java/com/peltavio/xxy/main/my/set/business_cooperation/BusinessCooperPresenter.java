/*
 * Loads a list of franchisee contacts and shows them in BusinessCooperActivity's RecyclerView.
 * setAdapter builds a vlayout DelegateAdapter around one BusinessCooperAdapter that shares the
 * presenter's data list. setOnListener wires the back button and makes a tap on item i call that
 * entry's phone number. getData sends the login's userID and sid to the franchisees endpoint and
 * refills the shared list on status 200. It sends the user back to login on 403.
 */
package com.peltavio.xxy.main.my.set.business_cooperation;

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
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.my.set.business_cooperation.adapter.BusinessCooperAdapter;
import com.peltavio.xxy.main.my.set.business_cooperation.bean.BusinessCooperBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BusinessCooperPresenter extends BasePresenter {
    private BusinessCooperActivity mContext;
    /**
     * Sub-adapters handed to the DelegateAdapter. Here it holds only businessCooperAdapter.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private BusinessCooperAdapter businessCooperAdapter;
    protected DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Shared by reference with the adapter and the click handler. getData refills it in place
     * instead of replacing it, so both keep seeing current rows.
     */
    private List<BusinessCooperBean> data = new ArrayList<>();

    public BusinessCooperPresenter(Activity mContext) {
        super(mContext);
        // The Activity passed in must be a BusinessCooperActivity, or this cast throws
        // ClassCastException.
        this.mContext = (BusinessCooperActivity) mContext;
    }

    @Override
    public void setAdapter() {

        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Clearing first means a repeated setAdapter call registers one sub-adapter, not a
        // duplicate.
        adapters.clear();
        businessCooperAdapter = new BusinessCooperAdapter(new LinearLayoutHelper(), data);
        adapters.add(businessCooperAdapter);
        delegateAdapter.addAdapters(adapters);

        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> mContext.finish());
        // The click index i is used straight into data, so it relies on adapter positions matching
        // list order. An index past the end throws.
        businessCooperAdapter.setItemClickListener(i -> {
            String phoneNumber = data.get(i).getPhoneNumber();
            Utils.callPhoneNumber(mContext,phoneNumber);
        });
    }

    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The loading dialog is shown before the request, and both onSuccess and onFailure dismiss
        // it before doing anything else.
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);

        UserReq.getInstance()
                .getService(UserService.class)
                .franchisees(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        loadingDialog.dismiss();
                        if (bean.getStatus().equals("200")) {
                            // The untyped data is turned back into JSON and parsed as an array,
                            // and each element becomes a BusinessCooperBean. If data is not a JSON
                            // array, getAsJsonArray throws inside onSuccess.
                            String mPursueJson = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = parser.parse(mPursueJson).getAsJsonArray();
                            if (jsonArray != null) {
                                List<BusinessCooperBean> table = new ArrayList<>();
                                table.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    BusinessCooperBean userBean = gson.fromJson(jsonArray.get(i), BusinessCooperBean.class);
                                    table.add(userBean);
                                }

                                // Rows are copied into the existing list instead of assigning
                                // table, so the adapter and click handler share the same list.
                                data.clear();
                                data.addAll(table);

                                businessCooperAdapter.setNewData(data);
                            }

                        } else if (bean.getStatus().equals("403")) {
                            // On 403 the stored "userInfo" is cleared, and the dialog's OK opens
                            // LoginActivity. NEW_TASK together with CLEAR_TASK removes every
                            // existing activity from the task, so back cannot return here.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // Any other status is only logged, and the list keeps its previous
                            // rows.
                            Logcat.e(TAG, "status = " + bean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadingDialog.dismiss();
                        // Appending "" turns a null message into the text "null" instead of
                        // passing null to the logger.
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }
}
