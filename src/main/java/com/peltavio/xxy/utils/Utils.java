/*
 * Static helpers shared across the app: date and duration formatting and parsing, a Gson setup
 * that writes whole doubles as integers, byte-size and count formatting, and launching other apps,
 * the dialer, camera and gallery. They also open a customer-service session through the Unicorn
 * SDK and load images named in square brackets inside text. On the image path, getListImage
 * extracts the bracket contents, the getImageString and getBookImageString entry points pick a
 * base URL, and getDrawable downloads on a new thread. getDrawable swaps each bracket for an image
 * span and posts the result to the caller's Handler.
 */
package com.peltavio.xxy.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.download.permission.KbPermissionListener;
import com.peltavio.xxy.download.permission.KbPermissionUtils;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.main.MainPresenter;
import com.peltavio.xxy.main.my.sign.bean.SignListBean;
import com.peltavio.xxy.views.CenterSpaceImageSpan;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has only static members, so callers use it without an instance.
 */
public class Utils {

    /**
     * 正则表达式：验证手机号
     */
    public static boolean isPhone(String phone) {
        // The string must be exactly 11 digits, starting with 1 and then a digit from 3 to 9. For
        // example "13800000000" passes and "12800000000" fails; a null phone throws
        // NullPointerException.
        String regex = "^1[3456789]\\d{9}$";
        if (phone.matches(regex)) {
            return true;
        }
        return false;
    }

    /**
     * 日期转换方法      日期年-月显示
     */
    public static String dateToString(Date date) {
        // Output is the four-digit year, then 年, then the two-digit month, then 月.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        return simpleDateFormat.format(date);
    }

    public static String LongToHMS(long time) {
        // Any negative duration gives all zeros instead of negative parts.
        if (time < 0) return "00:00:00";
        // Input is milliseconds and integer division drops the remainder, so 3,725,999 ms becomes
        // 3725 s, which gives second 5, minute 2 and hour 1, printed as "01:02:05".
        time /= 1000;
        long second = time % 60;
        time /= 60;
        long minute = time % 60;
        long hour = time / 60 % 60;
        StringBuffer result = new StringBuffer();
        String hourStr = String.format("%02d", hour), minuteStr = String.format("%02d", minute), secondStr = String.format("%02d", second);
        result.append(hourStr);
        result.append(":").append(minuteStr);
        result.append(":").append(secondStr);
        return result.toString();
    }

    public static String LongToHMS2(long time) {
        // Same arithmetic as LongToHMS, but each part gets a Chinese unit suffix instead of a
        // colon, so 3,725,000 ms gives "01时02分05秒".
        if (time < 0) return "00时:00分:00秒";
        time /= 1000;
        long second = time % 60;
        time /= 60;
        long minute = time % 60;
        long hour = time / 60 % 60;
        StringBuffer result = new StringBuffer();
        String hourStr = String.format("%02d", hour), minuteStr = String.format("%02d", minute), secondStr = String.format("%02d", second);
        result.append(hourStr);
        result.append("时").append(minuteStr);
        result.append("分").append(secondStr);
        result.append("秒");

        return result.toString();
    }

