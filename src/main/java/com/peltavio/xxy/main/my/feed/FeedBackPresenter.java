/*
 * Drives the feedback screen through its bound views. setAdapter fills the flow layout with six
 * fixed tags. setOnListener makes submit check the selection and description, then call feedBack.
 * feedBack posts the selected 1-based tag numbers with the trimmed text and the stored user's id
 * and sid to the feedback endpoint. Status 200 shows the server's message and closes the screen;
 * 403 clears stored user info and offers a way back to login; any other status or a network
 * failure is only logged.
 */
package com.peltavio.xxy.main.my.feed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedBackPresenter extends BasePresenter {

    /**
     * The constructor casts the activity it receives, so anything other than a FeedBackActivity
     * fails there with a ClassCastException.
     */
    private FeedBackActivity mContext;
    private List<String> mListTag = new ArrayList<>();
    private String feedTag = "";

    public FeedBackPresenter(Activity context) {
        super(context);
        this.mContext = ((FeedBackActivity) context);
    }

    @Override
    public void setAdapter() {
        mListTag.clear();
        mListTag.add("答案错误");
        mListTag.add("有错别字");
        mListTag.add("重复试题");
        mListTag.add("解析与答案不符");
        mListTag.add("图片无法显示");
        mListTag.add("其他错误");
        TagAdapter<String> tagAdapter = new TagAdapter<String>(mListTag) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Each tag is inflated as a CheckBox, so its checked look follows the flow
                // layout's selection.
                CheckBox tv = (CheckBox) View.inflate(mContext, R.layout.flowlayout_textview_selected, null);
                tv.setText(mListTag.get(position));
                return tv;
            }
        };
        // Allowing as many selections as there are tags means any combination, including all six,
        // can be chosen.
        mContext.flowLayout.setMaxSelectCount(mListTag.size());
        mContext.flowLayout.setAdapter(tagAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.btnSubmit.setOnClickListener(view -> {
            // The selected positions come back as a Set, so the order of the resulting numbers
            // follows the Set's iteration order, not tap order.
            Set<Integer> selectedList = mContext.flowLayout.getSelectedList();
            String feedContent = mContext.etFeedback.getText().toString();
            Iterator<Integer> iterator = selectedList.iterator();
            List<String> list = new ArrayList<>();
            while (iterator.hasNext()) {
                Integer next = iterator.next();
                // Indices are sent 1-based: choosing the first and third tags gives "1" and "3".
                list.add("" + (next + 1));
            }
            if (list.size() == 0) {
                ToastUtil.toastCenter(mContext, "请选择反馈类型！");
                return;
            }
            if (TextUtils.isEmpty(feedContent)) {
                ToastUtil.toastCenter(mContext, "请输入问题描述！");
                return;
            }

            // The length check runs on the untrimmed text, but the trimmed text is sent, so "abc
            // " passes the 6-character rule and "abc" is submitted.
            if (mContext.etFeedback.getText().toString().length() < 6) {
                ToastUtil.toastCenter(mContext, "问题描述最少输入6字！");
                return;
            }
            feedBack(mContext.etFeedback.getText().toString().trim(), list);
            // The analytics event fires as soon as the request is started, whatever the request
            // later returns.
            PointEventUtils.pointEvent(loginBean,  "152", "wode:yjfk",
                    "wode:yjfk:tj", Utils.getSystem(), Utils.getSystem(), "wode", "意见反馈-提交");
        });
    }

    public void feedBack(String content, List<String> list) {

        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("content", content);
        map.put("source", "new_xxy_android");
        // The whole list goes under the "type[]" key as a single value.
        map.put("type[]", list);

        map.put("feedType", "2");

        ExamReq.getInstance().getService(ExamService.class).feedback(map).compose(ExamReq.getInstance().
                applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean examBaseBean) {
                        if (examBaseBean.getStatus().equals("200")) {
                            Log.e(TAG, "" + examBaseBean.getData());
                            ToastUtil.toastCenterOne(mContext, "" + examBaseBean.getData());
                            mContext.finish();
                        }else if (examBaseBean.getStatus().equals("403")){
                            // Stored user info is cleared before the dialog appears, so the
                            // session is already gone even if the dialog is dismissed.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                // NEW_TASK with CLEAR_TASK removes every existing activity and
                                // leaves login as the only screen.
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }else {
                            // For any other status the screen stays open and the user sees no
                            // message.
                            Log.e(TAG, "status = " + examBaseBean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a network failure the screen also stays open, and the error is only
                        // written to the log.
                        Log.e(TAG, "e = " + e.getMessage());
                    }
                })
        );

    }
}
