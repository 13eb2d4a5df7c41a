/*
 * Drives the order list screen. initData sets up the header, three status tabs and a
 * DelegateAdapter over a VirtualLayoutManager holding one OrderAdapter; setAdapter attaches them
 * to the RecyclerView, and setOnListener routes row taps to order detail, payment, cancel or
 * delete. kcPayOrderList loads the orders for one payStatus into mList and toggles the empty view,
 * and kcCloseOrder posts a cancel or delete then reloads the current tab. mPositionTitle, the
 * selected tab, is shared with the activity, which uses it for its own reloads.
 */
package com.peltavio.xxy.main.my.order;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.my.order.bean.MyOrderBean;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyOrderPresenter extends BasePresenter {

    private MyOrderActivity mContext;
    /**
     * Combines its sub-adapters onto the one RecyclerView; setAdapter gives it only mAdapter.
     */
    protected DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;

    // adapter集合
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Tab labels in index order; a label's index plus one is the payStatus requested for it.
     */
    private List<String> mListTitle = new ArrayList<>();

    private OrderAdapter mAdapter;
    /**
     * Rows passed to OrderAdapter; click handlers look orders up here by position, so
     * kcPayOrderList refills it in place and then hands it to setNewData to keep both in step.
     */
    private List<MyOrderBean> mList = new ArrayList<>();

    /**
     * Selected tab index, 0 to 2; e.g. tab 1 leads to a request with payStatus 2.
     */
    public int mPositionTitle = 0;

    public MyOrderPresenter(Activity context) {
        super(context);
        mContext = (MyOrderActivity) context;
    }

    /**
     * Creates layoutManager, delegateAdapter and mAdapter, so it has to run before setAdapter and
     * setOnListener.
     */
    public void initData() {
        mContext.tvTitle.setText("我的订单");
        mContext.ivBack.setVisibility(View.VISIBLE);
        mContext.view_bottom.setVisibility(View.VISIBLE);
        mContext.ivBack.setOnClickListener(v -> {
            mContext.finish();
        });

        // adapter初始化
        mListTitle.clear();
        mListTitle.add("全部");
        mListTitle.add("待付款");
        mListTitle.add("已付款");

        layoutManager = new VirtualLayoutManager(mContext);
        //创建VirtualLayoutManager，如果需要一个列表实现多种布局，我们需要用它来作为每种布局的“管理器”，方便给每种布局设置一定的规则
        // 同时关联Adapter，如果不关联，那么所有的布局里面都必须添加item，同时检测加载项是否显示，是否悬停，都在里面设置。
        delegateAdapter = new DelegateAdapter(layoutManager);
        // The listener is attached before the tabs are added, and adding the first tab to an empty
        // TabLayout selects it, so this already fires once for tab 0 during initData.
        mContext.tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPositionTitle = tab.getPosition();
                // 订单列表
                kcPayOrderList(mPositionTitle+1);

                // 我的订单
                if (mPositionTitle == 0) {
                    // Each tab sends its own analytics event code and label along with loginBean;
                    // an index outside 0 to 2 sends none.
                    PointEventUtils.pointEvent(loginBean, "146", "wode:wddd", "wode:wddd:qb", Utils.getSystem(), Utils.getSystem(), "wode", "我的订单-全部");
                } else if (mPositionTitle == 1) {
                    PointEventUtils.pointEvent(loginBean, "147", "wode:wddd", "wode:wddd:dfk", Utils.getSystem(), Utils.getSystem(), "wode", "我的订单-待付款");
                } else if (mPositionTitle == 2) {
                    PointEventUtils.pointEvent(loginBean, "148", "wode:wddd", "wode:wddd:yfk", Utils.getSystem(), Utils.getSystem(), "wode", "我的订单-已付款");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (int i = 0; i < mListTitle.size(); i++) {
            mContext.tab_layout.addTab(mContext.tab_layout.newTab().setText(mListTitle.get(i)));
        }

        mList.clear();
        // mList is emptied before the adapter is built, so no rows show until the first response.
        mAdapter = new OrderAdapter(new LinearLayoutHelper(), mList);
    }

    @Override
    public void setAdapter() {
        // Clearing first keeps mAdapter listed once in adapters if this runs again.
        adapters.clear();
        adapters.add(mAdapter);

        delegateAdapter.addAdapters(adapters);
        // The RecyclerView gets the same layoutManager the DelegateAdapter was constructed with.
        mContext.rvData.setLayoutManager(layoutManager);
        mContext.rvData.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        // 点击整个item
        mAdapter.setItemClickListener(position -> {
            // position indexes mList as last loaded by kcPayOrderList.
            MyOrderBean bean = mList.get(position);

            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("data", bean);
            mContext.nextActivity(intent, false);
        });
        // 点击item提交按钮
        mAdapter.setItemViewClickListener((position, type) -> {
            MyOrderBean bean = mList.get(position);

            // type comes from the row's buttons: 0 cancels and 3 deletes, each after a
            // confirmation dialog, passing payStatus 3 or 4; 1 opens payment and 2 opens detail.
            // Other values do nothing.
            if (type == 0) {
                // 取消订单
                SlipDialog.getInstance().exitOk(mContext, "确定要取消订单吗？", v -> {
                    kcCloseOrder(bean, 3);
                });
            } else if (type == 1) {
                // 去付款
                Intent intentAli = new Intent(mContext, AliPayActivity.class);
                // The order is copied into a PayBean for AliPayActivity: disCountPrice carries the
                // price copied in at load time, kcId is fixed at "-1", and the order code travels
                // as the pay_type extra.
                PayBean payBean = new PayBean();
                payBean.setID(""+bean.getID());
                payBean.setTitle(bean.getKc_title());
                payBean.setFm_url(bean.getKc_image_url());
                payBean.setPrice(bean.getKc_price());
                payBean.setsPrice(bean.getKc_sprice());
                payBean.setDisCountPrice(bean.getDisCountPrice());
                payBean.setPayType(bean.getRemark());
                payBean.setKcId("-1");
                intentAli.putExtra("data", payBean);
                intentAli.putExtra("pay_type", bean.getOrder_code());
                mContext.nextActivity(intentAli, false);
            } else if (type == 2) {
                // 订单详情
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("data", bean);
                mContext.nextActivity(intent, false);
            } else if (type == 3) {
                // 删除订单
                SlipDialog.getInstance().exitOk(mContext, "确定要删除订单吗？", v -> {
                    kcCloseOrder(bean, 4);
                });
            }
        });
    }

    /**
     * 取消订单，删除订单
     *
     * @param payStatus：3取消订单，4删除订单
     */
    public void kcCloseOrder(MyOrderBean bean, int payStatus) {
        // Sends the order ID with the session's userID and sid; payStatus 3 cancels and 4 deletes,
        // and the same value picks the success toast.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("payStatus", payStatus);
        map.put("ID", bean.getID());
        //创建加载框实例dialog
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        // The loading dialog shown before the request is dismissed at the start of both callbacks.
        PayReq.getInstance().getService(PayService.class).kcCloseOrder(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        //响应成功，关闭加载框dialog
                        dialog.dismiss();
                        // Status is compared as a string. "200" reloads the current tab so the
                        // change shows; "403" clears stored "userInfo" and, once the user
                        // confirms, opens LoginActivity in a new task that clears the back stack.
                        // Any other status only closes the dialog.
                        if (response.getStatus().equals("200")) {
                            if (payStatus == 3) {
                                ToastUtil.toastCenter(mContext, "订单取消成功");
                            } else if (payStatus == 4) {
                                ToastUtil.toastCenter(mContext, "订单删除成功");
                            }
                            // 订单列表
                            kcPayOrderList(mPositionTitle+1);
                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Log.e(TAG, "" + e.getMessage());
                        // Failures show a generic toast and leave the list unchanged.
                        ToastUtil.toastCenter(mContext, "操作失败，请稍后重试");
                    }
                }));
    }

    /**
     * 订单列表
     */
    public void kcPayOrderList(int payStatus) {
        // payStatus is the tab index plus one; the user, sid and hospital ID come from loginBean.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("hid", loginBean.getHospitalID());
        map.put("payStatus", payStatus);
        //创建加载框实例dialog
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance().getService(PayService.class).kcPayOrderList(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        //响应成功，关闭加载框dialog
                        dialog.dismiss();
                        if (bean.getStatus().equals("200")) {
                            // 对解析到的原生数据进行处理 start
                            String dataStr = Utils.ObjectToJSON(bean.getData());
                            Gson mGson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonArray dataArray = parser.parse(dataStr).getAsJsonArray();
                            List<MyOrderBean> dataList = new ArrayList<>();
                            dataList.clear();
                            if (dataArray != null) {
                                for (int i = 0; i < dataArray.size(); i++) {
                                    MyOrderBean data = mGson.fromJson(dataArray.get(i), MyOrderBean.class);
                                    // disCountPrice starts equal to price on every loaded order;
                                    // the payment click passes it on.
                                    data.setDisCountPrice(data.getPrice());
                                    if (data.getStatus() == 0) {
                                        // 支付截止时间已过，订单置为已取消
                                        if (Utils.StringToLong(Utils.UTCTimeToBeijing(data.getPay_out_time()), "yyyy-MM-dd HH:mm:ss") - Utils.StringToLong(Utils.getSystem(), "yyyy-MM-dd HH:mm:ss") <= 0) {
                                            data.setStatus(3);
                                        }
                                    }

                                    if (data != null) {
                                        dataList.add(data);
                                    }
                                }
                            }
                            mList.clear();
                            mList.addAll(dataList);

                            // An empty result hides the RecyclerView and shows c_layout_null in
                            // its place; any rows bring the list back.
                            if (mList.size() > 0) {
                                mContext.rvData.setVisibility(View.VISIBLE);
                                mContext.c_layout_null.setVisibility(View.GONE);
                            } else {
                                mContext.rvData.setVisibility(View.GONE);
                                mContext.c_layout_null.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(mList);
                            // 对解析到的原生数据进行处理 end
                        } else if (bean.getStatus().equals("403")) {
                            // Same session-expiry handling as in kcCloseOrder.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures close the loading dialog and are logged. The list keeps whatever it showed before.
                        dialog.dismiss();
                        Log.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Called from the activity's onDestroy; the null check covers a presenter whose initData never
     * created mAdapter.
     */
    public void onDestroy() {
        // 退出时取消计时器
        if (mAdapter != null) {
            mAdapter.cancelAllTimers();
        }
    }

}
