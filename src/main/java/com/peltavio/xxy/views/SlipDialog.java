/*
 * Builds and shows the app's modal dialogs: update prompts and download progress, sign-in and
 * advert popups, exam notices and countdowns, answer-card sheets, calendar and purchase sheets,
 * and small pickers. Most public methods inflate a layout, show an AlertDialog, then restyle its
 * window (transparent or rounded background, width, gravity) and wire view clicks to the listener
 * interfaces passed in, reporting choices as an int index such as 0 or 1, a string or the clicked
 * view. One shared object comes from getInstance, so its fields carry state between calls: the
 * cached progress dialog, the discount countdown timer and its requestTime, the isOk notice guard,
 * and the purchase-sheet selection indices that buy3GDialog resets and
 * regisetRecycleViewItemListener's callbacks update. Dialogs the caller must close itself, such as
 * loading, update and cheat prompts, are returned.
 */
package com.peltavio.xxy.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.shehuan.niv.NiceImageView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.adv_tm.AdvBean;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.answercard.AnswerCardPresenter;
import com.peltavio.xxy.answercard.adapter.QuestionCardAdapter;
import com.peltavio.xxy.answercard.adapter.QuestionCardListAdapter;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.answercard.bean.CardDataType;
import com.peltavio.xxy.base.ClickListener;
import com.peltavio.xxy.base.ClickPositionStringListener;
import com.peltavio.xxy.base.ClickStringListener;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.base.ItemViewClickListener;
import com.peltavio.xxy.bean.UpdateBean;
import com.peltavio.xxy.ksbd_discount.bean.KsbdDiscountBean;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.bean.PhoneMessageBean;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.Exam3GActivity;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.adapter.DialogBuyTypeAdapter;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.adapter.DialogDepartmentAdapter;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.adapter.DialogTitleAdapter;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.adapter.DialogTypeNameAdapter;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.bean.DialogBean;
import com.peltavio.xxy.main.home.kcsyjn.general_type.adapter.PayViewGeneralAdapter;
import com.peltavio.xxy.main.home.kcsyjn.general_type.bean.GeneralBeanOne;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.adapter.PayViewAdapter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBeanOne;
import com.peltavio.xxy.main.my.sub_exam.bean.SubscribeExamBean;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.NetUtils;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.web.adapter.PhoneNumberAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Every method is an instance method on one shared object, so the fields declared between the
 * methods keep their values across dialogs and across the screens that call them.
 */
public class SlipDialog {
    private static SlipDialog instance;

    /**
     * Creates the object on the first call and returns that same object on every later call, which
     * is what lets the fields below act as shared state.
     */
    public static SlipDialog getInstance() {
        if (instance == null) {
            instance = new SlipDialog();
        }
        return instance;

    }

    /**
     * Once progressView is non-null the update-progress dialog has been built; dialog,
     * pb_dialog_progress and tv_update then refer to that one dialog and are reused by every later
     * showDialogProgress call.
     */
    private View progressView = null;
    private AlertDialog dialog = null;
    private ProgressBar pb_dialog_progress;
    private TextView tv_update;

