/*
 * Fetches a list of product columns from a remote service and shows them in one RecyclerView built
 * from vlayout sub-adapters, then wires item taps to open WebActivity pages. ksbdJnShowList stores
 * the fetched columns in the model, then calls setAdapter and after it setOnListener. That order
 * matters because the listeners attach to the adapters setAdapter has just created. Column 0 of
 * the model becomes a four-wide grid followed by a divider, and each later column becomes a title
 * row plus a two-wide grid. Each tap builds a URL that carries the login user name, password and
 * source tag, and adds analytics extras chosen by the item's title.
 */
package com.peltavio.xxy.main.learn.eightmodule.jncp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.TitleClassifyAdapter;
import com.peltavio.xxy.main.learn.eightmodule.jncp.adapter.LineAdapter;
import com.peltavio.xxy.main.learn.eightmodule.jncp.adapter.SkillProductAdapter1;
import com.peltavio.xxy.main.learn.eightmodule.jncp.adapter.SkillProductAdapter2;
import com.peltavio.xxy.main.learn.eightmodule.jncp.bean.ModelPointBean;
import com.peltavio.xxy.main.learn.eightmodule.jncp.bean.PointBean;
import com.peltavio.xxy.net.api.KSBDService;
import com.peltavio.xxy.net.req.KSBDReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SkillProductsPresenter extends BasePresenter {
    /**
     * The constructor's Activity cast to its concrete type; the presenter reads rv_home and
     * iv_back from it and opens pages through its nextActivity.
     */
    SkillProductsActivity mContext;
    private SkillProductsModel mModel;

    /**
     * Every sub-adapter of the current layout in display order; handed to the DelegateAdapter at
     * the end of setAdapter.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private List<TitleClassifyAdapter> titleList = new ArrayList<>();
    /**
     * One entry per model column from index 1 on, so index i here corresponds to pointList index i
     * + 1; titleList follows the same indexing.
     */
    private List<SkillProductAdapter2> productAdapter2List = new ArrayList<>();

    /**
     * Grid for column 0; it stays null until a non-empty list has been loaded, which is why
     * setOnListener checks it before use.
     */
    private SkillProductAdapter1 productAdapter1;

    LineAdapter splitAdapter;
    protected DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;

    public SkillProductsPresenter(Activity context) {
        super(context);
        // Throws ClassCastException if any other Activity type is passed in.
        this.mContext = (SkillProductsActivity) context;
        this.mModel = new SkillProductsModel();
    }

    @Override
    public void setAdapter() {
        // A new layout manager and delegate adapter are made on every call, and the three lists
        // are cleared, so a reload replaces the whole list instead of appending to it.
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.clear();
        titleList.clear();
        productAdapter2List.clear();

        // Example: three columns give six sub-adapters in this order: the four-wide grid for
        // column 0, the divider, then a title and a two-wide grid for column 1, and the same pair
        // for column 2. An empty list adds nothing, and the recycler gets an empty delegate
        // adapter.
        if (mModel.getPointList().size() == 0) {
            //无数据
        } else if (mModel.getPointList().size() == 1) {
            //一个栏目
            productAdapter1 = new SkillProductAdapter1(new GridLayoutHelper(4), mModel.getPointList().get(0).getPoint());
            // With a single column the layout is just the grid and this divider, with no title
            // rows.
            splitAdapter = new LineAdapter(new LinearLayoutHelper());
            adapters.add(productAdapter1);
            adapters.add(splitAdapter);
        } else {
            //多个栏目
            productAdapter1 = new SkillProductAdapter1(new GridLayoutHelper(4), mModel.getPointList().get(0).getPoint());
            splitAdapter = new LineAdapter(new LinearLayoutHelper());
            adapters.add(productAdapter1);
            adapters.add(splitAdapter);

            // Starts at 1 because column 0 is already shown as the top grid, which has no title
            // row.
            for (int i = 1; i < mModel.getPointList().size(); i++) {
                ModelPointBean modelPointBean = mModel.getPointList().get(i);
                TitleClassifyAdapter titleAdapter = new TitleClassifyAdapter(new LinearLayoutHelper(), 1, modelPointBean.getTitle(), false);
                // Adds the two-wide grid for this column; it sits directly below the column's
                // title row because of the order of the adds that follow.
                SkillProductAdapter2 adapter2 = new SkillProductAdapter2(new GridLayoutHelper(2), mModel.getPointList().get(i).getPoint());
                titleList.add(titleAdapter);
                productAdapter2List.add(adapter2);
                adapters.add(titleAdapter);
                adapters.add(adapter2);

            }
        }
        // Adapters are added in list order, and that order fixes what appears on screen from top
        // to bottom.
        delegateAdapter.addAdapters(adapters);
        // The layout manager set here must be the one the delegate adapter was built with, so both
        // are replaced together on each call.
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> {
            mContext.finish();
        });


        // Null when no data has loaded yet, so no tap handling is installed for the top grid in
        // that case.
        if (productAdapter1 != null) {
            productAdapter1.setItemClickListener(position -> {
                // Positions outside column 0's point list are ignored, so a stale position does
                // nothing.
                if (mModel.getPointList().get(0).getPoint().size() > position) {
                    PointBean pointBean = mModel.getPointList().get(0).getPoint().get(position);
                    Logcat.e(TAG, "" + pointBean.getTitle());
                    String jumpUrl = pointBean.getJumpUrl();
                    Intent intent;
                    // The password is percent-encoded with Uri.encode before it goes into the
                    // query; the source tag is fixed.
                    String usr = "usr=" + loginBean.getUserName() + "&pwd=" + Uri.encode(loginBean.getPassword()) + "&source=app-android-xxy";
                    String url;
                    // Titles are matched as exact strings: 临床病例 and 医学三基 each get their own
                    // default address and analytics extras, and every other title falls through to
                    // the general branch.
                    if (pointBean.getTitle().equals("临床病例")) {
                        // The query is appended with no separator, so a server-supplied jumpUrl
                        // must already end with '?' or '&'; for example, a jumpUrl ending in '?'
                        // becomes '...?usr=...&pwd=...&source=app-android-xxy'.
                        if (TextUtils.isEmpty(jumpUrl))
                            url = "https://case-portal.example/#/jump?" + usr;
                        else
                            url = jumpUrl + usr;

                        intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("title", "" + pointBean.getTitle());
                        intent.putExtra("url", url);
                        intent.putExtra("is_lczs", true);
                        intent.putExtra("title_hide", true);
                        intent.putExtra("color_status_bg", R.color.color_5bb8ff);
                        intent.putExtra("color_status_black", false);
                        intent.putExtra("point_id", "64");
                        intent.putExtra("point_type", "kslx:byfw:lczs");
                        intent.putExtra("point_type_detail", "kslx:byfw:lczs:lzbl");
                        intent.putExtra("sourceType", "kslx");
                        intent.putExtra("pointName", "临床助手-临床病例");
                        mContext.nextActivity(intent, false);
                    } else if (pointBean.getTitle().equals("医学三基")) {
                        if (TextUtils.isEmpty(jumpUrl))
                            url = "https://basics-portal.example/#/jump?" + usr;
                        else
                            url = jumpUrl + usr;
                        intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("title", "" + pointBean.getTitle());
                        intent.putExtra("url", url);
                        intent.putExtra("is_lczs", true);
                        intent.putExtra("title_hide", true);
                        intent.putExtra("color_status_bg", R.color.color_00A0E9);
                        intent.putExtra("color_status_black", false);
                        intent.putExtra("point_id", "65");
                        intent.putExtra("point_type", "kslx:byfw:lczs");
                        intent.putExtra("point_type_detail", "kslx:byfw:lczs:yxsj");
                        intent.putExtra("sourceType", "kslx");
                        intent.putExtra("pointName", "临床助手-医学三基");
                        mContext.nextActivity(intent, false);
                    } else {
                        // Unlike the two branches above, this one also appends the point title and
                        // subject, whether the base is the default address or the server's
                        // jumpUrl.
                        if (TextUtils.isEmpty(jumpUrl))
                            url = "https://clinic-portal.example/#/jump?";
                        else
                            url = jumpUrl;
                        url += (usr + "&point=" + Uri.encode(pointBean.getTitle()) + "&subject=ZY_ZYAO_YTMJ");
                        intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("title", "" + pointBean.getTitle());
                        intent.putExtra("url", url);
                        intent.putExtra("is_lczs", true);
                        intent.putExtra("title_hide", true);
                        intent.putExtra("color_status_bg", R.color.color_5bb8ff);
                        intent.putExtra("color_status_black", false);
                        // Only these two titles get analytics extras here; any other title opens
                        // the page without point_id, point_type, sourceType or pointName.
                        if ("影像图鉴".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "66");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:yxtj");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-影像图鉴");
                        } else if ("在线购买".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "67");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:zxgm");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-在线购买");
                        }
                        mContext.nextActivity(intent, false);
                    }
                }
            });
        }

        if (productAdapter2List.size() > 0) {
            // Each two-wide grid gets its own listener, bound to the model column one past its own
            // index.
            for (int i = 0; i < productAdapter2List.size(); i++) {
                ModelPointBean modelPointBean = null;
                if (mModel.getPointList().size() > i + 1) {
                    modelPointBean = mModel.getPointList().get(i + 1);
                }
                // Copied into an effectively final local so the lambda can capture this column.
                ModelPointBean finalModelPointBean = modelPointBean;
                productAdapter2List.get(i).setItemClickListener(position -> {
                    // Null only when the model has fewer columns than there are grids, in which
                    // case taps do nothing.
                    if (finalModelPointBean != null) {
                        PointBean pointBean = finalModelPointBean.getPoint().get(position);
                        Logcat.e(TAG, "" + pointBean.toString());
                        // Here the point title and subject are already part of usr, so both the
                        // default address and a server jumpUrl receive them.
                        String usr = "usr=" + loginBean.getUserName() + "&pwd=" + Uri.encode(loginBean.getPassword()) + "&source=app-android-xxy" + "&point=" + Uri.encode(pointBean.getTitle()) + "&subject=ZY_ZYAO_YTMJ";
                        String jumpUrl = pointBean.getJumpUrl();
                        String url;
                        // As above, a non-empty jumpUrl gets usr appended with no separator of its
                        // own.
                        if (TextUtils.isEmpty(jumpUrl))
                            url = "https://clinic-portal.example/#/jump?" + usr;
                        else
                            url = jumpUrl + usr;
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("title", "" + pointBean.getTitle());
                        intent.putExtra("url", url);
                        intent.putExtra("title_hide", true);
                        intent.putExtra("color_status_bg", R.color.color_5bb8ff);
                        intent.putExtra("color_status_black", false);
                        intent.putExtra("is_lczs", true);
                        // Analytics extras are chosen by exact title; a title not in this chain
                        // opens the page with the common extras only.
                        if ("诊断助手".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "68");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:zdzs");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-诊断助手");
                        } else if ("医学检验".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "69");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:yxjy");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-医学检验");
                        } else if ("护理助手".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "70");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:hlzs");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-护理助手");
                        } else if ("手术操作".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "71");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:sscz");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-手术操作");
                        } else if ("中医助手".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "72");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:zyzs");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-中医助手");
                        } else if ("心电助手".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "73");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:xdzs");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-心电助手");
                        } else if ("用药助手".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "74");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:yyzs");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-用药助手");
                        } else if ("疾病知识".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "75");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:jbzs");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-疾病知识");
                        } else if ("临床路径".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "76");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:lclj");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-临床路径");
                        } else if ("医学名词".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "77");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:hlzs");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-医学名词");
                        } else if ("医学公式".equals(pointBean.getTitle())) {
                            intent.putExtra("point_id", "78");
                            intent.putExtra("point_type", "kslx:byfw:lczs");
                            intent.putExtra("point_type_detail", "kslx:byfw:lczs:yxgs");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "临床助手-医学公式");
                        }
                        // Every tap in these grids opens the page, whether or not a title matched
                        // above.
                        mContext.nextActivity(intent, false);
                    }
                });
            }
        }


    }

    /**
     * Requests the column data for a fixed appEName and, when the status is "200", replaces the
     * model's list and rebuilds the adapters and listeners.
     */
    public void ksbdJnShowList() {
        Map<String, Object> map = new HashMap<>();
        map.put("appEName", "GJZC_ZG_YXJYHX_YTMJ");
        KSBDReq.getInstance()
                .getService(KSBDService.class).ksbdJnShowList(map)
                .compose(KSBDReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {

                    @Override
                    public void onSuccess(CheckVerifyCodeBean mBean) {
                        Logcat.e(TAG,""+mBean);
                        // Status is compared as a string; any other value leaves the current list
                        // and layout in place.
                        if (mBean.getStatus().equals("200")) {
                            // The data object is serialized back to JSON text so its fields can be
                            // read as a tree with JsonParser.
                            String json = Utils.ObjectToJSON(mBean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            try {
                                JsonObject root = parser.parse(json).getAsJsonObject();
                                if (root != null) {
                                    // A response without appEName throws here, and the catch below
                                    // logs it, leaving the screen unchanged.
                                    root.get("appEName").getAsString();
                                    // A missing server field also throws, giving the same outcome
                                    // as a missing appEName.
                                    JsonArray serObj = root.get("server").getAsJsonArray();
                                    List<ModelPointBean> pointList = new ArrayList<>();
                                    pointList.clear();
                                    if (serObj != null) {
                                        for (int i = 0; i < serObj.size(); i++) {
                                            // Each element of server becomes one column in array
                                            // order; null results, such as from JSON null entries,
                                            // are skipped.
                                            ModelPointBean pointBean = gson.fromJson(serObj.get(i), ModelPointBean.class);
                                            if (pointBean != null) {
                                                pointList.add(pointBean);
                                            }
                                        }
                                    }
                                    // setAdapter must run before setOnListener because the
                                    // listeners attach to the adapters it creates.
                                    mModel.setPointList(pointList);
                                    setAdapter();
                                    setOnListener();
                                }
                            } catch (Exception e) {
                                // Parsing failures are only logged; the model and the list keep
                                // their previous content.
                                Logcat.e("test", "" + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                }));
    }

}
