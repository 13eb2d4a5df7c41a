/*
 * Loads the exam category tree shown by YXZYActivity and handles moving through it. classList
 * holds the classes; each has sub-classes (getChilds) or subjects (getTwoList), and the right list
 * shows them for the class at currentOneIndex. A sub-class's subjects go to the two-column grid,
 * which replaces the right list until a class is chosen again. Subjects are fetched when first
 * needed and stored on the class bean itself, so later selections reuse them. Opening a subject
 * chains two requests, setLastApp and then gpLogin. A 403 from any request clears the stored user
 * and sends the user to log in again.
 */
package com.peltavio.xxy.main.home.ksbd;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.ksbd.adapters.KSBDThreeAdapter;
import com.peltavio.xxy.main.home.ksbd.adapters.YXZYLeftAdapter;
import com.peltavio.xxy.main.home.ksbd.adapters.YXZYRightAdapter;
import com.peltavio.xxy.main.home.ksbd.bean.KSBDKMBean;
import com.peltavio.xxy.main.home.ksbd.bean.KSBDKMThreeBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Drives YXZYActivity. getKsbClass loads the classes of the "ksbd_type" extra; a class without
 * sub-classes gets its subjects from getKsbClassInfo when it is first chosen, and so does a
 * sub-class when it is tapped. A tapped subject is stored with setLastApp and then opened in the
 * exam web page with a gpLogin token.
 */
public class YXZYPresenter extends BasePresenter {
    /**
     * The same activity as the constructor argument, cast so its bound views can be reached;
     * constructing the presenter with another Activity throws ClassCastException.
     */
    YXZYActivity mContext;

    /**
     * Read once from the launching intent and sent with getKsbClass; it is null if the extra is
     * missing.
     */
    private String ksbdType;
    /**
     * Shared by all the handlers. The right-list listener indexes into it with currentOneIndex,
     * and getKsbClassInfo finds a class in it with indexOf, which compares with equals.
     */
    private List<KSBDKMBean> classList = new ArrayList<>();
    /**
     * Index of the class chosen on the left.
     */
    private int currentOneIndex = 0;
    /**
     * Sub-class whose subjects the grid shows.
     */
    private KSBDKMBean currentChild;

    private YXZYLeftAdapter leftAdapter;
    private YXZYRightAdapter rightAdapter;
    private KSBDThreeAdapter threeAdapter;

    public YXZYPresenter(Activity context) {
        super(context);
        mContext = (YXZYActivity) context;
        ksbdType = context.getIntent().getStringExtra("ksbd_type");
    }

    @Override
    public void setAdapter() {
        // The left and right lists start from the still-empty classList and index 0; getKsbClass
        // fills them later.
        leftAdapter = new YXZYLeftAdapter(new LinearLayoutHelper(), classList);
        mContext.rv_left.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_left.setAdapter(leftAdapter);

        rightAdapter = new YXZYRightAdapter(new LinearLayoutHelper(), classList, currentOneIndex);
        mContext.rv_right.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_right.setAdapter(rightAdapter);

        // The grid uses vlayout: a VirtualLayoutManager with one DelegateAdapter, which wraps a
        // single adapter laid out by a two-column GridLayoutHelper.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        // Starts without data; showThree supplies a sub-class's subjects.
        threeAdapter = new KSBDThreeAdapter(new GridLayoutHelper(2), null);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(threeAdapter);
        delegateAdapter.addAdapters(adapters);
        mContext.rv_three.setLayoutManager(layoutManager);
        mContext.rv_three.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        // The listeners attach to the adapters built in setAdapter, so setAdapter must run first
        // or these calls fail on null.
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        leftAdapter.setItemClickListener(this::selectOne);
        rightAdapter.setItemClickListener(position -> {
            // The position refers to the right list of the class currently chosen. If the class
            // has sub-classes, a tap opens a sub-class: its subjects go to the grid if they are
            // already loaded; otherwise they are requested, and the grid is shown once they
            // arrive. If it has none, the rows are the class's subjects, and a tap opens that
            // subject.
            KSBDKMBean bean = classList.get(currentOneIndex);
            if (bean.getChilds().size() > 0) {
                KSBDKMBean child = bean.getChilds().get(position);
                if (child.getTwoList().size() > 0) {
                    showThree(child);
                } else {
                    getKsbClassInfo(child, true);
                }
            } else {
                setLastApp(bean.getTwoList().get(position));
            }
        });
        // currentChild is set by showThree before the grid becomes visible, so a grid tap has a
        // sub-class to index into.
        threeAdapter.setItemClickListener(position -> setLastApp(currentChild.getTwoList().get(position)));
    }

