/*
 * Drives the favourites screen for MyFavoriteActivity by writing straight to its bound view
 * fields. goodsFavType fetches the favourite categories, filters them, stores the rest in data and
 * calls initTabLayout. initTabLayout creates one MyFavoriteFragment per category, each constructed
 * with this presenter, and links the tabs to the ViewPager. The presenter holds the shared UI
 * state: currIndex for the visible page, isShow_all for edit mode and is_tv_Select_all for the
 * select-all toggle. The handlers from setOnListener index fragmentList by currIndex, so they
 * expect initTabLayout to have filled it.
 */
package com.peltavio.xxy.main.my.fav;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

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
import com.peltavio.xxy.main.my.fav.bean.GoodsFavTypeBean;
import com.peltavio.xxy.main.my.fav.fragment.MyFavoriteFragment;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFavoritePresenter extends BasePresenter {

    private MyFavoriteActivity mContext;
    /**
     * Categories from the last successful goodsFavType response, in server order; index i here
     * matches tab i and fragment i.
     */
    List<GoodsFavTypeBean> data = new ArrayList<>();

    /**
     * One fragment per category, appended by initTabLayout in the same order as data and the tab
     * titles.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyFragmentPagerAdapter myPagerAdapter;
    /**
     * Position of the selected tab; every handler uses it to pick the fragment to act on.
     */
    private int currIndex=0;
    /**
     * Edit mode: when true, the bottom select bar is visible and the current list shows its
     * selection controls.
     */
    private boolean isShow_all=false;
    /**
     * Select-all toggle state; upDateShow_all resets it to false whenever edit mode changes.
     */
    private boolean is_tv_Select_all=false;

    public MyFavoritePresenter(Activity activity) {
        super(activity);
        mContext = (MyFavoriteActivity) activity;

        data.clear();
    }

    @Override
    public void setAdapter() {

    }

    //每个TabLayout获所对应的栏设置
    public void initTabLayout() {

        // Clearing first keeps a repeated call from stacking tab listeners.
        mContext.tab_layout.clearOnTabSelectedListeners();
        mContext.tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                currIndex=position;
                isShow_all=false;

                // Switching tabs turns edit mode off and hides the selection controls in the newly
                // selected page, so no selection carries over between tabs.
                upDateShow_all(false);
                ((MyFavoriteFragment)fragmentList.get(currIndex)).updateListAdapterShow(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        List<String> title = new ArrayList<>();
        title.clear();
        // Builds fragments and titles in step, so that tab i, title i and fragment i all describe
        // data[i]; an empty data leaves the pager with no pages.
        for (int i = 0; i < data.size(); i++) {
            String title_name = data.get(i).getKc_code_name();
            fragmentList.add( new MyFavoriteFragment(data.get(i),this) );
            title.add(title_name);
        }

        //适配器
        myPagerAdapter = new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragmentList,
                title);
        // The adapter pairs each fragment with its title, and
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the on-screen page in the resumed
        // state.
        mContext.vp_home.setAdapter(myPagerAdapter);

        //    让TabLayout和vp进行关联
        mContext.tab_layout.setupWithViewPager(mContext.vp_home);

    }


    @Override
    public void setOnListener() {

        mContext.iv_back.setOnClickListener(v -> {
            mContext.finish();
        });

        // Edit is toggled only when the current tab has a fragment and its list has entries; an
        // empty list shows a toast instead. After toggling, every selection in the page is
        // cleared, so each edit session starts with nothing selected.
        mContext.tv_edit.setOnClickListener(view -> {
            if (fragmentList.size()>currIndex){
                if (((MyFavoriteFragment) fragmentList.get(currIndex)).getListData().size()>0){
                    isShow_all=!isShow_all;
                    upDateShow_all(isShow_all);
                    ((MyFavoriteFragment) fragmentList.get(currIndex)).clearAllSelect();
                }
                else {
                    ToastUtil.toastCenter(mContext,"暂无收藏内容！");
                }
            }
        });

        // Flips select-all for the current page; upDateSelect_all updates the check icon, the
        // counter and the delete button together.
        mContext.tv_select.setOnClickListener(view -> {
            is_tv_Select_all=!is_tv_Select_all;
            upDateSelect_all(is_tv_Select_all);
        });

        // Deletion runs only after the user confirms in the dialog, and acts on the selected
        // entries of the current page.
        mContext.tv_all_delete.setOnClickListener(v->{
            SlipDialog.getInstance().exitOk(mContext,
                    "确定要删除选中的收藏内容吗？",
                    view -> ((MyFavoriteFragment) fragmentList.get(currIndex)).deleteSelectFav());
        });
    }


    /**
     * Applies edit mode to the header text, the bottom bar and the current list. It always ends by
     * resetting select-all to false, so both entering and leaving edit mode start with nothing
     * selected and the delete button disabled.
     */
    public void upDateShow_all(boolean isShow_all){

        if (isShow_all){
            mContext.tv_edit.setText("取消编辑");
            mContext.ll_bottom_select.setVisibility(View.VISIBLE);
            //子列表刷新当状态
            ((MyFavoriteFragment) fragmentList.get(currIndex)).updateListAdapterShow(true);
        }else{
            mContext.tv_edit.setText("编辑");
            mContext.ll_bottom_select.setVisibility(View.GONE);
            //子列表刷新当状态
            ((MyFavoriteFragment) fragmentList.get(currIndex)).updateListAdapterShow(false);
        }

        is_tv_Select_all=false;
        upDateSelect_all(false);
    }

    public void upDateSelect_all(boolean select_all){

        // Select-all counts every entry in the current list. For example, 7 entries give the label
        // "全部删除(7)" with the button enabled, while 0 entries give (0) with the button disabled on
        // the ddd background.
        if (select_all){
            Drawable draw = mContext.getResources().getDrawable(R.mipmap.icon_radius_sel, null);
            mContext.tv_select.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);

            int select_num= ((MyFavoriteFragment) fragmentList.get(currIndex)).getListData().size();
            mContext.tv_all_delete.setText("全部删除("+select_num+")");
            if (select_num>0){
                mContext.tv_all_delete.setBackground(mContext.getResources().getDrawable(R.drawable.shape_change_colorffb_fe4_radius0));
                mContext.tv_all_delete.setEnabled(true);
            }else {
                mContext.tv_all_delete.setBackground(mContext.getResources().getDrawable(R.drawable.shape_colorddd_radius0));
                mContext.tv_all_delete.setEnabled(false);
            }

            //子列表选中当状态
            ((MyFavoriteFragment) fragmentList.get(currIndex)).allSelect();
        }
        else {
            Drawable draw = mContext.getResources().getDrawable(R.mipmap.icon_radius_nor, null);
            mContext.tv_select.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);

            mContext.tv_all_delete.setText("全部删除(0)");
            mContext.tv_all_delete.setBackground(mContext.getResources().getDrawable(R.drawable.shape_colorddd_radius0));
            mContext.tv_all_delete.setEnabled(false);

            //子列表全部取消选中
            ((MyFavoriteFragment) fragmentList.get(currIndex)).clearAllSelect();
        }

    }

    /**
     * Sets the delete button from a selection count: 0 disables it with the ddd background, and
     * any other count enables it. The label always shows the count, so 3 gives "全部删除(3)". Unlike
     * upDateSelect_all, it leaves the select-all icon as it is.
     */
    public void upDateSelect_num(int select_num){

        if (select_num==0){
            mContext.tv_all_delete.setEnabled(false);
            mContext.tv_all_delete.setBackground(mContext.getResources().getDrawable(R.drawable.shape_colorddd_radius0));
        }
        else {
            mContext.tv_all_delete.setEnabled(true);
            mContext.tv_all_delete.setBackground(mContext.getResources().getDrawable(R.drawable.shape_change_colorffb_fe4_radius0));
        }
        mContext.tv_all_delete.setText("全部删除("+select_num+")");
    }


    public boolean isShow_all() {
        return isShow_all;
    }

    public void setShow_all(boolean show_all) {
        isShow_all = show_all;
    }

    /**
     * Loads the favourite categories for the logged-in user, sending iType as the string "1"
     * rather than a number.
     */
    public void goodsFavType() {
        Map<String, Object> map= new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("iType","1");

        UserReq.getInstance().getService(UserService.class)
                .goodsFavType(map)
                .compose( UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200",bean.getStatus())){

                            // The payload is passed through Utils.ObjectToJSON and parsed as a
                            // JSON array, so each element can be read into a GoodsFavTypeBean with
                            // the Gson from Utils.initGson.
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();

                            JsonArray array = parser.parse(json).getAsJsonArray();

                            if (array != null) {
                                List<GoodsFavTypeBean> tempData = new ArrayList<>();
                                tempData.clear();
                                for (int i=0; i<array.size(); i++) {
                                    GoodsFavTypeBean tempBean = gson.fromJson(array.get(i), GoodsFavTypeBean.class);
                                    if (!TextUtils.equals("lwfd",tempBean.getKc_code())
                                            &&!TextUtils.equals("cg",tempBean.getKc_code()))
                                        tempData.add(tempBean);//剔除领优福袋及cg类型的数据
                                }

                                // data is replaced only after the whole array has been filtered,
                                // and the tabs are then rebuilt from it.
                                data.clear();
                                data.addAll(tempData);

                                initTabLayout();
                            }

                        }
                        else if (TextUtils.equals("403",bean.getStatus())) {
                            // Status "403" clears the stored session and sends the user to login
                            // in a fresh task, as the review screen does.
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                        else {
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

}
