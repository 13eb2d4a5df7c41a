/*
 * Runs the review-list screen for UnDiscussActivity, writing straight into its bound views.
 * setAdapter builds an empty pager and tab strip, and goodsFavType fetches the course categories.
 * It then fills data and swaps one MyDiscussFragment per category into the adapter. Choosing a
 * tab, flipping the pending/reviewed switch or restarting the screen calls kcDiscussOrderList with
 * the category code in data[selectIndexType] and the review flag selectIndex. The reply is handed
 * to the fragment at that same position. data, fragmentList and the tab positions share one order,
 * so index i means the same category in all three.
 */
package com.peltavio.xxy.main.my.discuss;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.my.discuss.bean.MyDiscussBean;
import com.peltavio.xxy.main.my.discuss.fragment.MyDiscussFragment;
import com.peltavio.xxy.main.my.fav.bean.GoodsFavTypeBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnDiscussPresenter extends BasePresenter {
    private UnDiscussActivity mContext;

    private int selectIndex = 0;//0待评价, 1已评价
    private int selectIndexType = 0;//获取商品课程分类的列表下标

    /**
     * Categories in tab order; position 0 is the local "all" entry added in goodsFavType, and the
     * list stays empty until that request succeeds.
     */
    List<GoodsFavTypeBean> data = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyFragmentPagerAdapter myPagerAdapter;

    public UnDiscussPresenter(Activity activity) {
        super(activity);
        // The cast requires an UnDiscussActivity; the presenter reads that class's bound views and
        // its mPresenter field.
        mContext = (UnDiscussActivity) activity;
    }

    @Override
    public void setAdapter() {
        initTabLayout();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * The first argument fills the reviewed label and the second the pending one: upDataNumber(3,
     * 5) shows 待评价(5) and 已评价(3).
     */
    public void upDataNumber(int discuss, int unDiscuss) {
        mContext.tv_un_discuss.setText("待评价(" + unDiscuss + ")");
        mContext.tv_discussed.setText("已评价(" + discuss + ")");
    }

    public void initTabLayout() {
        // Removing old listeners first keeps repeated calls from stacking listeners that would
        // each fire a request per tab change.
        mContext.tab_layout.clearOnTabSelectedListeners();
        mContext.tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int i = tab.getPosition();
                Logcat.i(TAG, i + "");
                // Stored so that the switch clicks and onRestart query the same category the user
                // last picked.
                selectIndexType = i;
                //请求商品课程列表
                kcDiscussOrderList(data.get(i).getKc_code(), selectIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        List<String> titleList = new ArrayList<>();

        titleList.clear();
        fragmentList.clear();

        // Clears views left over from an earlier adapter before a new one is attached.
        mContext.vp_home.removeAllViews();

        // On the first call from initData, data is still empty, so the adapter starts with no
        // pages; goodsFavType fills it later through setNewData.
        for (int i = 0; i < data.size(); i++) {
            String titleName = data.get(i).getKc_code_name();

            Fragment fragment = new MyDiscussFragment(data.get(i), this);
            fragmentList.add(fragment);
            titleList.add(titleName);
        }

        // Only the visible fragment is moved to the resumed state; the others are kept at a lower
        // lifecycle state while off screen.
        myPagerAdapter = new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, titleList);
        mContext.vp_home.setAdapter(myPagerAdapter);
        mContext.tab_layout.setupWithViewPager(mContext.vp_home);//ViewPager与TabLayout绑定
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> {
            mContext.finish();
        });
        // Acts only when switching from the reviewed list; tapping the already active pending
        // label does nothing and sends no request.
        mContext.tv_un_discuss.setOnClickListener(v -> {
            if (selectIndex == 1) {
                mContext.tv_un_discuss.setTextColor(mContext.getResources().getColor(R.color.color_189));
                mContext.tv_un_discuss.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_50));
                mContext.tv_discussed.setTextColor(mContext.getResources().getColor(R.color.color_BBB));
                mContext.c_layout_discuss.setBackground(mContext.getResources().getDrawable(R.drawable.shape_colorbbb_tran_50));

                // Set before the request so that a reply for the old flag fails the isDiscuss ==
                // selectIndex check in kcDiscussOrderList and is dropped.
                selectIndex = 0;
                //请求商品课程列表
                if (selectIndexType < data.size()) {
                    kcDiscussOrderList(data.get(selectIndexType).getKc_code(), selectIndex);
                }
            }
        });
        // Mirror of the pending handler: swaps the colours and backgrounds the other way and
        // reloads with flag 1.
        mContext.tv_discussed.setOnClickListener(v -> {
            if (selectIndex == 0) {
                mContext.tv_un_discuss.setTextColor(mContext.getResources().getColor(R.color.color_BBB));
                mContext.tv_un_discuss.setBackground(mContext.getResources().getDrawable(R.drawable.shape_colorbbb_tran_50));
                mContext.tv_discussed.setTextColor(mContext.getResources().getColor(R.color.color_189));
                mContext.c_layout_discuss.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_50));

                selectIndex = 1;
                //请求商品课程列表
                if (selectIndexType < data.size()) {
                    kcDiscussOrderList(data.get(selectIndexType).getKc_code(), selectIndex);
                }
            }
        });
    }

    public void onRestart() {
        // Requests only once data holds the selected category.
        if (selectIndexType < data.size()) {
            kcDiscussOrderList(data.get(selectIndexType).getKc_code(), selectIndex);
        }
    }

    /**
     * 获取商品课程分类列表
     */
    public void goodsFavType() {

        // The request carries the user id and session id from the logged-in user, plus a fixed
        // iType.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("iType", "1");

        UserReq.getInstance().getService(UserService.class).goodsFavType(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {

                        // The reply data is turned back into JSON and read as an array; each
                        // element becomes one GoodsFavTypeBean.
                        if (TextUtils.equals("200", bean.getStatus())) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser jsonParser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray obj = jsonParser.parse(json).getAsJsonArray();
                            if (obj != null) {
                                List<GoodsFavTypeBean> goodsFavTypeBeans = new ArrayList<>();
                                goodsFavTypeBeans.clear();
                                // A local "all" entry with code "all" always leads the list, so
                                // tab 0 lists orders of every category.
                                GoodsFavTypeBean goodsFavTypeBean = new GoodsFavTypeBean();
                                goodsFavTypeBean.setKc_code("all");
                                goodsFavTypeBean.setKc_code_name("全部");
                                goodsFavTypeBeans.add(goodsFavTypeBean);
                                for (int i = 0; i < obj.size(); i++) {
                                    GoodsFavTypeBean goodsFavTypeBean1 = gson.fromJson(obj.get(i), GoodsFavTypeBean.class);
                                    // Categories coded information, lwfd or cg are left out. A
                                    // reply of [A, information, B] gives data = [all, A, B], so
                                    // three tabs.
                                    if (!TextUtils.equals("information", goodsFavTypeBean1.getKc_code()) &&
                                            !TextUtils.equals("lwfd", goodsFavTypeBean1.getKc_code()) &&
                                            !TextUtils.equals("cg", goodsFavTypeBean1.getKc_code())) {
                                        goodsFavTypeBeans.add(goodsFavTypeBean1);
                                    }
                                }
                                data.clear();
                                data.addAll(goodsFavTypeBeans);

                                List<String> titleList = new ArrayList<>();
                                titleList.clear();
                                fragmentList.clear();
                                for (int i = 0; i < data.size(); i++) {
                                    String titleName = data.get(i).getKc_code_name();
                                    // mContext.mPresenter is this same presenter, since the
                                    // activity assigns it before calling goodsFavType.
                                    Fragment fragment = new MyDiscussFragment(data.get(i), mContext.mPresenter);
                                    fragmentList.add(fragment);
                                    titleList.add(titleName);
                                }
                                // Replaces the pages and titles of the adapter built in
                                // initTabLayout instead of creating a new one. The tab strip is
                                // already tied to the pager, so it takes its titles from these
                                // pages.
                                myPagerAdapter.setNewData(fragmentList, titleList);
                            }
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            // Status 403 clears the stored user info and shows a one-button
                            // dialog. Its button opens LoginActivity in a fresh task, so the back
                            // stack is dropped.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // For any other status, the data field is shown as the error text.
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A network failure is only logged: no toast appears, and the tabs stay as
                        // they were.
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));

    }

    /**
     * 获取课程订单评价列表
     * isDiscuss 1已评价 0未评价
     * goodsCode 商品课程代码
     */
    public void kcDiscussOrderList(String goodsCode, int isDiscuss) {

        // The request sends the user, session and hospital ids from the logged-in user, the 0/1
        // review flag and the category code; "all" comes from the local first entry.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("hid", loginBean.getHospitalID());
        map.put("isDiscuss", isDiscuss);
        map.put("goodsCode", goodsCode);

        // Captured now because selectIndexType can change before the reply arrives.
        int index = selectIndexType;
        // The loading dialog is shown for every request and dismissed in both onSuccess and
        // onFailure, so no reply path leaves it on screen.
        AlertDialog loadDialog = SlipDialog.getInstance().loadingDialog(mContext);
        long t1 = System.currentTimeMillis();
        UserReq.getInstance().getService(UserService.class).kcDiscussOrderList(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Logs the round-trip time in milliseconds, measured from just before the
                        // call was built.
                        Logcat.e("test","接口请求所用时间(毫秒)：" + (System.currentTimeMillis() - t1));
                        if (TextUtils.equals("200", bean.getStatus())) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser jsonParser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonObject obj = jsonParser.parse(json).getAsJsonObject();
                            // An answer for the filter left meanwhile is dropped; the new
                            // filter sent its own request.
                            if (obj != null && isDiscuss == selectIndex) {
                                MyDiscussBean myDiscussBean = gson.fromJson(obj, MyDiscussBean.class);
                                // The result goes to the fragment of the tab that sent the
                                // request.
                                MyDiscussFragment myDiscussFragment = (MyDiscussFragment) fragmentList.get(index);
                                myDiscussFragment.setNewData(myDiscussBean);
                            }
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }

                        // Dismissed after every status, including 403 and error toasts.
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure shows the throwable's message and leaves the fragment's
                        // current list unchanged.
                        ToastUtil.toastCenter(mContext, e.getMessage() + "");
                        loadDialog.dismiss();
                    }
                }));

    }


}
