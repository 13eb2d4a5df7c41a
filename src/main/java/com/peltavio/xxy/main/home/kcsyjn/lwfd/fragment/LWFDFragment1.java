/*
 * Shows a single picture section, built from the url passed to the constructor, inside a vlayout
 * RecyclerView. It reuses the fragment_zx layout with the tab bar and expandable list hidden. The
 * picture adapter is the only section in the DelegateAdapter, and listener registers nothing.
 */
package com.peltavio.xxy.main.home.kcsyjn.lwfd.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.main.home.kcsyjn.detail.adapter.KCSYJNPictureAdapter;

import java.util.LinkedList;

public class LWFDFragment1 extends BaseFragment {


    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.expand_list_home)
    ExpandableListView expand_list_home;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private KCSYJNPictureAdapter kcsyjnPictureAdapter;

    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private String url;

    /**
     * Leaves url null, and initData passes that null on unchanged to the picture adapter.
     */
    public LWFDFragment1(){
    }
    public LWFDFragment1(String url){
        this.url=url;
    }

    @Override
    public int getLayId() {
        return R.layout.fragment_zx;
    }

    @Override
    public void initData() {
        tab_layout.setVisibility(View.GONE);
        expand_list_home.setVisibility(View.GONE);
        rv_home.setVisibility(View.VISIBLE);
        // The DelegateAdapter is built on this same VirtualLayoutManager and both are set on
        // rv_home, so each section is placed by its own LayoutHelper.
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Clearing first means the list holds only this picture adapter if initData runs again.
        adapters.clear();
        //图片
        kcsyjnPictureAdapter = new KCSYJNPictureAdapter(new LinearLayoutHelper(),url);
        adapters.add(kcsyjnPictureAdapter);
        delegateAdapter.addAdapters(adapters);
        rv_home.setLayoutManager(layoutManager);
        rv_home.setAdapter(delegateAdapter);
    }

    @Override
    protected void listener() {

    }
}
