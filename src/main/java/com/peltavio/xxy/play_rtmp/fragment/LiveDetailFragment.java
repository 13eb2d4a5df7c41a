/*
 * Shows a live room's detail page in a WebView. initData configures the view, and setNewData then
 * loads the room's detail_live_url into it. Settings such as JavaScript and zoom apply to later
 * loads, so initWebView must run before the data arrives.
 */
package com.peltavio.xxy.play_rtmp.fragment;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.play_rtmp.bean.LiveRoomDetailBean;

public class LiveDetailFragment extends BaseFragment {

    @BindView(R.id.web_view)
    WebView web_view;

    private String title;

    private WebSettings webSettings;
    LiveRoomDetailBean detailBean;

    public LiveDetailFragment(String title) {
        this.title = title;
    }

    /**
     * A null detail keeps the page already shown. web_view must already be bound, since loadUrl is
     * called on it directly.
     */
    public void setNewData(LiveRoomDetailBean detailBean){
        this.detailBean = detailBean;
        if (detailBean!=null){
            String url = detailBean.getDetail_live_url();
            web_view.loadUrl(url);
        }
    }

    @Override
    public void initData() {
        initWebView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void initWebView() {
        // Remote WebView debugging follows the app's debuggable flag, so it is on only in
        // debuggable builds.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            boolean debuggable = (web_view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WebView.setWebContentsDebuggingEnabled(debuggable);
        }
        // This software layer is replaced at the end of the method, with hardware on KitKat and
        // later and software below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //使用软件渲染
            web_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        web_view.requestFocus();
        //关闭webview中滚动条
        web_view.setVerticalScrollBarEnabled(false);
        web_view.setHorizontalScrollBarEnabled(false);
        web_view.setBackgroundColor(Color.WHITE);
        //清理缓存
        web_view.clearCache(true);
        // Together with the cache wipe just above, this starts every setup with no stored pages
        // and no back history. The cache-first mode set below can therefore reuse only pages
        // fetched after this point.
        web_view.clearHistory();
        webSettings = web_view.getSettings();//获取WebView的配置
        webSettings.setDefaultTextEncodingName("utf-8");//设置网页编码
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存方式
        webSettings.setDomStorageEnabled(true);//设置dom缓存
        webSettings.setBlockNetworkImage(false);//设置是否阻止网络图片
        webSettings.setAllowFileAccess(true);//设置允许网页访问文件
        webSettings.setUseWideViewPort(true);//设置网页布局类型
        webSettings.setLoadWithOverviewMode(true);//设置网页自适应屏幕大小
        webSettings.setSupportZoom(true);//设置是否可进行缩放
        webSettings.setBuiltInZoomControls(true);//设置是否启用内置缩放
        webSettings.setDisplayZoomControls(false);//设置是否显示放大缩小的控件
        webSettings.setJavaScriptEnabled(true);//设置是否可以执行JavaScript
        // Compatibility mode lets an HTTPS page load some HTTP content, such as images, as the
        // platform decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 允许混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // 进行硬件加速
            web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            //使用软件渲染
            web_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void listener() {

    }

    @Override
    public int getLayId() {
        return R.layout.fragment_live_detail;
    }
}
