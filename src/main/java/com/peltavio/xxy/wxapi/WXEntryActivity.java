/*
 * Receives WeChat open SDK callbacks for requests that this app starts. onCreate builds an IWXAPI
 * and hands it the launching intent. A later intent delivered to the running instance goes through
 * onNewIntent the same way, which relies on onCreate having set wxapi first. Only responses to
 * sent messages close the screen, on success or failure, and a failure also logs its error code.
 */
package com.peltavio.xxy.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxapi;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest launch rather than the first one.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // type 2: message sent to WeChat
        if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){
			if(baseResp.getType() == 2){
                finish();
            }

        }else{
            if(baseResp.getType() == 2){
                Log.i("WXErrCode", ">>>errCode = " + baseResp.errCode);
                finish();
            }
        }
    }

}
