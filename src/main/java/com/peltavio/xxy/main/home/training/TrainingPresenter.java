/*
 * Runs a training detail screen: it reads a TrainBean from the launching intent's "data" extra,
 * shows it as a two-section vlayout list (one header row, then the path rows), and handles sign-in
 * by QR scan. The call order matters: the constructor loads the bean, setAdapter builds the
 * adapters and asks the server whether sign-in is allowed, and setOnListener wires clicks onto
 * those adapters. The sign button leads through requestCamera, the scanner's onActivityResult and
 * userSign, and a successful sign-in ends in getTrainingDetailById, which replaces trainBean and
 * refreshes the views. trainBean, isAllowSign and the two adapters are the state these steps
 * share.
 */
package com.peltavio.xxy.main.home.training;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseJava;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.download.permission.KbPermissionListener;
import com.peltavio.xxy.download.permission.KbPermissionUtils;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.MainPresenter;
import com.peltavio.xxy.main.home.bean.ZXIngBean;
import com.peltavio.xxy.main.home.capture.CaptureActivity;
import com.peltavio.xxy.main.home.training.adapter.TrainingPathAdapter;
import com.peltavio.xxy.main.home.training.adapter.TrainingTopAdapter;
import com.peltavio.xxy.main.home.training.bean.TrainBean;
import com.peltavio.xxy.net.api.JavaService;
import com.peltavio.xxy.net.api.VideoService;
import com.peltavio.xxy.net.req.JavaReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.NetUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Works directly on the activity's public view fields (tv_title, rv_home, tv_sign and so on), so
 * those views must already be bound before setAdapter or setOnListener runs.
 */
public class TrainingPresenter extends BasePresenter {

    private VirtualLayoutManager layoutManager;
    /**
     * Order in this list is display order: the header adapter is added first, so its single row
     * takes merged position 0 and the path rows follow it.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private DelegateAdapter delegateAdapter;
    TrainingActivity mContext;

    TrainingTopAdapter trainingTopAdapter;
    TrainingPathAdapter trainingPathAdapter;
    /**
     * Starts as the intent extra and is replaced only by a successful getTrainingDetailById reply
     * that carries a non-null training.
     */
    TrainBean trainBean;

    /**
     * Stays false until isSign's reply arrives and is set back to false after a successful
     * sign-in; the sign button's click handler ignores taps while it is false.
     */
    private boolean isAllowSign;

    /**
     * The context must be a TrainingActivity, or the cast throws. finish() does not stop
     * construction, so trainBean can still be null later, and setAdapter checks for that.
     */
    public TrainingPresenter(Activity context) {
        super(context);
        mContext = (TrainingActivity) context;
        trainBean = (TrainBean) context.getIntent().getSerializableExtra("data");
        if (trainBean == null) {
            context.finish();
        }

    }

    @Override
    public void setAdapter() {
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Clearing first means a second call to setAdapter rebuilds the list instead of adding a
        // duplicate header and path section.
        adapters.clear();
        // Without a bean or training, no adapters are made, but an empty DelegateAdapter is still
        // attached so the RecyclerView has a layout manager and an adapter.
        if (trainBean != null && trainBean.getTrainingDo() != null) {
            mContext.tv_title.setText("线下培训详情");
            Glide.with(mContext).load("https://cdn.example/images/sys/peixun_img.png").into(mContext.iv_top_bg);
            mContext.tv_state.setText("" + trainBean.getTrainingDo().getStatus());
            mContext.tv_activity_title.setText("" + trainBean.getTrainingDo().getActivityName());
            // The empty flag tells the header adapter that the path list has no entries;
            // getAttrPathList() is expected to be non-null here.
            boolean empty = false;
            if (trainBean.getAttrPathList().size() == 0) {
                empty = true;
            }
            trainingTopAdapter = new TrainingTopAdapter(new LinearLayoutHelper(), 1, trainBean.getTrainingDo(), empty);
            trainingPathAdapter = new TrainingPathAdapter(new LinearLayoutHelper(), trainBean.getAttrPathList());
            adapters.add(trainingTopAdapter);
            adapters.add(trainingPathAdapter);

            // Sends a network request; the sign button keeps its default look until the reply
            // reaches updateSign.
            isSign(trainBean.getTrainingDo().getId());

        }
        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.getLayoutManager().setAutoMeasureEnabled(false);
        mContext.rv_home.setAdapter(delegateAdapter);

    }


