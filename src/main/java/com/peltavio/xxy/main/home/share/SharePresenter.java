/*
 * Fills the share screen's RecyclerViews and handles its clicks by reaching into ShareActivity's
 * fields. setAdapter builds a horizontal title strip, a horizontal row inside a DelegateAdapter,
 * and a vertical list of fixed strings. setOnListener then attaches click handlers to views and to
 * those adapters. It therefore depends on setAdapter having run first and on the activity's views
 * being bound.
 */
package com.peltavio.xxy.main.home.share;

import android.app.Activity;
import android.graphics.Typeface;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.main.home.share.adapters.ListAdapter;
import com.peltavio.xxy.main.home.share.adapters.UpDownAdapter;
import com.peltavio.xxy.main.my.order.OrderTitleAdapter;
import com.peltavio.xxy.utils.Logcat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SharePresenter extends BasePresenter {
    /**
     * Wraps the adapters in the adapters list so that rv_share_home shows them through one
     * adapter.
     */
    protected DelegateAdapter delegateAdapter;
    ShareActivity mContext;
    private ShareModel mModel;
    private OrderTitleAdapter shareTitleAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Holds the sub-adapters handed to delegateAdapter; its order is their order on screen.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private UpDownAdapter upDownAdapter;
    private ListAdapter listAdapter;

    public SharePresenter(Activity activity) {
        super(activity);
        // The cast throws ClassCastException for any activity other than ShareActivity, so only
        // that screen can own this presenter.
        this.mContext = (ShareActivity) activity;
        this.mModel = new ShareModel();
    }

    @Override
    public void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The title strip starts with the three labels of getShareTitle and an initial position of
        // 0.
        shareTitleAdapter = new OrderTitleAdapter(new LinearLayoutHelper(), getShareTitle(), 0);
        mContext.rv_share_title.setLayoutManager(linearLayoutManager);
        mContext.rv_share_title.setAdapter(shareTitleAdapter);

        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        upDownAdapter = new UpDownAdapter(new LinearLayoutHelper(), getShareTitleType());
        // Clearing before adding keeps a repeated setAdapter call from placing upDownAdapter in
        // the list twice.
        adapters.clear();
        adapters.add(upDownAdapter);
        delegateAdapter.addAdapters(adapters);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mContext.rv_share_home.setLayoutManager(linearLayoutManager1);
        mContext.rv_share_home.setAdapter(delegateAdapter);

        //列表
        listAdapter = new ListAdapter(new LinearLayoutHelper(), testList());
        // The list RecyclerView uses the default vertical orientation, unlike the two horizontal
        // strips above it.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        mContext.rv_share_show_list.setLayoutManager(linearLayoutManager2);
        mContext.rv_share_show_list.setAdapter(listAdapter);
    }
    /**
     * Returns a new list on every call, so callers may index into it but changes to it are not
     * kept.
     */
    private List<String> getShareTitle() {
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("全部");
        list.add("个人");
        list.add("医院");

        return list;
    }

    private List<String> getShareTitleType() {
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("医院");
        list.add("科室类别");
        list.add("综合排序");

        return list;
    }

    /**
     * Returns ten identical entries, so the list always shows ten rows.
     */
    private List<String> testList() {
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("南方科技大学医院");
        list.add("南方科技大学医院");
        list.add("南方科技大学医院");
        list.add("南方科技大学医院");
        list.add("南方科技大学医院");
        list.add("南方科技大学医院");
        list.add("南方科技大学医院");
        list.add("南方科技大学医院");
        list.add("南方科技大学医院");
        list.add("南方科技大学医院");

        return list;
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        mContext.iv_uploading.setOnClickListener(v -> Logcat.e(TAG, "点击了上传按钮"));

        // The two radio buttons mirror each other. The clicked one becomes 18sp and bold and the
        // other becomes 14sp and normal, so the last one clicked is always the one emphasised.
        mContext.rb_class.setOnClickListener(v -> {
            mContext.rb_class.setTextSize(18.0f);
            mContext.rb_video.setTextSize(14f);
            mContext.rb_class.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mContext.rb_video.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        });
        mContext.rb_video.setOnClickListener(v -> {
            mContext.rb_video.setTextSize(18.0f);
            mContext.rb_class.setTextSize(14f);
            mContext.rb_video.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mContext.rb_class.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        });

        // The position is passed to the adapter first, then used to index a fresh title list;
        // clicking position 2, for example, logs "医院". A position outside 0–2 would throw.
        shareTitleAdapter.setItemClickListener(pos -> {
            shareTitleAdapter.setPosition(pos);
            String s = getShareTitle().get(pos);
            Logcat.i(TAG, s);
        });
        // Both adapters take the clicked position through updateIndex, leaving any highlight
        // handling to the adapter.
        upDownAdapter.setItemClickListener(pos -> {
            upDownAdapter.updateIndex(pos);
        });
        listAdapter.setItemClickListener(pos -> {
            listAdapter.updateIndex(pos);
        });
    }
}
