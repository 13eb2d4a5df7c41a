/*
 * Shows the comments for one goods item as a count header followed by a comment list, with an
 * empty-state panel when there are none. initView hides the tab bar and the expandable list and
 * puts two adapters into a vlayout DelegateAdapter on rv_home. initData calls getGoodsDiscuss with
 * the item's id. Its response refills goodsDiscussBeanList, which the fragment and GoodsAdapter
 * share, updates the header count and switches between the list and the empty panel. Tapping a
 * comment sends a like request through addGoodsLike. For either request, a "403" status clears the
 * stored "userInfo" data and sends the user back to login.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.TitleClassifyAdapter;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.adapter.GoodsAdapter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.GoodsDiscussBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GoodsDiscussFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.expand_list_home)
    ExpandableListView expand_list_home;
    private TitleClassifyAdapter discussNumAdapter;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_bg)
    ImageView tv_bg;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Supplies the goods id for the request. It stays null after the no-argument constructor, and
     * then no comments are loaded.
     */
    KCSYJNBean imageMasterData;
    private GoodsAdapter goodsAdapter;
    /**
     * The same list instance is handed to GoodsAdapter in initView. It is always refilled in place
     * so the adapter and the click handler see the same entries.
     */
    private List<GoodsDiscussBean> goodsDiscussBeanList = new ArrayList<>();

    /**
     * Used when the system re-creates the fragment. imageMasterData stays null, so initData skips loading.
     */
    public GoodsDiscussFragment() {
    }

    /**
     * Stores the item whose comments will be shown. The clear only empties the list created by the
     * field initialiser.
     */
    public GoodsDiscussFragment(KCSYJNBean imageMasterData) {
        this.imageMasterData = imageMasterData;
        goodsDiscussBeanList.clear();
    }

    @Override
    public void initView() {
        // The empty panel starts hidden, and its image and texts are set once here. Only the
        // response handler decides later whether it is shown.
        c_layout_null.setVisibility(View.GONE);
        tv_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_null_bg));
        tv_one.setText(mContext.getResources().getString(R.string.tv_discuss_null));
        tv_two.setText(mContext.getResources().getString(R.string.tv_discuss_null_two));
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // The shared fragment_zx layout also contains a tab bar and an expandable list. Only
        // rv_home is used here, so the other two are hidden.
        tab_layout.setVisibility(View.GONE);
        expand_list_home.setVisibility(View.GONE);
        rv_home.setVisibility(View.VISIBLE);
        rv_home.setNestedScrollingEnabled(true);
        c_layout_null.setNestedScrollingEnabled(true);
        rv_home.setLayoutManager(layoutManager);
        // Cleared first so that a second call to initView does not add the header and list
        // adapters twice.
        adapters.clear();
        // Header row that starts at a zero count; getGoodsDiscuss later replaces its text with the
        // real count.
        discussNumAdapter = new TitleClassifyAdapter(new LinearLayoutHelper(), 1, "评论(0)", false);
        goodsAdapter = new GoodsAdapter(new LinearLayoutHelper(), goodsDiscussBeanList);
        adapters.add(discussNumAdapter);
        adapters.add(goodsAdapter);
        // Adapter order sets the row order: the count header comes first, then the comments.
        delegateAdapter.addAdapters(adapters);
        rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void initData() {
        Logcat.e("test GoodsFragment", "initData");
        // Without an item there is no goods id, so no request is made and the list stays empty
        // while the empty panel stays hidden.
        if (imageMasterData != null)
            getGoodsDiscuss(imageMasterData.getId());
    }

    @Override
    protected void listener() {
        // goodsAdapter is created in initView, so this method must run after initView or it fails
        // with a NullPointerException. position indexes goodsDiscussBeanList directly, which holds
        // because the adapter was built on that same list.
        goodsAdapter.setItemClickListener((int position) -> {
            int isLike = goodsDiscussBeanList.get(position).getIsLike();
            // Sends the tapped comment's id and its current isLike value as stored. Nothing in the
            // local list changes here.
            addGoodsLike(goodsDiscussBeanList.get(position).getId(), isLike);
        });
    }

    @Override
    public int getLayId() {
        return R.layout.fragment_zx;
    }

    /**
     * Posts the user id, session id, goods id and a fixed goodsCode, with a loading dialog shown
     * while the request runs. On status "200" the data is read as a JSON array and each element is
     * mapped to a GoodsDiscussBean. Example: three elements give three beans, a header reading
     * 评论（3） and the list visible; zero elements show the empty panel instead.
     */
    public void getGoodsDiscuss(int goodsID) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsID);
        map.put("goodsCode", "kcjn");
        // The dialog is dismissed at the end of onSuccess and in onFailure, so each completed
        // request closes it.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .getGoodsDiscuss(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean result) {
                        if (TextUtils.equals("200", result.getStatus())) {
                            String json = Utils.ObjectToJSON(result.getData());
                            Gson gson = Utils.initGson();
                            // The data is converted back to JSON text and parsed again so that
                            // Gson can map each element to the bean class. The data must be a JSON
                            // array.
                            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
                            if (jsonArray != null) {
                                List<GoodsDiscussBean> goodsDiscussBeans = new ArrayList<>();
                                goodsDiscussBeans.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    GoodsDiscussBean goodsDiscussBean = gson.fromJson(jsonArray.get(i), GoodsDiscussBean.class);
                                    goodsDiscussBeans.add(goodsDiscussBean);
                                }
                                // Refilled in place rather than reassigned, keeping the instance
                                // that GoodsAdapter and the click listener hold.
                                goodsDiscussBeanList.clear();
                                goodsDiscussBeanList.addAll(goodsDiscussBeans);
                                goodsAdapter.setNewData(goodsDiscussBeanList);
                                discussNumAdapter.setNewData("评论（" + goodsDiscussBeanList.size() + "）");
                                // Only one of the list and the empty panel is visible at a time,
                                // chosen by whether any comment came back.
                                if (goodsDiscussBeanList.size() > 0) {
                                    rv_home.setVisibility(View.VISIBLE);
                                    c_layout_null.setVisibility(View.GONE);
                                } else {
                                    rv_home.setVisibility(View.GONE);
                                    c_layout_null.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Status "403" means the session is no longer accepted. The stored
                            // "userInfo" data is cleared and the confirm button opens
                            // LoginActivity with NEW_TASK and CLEAR_TASK, so the back stack is
                            // emptied. Any other status shows the returned data as a toast.
                            if (TextUtils.equals("403", result.getStatus())) {
                                SPUtils.getInstance().clearData(mContext, "userInfo");
                                SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                    mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                });
                            } else
                                ToastUtil.toastCenter(mContext, "" + result.getData());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request leaves the current list, header count and visibility
                        // unchanged. Only the error message is logged and shown.
                        Logcat.e(TAG, "" + e.getMessage());
                        dialog.dismiss();
                        ToastUtil.toastCenter(mContext, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Posts a like request for one comment without a loading dialog. Success and non-403 statuses
     * are only logged, and there is no local update of the like state or the list. A "403" status
     * takes the same logout-to-login path as getGoodsDiscuss.
     */
    public void addGoodsLike(int discussID, int isLike) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("discussID", discussID);
        map.put("isLike", isLike);
        UserReq.getInstance().getService(UserService.class)
                .addGoodsLike(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean result) {
                        if (TextUtils.equals("200", result.getStatus())) {
                            Logcat.i(TAG, "" + result.getData());
                        } else {
                            if (TextUtils.equals("403", result.getStatus())) {
                                SPUtils.getInstance().clearData(mContext, "userInfo");
                                SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                    mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                });
                            } else
                                Logcat.i(TAG, "" + result.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failure is only logged. The user sees no message.
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }
}
