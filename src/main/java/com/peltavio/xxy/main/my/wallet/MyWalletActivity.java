/*
 * Wallet screen: it names its layout and, in initData, builds a presenter that fills the list,
 * wires the back button and the date picker, then sets the status bar with a transparent color.
 */
package com.peltavio.xxy.main.my.wallet;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_symbol)
    TextView tvSymbol;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.rv_data)
    RecyclerView rvData;

    @Override
    public int getLayId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initData() {
        // The calls run in this order because the click handler set in setOnListener shows the
        // time picker that initData creates.
        MyWalletPresenter presenter = new MyWalletPresenter(mContext);
        presenter.initData();
        presenter.setAdapter();
        presenter.setOnListener();
        StatusBarUtil.setStatusBarMode(this,false,R.color.transparent);
    }
}
