/*
 * Receives WeChat payment results through the open SDK. onCreate builds an IWXAPI and passes it
 * the launching intent, and the SDK then calls onResp. For a pay response, onResp shows a toast
 * for success, cancel or other failure, sends a broadcast on success, and passes the error code to
 * the listener set through setItemClickListener. Every response, pay or not, ends with the
 * activity closing.
 */
package com.peltavio.xxy.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.utils.ToastUtil;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    IWXAPI wxapi;
    protected String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID"); //注册到微信
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e(TAG, String.valueOf(req.getType()));

    }

    @Override
    public void onResp(BaseResp resp) {
        // type 5: WeChat pay result
        if (resp.getType() == 5) {
            // In WeChat's error codes 0 means success and -2 means the user cancelled. Any other
            // value shows the general error toast.
            if (resp.errCode == 0) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
                // The broadcast's action is the string "0", so only receivers registered for that
                // action hear of the success.
                sendBroadcast(new Intent(String.valueOf(0)));
                finish();

            } else if (resp.errCode == -2) {
                ToastUtil.toastCenter(WXPayEntryActivity.this, "您已经取消支付");

            } else {
                ToastUtil.toastCenter(WXPayEntryActivity.this, "支付错误");
            }
            // Runs for every pay outcome, not only success, and passes the raw error code on.
            if(itemClickListeners!=null){
                itemClickListeners.clickItemListener(resp.errCode);

            }
        }
        finish();
    }
    /**
     * Static, so a listener set by another screen is already in place when this activity starts,
     * and it stays until it is replaced.
     */
    private static ItemClickListener itemClickListeners;
    /**
     * Each payment screen sets its listener just before it sends its request, so the latest one
     * gets the result.
     */
    public static void setItemClickListener(ItemClickListener i) {
        itemClickListeners = i;

    }
}
