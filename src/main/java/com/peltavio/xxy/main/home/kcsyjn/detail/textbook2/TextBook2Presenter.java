/*
 * Drives a paged textbook reader: it loads a book's sections from the server, treats pager
 * positions as one running sequence over the chapters of the shown sections, and fetches the text
 * of whichever page is selected. The launching intent supplies the course bean and a VIP flag.
 * Trial users see only the first section and are offered a purchase at its last chapter.
 * getSection fills the model, rebuilds the shown list and running totals through updateAdapter,
 * then calls getSeek and getHistory. setAdapter must run before any of this, because updateAdapter
 * uses the adapter it creates. Every request treats a 403 reply as an expired login.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.ClickListener;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook.bean.BookChapterBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook.bean.BookHistoryBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook2.bean.BookSectionBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook2.pager.MyTextBook2ReadAdapter;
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

/**
 * 书本页面数据
 */
public class TextBook2Presenter extends BasePresenter {

    /**
     * The activity cast from the constructor argument; its vp_home pager is driven here, and it is
     * used for dialogs, toasts and navigation.
     */
    private TextBook2Activity mContext;
    TextBook2Model mModel;
    MyTextBook2ReadAdapter myBook2ReadAdapter;
    /**
     * Book id taken from the course bean and sent with the section request.
     */
    public String bookID;
    /**
     * Last selected pager position, so getSection can load content for the page already showing
     * once sections arrive.
     */
    private int selectedIndex;
    /**
     * Sections actually shown: all of the model's sections for VIP users, only the first
     * otherwise. The adapter is built on this same list object, which is refilled in place.
     */
    private List<BookSectionBean> data = new ArrayList<>();
    /**
     * Section index and chapter-within-section index of the current page, set by
     * setParentAndChildIndex and read by getSeek, saveHistory and getHistory.
     */
    private int parentCurrentIndex, childCurrentIndex;
    /**
     * "1" unlocks every section; any other value, or a missing extra (stored as "0"), means trial
     * access.
     */
    private String isVip;
    /**
     * Running chapter totals per shown section, e.g. sections with 3, 2 and 4 chapters give 3, 5,
     * 9.
     */
    private List<Integer> parentCount = new ArrayList<>();

    /**
     * Reads the VIP flag and the course bean from the intent; without a bean the activity is
     * finished and bookID stays null.
     */
    public TextBook2Presenter(Activity activity) {
        super(activity);
        this.mContext = (TextBook2Activity) activity;
        mModel = new TextBook2Model();
        isVip = activity.getIntent().getStringExtra("isvip");
        if (TextUtils.isEmpty(isVip)) {
            isVip = "0";
        }
        selectedIndex = 0;
        KCDetailBean bean = (KCDetailBean) activity.getIntent().getSerializableExtra("data");
        if (bean != null) {
            mModel.setBean(bean);
            bookID = mModel.getBean().getKc_book_id();
        } else {
            ToastUtil.toastCenter(activity, "没有书籍相关的id");
            activity.finish();
            return;
        }
    }


    /**
     * Refills the shown list by the VIP rule, appends running totals to parentCount and refreshes
     * the adapter with empty text at the current position; needs the adapter created by
     * setAdapter.
     */
    public void updateAdapter() {
        data.clear();
        if (mModel.getData().size() > 0) {
            if ("1".equals(isVip)) {
                data.addAll(mModel.getData());
            } else {
                data.add(mModel.getData().get(0));
            }
        }
        //记录每一个parent结束时的累计child数量
        int count = 0;
        // Entry i is the number of pages up to and including section i, which
        // setParentAndChildIndex uses to turn a flat position into indexes.
        for (int i = 0; i < data.size(); i++) {
            count += data.get(i).getChilds().size();
            parentCount.add(count);
        }
        myBook2ReadAdapter.setNewData(data, "", selectedIndex);
    }

