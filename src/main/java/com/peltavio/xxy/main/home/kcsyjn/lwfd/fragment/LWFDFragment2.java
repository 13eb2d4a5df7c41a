/*
 * Lists an LWFDBean playlist through LWFDListAdapter in a plain RecyclerView, inside the shared
 * fragment_zx layout with its tab bar, expandable list and empty-state view hidden. The owner
 * pushes the entries, the playing row and the VIP flag through setNewData, which keeps the flag
 * here and forwards all three to the adapter. Taps go through listener: the presenter's current
 * index decides whether a tap repeats the playing row, and only allowed taps move the adapter's
 * highlight and tell the presenter which video to play.
 */
package com.peltavio.xxy.main.home.kcsyjn.lwfd.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDPresenter;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.adapter.LWFDListAdapter;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.bean.LWFDBean;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.List;

public class LWFDFragment2 extends BaseFragment {

    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.expand_list_home)
    ExpandableListView expand_list_home;

    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;


    private LWFDListAdapter lwfdListAdapter;

    private KCSYJNBean dataBean;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_bg)
    ImageView tv_bg;
    List<LWFDBean> data=new ArrayList<>();
    LWFDPresenter mPresenter;
    public LWFDFragment2(){
    }
    public LWFDFragment2(KCSYJNBean dataBean,LWFDPresenter mPresenter){
        this.dataBean=dataBean;
        this.mPresenter=mPresenter;
    }

    @Override
    public int getLayId() {
        return R.layout.fragment_zx;
    }

    @Override
    public void initData() {
        c_layout_null.setVisibility(View.GONE);
        tv_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_null_bg));
        tab_layout.setVisibility(View.GONE);
        expand_list_home.setVisibility(View.GONE);
        rv_home.setVisibility(View.VISIBLE);
        lwfdListAdapter=new LWFDListAdapter(mContext,new LinearLayoutHelper(),data);
        rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        rv_home.setAdapter(lwfdListAdapter);
    }

    /**
     * Needs initData to have created lwfdListAdapter first. isVip is stored here because the tap
     * handler reads it later.
     */
    public void setNewData(List<LWFDBean> data,int currPosition,int isVip){
        this.data.clear();
        this.data.addAll(data);
        this.isVip=isVip;
        lwfdListAdapter.setNewData(data,currPosition,isVip);
    }

    private int isVip;
    @Override
    protected void listener() {
        // Example with the presenter playing row 0 and isVip 0: tapping row 0 shows the playing
        // toast, and tapping row 2 opens the purchase dialog and changes nothing. With isVip 1,
        // tapping row 2 highlights that row and asks the presenter to play index 2.
        lwfdListAdapter.setOnClickListener((position)->{
            if(mPresenter.getCurrPosition()==position){
                ToastUtil.toastCenter(mContext,"视频正在播放...");
            }else{
                if(isVip==1){
                    lwfdListAdapter.setNewPosition(position);
                    mPresenter.upDateVideoPlayIndex(position);
                }else{
                    if(position==0){
                        lwfdListAdapter.setNewPosition(position);
                        mPresenter.upDateVideoPlayIndex(position);
                    }else {
                        SlipDialog.getInstance().exitOnlyOk(mContext,"视频暂未购买，请购买后查看",null);
                    }
                }
            }

        });
    }
}
