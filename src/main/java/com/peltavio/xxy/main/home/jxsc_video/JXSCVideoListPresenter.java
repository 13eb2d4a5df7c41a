/*
 * Drives the selected-video list: videoTwoEight fetches pages into videoData, which
 * SearchVideoListAdapter shows, and the scroll listener asks for the next page until totalCount
 * items are loaded. A tap on an item either plays it at once or first asks the pay service whether
 * the course was bought, while the second tap handler checks for an existing order and then opens
 * payment. videoThree loads the item's chapter list, stores it on that VideoBean and starts
 * VideoPlayActivity with it. setAdapter has to run before setOnListener, since the listeners are
 * attached to the adapter it creates. A "403" status from any request clears the stored userInfo
 * and offers a return to login.
 */
package com.peltavio.xxy.main.home.jxsc_video;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.LoadingMoreRecyclerOnScrollListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.main.my.order.MyOrderActivity;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.search.adapter.SearchVideoListAdapter;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.videoplay.VideoPlayActivity;
import com.peltavio.xxy.views.SlipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class JXSCVideoListPresenter extends BasePresenter {
    private JXSCVideoListActivity mContext;
    /**
     * The single list shared with the adapter and read by position in every click handler and in
     * videoThree; pages are added to it in place.
     */
    private List<VideoBean> videoData = new ArrayList<>();
    private SearchVideoListAdapter videoListAdapter;
    /**
     * Zero-based index of the last requested page, public so the activity can pass it for the
     * first load.
     */
    public int pageIndex = 0;
    private int pageShow = 20;
    /**
     * Server total from the latest page response; it caps load-more.
     */
    private int totalCount = 0;

    public JXSCVideoListPresenter(Activity mContext) {
        super(mContext);
        // The cast means this presenter can only be built from JXSCVideoListActivity, whose bound
        // fields it uses directly.
        this.mContext = (JXSCVideoListActivity) mContext;
    }

    @Override
    public void setAdapter() {
        // totalCount is still 0 here; the real value reaches the adapter later through setNewData.
        videoListAdapter = new SearchVideoListAdapter(videoData, loginBean.getIsB(), true, totalCount);
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_home.setAdapter(videoListAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> onBack());
        mContext.rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Worked example with pageShow 20 and totalCount 45: pages 0, 1 and 2 bring 20, 20
                // and 5 items, after which size equals totalCount and scrolling requests nothing
                // more.
                if (videoData.size() < totalCount) {
                    // pageIndex moves before the request; onFailure in videoTwoEight steps it back
                    // so the same page is asked again on the next scroll.
                    pageIndex += 1;
                    videoTwoEight(pageIndex);
                }
            }
        });
        // First tap handler: free items and items whose vipType is 0, 3, 4, 6 or 7 play directly;
        // others go to kcCheckPayOrder with type 0, which plays with is_vip true if bought and
        // false if not.
        videoListAdapter.setItemClickListener(position -> {
            VideoBean mVideoBean = videoData.get(position);
            // This PayBean gets no title; on the type 0 path only its kcId is sent.
            PayBean payBean = new PayBean();
            payBean.setFm_url(mVideoBean.getVideoImg());
            payBean.setPrice(mVideoBean.getPrice());
            payBean.setsPrice(mVideoBean.getOriginalPrice());
            payBean.setDisCountPrice(mVideoBean.getDisCountPrice());
            payBean.setKcId(mVideoBean.getVideoClassID() + "");

            if (mVideoBean.getPrice() == 0) {
                videoThree(position, true);
            } else if (TextUtils.equals(mVideoBean.getVipType(), "0") || TextUtils.equals(mVideoBean.getVipType(), "3") || TextUtils.equals(mVideoBean.getVipType(), "4")
                    || TextUtils.equals(mVideoBean.getVipType(), "6") || TextUtils.equals(mVideoBean.getVipType(), "7")) {
                videoThree(position, true);
            } else {
                kcCheckPayOrder(payBean, 0, position);
            }
        });
        // Second tap handler uses the same free and vipType checks, but a paid item starts the
        // purchase path: kcCheckOrder, then kcCheckPayOrder with type 1, which may open
        // AliPayActivity with this titled PayBean.
        videoListAdapter.setItemClickListener2(position -> {
            VideoBean mVideoBean = videoData.get(position);
            if (mVideoBean.getPrice() == 0) {
                videoThree(position, true);
            } else if (TextUtils.equals(mVideoBean.getVipType(), "0") || TextUtils.equals(mVideoBean.getVipType(), "3") || TextUtils.equals(mVideoBean.getVipType(), "4")
                    || TextUtils.equals(mVideoBean.getVipType(), "6") || TextUtils.equals(mVideoBean.getVipType(), "7")) {
                videoThree(position, true);
            } else {
                PayBean payBean = new PayBean();
                payBean.setTitle(mVideoBean.getVideoClassName());
                payBean.setFm_url(mVideoBean.getVideoImg());
                payBean.setPrice(mVideoBean.getPrice());
                payBean.setsPrice(mVideoBean.getOriginalPrice());
                payBean.setDisCountPrice(mVideoBean.getDisCountPrice());
                payBean.setKcId(mVideoBean.getVideoClassID() + "");
                kcCheckOrder(payBean, "video", position);
            }
        });
    }

    /**
     * 精选实操视频
     */
    public void videoTwoEight(int index) {
        // Apart from the login fields, only pageIndex differs between calls; the other filters are
        // fixed and pageShow gives 20 items per page.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("vcID", "1");
        map.put("hid", loginBean.getHospitalID());
        map.put("isPrice", "0");
        map.put("vipType", "");
        map.put("version", Utils.getAppVersionCode(mContext) + "");
        map.put("pageIndex", index);
        map.put("pageShow", pageShow);
        map.put("counterMark", "-1");
        map.put("isKsb", "0");
        // A loading dialog is shown for each page request and dismissed in both callbacks.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookService service = BookReq.getInstance().getService(BookService.class);
        service.videoTwoEight(map).compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                    Gson gson = Utils.initGson();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject cyhwObject = jsonParser.parse(json).getAsJsonObject();
                    // Overwritten on every page, so load-more follows the server's latest count.
                    totalCount = cyhwObject.get("totalCount").getAsInt();
                    JsonArray resultData = cyhwObject.get("resultData").getAsJsonArray();
                    List<VideoBean> temData = new ArrayList<>();
                    temData.clear();
                    if (resultData != null) {
                        for (int i = 0; i < resultData.size(); i++) {
                            VideoBean bean = gson.fromJson(resultData.get(i), VideoBean.class);
                            if (bean != null) {
                                // nextInt(8999) yields 0 to 8998, so each item gets a buy_number
                                // from 1000 to 9998, drawn again on every load.
                                bean.setBuy_number((new Random().nextInt(8999) + 1000) + "");
                                temData.add(bean);
                            }
                        }
                    }
                    // Page 0 replaces the list, so asking for it again refreshes instead of
                    // duplicating; later pages are appended.
                    if (index == 0) {
                        videoData.clear();
                    }
                    videoData.addAll(temData);
                    // The same videoData instance is handed back together with the new total.
                    videoListAdapter.setNewData(videoData, totalCount, "");
                } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    // The flags clear the task so LoginActivity is left alone on it and back from
                    // login does not return here.
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    Logcat.e(TAG, "" + checkVerifyCodeBean.getData());
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                dialog.dismiss();
                // Steps back only while this request is still the latest page, and never below
                // page 0; e.g. pageIndex 3 failing sets it to 2, so the next scroll retries page
                // 3.
                if (index > 0 && pageIndex == index) {
                    pageIndex = index - 1;
                }
                Logcat.e(TAG, "" + e.getMessage());
            }
        }));
    }

    /**
     * 查询视频内容并跳转播放
     */
    public void videoThree(int posotion, boolean is_vip) {
        // Loads every chapter of the item at posotion in one request (pageShow 1000), then starts
        // playback of the first chapter; is_vip decides the vipType written back to that item.
        Logcat.e("test", "position = " + posotion);
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        String video_source = videoData.get(posotion).getVideo_source();
        // video_source "2" items are looked up by videoBookId and their data comes back as a bare
        // JSON array; all others use vcID with the array under a "data" key, and onSuccess parses
        // by the same test.
        if (TextUtils.equals("2", video_source)) {
            map.put("videoBookId", videoData.get(posotion).getVideo_book_id());
        } else {
            map.put("vcID", videoData.get(posotion).getVideoClassID());
        }
        map.put("pageIndex", 0);
        map.put("pageShow", 1000);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookService service = BookReq.getInstance().getService(BookService.class);
        service.videoThreeEight(map).compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean o) {
                if (o.getStatus().equals("200")) {
                    String json = Utils.ObjectToJSON(o.getData());
                    List<VideoBean> temData = new ArrayList<>();
                    temData.clear();
                    Gson gson = Utils.initGson();
                    JsonParser jsonParser = new JsonParser();
                    if (TextUtils.equals("2", video_source)) {
                        JsonArray resultData = jsonParser.parse(json).getAsJsonArray();
                        if (resultData != null) {
                            for (int i = 0; i < resultData.size(); i++) {
                                VideoBean bean = gson.fromJson(resultData.get(i), VideoBean.class);
                                if (bean != null) {
                                    temData.add(bean);
                                }
                            }
                        }
                    } else {
                        JsonObject cyhwObject = jsonParser.parse(json).getAsJsonObject();
                        JsonArray resultData = cyhwObject.get("data").getAsJsonArray();
                        if (resultData != null) {
                            for (int i = 0; i < resultData.size(); i++) {
                                VideoBean bean = gson.fromJson(resultData.get(i), VideoBean.class);
                                if (bean != null) {
                                    temData.add(bean);
                                }
                            }
                        }
                    }
                    // An empty chapter list only shows a toast and leaves the item unchanged.
                    if (temData.size() == 0) {
                        ToastUtil.toastCenter(mContext, "该视频无内容！");
                    } else {
                        // Writing "0" puts the item in the direct-play set checked by both tap
                        // handlers, so later taps skip the purchase query; "2" is not in that set,
                        // so they query again.
                        if (is_vip) {
                            videoData.get(posotion).setVipType("0");
                        } else {
                            videoData.get(posotion).setVipType("2");
                        }
                        videoData.get(posotion).setChildList(temData);
                        VideoBean videoBean = temData.get(0);
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("data", videoBean);
                        intent.putExtra("play_type", 2);
                        // The item itself, now holding its chapters, is passed as dataList, while
                        // data is its first chapter and both positions start at 0.
                        intent.putExtra("dataList", (Serializable) videoData.get(posotion));
                        intent.putExtra("is_eight", 0);
                        intent.putExtra("position", 0);
                        intent.putExtra("position2", 0);
                        mContext.nextActivity(intent, false);
                    }

                } else if (o.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    Logcat.e(TAG, "" + o.getData());
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "" + e.getMessage());
                dialog.dismiss();
            }
        }));
    }


    /**
     * 查询订单是否存在
     */
    public void kcCheckOrder(PayBean payBean, String order_source, int position) {
        // Asks the pay service whether an order already exists for this course, with order_source
        // as order_code; an existing one sends the user to MyOrderActivity, otherwise the bought
        // check runs with type 1.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kc_id", payBean.getKcId());
        map.put("order_code", order_source);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayService service = PayReq.getInstance().getService(PayService.class);
        service.kcCheckOrder(map).compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean o) {
                // Dismissed before any branch, so the dialog is gone whichever path follows,
                // including the chained kcCheckPayOrder.
                dialog.dismiss();
                if (o.getStatus().equals("200")) {
                    String json = Utils.ObjectToJSON(o.getData());
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                    if (jsonObject != null) {
                        if (jsonObject.get("hasOrder").getAsString().equals("1")) {
                            //订单已经存在
                            SlipDialog.getInstance().exitOnlyOk(mContext, "订单已经存在请跳转到我的订单支付", view -> {
                                Intent intent = new Intent(mContext, MyOrderActivity.class);
                                mContext.nextActivity(intent, true);
                            });
                        } else {
                            kcCheckPayOrder(payBean, 1, position);
                        }
                    }
                } else if (o.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // Other statuses show the response data in a toast instead of only logging it.
                    ToastUtil.toastCenter(mContext, "" + o.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                dialog.dismiss();
                Logcat.e(TAG, "" + e.getMessage());
            }
        }));
    }

    /**
     * 查询课程是否已购买
     *
     * @param type 0:点击内容调用 1:点击购买调用
     */
    public void kcCheckPayOrder(PayBean payBean, int type, int position) {
        // order_code is always "video" here, whatever source kcCheckOrder was given; this request
        // shows no loading dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcId", payBean.getKcId());
        map.put("order_code", "video");
        PayService service = PayReq.getInstance().getService(PayService.class);
        service.kcCheckPayOrder(map).compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean o) {
                if (o.getStatus().equals("200")) {
                    String json = Utils.ObjectToJSON(o.getData());
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                    if (jsonObject != null) {
                        // hasOrder "1" means already bought: type 1 only warns and type 0 plays
                        // with is_vip true; otherwise type 1 opens AliPayActivity with payBean and
                        // pay_type "video", and type 0 plays with is_vip false.
                        if (jsonObject.get("hasOrder").getAsString().equals("1")) {
                            if (type == 1) {
                                ToastUtil.toastCenter(mContext, "此视频已购买，无需重复购买！");
                            } else {
                                videoThree(position, true);
                            }
                        } else {
                            if (type == 1) {
                                Intent intent = new Intent(mContext, AliPayActivity.class);
                                intent.putExtra("data", payBean);
                                intent.putExtra("pay_type", "video");
                                mContext.nextActivity(intent, false);
                            } else {
                                videoThree(position, false);
                            }
                        }
                    }
                } else if (o.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    ToastUtil.toastCenter(mContext, "" + o.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Failure is only logged; there is no dialog to dismiss and nothing is shown to
                // the user.
                Logcat.e(TAG, "" + e.getMessage());
            }
        }));
    }

    /**
     * Shared by the back arrow and the activity's back key.
     */
    public void onBack() {
        mContext.finish();
    }
}
