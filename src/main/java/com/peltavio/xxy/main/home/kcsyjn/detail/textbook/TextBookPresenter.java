/*
 * Drives the textbook reader. The constructor reads the course bean and VIP flag from the
 * launching intent, setAdapter attaches a page listener and an adapter to the activity's
 * ViewPager, and getChapter loads the chapter tree, then calls getSeek for the current page's text
 * and getHistory for the last saved position. Each ViewPager page is one section. VIP users ("1")
 * see every chapter and others see only the first, and parentCount keeps running section totals so
 * a page number maps back to a chapter and a section. Every page change saves history and fetches
 * that section's text, and any reply with status 403 clears the stored user info and sends the
 * user to login.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook.bean.BookChapterBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook.bean.BookHistoryBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook.pager.MyTextBookReadAdapter;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextBookPresenter extends BasePresenter {

    TextBookModel mModel;

    /**
     * Chapters actually shown: either all of the model's chapters or only its first, so it is
     * always a prefix of the model's list.
     */
    List<BookChapterBean> data = new ArrayList();

    MyTextBookReadAdapter myTextBookReadAdapter;

    /**
     * Only "1" unlocks every chapter; any other value, including a missing extra, means trial
     * access.
     */
    private String isVip = "0";

    private TextBookActivity mContext;

    /**
     * The ViewPager position last selected; it is passed to the adapter and to getSeek once
     * chapters arrive.
     */
    private int selectedIndex = 0;

    /**
     * For chapters with 3, 2 and 4 sections, this holds [3, 5, 9].
     */
    private List<Integer> parentCount = new ArrayList<>();//每个章节累计的小节总数

    /**
     * Written by setParentAndChildIndex, together with childCurrentIndex, and read by getSeek and
     * onPageSelected to pick the chapter and section ids for requests.
     */
    private int parentCurrentIndex; //如果共同的位置属于哪一章节

    private int childCurrentIndex; //如果共同的位置属于章节下的哪个小节

    /**
     * Taken from the course bean; it stays null when the intent carried no bean.
     */
    public String bookID;

    /**
     * The activity passed in must be a TextBookActivity, because of the cast below.
     */
    public TextBookPresenter(Activity context) {
        super(context);

        mContext = (TextBookActivity) context;

        mModel = new TextBookModel();

        // A missing or empty extra falls back to "0", which means trial access.
        isVip = context.getIntent().getStringExtra("isvip");

        if (TextUtils.isEmpty(isVip)) {
            isVip = "0";
        }

        KCDetailBean bean = (KCDetailBean) context.getIntent().getSerializableExtra("data");

        // Without a bean the activity is finished, but construction still completes with bookID
        // left null.
        if (bean == null) {
            ToastUtil.toastCenter(context, "没有书籍相关的id");

            context.finish();

        } else {

            mModel.setBean(bean);

            bookID = mModel.getBean().getKc_book_id();
        }

    }

    /**
     * Rebuilds the shown chapter list from the model, extends parentCount with running section
     * totals, then gives the list to the adapter with empty text and the current selection.
     * myTextBookReadAdapter must already exist, so setAdapter has to run first.
     */
    public void updateAdapter() {

        data.clear();

        if (mModel.getData().size() > 0) {
            // A trial user gets only the first chapter, which makes the trial the first chapter's
            // sections.
            if ("1".equals(isVip)) {
                data.addAll(mModel.getData());
            } else {
                data.add(mModel.getData().get(0));
            }

            int count = 0;

            // Entries are appended to parentCount; section counts of 3, 2 and 4 append 3, 5 and 9.
            for (int i = 0; i < data.size(); i++) {
                count += data.get(i).getChildIDArr().size();
                parentCount.add(count);
            }
        }

        myTextBookReadAdapter.setNewData(data, "", selectedIndex);
    }

    @Override
    public void setAdapter() {

        // Each page change maps the position to a chapter and section, fetches its text, saves it
        // as history, and, for trial users, may offer a purchase.
        mContext.vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                //页面滑动中回掉函数
            }

            @Override
            public void onPageSelected(int position) {

                //ViewPager中页面切换时都会回调该函数
                //保存历史记录

                selectedIndex = position;

                // getSeek must come first, because it sets parentCurrentIndex and
                // childCurrentIndex, which the history call just below reads.
                getSeek(position);

                // The saved ids are the shown chapter's book id and the id of the section at the
                // current offset.
                saveHistory(data.get(parentCurrentIndex).getBookID() + "",
                        data.get(parentCurrentIndex).getChildIDArr().get(childCurrentIndex) + "");

                //非VIP用户滑到试看的最后一页时提示购买
                if (!"1".equals(isVip)) {
                    // The trial ends on the last section of the first chapter; with 5 sections,
                    // that is position 4.
                    if (position == mModel.getData().get(0).getChildIDArr().size() - 1) {

                        // Confirming opens the payment screen with a PayBean built from the course
                        // bean's title, cover, prices and id.
                        SlipDialog.getInstance().exitOk(mContext, "该内容未开通，只能试看部分章节，如果您有意向可以点击确认按钮进行购买",
                                v -> {
                                    Intent intent = new Intent(mContext, AliPayActivity.class);

                                    PayBean bean = new PayBean();

                                    bean.setTitle(mModel.getBean().getKc_title());

                                    bean.setFm_url("https://app.example/" + mModel.getBean().getKc_image_url());

                                    bean.setPrice(mModel.getBean().getKc_price());

                                    bean.setsPrice(mModel.getBean().getKc_sprice());

                                    bean.setDisCountPrice(mModel.getBean().getDiscountPrice());

                                    bean.setKcId(mModel.getBean().getId() + "");

                                    intent.putExtra("is_eight", "0");

                                    intent.putExtra("data", bean);

                                    intent.putExtra("pay_type", "kcjn");

                                    mContext.nextActivity(intent, false);
                                });
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //页面滚动状态改变回掉函数
            }
        });

        // Uses the same chapter selection as updateAdapter but leaves parentCount alone. When
        // called from initData the model is still empty, so the adapter starts with no pages until
        // getChapter returns.
        data.clear();

        if (mModel.getData().size() > 0) {
            if ("1".equals(isVip)) {
                data.addAll(mModel.getData());
            } else {
                data.add(mModel.getData().get(0));
            }
        }

        // Resets the position state so that page 0 maps to the first section of the first chapter.
        parentCurrentIndex = 0;

        childCurrentIndex = 0;

        selectedIndex = 0;

        myTextBookReadAdapter = new MyTextBookReadAdapter(mContext, data);

        mContext.vp_home.setAdapter(myTextBookReadAdapter);

    }

    @Override
    public void setOnListener() {

    }

    /**
     * 获取章节的树
     */
    public void getChapter() {

        // The request carries the logged-in user's id and session id, plus the book id.
        Map<String, Object> map = new HashMap<>();

        map.put("userID", loginBean.getUserID());

        map.put("sid", loginBean.getSid());

        map.put("bookID", bookID);

        BookService bookService = BookReq.getInstance().getService(BookService.class);

        bookService.chapter(map).compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    // The reply's data is turned back into JSON and read as an array; each element
                    // becomes a BookChapterBean, and null results are dropped.
                    String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());

                    Gson gson = Utils.initGson();

                    JsonParser parser = new JsonParser();

                    JsonArray data = parser.parse(json).getAsJsonArray();

                    if (data != null) {

                        List<BookChapterBean> beanList = new ArrayList<>();

                        beanList.clear();

                        for (int i = 0; i < data.size(); i++) {

                            BookChapterBean bean = gson.fromJson(data.get(i), BookChapterBean.class);

                            if (bean != null) {
                                beanList.add(bean);
                            }
                        }

                        // The order matters: the model is filled, updateAdapter builds data and
                        // parentCount, getSeek then needs both to resolve selectedIndex, and
                        // getHistory may afterwards move the pager.
                        mModel.setData(beanList);

                        updateAdapter();

                        // Skipped for an empty array, since getSeek indexes into data.
                        if (data.size() > 0) {
                            getSeek(selectedIndex);
                        }

                        getHistory();
                    }

                } else if (checkVerifyCodeBean.getStatus().equals("403")) {

                    // On 403 the stored "userInfo" is cleared, and a single-button dialog restarts
                    // the app at LoginActivity in a new task with the old one cleared.
                    SPUtils.getInstance().clearData(mContext, "userInfo");

                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                            v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else {
                    // Any other status shows the reply's data as a toast.
                    ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                }

            }

            // On a network failure nothing changes, and the pager keeps what it already showed.
            @Override
            public void onFailure(Throwable e) {

            }
        }));

    }

    /**
     * 保存历史记录
     */
    public void saveHistory(String book_id, String material_id) {

        // The section is recorded by the book id and the section id, sent as materialCptID.
        Map<String, Object> map = new HashMap<>();

        map.put("userID", loginBean.getUserID());

        map.put("sid", loginBean.getSid());

        map.put("bookID", book_id);

        map.put("materialCptID", material_id);

        BookService bookService = BookReq.getInstance().getService(BookService.class);

        bookService.saveSeek(map).compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                // Success is only logged; apart from 403, other statuses produce no message.
                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    Logcat.e(TAG, "保存历史记录：" + checkVerifyCodeBean.getData());
                } else if (checkVerifyCodeBean.getStatus().equals("403")) {

                    SPUtils.getInstance().clearData(mContext, "userInfo");

                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                            v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }));
    }

    /**
     * 获取历史记录
     */
    public void getHistory() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("bookID", bookID);

        // The loading dialog is dismissed on both success and failure.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);

        BookService bookService = BookReq.getInstance().getService(BookService.class);

        bookService.getHistory(map).compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                dialog.dismiss();

                if (checkVerifyCodeBean.getStatus().equals("200")) {

                    String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());

                    Gson gson = Utils.initGson();

                    JsonParser parser = new JsonParser();

                    JsonArray jsonArray = parser.parse(json).getAsJsonArray();

                    if (jsonArray != null) {
                        if (jsonArray.size() > 0) {
                            // Only the first history record is read.
                            BookHistoryBean bean = gson.fromJson(jsonArray.get(0), BookHistoryBean.class);

                            if (bean != null) {

                                Logcat.e("test", "历史内容：" + bean.toString());

                                // Looks for a shown chapter whose materialCptID equals the
                                // record's cptID and a section whose id equals the record's
                                // materialCptID. On a match, the user is asked whether to jump
                                // there.
                                for (int i = 0; i < data.size(); i++) {
                                    for (int j = 0; j < data.get(i).getChildIDArr().size(); j++) {
                                        if (data.get(i).getMaterialCptID() == bean.getCptID()
                                                && data.get(i).getChildIDArr().get(j) == bean.getMaterialCptID()) {

                                            int finalI = i;
                                            int finalJ = j;

                                            SlipDialog.getInstance().exitOk(mContext, "是否恢复到上次阅读的位置？",
                                                    (v) -> {
                                                        // The page index is the number of sections in all
                                                        // earlier chapters plus the section offset. With
                                                        // section counts 3 and 2 and a match at chapter 1,
                                                        // section 1, it is 3 + 1 = 4. The model's chapters
                                                        // line up with data here because data is a prefix of
                                                        // them.
                                                        int index = 0;

                                                        for (int k = 0; k < finalI; k++) {
                                                            index += mModel.getData().get(k).getChildIDArr().size();
                                                        }

                                                        mContext.vp_home.setCurrentItem(index + finalJ);

                                                        ToastUtil.toastCenter(mContext, "已为您恢复到上次观看的位置");
                                                    });
                                            // The break ends only the section loop; the chapter
                                            // loop keeps going.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (checkVerifyCodeBean.getStatus().equals("403")) {

                    SPUtils.getInstance().clearData(mContext, "userInfo");

                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                            v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else {
                    ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                }

            }

            @Override
            public void onFailure(Throwable e) {
                dialog.dismiss();
            }
        }));

    }

    /**
     * Resolves the position to a chapter and section, then requests that section's content by book
     * id, section id and chapter id. data must not be empty when this runs.
     */
    public void getSeek(int position) {

        setParentAndChildIndex(position);

        // The ids read below depend on the indices that setParentAndChildIndex has just set.
        Map map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("bookID", data.get(parentCurrentIndex).getBookID());
        map.put("materialCptID", data.get(parentCurrentIndex).getChildIDArr().get(childCurrentIndex));
        map.put("cptID", data.get(parentCurrentIndex).getMaterialCptID());
        BookService bookService = BookReq.getInstance().getService(BookService.class);
        bookService.seek(map).compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {

                if (checkVerifyCodeBean.getStatus().equals("200")) {

                    String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());

                    Gson gson = Utils.initGson();

                    JsonParser parser = new JsonParser();

                    JsonArray data = parser.parse(json).getAsJsonArray();

                    if (data != null) {

                        List<BookChapterBean> beanList = new ArrayList<>();

                        beanList.clear();

                        for (int i = 0; i < data.size(); i++) {

                            BookChapterBean bean = gson.fromJson(data.get(i), BookChapterBean.class);

                            if (bean != null) {
                                beanList.add(bean);
                            }
                        }

                        if (beanList.size() > 0) {
                            // Only the first returned item's text is used. Line breaks become
                            // newlines, &nbsp; becomes a space, and paragraph tags are removed
                            // while their text is kept.
                            String result = beanList.get(0).getMaterialDetails()
                                    .replaceAll("<br />", "\n")
                                    .replaceAll("<BR>", "\n")
                                    .replaceAll("&nbsp;", " ")
                                    .replaceAll("<p[^>]*>|</p>", "")
                                    .replaceAll("<P[^>]*>|</P>", "");

                            // The adapter receives the shown chapter list, the cleaned text and
                            // the position that was requested, even if the pager has moved since.
                            myTextBookReadAdapter.setNewData(TextBookPresenter.this.data, result, position);
                        }
                    }

                } else if (checkVerifyCodeBean.getStatus().equals("403")) {

                    SPUtils.getInstance().clearData(mContext, "userInfo");

                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                            v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else {
                    ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }));

    }

    //通过计算得出当前位置属于哪一章哪一小节
    private void setParentAndChildIndex(int position) {
        // Finds the first running total that the position lies below. With [3, 5, 9], position 2
        // gives chapter 0, section 2; position 4 gives chapter 1, section 1 (4 - 3); position 7
        // gives chapter 2, section 2 (7 - 5).
        if (parentCount.size() > 1) {

            boolean isUsed = false;

            for (int i = 0; i < parentCount.size() - 1; i++) {
                if (position >= parentCount.get(i)) {
                    if (position < parentCount.get(i)) {

                    } else {
                        //大于和小于中间的数据
                        if (position >= parentCount.get(i + 1)) {
                            //不处理
                        } else {
                            parentCurrentIndex = i + 1;

                            childCurrentIndex = position - parentCount.get(i);

                            isUsed = true;

                            break;
                        }
                    }
                } else {
                    parentCurrentIndex = i;

                    childCurrentIndex = position;

                    isUsed = true;

                    break;
                }
            }

            // A position at or beyond the last total lands in the last chapter, offset by that
            // total; position 9 with [3, 5, 9] gives chapter 2, section 0.
            if (!isUsed) {
                parentCurrentIndex = parentCount.size() - 1;
                childCurrentIndex = position - parentCount.get(parentCount.size() - 1);
            }
        } else {
            // With zero or one entry, every position is a section of chapter 0, and the position
            // itself is the section offset.
            parentCurrentIndex = 0;
            childCurrentIndex = position;
        }
    }
}
