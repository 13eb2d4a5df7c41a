/*
 * Runs the notification list screen. It builds the list adapter over the model's data and wires
 * the back, item click, long press, mark-all-read and clear-all controls. It also calls the user
 * service to list, open, delete, mark read and clear notices. Each request sends the session id
 * and user id from loginBean. A "200" status counts as success, while "403" wipes the stored user
 * info and sends the user to login after a one-button dialog. Each change request reloads the list
 * on success, and setAdapter must run before setOnListener because the item listeners are attached
 * to mAdapter.
 */
package com.peltavio.xxy.main.my.message;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.my.message.bean.MessageBean;
import com.peltavio.xxy.main.my.message.detail.MessageDetailActivity;
import com.peltavio.xxy.main.my.message.detail.MessageDetailModel;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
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

public class MessagePresenter extends BasePresenter implements MessageContract.Presenter {

    /**
     * The hosting screen, whose views (rvMessage, c_layout_null, tvClear, tvDelete, ivBack) are
     * reached directly as fields.
     */
    private MessageActivity mContext;
    private MessageAdapter mAdapter;
    /**
     * Holds the fetched list and its paging totals; the adapter, the click handlers and the
     * request callbacks all read the list from here.
     */
    MessageModel mModel;

    public MessagePresenter(Activity activity) {
        super(activity);
        // The cast throws ClassCastException if the presenter is built with any activity other
        // than MessageActivity.
        mContext = (MessageActivity) activity;
        mModel = new MessageModel();
    }