    //首次提示
    public void isFirstDialog(Context mContext, String title, SpannableStringBuilder content, ClickListener listener, ClickListener clickListener) {
        // Shows a two-button prompt with a title and rich content; the caller builds the
        // SpannableStringBuilder, so any clickable spans in it decide what links do.
        View view = View.inflate(mContext, R.layout.dialog_is_first, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        // Set on the shown dialog, so back presses and taps outside do not close it; only the two
        // buttons can.
        dialog.setCancelable(false);
        window.setBackgroundDrawableResource(R.color.transparent);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_hint_content = view.findViewById(R.id.tv_hint_content);
        Button btn_right = view.findViewById(R.id.btn_right);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        tv_title.setText(title);
        tv_hint_content.setText(content);
        // LinkMovementMethod makes clickable spans in the content respond to taps, and a highlight
        // colour of 0 stops a tapped link from drawing a coloured background.
        tv_hint_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_hint_content.setHighlightColor(0);
        // Each button dismisses only when its listener is non-null; passing null for both leaves a
        // dialog that cannot be closed, because cancelling is disabled above.
        btn_right.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.clickListener(view1);
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(view1 -> {
            if (clickListener != null) {
                clickListener.clickListener(view1);
                dialog.dismiss();
            }
        });
    }

    //显示进度条
    public AlertDialog showDialogProgress(Context context, String versionName, int progress) {
        // First call: inflates the progress layout and builds a non-cancelable dialog, keeping the
        // bar and label views in fields so later calls only update them, whatever context those
        // later calls pass.
        if (progressView == null) {
            progressView = View.inflate(context, R.layout.dialog_progressbar, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setView(progressView);
            dialog = builder.show();
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setGravity(Gravity.CENTER);
            pb_dialog_progress = progressView.findViewById(R.id.pb_dialog_progress);
            tv_update = progressView.findViewById(R.id.tv_update);
            TextView tv_version_name = progressView.findViewById(R.id.tv_version_name);
            tv_version_name.setText("V" + versionName);
        } else {
            // Later calls re-show the same dialog, which brings it back if a previous call at 100%
            // dismissed it.
            dialog.show();
        }
        pb_dialog_progress.setProgress(progress);

        // At 100 or more the dialog is closed and the label set to the finished text; below that
        // the label shows the percentage, e.g. progress 42 gives "更新中(42%)".
        if (progress >= 100) {
            dialog.dismiss();
            tv_update.setText("已下载完成(100%)");

        } else {
            tv_update.setText("更新中(" + progress + "%" + ")");

        }
        // The same dialog object is returned on every call, so a caller can keep it and dismiss it
        // early.
        return dialog;
    }

    //更新版本
    public AlertDialog updateVersion(Context context, UpdateBean updateBean, ItemClickListener listener) {
        // Only the exact string "1" marks a forced update; any other value leaves the close icon
        // visible.
        boolean isForced = false;
        if (updateBean.getForced_update().equals("1")) {
            isForced = true;
        }
        View view = View.inflate(context, R.layout.dialog_update, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        boolean finalIsForced = isForced;
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.CENTER);
        TextView tv_version_name = view.findViewById(R.id.tv_version_name);
        TextView tv_update_content = view.findViewById(R.id.tv_update_content);
        tv_version_name.setText("V" + updateBean.getCur_version_name());
        tv_update_content.setText(updateBean.getUpdate_info());
        ImageView iv_dialog_close = view.findViewById(R.id.iv_dialog_close);
        // A forced update hides the close icon, and since the dialog is not cancelable the user
        // can only press the update button.
        if (finalIsForced) {
            iv_dialog_close.setVisibility(View.GONE);
        } else {
            iv_dialog_close.setVisibility(View.VISIBLE);
        }
        // Close dismisses first and then reports index 0 to the listener.
        iv_dialog_close.setOnClickListener(view1 -> {
            dialog.dismiss();
            if (listener != null) {
                listener.clickItemListener(0);
            }
        });
        Button btn_update = view.findViewById(R.id.btn_update);
        // Update reports index 1 but leaves the dialog open; the caller holds the returned dialog
        // and decides when to dismiss it.
        btn_update.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.clickItemListener(1);
            }
        });
        return dialog;
    }

    //加载动画
    public AlertDialog loadingDialog(Context mContext) {
        // Uses create rather than show so the window background and gravity are set before the
        // dialog first appears; show is called after the GIF load is started.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        View viewDialog = View.inflate(mContext, R.layout.dialog_loading, null);
        builder.setView(viewDialog);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.CENTER);
        ImageView pb_loading = viewDialog.findViewById(R.id.pb_loading);
        // Glide loads the bundled GIF resource as an animated image; DiskCacheStrategy.DATA keeps
        // the source data in the disk cache.
        Glide.with(mContext).asGif().load(R.mipmap.load_img).diskCacheStrategy(DiskCacheStrategy.DATA).into(pb_loading);
        dialog.show();
        // Not cancelable, so the caller must dismiss the returned dialog when its work ends.
        return dialog;
    }

    /**
     * Milliseconds until the discount dialog calls its second listener. It is set each time that
     * dialog opens and after each call, and lowered by 1000 on the other countdown ticks.
     */
    long requestTime = 0;

    //每日签到显示
    public void signedDialog(Context mContext, int score) {
        // Shows the points earned from a daily sign-in, with the points part coloured; both the
        // close icon and the close text just dismiss.
        View view = View.inflate(mContext, R.layout.dialog_signed, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        TextView tv_appeal_title = view.findViewById(R.id.tv_appeal_title);
        TextView tv_close = view.findViewById(R.id.tv_close);
        String tip = "+" + score + " 积分";
        // The fixed prefix is four characters, so the span runs from 4 to 4 plus the tip length;
        // for score 5 the tip "+5 积分" has 5 characters and the span covers indices 4 to 9, exactly
        // the tip.
        SpannableString ss = new SpannableString("恭喜获得" + tip);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1890FF"));
        ss.setSpan(foregroundColorSpan, 4, tip.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_appeal_title.setText(ss);
        view.findViewById(R.id.iv_close).setOnClickListener(view14 -> {
            dialog.dismiss();
        });
        tv_close.setOnClickListener(view14 -> {
            dialog.dismiss();
        });
    }

    //客服显示
    public void customerDialog(Context mContext) {
        // The builder's default cancelable setting is left as is, so besides the close icon the
        // dialog can be dismissed in the default ways.
        View dialogContent = View.inflate(mContext, R.layout.dialog_customer, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        dialogContent.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    //预约考试详情
    public void subscribeDialog(Context mContext, SubscribeExamBean subscribeExamBean, ClickListener listener) {
        // Shows a booked exam's status: a live countdown before it starts, or an in-progress or
        // finished message afterwards; with a null bean neither branch runs and only the layout's
        // own content appears.
        View dialogContent = View.inflate(mContext, R.layout.dialog_subscribe, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        TextView tv_down_time = dialogContent.findViewById(R.id.tv_down_time);
        TextView tv_exam_content = dialogContent.findViewById(R.id.tv_exam_content);
        TextView tv_exam_hint = dialogContent.findViewById(R.id.tv_exam_hint);
        ConstraintLayout c_layout_start = dialogContent.findViewById(R.id.c_layout_start);
        ConstraintLayout c_layout_end = dialogContent.findViewById(R.id.c_layout_end);
        CountDownTimer countDownTimer = null;
        if (subscribeExamBean != null) {
            // Start and end go through Utils.UTCTimeToBeijing and are parsed back with the same
            // pattern, so both are millisecond values comparable with System.currentTimeMillis.
            String UTCTimeToBeijing_start = Utils.UTCTimeToBeijing(subscribeExamBean.getStart_time());
            String UTCTimeToBeijing_end = Utils.UTCTimeToBeijing(subscribeExamBean.getEnd_time());
            long startTime = Utils.StringToLong(UTCTimeToBeijing_start, "yyyy-MM-dd HH:mm:ss");
            long endTime = Utils.StringToLong(UTCTimeToBeijing_end, "yyyy-MM-dd HH:mm:ss");
            long currentTimeMillis = System.currentTimeMillis();
            long startMmis = startTime - currentTimeMillis;
            // A positive startMmis means the exam has not started, so the start layout with the
            // countdown is shown and the end layout hidden.
            if (startMmis > 0) {
                c_layout_start.setVisibility(View.VISIBLE);
                c_layout_end.setVisibility(View.GONE);
                String startString = "" + Utils.LongToString(startTime, "yyyy-MM-dd HH:mm");
                String content = subscribeExamBean.getExam_name() + "即将在" + startString + "进行考试请提前准备好考试相关内容";
                SpannableString spannableString = new SpannableString(content);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#E41515"));
                // Adding 3, the length of the search text, moves the index to the first character
                // of the inserted date string, so the red span covers only the date.
                int indexJiang = content.indexOf("即将在") + 3;
                spannableString.setSpan(foregroundColorSpan, indexJiang, indexJiang + startString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_exam_content.setText(spannableString);
                // Counts down the time left to the start, ticking once a second; the timer is
                // local, and is cancelled through the dismiss listener below.
                countDownTimer = new CountDownTimer(startMmis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Breaks the remaining milliseconds into days, hours and minutes; e.g.
                        // 90061000 ms is 90061 s, so 1 s, 1501 min, 1 min, 25 h, 1 h and 1 day,
                        // shown as "1天1时1分"; seconds are computed but not displayed.
                        long second = millisUntilFinished / 1000L;
                        long secondMod = second % 60;
                        long min = second / 60;
                        long minMod = min % 60;
                        long hour = min / 60;
                        long hourMod = hour % 24;
                        long days = hour / 24;
                        tv_down_time.setText(days + "天" + hourMod + "时" + minMod + "分");
                    }

                    @Override
                    public void onFinish() {
                        // When the start time arrives the dialog closes itself.
                        dialog.dismiss();
                    }
                };
                countDownTimer.start();
            } else {
                // Start time already passed: the end layout is shown and the text depends only on
                // whether the end time is still ahead.
                c_layout_start.setVisibility(View.GONE);
                c_layout_end.setVisibility(View.VISIBLE);
                long endMmis = endTime - currentTimeMillis;
                if (endMmis > 0) {
                    tv_exam_hint.setText(subscribeExamBean.getExam_name() + " 正在考试中!");
                } else {
                    tv_exam_hint.setText(subscribeExamBean.getExam_name() + " 已结束！");
                }
            }
        }
        CountDownTimer finalCountDownTimer = countDownTimer;
        // Cancelling on dismissal stops the timer whichever way the dialog closes, so it cannot
        // tick against a closed dialog.
        dialog.setOnDismissListener(d -> {
            if (finalCountDownTimer != null) {
                finalCountDownTimer.cancel();
            }
        });
        // Both close actions dismiss, but call the listener only when a countdown was running,
        // i.e. when the exam had not yet started.
        dialogContent.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
            if (finalCountDownTimer != null) {
                finalCountDownTimer.cancel();
                if (listener != null) {
                    listener.clickListener(view);
                }
            }
        });
        dialogContent.findViewById(R.id.tv_know).setOnClickListener(view -> {
            dialog.dismiss();
            if (finalCountDownTimer != null) {
                finalCountDownTimer.cancel();
                if (listener != null) {
                    listener.clickListener(view);
                }
            }
        });
    }

    /**
     * Shows a non-cancelable advert image; the close icon only dismisses.
     */
    public void showAdvDialog(Context mContext, AdvBean bean, ClickListener listener) {
        View dialogContent = View.inflate(mContext, R.layout.dialog_adv, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        dialogContent.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
        });
        ImageView iv_bg = dialogContent.findViewById(R.id.iv_bg);
        // Glide loads the popup image from the bean into the background view.
        Glide.with(mContext).load(bean.getPopup_img()).into(iv_bg);
        // Tapping the image calls the listener and then dismisses, but only when a listener was
        // given; with null the tap does nothing.
        iv_bg.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a timed discount popup: a day/hour/minute/second countdown to the bean's end time, a
     * progress bar from begin to end, the current discount split into three digit views, and a
     * periodic call to listener1 every interval while the countdown runs.
     */
    public void showKSBDDiscountDialog(Context mContext, KsbdDiscountBean bean, ClickListener listener, ClickListener listener1) {
        View dialogContent = View.inflate(mContext, R.layout.dialog_ksbd_discount, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // Closing cancels the shared countdownTimer field so neither the display nor the listener1
        // calls continue after the dialog is gone.
        dialogContent.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        });
        ImageView iv_bg = dialogContent.findViewById(R.id.iv_bg);
        iv_bg.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
                dialog.dismiss();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
        TextView tv_day = dialogContent.findViewById(R.id.tv_day);
        TextView tv_hour = dialogContent.findViewById(R.id.tv_hour);
        TextView tv_min = dialogContent.findViewById(R.id.tv_min);
        TextView tv_second = dialogContent.findViewById(R.id.tv_second);
        TextView tv_discount1 = dialogContent.findViewById(R.id.tv_discount_1);
        TextView tv_discount2 = dialogContent.findViewById(R.id.tv_discount_2);
        TextView tv_discount3 = dialogContent.findViewById(R.id.tv_discount_3);
        ProgressBar pb_current = dialogContent.findViewById(R.id.pb_current);

        // The begin, now and end times from the bean are converted and parsed into milliseconds;
        // nowIntervalTime is parsed directly without conversion.
        String beginString = Utils.UTCTimeToBeijing(bean.getBegin_time());
        String nowTimeString = Utils.UTCTimeToBeijing(bean.getNowTime());
        String endTimeString = Utils.UTCTimeToBeijing(bean.getEnd_time());
        long beginMillis = Utils.StringToLong(beginString, "yyyy-MM-dd HH:mm:ss");
        long nowMillis = Utils.StringToLong(nowTimeString, "yyyy-MM-dd HH:mm:ss");
        long endMillis = Utils.StringToLong(endTimeString, "yyyy-MM-dd HH:mm:ss");
        long nowIntervalTimeMillis = Utils.StringToLong(bean.getNowIntervalTime(), "yyyy-MM-dd HH:mm:ss");
        // Starts requestTime at the part of the current interval still left: with an interval of 5
        // minutes and 120000 ms since nowIntervalTime it becomes 300000 − 120000 = 180000 ms.
        requestTime = bean.getInterval() * 60 * 1000 - (nowMillis - nowIntervalTimeMillis);
        String nowFinalDiscount = bean.getNowFinalDiscount();
        // Splits the discount on the decimal point into three digits: "8.55" gives 8, 5, 5; "9.5"
        // gives 9 with the defaults 0, 0 because only a two-digit fraction is split; "10" gives
        // 10, 0, 0.
        String[] nowSplit = nowFinalDiscount.split("\\.");
        String discount1 = "10";
        String discount2 = "0";
        String discount3 = "0";
        if (nowSplit.length > 0) {
            discount1 = nowSplit[0];
            if (nowSplit.length == 2) {
                String endDiscount = nowSplit[1];
                if (endDiscount.length() == 2) {
                    discount2 = endDiscount.substring(0, 1);
                    discount3 = endDiscount.substring(1, 2);
                }
            }
        }
        Logcat.e("test", discount1 + "," + discount2 + "," + discount3);
        tv_discount1.setText(discount1);
        tv_discount2.setText(discount2);
        tv_discount3.setText(discount3);
        // The timer is one field shared by every call, so opening a new discount dialog stops the
        // previous dialog's countdown before starting its own.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // downTime is what remains until the end, currentTime what has passed since the begin, and
        // totalTime the whole span; the bar uses whole seconds so one tick can advance it by one.
        long downTime = endMillis - nowMillis;
        long currentTime = nowMillis - beginMillis;
        long totalTime = endMillis - beginMillis;
        // A past end time is clamped to zero so the timer below finishes at once and onFinish
        // closes the dialog.
        if (downTime <= 0) {
            downTime = 0;
            pb_current.setMax(10);
            pb_current.setProgress(10);
        }
        pb_current.setMax((int) (totalTime / 1000));
        pb_current.setProgress((int) (currentTime / 1000));
        countDownTimer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into fields; e.g. 93784000 ms is 93784 s, giving 4 s,
                // 1563 min, 3 min, 26 h, 2 h and 1 day.
                long l = millisUntilFinished / 1000;
                long ss = l % 60;//秒
                long mm = l / 60;
                long min = mm % 60;//分
                long hh = mm / 60;
                long hour = hh % 24;//时
                long days = hh / 24;//天
                String string_days = "" + days;
                String string_hour = "";
                String string_min = "";
                String string_second = "";
                // The "#00" pattern pads to at least two digits, e.g. 7 becomes "07", while larger
                // counts such as 123 print in full.
                if (days >= 0L && days < 100) {
                    DecimalFormat decimalFormat = new DecimalFormat("#00");
                    string_days = decimalFormat.format(days);
                }
                DecimalFormat decimalFormat = new DecimalFormat("#00");
                string_hour = decimalFormat.format(hour);
                string_min = decimalFormat.format(min);
                string_second = decimalFormat.format(ss);

                tv_day.setText(string_days);
                tv_hour.setText(string_hour);
                tv_min.setText(string_min);
                tv_second.setText(string_second);
                // The bar is advanced by one second per tick rather than recomputed from the
                // remaining time.
                int progress = pb_current.getProgress();
                pb_current.setProgress(progress + 1);
                // Once requestTime reaches zero listener1 is called and requestTime starts a new
                // interval, so listener1 fires once per interval until the countdown ends or is
                // cancelled.
                if (requestTime <= 0) {
                    if (listener1 != null) {
                        listener1.clickListener(dialogContent);
                    }
                    requestTime = bean.getInterval() * 60 * 1000;
                } else {
                    requestTime = requestTime - 1000;
                }
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        };
        countDownTimer.start();
    }

    /**
     * Shared by showKSBDDiscountDialog and its close handlers; it holds the most recently started
     * discount countdown.
     */
    private CountDownTimer countDownTimer = null;

    //购买提示
    public void customerToastDialogBuy(Context mContext, String title, ClickListener listener) {
        // A buy prompt with a caller-supplied title; the buy button dismisses first and then calls
        // the listener, while the close icon only dismisses.
        View dialogContent = View.inflate(mContext, R.layout.dialog_toast_buy, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        TextView tv_title = dialogContent.findViewById(R.id.tv_title);
        dialogContent.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
        });
        tv_title.setText(title);
        dialogContent.findViewById(R.id.tv_buy).setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.clickListener(view);
            }
        });
    }

    //题目纠错
    public void findError(Context mContext, List<String> mListTag, ClickPositionStringListener listener) {
        // A bottom sheet for reporting a problem with a question: the user picks exactly one
        // category tag and writes a description, and both are handed to the listener.
        View dialogContent = View.inflate(mContext, R.layout.dialog_error, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            attributes.width = dm1.widthPixels;
            attributes.height = dm1.heightPixels * 7 / 8;
        }
        dialog.getWindow().setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        dialogContent.findViewById(R.id.iv_error).setOnClickListener(view -> {
            dialog.dismiss();
        });

        TagFlowLayout mFlowLayout = dialogContent.findViewById(R.id.flow_layout);
        EditText et_content = dialogContent.findViewById(R.id.et_feedback);
        Button btn_submit = dialogContent.findViewById(R.id.btn_submit);

        // Each tag is drawn as a CheckBox inflated from the selectable-tag layout, with its text
        // taken from the same list passed to the adapter.
        TagAdapter tagAdapter = new TagAdapter(mListTag) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                CheckBox tv = (CheckBox) View.inflate(mContext, R.layout.flowlayout_textview_selected, null);
                tv.setText(mListTag.get(position));
                return tv;
            }
        };
        EditText et_feedback = dialogContent.findViewById(R.id.et_feedback);
        TextView tv_num_note = dialogContent.findViewById(R.id.tv_num_note);
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = et_feedback.getText().length();
                tv_num_note.setText(length + "/" + 150);
            }
        });
        // At most one tag can be selected, so the selected set holds zero or one index.
        mFlowLayout.setMaxSelectCount(1);
        mFlowLayout.setAdapter(tagAdapter);
        // Checks in order: a tag must be selected, the description must not be empty, and it must
        // have at least 6 characters; each failure shows a toast and leaves the sheet open.
        btn_submit.setOnClickListener(v -> {
            String feedback = et_content.getText().toString();
            if (mFlowLayout.getSelectedList().size() == 0) {
                ToastUtil.toastCenter(mContext, "请至少选择一个问题类别");
            } else if (TextUtils.isEmpty(feedback)) {
                ToastUtil.toastCenter(mContext, "请填写问题描述");
            } else if (feedback.length() < 6) {
                ToastUtil.toastCenter(mContext, "问题描述最少输入6字！");
            } else {
                if (listener != null) {
                    int positionContent = 1;
                    // The loop leaves the last, here the only, selected index; adding 1 makes it
                    // one-based, so the tag at index 2 is reported as 3.
                    HashSet<Integer> mHashSet = (HashSet<Integer>) mFlowLayout.getSelectedList();
                    for (Integer integer : mHashSet) {
                        positionContent = integer;
                    }
                    listener.clickStringListener(positionContent + 1, feedback);
                }
                // After valid input the sheet closes even when no listener was given.
                dialog.dismiss();
            }
        });
    }

    //答题卡 笔记输入弹窗
    public void inputNote(Context mContext, CardDataBean mBeanQustion, ClickStringListener listener) {
        // A bottom sheet for writing a note on a question, prefilled with the question's existing
        // note.
        View dialogContent = View.inflate(mContext, R.layout.dialog_note_input, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width with height fitted to the content, anchored to the bottom.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        EditText et_note = dialogContent.findViewById(R.id.et_note);
        TextView tv_num_note = dialogContent.findViewById(R.id.tv_num_note);
        et_note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = et_note.getText().length();
                tv_num_note.setText(length + "/" + 150);
            }
        });
        // The watcher is attached before the prefill, so setting the existing note also runs
        // afterTextChanged and the counter starts at that note's length.
        if (mBeanQustion != null) {
            et_note.setText(mBeanQustion.getNoteContent());
        }
        dialogContent.findViewById(R.id.btn_submit).setOnClickListener(view -> {
            // The text is passed as typed, without trimming, and the sheet closes whether or not a
            // listener was given.
            String trim = et_note.getText().toString();
            if (listener != null) {
                listener.clickStringListener(trim);
            }
            dialog.dismiss();
        });
        dialogContent.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialogContent.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    //答题卡 查看答案弹窗
    public void checkAnswer(Context mContext, int position, List<CardDataType> data, ClickListener listener, ItemViewClickListener itemViewClickListener) {
        // A bottom sheet listing every question in groups, each group a header row followed by a
        // five-column grid of question cells; tapping a cell reports the group index and the
        // cell's position and closes the sheet.
        View dialogContent = View.inflate(mContext, R.layout.dialog_check_answer, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            attributes.width = dm1.widthPixels;
            attributes.height = dm1.heightPixels * 7 / 8;
        }
        dialog.getWindow().setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        dialogContent.findViewById(R.id.iv_error).setOnClickListener(view -> {
            dialog.dismiss();
        });

        AlertDialog finalDialog = dialog;
        RecyclerView recyclerView = dialogContent.findViewById(R.id.rv_check_answer);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.clear();
        int start = 0;
        // start is the running count of questions in earlier groups, passed to each grid adapter;
        // for group sizes 3, 4 and 2 the starts are 0, 3 and 7.
        for (int i = 0; i < data.size(); i++) {
            CardDataType mCardDataType = data.get(i);
            // The group index is copied into a final local so the click lambda reports the group
            // it was created for.
            int finalI1 = i;
            if (i > 0) {
                start += data.get(i - 1).getDataBeans().size();
            }
            QuestionCardListAdapter mQuestionCardListAdapter = new QuestionCardListAdapter(new LinearLayoutHelper(), mCardDataType);
            QuestionCardAdapter mQuestionCardAdapter = new QuestionCardAdapter(new GridLayoutHelper(5), AnswerCardPresenter.cardType, start, mCardDataType, pos -> {
                if (itemViewClickListener != null) {
                    itemViewClickListener.viewClickListener(finalI1, pos);
                    finalDialog.dismiss();
                }
            });
            adapters.add(mQuestionCardListAdapter);
            adapters.add(mQuestionCardAdapter);
        }
        AlertDialog finalDialog1 = dialog;
        delegateAdapter.addAdapters(adapters);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        // Brings position into view: at or before the first visible row, or after the last, it
        // jumps with scrollToPosition; inside the visible range it scrolls by that child's top
        // offset.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisibleItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            recyclerView.scrollBy(0, recyclerView.getChildAt(position - firstVisibleItem).getTop());
        } else {
            recyclerView.scrollToPosition(position);
        }
        Button btn_submit = dialogContent.findViewById(R.id.btn_submit);
        // The submit button is shown only for card type "5"; when shown it calls the listener and
        // closes the sheet, and does nothing if no listener was given.
        if (AnswerCardPresenter.cardType.equals("5")) {
            btn_submit.setVisibility(View.VISIBLE);
        } else {
            btn_submit.setVisibility(View.GONE);
        }
        btn_submit.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
                finalDialog1.dismiss();
            }
        });
    }

    /**
     * A bottom settings sheet for the answer card: day/night mode toggle, text-size slider, and
     * for some card types a choice between two answering modes.
     */
    public void settingAnswerCard(AnswerCardActivity mContext, ClickListener listener, ItemClickListener itemClickListener) {
        View dialogContent = View.inflate(mContext, R.layout.dialog_setting, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);

        TextView tv_mode = dialogContent.findViewById(R.id.tv_mode);
        CustomSeekBar sb_current = dialogContent.findViewById(R.id.sb_current);
        LinearLayout ll_layout_mode = dialogContent.findViewById(R.id.ll_layout_mode);
        TextView tv_mode_zt = dialogContent.findViewById(R.id.tv_mode_zt);
        TextView tv_mode_bt = dialogContent.findViewById(R.id.tv_mode_bt);
        View view_split = dialogContent.findViewById(R.id.view_split);
        Drawable drawable_night = mContext.getResources().getDrawable(R.mipmap.icon_mode_night, null);
        Drawable drawable_day = mContext.getResources().getDrawable(R.mipmap.icon_mode_day, null);
        // The label and icon are set from AnswerCardPresenter.isRMode so the sheet opens showing
        // the current mode.
        if (AnswerCardPresenter.isRMode) {
            tv_mode.setCompoundDrawablesWithIntrinsicBounds(null, drawable_night, null, null);
            tv_mode.setText("夜间模式");
        } else {
            tv_mode.setCompoundDrawablesWithIntrinsicBounds(null, drawable_day, null, null);
            tv_mode.setText("日间模式");
        }
        // The tap flips the static isRMode, updates the label and icon, then calls the listener;
        // with a null listener nothing changes.
        tv_mode.setOnClickListener(view -> {
            if (listener != null) {
                AnswerCardPresenter.isRMode = !AnswerCardPresenter.isRMode;
                if (AnswerCardPresenter.isRMode) {
                    tv_mode.setCompoundDrawablesWithIntrinsicBounds(null, drawable_night, null, null);
                    tv_mode.setText("夜间模式");
                } else {
                    tv_mode.setCompoundDrawablesWithIntrinsicBounds(null, drawable_day, null, null);
                    tv_mode.setText("日间模式");
                }
                listener.clickListener(view);
            }
        });
        // Maps text size to slider progress by subtracting 12, e.g. 17 gives 5; Math.abs keeps the
        // value non-negative for sizes below 12.
        sb_current.setProgress(Math.abs(AnswerCardPresenter.textSize - 17 + 5));
        sb_current.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean b) {
                Logcat.i("seekBar", "进度：" + position);
                Logcat.i("seekBar", "seekBar:id = ：" + seekBar.getId());
                // Every slider change is pushed straight to the presenter as a text size, and the
                // same size is shown as the slider's title.
                mContext.getPresenter().setTextSize(currentSize(position));
                sb_current.setTextTitle(currentSize(position) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The two-mode row is shown only for card types "8_1", "8_2", "8_3", "7" and "10"; other
        // types hide it with its divider.
        if ("8_1".equals(AnswerCardPresenter.cardType)
                || "8_2".equals(AnswerCardPresenter.cardType)
                || "8_3".equals(AnswerCardPresenter.cardType)
                || TextUtils.equals(AnswerCardPresenter.cardType, "7")
                || TextUtils.equals(AnswerCardPresenter.cardType, "10")) {
            ll_layout_mode.setVisibility(View.VISIBLE);
            view_split.setVisibility(View.VISIBLE);
            // The first mode reports 0 and the second 1, each closing the sheet, but only when an
            // item listener was given.
            tv_mode_zt.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(0);
                    dialog.dismiss();
                }
            });
            tv_mode_bt.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(1);
                    dialog.dismiss();
                }
            });
        } else {
            ll_layout_mode.setVisibility(View.GONE);
            view_split.setVisibility(View.GONE);
        }
    }

    /**
     * Inverse of the slider mapping: progress plus 12, so progress 5 gives size 17 and 0 gives 12.
     */
    private int currentSize(int position) {
        return position + 17 - 5;
    }

    //提示
    public AlertDialog exitOnlyOk(Context mContext, String message, ClickListener listener) {
        // A non-cancelable message with a single confirm button; the second button is hidden.
        View dialogContent = View.inflate(mContext, R.layout.dialog_exam_exit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_15);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            // On API 17 and above the width is 277/375 of the real screen width with integer
            // division, e.g. 1080 px gives 797 px; height follows the content.
            attributes.width = dm1.widthPixels * 277 / 375;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        TextView tv_title = dialogContent.findViewById(R.id.tv_title);
        TextView tv_con = dialogContent.findViewById(R.id.tv_con);
        TextView tv_submit = dialogContent.findViewById(R.id.tv_submit);
        tv_title.setText(message);
        tv_submit.setText("确定");
        tv_con.setVisibility(View.GONE);
        // Confirm calls the listener if present and always dismisses; the dialog is also returned
        // to the caller.
        tv_submit.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
            }
            dialog.dismiss();
        });
        return dialog;
    }


    /**
     * True while an exitNotice dialog is open; it stops a second notice from being stacked on top.
     */
    boolean isOk = false;

    //提示
    public AlertDialog exitNotice(Context mContext, String message, ClickListener listener) {
        // While a notice is showing, further calls show nothing and return null, so callers must
        // allow for a null result.
        if (isOk)
            return null;
        isOk = true;
        View dialogContent = View.inflate(mContext, R.layout.dialog_notice_msg, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_15);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            attributes.width = dm1.widthPixels * 277 / 375;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        TextView tv_con = dialogContent.findViewById(R.id.tv_content);
        TextView tv_submit = dialogContent.findViewById(R.id.tv_submit);
        tv_con.setText(message);
        tv_submit.setText("我知道了");
        tv_submit.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
            }
            // The flag is cleared only here, the single way the non-cancelable notice can close.
            isOk = false;
            dialog.dismiss();
        });
        return dialog;
    }

    //确定或取消
    public void exitOKorCancel(Context mContext, String message, ItemClickListener listener) {
        // A non-cancelable confirm/cancel dialog; both buttons dismiss first and then report 0 for
        // cancel or 1 for confirm.
        View dialogContent = View.inflate(mContext, R.layout.dialog_exam_exit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_15);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            attributes.width = dm1.widthPixels * 277 / 375;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        TextView tv_title = dialogContent.findViewById(R.id.tv_title);
        TextView tv_con = dialogContent.findViewById(R.id.tv_con);
        TextView tv_submit = dialogContent.findViewById(R.id.tv_submit);
        tv_title.setText(message);
        tv_con.setText("取消");
        tv_submit.setText("确定");

        tv_con.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.clickItemListener(0);
            }
        });
        tv_submit.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.clickItemListener(1);
            }
        });
    }

    //考试练习码
    public void examCodeDialog(Context mContext, String message, ClickStringListener listener) {
        // Asks for an exam practice code with a caller-supplied title.
        View dialogContent = View.inflate(mContext, R.layout.dialog_exam_code, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_15);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            attributes.width = dm1.widthPixels * 277 / 375;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        EditText et_exam_code = dialogContent.findViewById(R.id.et_exam_code);
        TextView tv_enter = dialogContent.findViewById(R.id.tv_enter);
        TextView tv_dialog_code_title = dialogContent.findViewById(R.id.tv_dialog_code_title);
        tv_dialog_code_title.setText(message);
        // The code is trimmed; an empty code shows a toast and keeps the dialog open, a non-empty
        // one goes to the listener and closes it; with a null listener the button does nothing.
        tv_enter.setOnClickListener(view -> {
            if (listener != null) {
                String stringCode = et_exam_code.getText().toString().trim();
                if (!TextUtils.isEmpty(stringCode)) {
                    listener.clickStringListener(stringCode);
                    dialog.dismiss();
                } else {
                    ToastUtil.toastCenter(mContext, "考试练习码不能为空");
                }
            }
        });
    }

    //确认提示
    public void exitOk(Context mContext, String message, ClickListener listener) {
        // Same look as exitOKorCancel, but cancel only dismisses and confirm calls the listener
        // before dismissing.
        View dialogContent = View.inflate(mContext, R.layout.dialog_exam_exit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_15);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            attributes.width = dm1.widthPixels * 277 / 375;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        TextView tv_title = dialogContent.findViewById(R.id.tv_title);
        TextView tv_con = dialogContent.findViewById(R.id.tv_con);
        TextView tv_submit = dialogContent.findViewById(R.id.tv_submit);
        tv_title.setText(message);
        tv_con.setText("取消");
        tv_submit.setText("确定");

        tv_con.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tv_submit.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
            }
            dialog.dismiss();
        });
    }

    /**
     * An exit confirmation whose title and button texts come from the layout unchanged; cancel
     * dismisses, confirm calls the listener and then dismisses.
     */
    public void examExit(Context mContext, ClickListener listener) {
        View dialogContent = View.inflate(mContext, R.layout.dialog_exam_exit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_15);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            attributes.width = dm1.widthPixels * 277 / 375;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        TextView tv_con = dialogContent.findViewById(R.id.tv_con);
        TextView tv_submit = dialogContent.findViewById(R.id.tv_submit);
        tv_con.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tv_submit.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
            }
            dialog.dismiss();
        });
    }

    //考试相关
    //答题卡
    public void submitExam(Context mContext, int unAnswerAllSize, ClickListener listener) {
        // Confirms submitting an exam while showing how many questions are unanswered.
        View dialogContent = View.inflate(mContext, R.layout.dialog_exam_submit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_15);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            attributes.width = dm1.widthPixels * 277 / 375;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        TextView tv_con = dialogContent.findViewById(R.id.tv_con);
        TextView tv_submit = dialogContent.findViewById(R.id.tv_submit);
        TextView tv_no_exam_num = dialogContent.findViewById(R.id.tv_no_exam_num);
        // Card type "5" and "7" each get their own string resource for the cancel text; any other
        // type keeps the layout's text.
        if (AnswerCardPresenter.cardType.equals("5")) {
            tv_con.setText(mContext.getResources().getString(R.string.tv_con));
        } else if (AnswerCardPresenter.cardType.equals("7")) {
            tv_con.setText(mContext.getResources().getString(R.string.tv_practice));
        }
        // The count is shown with a suffix, e.g. 3 unanswered gives "3题".
        tv_no_exam_num.setText(unAnswerAllSize + "题");
        tv_con.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tv_submit.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
            }
            dialog.dismiss();
        });
    }

    /**
     * 选择时间
     *
     * @param mContext
     */
    public void calendarDialog(Context mContext, String title, ClickListener listener, ClickStringListener listener1) {
        // A calendar picker dropping from the top of the screen; picking a day reports it as a
        // yyyy-MM-dd string.
        View dialogContent = View.inflate(mContext, R.layout.dialog_calendar, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_15_bottom);
        // The width is set to the screen width from the context's display metrics by writing into
        // the window's existing attributes.
        window.getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.TOP);
        ImageView iv_back = dialogContent.findViewById(R.id.iv_back);
        ImageView iv_left = dialogContent.findViewById(R.id.iv_left);
        ImageView iv_right = dialogContent.findViewById(R.id.iv_right);
        CalendarView calendar_view = dialogContent.findViewById(R.id.calendar_view);
        TextView tv_title = dialogContent.findViewById(R.id.tv_title);
        TextView tv_month = dialogContent.findViewById(R.id.tv_month);
        tv_title.setText(title);
        // Month label is year, a dot and the month number without zero padding; the month-change
        // listener keeps it current while paging.
        tv_month.setText(calendar_view.getCurYear() + "." + calendar_view.getCurMonth());
        // The back icon calls the plain listener if present and always dismisses.
        iv_back.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
            }
            dialog.dismiss();
        });
        iv_left.setOnClickListener(view -> {
            calendar_view.scrollToPre();
        });
        iv_right.setOnClickListener(view -> {
            calendar_view.scrollToNext();
        });
        calendar_view.setOnMonthChangeListener((year, month) -> tv_month.setText(year + "." + month));
        calendar_view.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only selections the library flags as clicks are reported and close the dialog;
                // other selection callbacks are ignored.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(calendar.getTimeInMillis());
                String time = format.format(date);
                if (listener1 != null) {
                    if (isClick) {
                        listener1.clickStringListener(time);
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 防作弊提醒
     *
     * @param mContext
     * @param mPresenter
     */
    public AlertDialog cheatDialog(Context mContext, AnswerCardPresenter mPresenter, long surplusTime) {
        // A non-cancelable full-screen anti-cheat prompt: the remaining exam time keeps counting,
        // and the user either enters a password to continue or submits the exam.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.activity_cheating, null);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.show();
        Window window = alertDialog.getWindow();
        DisplayMetrics displayMetrics = Utils.getDisplayMetrics(mContext);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width and height are set to the full display size from Utils.getDisplayMetrics.
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = displayMetrics.heightPixels;
        window.setBackgroundDrawableResource(R.drawable.shape_white_15_bottom);
        window.setGravity(Gravity.TOP);
        TextView tv_down_time = view.findViewById(R.id.tv_down_time);
        // The presenter runs the countdown of the remaining time into the dialog's label.
        if (mPresenter != null) {
            mPresenter.downTime(surplusTime, tv_down_time, "剩余考试时间:");
        }
        TextView tv_con_exam = view.findViewById(R.id.tv_con_exam);
        EditText et_password = view.findViewById(R.id.et_password);
        // An empty password shows a toast; otherwise the trimmed password and this dialog go to
        // the presenter, which is left to decide whether to close it.
        tv_con_exam.setOnClickListener(v -> {
            if (mPresenter != null) {
                boolean b = TextUtils.isEmpty(et_password.getText().toString().trim());
                if (b) {
                    ToastUtil.toastCenter(mContext, "密码不能为空");
                } else {
                    mPresenter.continueExam(et_password.getText().toString().trim(), alertDialog);
                }
            }
        });
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        // Submits the presenter's current answers with false as the second argument; the dialog is
        // not dismissed here.
        tv_submit.setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.submitResult(mPresenter.getAnswerObj(), false);
            }
        });
        // Returned so the caller can keep a handle and dismiss it.
        return alertDialog;
    }

    /**
     * 快捷购买
     *
     * @param mContext
     */
    public void buyDialogKCSYJN(Activity mContext, List<GeneralBeanOne> data, String mServeContent, LoginBean loginBean,
                                ClickListener listener, ItemClickListener clickListener) {
        // A non-cancelable bottom purchase sheet for a list of course options, with buttons to
        // contact service or call a number.
        View dialogContent = View.inflate(mContext, R.layout.dialog_buy, null);
        boolean b = Utils.checkDeviceHasNavigationBar(mContext);
        // When the device has a navigation bar, the bottom area is padded by its height so the
        // buttons are not covered.
        if (b) {
            dialogContent.findViewById(R.id.ll_bottom).setPadding(0, 0, 0, Utils.getNavigationBarHeight(mContext));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);
        window.getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);
        RecyclerView rv_choose = dialogContent.findViewById(R.id.rv_choose);
        TextView tv_dialog_buy = dialogContent.findViewById(R.id.tv_dialog_buy);
        TextView tv_kc_price = dialogContent.findViewById(R.id.tv_kc_price);
        // The price shows the first option's price; with an empty list the layout's own text
        // stays.
        if (data.size() > 0) {
            tv_kc_price.setText("¥" + data.get(0).getKc_price());
        }
        PayViewGeneralAdapter mBuyKCAdapter = new PayViewGeneralAdapter(new LinearLayoutHelper(), data, 0);
        rv_choose.setLayoutManager(new LinearLayoutManager(mContext));
        rv_choose.setAdapter(mBuyKCAdapter);
        dialogContent.findViewById(R.id.tv_kf).setOnClickListener(view -> {
            Utils.ConnectKF(mContext, loginBean);
        });
        dialogContent.findViewById(R.id.tv_phone).setOnClickListener(view -> {
            Utils.callPhoneNumber(mContext, mServeContent);
        });
        // Buy calls the listener and closes the sheet, but only when a listener was given.
        tv_dialog_buy.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
                dialog.dismiss();
            }
        });
        dialogContent.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
        });
        // Selecting an option updates the shown price and reports its index; with a null item
        // listener neither happens.
        mBuyKCAdapter.setItemClickListener(position -> {
            if (clickListener != null) {
                tv_kc_price.setText("¥" + data.get(position).getKc_price());
                clickListener.clickItemListener(position);
            }
        });
    }

    /**
     * 快捷购买
     *
     * @param mContext
     */
    public void buyDialog(Activity mContext, List<YXGSBeanOne> data, String mServeContent, LoginBean loginBean, ClickListener listener, ItemClickListener clickListener) {
        // Same purchase sheet as buyDialogKCSYJN, but for a list of YXGSBeanOne options shown
        // through PayViewAdapter.
        View dialogContent = View.inflate(mContext, R.layout.dialog_buy, null);
        boolean b = Utils.checkDeviceHasNavigationBar(mContext);
        if (b) {
            dialogContent.findViewById(R.id.ll_bottom).setPadding(0, 0, 0, Utils.getNavigationBarHeight(mContext));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);
        window.getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);
        RecyclerView rv_choose = dialogContent.findViewById(R.id.rv_choose);
        TextView tv_dialog_buy = dialogContent.findViewById(R.id.tv_dialog_buy);
        TextView tv_kc_price = dialogContent.findViewById(R.id.tv_kc_price);
        if (data.size() > 0) {
            tv_kc_price.setText("¥" + data.get(0).getKc_price());
        }
        PayViewAdapter mBuyKCAdapter = new PayViewAdapter(new LinearLayoutHelper(), data, 0);
        rv_choose.setLayoutManager(new LinearLayoutManager(mContext));
        rv_choose.setAdapter(mBuyKCAdapter);
        dialogContent.findViewById(R.id.tv_kf).setOnClickListener(view -> {
            Utils.ConnectKF(mContext, loginBean);
        });
        dialogContent.findViewById(R.id.tv_phone).setOnClickListener(view -> {
            Utils.callPhoneNumber(mContext, mServeContent);
        });
        tv_dialog_buy.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
                dialog.dismiss();
            }
        });
        dialogContent.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
        });
        mBuyKCAdapter.setItemClickListener(position -> {
            if (clickListener != null) {
                tv_kc_price.setText("¥" + data.get(position).getKc_price());
                clickListener.clickItemListener(position);
            }
        });
    }

    /**
     * 快捷购买
     *
     * @param mContext
     * @param kcsyjnBean
     * @param mServeContent
     * @param loginBean
     * @param listener
     */
    public void buyLWFDBDialog(Activity mContext, KCSYJNBean kcsyjnBean, String mServeContent, LoginBean loginBean, ClickListener listener) {
        // Purchase sheet for a single course; with a null bean the option list and price are left
        // empty.
        View dialogContent = View.inflate(mContext, R.layout.dialog_buy, null);
        boolean b = Utils.checkDeviceHasNavigationBar(mContext);
        if (b) {
            dialogContent.findViewById(R.id.ll_bottom).setPadding(0, 0, 0, Utils.getNavigationBarHeight(mContext));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);
        window.getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);
        RecyclerView rv_choose = dialogContent.findViewById(R.id.rv_choose);
        TextView tv_dialog_buy = dialogContent.findViewById(R.id.tv_dialog_buy);
        TextView tv_kc_price = dialogContent.findViewById(R.id.tv_kc_price);
        if (kcsyjnBean != null) {
            tv_kc_price.setText("¥" + kcsyjnBean.getKc_price());
            // The course fields are copied into a YXGSBeanOne so the single course can reuse the
            // list adapter as a one-item list.
            YXGSBeanOne yxgb = new YXGSBeanOne();
            yxgb.setKc_title(kcsyjnBean.getKc_title());
            yxgb.setKc_price(kcsyjnBean.getKc_price());
            yxgb.setKc_book_id(kcsyjnBean.getKc_book_id());
            yxgb.setId(kcsyjnBean.getId());
            List<YXGSBeanOne> data = new ArrayList<>();
            data.clear();
            data.add(yxgb);
            PayViewAdapter mBuyKCAdapter = new PayViewAdapter(new LinearLayoutHelper(), data, 0);
            rv_choose.setLayoutManager(new LinearLayoutManager(mContext));
            rv_choose.setAdapter(mBuyKCAdapter);
        }
        dialogContent.findViewById(R.id.tv_kf).setOnClickListener(view -> {
            Utils.ConnectKF(mContext, loginBean);
        });
        dialogContent.findViewById(R.id.tv_phone).setOnClickListener(view -> {
            Utils.callPhoneNumber(mContext, mServeContent);
        });
        tv_dialog_buy.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickListener(view);
                dialog.dismiss();
            }
        });
        dialogContent.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * 购买页面
     * 3g 选题组卷
     * @param mContext
     * @param dialogBean
     * @param listener
     */
    public void buy3GDialog(Exam3GActivity mContext, DialogBean dialogBean, ClickStringListener listener) {
        // A bottom sheet for buying exam papers: the user picks a paper type, a category and a
        // department, sets a quantity between 0 and the purchase limit, and is sent to the payment
        // activity with the total.
        View dialogContent = View.inflate(mContext, R.layout.dialog_buy_3g, null);
        boolean b = Utils.checkDeviceHasNavigationBar(mContext);
        if (b) {
            dialogContent.findViewById(R.id.ll_bottom).setPadding(0, 0, 0, Utils.getNavigationBarHeight(mContext));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);
        window.getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);

        NiceImageView nic_pic = dialogContent.findViewById(R.id.nic_pic);
        TextView tv_price = dialogContent.findViewById(R.id.tv_price);
        TextView tv_sub = dialogContent.findViewById(R.id.tv_sub);
        TextView tv_num = dialogContent.findViewById(R.id.tv_num);
        TextView tv_add = dialogContent.findViewById(R.id.tv_add);
        TextView tv_buy = dialogContent.findViewById(R.id.tv_dialog_buy);
        TextView tv_buy_max_num = dialogContent.findViewById(R.id.tv_buy_max_num);
        // The selection fields live on the shared object, so each opening resets them to the first
        // item of every list and clears the old limit.
        selectIndexBuyType = 0;
        selectIndexTypeName = 0;
        selectIndexDepartment = 0;
        buyNum = 0;
        PointEventUtils.pointEvent(mContext.getLoginBean(), "122", "kcsyjn", "new_kcsyjn_sjsjssl_sjlx_1", Utils.getSystem(), Utils.getSystem(), "index", "三基试卷随时练-试卷类型一");
        if (dialogBean != null) {
            // The first paper type sets the image, unit price and kc_num, the per-copy divisor
            // used for the purchase limit.
            if (dialogBean.getExamTypeList().size() > 0) {
                String fm_url = "https://assets.example/" + dialogBean.getExamTypeList().get(0).getKc_image_url();
                Glide.with(mContext).load(fm_url).into(nic_pic);
                tv_price.setText("￥" + dialogBean.getExamTypeList().get(0).getKc_price());
                kc_num = dialogBean.getExamTypeList().get(selectIndexBuyType).getKc_num();
            }
        }
        RecyclerView recyclerView = dialogContent.findViewById(R.id.rv_choose);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        //为recyclerview添加代理类
        DelegateAdapter offsetAdapter = new DelegateAdapter(layoutManager);
        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.clear();
        // Six adapters make up the list in order: a title and the paper types, a title and a
        // four-column grid of categories, a title and a four-column grid of departments.
        DialogTitleAdapter dialogTitleAdapter = new DialogTitleAdapter(new LinearLayoutHelper(), "试卷类型");
        DialogBuyTypeAdapter buyTypeAdapter = new DialogBuyTypeAdapter(new LinearLayoutHelper(), dialogBean.getExamTypeList());
        DialogTitleAdapter dialogTitleAdapter1 = new DialogTitleAdapter(new LinearLayoutHelper(), "类别名称");
        DialogTypeNameAdapter typeNameAdapter = new DialogTypeNameAdapter(new GridLayoutHelper(4), dialogBean.getExamTypeNameList());
        DialogTitleAdapter dialogTitleAdapter2 = new DialogTitleAdapter(new LinearLayoutHelper(), "科室名称");
        // The department grid starts with the departments of the first category.
        DialogDepartmentAdapter departmentAdapter = new DialogDepartmentAdapter(new GridLayoutHelper(4), dialogBean.getExamTypeNameList().get(selectIndexDepartment).getChildList());
        adapters.add(dialogTitleAdapter);
        adapters.add(buyTypeAdapter);
        adapters.add(dialogTitleAdapter1);
        adapters.add(typeNameAdapter);
        adapters.add(dialogTitleAdapter2);
        adapters.add(departmentAdapter);
        offsetAdapter.addAdapters(adapters);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(offsetAdapter);
        if (dialogBean.getExamTypeNameList().size() > 0) {
            // The limit is the department's count divided by kc_num with integer division, e.g. a
            // count of 25 with kc_num 10 gives 2; the quantity starts at 1 if the limit is
            // positive, else 0.
            buyNum = dialogBean.getExamTypeNameList().get(selectIndexTypeName).getChildList().get(selectIndexDepartment).getCount() / kc_num;
            tv_buy_max_num.setText("(限购" + buyNum + "份)");
            if (buyNum > 0)
                tv_num.setText("1");
            else
                tv_num.setText("0");
        }
        regisetRecycleViewItemListener(
                dialogBean,
                buyTypeAdapter,
                typeNameAdapter,
                departmentAdapter,
                mContext,
                tv_price,
                tv_buy_max_num,
                tv_num,
                dialog);
        tv_sub.setOnClickListener(v -> {
            // A -1 index means nothing is selected in that list; each button checks the three
            // lists in the same order before acting.
            if (selectIndexBuyType == -1) {
                ToastUtil.toastCenter(mContext, "至少选择一种购买方式");
                return;
            }
            if (selectIndexTypeName == -1) {
                ToastUtil.toastCenter(mContext, "请选择一种类别名称");
                return;
            }
            if (selectIndexDepartment == -1) {
                ToastUtil.toastCenter(mContext, "请选择一种科室名称");
                return;
            }
            // The quantity is read back from the label and the total recomputed from the selected
            // type's unit price, e.g. price "12.5" and quantity 3 lowered to 2 shows "￥25.00"; it
            // never drops below 0.
            int number = Integer.parseInt(tv_num.getText().toString());
            double cPrice = Double.parseDouble(dialogBean.getExamTypeList().get(selectIndexBuyType).getKc_price());
            if (number > 0) {
                tv_num.setText((--number) + "");
                tv_price.setText("￥" + new DecimalFormat("#0.00").format(cPrice * number));
            }
        });
        tv_add.setOnClickListener(v -> {
            if (selectIndexBuyType == -1){
                ToastUtil.toastCenter(mContext, "至少选择一种购买方式");
                return;
            }
            if (selectIndexTypeName == -1){
                ToastUtil.toastCenter(mContext, "请选择一种类别名称");
                return;
            }
            if (selectIndexDepartment == -1){
                ToastUtil.toastCenter(mContext, "请选择一种科室名称");
                return;
            }
            int number = Integer.parseInt(tv_num.getText().toString());
            double cPrice = Double.parseDouble(dialogBean.getExamTypeList().get(selectIndexBuyType).getKc_price());
            // The quantity can rise only up to buyNum, the limit for the current department.
            if (number < buyNum) {
                tv_num.setText((++number) + "");
                tv_price.setText("￥" + new DecimalFormat("#0.00").format(cPrice * number));
            }
        });

        tv_buy.setOnClickListener(v -> {
            if (selectIndexBuyType == -1) {
                ToastUtil.toastCenter(mContext, "至少选择一种购买方式");
                return;
            }
            if (selectIndexTypeName == -1) {
                ToastUtil.toastCenter(mContext, "请选择一种类别名称");
                return;
            }
            if (selectIndexDepartment == -1) {
                ToastUtil.toastCenter(mContext, "请选择一种科室名称");
                return;
            }
            // A zero limit means the department has no copies left, so the purchase is refused
            // with a toast.
            if (buyNum == 0){
                ToastUtil.toastCenter(mContext, "此科室暂无剩余试卷");
                return;
            }
            // Closes the sheet and hands the listener the shown price text, currency sign
            // included, before the payment screen is opened.
            dialog.dismiss();
            listener.clickStringListener(tv_price.getText().toString().trim());
            DialogBean.ExamType mExamType = dialogBean.getExamTypeList().get(selectIndexBuyType);
            DialogBean.ExamTypeName mExamTypeName = dialogBean.getExamTypeNameList().get(selectIndexTypeName);
            int number = Integer.parseInt(tv_num.getText().toString());
            double cPrice = Double.parseDouble(mExamType.getKc_price());
            // The total is rounded to two decimals through the formatter and parsed back, e.g.
            // 12.5 × 3 = 37.5 becomes "37.50" and then 37.5; the same value is used as price,
            // sPrice and discount price.
            double disCountPrice = Double.parseDouble(new DecimalFormat("#0.00").format(cPrice * number));
            Intent intent = new Intent(mContext, AliPayActivity.class);
            PayBean payBean = new PayBean();
            payBean.setTitle(mExamType.getKc_title());
            String fm_url = "https://assets.example/" + mExamType.getKc_image_url();
            payBean.setFm_url(fm_url);
            payBean.setPrice(disCountPrice);
            payBean.setsPrice(disCountPrice);
            payBean.setDisCountPrice(disCountPrice);
            payBean.setNum(number);
            payBean.setKcId(mExamType.getId() + "");
            // The payment screen receives the PayBean, the quantity, the department's genre id and
            // fixed point-event fields through intent extras.
            intent.putExtra("is_eight", "0");
            intent.putExtra("data", payBean);
            intent.putExtra("pay_type", "paper");
            intent.putExtra("num", number);
            intent.putExtra("genreId", mExamTypeName.getChildList().get(selectIndexDepartment).getGenre_id());
            intent.putExtra("point_id", "121");
            intent.putExtra("point_type", "kcsyjn");
            intent.putExtra("point_type_detail", "new_kcsyjn_sjsjssl_ljgm_wgm");
            intent.putExtra("sourceType", "index");
            intent.putExtra("pointName", "三基试卷随时练-立即购买-未购买");
            mContext.nextActivity(intent, false);
        });
    }

    /**
     * Selected indices in the paper-type, category and department lists; -1 means nothing is
     * selected, and buy3GDialog sets all three to 0 when it opens.
     */
    int selectIndexBuyType = -1;
    int selectIndexTypeName = -1;
    int selectIndexDepartment = -1;
    /**
     * Papers per copy for the selected paper type; the department's count is divided by it to get
     * the purchase limit.
     */
    int kc_num = 1;
    /**
     * Current purchase limit; 0 blocks buying and the add button never raises the quantity above
     * it.
     */
    int buyNum = -1;

    //试卷类型、类别名称、科室名称列表的点击事件
    private void regisetRecycleViewItemListener(final DialogBean dialogBean, DialogBuyTypeAdapter buyTypeAdapter, final DialogTypeNameAdapter typeNameAdapter, final DialogDepartmentAdapter departmentAdapter, Exam3GActivity mContext, final TextView tv_price, final TextView tv_buy_max_num, final TextView tv_num, AlertDialog dialog) {
        // Choosing a paper type resets category and department to their first entries, recomputes
        // kc_num and the limit, sets the quantity to 1 or 0 and shows the new total.
        buyTypeAdapter.setItemClickListener(position -> {
            selectIndexBuyType = position;
            buyTypeAdapter.setPosition(selectIndexBuyType);
            kc_num = dialogBean.getExamTypeList().get(selectIndexBuyType).getKc_num();
            selectIndexTypeName = 0;
            selectIndexDepartment = 0;
            typeNameAdapter.setPosition(selectIndexTypeName);
            departmentAdapter.setPosition(selectIndexDepartment);
            buyNum = dialogBean.getExamTypeNameList().get(selectIndexTypeName).getChildList().get(selectIndexDepartment).getCount() / kc_num;
            tv_buy_max_num.setText("(限购" + buyNum + "份)");
            if (buyNum > 0)
                tv_num.setText("1");
            else
                tv_num.setText("0");
            int number = Integer.parseInt(tv_num.getText().toString());
            double cPrice = Double.parseDouble(dialogBean.getExamTypeList().get(selectIndexBuyType).getKc_price());
            tv_price.setText("￥" + new DecimalFormat("#0.00").format(cPrice * number));
            // Records a point event for the first three paper-type indices; other indices record
            // none.
            if (selectIndexBuyType == 0) {
                PointEventUtils.pointEvent(mContext.getLoginBean(), "122", "kcsyjn", "new_kcsyjn_sjsjssl_sjlx_1", Utils.getSystem(), Utils.getSystem(), "index", "三基试卷随时练-试卷类型一");
            } else if (selectIndexBuyType == 1) {
                PointEventUtils.pointEvent(mContext.getLoginBean(), "123", "kcsyjn", "new_kcsyjn_sjsjssl_sjlx_2", Utils.getSystem(), Utils.getSystem(), "index", "三基试卷随时练-试卷类型二");
            } else if (selectIndexBuyType == 2) {
                PointEventUtils.pointEvent(mContext.getLoginBean(), "124", "kcsyjn", "new_kcsyjn_sjsjssl_sjlx_3", Utils.getSystem(), Utils.getSystem(), "index", "三基试卷随时练-试卷类型三");
            }
        });

        // Choosing a category asks the presenter to load its departments into the department
        // adapter; the callback then selects the first department and recomputes limit, quantity
        // and total.
        typeNameAdapter.setItemClickListener(position -> {
            selectIndexTypeName = position;
            typeNameAdapter.setPosition(selectIndexTypeName);
            mContext.getmPresenter().getBuyPaperDetailDepartment(dialogBean.getExamTypeNameList().get(selectIndexTypeName), false, departmentAdapter, position1 -> {
                selectIndexDepartment = 0;
                buyNum = dialogBean.getExamTypeNameList().get(selectIndexTypeName).getChildList().get(selectIndexDepartment).getCount() / kc_num;
                tv_buy_max_num.setText("(限购" + buyNum + "份)");
                if (buyNum > 0)
                    tv_num.setText("1");
                else
                    tv_num.setText("0");
                int number = Integer.parseInt(tv_num.getText().toString());
                double cPrice = Double.parseDouble(dialogBean.getExamTypeList().get(selectIndexBuyType).getKc_price());
                tv_price.setText("￥" + new DecimalFormat("#0.00").format(cPrice * number));
            });
        });

        // Choosing a department recomputes the limit from its count with the current kc_num,
        // resets the quantity to 1 or 0 and shows the new total.
        departmentAdapter.setItemClickListener(position -> {
            selectIndexDepartment = position;
            departmentAdapter.setPosition(selectIndexDepartment);
            buyNum = dialogBean.getExamTypeNameList().get(selectIndexTypeName).getChildList().get(selectIndexDepartment).getCount() / kc_num;
            tv_buy_max_num.setText("(限购" + buyNum + "份)");
            if (buyNum > 0)
                tv_num.setText("1");
            else
                tv_num.setText("0");
            int number = Integer.parseInt(tv_num.getText().toString());
            double cPrice = Double.parseDouble(dialogBean.getExamTypeList().get(selectIndexBuyType).getKc_price());
            tv_price.setText("￥" + new DecimalFormat("#0.00").format(cPrice * number));
        });
    }

    //显示电话号码列表
    public void showPhoneNumberList(Context mContext, List<PhoneMessageBean> dataList, ItemClickListener listener) {
        // A bottom sheet listing phone numbers; tapping one reports its position but leaves the
        // sheet open.
        View dialogContent = View.inflate(mContext, R.layout.dialog_phone_number, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            attributes.width = dm1.widthPixels;
            // On API 17 and above the sheet is full width and 120 dp high, converted to pixels
            // with NetUtils.Dp2Px.
            attributes.height = NetUtils.Dp2Px(mContext, 120.0F);
        }
        dialog.getWindow().setAttributes(attributes);
        //设置弹出框加载的位置
        window.setGravity(Gravity.BOTTOM);

        RecyclerView mPhoneNumberRecyclerView = dialogContent.findViewById(R.id.rv_show_phones);
        PhoneNumberAdapter mPhoneNumberAdapter = new PhoneNumberAdapter(new LinearLayoutHelper(), dataList);
        mPhoneNumberRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPhoneNumberRecyclerView.setAdapter(mPhoneNumberAdapter);
        mPhoneNumberAdapter.setItemClickListener(position -> {
            if (listener != null) {
                listener.clickItemListener(position);
            }
        });
    }

    //添加评论
    public void addDiscuss(Context mContext, ClickStringListener listener) {
        // A bottom sheet for writing a comment; the text is trimmed and must not be empty.
        View dialogContent = View.inflate(mContext, R.layout.dialog_discuss, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            // Only the width is set here; the height stays as the window's attributes already had
            // it.
            attributes.width = dm1.widthPixels;
        }
        dialog.getWindow().setAttributes(attributes);
        //设置弹出框加载的位置
        window.setGravity(Gravity.BOTTOM);

        ImageView iv_back = dialogContent.findViewById(R.id.iv_back);
        EditText et_content = dialogContent.findViewById(R.id.et_content);
        TextView tv_submit = dialogContent.findViewById(R.id.tv_submit);
        iv_back.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // An empty comment shows a toast and keeps the sheet open; otherwise it closes and passes
        // the trimmed text; with a null listener nothing happens.
        tv_submit.setOnClickListener(view -> {
            if (listener != null) {
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.toastCenter(mContext, "评论内容不能为空！");
                } else {
                    dialog.dismiss();
                    listener.clickStringListener(content);
                }
            }
        });
    }

    /**
     * A bottom sheet with two actions reported as 0 and 1, plus cancel; each action closes the
     * sheet only when a listener was given.
     */
    public void showQRCode(Context mContext, ItemClickListener listener) {
        View dialogContent = View.inflate(mContext, R.layout.dialog_qrcode, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            attributes.width = dm1.widthPixels;
        }
        dialog.getWindow().setAttributes(attributes);
        //设置弹出框加载的位置
        window.setGravity(Gravity.BOTTOM);

        TextView tv_cancel = dialogContent.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        TextView tv_save = dialogContent.findViewById(R.id.tv_save);
        TextView tv_qr_code = dialogContent.findViewById(R.id.tv_qr_code);
        tv_save.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickItemListener(0);
                dialog.dismiss();
            }
        });
        tv_qr_code.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickItemListener(1);
                dialog.dismiss();
            }
        });
    }

    //选择拍照或相册
    public void showPhoneChange(Context mContext, ItemClickListener listener) {
        // Reuses the two-action sheet layout, relabels the actions as camera and album, and
        // reports 0 for camera and 1 for album.
        View dialogContent = View.inflate(mContext, R.layout.dialog_qrcode, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(dialogContent);
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_top_20);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (android.os.Build.VERSION.SDK_INT < 17) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("Android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm1 = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
            attributes.width = dm1.widthPixels;
        }
        // With bottom gravity the y value offsets the window up from the bottom edge, so on
        // devices with a navigation bar the sheet sits above it.
        if (Utils.checkDeviceHasNavigationBar(mContext)) {
            attributes.x = 0;
            attributes.y = Utils.getNavigationBarHeight(mContext);
        } else {
            attributes.x = 0;
            attributes.y = 0;
        }
        dialog.getWindow().setAttributes(attributes);
        //设置弹出框加载的位置
        window.setGravity(Gravity.BOTTOM);

        TextView tv_cancel = dialogContent.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        TextView tv_save = dialogContent.findViewById(R.id.tv_save);
        tv_save.setText("拍照");
        TextView tv_qr_code = dialogContent.findViewById(R.id.tv_qr_code);
        tv_qr_code.setText("相册");
        // The album action is made visible explicitly instead of relying on the layout's default
        // visibility.
        tv_qr_code.setVisibility(View.VISIBLE);
        tv_save.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickItemListener(0);
                dialog.dismiss();
            }
        });
        tv_qr_code.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickItemListener(1);
                dialog.dismiss();
            }
        });
    }
}
