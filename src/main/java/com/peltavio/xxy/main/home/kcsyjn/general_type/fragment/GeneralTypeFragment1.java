/*
 * Shows a course poster as a one-picture list in rv_home, laid out by vlayout, and hides the
 * expandable list that shares the layout. static_type chooses which of model's image URLs feeds
 * KCSYJNPictureAdapter: the bill URL for STATIC_HOME and the image URL for STATIC_PAY. initData
 * needs the bound views and the values given to the constructor.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type.fragment;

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
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.adapter.KCSYJNPictureAdapter;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;

import java.util.LinkedList;

/**
 * 通识类型界面
 * 上下布局
 */
public class GeneralTypeFragment1 extends BaseFragment {
    KCSYJNBean model;
    /**
     * Filled by GeneralTypeFragment1_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;

    private KCSYJNPictureAdapter kcsyjnPictureAdapter;
    @BindView(R.id.expand_list_home)
    ExpandableListView expand_list_home;
    private boolean isFirst = true;
    private int static_type;

    /**
     * Keeps the type and the model for initData; nothing is built until that method runs.
     */
    public GeneralTypeFragment1(int static_type, KCSYJNBean model) {
        this.static_type = static_type;
        this.model = model;
    }

    /**
     * Used by the system when it restores the fragment. model stays null, so nothing is shown.
     */
    public GeneralTypeFragment1() {
    }

    @Override
    public int getLayId() {
        return R.layout.fragment_zx;
    }

    @Override
    protected void listener() {

    }

    @Override
    public void initData() {
        // Only rv_home is shown; the expandable list is hidden.
        rv_home.setVisibility(View.VISIBLE);
        expand_list_home.setVisibility(View.GONE);

        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Cleared first, so a repeated initData does not add the picture section twice.
        adapters.clear();

        // Any other type, or a null model, adds no section, which leaves rv_home empty.
        if (GeneralTypeActivity.STATIC_HOME == static_type) {
            if (model!=null) {
                kcsyjnPictureAdapter = new KCSYJNPictureAdapter(new LinearLayoutHelper(), model.getKc_bill_url());
                adapters.add(kcsyjnPictureAdapter);
            }
        } else if (GeneralTypeActivity.STATIC_PAY == static_type) {
            if (model!=null) {
                kcsyjnPictureAdapter = new KCSYJNPictureAdapter(new LinearLayoutHelper(), model.getKc_image_url());
                adapters.add(kcsyjnPictureAdapter);
            }
        }
        delegateAdapter.addAdapters(adapters);
        // The DelegateAdapter was built on this same layout manager, so both are attached
        // together.
        rv_home.setLayoutManager(layoutManager);
        rv_home.setAdapter(delegateAdapter);
    }
}
