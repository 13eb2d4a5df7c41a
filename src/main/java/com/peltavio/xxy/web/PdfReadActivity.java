/*
 * Shows a local PDF file and, when the screen stops, reports to the book service how far the
 * reader got. initData takes the file path, title and two ids from the launching Intent and hands
 * the path to readPdf. The viewer's page callback keeps the current page and page count in two
 * fields, and onStop reads them to build the record that addBuriedPoint posts. The ids stay null
 * unless the Intent carries them, and without course_id nothing is posted.
 */
package com.peltavio.xxy.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment.AddBuriedPointBean;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 阅读电子版
 */
public class PdfReadActivity extends BaseActivity {

    /**
     * Zero-based index of the last page the viewer reported, and the document's page count; both
     * stay 0 until the first page-change callback, so a report sent before it says 0 pages, page
     * 1.
     */
    int currPage = 0;
    int sumPage = 0;
    @BindView(R.id.pdf_view)
    PDFView pdf_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_line;
    /**
     * Ids taken from the Intent: course_id gates the report in onStop and is sent as the typeId,
     * and parent_id is sent as the parentId.
     */
    String parent_id;
    String course_id;

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        Intent intent = getIntent();
        String path = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        parent_id = intent.getStringExtra("parent_id");
        course_id = intent.getStringExtra("course_id");

        iv_back.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title))
            tv_title.setText(title);

        iv_back.setOnClickListener(v -> finish());

        readPdf(path);
    }

    /**
     * Loads the file at path as a vertically scrolling document with no password and no scroll
     * handle, and load errors are only logged. The page listener is the only place that writes
     * currPage and sumPage.
     */
    public void readPdf(String path) {
        pdf_view.fromFile(new File(path))
                .swipeHorizontal(false)
                .onError(t -> Logcat.e("test", "加载失败： " + t.getMessage()))
                .enableAnnotationRendering(true)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .autoSpacing(true)
                .fitEachPage(false)
                .pageSnap(false)
                .pageFling(false)
                .nightMode(false)
                .enableSwipe(true)
                .onPageChange((page, pageCount) -> {
                    // page counts from 0 and onStop adds 1 before sending, so page index 4 of a
                    // 10-page file is reported as watchTime 5 and videoTime 10.
                    currPage = page;
                    sumPage = pageCount;
                })
                .load();
    }

    @Override
    public int getLayId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs at each stop, so leaving and returning to this screen posts more than one record;
        // the start time is enterActivityTime from BaseActivity and the end time is
        // Utils.getSystem().
        if (!TextUtils.isEmpty(course_id))
        addBuriedPoint(course_id, enterActivityTime, Utils.getSystem(), sumPage + "", (currPage + 1) + "", parent_id);
    }

    /**
     * Posts one viewing record of type course: the user id and sid from loginBean go in as plain
     * fields, and the record itself is sent as a one-element JSON array string under arr.
     */
    public void addBuriedPoint(String threeId, String stayStartTime, String stayEndTime, String videoTime, String watchTime, String parentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        AddBuriedPointBean bean = new AddBuriedPointBean();
        bean.setType("course");
        bean.setTypeId(threeId);
        bean.setStayStartTime(stayStartTime);
        bean.setStayEndTime(stayEndTime);
        bean.setVideoTime(videoTime);
        bean.setWatchTime(watchTime);
        bean.setParentId(parentId);

        map.put("arr", "[" + Utils.ObjectToJSON(bean) + "]");

        Logcat.e("test", "threeId = " + threeId + ",stayStartTime = " + stayStartTime + ",stayEndTime = " + stayEndTime +
                ",videoTime = " + videoTime + ",watchTime = " + watchTime + ",parentId = " + parentId);

        BookReq.getInstance().getService(BookService.class)
                .addBuriedPoint(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkBean) {
                        // Status 403 clears the saved userInfo and shows a dialog whose button
                        // starts LoginActivity in a new task, clearing the old one; any other
                        // status is only logged.
                        if (checkBean.getStatus().equals("200")) {
                            Logcat.e("test", "addBuriedPoint = " + checkBean.getData());
                        } else if (checkBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e("test", "addBuriedPoint = " + checkBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

}