    @Override
    public void setOnListener() {

        mContext.iv_back.setOnClickListener(v -> mContext.finish());

        // Both adapters exist only when setAdapter found a training, so these null checks skip
        // wiring otherwise, and setOnListener has to run after setAdapter.
        if (trainingTopAdapter != null) trainingTopAdapter.setItemClickListener(position -> {
            Logcat.i("test", "线下培训 position = " + position);

            if (position == 1) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(mContext);
                // The target is the path count plus one in merged positions. For example, with 3
                // paths the scroll targets position 4, because the header row takes position 0.
                linearSmoothScroller.setTargetPosition(trainBean.getAttrPathList().size() + 1);
                mContext.rv_home.getLayoutManager().startSmoothScroll(linearSmoothScroller);
            }

        });

        if (trainingPathAdapter != null) trainingPathAdapter.setItemClickListener(position -> {
            // Bounds check on the clicked index. For example, with 2 paths, position 2 fails it
            // and shows the data-error dialog instead of calling get().
            if (trainBean != null && trainBean.getAttrPathList().size() > position) {
                String attrPath = trainBean.getAttrPathList().get(position).getAttrPath();
                if (!TextUtils.isEmpty(attrPath)) {
                    seeVideo(attrPath);
                } else {
                    SlipDialog.getInstance().exitOnlyOk(mContext, "下载路径为空！请联系客服反馈问题！", null);
                }
            } else {
                SlipDialog.getInstance().exitOnlyOk(mContext, "数据错误！请联系客服反馈问题！", null);
            }
        });

