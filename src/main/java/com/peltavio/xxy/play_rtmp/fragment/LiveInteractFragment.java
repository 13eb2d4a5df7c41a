/*
 * Runs the chat panel of a live room on the Agora RTM library: it builds a client, logs in with
 * the room's token and the user's ID, joins a channel named after the room ID, and lists incoming
 * and own text messages in a RecyclerView. setNewData is the entry point: it tears down any
 * earlier channel and client, creates a fresh client, and logs in only while the live state is
 * "1". A successful login then triggers onJoin. The receive path and the send path both append to
 * the shared data list on the UI thread and then refresh the same adapter. updateView enables or
 * greys out the input according to the live state.
 */
package com.peltavio.xxy.play_rtmp.fragment;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.play_rtmp.adapter.MessageAdapter;
import com.peltavio.xxy.play_rtmp.bean.LiveRoomDetailBean;
import com.peltavio.xxy.play_rtmp.bean.MessageBean;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播互动
 */
public class LiveInteractFragment extends BaseFragment {
    private String title;
    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.rv_message)
    RecyclerView rv_message;
    /**
     * Recreated on every setNewData call; it stays null if createInstance throws inside initRtm.
     */
    private RtmClient mRtmClient;
    /**
     * Created only in onJoin, after a login succeeds; until then sending returns without doing
     * anything.
     */
    private RtmChannel mRtmChannel;
    private String AppID = "YOUR_AGORA_APP_ID";
    /**
     * The channel is named by this ID's decimal string, e.g. room 42 joins channel "42".
     */
    private int roomId;
    private String rtm_token;//rtm实时消息token
    private MessageAdapter messageAdapter;
    LiveRoomDetailBean liveRoomDetailBean;

    public LiveInteractFragment(String title) {
        this.title = title;
    }

    @Override
    public int getLayId() {
        return R.layout.fragment_live_interact;
    }

    /**
     * The order matters: leave the old channel and log out while the old objects still exist,
     * release the channel before the client that created it, and only then build the new client.
     */
    public void setNewData(LiveRoomDetailBean liveRoomDetailBean, String rtm) {
        this.liveRoomDetailBean = liveRoomDetailBean;
        this.rtm_token = rtm;
        roomId = liveRoomDetailBean.getId();
        onLeave();
        onLogout();
        if (mRtmChannel != null) {
            mRtmChannel.release();
            mRtmChannel = null;
        }
        if (mRtmClient != null) {
            mRtmClient.release();
            mRtmClient = null;
        }
        initRtm();
        // For state "0" or "2" the new client is never logged in, so no channel is joined and no
        // messages arrive.
        if ("1".equals(this.liveRoomDetailBean.getLive_state()))
            onLogin();
        updateView();
    }

    @Override
    public void initData() {
        // The adapter gets the same list object that setData appends to, and updateData is passed
        // that list again after each append.
        messageAdapter = new MessageAdapter(new LinearLayoutHelper(), data);
        rv_message.setLayoutManager(new LinearLayoutManager(mContext));
        rv_message.setAdapter(messageAdapter);
        updateView();
    }

    /**
     * Nothing changes while no room has been loaded; each view is null-checked because setNewData
     * can call this before the views are bound.
     */
    public void updateView() {
        if (liveRoomDetailBean != null) {
            if ("1".equals(liveRoomDetailBean.getLive_state())) {
                if (et_msg != null) {
                    et_msg.setEnabled(true);
                }
                if (tv_send != null) {
                    tv_send.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    tv_send.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color189_radius10));
                }
            } else {
                if (et_msg != null) {
                    et_msg.setEnabled(false);
                }
                if (tv_send != null) {
                    tv_send.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    tv_send.setBackground(mContext.getResources().getDrawable(R.drawable.shape_colorf5f_radius10));
                }
            }
        }
    }

    @Override
    protected void listener() {
        // A live state other than "0", "1" or "2" neither sends nor shows a toast.
        tv_send.setOnClickListener(v -> {
            if (liveRoomDetailBean != null) {
                if (TextUtils.equals(liveRoomDetailBean.getLive_state(), "1")) {
                    onClickSendChannelMsg();
                } else if (TextUtils.equals(liveRoomDetailBean.getLive_state(), "0")) {
                    ToastUtil.toastCenter(mContext, "直播未开始不允许互动");
                } else if (TextUtils.equals(liveRoomDetailBean.getLive_state(), "2")) {
                    ToastUtil.toastCenter(mContext, "直播已结束不允许互动");
                }
                // The point event is recorded on every click once the room has loaded, whatever
                // the live state.
                PointEventUtils.pointEvent(loginBean, "" + liveRoomDetailBean.getId(), "live", "new_live_pl", Utils.getSystem(),
                        Utils.getSystem(), "index", "评论");
            }

        });
    }

    /**
     * 初始化Rtm连接
     */
    public void initRtm() {
        try {
            // If creation throws, the exception is only printed and no client is set.
            mRtmClient = RtmClient.createInstance(mContext, AppID, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(final int state, final int reason) {
                    String logMsg = "连接状态改变 " + state + "--->" + reason + "\n";
                    Logcat.e("test", "" + logMsg);
                }

                @Override
                public void onMessageReceived(final RtmMessage rtmMessage, final String peerId) {
                    // Peer-to-peer messages are only logged; only channel messages reach the list.
                    String logMsg = "收到消息 " + peerId + " Message: " + rtmMessage.getText() + "\n";
                    Logcat.e("test", "" + logMsg);
                }

                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {
                    Logcat.e("test", "onImageMessageReceivedFromPeer rtmImageMessage = " + rtmImageMessage.toString() + ",s = " + s);
                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {
                    Logcat.e("test", "onFileMessageReceivedFromPeer rtmFileMessage = " + rtmFileMessage.toString() + ",s = " + s);
                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
                    Logcat.e("test", "onMediaUploadingProgress rtmMediaOperationProgress = " + rtmMediaOperationProgress.toString() + ",l = " + l);
                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
                    Logcat.e("test", "onMediaDownloadingProgress rtmMediaOperationProgress = " + rtmMediaOperationProgress.toString() + ",l = " + l);
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                    Logcat.e("test", "onPeersOnlineStatusChanged  map= " + map.toString());
                }

                @Override
                public void onTokenExpired() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    public void onLogin() {
        // The channel is joined only on success; a failure is logged and leaves the fragment with
        // no channel.
        mRtmClient.login(rtm_token, loginBean.getUserID(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Logcat.e("test", "登录成功");
                onJoin();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Logcat.e("test", "登录失败：" + errorInfo.toString());
            }
        });

    }

    /**
     * 加入频道
     */
    public void onJoin() {
        // Channel text messages are the only callbacks that reach the UI; image, file, member and
        // attribute events are only logged.
        RtmChannelListener rtmChannelListener = new RtmChannelListener() {
            @Override
            public void onMemberCountUpdated(int i) {
                Logcat.e("test", "onMemberCountUpdated：" + i);
            }

            @Override
            public void onAttributesUpdated(List<RtmChannelAttribute> list) {
                Logcat.e("test", "list：" + list.toString());
            }

            @Override
            public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
                // The list and the views are changed on the UI thread, which needs mContext to be
                // an Activity.
                mContext.runOnUiThread(() -> {
                    // false marks a message from another member; the send path passes true for the
                    // user's own message.
                    MessageBean messageBean = new MessageBean(rtmChannelMember.getUserId(), rtmChannelMember.getChannelId(), Utils.getSystem(),
                            rtmMessage.getText(), false);
                    setData(messageBean);
                    if (messageAdapter != null) {
                        messageAdapter.updateData(data);
                        // Scrolls to the newest entry at the last index.
                        rv_message.smoothScrollToPosition(data.size() - 1);
                    }
                });
            }

            @Override
            public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {
                Logcat.e("test", "onImageMessageReceived：rtmImageMessage" + rtmImageMessage.toString() + ",rtmChannelMember = " + rtmChannelMember.toString());
            }

            @Override
            public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {
                Logcat.e("test", "onFileMessageReceived：onFileMessageReceived" + rtmFileMessage.toString() + ",rtmChannelMember = " + rtmChannelMember.toString());
            }

            @Override
            public void onMemberJoined(RtmChannelMember rtmChannelMember) {
                Logcat.e("test", "onMemberJoined：" + " rtmChannelMember =" + rtmChannelMember.getUserId());
            }

            @Override
            public void onMemberLeft(RtmChannelMember rtmChannelMember) {
                Logcat.e("test", "onMemberLeft：" + " rtmChannelMember userId=" + rtmChannelMember.getUserId());
            }
        };
        //以直播房间id（频道id）为key添加连接进去
        mRtmChannel = mRtmClient.createChannel("" + roomId, rtmChannelListener);
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logcat.e("test", "加入频道成功");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Logcat.e("test", ("加入频道失败!" + errorInfo.toString()).toString());
            }
        });

    }

    /**
     * Shared by the receive and send paths, both of which change it only inside runOnUiThread.
     */
    List<MessageBean> data = new ArrayList<>();

    public void setData(MessageBean messageBean) {
        // Drops the oldest entry once the size exceeds 300, before appending. At 301 items, one is
        // removed and one added, giving 301 again; at 300, none is removed and the list grows to
        // 301. So the list never holds more than 301 items.
        if (data.size() > 300) {
            data.remove(0);
        }
        data.add(messageBean);

    }

    /**
     * 发送消息
     */
    public void onClickSendChannelMsg() {
        // Trimmed first, so input made only of spaces counts as empty.
        String message = et_msg.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtil.toastCenter(mContext, "消息不能为空！");
            return;
        }
        //创建消息
        RtmMessage rtmMessage = mRtmClient.createMessage();
        rtmMessage.setText(message);
        // Without a joined channel this returns with no toast, and the text stays in the box.
        if (mRtmChannel == null) {
            return;
        }
        //发送消息
        mRtmChannel.sendMessage(rtmMessage, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                String sendLogMsg = "发送到频道消息成功 " + mRtmChannel.getId() + " : " + rtmMessage.getText() + "\n";
                Logcat.e("test", "" + sendLogMsg);

                // The own message is listed, and the input cleared, only after the channel
                // confirms the send. On failure the text stays in the box so it can be sent again.
                mContext.runOnUiThread(() -> {
                    MessageBean messageBean = new MessageBean(loginBean.getUserID(), mRtmChannel.getId(), Utils.getSystem(),
                            rtmMessage.getText(), true);
                    setData(messageBean);
                    et_msg.setText("");
                    if (messageAdapter != null) {
                        messageAdapter.updateData(data);
                        rv_message.smoothScrollToPosition(data.size() - 1);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // The failure is logged and shown as a toast, and nothing is added to the list.
                String sendLogMsg = "发送到频道消息失败 " + mRtmChannel.getId() + " Error: " + errorInfo + "\n";
                Logcat.e("test", "" + sendLogMsg);
                ToastUtil.toastCenter(mContext, "消息发送失败请重新发送");
            }
        });
    }

    /**
     * 退出登录
     */
    public void onLogout() {
        if (mRtmClient != null) {
            // A null callback is passed, so the outcome of the logout is ignored.
            mRtmClient.logout(null);
        }
    }

    /**
     * 离开频道
     */
    public void onLeave() {
        if (mRtmChannel != null) {
            // As with logout, the outcome of leaving is not observed.
            mRtmChannel.leave(null);
        }
    }
}
