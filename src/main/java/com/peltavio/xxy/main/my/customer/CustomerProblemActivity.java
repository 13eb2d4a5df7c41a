/*
 * Shows the children of one ProblemBean handed over by intent, reusing the category screen's
 * layout. initData reads the bean and leaves early if it is missing. It then titles the screen
 * with the category name, lists the children and opens CustomerDetailActivity for a tapped child
 * with the same extras CustomerPresenter sends for a child tap. The contact button repeats the
 * category screen's handler.
 */
package com.peltavio.xxy.main.my.customer;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.main.my.customer.adapter.CustomerListAdapter;
import com.peltavio.xxy.main.my.customer.bean.ProblemBean;
import com.peltavio.xxy.main.my.customer.detail.CustomerDetailActivity;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomerProblemActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.tv_customer)
    TextView tv_customer;
    List<ProblemBean.ProblemChildBean> data = new ArrayList<>();
    CustomerListAdapter customerListAdapter;
    ProblemBean bean;

    @Override
    public int getLayId() {
        return R.layout.activity_customer;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        iv_back.setVisibility(View.VISIBLE);

        iv_back.setOnClickListener(view -> finish());

        // The bean arrives as a Serializable under data; without it the screen shows a toast and
        // finishes, and the return stops the later steps that would dereference the null bean.
        bean = (ProblemBean) getIntent().getSerializableExtra("data");
        if (bean == null) {
            ToastUtil.toastCenter(mContext, "没有获取到数据！请稍后再试！或者联系客服处理！");
            mContext.finish();
            return;
        }

        tv_title.setText(bean.getProblem_type_name() + "");

        // Children are copied into this activity's own list, which the adapter and the click
        // handler both index, so position i in the handler matches row i on screen.
        data.clear();
        data.addAll(bean.getChildBeanList());
        customerListAdapter = new CustomerListAdapter(new LinearLayoutHelper(), data);
        rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        rv_home.setAdapter(customerListAdapter);

        customerListAdapter.setItemClickListener(i -> {
            ProblemBean.ProblemChildBean problemChildBean = data.get(i);
            Intent intent = new Intent(mContext, CustomerDetailActivity.class);
            intent.putExtra("data", problemChildBean);
            intent.putExtra("point_id", problemChildBean.getId() + "");
            intent.putExtra("point_type", "wode:kfzx");
            intent.putExtra("point_type_detail", "wode:kfzx:dj");
            intent.putExtra("sourceType", "wode");
            intent.putExtra("pointName", problemChildBean.getProblem_name() + "");
            nextActivity(intent, false);
        });

        // Records the same event codes as the category screen, so contact taps from both screens
        // are logged alike.
        tv_customer.setOnClickListener(view -> {
            SlipDialog.getInstance().customerDialog(mContext);
            PointEventUtils.pointEvent(loginBean,
                    "162", "wode:kfzx", "wode:kfzx:lxkf",
                    Utils.getSystem(), Utils.getSystem(),
                    "wode", "客服中心-联系客服");
        });
    }


}