        // Taps before isSign replies, or after signing in, do nothing because isAllowSign is
        // false.
        mContext.tv_sign.setOnClickListener(view -> {
            if (trainBean != null && trainBean.getTrainingDo() != null && isAllowSign) {
                requestCamera();
            }
        });

    }

    /**
     * Reads the current trainBean, so it shows new values only after getTrainingDetailById has
     * replaced the bean.
     */
    public void updateView() {
        mContext.tv_state.setText("" + trainBean.getTrainingDo().getStatus());
        mContext.tv_activity_title.setText("" + trainBean.getTrainingDo().getActivityName());

    }

    /**
     * When sign-in is allowed, the button gets the active background and the sign-in label;
     * otherwise it gets the gray background and the signed-in label.
     */
    public void updateSign() {
        if (isAllowSign) {
            mContext.tv_sign.setBackground(mContext.getResources().getDrawable(R.drawable.login_radius));
            mContext.tv_sign.setText("签到");
        } else {
            mContext.tv_sign.setBackground(mContext.getResources().getDrawable(R.drawable.shape_colorbbb_radius50));
            mContext.tv_sign.setText("已签到");
        }
    }


    /**
     * Both branches start CaptureActivity with request code 1, which is the code onActivityResult
     * checks for. If permission is denied, the user is sent to settings instead and no scan
     * starts.
     */
    public void requestCamera() {
        if (KbPermissionUtils.needRequestPermission()) {
            KbPermission.with(mContext).requestCode(MainPresenter.REQUEST_CAMERA)
                    .permission(Manifest.permission.CAMERA).callBack(new KbPermissionListener() {
                @Override
                public void onPermit(int permitCode, String... permission) {
                    Intent intent = new Intent(mContext, CaptureActivity.class);
                    // These extras go to the scanner unchanged; nothing in this class reads them
                    // back.
                    intent.putExtra("point_id", "69");
                    intent.putExtra("point_type", "qrcode");
                    intent.putExtra("point_type_detail", "new_xxy_qrcode");
                    intent.putExtra("sourceType", "index");
                    intent.putExtra("pointName", "首页扫一扫");
                    mContext.startActivityForResult(intent, 1);
                }

                @Override
                public void onCancel(int cancelCode, String... permission) {
                    KbPermissionUtils.goSetting(mContext);
                }
            }).send();
        } else {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            intent.putExtra("point_id", "69");
            intent.putExtra("point_type", "qrcode");
            intent.putExtra("point_type_detail", "new_xxy_qrcode");
            intent.putExtra("sourceType", "index");
            intent.putExtra("pointName", "首页扫一扫");
            mContext.startActivityForResult(intent, 1);
        }

    }


    /**
     * The activity has to forward its results here. Request 1 with a cancel result shows a toast,
     * request 1 with OK parses the scan, any other result for request 1 toasts the raw text, and
     * other request codes with data show the text in a dialog.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            ToastUtil.toastCenter(mContext, "用户取消扫码");
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String text = data.getStringExtra("SCAN_RESULT");
            Logcat.e(TAG, "text= " + text);
            // An empty scan result does nothing, with no toast or dialog.
            if (!TextUtils.isEmpty(text)) {
                try {
                    JsonParser parser = new JsonParser();
                    Gson gson = new Gson();
                    // Text that is not a JSON object throws here and moves to the catch branch,
                    // which treats it as a plain scan.
                    JsonObject jsonElement = parser.parse(text).getAsJsonObject();
                    ZXIngBean zxIngBean = gson.fromJson(jsonElement, ZXIngBean.class);
                    Logcat.i("test", "" + zxIngBean.toString());

                    // Only this value of the code's value field leads to a sign-in attempt; other
                    // parsed codes are ignored without feedback.
                    if ("4".equals(zxIngBean.getValue())) {
                        if (!TextUtils.isEmpty(zxIngBean.getQrCodeRefreshTimeName())) {
                            // Both times are parsed with the same pattern, and sign-in goes ahead
                            // while the clock is not later than the code's refresh time. For
                            // example, a code time of 10:05:00 allows a scan at 10:04:59 or
                            // 10:05:00, while a scan at 10:05:01 shows the expired dialog.
                            long codeTime = Utils.StringToLong(zxIngBean.getQrCodeRefreshTimeName(), "yyyy-MM-dd HH:mm:ss");
                            long currentTime = Utils.StringToLong(Utils.getSystem(), "yyyy-MM-dd HH:mm:ss");
                            if (currentTime <= codeTime) {
                                // The training id comes from the scanned code, not from trainBean,
                                // and the hospital id comes from the logged-in user.
                                userSign(zxIngBean.getId(), loginBean.getHospitalID());
                            } else {
                                SlipDialog.getInstance().exitOnlyOk(mContext, "二维码已过期，请刷新后签到！", null);
                            }
                        } else {
                            SlipDialog.getInstance().exitOnlyOk(mContext, "扫码签到失败！没有获取到签到时间！", null);

                        }


                    }
                } catch (Exception e) {
                    //如果不是二维码的信息，数据格式不一致，解码失败就进入到这里
                    boolean url = NetUtils.isUrl(text);
                    // This branch catches any exception from the try block, not only a parse
                    // failure. A URL opens in an external viewer; anything else is shown as a
                    // toast.
                    if (url) {
                        Uri uri = Uri.parse(text);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.nextActivity(intent, false);
                    } else {
                        ToastUtil.toastCenter(mContext, "扫码结果：" + text);
                    }

                }

            }
        } else if (requestCode == 1) {
            String text = data.getStringExtra("SCAN_RESULT");
            ToastUtil.toastCenter(mContext, "扫码结果：" + text);
        } else if (data != null) {
            String text = data.getStringExtra("SCAN_RESULT");
            SlipDialog.getInstance().exitOnlyOk(mContext, "" + text, null);
        }
    }


    /**
     * 查看视频，获取视频地址
     */
    public void seeVideo(String path) {
        // The loading dialog opened below is dismissed in both callbacks, so it closes whether the
        // request succeeds or fails.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("name", path);
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        VideoReq.getInstance().getService(VideoService.class).seeVideo(params)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        alertDialog.dismiss();
                        // The status is compared as a string. On "200" the data object is
                        // re-serialized and its downloadUrl is opened with ACTION_VIEW; if the
                        // data has no downloadUrl, get() returns null and the getAsString call
                        // throws.
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonElement = jsonParser.parse(json).getAsJsonObject();
                            String videoUrl = jsonElement.getAsJsonObject().get("downloadUrl").getAsString();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(videoUrl);
                            intent.setData(content_url);
                            mContext.nextActivity(intent, false);
                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            // A "403" clears the stored "userInfo" data, then pressing OK sends
                            // the user to login in a fresh task, so Back cannot return to this
                            // screen.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "" + checkVerifyCodeBean.getData());
                            Logcat.e(TAG, "" + checkVerifyCodeBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        alertDialog.dismiss();
                    }
                }));

    }


    /**
     * Decides whether the sign button is active. The reply's data is cast straight to Boolean, and
     * a non-200 code shows the server message without changing isAllowSign.
     */
    public void isSign(int trainingId) {
        Map<String, Object> params = new HashMap<>();
        params.put("trainingId", trainingId);
        params.put("userId", loginBean.getUserID());
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        JavaReq.getInstance().getService(JavaService.class).isSign(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseJava>() {
                    @Override
                    public void onSuccess(BaseJava baseJava) {
                        if (baseJava.getCode() == 200) {
                            isAllowSign = (Boolean) baseJava.getData();
                            updateSign();
                        } else {
                            SlipDialog.getInstance().exitOnlyOk(mContext, "" + baseJava.getMessage(), null);
                        }
                        // The dialog is dismissed only after the reply is handled. If the cast
                        // above throws, this line is not reached.
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        alertDialog.dismiss();
                        Logcat.e("test", "" + e.getMessage());
                    }
                }));
    }

    /**
     * Shows no loading dialog, and a failure is only logged. Success needs both code 200 and
     * status "1"; it then disables the button and reloads the training so the status text reflects
     * the sign-in.
     */
    public void userSign(int id, int hospitalID) {
        Map<String, Object> params = new HashMap<>();
        params.put("trainingId", id);
        params.put("hospitalId", hospitalID);
        params.put("userId", loginBean.getUserID());
        JavaReq.getInstance().getService(JavaService.class).userSign(params).compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseJava>() {
            @Override
            public void onSuccess(BaseJava baseJava) {
                if (baseJava.getCode() == 200) {
                    if (TextUtils.equals("1", baseJava.getStatus())) {
                        SlipDialog.getInstance().exitOnlyOk(mContext, "签到成功！", null);
                        isAllowSign = false;
                        updateSign();
                        // Reloads by the scanned id, so whatever training the QR code names is
                        // what replaces trainBean.
                        getTrainingDetailById(id);
                    } else {
                        SlipDialog.getInstance().exitOnlyOk(mContext, "" + baseJava.getMessage(), null);
                    }
                }else{
                    SlipDialog.getInstance().exitOnlyOk(mContext, "" + baseJava.getMessage(), null);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e("test", "" + e.getMessage());
            }
        }));
    }

    /**
     * The data is round-tripped through JSON so that Utils.initGson can map it to a TrainBean.
     */
    public void getTrainingDetailById(int id) {
        JavaReq.getInstance().getService(JavaService.class).getTrainingDetailById(id)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseJava>() {
                    @Override
                    public void onSuccess(BaseJava baseJava) {
                        if (baseJava.getCode() == 200) {
                            String json = Utils.ObjectToJSON(baseJava.getData());
                            Gson gson = Utils.initGson();
                            JsonParser jsonParser = new JsonParser();
                            JsonObject asJsonObject = jsonParser.parse(json).getAsJsonObject();
                            if (asJsonObject != null) {
                                TrainBean trainBean_ = gson.fromJson(asJsonObject, TrainBean.class);
                                if (trainBean_ != null) {
                                    if (trainBean_.getTrainingDo() != null) {
                                        // The bean is replaced only when the reply has a training;
                                        // otherwise the current screen stays and a no-training
                                        // dialog is shown.
                                        trainBean = trainBean_;
                                        updateView();
                                        if (trainingPathAdapter != null && trainBean != null) {
                                            // Both adapters get the new data in place, so the list
                                            // keeps its two sections and only their contents
                                            // change.
                                            trainingPathAdapter.setNewData(trainBean.getAttrPathList());
                                        }
                                        if (trainingTopAdapter != null && trainBean != null && trainBean.getTrainingDo() != null) {
                                            trainingTopAdapter.setNewData(trainBean.getTrainingDo());
                                        }

                                    } else {
                                        SlipDialog.getInstance().exitOnlyOk(mContext, "暂无相关培训信息,请联系管理员处理！", null);
                                    }
                                }
                            }
                        } else {
                            SlipDialog.getInstance().exitOnlyOk(mContext, "" + baseJava.getMessage(), null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Network failures are only logged here; the user sees no message and the
                        // screen keeps the data from before the sign-in.
                        Logcat.e("test", "" + e.getMessage());
                    }
                }));
    }

}