    /**
     * Highlights the class and shows its sub-classes, or its subjects once they are loaded.
     */
    private void selectOne(int index) {
        // Stored before any request starts; getKsbClassInfo compares its reply against this to
        // know whether the user is still on the same class.
        currentOneIndex = index;
        leftAdapter.setSelectPosition(index);
        // Choosing a class returns from the grid to the right list.
        mContext.rv_three.setVisibility(View.GONE);
        mContext.rv_right.setVisibility(View.VISIBLE);
        KSBDKMBean bean = classList.get(index);
        // Both lists empty means nothing has been loaded yet. A class whose subjects came back
        // empty stays in this state, so choosing it again repeats the request.
        if (bean.getChilds().size() == 0 && bean.getTwoList().size() == 0) {
            // The right list stays empty until the subjects arrive, since its row count comes from
            // AppNum.
            rightAdapter.setNewData(new ArrayList<>(), 0);
            getKsbClassInfo(bean, false);
        } else {
            // Data that is already loaded is shown again without a request.
            rightAdapter.setNewData(classList, index);
        }
    }

    private void showThree(KSBDKMBean child) {
        currentChild = child;
        threeAdapter.setNewData(child.getTwoList());
        mContext.rv_right.setVisibility(View.GONE);
        mContext.rv_three.setVisibility(View.VISIBLE);
    }

