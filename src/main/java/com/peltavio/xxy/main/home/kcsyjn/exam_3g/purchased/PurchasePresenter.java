/*
 * Drives PurchaseActivity's purchased-content screen. It fills the activity's title and
 * RecyclerView, sends row taps to PurchaseDetailListActivity, and loads the user's paper orders
 * from PayService into the data list. setAdapter must run before setOnListener and
 * kcSatisfyOrderList, because listAdapter is created only there and both of them use it. The click
 * handler indexes data with the adapter position, so the adapter must be given the same rows in
 * the same order.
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
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.my.order_pay.adapter.OrderPayedListAdapter;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.PayReq;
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

public class PurchasePresenter extends BasePresenter {

    /**
     * Holds the order rows. Only kcSatisfyOrderList fills it, and the row click handler reads it
     * by the tapped position.
     */
    List<KCDetailBean> data = new ArrayList<KCDetailBean>();

    PurchaseActivity mContext;
    private DelegateAdapter delegateAdapter;
    //列表管理器
    private VirtualLayoutManager layoutManager;
    //数据组
    private LinkedList<DelegateAdapter.Adapter> adapters;
    /**
     * Is the single section of the delegate adapter, and stays null until setAdapter runs.
     */
    private OrderPayedListAdapter listAdapter;

    public PurchasePresenter(Activity mContext) {
        super(mContext);
        // The cast means this presenter works only when a PurchaseActivity creates it; any other
        // Activity throws ClassCastException.
        this.mContext = (PurchaseActivity) mContext;
        adapters = new LinkedList<>();
    }

    @Override
    public void setAdapter() {
        mContext.tv_title.setText("已购内容");
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Each call builds a fresh layout manager and DelegateAdapter, so clearing adapters first
        // stops a repeated call from registering the old list section a second time.
        adapters.clear();

        // Adds one linear section over data.
        LinearLayoutHelper list = new LinearLayoutHelper();
        listAdapter = new OrderPayedListAdapter(list, data);
        adapters.add(listAdapter);
        delegateAdapter.addAdapters(adapters);
        // The RecyclerView must use the same VirtualLayoutManager that the DelegateAdapter was
        // built with, because the sections are laid out through it.
        mContext.rv_data.setLayoutManager(layoutManager);
        mContext.rv_data.setAdapter(delegateAdapter);

    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> {
            mContext.finish();
        });

        listAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void clickItemListener(int position) {
                // data.get throws if the position is past the end, for example if the list shrank
                // after the row was bound. A null entry is skipped and nothing opens.
                KCDetailBean bean = data.get(position);
                if (bean != null) {
                    Intent intent = new Intent(mContext, PurchaseDetailListActivity.class);
                    // The whole KCDetailBean is passed as the "data" extra, together with the
                    // fixed "home_kcsyjn" tag as "click_type".
                    intent.putExtra("data", bean);
                    intent.putExtra("click_type", "home_kcsyjn");
                    mContext.nextActivity(intent, false);
                }
            }
        });

    }

    /**
     * Requests the user's orders with orderCode "paper", using userID and sid from loginBean. The
     * loading dialog stays up until one of the two callbacks dismisses it.
     */
    public void kcSatisfyOrderList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("orderCode", "paper");
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);

        PayReq.getInstance().getService(PayService.class)
                .kcSatisfyOrderList(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        if (bean.getStatus().equals("200")) {
                            // The payload is turned back into JSON and parsed as an array, and
                            // each element maps to a KCDetailBean; null results are dropped. If
                            // the payload is not a JSON array, getAsJsonArray throws
                            // IllegalStateException.
                            String json = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
                            List<KCDetailBean> orderBeans = new ArrayList<>();
                            orderBeans.clear();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                KCDetailBean orderBean = gson.fromJson(jsonArray.get(i), KCDetailBean.class);
                                if (orderBean != null) {
                                    orderBeans.add(orderBean);
                                }
                            }

                            // The list is changed in place rather than reassigned, so the click
                            // handler keeps reading the same list object.
                            data.clear();
                            data.addAll(orderBeans);
                            listAdapter.setNewData(data);

                        } else if (bean.getStatus().equals("403")) {
                            // On status 403 the stored userInfo is cleared before the dialog
                            // appears. The dialog's OK button opens LoginActivity as a new task
                            // and clears the existing back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Any other status shows the data field as toast text; a null data
                            // field shows as the word null.
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request only dismisses the dialog and logs the message, so the
                        // list keeps its previous rows.
                        dialog.dismiss();
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

}
