/*
 * Sets up the share-area screen: window bar colours, the title and the visible header icons. It
 * then hands all list and click setup to SharePresenter. The view fields are package-private
 * because the presenter reads and writes them directly through its ShareActivity reference.
 */
package com.peltavio.xxy.main.home.share;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;

public class ShareActivity extends BaseActivity{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.iv_uploading)
    ImageView iv_uploading;
    @BindView(R.id.rv_share_title)
    RecyclerView rv_share_title;
    @BindView(R.id.rv_share_home)
    RecyclerView rv_share_home;
    @BindView(R.id.rv_share_show_list)
    RecyclerView rv_share_show_list;
    @BindView(R.id.rb_class)
    RadioButton rb_class;
    @BindView(R.id.rb_video)
    RadioButton rb_video;
    @BindView(R.id.rv_share_main)
    RecyclerView rv_share_main;
    SharePresenter mPresenter;

    @Override
    public void initWindows() {
        // The light-status-bar flag draws dark status-bar icons so they stay visible on the white
        // bar set below. It also replaces any other system UI visibility flags.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Setting the navigation and status bar colours needs API 21, so older devices keep their
        // default bar colours.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //底部导航栏
            window.setNavigationBarColor(getResources().getColor(R.color.color_333));
            window.setStatusBarColor(Color.WHITE);
        }

    }

    @Override
    public void initData() {
        title.setText("共享专区");
        iv_back.setVisibility(View.VISIBLE);
        iv_uploading.setVisibility(View.VISIBLE);
        // Views are already bound here. setAdapter must run before setOnListener, because the
        // listeners are attached to adapters that setAdapter creates.
        mPresenter = new SharePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }


    @Override
    public int getLayId() {
        return R.layout.activity_share;
    }
}