    @Override
    public void setAdapter() {
        // The adapter starts on whatever list the model holds at this point and is refreshed
        // through setNewData after each successful fetch.
        mAdapter = new MessageAdapter(new LinearLayoutHelper(), mModel.getData());
        mContext.rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rvMessage.setAdapter(mAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.ivBack.setOnClickListener(view -> {
            mContext.finish();
        });
        // The size check drops clicks on positions the current list no longer has, for example
        // after a reload shrank it.
        mAdapter.setItemClickListener(position -> {//点击
            if (mModel.getData().size() > position) {
                MessageBean msgBean = mModel.getData().get(position);
                getMessageDetail(msgBean);
            }
        });
        mAdapter.setItemLongClickListener(position -> {//长按
            if (mModel.getData().size() > position) {
                int noticeId = mModel.getData().get(position).getNoticeID();
                String type = mModel.getData().get(position).getNoticeType();

                // The delete endpoint takes a list of ids, so the single notice id is wrapped in a
                // one-element list.
                List<Integer> ids = new ArrayList<>();
                ids.clear();
                ids.add(noticeId);

                // Deletion runs only when the user confirms the dialog; cancelling sends nothing.
                SlipDialog.getInstance().exitOk(mContext, "确定删除此条消息？", v -> {
                    deleteNoticeByIds(ids);
                });

            }
        });
        // The analytics event fires as soon as the button is tapped, before the mark-read request
        // has finished and whatever its outcome.
        mContext.tvClear.setOnClickListener(v -> {
            markReadAll();
            PointEventUtils.pointEvent(loginBean, "138", "wode:xxtz", "wode:xxtz:qbbj", Utils.getSystem(), Utils.getSystem(), "wode", "消息通知-全部标记");
        });
        // The same pattern applies: the clear request starts and the event is logged at once.
        mContext.tvDelete.setOnClickListener(v -> {
            clearNoticeAll();
            PointEventUtils.pointEvent(loginBean, "139", "wode:xxtz", "wode:xxtz:qk", Utils.getSystem(), Utils.getSystem(), "wode", "消息通知-清空");
        });
    }

    @Override
    public void getMessageList() {
        // Only page index 0 is requested, with 100 per page, so notices beyond that first page are
        // never loaded by this method.
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("IsRead", "2");
        map.put("pageIndex", "0");
        map.put("pageShow", "100");
        // The loading dialog is dismissed in both callbacks, so every outcome closes it.
        AlertDialog dialog =  SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .noticeList(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean<MessageModel>>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean<MessageModel> messageModelCheckVerifyCodeBean) {
                        if (messageModelCheckVerifyCodeBean.getStatus().equals("200")) {
                            Logcat.i(TAG, "" + messageModelCheckVerifyCodeBean.getData());
                            // The totals and the list are copied from the response's data wrapper
                            // into the model before the views are updated.
                            mModel.setTotalCount(messageModelCheckVerifyCodeBean.getData().getTotalCount());
                            mModel.setTotalPage(messageModelCheckVerifyCodeBean.getData().getTotalPage());
                            mModel.setData(messageModelCheckVerifyCodeBean.getData().getData());
                            // The screen shows either the list or the empty layout, never both.
                            // For example, a response with 0 notices hides rvMessage and shows
                            // c_layout_null.
                            if (mModel.getData().size()>0){
                                mContext.rvMessage.setVisibility(View.VISIBLE);
                                mContext.c_layout_null.setVisibility(View.GONE);
                            }else{
                                mContext.rvMessage.setVisibility(View.GONE);
                                mContext.c_layout_null.setVisibility(View.VISIBLE);
                            }
                            // The adapter receives the same list object the model now holds, so
                            // the click handlers' index checks match what is on screen.
                            mAdapter.setNewData(mModel.getData());
                        } else if(messageModelCheckVerifyCodeBean.getStatus().equals("403")){
                            // On 403 the stored "userInfo" is cleared first. Tapping OK then opens
                            // login with NEW_TASK and CLEAR_TASK, which removes this screen from
                            // the back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,mContext.getResources().getString(R.string.login_403),v -> {
                                mContext.nextActivity(LoginActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }else{
                            // Any other status is logged and treated like an empty result.
                            Log.e(TAG, "" + messageModelCheckVerifyCodeBean.getStatus());
                            mContext.rvMessage.setVisibility(View.GONE);
                            mContext.c_layout_null.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        dialog.dismiss();
                        // On network failure the empty layout is shown. The adapter keeps its
                        // previous items, hidden behind it.
                        mContext.rvMessage.setVisibility(View.GONE);
                        mContext.c_layout_null.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * 获取消息详情
     */
    @Override
    public void getMessageDetail(MessageBean msgBean) {
        // The detail request adds the notice id and a fixed client flag to the usual session
        // fields.
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("noticeID", msgBean.getNoticeID());
        map.put("clientFlag", "xxy_phone");
        AlertDialog dialog =  SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .noticeDetail(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean<MessageDetailModel>>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean<MessageDetailModel> messageModelCheckVerifyCodeBean) {
                        if (messageModelCheckVerifyCodeBean.getStatus().equals("200")) {
                            // A 200 response with a null outer data leaves the screen unchanged
                            // apart from closing the loading dialog. A null inner data shows a
                            // toast instead.
                            if(messageModelCheckVerifyCodeBean.getData() != null){
                                if(messageModelCheckVerifyCodeBean.getData().getData()!= null){
                                    MessageBean msgDetailBean = messageModelCheckVerifyCodeBean.getData().getData();
                                    // The type and create time are copied from the tapped list
                                    // item, so the detail screen shows them whatever the detail
                                    // response carried in those fields.
                                    msgDetailBean.setNoticeType(msgBean.getNoticeType());
                                    msgDetailBean.setCreateTime(msgBean.getCreateTime());
                                    Intent intent = new Intent(mContext, MessageDetailActivity.class);
                                    intent.putExtra("data", msgDetailBean);
                                    // These extras carry analytics values for the detail screen.
                                    // The notice id is sent as a string, and the point name joins
                                    // a fixed prefix with the notice name.
                                    intent.putExtra("point_id", "" + msgDetailBean.getNoticeID());
                                    intent.putExtra("point_type", "wode:xxtz");
                                    intent.putExtra("point_type_detail", "wode:xxtz:lb");
                                    intent.putExtra("sourceType", "wode");
                                    intent.putExtra("pointName", "消息通知-点击" + msgDetailBean.getNoticeName());
                                    mContext.nextActivity(intent, false);
                                }else{
                                    ToastUtil.toastCenter(mContext,"没有获取到数据！");
                                }
                            }
                        } else if(messageModelCheckVerifyCodeBean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,mContext.getResources().getString(R.string.login_403),v -> {
                                mContext.nextActivity(LoginActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }else{
                            // For other statuses the raw status string is logged and also shown to
                            // the user as a toast.
                            Log.e(TAG, "" + messageModelCheckVerifyCodeBean.getStatus());
                            String status = messageModelCheckVerifyCodeBean.getStatus();
                            ToastUtil.toastCenter(mContext,""+status);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        // On failure the loading dialog is closed and the error is only logged;
                        // the user sees no message.
                        dialog.dismiss();
                    }
                }));
    }

    /**
     *  根据消息id列表进行删除
     */
    public void deleteNoticeByIds(List<Integer> ids){
        // The ids list is put into the map as is, so the request body carries it as a list value.
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("ids", ids);
        UserReq.getInstance().getService(UserService.class)
                .deleteNoticeByIds(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        // Unlike the list and detail calls, this request shows no loading dialog;
                        // the reload it triggers shows its own.
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            // Success reloads the whole list rather than removing the row locally,
                            // so the screen matches server state.
                            getMessageList();
                        }else if(checkVerifyCodeBean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,mContext.getResources().getString(R.string.login_403),v -> {
                                mContext.nextActivity(LoginActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    // Statuses other than 200 and 403, and network failures, are only logged, so
                    // the list stays as it was.
                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /**
     * 全部标记为已读
     */
    @Override
    public void markReadAll() {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        UserReq.getInstance().getService(UserService.class)
                .markReadAll(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        // As with delete, a successful mark-read refreshes the list from the
                        // server so read states are redrawn.
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            getMessageList();
                        }else if(checkVerifyCodeBean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,mContext.getResources().getString(R.string.login_403),v -> {
                                mContext.nextActivity(LoginActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure leaves the read markers on screen unchanged.
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /**
     * 清空所有通知
     */
    @Override
    public void clearNoticeAll() {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        UserReq.getInstance().getService(UserService.class)
                .clearNoticeAll(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        // A successful clear reloads the list. An empty response then shows the
                        // empty layout through getMessageList's size check.
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            getMessageList();
                        }else if(checkVerifyCodeBean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,mContext.getResources().getString(R.string.login_403),v -> {
                                mContext.nextActivity(LoginActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed clear keeps the current list visible and only writes the error
                        // to the log.
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

}
