/*
 * Renders, shrinks, saves and builds bitmaps. SaveBitmapFromView draws a view into an ARGB_8888
 * bitmap, halves it and hands it to saveBitmap, which writes a JPEG under DCIM, registers it with
 * MediaStore and reports the result through ToastUtil. createQRCodeBitmap encodes a string with
 * ZXing into a two-colour bitmap and passes it to addLogo when a logo is given. The remaining
 * helpers JPEG-compress a bitmap into a file, cut a bitmap to an eighth of its size, draw a view
 * as it stands, or launch a square crop activity. Every method is static and keeps no state
 * between calls.
 */
package com.peltavio.xxy.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * 压缩图片的软件质量，然后保存在image文件中
     *
     * @param image
     * @param file
     */
    public static void qualityCompress(Bitmap image, File file) {
        //质量压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        int options = 20;
        // Quality 20 on the 0–100 JPEG scale gives a small file at a heavy loss of detail, and the
        // whole encoded image is buffered in memory before the file is opened.
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(baos.toByteArray());
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            // Open and write errors are only printed, so the caller gets no sign that the file is
            // missing or incomplete.
            e.printStackTrace();
        }
    }

    /**
     * 压缩bitmap大小
     *
     * @param bitmap
     * @return
     */
    public static Bitmap sizeCompress(Bitmap bitmap) {
        // Integer division by 8 on each side, so 4000×3000 becomes 500×375. A source under 8
        // pixels on either side gives a zero size, which Bitmap.createBitmap rejects with an
        // IllegalArgumentException.
        int width = bitmap.getWidth() / 8;
        int height = bitmap.getHeight() / 8;
        //此处按照实际需求获取适当的长宽高即可
        Bitmap smallBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(smallBitmap);
        Rect rect = new Rect(0, 0, bitmap.getWidth() / 8, bitmap.getHeight() / 8);
        // A null source rectangle draws the whole bitmap, scaled down to fill the destination
        // rectangle.
        canvas.drawBitmap(bitmap, null, rect, null);
        return smallBitmap;
    }

    //保存图片
    public static void SaveBitmapFromView(Activity activity, View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        DisplayMetrics dm = activity.getApplicationContext().getResources().getDisplayMetrics();
        Logcat.e("test", "w = " + w + ",h =" + h);
        Logcat.e("test", "screenW = " + dm.widthPixels + ",screenH =" + dm.heightPixels);

        // Placing the view at (0,0) with its current size makes draw() paint it from the bitmap's
        // top-left corner.
        view.layout(0, 0, w, h);
        view.draw(c);
        float scaleWidth = 0.5f; // 按比例缩放图片
        float scaleHeight = 0.5f; // 按比例缩放图片
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Logcat.e("test", " bmp.getWidth() = " + bmp.getWidth() + ",bmp.getHeight() =" + bmp.getHeight());

        // The 0.5 matrix halves both sides, so a 1080×1920 view is saved as 540×960, with
        // filtering on for a smoothed downscale.
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        // The name has one-second resolution, so two captures within the same second share a file
        // name and the later one replaces the earlier.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        //保存bitmap到本地
        saveBitmap(activity, bmp, time + ".JPEG");
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param filename
     */
    private static void saveBitmap(Activity activity, Bitmap bitmap, String filename) {


        // The brand is compared exactly and case-sensitively. Only the brand Xiaomi saves under
        // DCIM/Camera, and every other device saves directly under DCIM.
        String folderName;

        // 根据不同的手机系统 来区分文件夹名，保证图片在相册是最新保存的
        if (android.os.Build.BRAND.equals("Xiaomi")) { // 小米手机
            folderName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + filename;
        } else {  // Meizu 、Oppo
            folderName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + filename;
        }

        File file = new File(folderName);
        //如果已经存在文件，则先删除该文件。
        if (file.exists()) {
            // Any older file with the same name is removed first, so the new image takes its
            // place.
            boolean b = file.delete();
        }
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // Quality 90 JPEG goes straight into the file. Only when compress succeeds is the path
            // handed to MediaStore.insertImage, with the file name as title, so the picture also
            // appears in the gallery.
            boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            if (compress) {
                outputStream.flush();
                outputStream.close();
                String url = file.getAbsolutePath();
                ContentResolver contentResolver = activity.getContentResolver();
                MediaStore.Images.Media.insertImage(contentResolver, url, filename, null);
            } else {
                ToastUtil.toastCenter(activity, "下载失败！请稍后再试");
                return;
            }
        } catch (FileNotFoundException e) {
            // An open failure and any other I/O error both end with the same failure toast and
            // return before the success toast.
            e.printStackTrace();
            ToastUtil.toastCenter(activity, "下载失败！请稍后再试");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.toastCenter(activity, "下载失败！请稍后再试");
            return;
        }
        // Reached only after a successful compress, because every failure path returns early.
        ToastUtil.toastCenter(activity, "图片保存成功！");
    }

    /**
     * 将View绘制成Bitmap
     *
     * @param v
     * @return
     */
    public static Bitmap getViewBitmap(View v) {
        // A null view gives a null bitmap rather than an exception.
        if (v == null) {
            return null;
        }

        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // Unlike SaveBitmapFromView, the view is drawn without a layout call and kept at full
        // size.
        v.draw(c);
        return screenshot;
    }


    //生成二维码
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character_set, String error_correction, String margin,
                                            int color_black, int color_white, Bitmap logoBm) {
        // Null or empty content and negative sizes give null, while a size of zero is passed on to
        // the encoder.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            //Hashtable 线程安全的实现, HashMap 非线程安全的实现，性能较HashTable好点
            Hashtable<EncodeHintType, String> tempHashtable = new Hashtable<EncodeHintType, String>();
            // Each hint is added only when its string is non-empty, so the encoder's default
            // applies to any setting left out.
            if (!TextUtils.isEmpty(character_set)) {
                tempHashtable.put(EncodeHintType.CHARACTER_SET, character_set); //字符转码格式设置
            }

            if (!TextUtils.isEmpty(error_correction)) {
                //容错级别设置，默认为：ErrorCorrectionLevel.L
                tempHashtable.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                tempHashtable.put(EncodeHintType.MARGIN, margin); //空白边距设置
            }

            //生成二维码矩阵信息
            QRCodeWriter writer = new QRCodeWriter();
            // An encoder failure throws WriterException, which is caught below and ends in a null
            // return.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, tempHashtable);
            //开始利用二维码数据创建Bitmap图片
            int[] pixels = new int[width * height];
            // Pixels are filled row by row in the row-major layout that setPixels expects. For
            // width 300, point (10, 2) lands at index 2*300+10 = 610.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {//判断是否为黑点
                        pixels[y * width + x] = color_black;//设置微粒的颜色
                    } else {
                        pixels[y * width + x] = color_white; //背景颜色
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBm != null) {
                //二维码中间添加logo图片
                bitmap = addLogo(bitmap, logoBm);
            }
            return bitmap;
        } catch (WriterException e) {
            // After the stack trace is printed, control falls through to the null return.
            e.printStackTrace();
        }
        return null;
    }

    //给二维码中间添加logo头像
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBm) {
        // A missing or zero-sized QR bitmap gives null, while a missing or zero-sized logo returns
        // the QR bitmap unchanged.
        if (qrBitmap == null) {
            return null;
        }
        if (logoBm == null) {
            return qrBitmap;
        }
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBmWidth = logoBm.getWidth();
        int logoBmHeight = logoBm.getHeight();
        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (logoBmWidth == 0 || logoBmHeight == 0) {
            return qrBitmap;
        }
        //二维码和头像的比例，如生成分辨率一样，都是500,头像则为100（500*0.2）
        float scaleFactor = qrBitmapWidth * 1.0F / 5 / logoBmWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas mCanvas = new Canvas(bitmap);
            mCanvas.drawBitmap(qrBitmap, 0, 0, null);
            // The logo is drawn at the offsets that centre it at full size, and the canvas is
            // scaled around its own centre, so the logo stays centred while it shrinks. With a
            // 500-pixel QR code and a 250-pixel logo, the factor is 500/5/250 = 0.4 and the logo
            // ends up 100 pixels wide, with its aspect ratio kept.
            mCanvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);
            mCanvas.drawBitmap(logoBm, (qrBitmapWidth - logoBmWidth) / 2, (qrBitmapHeight - logoBmHeight) / 2,
                    null);
            mCanvas.save();
            mCanvas.restore();
        } catch (Exception e) {
            // Any drawing error discards the result and returns null, not the plain QR bitmap.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * 裁剪图片方法实现
     */
    public static void onPhoto(Activity activity, Uri uri, int width, int height) {
        // The crop result goes to a fixed head.jpg in the app's external cache directory, so each
        // crop overwrites the last. A failed createNewFile is only printed, and the intent is sent
        // anyway.
        String path = activity.getExternalCacheDir() + "/";
        File file = new File(path + "head" + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Uri outputUri = Uri.fromFile(file);

        Intent intent = new Intent("com.android.camera.action.CROP");

        // On API 24 and above, the crop activity is granted read access to the source uri through
        // this intent.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The 1:1 aspect asks for a square crop, scaled to the caller's width×height.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);

        // The result is requested both as a file at outputUri and, through return-data, inside the
        // result intent. Which extras are honoured is up to the app that handles the crop action.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", true);

        //切割为圆形
        intent.putExtra("circleCrop", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        // The caller's onActivityResult has to match Utils.TAILOR_REQUEST_CODE to pick up the
        // cropped image.
        activity.startActivityForResult(intent, Utils.TAILOR_REQUEST_CODE);
    }
}
