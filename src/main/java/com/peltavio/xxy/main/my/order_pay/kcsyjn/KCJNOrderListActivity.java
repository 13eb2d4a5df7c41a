/*
 * Shows a course's two optional entry points, practice and textbook teaching, built from a
 * KCDetailBean passed in the launching intent. initData runs once with the views already bound. It
 * reads the bean, sets the title, hides each entry whose backing field is empty, and then attaches
 * click listeners. Each listener launches the next screen through mContext.nextActivity and always
 * passes isvip "1". The textbook listener picks one of two textbook screens by the course's book
 * id.
 */
package com.peltavio.xxy.main.my.order_pay.kcsyjn;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.main.home.kcsyjn.detail.practice.ServerContentPracticeActivity;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook.TextBookActivity;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook2.TextBook2Activity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.utils.ToastUtil;

public class KCJNOrderListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;

    @BindView(R.id.ll_practice)
    LinearLayout ll_practice;
    @BindView(R.id.ll_content_teaching)
    LinearLayout ll_content_teaching;

    KCDetailBean kcDetailBean;

    @Override
    public int getLayId() {
        return R.layout.activity_kcsyjn_order_list;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);


        // Without the bean nothing below can work, so the screen shows a toast and closes. The
        // return also keeps the listeners below from being attached.
        kcDetailBean = (KCDetailBean) getIntent().getSerializableExtra("data");
        if (kcDetailBean == null) {
            ToastUtil.toastCenter(mContext, "没有获取到数据！");
            mContext.finish();
            return;
        }
        // Concatenating with "" turns a null title into the literal text "null" rather than
        // throwing from setText.
        tv_title.setText("" + kcDetailBean.getKc_title());
        // The practice screen needs the app ename, so that row is shown only when the value is
        // non-empty. For example, null or "" gives GONE.
        if (TextUtils.isEmpty(kcDetailBean.getKc_app_ename())) {
            ll_practice.setVisibility(View.GONE);
        } else {
            ll_practice.setVisibility(View.VISIBLE);
        }

        // The teaching row depends on the book id in the same way. This means the listener below
        // only fires when an id is present.
        if (TextUtils.isEmpty(kcDetailBean.getKc_book_id())) {
            ll_content_teaching.setVisibility(View.GONE);
        } else {
            ll_content_teaching.setVisibility(View.VISIBLE);
        }

        iv_back.setOnClickListener(view -> {
            finish();
        });

        // Forwards the title and app ename as separate string extras. The practice screen does not
        // receive the whole bean.
        ll_practice.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ServerContentPracticeActivity.class);
            intent.putExtra("title", kcDetailBean.getKc_title());
            intent.putExtra("appename", kcDetailBean.getKc_app_ename());
            intent.putExtra("isvip", "1");
            mContext.nextActivity(intent, false);
        });

        ll_content_teaching.setOnClickListener(view -> {
            // One specific book id is routed to TextBook2Activity and every other id goes to
            // TextBookActivity. Both get the same bean and isvip extras. Comparing from the
            // literal side sends a null id to the else branch instead of throwing.
            if ("5515955158".equals(kcDetailBean.getKc_book_id())) {
                Intent intent2 = new Intent(mContext, TextBook2Activity.class);
                intent2.putExtra("data", kcDetailBean);
                intent2.putExtra("isvip", "1");
                mContext.nextActivity(intent2, false);

            } else {
                Intent intent1 = new Intent(mContext, TextBookActivity.class);
                intent1.putExtra("data", kcDetailBean);
                intent1.putExtra("isvip", "1");
                mContext.nextActivity(intent1, false);
            }

        });

    }
}