    @Override
    public void setAdapter() {
        data.clear();
        if (mModel.getData().size() > 0) {
            if ("1".equals(isVip)) {
                data.addAll(mModel.getData());
            } else {
                data.add(mModel.getData().get(0));
            }
        }
        // Because the adapter holds the shared list, later refills of data reach it without a new
        // adapter.
        myBook2ReadAdapter = new MyTextBook2ReadAdapter(mContext, data);
        //改变阅读位置，直接显示 position
        mContext.vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logcat.e(TAG, "chapter position = " + position);
                selectedIndex = position;
                getSeek(position);
                saveHistory(data.get(parentCurrentIndex).getChilds().get(childCurrentIndex).getBookID() + "",
                        data.get(parentCurrentIndex).getChilds().get(childCurrentIndex).getMaterialCptID() + "");
                if (!"1".equals(isVip)) {
                    // For trial users the prompt appears on the last chapter of the only shown
                    // section; with 5 chapters, at position 4.
                    if (position == (mModel.getData().get(0).getChilds().size() - 1)) {
                        SlipDialog.getInstance().exitOk(mContext, "该内容未开通，只能试看部分章节，如果您有意向可以点击确认按钮进行购买", new ClickListener() {
                            @Override
                            public void clickListener(View v) {
                                // Confirming opens the payment screen with a PayBean built from
                                // the course bean; the cover url is made by prefixing the bean's
                                // image path with a fixed host.
                                Intent intent = new Intent(mContext, AliPayActivity.class);
                                PayBean payBean = new PayBean();
                                payBean.setTitle(mModel.getBean().getKc_title());
                                payBean.setFm_url("https://img.example/" + mModel.getBean().getKc_image_url());
                                payBean.setPrice(mModel.getBean().getKc_price());
                                payBean.setsPrice(mModel.getBean().getKc_sprice());
                                payBean.setDisCountPrice(mModel.getBean().getDiscountPrice());
                                payBean.setKcId(mModel.getBean().getId() + "");
                                intent.putExtra("is_eight", "0");
                                intent.putExtra("data", payBean);
                                intent.putExtra("pay_type", "kcjn");
                                mContext.nextActivity(intent, false);
                            }
                        });
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mContext.vp_home.setAdapter(myBook2ReadAdapter);
    }

    /**
     * 获取所有章节
     */
    public void getSection() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("bookID", bookID);
        BookReq.getInstance().getService(BookService.class).section(params)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean object) {
                if (object.getStatus().equals("200")) {
                    String str = Utils.ObjectToJSON(object.getData());
                    Gson gson = Utils.initGson();
                    JsonArray array = new JsonParser().parse(str).getAsJsonArray();
                    if (array != null) {
                        // This local list shadows the field; the field changes only through
                        // updateAdapter.
                        List<BookSectionBean> data = new ArrayList<>();
                        data.clear();
                        for (int i = 0; i < array.size(); i++) {
                            BookSectionBean vb = gson.fromJson(array.get(i), BookSectionBean.class);
                            if (vb != null) {
                                data.add(vb);
                            }
                        }
                        mModel.setData(data);
                        updateAdapter();
                        // Content and history are fetched only when at least one chapter page
                        // exists, since both index into the current section's chapters.
                        if (!parentCount.isEmpty() && parentCount.get(parentCount.size() - 1) > 0) {
                            getSeek(selectedIndex);
                            getHistory();
                        }
                    }
                } else if (object.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), new ClickListener() {
                        @Override
                        public void clickListener(View v) {
                            mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    });
                } else {
                    // Any other status shows the reply data as a toast.
                    ToastUtil.toastCenter(mContext, "" + object.getData());
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        }));
    }


    /**
     * Records the given chapter as the reading position; statuses other than 200 and 403, and
     * network failures, produce no message.
     */
    public void saveHistory(String bookId, String materialCptId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("bookID", bookId);
        params.put("materialCptID", materialCptId);
        BookReq.getInstance().getService(BookService.class).saveSeek(params)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean object) {
                if (object.getStatus().equals("200")) {
                    Logcat.e(TAG, "保存历史记录：" + object.getData());
                } else if (object.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), new ClickListener() {
                        @Override
                        public void clickListener(View v) {
                            mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        }));
    }

    /**
     * Asks for the saved reading position of the current chapter's book, showing a loading dialog
     * that is dismissed on both success and failure.
     */
    public void getHistory() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("bookID", data.get(parentCurrentIndex).getChilds().get(childCurrentIndex).getBookID());

        AlertDialog pWaitDialog = SlipDialog.getInstance().loadingDialog(mContext);

        BookReq.getInstance().getService(BookService.class).getHistory(params)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean object) {
                pWaitDialog.dismiss();
                if (object.getStatus().equals("200")) {
                    String str = Utils.ObjectToJSON(object.getData());
                    Gson gson = Utils.initGson();
                    JsonArray array = new JsonParser().parse(str).getAsJsonArray();
                    if (array != null && array.size() > 0) {
                        // Only the first history record is used.
                        BookHistoryBean vb = gson.fromJson(array.get(0), BookHistoryBean.class);
                        if (vb != null) {
                            Logcat.e("test", "历史内容：" + vb.toString());
                            for (int i = 0; i < data.size(); i++) {
                                for (int j = 0; j < data.get(i).getChilds().size(); j++) {
                                    // A chapter matches when both its book id and its material
                                    // chapter id equal the record's.
                                    if (data.get(i).getChilds().get(j).getBookID() == vb.getBookID()
                                            && data.get(i).getChilds().get(j).getMaterialCptID() == vb.getMaterialCptID()) {
                                        // Copies are needed because the loop variables are not
                                        // effectively final and cannot be captured by the
                                        // listener.
                                        int i_index = i;
                                        int j_index = j;
                                        SlipDialog.getInstance().exitOk(mContext, "是否恢复到上次阅读的位置？", new ClickListener() {
                                            @Override
                                            public void clickListener(View v) {
                                                // Converts the match to a pager position by adding
                                                // the chapter counts of all earlier sections; with
                                                // 3, 2 and 4 chapters, section 2 chapter 1 gives 3 +
                                                // 2 + 1 = 6.
                                                int curIndex = 0;
                                                for (int k = 0; k < i_index; k++) {
                                                    curIndex += data.get(k).getChilds().size();
                                                }
                                                mContext.vp_home.setCurrentItem(curIndex + j_index);
                                                ToastUtil.toastCenter(mContext, "已为您恢复到上次观看的位置");
                                            }
                                        });
                                        // This break ends only the scan of the current section's
                                        // chapters.
                                        break;
                                    }
                                }

                            }
                        }
                    }
                } else if (object.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), new ClickListener() {
                        @Override
                        public void clickListener(View v) {
                            mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    });
                } else {
                    ToastUtil.toastCenter(mContext, "" + object.getData());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                pWaitDialog.dismiss();
            }
        }));
    }

    /**
     * 章节定位
     */
    public void getSeek(int position) {
        setParentAndChildIndex(position);
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("bookID", data.get(parentCurrentIndex).getChilds().get(childCurrentIndex).getBookID());
        params.put("materialCptID", data.get(parentCurrentIndex).getChilds().get(childCurrentIndex).getMaterialCptID());
        BookReq.getInstance().getService(BookService.class).seek(params)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean object) {
                if (object.getStatus().equals("200")) {
                    String str = Utils.ObjectToJSON(object.getData());
                    Gson gson = Utils.initGson();
                    JsonArray array = new JsonParser().parse(str).getAsJsonArray();
                    if (array != null) {
                        // Shadows the field, which is why the adapter call below names
                        // TextBook2Presenter.this.data.
                        List<BookChapterBean> data = new ArrayList<>();
                        data.clear();
                        for (int i = 0; i < array.size(); i++) {
                            BookChapterBean vb = gson.fromJson(array.get(i), BookChapterBean.class);
                            if (vb != null) {
                                data.add(vb);
                            }
                        }
                        if (data.size() > 0) {
                            // Turns the first chapter's HTML into plain text. Both break spellings
                            // become newlines and &nbsp; becomes a space. <p> and <P> tags are then
                            // removed while their text is kept.
                            String matString = data.get(0).getMaterialDetails().replaceAll("<br />", "\n").replaceAll("<BR>", "\n").replaceAll("&nbsp;", " ").replaceAll("<p[^>]*>|</p>", "").replaceAll("<P[^>]*>|</P>", "");
                            myBook2ReadAdapter.setNewData(TextBook2Presenter.this.data, matString, position);
                        }
                    }
                } else if (object.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), new ClickListener() {
                        @Override
                        public void clickListener(View v) {
                            mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    });
                } else {
                    ToastUtil.toastCenter(mContext, "" + object.getData());
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        }));
    }

    @Override
    public void setOnListener() {

    }

    /**
     * 根据 position 计算 parent 和 child 的下标
     *
     * @param position
     */
    private void setParentAndChildIndex(int position) {
        if (this.parentCount.size() > 1) {
            boolean isbreak = false;
            // The loop ends one entry early because the second test reads entry i + 1.
            for (int i = 0; i < this.parentCount.size() - 1; i++) {
                if (position < this.parentCount.get(i)) {
                    parentCurrentIndex = i;
                    childCurrentIndex = position;
                    isbreak = true;
                    break;
                }
                if (position < this.parentCount.get(i + 1)) {
                    parentCurrentIndex = i + 1;
                    childCurrentIndex = position - this.parentCount.get(i);
                    isbreak = true;
                    break;
                }
            }
            // Reached only when position is at least every total, including the last; the chapter
            // index is then measured from the last total.
            if (!isbreak) {
                parentCurrentIndex = this.parentCount.size() - 1;
                childCurrentIndex = position - this.parentCount.get(parentCurrentIndex);
            }
        } else {
            // With a single section, or none, the position is used directly as the chapter index.
            parentCurrentIndex = 0;
            childCurrentIndex = position;
        }
    }
}
