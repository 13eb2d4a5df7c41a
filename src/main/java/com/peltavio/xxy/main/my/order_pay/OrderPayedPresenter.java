/*
 * Drives the purchased-content screen: it fetches the category list from the pay service, keeps it
 * in mTitle, and builds one tab and one OrderPayedFragment per category. The activity calls
 * setAdapter, setOnListener and kcGetKcCode in that order. A successful fetch replaces mTitle and
 * calls setAdapter again. The tab listener reads mTitle by tab position to choose which tracking
 * event to send. A 403 reply clears saved user data and leads to the login screen.
 */
package com.peltavio.xxy.main.my.order_pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.my.order_pay.bean.OrderPayedTitleBean;
import com.peltavio.xxy.main.my.order_pay.fragment.OrderPayedFragment;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.PayReq;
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

/*
 * 已购内容的presenter抽取
 * */
public class OrderPayedPresenter extends BasePresenter {
    OrderPayedActivity mContext;

    public OrderPayedPresenter(Activity context) {
        super(context);
        // The cast fails with ClassCastException for any other Activity, because the presenter
        // reaches that activity's bound views directly.
        mContext = (OrderPayedActivity) context;
    }

    /**
     * mTitle is filled only by kcGetKcCode and is read by both setAdapter and the tab listener.
     * Its order therefore fixes tab order and the position lookup.
     */
    private List<OrderPayedTitleBean> mTitle = new ArrayList<>();            //页面 title
    private List<Fragment> fragmentList = new ArrayList<>();        //页面 fragment

    private MyFragmentPagerAdapter myPagerAdapter;                  //fragment适配器

    private TabLayout.OnTabSelectedListener mTabSelectedListener;   //tab 选中监听

    @Override
    public void setAdapter() {
        // setAdapter runs at least twice, once from the activity and once after the fetch.
        // Removing the old listener first keeps a tab selection from sending the same event more
        // than once.
        if (mTabSelectedListener != null) {
            mContext.tab_title.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tabs are matched by their display text. A category with any other name sends no
                // event. The position works as an index because the tabs are built from mTitle in
                // the same order.
                if (TextUtils.equals("课程实用技能", mTitle.get(position).getKc_code_name())) {
                    PointEventUtils.pointEvent(loginBean, "141", "wode:ygnr", "wode:ygnr:kcsyjn",
                            Utils.getSystem(), Utils.getSystem(), "wode", "已购内容-课程实用技能");
                } else if (TextUtils.equals("电子书", mTitle.get(position).getKc_code_name())) {
                    PointEventUtils.pointEvent(loginBean, "142", "wode:ygnr", "wode:ygnr:dzs",
                            Utils.getSystem(), Utils.getSystem(), "wode", "已购内容-电子书");
                } else if (TextUtils.equals("视频", mTitle.get(position).getKc_code_name())) {
                    PointEventUtils.pointEvent(loginBean, "143", "wode:ygnr", "wode:ygnr:sp",
                            Utils.getSystem(), Utils.getSystem(), "wode", "已购内容-视频");
                } else if (TextUtils.equals("课件", mTitle.get(position).getKc_code_name())) {
                    PointEventUtils.pointEvent(loginBean, "144", "wode:ygnr", "wode:ygnr:kj",
                            Utils.getSystem(), Utils.getSystem(), "wode", "已购内容-课件");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        };
        mContext.tab_title.addOnTabSelectedListener(mTabSelectedListener);
        List<String> mTitles = new ArrayList<>();
        mTitles.clear();
        // Each category gets a fragment built from its own bean and a title at the same index, so
        // the pages and tab labels line up.
        for (int i = 0; i < mTitle.size(); i++) {
            String title = mTitle.get(i).getKc_code_name();
            fragmentList.add(new OrderPayedFragment(mTitle.get(i)));
            mTitles.add(title);
        }
        // With this behavior, only the visible page is moved to RESUMED; the other pages stop at
        // STARTED.
        myPagerAdapter = new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, mTitles);
        mContext.viewPager.setAdapter(myPagerAdapter);
        // Tabs are rebuilt from the adapter's page titles, so the tab labels follow mTitles.
        mContext.tab_title.setupWithViewPager(mContext.viewPager);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> {
            mContext.finish();
        });
    }

    /*
     * 获取已购内容分类code name
     * */
    public void kcGetKcCode() {
        // loginBean comes from BasePresenter; the request sends only the user id and session id.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        PayReq.getInstance().getService(PayService.class).kcGetKcCode(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    // The data field is turned back into JSON text and parsed as an array, so it
                    // must be a JSON array for this branch to work.
                    String dataStr = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                    Gson gson = Utils.initGson();
                    JsonParser parser = new JsonParser();
                    List<OrderPayedTitleBean> titles = new ArrayList<>();
                    titles.clear();
                    JsonArray jsonArray = parser.parse(dataStr).getAsJsonArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        OrderPayedTitleBean t = gson.fromJson(jsonArray.get(i), OrderPayedTitleBean.class);
                        // Gson returns null for a JSON null element, so null entries are skipped
                        // instead of becoming empty tabs.
                        if (t != null) {
                            titles.add(t);
                        }
                    }
                    // The list is replaced in place rather than reassigned, so the listener
                    // created earlier sees the new content.
                    mTitle.clear();
                    mTitle.addAll(titles);
                    setAdapter();
                } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                    // On 403 the stored user info is cleared first. The dialog's only button then
                    // opens login with NEW_TASK and CLEAR_TASK, which drops this screen and
                    // everything beneath it.
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext,
                            mContext.getResources().getString(R.string.login_403),
                            v -> mContext.nextActivity(LoginActivity.class,
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Any other status shows the data field as text; a null value is shown as the
                    // text "null".
                    ToastUtil.toastCenter(mContext, "" + checkVerifyCodeBean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the error is only logged and no retry is made, so the tabs keep their
                // previous state, which is empty on the first load.
                Logcat.e(TAG, "" + e.getMessage());
            }
        }));
    }
}
