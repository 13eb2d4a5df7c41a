/*
 * Hosts the free-reading pager. initData reads a FreeReadModel from the "data" intent extra, shows
 * its title, then hands it to FreeReadPresenter, which attaches the pager adapter and the
 * back-icon listener. The hardware back key and the on-screen back icon both go to the presenter's
 * onBack, so leaving may first trigger a purchase check.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.read;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.utils.ToastUtil;

public class FreeReadActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;
    FreeReadPresenter mPresenter;
    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this,true, R.color.color_white);
        FreeReadModel model= (FreeReadModel) getIntent().getSerializableExtra("data");
        // Without a model there are no pages to show, so the screen closes with a toast and
        // mPresenter is left unset.
        if(model!=null){
            tv_title.setText(""+model.getTitle());
            iv_back.setVisibility(View.VISIBLE);
            view_bottom.setVisibility(View.VISIBLE);
            mPresenter=new FreeReadPresenter(mContext,model);
            // setAdapter also starts the reading-history request, so the restore prompt can appear
            // right after the screen opens.
            mPresenter.setAdapter();
            mPresenter.setOnListener();
        }else{
            finish();
            ToastUtil.toastCenter(mContext,"没有获取到图书数据！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of BACK is consumed. Returning true stops the default finish so the
        // presenter decides whether to close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int getLayId() {
        return R.layout.activity_free_read;
    }
}