    /**
     * 获取考试类别
     */
    public void getKsbClass() {
        // Every request of this presenter carries userID and sid from loginBean.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ksbd_type", ksbdType);
        // The loading dialog is dismissed in both onSuccess and onFailure.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class).getKsbClass(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        if ("200".equals(bean.getStatus())) {
                            // data arrives as a generic object, so it is written back to JSON and
                            // parsed again as an array; anything but an array throws here.
                            JsonArray array = new JsonParser().parse(Utils.ObjectToJSON(bean.getData())).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            List<KSBDKMBean> list = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                KSBDKMBean item = gson.fromJson(array.get(i), KSBDKMBean.class);
                                // Null entries, which Gson returns for a JSON null, are skipped.
                                if (item != null) {
                                    list.add(item);
                                }
                            }
                            // The list is refilled in place. Then the first class is chosen, which
                            // may start getKsbClassInfo for it.
                            classList.clear();
                            classList.addAll(list);
                            leftAdapter.setNewData(classList);
                            if (classList.size() > 0) {
                                selectOne(0);
                            } else {
                                // With an empty result the lists stay empty, and only this message
                                // appears.
                                ToastUtil.toastCenter(mContext, "暂无相关内容");
                            }
                        } else if ("403".equals(bean.getStatus())) {
                            relogin();
                        } else {
                            // Other statuses show the data field as the message; a null data field
                            // prints "null".
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        // A network failure is only logged; the user sees the dialog close and no
                        // message.
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * 获取类别下的科目
     *
     * @param classBean a class on the left (isChild false) or a sub-class on the right (true)
     */
    public void getKsbClassInfo(KSBDKMBean classBean, boolean isChild) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // Sends the class id instead of ksbd_type; the answer is parsed the same way as in
        // getKsbClass.
        map.put("ksbClassID", classBean.getKsbClassID());
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class).getKsbClassInfo(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        if ("200".equals(bean.getStatus())) {
                            JsonArray array = new JsonParser().parse(Utils.ObjectToJSON(bean.getData())).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            List<KSBDKMThreeBean> list = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                KSBDKMThreeBean item = gson.fromJson(array.get(i), KSBDKMThreeBean.class);
                                if (item != null) {
                                    list.add(item);
                                }
                            }
                            // The subjects are kept on the bean itself, so selectOne and the
                            // right-list listener later use this same object without another
                            // request.
                            classBean.setTwoList(list);
                            // The right list counts subject rows by AppNum, so it must match the
                            // loaded subjects.
                            classBean.setAppNum(classBean.getTwoList().size());
                            if (list.size() == 0) {
                                ToastUtil.toastCenter(mContext, "暂无相关科目");
                            }
                            // A sub-class goes straight to the grid. A top-level class refreshes
                            // the right list only if it is still the chosen one. Example: choose
                            // class 2, then class 5 before the reply for class 2 arrives. The
                            // reply is stored on class 2, but the right list keeps showing class
                            // 5.
                            if (isChild) {
                                showThree(classBean);
                            } else if (classList.indexOf(classBean) == currentOneIndex) {
                                rightAdapter.setNewData(classList, currentOneIndex);
                            }
                        } else if ("403".equals(bean.getStatus())) {
                            relogin();
                        } else {
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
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
     * 记录所选科目，再进入考试宝典
     */
    public void setLastApp(KSBDKMThreeBean app) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The tapped subject is sent as appID and appEName.
        map.put("appID", app.getAppID());
        map.put("appEName", app.getAppEName());
        UserReq.getInstance().getService(UserService.class).setLastApp(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if ("200".equals(bean.getStatus())) {
                            // Only a 200 answer continues to gpLogin, with the subject's name as
                            // the page title. There is no loading dialog in this chain, and a
                            // failure is only logged.
                            getGpLogin(app.getName());
                        } else if ("403".equals(bean.getStatus())) {
                            relogin();
                        } else {
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Gets the exam site token and opens the site, which starts at the subject stored last.
     */
    public void getGpLogin(String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // phone is sent only when loginBean has a non-empty number; userID and sid are always
        // sent.
        if (!TextUtils.isEmpty(loginBean.getTelephone()))
            map.put("phone", loginBean.getTelephone());
        map.put("clientType", "AndroidYuanSheng");
        ExamReq.getInstance().getService(ExamService.class).gpLogin(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean response) {
                        if ("200".equals(response.getStatus())) {
                            String token;
                            try {
                                // A missing guipeiGuid, a value that is not a string, or data that
                                // is not an object throws into the catch, which shows a message
                                // and opens nothing.
                                JsonObject object = new JsonParser().parse(Utils.ObjectToJSON(response.getData())).getAsJsonObject();
                                token = object.get("guipeiGuid").getAsString();
                            } catch (Exception e) {
                                ToastUtil.toastCenter(mContext, "没有获取到数据");
                                return;
                            }
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("title", title);
                            // The URL is built by plain concatenation of the last login IP, fixed
                            // client parameters and the token.
                            intent.putExtra("url", "https://exam-portal.example/way?ip=" + loginBean.getLastLoginIP()
                                    + "&clientType=android&androidVersion=v0.00&ac=500003&token=" + token
                                    + "&formurl=document.location.origin/home.html");
                            intent.putExtra("title_hide", true);
                            intent.putExtra("color_status_bg", R.color.color_59C994);
                            intent.putExtra("color_status_black", false);
                            mContext.nextActivity(intent, false);
                        } else if ("403".equals(response.getStatus())) {
                            relogin();
                        } else {
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    private void relogin() {
        // The stored userInfo entry is cleared first, before the user answers the dialog.
        SPUtils.getInstance().clearData(mContext, "userInfo");
        SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
            // NEW_TASK with CLEAR_TASK starts login in a fresh task and removes every activity of
            // the old one, this screen included.
            mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        });
    }
}
