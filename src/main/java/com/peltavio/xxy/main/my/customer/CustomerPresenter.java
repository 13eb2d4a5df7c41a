/*
 * Loads a list of ProblemBean categories into the activity's RecyclerView and routes taps to
 * follow-up screens. setAdapter wraps a single CustomerAdapter over the shared data list in a
 * DelegateAdapter; setOnListener wires category taps, child taps and the contact button;
 * getProblemList fetches the categories and refills data in place. setOnListener and
 * getProblemList both use customerAdapter, so setAdapter has to run first. Click handlers index
 * data directly, so they see the same list the adapter was last given.
 */
package com.peltavio.xxy.main.my.customer;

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
import com.peltavio.xxy.main.my.customer.adapter.CustomerAdapter;
import com.peltavio.xxy.main.my.customer.bean.ProblemBean;
import com.peltavio.xxy.main.my.customer.detail.CustomerDetailActivity;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CustomerPresenter extends BasePresenter {
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private CustomerAdapter customerAdapter;
    /**
     * Typed reference to the same activity passed to the base class, needed for its bound views
     * and nextActivity.
     */
    private CustomerActivity mContext;

    public CustomerPresenter(Activity activity) {
        super(activity);
        // The cast throws ClassCastException unless the activity is a CustomerActivity.
        this.mContext = (CustomerActivity) activity;
    }

    /**
     * Shared with the adapter, which receives this list at construction; it is only cleared and
     * refilled, never reassigned, so adapter and listeners keep indexing one list.
     */
    List<ProblemBean> data = new ArrayList<>();

    @Override
    public void setAdapter() {
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // The adapters list outlives a call, so it is cleared to avoid adding a second
        // CustomerAdapter if setAdapter runs again.
        adapters.clear();

        customerAdapter = new CustomerAdapter(new LinearLayoutHelper(), data);
        adapters.add(customerAdapter);

        delegateAdapter.addAdapters(adapters);
        // The DelegateAdapter was built around this VirtualLayoutManager, so the same manager is
        // installed on the RecyclerView.
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);

    }

    @Override
    public void setOnListener() {
        // A category tap gives the row index into data and opens CustomerProblemActivity with the
        // whole bean, which that screen reads back as a Serializable under the data key.
        customerAdapter.setItemClickListener(i -> {
            ProblemBean bean = data.get(i);
            Intent intent = new Intent(mContext, CustomerProblemActivity.class);
            intent.putExtra("data", bean);
            // Id and name are turned into strings with + "", so a null name travels as the text
            // null.
            intent.putExtra("point_id", bean.getId() + "");
            intent.putExtra("point_type", "wode:kfzx");
            intent.putExtra("point_type_detail", "wode:kfzx:lx");
            intent.putExtra("sourceType", "wode");
            intent.putExtra("pointName", bean.getProblem_type_name() + "");
            mContext.nextActivity(intent, false);
        });

        // A child tap gives two indexes: the first picks the category in data, the second the
        // child in that category's list; the detail screen gets the child bean and the same extras
        // as a category tap except for point_type_detail.
        customerAdapter.setItemViewClickListener((i1, i2) -> {
            ProblemBean bean = data.get(i1);
            ProblemBean.ProblemChildBean problemChildBean = bean.getChildBeanList().get(i2);
            Intent intent = new Intent(mContext, CustomerDetailActivity.class);
            intent.putExtra("data", problemChildBean);
            intent.putExtra("point_id", problemChildBean.getId() + "");
            intent.putExtra("point_type", "wode:kfzx");
            intent.putExtra("point_type_detail", "wode:kfzx:dj");
            intent.putExtra("sourceType", "wode");
            intent.putExtra("pointName", problemChildBean.getProblem_name() + "");
            mContext.nextActivity(intent, false);
        });

        // Opens SlipDialog's customerDialog and records an event through PointEventUtils with
        // fixed codes; CustomerProblemActivity has the same handler.
        mContext.tv_customer.setOnClickListener(view -> {
            SlipDialog.getInstance().customerDialog(mContext);
            PointEventUtils.pointEvent(loginBean,
                    "162", "wode:kfzx", "wode:kfzx:lxkf",
                    Utils.getSystem(), Utils.getSystem(),
                    "wode", "客服中心-联系客服");
        });
    }

    public void getProblemList() {
        // The request carries the logged-in user's userID and sid from the inherited loginBean.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The loading dialog is dismissed on every outcome below: status 200, status 403, any
        // other status and transport failure.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class).problemList(map).compose(
                UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean model) {
                        if ("200".equals(model.getStatus())) {
                            dialog.dismiss();
                            // The payload is turned back into JSON text and parsed as an array,
                            // each element becoming one ProblemBean; this local data string
                            // shadows the field, hence the CustomerPresenter.this.data calls
                            // below.
                            String data = Utils.ObjectToJSON(model.getData());
                            Gson gson = Utils.initGson();
                            JsonParser jsonParser = new JsonParser();
                            JsonArray jsonArray = jsonParser.parse(data).getAsJsonArray();
                            List<ProblemBean> hr = new ArrayList<>();
                            hr.clear();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    hr.add(gson.fromJson(jsonArray.get(i), ProblemBean.class));
                                }
                            }
                            // The field is refilled only after every element has parsed, so an
                            // exception during parsing leaves the list the adapter shows
                            // unchanged.
                            CustomerPresenter.this.data.clear();
                            CustomerPresenter.this.data.addAll(hr);
                            customerAdapter.setNewData(CustomerPresenter.this.data);

                        } else if(model.getStatus().equals("403")) {
                            dialog.dismiss();
                            // Status 403 drops the stored userInfo and offers one button that
                            // opens LoginActivity in a fresh task, clearing the back stack so no
                            // earlier screen can be returned to.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,
                                    mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class,
                                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                        else {
                            dialog.dismiss();
                            Logcat.e(TAG, model.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged; data keeps whatever it held, so the list stays
                        // as before.
                        dialog.dismiss();
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }
}
