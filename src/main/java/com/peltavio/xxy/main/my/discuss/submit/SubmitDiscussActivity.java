/*
 * Shows a review form for one item passed in the launching Intent under "data", and posts the
 * typed text to the server. initData reads that serializable extra and fills the cover image and
 * title. Only after that does it wire the listeners in initOnclick, so the click handlers can rely
 * on data being set. The submit button calls setGoodsDiscuss, which builds a form map from the
 * logged-in user plus the item's ids and sends it through UserReq's UserService. The response
 * status then decides between closing the screen, forcing a fresh login, or showing the server's
 * message.
 */
package com.peltavio.xxy.main.my.discuss.submit;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.my.discuss.bean.MyDiscussBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

public class SubmitDiscussActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_fm)
    NiceImageView iv_fm;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    /**
     * Item being reviewed, read from the Intent extra "data"; when it is null, initData closes the
     * screen before any listener is attached.
     */
    MyDiscussBean.DiscussBean data;
    @BindView(R.id.et_goods_discuss)
    EditText et_goods_discuss;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        data = (MyDiscussBean.DiscussBean) getIntent().getSerializableExtra("data");
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("发表评价");

        // Without an item there is nothing to show or submit, so the screen toasts and finishes;
        // returning here skips initOnclick, so no handler can touch the null data.
        if (data==null){
            ToastUtil.toastCenter(mContext,"没有获取到数据");
            finish();
            return;
        }
        Glide.with(mContext).load(data.getKc_image_url()).into(iv_fm);
        // The empty-string prefix turns the title into text whatever type the getter returns.
        tv_goods_name.setText(""+data.getKc_title());

        initOnclick();
    }

    private void initOnclick() {
        iv_back.setOnClickListener(v -> finish());

        et_goods_discuss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: whitespace-only text counts as empty and gets the
                // shape_colorddd background, any other text the shape_color189 one. This only
                // changes the look, because the click handler checks for empty text again on its
                // own.
                if (TextUtils.isEmpty(et_goods_discuss.getText().toString().trim()))
                    btn_submit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_colorddd_radius50));
                else btn_submit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color189_radius50));
            }
        });

        // Trims again and submits only non-empty text, passing the item's quote ID, order code and
        // ID, with parentID fixed at -1.
        btn_submit.setOnClickListener(v -> {
            String content = et_goods_discuss.getText().toString().trim();
            if (!TextUtils.isEmpty(content)){
                setGoodsDiscuss(data.getQuoteID(),data.getOrder_code(),data.getID(),content,-1);
            }
        });
    }


    @Override
    public int getLayId() {
        return R.layout.activity_submit_discuss;
    }


    /**
     * Posts one review. The map carries the session (userID and sid from the inherited loginBean)
     * plus the item fields, with iType fixed at 1. For example, quoteID 12, order code "A1" and ID
     * 5 are sent as goodsID 12, goodsCode "A1" and ordersID 5.
     */
    public void setGoodsDiscuss(int goodsID, String goodsCode, int ordersID, String content ,int parentID ) {
        Map<String, Object> map= new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());

        map.put("goodsID",goodsID);
        map.put("goodsCode",goodsCode);
        map.put("ordersID",ordersID);
        map.put("iType",1);
        map.put("content",content);
        map.put("parentID",parentID);

        UserReq.getInstance().getService(UserService.class)
                .setGoodsDiscuss(map)
                .compose( UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {

                        // Status "200" means the review was stored, so the screen toasts and
                        // closes.
                        if (TextUtils.equals("200",bean.getStatus())){
                            ToastUtil.toastCenter(mContext,"评论成功！");
                            finish();
                        }
                        else if (TextUtils.equals("403",bean.getStatus())) {
                            // Status "403" clears the saved "userInfo" preferences and shows a
                            // one-button dialog that opens LoginActivity with NEW_TASK|CLEAR_TASK.
                            // Those flags remove every existing activity in the task, so the user
                            // cannot go back into a screen with the old session.
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                        else {
                            // Any other status shows whatever the server put in data as the
                            // message.
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Request or parse failures only toast the exception message; the screen
                        // stays open with the text intact, so the user can submit again.
                        ToastUtil.toastCenter(mContext,""+e.getMessage());
                    }
                }));
    }


}
