/*
 * Drives the scan screen: setAdapter builds a CaptureHelper on the activity's surface, viewfinder
 * and torch views, and the activity's touch and lifecycle calls are passed on to it. setOnListener
 * wires the back button and the exam-code button, whose dialog result goes to getExamAndPaperId.
 * That request sends userID, sid and the code; on success the first returned entry goes back as
 * JSON with RESULT_OK, a 403 clears saved login data and leads to login, and other replies are
 * shown in a dialog.
 */
package com.peltavio.xxy.main.home.capture;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.king.zxing.CaptureHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.home.bean.ZXIngBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

public class CapturePresenter extends BasePresenter {
    CaptureActivity mContext;
    private CaptureHelper mCaptureHelper;

    public CapturePresenter(Activity context) {
        super(context);
        // The cast means only a CaptureActivity can be passed; any other Activity throws
        // ClassCastException.
        mContext=(CaptureActivity)context;
    }

    @Override
    public void setAdapter() {
        // Needs the activity's views already bound, and calls the helper's onCreate right after
        // setup, ahead of any onResume forward.
        mCaptureHelper=new CaptureHelper(mContext, mContext.surfaceView, mContext.viewfinderView, mContext.ivTorch);
        mCaptureHelper.setOnCaptureCallback(mContext);
        mCaptureHelper.onCreate();
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        mContext.tv_exam_code.setOnClickListener(v ->
                SlipDialog.getInstance().examCodeDialog(mContext, "搜索考试码练习码", result -> {
                    Logcat.i("test", "考试码为：" + result);
                    getExamAndPaperId(result);
                })
        );
    }

    public void onTouchEvent(MotionEvent event) {
        // mCaptureHelper is only set in setAdapter, so these forwards throw NullPointerException
        // if called before it.
        mCaptureHelper.onTouchEvent(event);
    }

    public void onResume() {
        mCaptureHelper.onResume();
    }

    public void onPause() {
        mCaptureHelper.onPause();
    }

    public void onDestroy() {
        mCaptureHelper.onDestroy();
    }

    public void getExamAndPaperId(String examId) {
        Map<String, Object> map = new HashMap<>();
        // loginBean comes from BasePresenter; its user id and sid go out with the typed code as
        // examID.
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("examID", examId);
        ExamReq.getInstance().getService(ExamService.class)
                .getExamAndPaperId(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean examBaseBean) {
                        // Status is compared as text: "200" is success, "403" rejects the session,
                        // and anything else, null included, falls to the last branch.
                        if(TextUtils.equals("200",examBaseBean.getStatus())){
                            // The data is serialized and parsed again. Anything other than a JSON
                            // array is treated like an empty result.
                            String jsonStr = Utils.ObjectToJSON(examBaseBean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            //将json格式的字符串转成json对象
                            JsonElement element = parser.parse(jsonStr);
                            // E.g. data that is a single object rather than an array gives null
                            // here and leads to the dialog below.
                            JsonArray arry = element.isJsonArray() ? element.getAsJsonArray() : null;
                            if (arry != null && arry.size() > 0) {
                                // Only element 0 is used; a three-entry array still returns just
                                // its first entry.
                                ZXIngBean zxIngBean = gson.fromJson(arry.get(0), ZXIngBean.class);
                                String json= Utils.ObjectToJSON(zxIngBean);
                                Intent intent = new Intent();
                                // The caller receives the entry re-serialized as a JSON string
                                // under SCAN_RESULT, not as an object.
                                intent.putExtra("SCAN_RESULT", json);
                                mContext.setResult(Activity.RESULT_OK, intent);
                                mContext.finish();
                            } else {
                                // Shows the data's string form and keeps the screen open.
                                SlipDialog.getInstance().exitOnlyOk(mContext, "" + examBaseBean.getData(), null);
                            }
                        }else if(TextUtils.equals(examBaseBean.getStatus(), "403")){
                            // Saved login data is cleared before the dialog appears, so the
                            // session is gone whatever the user does with the dialog.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            // The flags start login in a new task and clear the old one, so Back
                            // cannot return to this screen.
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else{
                            SlipDialog.getInstance().exitOnlyOk(mContext, "" + examBaseBean.getData(), null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Request errors are only logged; the user sees no message and the screen
                        // stays open.
                        Logcat.e(TAG, "getExamAndPaperId error = " + throwable.getMessage());
                    }
                }));
    }
}
