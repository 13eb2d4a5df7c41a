/*
 * Shows a live room's QR image and acts on a long press. setNewData stores the room detail and at
 * once reloads the image from its wechat_live_url through Glide. A long press reports a point
 * event through PointEventUtils and opens a dialog: option 0 saves the image and option 1 decodes
 * it with ZXing. A decoded URL opens through an ACTION_VIEW intent, and any other decoded text is
 * shown as a toast.
 */
package com.peltavio.xxy.play_rtmp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.download.permission.KbPermissionListener;
import com.peltavio.xxy.download.permission.KbPermissionUtils;
import com.peltavio.xxy.main.MainPresenter;
import com.peltavio.xxy.play_rtmp.bean.LiveRoomDetailBean;
import com.peltavio.xxy.utils.ImageUtils;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.NetUtils;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

public class LiveAttentionFragment extends BaseFragment {

    @BindView(R.id.iv_ewm)
    ImageView iv_ewm;

    private String title;
    LiveRoomDetailBean detailBean;

    public LiveAttentionFragment(String title) {
        this.title = title;
    }

    /**
     * initData uses mContext and iv_ewm, so call this only after the view has been bound. A null
     * detail just stores null and loads nothing.
     */
    public void setNewData(LiveRoomDetailBean detailBean){
        this.detailBean = detailBean;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initData() {
        // Nothing loads until detail data is present, and Glide then replaces whatever image the
        // view held.
        if (detailBean!=null){
            Glide.with(mContext).load(detailBean.getWechat_live_url()).into(iv_ewm);
        }
    }

    @Override
    protected void listener() {
        iv_ewm.setOnLongClickListener(v -> {
            // The id is read here only once detailBean has been delivered.
            if (detailBean != null) {
                PointEventUtils.pointEvent(loginBean, ""+detailBean.getId(), "live", "new_live_code", Utils.getSystem(), Utils.getSystem(), "index", "扫码进群");
            }
            // The dialog opens whether or not detail data has arrived.
            SlipDialog.getInstance().showQRCode(mContext, option -> {
                if (option == 0) {
                    // 保存码
                    if (KbPermissionUtils.needRequestPermission()) {
                        // When a runtime request is needed, storage permission is asked for first.
                        // A refusal sends the user to the app settings instead of saving.
                        KbPermission.with(mContext)
                                .requestCode(MainPresenter.REQUEST_CAMERA)
                                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                .callBack(new KbPermissionListener() {
                                    @Override
                                    public void onPermit(int requestCode, String... permissions) {
                                        ImageUtils.SaveBitmapFromView(mContext, iv_ewm);
                                    }

                                    @Override
                                    public void onCancel(int requestCode, String... permissions) {
                                        KbPermissionUtils.goSetting(mContext);
                                    }
                                }).send();
                    } else {
                        ImageUtils.SaveBitmapFromView(mContext, iv_ewm);
                    }

                } else if (option == 1) {
                    // 识别码
                    AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
                    // This cast requires the view to hold a BitmapDrawable at the moment of the
                    // long press.
                    Bitmap bitmap = ((BitmapDrawable) iv_ewm.getDrawable()).getBitmap();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Holds one packed ARGB int per pixel, row by row, with the stride equal to
                    // the width. A 300 by 300 image gives 90,000 entries.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    // 初始化data参数
                    RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                    // HybridBinarizer reduces the luminance values to black and white so
                    // QRCodeReader can search for a code.
                    BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(source));
                    // 初始化解析对象
                    QRCodeReader reader = new QRCodeReader();
                    // 开始解析
                    Result result = null;
                    // Each of the three decode failures is only logged and leaves result null. The
                    // flow then falls through to dismissing the dialog, and the user sees no
                    // message.
                    try {
                        result = reader.decode(bBitmap);
                    } catch (NotFoundException e) {
                        Logcat.e("test", "" + e.getMessage());
                        e.printStackTrace();
                    } catch (ChecksumException e) {
                        Logcat.e("test", "" + e.getMessage());
                        e.printStackTrace();
                    } catch (FormatException e) {
                        Logcat.e("test", "" + e.getMessage());
                        e.printStackTrace();
                    }
                    // Dismissed on success and failure alike, because the decode above runs
                    // synchronously on this thread.
                    dialog.dismiss();
                    Logcat.e("test", "" + result);
                    if (result != null) {
                        // ZXing's Result.toString returns the decoded text.
                        String re = result.toString();
                        // Text that NetUtils accepts as a URL opens through an ACTION_VIEW intent;
                        // any other text appears as a centred toast.
                        if (NetUtils.isUrl(re)) {
                            Uri uri = Uri.parse(re);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            ToastUtil.toastCenter(mContext, "" + re);
                        }
                    }
                }
            });
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }

    @Override
    public int getLayId() {
        return R.layout.fragment_live_attention;
    }
}
