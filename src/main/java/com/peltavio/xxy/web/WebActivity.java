/*
 * Shows a URL passed in the launching Intent inside a WebView and picks the loading route from the
 * URL text: images load directly, office and PDF files go through a bundled asset page, http(s)
 * pages get a JavaScript bridge and URL interception, and anything else loads as is. initView
 * reads the Intent extras that set up the title bar, status bar, bottom purchase bar and discount
 * label, configures WebSettings, and starts the phone-list request and, when the title or the
 * is_lczs flag matches, a popup request. initData uses the webSettings assigned in initView, so it
 * assumes initView has already run. Popup and purchase clicks open further WebActivity or
 * PlayEXOActivity screens, with tracking extras derived from typeDialog.
 */
package com.peltavio.xxy.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.adv_tm.AdvBean;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.bean.PhoneMessageBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.play_rtmp.PlayEXOActivity;
import com.peltavio.xxy.play_rtmp.bean.IndexLiveRoomBean;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用网页显示webview
 */

public class WebActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView title;
    /**
     * Title bar container; initView hides it when the title_hide extra is true.
     */
    @BindView(R.id.include_title)
    ConstraintLayout c_layout_title_background;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_show)
    TextView tv_show;
    /**
     * Opens a dialog built from phoneDataList; tapping an entry dials that number.
     */
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Container of the purchase label; its click acts only when cover_code is KSBD or
     * KSBD_DISCOUNT.
     */
    @BindView(R.id.ll_tv_show)
    LinearLayout ll_tv_show;
    /**
     * Assigned in initView and read again in initData, which changes text zoom and cache mode per
     * URL type.
     */
    private WebSettings webSettings;      //WebView设置
    private String webTitle;
    /**
     * Filled by getkcsyCommonInfo. If the phone button is tapped before that response arrives, the
     * dialog receives an empty list.
     */
    List<PhoneMessageBean> phoneDataList = new ArrayList<>();
    /**
     * 是否需要title 头，true-不需要
     */
    private boolean title_hide = false;
    /**
     * 状态栏颜色
     */
    private int colorStatus_bg = R.color.color_white;
    /**
     * 状态栏字体颜色
     */
    private boolean isBlack = true;
    /**
     * Loading dialog created in initView; every WebViewClient below dismisses it when a page
     * finishes.
     */
    private AlertDialog dialog = null;
    @BindView(R.id.ll_bottom_detail)
    LinearLayout ll_bottom_detail;
    /**
     * Values of the bottom_show_type extra; any value other than UN_SHOW_BOTTOM_CODE makes the
     * bottom bar visible.
     */
    public static final int UN_SHOW_BOTTOM_CODE = 0; //不显示底部悬挂的报名咨询
    public static final int SHOW_BOTTOM_CODE = 1;//显示底部悬挂的报名咨询
    public int bottom_show_type = UN_SHOW_BOTTOM_CODE;//是否显示底部悬挂的报名咨询 0-关闭，1-开启
    /**
     * Selects "banner" rather than "indextk" as the tracking category for phone clicks and for
     * purchases launched from here.
     */
    public boolean is_banner = false;//banner%已存在的自己进来的点位不同
    /**
     * When true, this flag wins over every title match in initView and selects popup type "7".
     */
    private boolean is_LCZS = false;
    /**
     * Popup type code chosen in initView ("4" to "11"). It also selects the point_type_detail
     * suffix for every page launched from a popup. It stays "" when nothing matches, and then no
     * point_type_detail extra is added.
     */
    private String typeDialog = "";
    /**
     * This default never survives: initView overwrites it with getStringExtra, which returns null
     * when the extra is absent.
     */
    private String tv_show_discount = "10.00";
    /**
     * Popup code passed in by the launcher; KSBD_DISCOUNT also triggers saveDiscountByOrder after
     * a purchase launch.
     */
    public String cover_code;
    /**
     * Live rooms returned by getIndexLiveRoom; only element 0 is forwarded to the player.
     */
    List<IndexLiveRoomBean> data = new ArrayList<>();

    @Override
    public int getLayId() {
        return R.layout.activity_web_show;
    }

    /**
     * Reads every configuration extra, applies it to the views, prepares the WebView, then starts
     * the network requests.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        isNeedPointEvent = true;
        // Created here but dismissed only by the page-finished or URL-override callbacks set in
        // initData.
        dialog = SlipDialog.getInstance().loadingDialog(mContext);

        title_hide = getIntent().getBooleanExtra("title_hide", false);
        colorStatus_bg = getIntent().getIntExtra("color_status_bg", R.color.color_white);
        isBlack = getIntent().getBooleanExtra("color_status_black", true);
        is_banner = getIntent().getBooleanExtra("is_banner", false);
        bottom_show_type = getIntent().getIntExtra("bottom_show_type", UN_SHOW_BOTTOM_CODE);
        cover_code = getIntent().getStringExtra("cover_code");
        // Label example: extra "8.5" gives "8.5折购买" with the hint shown. A missing extra yields
        // null, which shows "立即购买" and hides the hint.
        tv_show_discount = getIntent().getStringExtra("tv_show_discount");
        webTitle = getIntent().getStringExtra("title");
        is_LCZS = getIntent().getBooleanExtra("is_lczs", false);
        // Applies the status bar text mode and background colour read from the color_status_black
        // and color_status_bg extras.
        StatusBarUtil.setStatusBarMode(this, isBlack, colorStatus_bg);

        if (title_hide) {
            c_layout_title_background.setVisibility(View.GONE);
        } else {
            c_layout_title_background.setVisibility(View.VISIBLE);
        }
        if (bottom_show_type == UN_SHOW_BOTTOM_CODE) {
            ll_bottom_detail.setVisibility(View.GONE);
        } else {
            ll_bottom_detail.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tv_show_discount)) {
            tv_show.setText("立即购买");
            tv_hint.setVisibility(View.GONE);
        } else {
            tv_show.setText(tv_show_discount + "折购买");
            tv_hint.setVisibility(View.VISIBLE);
        }

        //Webview调试，支持html5
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote WebView debugging follows the app's own debuggable flag, so it is on only in
            // debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            // This software layer is temporary: the branch after setJavaScriptEnabled sets the
            // final layer type, which is hardware on API 19 and above.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.requestFocus();
//取消滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
//背景设为白色
        webView.setBackgroundColor(Color.WHITE);
        webSettings = webView.getSettings();
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // Cache first: resources already cached load without revalidation, and the network is used
        // only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
//图片加载
        webSettings.setBlockNetworkImage(false);
//设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
//调整图片至适合webview的大小
        webSettings.setUseWideViewPort(true);
//缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
//是否支持缩放
        webSettings.setSupportZoom(true);
        // Pinch zoom works, while setDisplayZoomControls(false) keeps the on-screen zoom buttons
        // hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setJavaScriptEnabled(true);//在WebView中可以运行JS脚本
        if (Build.VERSION.SDK_INT >= 19) {
            // Lets an https page load http subresources without blocking them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The phone list is requested for every page, whatever its title.
        getkcsyCommonInfo();
        // Maps the page to a popup type: is_lczs gives "7"; titles 考试宝典, 医学三基, 病例宝典, 医学执业, 医学学历,
        // 医疗招聘 and 医用设备 give "4", "5", "6", "8", "9", "10" and "11". Any other title sends no
        // popup request.
        if (is_LCZS) {
            typeDialog = "7";
            getPopupList("7");
        } else if ("考试宝典".equals(webTitle)) {
            typeDialog = "4";
            getPopupList("4");
        } else if ("医学三基".equals(webTitle)) {
            typeDialog = "5";
            getPopupList("5");
        } else if ("病例宝典".equals(webTitle)) {
            typeDialog = "6";
            getPopupList("6");
        } else if ("医学执业".equals(webTitle)) {
            typeDialog = "8";
            getPopupList("8");
        } else if ("医学学历".equals(webTitle)) {
            typeDialog = "9";
            getPopupList("9");
        } else if ("医疗招聘".equals(webTitle)) {
            typeDialog = "10";
            getPopupList("10");
        } else if ("医用设备".equals(webTitle)) {
            typeDialog = "11";
            getPopupList("11");
        }
    }

    /**
     * Sets the title, loads the URL along the route chosen from its text, and wires the back,
     * phone and purchase click handlers.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        iv_back.setVisibility(View.VISIBLE);
        // The "" + prefix turns a missing title extra into the visible text "null".
        title.setText("" + webTitle);
        String urlStr = intent.getStringExtra("url");
        // Image detection is a case-sensitive substring match anywhere in the URL, and it runs
        // before the document check. For example, "a.pdf?icon=png" loads as an image, and a URL
        // containing only "Jpeg" does not match.
        if (urlStr.contains("gif") || urlStr.contains("jpg") || urlStr.contains("jpeg") || urlStr.contains("png") || urlStr.contains("GIF") || urlStr.contains("JPG") || urlStr.contains("PNG")) {//打开图片
            // Fixes text at 100% so the system font-size setting does not rescale the page.
            webSettings.setTextZoom(100);
            webView.loadUrl(urlStr);
            // This client only dismisses the loading dialog; link clicks use the default WebView
            // handling.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dialog.dismiss();
                }
            });
        } else if (urlStr.endsWith(".doc") || urlStr.endsWith(".docx")
                || urlStr.endsWith(".xls") || urlStr.endsWith(".xlsx")
                || urlStr.endsWith(".ppt") || urlStr.endsWith(".pptx")
                || urlStr.endsWith(".txt") || urlStr.contains(".pdf")) {
            // Office and text files must end with their extension, while ".pdf" may appear
            // anywhere, so "x.pdf?t=1" matches. The asset page receives the original URL as its
            // query string.
            webView.loadUrl("file:///android_asset/show_pdf.html?" + urlStr);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dialog.dismiss();
                }
            });
        } else if (urlStr.startsWith("http") || urlStr.startsWith("https")) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
            webSettings.setTextZoom(100);
            // Clears the WebView cache, including disk files, before the load, so the cache-first
            // mode starts empty for this page.
            webView.clearCache(true);
            webView.loadUrl(urlStr);
            // Exposes an object as window.webkit to page scripts; calling webkit.back() finishes
            // the activity without setting ResultCode.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void back() {
                    mContext.finish();
                }
            }, "webkit");
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dialog.dismiss();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Dismissed on any navigation attempt, including ones that end up loading in
                    // the WebView.
                    dialog.dismiss();
                    if (url == null) return false;

                    // The first matched home-page addresses end this screen with ResultCode so the
                    // caller can react.
                    if (url.contains("https://app.example/document.location.origin/home.html") || url.contains("https://apptest.example/document.location.origin/home.html")) {
                        setResult(ResultCode);
                        mContext.finish();
                        return true;
                    } else if (url.contains("https://exam.example/null") || url.contains("https://examtest.example/null") || url.contains("https://cases.example/")) {
                        setResult(ResultCode);
                        mContext.finish();
                        return true;
                    } else {
                        // startActivity throws when no installed app handles the scheme. The catch
                        // still returns true, so the WebView never tries to load that scheme
                        // itself.
                        try {
                            if (url.startsWith("weixin://") //微信
                                    || url.startsWith("alipays://") //支付宝
                                    || url.startsWith("mailto:") //邮件
                                    || url.startsWith("tel:")//电话
                            ) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            }
                        } catch (Exception e) {
                            return true;
                        }
                    }

                    return false;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    handler.cancel();
                }
            });
        } else {
            // Covers URLs that match none of the earlier checks, such as file or asset paths,
            // loaded with the default client behaviour.
            webView.loadUrl(urlStr);
            webSettings.setTextZoom(100);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dialog.dismiss();
                }
            });
        }

        // The back icon closes with ResultCode, matching the hardware back key in onKeyDown.
        iv_back.setOnClickListener(v -> {
            setResult(ResultCode);
            finish();
        });

        // Shows phoneDataList in a picker. For the chosen position it dials the number and logs a
        // tracking event labelled "手机" plus the number, in the banner or indextk category
        // depending on is_banner.
        tv_phone.setOnClickListener(v -> {
            SlipDialog.getInstance().showPhoneNumberList(mContext, phoneDataList,
                    position -> {
                        Utils.callPhoneNumber(mContext, phoneDataList.get(position).getTelephone());
                        if (is_banner) {
                            PointEventUtils.pointEvent(loginBean, point_id, "banner",
                                    "new_banner_sj", enterActivityTime, Utils.getSystem(), "index",
                                    "手机" + phoneDataList.get(position).getTelephone());
                        } else {
                            PointEventUtils.pointEvent(loginBean, point_id, "indextk",
                                    "new_indextk_sj", enterActivityTime, Utils.getSystem(), "index",
                                    "手机" + phoneDataList.get(position).getTelephone());
                        }

                    });
        });

        // With an empty cover_code, or any code other than KSBD and KSBD_DISCOUNT, the click does
        // nothing.
        ll_tv_show.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(cover_code)) {
                if ("KSBD".equals(cover_code) || "KSBD_DISCOUNT".equals(cover_code)) {
                    // Passes the visible title text and the inherited point_id, with isShow true
                    // to select the purchase tracking extras.
                    getGpLogin(title.getText().toString(), point_id, true);
                }
            }
        });
    }

    /**
     * 获取常用信息列表
     */
    public void getkcsyCommonInfo() {
        // Asks the book service for telephone info under modelCode "ksbd". On status "200" it
        // re-serialises the data, parses it as a JSON array and replaces the contents of
        // phoneDataList.
        Map<String, Object> params = new HashMap<>();
        params.put("infoCode", "telephone");
        params.put("modelCode", "ksbd");
        // A separate local loading dialog, dismissed in both the success and failure callbacks.
        AlertDialog tipDialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .kcsyCommonInfo(params)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        tipDialog.dismiss();
                        if ("200".equals(bean.getStatus())) {
                            String typeReturn = Utils.ObjectToJSON(bean.getData());
                            JsonParser jsonParser = new JsonParser();
                            // getAsJsonArray throws if the data is not a JSON array, so only array
                            // payloads reach the loop.
                            JsonArray jsonObjectData = jsonParser.parse(typeReturn).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            // An empty array leaves the previous phoneDataList contents unchanged.
                            if (jsonObjectData != null && jsonObjectData.size() > 0) {
                                List<PhoneMessageBean> list = new ArrayList<>();
                                list.clear();
                                for (int i = 0; i < jsonObjectData.size(); i++) {
                                    PhoneMessageBean data = gson.fromJson(jsonObjectData.get(i), PhoneMessageBean.class);
                                    // Entries that Gson maps to null, such as JSON null elements,
                                    // are skipped.
                                    if (data != null) {
                                        list.add(data);
                                    }
                                }
                                // Replacing the contents keeps the same list object that the phone
                                // click handler reads.
                                phoneDataList.clear();
                                phoneDataList.addAll(list);
                            }
                        } else {
                            // Any status other than "200" shows the raw data as a centred toast.
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        tipDialog.dismiss();
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Without a login it clears the stored userInfo and offers a route to LoginActivity on a fresh
     * task. Otherwise it requests a token and, on "200", opens a new WebActivity with a hidden
     * title and a green status bar. isShow picks purchase tracking when true and popup (yhzs)
     * tracking when false.
     */
    public void getGpLogin(String title, String pop_id, boolean isShow) {
        if (loginBean == null) {
            SPUtils.getInstance().clearData(mContext, "userInfo");

            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            });

            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        // The phone number is added only when the stored login has one.
        if (!TextUtils.isEmpty(loginBean.getTelephone())) {
            params.put("phone", loginBean.getTelephone());
        }
        params.put("clientType", "AndroidYuanSheng");
        ExamReq.getInstance().getService(ExamService.class)
                .gpLogin(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String typeReturn = Utils.ObjectToJSON(bean.getData());
                            JsonParser jsonParser = new JsonParser();

                            // A missing guipeiGuid or a non-object payload throws inside this
                            // block. The empty catch then swallows it, and nothing is launched.
                            try {
                                JsonObject jsonObjectData = jsonParser.parse(typeReturn).getAsJsonObject();
                                String guipeiGuid = jsonObjectData.get("guipeiGuid").getAsString();
                                // The target address carries the last login IP, a fixed version
                                // string and the returned guipeiGuid as its token.
                                String href = "https://app.example/way?ip=" + loginBean.getLastLoginIP() + "&clientType=android&androidVersion="
                                        + "v0.00" + "&ac=500003&token=" + guipeiGuid + "&formurl=document.location.origin/home.html";
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", href);
                                intent.putExtra("title_hide", true);
                                intent.putExtra("color_status_bg", R.color.color_59C994);
                                intent.putExtra("color_status_black", false);
                                // isShow is true from the purchase button and false from the popup
                                // dialog's KSBD path.
                                if (isShow) {
                                    if (TextUtils.equals(cover_code, "KSBD_DISCOUNT")) {
                                        intent.putExtra("point_id", "" + pop_id);
                                        intent.putExtra("point_type", "indextk");
                                        intent.putExtra("point_type_detail", "new_indextk_zkgm");
                                        intent.putExtra("sourceType", "index");
                                        // Example: tv_show_discount "8.5" gives the point name
                                        // "8.5折立即购买".
                                        intent.putExtra("pointName", tv_show_discount + "折立即购买");
                                    } else {
                                        if (is_banner) {
                                            intent.putExtra("point_id", "" + pop_id);
                                            intent.putExtra("point_type", "banner");
                                            intent.putExtra("point_type_detail", "new_banner_ljgm");


                                        } else {
                                            intent.putExtra("point_id", "" + pop_id);
                                            intent.putExtra("point_type", "indextk");
                                            intent.putExtra("point_type_detail", "new_indextk_ljgm");

                                        }
                                        intent.putExtra("sourceType", "index");
                                        intent.putExtra("pointName", "立即购买");
                                    }
                                } else {
                                    // Popup path: point_type "yhzs" with a detail chosen by
                                    // typeDialog. For example, "6" gives new_yhzs_blbd_tk, and ""
                                    // adds no detail extra.
                                    intent.putExtra("point_id", "" + pop_id);
                                    intent.putExtra("point_type", "yhzs");
                                    if (TextUtils.equals(typeDialog, "4")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_ksbd_tk");
                                    } else if (TextUtils.equals(typeDialog, "5")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_yxsj_tk");
                                    } else if (TextUtils.equals(typeDialog, "6")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_blbd_tk");
                                    } else if (TextUtils.equals(typeDialog, "7")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_lczs_tk");
                                    } else if (TextUtils.equals(typeDialog, "8")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_yxzy_tk");
                                    } else if (TextUtils.equals(typeDialog, "9")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_yxxl_tk");
                                    } else if (TextUtils.equals(typeDialog, "10")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_ylzp_tk");
                                    } else if (TextUtils.equals(typeDialog, "11")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_yysb_tk");
                                    }
                                    intent.putExtra("sourceType", "index");
                                    intent.putExtra("pointName", "" + title);
                                }

                                mContext.nextActivity(intent, false);
                                // The discount is recorded only after the new page has been
                                // launched, and only for KSBD_DISCOUNT.
                                if (TextUtils.equals(cover_code, "KSBD_DISCOUNT")) {
                                    saveDiscountByOrder(tv_show_discount);
                                }

                            } catch (Exception e) {

                            }


                        } else if (bean.getStatus().equals("403")) {
                            // Status "403" clears the stored user and forces a new login. Other
                            // statuses are ignored without feedback.
                            SPUtils.getInstance().clearData(mContext, "userInfo");

                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        // The failure message is shown to the user as well as logged.
                        ToastUtil.toastCenter(mContext, "onFailure e = " + e.getMessage());
                    }
                }));
    }

    /**
     * Back closes the screen with ResultCode directly, so it never steps back through the
     * WebView's page history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(ResultCode);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests popups of the given type, adding userID and sid only when logged in. On "200" it
     * parses the array and shows only its first entry through showDialog.
     */
    public void getPopupList(String type) {
        Map<String, Object> params = new HashMap<>();
        if (loginBean != null) {
            params.put("userID", loginBean.getUserID());
            params.put("sid", loginBean.getSid());
        }
        params.put("isPopup", type);
        UserReq.getInstance().getService(UserService.class)
                .getPopupList(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if ("200".equals(bean.getStatus())) {
                            List<AdvBean> list = new ArrayList<>();
                            list.clear();
                            String typeReturn = Utils.ObjectToJSON(bean.getData());
                            JsonParser jsonParser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonObjectData = jsonParser.parse(typeReturn).getAsJsonArray();
                            // Entries are added even if Gson maps them to null; showDialog ignores
                            // a null first entry.
                            if (jsonObjectData != null) {
                                for (int i = 0; i < jsonObjectData.size(); i++) {
                                    AdvBean data = gson.fromJson(jsonObjectData.get(i), AdvBean.class);
                                    list.add(data);
                                }
                            }
                            // An empty array shows no dialog.
                            if (jsonObjectData.size() > 0) {
                                AdvBean data = list.get(0);
                                showDialog(data);
                            }

                            // The response is logged for both matched and unmatched statuses.
                            Logcat.e("test", "type = " + type + ",data = " + bean.getData());
                        } else {
                            Logcat.e("test", "" + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Shows the popup and dispatches its click by popup_code. ZRDJK opens a live room. KSBD with
     * an empty show_buy goes through getGpLogin; otherwise it opens a page that can show the
     * purchase bar. Any other code opens a plain page, and NDZJ first requires a login.
     */
    public void showDialog(AdvBean data) {
        if (data == null) return;
        SlipDialog.getInstance().showAdvDialog(mContext, data, v -> {
            if (TextUtils.equals(data.getPopup_code(), "ZRDJK")) {
                getIndexLiveRoom(data);
            } else if (TextUtils.equals(data.getPopup_code(), "KSBD")) {
                if (TextUtils.isEmpty(data.getShow_buy())) {
                    getGpLogin(data.getPopup_name(), data.getPopup_id() + "", false);
                } else {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("title", data.getPopup_name());
                    intent.putExtra("is_banner", false);
                    // URL choice by click_type: 0 or 1 uses url, 3 uses photo, and every other
                    // value uses android_url. The same rule appears in the final branch.
                    if (data.getClick_type() == 0 || data.getClick_type() == 1) {
                        intent.putExtra("url", data.getUrl());
                    } else if (data.getClick_type() == 3) {
                        intent.putExtra("url", data.getPhoto());
                    } else {
                        intent.putExtra("url", data.getAndroid_url());
                    }
                    intent.putExtra("title_hide", false);
                    // Only show_buy "1" turns on the bottom bar; other non-empty values open the
                    // page without it.
                    if (TextUtils.equals(data.getShow_buy(), "1")) {
                        intent.putExtra("bottom_show_type", SHOW_BOTTOM_CODE);
                    }
                    // Forwarding the popup code lets the new page's purchase button pass its
                    // cover_code check.
                    intent.putExtra("cover_code", data.getPopup_code());

                    intent.putExtra("point_id", "" + data.getPopup_id());
                    intent.putExtra("point_type", "yhzs");
                    if (TextUtils.equals(typeDialog, "4")) {
                        intent.putExtra("point_type_detail", "new_yhzs_ksbd_tk");
                    } else if (TextUtils.equals(typeDialog, "5")) {
                        intent.putExtra("point_type_detail", "new_yhzs_yxsj_tk");
                    } else if (TextUtils.equals(typeDialog, "6")) {
                        intent.putExtra("point_type_detail", "new_yhzs_blbd_tk");
                    } else if (TextUtils.equals(typeDialog, "7")) {
                        intent.putExtra("point_type_detail", "new_yhzs_lczs_tk");
                    } else if (TextUtils.equals(typeDialog, "8")) {
                        intent.putExtra("point_type_detail", "new_yhzs_yxzy_tk");
                    } else if (TextUtils.equals(typeDialog, "9")) {
                        intent.putExtra("point_type_detail", "new_yhzs_yxxl_tk");
                    } else if (TextUtils.equals(typeDialog, "10")) {
                        intent.putExtra("point_type_detail", "new_yhzs_ylzp_tk");
                    } else if (TextUtils.equals(typeDialog, "11")) {
                        intent.putExtra("point_type_detail", "new_yhzs_yysb_tk");
                    }
                    intent.putExtra("sourceType", "index");
                    intent.putExtra("pointName", "" + data.getPopup_name());
                    mContext.nextActivity(intent, false);
                }
            } else {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", data.getPopup_name());
                if (TextUtils.equals(data.getPopup_code(), "NDZJ")) {
                    // needLogin shows the login prompt and returns true when there is no login,
                    // which aborts the click.
                    if (needLogin()) return;
                    // Example: url "u", user 12 and hospital 3 give "u?userId=12&hospitalId=3".
                    intent.putExtra("url", data.getUrl() + "?userId=" + loginBean.getUserID() + "&hospitalId=" + loginBean.getHospitalID());

                } else {
                    if (data.getClick_type() == 0 || data.getClick_type() == 1) {
                        intent.putExtra("url", data.getUrl());
                    } else if (data.getClick_type() == 3) {
                        intent.putExtra("url", data.getPhoto());
                    } else {
                        intent.putExtra("url", data.getAndroid_url());
                    }
                }
                intent.putExtra("title_hide", false);
                intent.putExtra("point_id", "" + data.getPopup_id());
                intent.putExtra("point_type", "yhzs");
                if (TextUtils.equals(typeDialog, "4")) {
                    intent.putExtra("point_type_detail", "new_yhzs_ksbd_tk");
                } else if (TextUtils.equals(typeDialog, "5")) {
                    intent.putExtra("point_type_detail", "new_yhzs_yxsj_tk");
                } else if (TextUtils.equals(typeDialog, "6")) {
                    intent.putExtra("point_type_detail", "new_yhzs_blbd_tk");
                } else if (TextUtils.equals(typeDialog, "7")) {
                    intent.putExtra("point_type_detail", "new_yhzs_lczs_tk");
                } else if (TextUtils.equals(typeDialog, "8")) {
                    intent.putExtra("point_type_detail", "new_yhzs_yxzy_tk");
                } else if (TextUtils.equals(typeDialog, "9")) {
                    intent.putExtra("point_type_detail", "new_yhzs_yxxl_tk");
                } else if (TextUtils.equals(typeDialog, "10")) {
                    intent.putExtra("point_type_detail", "new_yhzs_ylzp_tk");
                } else if (TextUtils.equals(typeDialog, "11")) {
                    intent.putExtra("point_type_detail", "new_yhzs_yysb_tk");
                }
                intent.putExtra("sourceType", "index");
                intent.putExtra("pointName", "" + data.getPopup_name());
                mContext.nextActivity(intent, false);
            }

        });
    }

    /*
     *直播主任列表
     * */
    public void getIndexLiveRoom(AdvBean advBean) {
        // Requires a login, then fetches live rooms and opens PlayEXOActivity with the first room
        // and yhzs tracking. An empty result shows "没有直播信息", and status "403" forces a new login.
        if (needLogin()) return;
        Map<String, Object> maps = new HashMap<>();
        maps.put("userID", loginBean.getUserID());
        maps.put("sid", loginBean.getSid());
        BookReq.getInstance().getService(BookService.class)
                .getIndexLiveRoom(maps)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        Logcat.e("test", "" + bean.getData());
                        if ("200".equals(bean.getStatus())) {
                            String typeReturn = Utils.ObjectToJSON(bean.getData());
                            JsonParser jsonParser = new JsonParser();
                            JsonArray jsonObjectData = jsonParser.parse(typeReturn).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            List<IndexLiveRoomBean> list = new ArrayList<>();
                            list.clear();
                            if (jsonObjectData != null) {
                                for (int i = 0; i < jsonObjectData.size(); i++) {
                                    IndexLiveRoomBean room = gson.fromJson(jsonObjectData.get(i), IndexLiveRoomBean.class);
                                    list.add(room);
                                }
                                // Replaces the contents of the data field with this response.
                                data.clear();
                                data.addAll(list);
                                if (data.size() > 0) {
                                    Intent intent = new Intent(mContext, PlayEXOActivity.class);
                                    // putExtra accepts the room object directly, so
                                    // IndexLiveRoomBean must be Serializable or Parcelable.
                                    intent.putExtra("data", data.get(0));
                                    intent.putExtra("point_id", "" + advBean.getPopup_id());
                                    intent.putExtra("point_type", "yhzs");
                                    if (TextUtils.equals(typeDialog, "4")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_ksbd_tk");
                                    } else if (TextUtils.equals(typeDialog, "5")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_yxsj_tk");
                                    } else if (TextUtils.equals(typeDialog, "6")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_blbd_tk");
                                    } else if (TextUtils.equals(typeDialog, "7")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_lczs_tk");
                                    } else if (TextUtils.equals(typeDialog, "8")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_yxzy_tk");
                                    } else if (TextUtils.equals(typeDialog, "9")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_yxxl_tk");
                                    } else if (TextUtils.equals(typeDialog, "10")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_ylzp_tk");
                                    } else if (TextUtils.equals(typeDialog, "11")) {
                                        intent.putExtra("point_type_detail", "new_yhzs_yysb_tk");
                                    }
                                    intent.putExtra("sourceType", "index");
                                    intent.putExtra("pointName", "" + advBean.getPopup_name());
                                    mContext.nextActivity(intent, false);
                                } else {
                                    ToastUtil.toastCenter(mContext, "没有直播信息");
                                }
                            }
                        } else if ("403".equals(bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");

                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e("test", "" + e.getMessage());
                    }
                }));
    }

    /**
     * Returns false when logged in. Otherwise it clears the stored userInfo, shows the login
     * prompt and returns true, so callers must return at once.
     */
    private boolean needLogin() {
        if (loginBean != null) return false;
        SPUtils.getInstance().clearData(mContext, "userInfo");
        SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
            mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        });
        return true;
    }

    /**
     * Reads loginBean without a null check. Its only caller here runs after getGpLogin has
     * confirmed a login. It sends the discount string with a fixed activityID "1".
     */
    public void saveDiscountByOrder(String nowFinalDiscount) {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("nowFinalDiscount", nowFinalDiscount);
        params.put("activityID", "1");
        BookReq.getInstance().getService(BookService.class)
                .saveDiscountByOrder(params)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if ("200".equals(bean.getStatus())) {
                            Logcat.e(TAG, "" + bean.getData());
                        } else if ("403".equals(bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");

                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    public static final int RequestCode = 1111;
    /**
     * Set as the result by the back icon, the back key and both intercepted URL groups.
     */
    public static final int ResultCode = 1122;
}
