/*
 * Loads the cached top-level category list and shows it in the activity's expandable list. The
 * second and third levels are fetched from the exam service when a closed group is clicked.
 * getAppTwo and getAppThree store the parsed beans as that group's child list in their success
 * callbacks and only then expand it; the adapters read those same bean objects, so the new rows
 * show. Choosing a third-level item saves it under classify_data and closes the screen, while a
 * 403 reply clears the stored user info and leads to the login screen.
 */
package com.peltavio.xxy.main.learn.classify;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.OnRvItemClickListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.learn.classify.adapter.ExpandableListViewAdapter;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.classify.view.CustomExpandableListView;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyTypePresenter extends BasePresenter {

    /**
     * The cast in the constructor means this presenter only works with ClassifyTypeActivity.
     */
    private ClassifyTypeActivity mContext;
    /**
     * Top-level beans; the adapter copies this list but shares its bean objects, which is how
     * child lists set here reach the views.
     */
    private List<TreePointBean> data = new ArrayList<>();
    private ExpandableListViewAdapter adapter;

    public ClassifyTypePresenter(Activity activity) {
        super(activity);
        this.mContext = (ClassifyTypeActivity) activity;
        // When nothing is cached the list stays empty and setAdapter shows the empty-state layout
        // instead.
        List<TreePointBean> list = SPUtils.getInstance().getDataList(activity, "classify_list", TreePointBean.class);
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
    }

    @Override
    public void setAdapter() {
        if (data.size() > 0) {
            mContext.c_layout_null.setVisibility(View.GONE);
            mContext.rv_home.setVisibility(View.VISIBLE);
        } else {
            mContext.c_layout_null.setVisibility(View.VISIBLE);
            mContext.rv_home.setVisibility(View.GONE);
        }
        adapter = new ExpandableListViewAdapter(mContext, data);
        mContext.rv_home.setAdapter(adapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> {
            mContext.finish();
        });
        // Returning true consumes the click, so the list never expands a group itself: an open
        // group is collapsed here, and a closed one only opens after getAppTwo's reply arrives.
        mContext.rv_home.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (mContext.rv_home.isGroupExpanded(groupPosition)) {
                mContext.rv_home.collapseGroup(groupPosition);
            } else {
                getAppTwo(groupPosition);
            }
            // The event is logged on every group click, whether it collapses or expands.
            PointEventUtils.pointEvent(loginBean, "" + data.get(groupPosition).getAppClassID(), "kslx:grlx:xzstj", "kslx:grlx:xzstj:km", Utils.getSystem(), Utils.getSystem(), "kslx", "" + data.get(groupPosition).getAppClassName());
            return true;
        });
        adapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(int parentPosition, int currentPosition, CustomExpandableListView rv_home) {
                // rv_home here is the nested list from the adapter's child view, not the
                // activity's list; a second-level row toggles like the top level, collapsing if
                // open, otherwise fetching with getAppThree and expanding on reply.
                if (rv_home.isGroupExpanded(currentPosition)) {
                    rv_home.collapseGroup(currentPosition);
                } else {
                    getAppThree(parentPosition, currentPosition, rv_home);
                }
                PointEventUtils.pointEvent(loginBean, data.get(parentPosition).getChildList().get(currentPosition).getAppClassID() + "", "kslx:grlx:xzstj", "kslx:grlx:xzstj:zj", Utils.getSystem(), Utils.getSystem(), "kslx", "" + data.get(parentPosition).getChildList().get(currentPosition).getAppClassName());
            }

            @Override
            public void OnOptionClick(int parentPosition, int currentPosition, int childPosition) {
                // The chosen third-level bean is persisted under classify_data before the screen
                // closes.
                SPUtils.getInstance().saveData(mContext, "classify_data", data.get(parentPosition).getChildList().get(currentPosition).getChildList().get(childPosition));
                PointEventUtils.pointEvent(loginBean, data.get(parentPosition).getChildList().get(currentPosition).getChildList().get(childPosition).getAppID() + "", "kslx:grlx:xzstj", "kslx:grlx:xzstj:zj", Utils.getSystem(), Utils.getSystem(), "kslx", "" + data.get(parentPosition).getChildList().get(currentPosition).getChildList().get(childPosition).getAppName());
                mContext.finish();
            }

            @Override
            public void OnOptionViewClick(int parentPosition, int currentPosition, int childPosition, View v) {

            }
        });
    }

    /**
     * 获取第二层过程
     */
    public void getAppTwo(int parentPosition) {
        // The request carries the user's id and session id plus the clicked group's AppClassID.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("AppClassID", data.get(parentPosition).getAppClassID());

        // The loading dialog is dismissed on every path of the observer, after any status in
        // onSuccess and in onFailure.
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);

        ExamReq.getInstance().getService(ExamService.class).appTwo(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        // Any status other than 200 or 403 leaves the group collapsed, with only
                        // the dialog dismissed.
                        if (bean.getStatus().equals("200")) {
                            // The data payload is turned back into JSON and parsed as an array;
                            // getAsJsonArray throws if it is not an array, and the catch below
                            // logs that, leaving the group closed.
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();//解析json数据为array
                            Gson gson = new Gson();
                            try {
                                JsonArray Jarray = parser.parse(json).getAsJsonArray();
                                List<TreePointBean> list = new ArrayList<>();
                                list.clear();
                                for (int i = 0; i < Jarray.size(); i++) {
                                    TreePointBean commonTreeBean = gson.fromJson(Jarray.get(i), TreePointBean.class);//解析
                                    // Null elements, such as JSON nulls, are skipped, so list may
                                    // be shorter than the array.
                                    if (commonTreeBean != null) {
                                        list.add(commonTreeBean);
                                    }
                                }
                                // The child list is replaced before expandGroup, because expanding
                                // triggers the child view that reads it.
                                data.get(parentPosition).setChildList(list);
                                mContext.rv_home.expandGroup(parentPosition);
                            } catch (Exception e) {
                                Logcat.e("test", e.getMessage() + "");
                            }
                        }else if(bean.getStatus().equals("403")){
                            // On 403 the stored user info is cleared at once; the dialog's button
                            // then starts LoginActivity in a new task with the old task cleared,
                            // so back does not return here.
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                        alertDialog.dismiss();
                    }
                }));
    }

    /**
     * 获取第三层过程
     */
    public void getAppThree(int parentPosition, int currentPosition, CustomExpandableListView rv_home) {
        // Same flow as getAppTwo one level down: the key is the second-level bean at
        // currentPosition under top-level group parentPosition, sent as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("AppClassID", data.get(parentPosition).getChildList().get(currentPosition).getAppClassID() + "");

        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);

        ExamReq.getInstance().getService(ExamService.class).appThree(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();//解析json数据为array
                            Gson gson = new Gson();
                            try {
                                JsonArray Jarray = parser.parse(json).getAsJsonArray();
                                List<TreePointBean> list = new ArrayList<>();
                                list.clear();
                                for (int i = 0; i < Jarray.size(); i++) {
                                    TreePointBean commonTreeBean = gson.fromJson(Jarray.get(i), TreePointBean.class);//解析
                                    if (commonTreeBean != null) {
                                        list.add(commonTreeBean);
                                    }
                                }
                                // Replaces the third-level list, as the level above does. The nested
                                // adapter reads children through these same bean objects, so the
                                // new items appear on expand.
                                data.get(parentPosition).getChildList().get(currentPosition).setChildList(list);
                                // Expands within the nested list that was clicked, so the
                                // third-level items open under that second-level row.
                                rv_home.expandGroup(currentPosition);
                            } catch (Exception e) {
                                Logcat.e("test", e.getMessage() + "");
                            }
                        }else if(bean.getStatus().equals("403")){
                            // A 403 here is handled exactly as in getAppTwo.
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Network or stream errors only log and close the dialog; the group stays
                        // as it was.
                        Logcat.e(TAG, e.getMessage() + "");
                        alertDialog.dismiss();
                    }
                }));
    }
}