    public static String UTCTimeToBeijing(String utc) {
        // The trailing Z is rewritten to " UTC" so the pattern's zone field can parse it as a
        // named zone. For example "...T08:30:00.000Z" becomes "...T08:30:00.000 UTC". Input
        // without the three millisecond digits fails to parse, so an empty string is returned.
        String newUtc = utc.replace("Z", " UTC");
        SimpleDateFormat utcFormator = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        // Formats in the device's default time zone, because no zone is set on this formatter.
        SimpleDateFormat bjFormator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = "";
        try {
            Date date = utcFormator.parse(newUtc);
            result = bjFormator.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String UTCTimeToBeijingYMD(String utc) {
        // Logs the raw input, then parses as UTCTimeToBeijing does but keeps only the year, month
        // and day.
        Logcat.i("UTCTimeToBeijingYMD", "data = " + utc);
        String newUtc = utc.replace("Z", " UTC");
        SimpleDateFormat utcFormator = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        SimpleDateFormat bjFormator = new SimpleDateFormat("yyyy-MM-dd");
        String result = "";
        try {
            Date date = utcFormator.parse(newUtc);
            result = bjFormator.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String LongToString(Long date, String formatStr) {
        // A null timestamp gives an empty string; an invalid pattern in formatStr throws from the
        // SimpleDateFormat constructor, uncaught.
        if (date != null) {
            DateFormat format = new SimpleDateFormat(formatStr);
            Date d2 = new Date(date);
            String s3 = format.format(d2);
            return s3;
        } else {
            return "";
        }
    }

    /**
     * Starts a fixed package's launcher activity through an explicit component. NEW_TASK is added
     * so a non-Activity context can start it. When that app is missing, the
     * ActivityNotFoundException becomes a toast.
     */
    public static void getWeChatApi(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtil.toastCenter(context, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Maps a yyyy-MM-dd date to 1 for Monday through 7 for Sunday. The weekday name is formatted
     * and compared as a string; if no name matches, the result stays 0.
     */
    public static int getWeek(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date datetime = null;
        try {
            datetime = sdf.parse(date);
        } catch (ParseException e) {
            Logcat.e("getWeek", "日期格式不合理！");
            System.out.println("日期格式不合理！");
        }
        // 星期名称按中文比较，因此固定使用中文区域
        sdf = new SimpleDateFormat("EEEE", Locale.CHINA);
        String week = sdf.format(datetime);
        int week_int = 0;
        if (TextUtils.equals("星期一", week)) {
            week_int = 1;
        } else if (TextUtils.equals("星期二", week)) {
            week_int = 2;
        } else if (TextUtils.equals("星期三", week)) {
            week_int = 3;
        } else if (TextUtils.equals("星期四", week)) {
            week_int = 4;
        } else if (TextUtils.equals("星期五", week)) {
            week_int = 5;
        } else if (TextUtils.equals("星期六", week)) {
            week_int = 6;
        } else if (TextUtils.equals("星期日", week)) {
            week_int = 7;
        }
        return week_int;
    }

    /**
     * Builds seven entries for the current week, starting from the locale's first day of the week.
     */
    public static List<SignListBean> getWeekDay() {
        //获取本周的日期
        Calendar calendar = Calendar.getInstance();
        //一个星期的第一天
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        List<SignListBean> signListBeanList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            SignListBean signListBean = new SignListBean();
            calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i);
            // Stores the Calendar day constant offset from the first day, which is not the 1 =
            // Monday numbering that getMonthDay stores through getWeek.
            signListBean.setWeek(firstDayOfWeek + i);
            SimpleDateFormat signDateSdf = new SimpleDateFormat("yyyy-MM-dd");
            signListBean.setSignDate(signDateSdf.format(calendar.getTime()));
            signListBeanList.add(signListBean);
        }
        return signListBeanList;
    }

    /**
     * Builds one entry per day of the current month, each with its yyyy-MM-dd date and its getWeek
     * weekday number.
     */
    public static List<SignListBean> getMonthDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //返回某月最后一天的日期
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        //循环的起始日
        int day = calendar.getMinimalDaysInFirstWeek();
        //最后一天
        int daycount = calendar.get(Calendar.DATE);

        List<SignListBean> signListBeanList = new ArrayList<>();
        for (int i = 0; i < daycount; i++) {
            SignListBean signListBean = new SignListBean();
            // Sets consecutive days of the month starting from day; each date is then reformatted
            // and passed to getWeek.
            calendar.set(Calendar.DAY_OF_MONTH, day + i);
            //设置签到日期   yyyy-MM-dd 格式化日期
            SimpleDateFormat signdate = new SimpleDateFormat("yyyy-MM-dd");
            signListBean.setSignDate(signdate.format(calendar.getTime()));
            signListBean.setWeek(Utils.getWeek(signListBean.getSignDate()));
            signListBeanList.add(signListBean);
        }
        return signListBeanList;
    }

    public static Long StringToLong(String date, String formatStr) {
        // Returns null both for a null date and for text that does not match formatStr.
        if (date != null) {
            DateFormat format = new SimpleDateFormat(formatStr);
            Date d2 = null;
            try {
                d2 = format.parse(date);
                return d2.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns a past moment as "yyyy-MM-dd HH:mm:ss". Values 1 to 7 step back that many days; 30
     * or -1 steps back one calendar month; 90 or -3 steps back three months. Any other value gives
     * an empty string.
     */
    public static String getLastDate(int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.setTime(new Date());
        if (day > 0 && day <= 7) {
            c.add(Calendar.DATE, -day);//向前推day天
            return sdf.format(c.getTime());
        } else if (day == 30 || day == -1) {
            c.setTime(new Date());
            c.add(Calendar.MONTH, -1);
            return sdf.format(c.getTime());
        } else if (day == 90 || day == -3) {
            c.setTime(new Date());
            c.add(Calendar.MONTH, -3);
            return sdf.format(c.getTime());
        }
        return "";
    }

    public static String getSystem() {
        // Current device time in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = simpleDateFormat.format(new Date());
        return currentTime;
    }

    public static String getDataLaterYear(long timeInMillis) {
        Calendar c = Calendar.getInstance();//可以对每个时间域单独修改
        Date date = new Date(timeInMillis);
        c.setTime(date);
        // Calendar.add moves one calendar year; a 29 February start lands on 28 February when the
        // next year has no such day.
        c.add(Calendar.YEAR, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(c.getTime());
    }

    /**
     * The Double adapter writes values with no fractional part as longs, so 3.0 serializes as 3
     * and 2.5 stays 2.5. NaN is never equal to its long value, so it takes the second branch.
     */
    public static Gson initGson() {
        GsonBuilder gBuilder = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
            @Override
            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                if (src == src.longValue())
                    return new JsonPrimitive(src.longValue());
                return new JsonPrimitive(src);
            }
        });
        return gBuilder.create();
    }

    /**
     * Builds the same whole-number Double adapter as initGson on every call. Any serialization
     * exception is logged, and the result stays an empty string.
     */
    public static String ObjectToJSON(Object object) {
        String result = "";
        try {
            GsonBuilder gBuilder = new GsonBuilder().registerTypeAdapter(Double.class, (JsonSerializer<Double>) (src, typeOfSrc, context) -> {
                if (src == src.longValue()) {
                    //当小数位是0的时候
                    return new JsonPrimitive(src.longValue());
                } else {
                    //保存原有的小数位
                    return new JsonPrimitive(src);
                }
            });
            Gson gson = gBuilder.create();
            result = gson.toJson(object);
        } catch (Exception e) {
            Logcat.e("msg", "e = " + e.getMessage());
        }
        return result;
    }

    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Gives 0 when the package lookup throws.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Logcat.e("VersionInfo", "Exception" + e);
        }
        return versionCode;
    }

    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            // Gives null when the package lookup throws, so callers must handle null.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logcat.e("VersionInfo", "Exception" + e);
        }
        return versionName;
    }

