package com.peltavio.xxy.main.home.training.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.training.bean.TrainingDo;
import com.peltavio.xxy.utils.Utils;

public class TrainingTopAdapter extends DelegateAdapter.Adapter<TrainingTopAdapter.ViewHolder> {
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * This is the number of rows the section reports, independent of whether trainingDo is set. A
     * value of 0 hides the section and 1 gives a single header.
     */
    private int count;
    private LayoutHelper layoutHelper;
    private TrainingDo trainingDo;
    /**
     * It is fixed at construction and has no setter. When true, every bind hides tv_attrPath.
     */
    private boolean isHide;

    public TrainingTopAdapter(LayoutHelper layoutHelper, int count, TrainingDo trainingDo, boolean isHides) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.trainingDo = trainingDo;
        isHide = isHides;
    }

    /**
     * A null value is accepted. Binding then skips all content fields and only applies the
     * visibility of the path label.
     */
    public void setNewData(TrainingDo data) {
        this.trainingDo=data;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_training_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // When trainingDo is null, the views keep whatever the layout or an earlier bind left in
        // them.
        if (trainingDo != null ) {
            // The empty-string prefix turns a null name into the text "null" instead of throwing.
            holder.tv_activity_title.setText("" + trainingDo.getActivityName());
            holder.tv_train_state_name.setText("" + trainingDo.getStatus());
            // The number is followed by a suffix meaning "people signed in".
            holder.tv_sign_num.setText(trainingDo.getNumber() + "人已签到");
            // Times arrive as "yyyy-MM-dd HH:mm:ss" and are shown as "yyyy.MM.dd HH:mm". If either
            // conversion throws, the catch shows the two raw strings joined by a bare hyphen.
            try {
                long startTime = Utils.StringToLong(trainingDo.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                String dataTimeStart = Utils.LongToString(startTime, "yyyy.MM.dd HH:mm");
                long endTime = Utils.StringToLong(trainingDo.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                String dataTimeEnd = Utils.LongToString(endTime, "yyyy.MM.dd HH:mm");
                holder.tv_train_time.setText(dataTimeStart + " - " + dataTimeEnd);
            } catch (Exception e) {
                holder.tv_train_time.setText(trainingDo.getBeginTime() + "-" + trainingDo.getEndTime());
            }
            holder.tv_train_locate.setText("" + trainingDo.getPlace());
            // The remark markup goes into the body as-is. The zero margins and the viewport meta
            // tag make the page fit the device width.
            String html = "<html><style> html,body{margin: 0;padding: 0;}</style><head><meta charset=\"UTF-8\"><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><title>测试标题</title></head><body>" + trainingDo.getRemark() + "</body></html>";
            // Both the base URL and the history URL are null. The content is declared as UTF-8
            // text/html, and trim removes leading and trailing whitespace.
            holder.webView.loadDataWithBaseURL(null, ("" + html).trim(), "text/html", "UTF-8", null);

            //Tab监听
            holder.tab_title.clearOnTabSelectedListeners();
            // The previous listeners were cleared just above, so a recycled holder reports each
            // tab selection once rather than once per bind.
            holder.tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The zero-based tab index goes to the same ItemClickListener type the other
                    // adapters use for rows. Unselect and reselect events are ignored.
                    int tabPosition = tab.getPosition();
                    if (itemClickListener != null)
                        itemClickListener.clickItemListener( tabPosition);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }
        // This is applied even when trainingDo is null.
        if (isHide){
            holder.tv_attrPath.setVisibility(View.GONE);
        }else {
            holder.tv_attrPath.setVisibility(View.VISIBLE);
        }

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the constructor, not from the data.
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_activity_title, tv_train_state_name, tv_sign_num, tv_train_time, tv_train_locate,tv_attrPath;
        WebView webView;
        WebSettings webSettings;

        TabLayout tab_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_activity_title = itemView.findViewById(R.id.tv_activity_title);
            tv_train_state_name = itemView.findViewById(R.id.tv_train_state_name);
            tv_sign_num = itemView.findViewById(R.id.tv_sign_num);
            webView = itemView.findViewById(R.id.web_view);
            tv_train_time = itemView.findViewById(R.id.tv_train_time);
            tv_train_locate = itemView.findViewById(R.id.tv_train_locate);
            tv_attrPath = itemView.findViewById(R.id.tv_attrPath);
            tab_title = itemView.findViewById(R.id.tab_title);
            initWebView();
        }

        /**
         * It is called once per holder from the constructor.
         */
        public void initWebView() {
            // Remote debugging is turned on only on API 19 and above, and only when the app is
            // built debuggable. The call is static, so it affects every WebView in the process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // The layer type set here is replaced by the version branch at the end of this method.
            if (Build.VERSION.SDK_INT >= 11) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            webView.requestFocus();
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setBackgroundColor(Color.WHITE);

            webSettings = webView.getSettings();
            //设置编码
            webSettings.setDefaultTextEncodingName("utf-8");
            //设置 缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            //开启 DOM storage API 功能
            webSettings.setDomStorageEnabled(true);
            // Images are allowed to load from the network.
            webSettings.setBlockNetworkImage(false);
            //支持文件
            webSettings.setAllowFileAccess(true);
            // 根据html标签自适应屏幕
            webSettings.setUseWideViewPort(true);
            // Together with the wide viewport, this starts the page zoomed out to fit its content
            // width.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            // 设置出现缩放工具
            webSettings.setBuiltInZoomControls(true);
            // Pinch zoom stays available without on-screen zoom buttons.
            webSettings.setDisplayZoomControls(false);
            // Scripts inside the remark HTML are allowed to run.
            webSettings.setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Mixed content is always allowed, and the WebView draws on a hardware layer.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // Text zoom is fixed at 100 percent.
            webSettings.setTextZoom(100);
        }


    }


}
