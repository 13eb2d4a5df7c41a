/*
 * Shows one tab of the exam subscription screen, either the subscribed list or the not-subscribed
 * list, depending on the title given to the constructor. initData fills the empty-state texts,
 * wires a VirtualLayoutManager, a DelegateAdapter and one MySubscribeAdapter onto the
 * RecyclerView, and then registers the row click handler. upDataAndView takes each new batch,
 * keeps a copy for click lookups, forwards the batch to the adapter, and switches between the list
 * and the empty view. A tap opens a SlipDialog for the item, or asks the presenter to add or
 * delete a reminder, depending on isSub and the item's getUserSort.
 */
package com.peltavio.xxy.main.my.sub_exam.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.main.my.sub_exam.SubscribeExamPresenter;
import com.peltavio.xxy.main.my.sub_exam.adapter.MySubscribeAdapter;
import com.peltavio.xxy.main.my.sub_exam.bean.SubscribeExamBean;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MySubscribeFragment extends BaseFragment {

    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.tv_bg)
    ImageView tv_bg;

    private String title;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    private MySubscribeAdapter mySubscribeAdapter;

    private boolean isSub = false;
    /**
     * Fragment-side copy of the current batch. The click handler indexes into it with adapter
     * positions, so upDataAndView keeps it in step with the adapter's own list.
     */
    List<SubscribeExamBean> data = new ArrayList<>();

    SubscribeExamPresenter mPresenter;

    /**
     * The no-argument constructor leaves title and mPresenter null and isSub false.
     */
    public MySubscribeFragment() {
    }

    public MySubscribeFragment(String title, SubscribeExamPresenter mPresenter) {
        this.title = title;
        this.mPresenter = mPresenter;
        // Only the exact title "未订阅" (not subscribed) selects not-subscribed mode; any other
        // title, null included, is treated as subscribed.
        if (TextUtils.equals("未订阅", title)) {
            isSub = false;
        } else {
            isSub = true;
        }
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
        // The empty view starts hidden and the list visible until the first upDataAndView decides
        // which one to show.
        c_layout_null.setVisibility(View.GONE);
        tv_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_book_null_bg));
        if (isSub) {
            tv_one.setText(mContext.getResources().getString(R.string.tv_subscribe_null));
            tv_two.setText(mContext.getResources().getString(R.string.tv_subscribe_null_two));
        } else {
            tv_one.setText(mContext.getResources().getString(R.string.tv_subscribe_null_no));
            tv_two.setText(mContext.getResources().getString(R.string.tv_subscribe_null_no_two));
        }
        tv_two.setVisibility(View.VISIBLE);
        rv_home.setVisibility(View.VISIBLE);
        // 创建VirtualLayoutManager对象
        layoutManager = new VirtualLayoutManager(mContext);
        // 创建DelegateAdapter对象
        delegateAdapter = new DelegateAdapter(layoutManager);

        // Clearing first keeps a repeated initData from registering a second adapter with the new
        // DelegateAdapter.
        adapters.clear();
        mySubscribeAdapter = new MySubscribeAdapter(new LinearLayoutHelper());
        adapters.add(mySubscribeAdapter);

        delegateAdapter.addAdapters(adapters);
        rv_home.setLayoutManager(layoutManager);
        rv_home.setAdapter(delegateAdapter);

        // Must come after mySubscribeAdapter is created above, because onClick sets the listener
        // on it.
        onClick();
    }



    public void onClick(){
        mySubscribeAdapter.setItemClickListener(position -> {
            if (isSub) {
                SlipDialog.getInstance().subscribeDialog(mContext, data.get(position), v -> {

                });
            } else {
                // This mirrors the adapter's labels: 0 calls clickRemind and 1 calls deleteRemind,
                // both with the item's id; any other value does nothing.
                if (data.get(position).getUserSort() == 0) {
                    mPresenter.clickRemind(data.get(position).getId());
                } else if (data.get(position).getUserSort() == 1) {
                    mPresenter.deleteRemind(data.get(position).getId());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void upDataAndView(List<SubscribeExamBean> batch, boolean isSub) {
        this.data.clear();
        this.data.addAll(batch);
        this.isSub = isSub;
        // The null check skips the adapter when initData has not built it yet; the local copy and
        // isSub are still updated.
        if (mySubscribeAdapter != null) mySubscribeAdapter.setNewData(batch, isSub);
        // A batch of size 0 hides the RecyclerView and shows the empty-state layout; one or more
        // items does the reverse.
        if (batch.size() > 0) {
            c_layout_null.setVisibility(View.GONE);
            rv_home.setVisibility(View.VISIBLE);
        } else {
            c_layout_null.setVisibility(View.VISIBLE);
            rv_home.setVisibility(View.GONE);
        }
    }
}