    /**
     * Turns a byte count given as text into a size with two decimals and a 1024 base. For example
     * "500" gives "500b", "1536" gives "1.50KB" and "1048576" gives "1.00MB".
     */
    public static String getFileSize(String fileSize) {
        Long totalSize;
        try {
            totalSize = Long.valueOf(fileSize);
        } catch (NumberFormatException e) {
            Logcat.e("Utils", "" + e.getMessage());
            // Non-numeric text gets -1 as a marker, which the next check turns into an empty
            // string.
            totalSize = -1L;
        }
        if (totalSize == -1) {
            return "";
        }
        if (totalSize > 0 && totalSize < 1024) {
            return totalSize + "b";
        } else if (totalSize >= 1024 && totalSize < 1024 * 1024) {
            return new DecimalFormat("#0.00").format((double) totalSize / 1024) + "KB";
        } else if (totalSize >= 1024 * 1024 && totalSize < 1024 * 1024 * 1024) {
            return new DecimalFormat("#0.00").format((double) totalSize / (1024 * 1024)) + "MB";
        } else if (totalSize >= 1024 * 1024 * 1024) {
            return new DecimalFormat("#0.00").format((double) totalSize / (1024 * 1024 * 1024)) + "GB";
        } else {
            return "";
        }
    }

    /**
     * Returns the text inside each [...] pair without the brackets, in order. For example
     * "a[x.png]b[y.jpg]" gives ["x.png", "y.jpg"]; null or empty input gives an empty list.
     */
    public static List<String> getListImage(String htmlImgstr) {
        List<String> list = new ArrayList<>();
        // The class stops at the first closing bracket, so "[a[b]" yields "a[b".
        String regEx_html = "(\\[[^\\]]*\\])";//这里注意转义，“\”以及“\[”和“]”
        Pattern pattern = Pattern.compile(regEx_html);
        list.clear();
        if (!TextUtils.isEmpty(htmlImgstr)) {
            Matcher matcher = pattern.matcher(htmlImgstr);
            while (matcher.find()) {
                list.add((matcher.group()).substring(1, (matcher.group()).length() - 1));
            }
        }
        return list;
    }

