/*
 * Shows a single row holding a WebView that loads the URL given at construction. Each ViewHolder
 * configures its WebView as it is created. The first bind with a non-empty URL loads the page,
 * gets a loading dialog from SlipDialog and sets a WebViewClient that dismisses that dialog when
 * the page finishes. isFirst makes this happen at most once per adapter, so later rebinds do not
 * reload the page.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.views.SlipDialog;

public class KCSYJNPictureAdapter extends DelegateAdapter.Adapter<KCSYJNPictureAdapter.ViewHolder> {

    private LayoutHelper layoutHelper;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Fixed at construction; if it is empty or null, nothing is ever loaded.
     */
    private String url;
    AlertDialog dialog;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public KCSYJNPictureAdapter(LayoutHelper layoutHelper, String url) {
        this.layoutHelper = layoutHelper;
        this.url = url;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycler_kcsyjn_detail_pic, parent, false);
        return new ViewHolder(itemView, itemClickListener);
    }


    /**
     * Cleared on the first load and never set back, so scrolling the row out and in again does not
     * restart the page or open another dialog.
     */
    private boolean isFirst = true;

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        if (!TextUtils.isEmpty(url) && isFirst){
            isFirst = false;
            holder.webView.loadUrl(url);
            Logcat.e("test","资讯url:"+url);
            dialog = SlipDialog.getInstance().loadingDialog(context);
            // Set right after loadUrl within the same main-thread call, before any page callback
            // can run, so the finish of this load reaches this client.
            holder.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Always one row, even when url is empty, in which case the row shows a WebView that loads
        // nothing.
        return 1;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        WebView webView;
        private WebSettings webSettings;

        public ViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);

            webView = itemView.findViewById(R.id.web_view);

            initWebView();

        }

        public void initWebView() {
            // Remote debugging is enabled only for debuggable builds on API 19 and later, where
            // the static call exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            webView.requestFocus();
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setBackgroundColor(0xffffffff);
            // Clears the WebView cache, including disk files, each time a holder is created.
            webView.clearCache(true);

            webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setDomStorageEnabled(true);

            webSettings.setBlockNetworkImage(false);
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);//与 setLoadWithOverviewMode 结合调整 webview 自适应屏幕
            webSettings.setLoadWithOverviewMode(true);//与 setUseWideViewPort 结合调整 webview 自适应屏幕
            webSettings.setSupportZoom(true);//设置可以支持缩放
            webSettings.setBuiltInZoomControls(true);//设置出现缩放工具
            webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
            webSettings.setJavaScriptEnabled(true);
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
            //字体大小
            webSettings.setTextZoom(100);

        }

    }
}