    public static void getBookImageString(String content, int bookId, Handler handler, Context context) {
        List<String> list = getListImage(content);
        // The base path includes bookId, and image names from the brackets are appended to it.
        // Passing -1 selects default sizing and no arg1 in the message.
        String url = "https://media.example/tk_books/" + bookId + "/";
        getDrawable(url, list, handler, content, context, -1);
    }

    public static void getReciteImage(final Context context, String content, final Handler handler, int visibim) {
        List<String> list = getListImage(content);
    }

    public static void getImageString(String content, Handler handler, Context context) {
        List<String> list = getListImage(content);
        String url = "https://media.example/tk_img/";
        getDrawable(url, list, handler, content, context, -1);
    }

    /**
     * Passes ischange through to getDrawable, where it selects the one-third-width sizing and
     * fills the message's arg1 or what.
     */
    public static void getImageString(String content, Handler handler, Context context, int ischange) {
        List<String> list = getListImage(content);
        String url = "https://media.example/tk_img/";
        getDrawable(url, list, handler, content, context, ischange);
    }

    /**
     * The synchronized modifier covers only starting the thread; the downloads run unlocked on
     * that thread. The i-th name in list is matched with the i-th bracket in content. The handler
     * gets what 1 with a SpannableString when list is not empty, and what 0 with null obj when it
     * is. An ischange of -2 overrides what to 2, and any other value except -1 is copied to arg1.
     */
    public static synchronized void getDrawable(final String url, final List<String> list, final Handler handler, final String content, final Context context, final int ischange) {
        new Thread(() -> {
            // 耗时操作
            Message msg = new Message();
            if (list.size() > 0) {
                InputStream stream = null;
                // Converts <br> to newlines before any index is computed, so span positions refer
                // to the converted text.
                SpannableString value = SpannableString.valueOf(content.replaceAll("<br>", "\n"));
                int start = 0;
                int end = 0;
                for (int i = 0; i < list.size(); i++) {
                    Drawable drawable = null;
                    try {
                        // url编码转义只会转义部分符号，有部分图片地址符号+，文件服务器无法识别，所以导致读取不到图片
                        // 此处将符号+进行转义来达到图片读取的目的。
                        String imgName = list.get(i).replaceAll("~\\+", "~%2B");
                        stream = (InputStream) new URL(url + imgName).getContent();
                        drawable = Drawable.createFromStream(stream, imgName);
                    } catch (FileNotFoundException e) {
                        Logcat.e("Utils", "文件未找到");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (drawable != null) {
                        DisplayMetrics dm = getDisplayMetrics(context);
                        Rect bounds_info = new Rect(0, 0, 0, 0);
                        int intrinsicWidth = Math.round(drawable.getIntrinsicWidth());
                        int intrinsicHeight = Math.round(drawable.getIntrinsicHeight());
                        // Both intrinsic sizes go through NetUtils.Dp2Px before the size rules
                        // below are applied.
                        int intrinsicWidth_dp = NetUtils.Dp2Px(context, intrinsicWidth);
                        int intrinsicHeight_dp = NetUtils.Dp2Px(context, intrinsicHeight);
                        // Short images are scaled up to a height of 48 with their aspect ratio
                        // kept, and the width is capped at three quarters of the screen. For
                        // example 20x10 becomes 96x48.
                        if (intrinsicHeight_dp < 48) {
                            intrinsicWidth_dp = 48 * intrinsicWidth_dp / intrinsicHeight_dp;
                            intrinsicHeight_dp = 48;
                            if (intrinsicWidth_dp > dm.widthPixels * 3 / 4) {
                                intrinsicWidth_dp = dm.widthPixels * 3 / 4;
                            }
                        } else if (ischange != -1) {
                            //当图片宽度大于屏宽的1/3时，尝试将图片宽度修改为屏宽的1/3
                            if (intrinsicWidth_dp > dm.widthPixels / 3) {
                                int newWidth = dm.widthPixels / 3;
                                int tempHeight = intrinsicHeight_dp * newWidth / intrinsicWidth_dp;
                                if (tempHeight > 48) {
                                    intrinsicHeight_dp = tempHeight;
                                    intrinsicWidth_dp = newWidth;
                                } else {
                                    intrinsicWidth_dp = 48 * intrinsicWidth_dp / intrinsicHeight_dp;
                                    if (intrinsicWidth_dp > dm.widthPixels * 3 / 4) {
                                        intrinsicWidth_dp = dm.widthPixels * 3 / 4;
                                    }
                                    intrinsicHeight_dp = 48;
                                }
                            }
                        } else {
                            // Default sizing scales wide images down to three quarters of the
                            // screen width with the same ratio. On a 1080-pixel screen, 1620x400
                            // becomes 810x200.
                            if (intrinsicWidth_dp > dm.widthPixels * 3 / 4) {
                                int newWidth = dm.widthPixels * 3 / 4;
                                intrinsicHeight_dp = intrinsicHeight_dp * newWidth / intrinsicWidth_dp;
                                intrinsicWidth_dp = newWidth;
                            } else {
                                // Mid-size images, with both sides strictly between 48 and 100,
                                // are scaled to height 48. For example 80x60 becomes 64x48.
                                if (intrinsicHeight_dp > 48 && intrinsicHeight_dp < 100 && intrinsicWidth_dp > 48 && intrinsicWidth_dp < 100) {
                                    intrinsicWidth_dp = 48 * intrinsicWidth_dp / intrinsicHeight_dp;
                                    intrinsicHeight_dp = 48;
                                }
                            }
                        }
                        bounds_info.right = intrinsicWidth_dp;
                        bounds_info.bottom = intrinsicHeight_dp;
                        drawable.setBounds(bounds_info);
                        // Copying value into a new SpannableString carries over spans set in
                        // earlier iterations, so all images build up in one text.
                        SpannableString spannable = new SpannableString(value);
                        CenterSpaceImageSpan imageSpan = new CenterSpaceImageSpan(drawable);
                        String htmlImgstr = value.toString();
                        // Searches from the previous positions so each pass finds the next bracket
                        // pair. The span runs from "[" through "]" and covers the whole
                        // placeholder.
                        start = htmlImgstr.indexOf("[", start);
                        end = htmlImgstr.indexOf("]", end);
                        spannable.setSpan(imageSpan, start, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        value = spannable;
                    }
                    // Moves both search positions one past the bracket just handled, so the next
                    // indexOf cannot find it again.
                    start++;
                    end++;
                }
                // 关闭流
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                msg.obj = value;
                msg.what = 1;
            } else {
                msg.obj = null;
                msg.what = 0;
            }
            // Sets the message codes described above; the handler reads them on its own thread.
            if (ischange == -2) {
                msg.what = 2;
            } else if (ischange != -1) {
                msg.arg1 = ischange;
            }
            handler.sendMessage(msg);
        }).start();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Starts from the framework bool config_showNavigationBar. The hidden SystemProperties value
     * qemu.hw.mainkeys then overrides it: "1" means no navigation bar and "0" means there is one.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * Reads the framework's navigation_bar_height dimension in pixels, whether or not a navigation
     * bar is shown.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        result = resources.getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user still confirms the
     * call. Failures to start it become toasts.
     */
    private static void callPhone(Activity activity, String phonenumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phonenumber);
        intent.setData(data);
        try {
            activity.startActivityForResult(intent, 1002);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastCenter(activity, "没有拨打电话功能！");
        } catch (Exception e) {
            ToastUtil.toastCenter(activity, "" + e.getMessage());
        }
    }

    /**
     * When KbPermissionUtils says a runtime request is needed, dialing waits for the CALL_PHONE
     * grant. A refusal opens the app's settings instead of dialing.
     */
    public static void callPhoneNumber(Activity activity, String phonenumber) {
        if (KbPermissionUtils.needRequestPermission()) {
            KbPermission.with(activity).requestCode(MainPresenter.REQUEST_CAMERA).permission(Manifest.permission.CALL_PHONE).callBack(new KbPermissionListener() {
                @Override
                public void onPermit(int requestCode, String... permission) {
                    callPhone(activity, phonenumber);
                }

                @Override
                public void onCancel(int requestCode, String... permission) {
                    KbPermissionUtils.goSetting(activity);

                }
            }).send();
        } else {
            callPhone(activity, phonenumber);
        }
    }

    /**
     * Registers the logged-in user with the Unicorn SDK and opens the service screen only after
     * onSuccess. The data field is a JSON array string carrying the user name as real_name.
     */
    public static void ConnectKF(final Context context, LoginBean loginBean) {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = loginBean.getUserID();
        userInfo.data = "[ {\"key\":\"real_name\", \"value\":\"" + loginBean.getUserName() + "\"}]";
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void o) {
                Logcat.e("test", "成功");
                consultService(context);
            }

            @Override
            public void onFailed(int i) {
                // On failure it logs out of the SDK after the toast; onException shows only a
                // toast.
                ToastUtil.toastCenter(context, "链接客服失败，请稍后再试！");
                Logcat.e("test", "onFailed");
                Unicorn.logout();
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.toastCenter(context, "链接客服失败：" + throwable.getMessage());
            }
        });
    }

    private static void consultService(Context context) {
        // Uses staffName as the service screen's title argument, and passes null for the third
        // argument.
        Unicorn.openServiceActivity(context, staffName(), null);
    }

    private static String staffName() {
        return "学习云客服";
    }

    //启动其他app
    public static void openApp(Context context, String packageName) {
        // Asks the package manager for the package's launch intent; the flags start it in its own
        // task and bring an existing task forward.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    private static String DIGIT_REGEX = ".*[0-9].*";

    /**
     * Matches any digit anywhere in the text, since .* surrounds it. "." does not match line
     * breaks, so "a\n1" gives false.
     */
    public static boolean isContentDig(String content) {
        return content.matches(DIGIT_REGEX);
    }

    private static String LETTER_REGEX = ".*[a-zA-Z].*";

    public static boolean isContentLet(String content) {
        return content.matches(LETTER_REGEX);
    }

    /**
     * Counts from 10000 upward are shown in units of 万 with one truncated decimal, so 12345 gives
     * "1.2万". Lower counts are printed as they are.
     */
    public static String getLike(int like_count) {
        return like_count >= 10000 ? (like_count / 10000) + "." + (like_count % 10000 / 1000) + "万" : like_count + "";
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" time into a relative label. A year counts as 365 days and a
     * month as 30 days, so 7200 seconds ago gives "2小时前" and 45 seconds gives "30秒前". A time in
     * the future returns the input unchanged.
     */
    public static String getDate(String time) {
        long now = System.currentTimeMillis();
        long oldTime = Utils.StringToLong(time, "yyyy-MM-dd HH:mm:ss");
        String date;
        if (now >= oldTime) {
            long time1 = (now - oldTime) / 1000;
            //判断看是哪个时间段 跟 now 比较
            if (time1 >= 31536000) {
                //一年
                date = time1 / 31536000 + "年前";
            } else if (time1 >= 2592000) {
                //一月
                date = time1 / 2592000 + "月前";
            } else if (time1 >= 86400) {
                //一天
                date = time1 / 86400 + "天前";
            } else if (time1 >= 3600) {
                //一小时
                date = time1 / 3600 + "小时前";
            } else if (time1 >= 60) {
                //一分钟
                date = time1 / 60 + "分钟前";
            } else if (time1 >= 30) {
                //30秒以上
                date = "30秒前";
            } else if (time1 >= 20) {
                //20s以上
                date = "20秒前";
            } else if (time1 >= 10) {
                //10s以上
                date = "10秒前";
            } else {
                date = "刚刚";
            }
            return date;
        }
        return time;
    }

    /**
     * Request codes that the calling Activity's onActivityResult must compare against.
     */
    public static final int TAKE_PICTURE_REQUEST_CODE = 3005;//拍照
    public static final int ALBUM_REQUEST_CODE = 3006;//相册
    public static final int TAILOR_REQUEST_CODE = 3007; //图片剪切

    /**
     * Returns null without launching anything when no app handles image capture. Otherwise the
     * photo goes to a new timestamp-named .jpg in the external cache directory, and the caller
     * must keep the returned Uri to read it after TAKE_PICTURE_REQUEST_CODE.
     */
    public static Uri takePhone(Activity activity, Uri imageUri) {

        //调用系统拍照功能，指定图片输出地址
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            String path = activity.getExternalCacheDir() + "/";
            File iamgeFile = new File(path, System.currentTimeMillis() + ".jpg");
            Logcat.e("test", "iamgeFile = " + iamgeFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {//使用FileProvider来代替Uri的获取
                    String authority = "com.peltavio.xxy.provider";
                    imageUri = FileProvider.getUriForFile(activity, authority, iamgeFile);
                } catch (Exception e) {
                    Logcat.e("test", " 获取Uri出错 e  = " + e.getMessage());
                }
            } else {
                imageUri = Uri.fromFile(iamgeFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            activity.startActivityForResult(intent, TAKE_PICTURE_REQUEST_CODE);
            return imageUri;
        }
        return null;
    }

    /**
     * The picked image comes back under ALBUM_REQUEST_CODE with its content Uri in the result
     * intent.
     */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * Returns the value of key from a URL query, or an empty string. For example "p?id=42&t=a"
     * with key "t" becomes "p?id=42&t=a&", matches "&t=a&", and gives "a". Values with characters
     * outside letters, digits and underscore do not match.
     */
    public static String getUrlData(String url, String key) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && url.contains(key)) {
            // The appended "&" lets the last parameter satisfy the pattern's required trailing
            // "&".
            url += "&";
            // key is inserted into the regex as is, so regex metacharacters in key change what
            // matches.
            String regex = "(\\?|&){1}#{0,1}" + key + "=[a-zA-Z0-9_]*(&{1})";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                String item = matcher.group(0);
                String value = item.split("=")[1];
                value = value.replace("&", "");
                Logcat.i("Utils.getUrlData", "key = " + key + ",value = " + value);
                return value;
            }
        }
        return "";
    }
}
