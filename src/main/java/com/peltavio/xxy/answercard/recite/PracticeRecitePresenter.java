/*
 * Drives the recite list for one card type read from the launching intent: "7", "10", or "8_1",
 * "8_2" and "8_3". The constructor gathers intent extras and the WeakDataHolder model and closes
 * the activity when that type's data is missing. Tapping an item opens AnswerCardActivity at that
 * position. For the 8_x types a second callback sends a removal request; success drops the item
 * from mModel and errorSubjectModel and calls updateView, while a 403 reply clears stored user
 * info and routes to login.
 */
package com.peltavio.xxy.answercard.recite;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.answercard.AnswerCardModel;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.answercard.recite.adapters.PracticeReciteAdapter;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterBean;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterCardBean;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectModel;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.WeakDataHolder;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

public class PracticeRecitePresenter extends BasePresenter {
    /**
     * The concrete activity, cast from the constructor argument so the presenter can reach its
     * bound views directly; passing any other Activity throws ClassCastException.
     */
    private PracticeReciteActivity mContext;
    private ExamBean examBean;
    /**
     * Every branch in this class compares against "7", "10", "8_1", "8_2" or "8_3"; a new card
     * type has to be added to the constructor, setAdapter, updateView and setOnListener alike.
     */
    private String card_type;
    private ChapterCardBean chapter_practice_data;
    private ChapterBean chapter_bean;
    private String practiceTitle;
    private PracticeReciteAdapter practiceReciteAdapter;
    private AnswerCardModel mModel;
    /**
     * Forwarded to AnswerCardActivity on 8_x taps and kept in step with mModel after each
     * successful removal.
     */
    ErrorSubjectModel errorSubjectModel;
    /**
     * Loaded at the end of setAdapter from the stored "classify_data"; only removeCollect and
     * removeNote read it, and only when LearnFragment.index is 2.
     */
    TreePointBean classify_type;
    /**
     * Taken from the "chapter_classify" extra and handed back unchanged to AnswerCardActivity for
     * type 10.
     */
    private String classify_app_class_id;

    public PracticeRecitePresenter(Activity context) {
        super(context);
        mContext = (PracticeReciteActivity) context;
        card_type = context.getIntent().getStringExtra("card_type");
        examBean = (ExamBean) context.getIntent().getSerializableExtra("exam");
        // mModel comes from WeakDataHolder, not from the intent: under the exam id for type 7 and
        // under "data" for 8_x, as the answer card saves it. It can be null; the checks below
        // cover that.
        mModel = (AnswerCardModel) WeakDataHolder.getInstance().getData(TextUtils.equals(card_type, "7") && examBean != null ? examBean.getExamID() + "" : "data");
        chapter_bean = (ChapterBean) context.getIntent().getSerializableExtra("chapter_bean");
        chapter_practice_data = (ChapterCardBean) context.getIntent().getSerializableExtra("chapter_practice_data");
        errorSubjectModel = (ErrorSubjectModel) context.getIntent().getSerializableExtra("errorSubjectModel");
        classify_app_class_id = context.getIntent().getStringExtra("chapter_classify");
        String title = context.getIntent().getStringExtra("title");
        // Each branch checks exactly what setAdapter and updateView later dereference for that
        // type. Type 7 needs mModel and examBean, type 10 needs chapter_bean and
        // chapter_practice_data, and the 8_x types need mModel. A failed check shows a toast,
        // finishes the activity and returns, leaving practiceTitle unset.
        if (TextUtils.equals(card_type, "7")) {
            if (mModel == null) {
                ToastUtil.toastCenter(context, "没有获取到数据请稍后再试");
                context.finish();
                return;
            }

            if (examBean == null) {
                ToastUtil.toastCenter(context, "没有获取到数据请稍后再试");
                context.finish();
                return;
            }
            practiceTitle = examBean.getExamName();
        } else if (TextUtils.equals(card_type, "10")) {
            if (chapter_bean == null) {
                ToastUtil.toastCenter(context, "没有获取到数据请稍后再试");
                context.finish();
                return;
            }

            if (chapter_practice_data == null) {
                ToastUtil.toastCenter(context, "没有获取到数据请稍后再试");
                context.finish();
                return;
            }
            practiceTitle = chapter_bean.getChapterName();
        } else if (TextUtils.equals(card_type, "8_1")
                || TextUtils.equals(card_type, "8_2")
                || TextUtils.equals(card_type, "8_3")
        ) {
            if (mModel == null) {
                ToastUtil.toastCenter(context, "没有获取到数据请稍后再试");
                context.finish();
                return;
            }
            // For the 8_x types the title comes from the "title" extra rather than a bean; the
            // item-tap handler passes it on again.
            practiceTitle = title;
        }
    }

    @Override
    public void setAdapter() {
        mContext.tv_title.setText(""+practiceTitle);
        // Types 7 and 8_x give the adapter mModel's list, and type 10 gives it the chapter
        // practice list. The 8_x removal callbacks read items from mModel.getDataList() and later
        // call setNewData with that same list.
        if (TextUtils.equals(card_type, "7")) {
            practiceReciteAdapter = new PracticeReciteAdapter(mContext, card_type, new LinearLayoutHelper(), mModel.getDataList());
        } else if (TextUtils.equals(card_type, "10")) {
            practiceReciteAdapter = new PracticeReciteAdapter(mContext, card_type, new LinearLayoutHelper(), chapter_practice_data.getDataList());
        } else if (TextUtils.equals(card_type, "8_1")
                || TextUtils.equals(card_type, "8_2")
                || TextUtils.equals(card_type, "8_3")
        ) {
            practiceReciteAdapter = new PracticeReciteAdapter(mContext, card_type, new LinearLayoutHelper(), mModel.getDataList());
        }

        // updateView only needs the list sizes, so it can run before the adapter is attached.
        updateView();
        mContext.rv_data.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_data.setAdapter(practiceReciteAdapter);
        // Read here so the removal requests can send appEName; if nothing was stored this stays
        // null and those requests send -1 instead.
        classify_type = SPUtils.getInstance().getData(mContext, "classify_data", TreePointBean.class);
    }

    /**
     * Sets the empty-state texts and chooses between the list and the empty layout. It runs once
     * from setAdapter and again after every successful removal, so deleting the last remaining
     * item (size 1 to 0) hides rv_data and shows c_layout_null.
     */
    public void updateView() {
        // The error-list texts are the default; only 8_2 (collect texts) and 8_3 (note texts)
        // replace them below.
        mContext.tv_one.setText(mContext.getString(R.string.tv_error_null));
        mContext.tv_two.setText(mContext.getString(R.string.tv_error_null_two));
        if (TextUtils.equals(card_type, "7")) {
            if (mModel.getDataList().size() > 0) {
                mContext.rv_data.setVisibility(View.VISIBLE);
                mContext.c_layout_null.setVisibility(View.GONE);
            } else {
                mContext.rv_data.setVisibility(View.GONE);
                mContext.c_layout_null.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(card_type, "10")) {
            if (chapter_practice_data.getDataList().size() > 0) {
                mContext.rv_data.setVisibility(View.VISIBLE);
                mContext.c_layout_null.setVisibility(View.GONE);
            } else {
                mContext.rv_data.setVisibility(View.GONE);
                mContext.c_layout_null.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(card_type, "8_1")
                || TextUtils.equals(card_type, "8_2")
                || TextUtils.equals(card_type, "8_3")
        ) {

            if (TextUtils.equals(card_type, "8_1")) {
                mContext.tv_one.setText(mContext.getString(R.string.tv_error_null));
                mContext.tv_two.setText(mContext.getString(R.string.tv_error_null_two));
            } else if (TextUtils.equals(card_type, "8_2")) {
                mContext.tv_one.setText(mContext.getString(R.string.tv_collect_null));
                mContext.tv_two.setText(mContext.getString(R.string.tv_collect_null_two));
            } else {
                mContext.tv_one.setText(mContext.getString(R.string.tv_note_null));
                mContext.tv_two.setText(mContext.getString(R.string.tv_note_null_two));
            }

            if (mModel.getDataList().size() > 0) {
                mContext.rv_data.setVisibility(View.VISIBLE);
                mContext.c_layout_null.setVisibility(View.GONE);
            } else {
                mContext.rv_data.setVisibility(View.GONE);
                mContext.c_layout_null.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());

        // position becomes the start index in AnswerCardActivity, but the extras differ by type.
        // Type 7 sends only the exam. Type 10 sends both chapter beans and the classify id. The
        // 8_x types send errorSubjectModel under "data" and the position under "index" rather than
        // "card_index".
        practiceReciteAdapter.setItemClickListener(position -> {
            if (TextUtils.equals(card_type, "7")) {
                Intent intent = new Intent(mContext, AnswerCardActivity.class);
                intent.putExtra("exam", examBean);
                intent.putExtra("card_type", "7");
                intent.putExtra("card_index", position);
                mContext.nextActivity(intent, true);
            } else if (TextUtils.equals(card_type, "10")) {

                Intent intent = new Intent(mContext, AnswerCardActivity.class);
                intent.putExtra("card_type", "10");
                intent.putExtra("chapter_practice_data", chapter_practice_data);
                intent.putExtra("chapter_bean", chapter_bean);
                intent.putExtra("card_index", position);
                intent.putExtra("chapter_classify", classify_app_class_id);
                mContext.nextActivity(intent, true);

            } else if (TextUtils.equals(card_type, "8_1")
                    || TextUtils.equals(card_type, "8_2")
                    || TextUtils.equals(card_type, "8_3")
            ) {
                Intent intent = new Intent(mContext, AnswerCardActivity.class);
                intent.putExtra("data", errorSubjectModel);
                intent.putExtra("title", practiceTitle);
                intent.putExtra("index", position);
                intent.putExtra("card_type", card_type);
                mContext.nextActivity(intent, true);
            }
        });

        // The second callback removes items only for the 8_x types; for 7 and 10 it does nothing.
        practiceReciteAdapter.setItemClickListener2(position -> {

            if (TextUtils.equals(card_type, "8_1")
                    || TextUtils.equals(card_type, "8_2")
                    || TextUtils.equals(card_type, "8_3")
            ) {
                // position indexes mModel's list, the same list given to the adapter.
                CardDataBean cardDataBean = mModel.getDataList().get(position);
                // For 8_1 the static LearnFragment.index picks the endpoint: 0 calls
                // removeErrorTest and any other value calls removeErrorTest_person, both with the
                // same request map.
                if (TextUtils.equals(card_type, "8_1")) {
                    if (LearnFragment.index == 0) {
                        removeErrTest(cardDataBean);
                    } else {
                        removeErrTestPerson(cardDataBean);
                    }
                } else if (TextUtils.equals(card_type, "8_2")) {
                    removeCollect(cardDataBean);
                } else {
                    removeNote(cardDataBean);
                }
            }
        });
    }

    /**
     * Sends userID, sid and the card id to removeErrorTest. On "200" the item is removed locally
     * and the view refreshed. On "403" the stored "userInfo" is cleared and a dialog offers login.
     * Any other status changes nothing, and a failed call is only logged.
     */
    public void removeErrTest(final CardDataBean cardDataBean) {

        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ID", cardDataBean.getId());

        ExamReq.getInstance().getService(ExamService.class).removeErrorTest(map).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
            @Override
            public void onSuccess(ExamBaseBean bean) {
                if (bean.getStatus().equals("200")) {
                    // cardDataBean is the object just taken from this list, so remove(Object)
                    // finds it; the adapter then gets the shortened list.
                    mModel.getDataList().remove(cardDataBean);
                    practiceReciteAdapter.setNewData(mModel.getDataList());
                    errorSubjectModel.removeItem(cardDataBean.getId());
                    // errorSubjectModel drops the same id and has its data re-set, so it matches
                    // what this screen shows if it is forwarded on a later tap.
                    errorSubjectModel.setDataList(errorSubjectModel.getData(), -1);
                    updateView();
                } else if (bean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    // The dialog's button opens LoginActivity with NEW_TASK | CLEAR_TASK, which
                    // clears the existing back stack so the user cannot go back to this screen.
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), 
                        view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
            }
        }));
    }

    /**
     * Same request map and reply handling as removeErrTest but through removeErrorTest_person;
     * here any status other than 200 or 403 is logged.
     */
    public void removeErrTestPerson(final CardDataBean cardDataBean) {

        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ID", cardDataBean.getId());

        ExamReq.getInstance().getService(ExamService.class).removeErrorTest_person(map).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
            @Override
            public void onSuccess(ExamBaseBean bean) {
                if (bean.getStatus().equals("200")) {
                    mModel.getDataList().remove(cardDataBean);
                    practiceReciteAdapter.setNewData(mModel.getDataList());
                    errorSubjectModel.removeItem(cardDataBean.getId());
                    errorSubjectModel.setDataList(errorSubjectModel.getData(), -1);
                    updateView();
                } else if (bean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), 
                        view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    Log.e(TAG, "status = " + bean.getStatus());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
            }
        }));
    }

    /**
     * Sends collectApi the card's identifiers with IsFav 0 to clear the favourite. On success the
     * card leaves the list exactly as in removeErrTest.
     */
    public void removeCollect(final CardDataBean cardDataBean) {

        Map<String, Object> map = new HashMap<>();

        map.put("TestID", cardDataBean.getTestID());
        map.put("ID", cardDataBean.getId());
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ChapterID", cardDataBean.getChapterID());
        map.put("AppID", cardDataBean.getAppID());
        map.put("IsFav", 0);

        map.put("StyleID", cardDataBean.getStyleId());
        // ChildTestID names the sub-question: bId for BTEST, A3Id for A3TEST, and -1 for any other
        // test type, including a null one.
        if ("BTEST".equals(cardDataBean.getTestType())) {
            map.put("ChildTestID", cardDataBean.getbId());
        } else if ("A3TEST".equals(cardDataBean.getTestType())) {
            map.put("ChildTestID", cardDataBean.getA3Id());
        } else {
            map.put("ChildTestID", -1);
        }

        map.put("PaperTestID", cardDataBean.getPaperTestID());
        // appEName is sent only when LearnFragment.index is 2, taken from classify_type or set to
        // -1 when none was stored.
        if (LearnFragment.index == 2) {
            if (classify_type != null) {
                map.put("appEName", classify_type.getAppEName());
            } else {
                map.put("appEName", -1);
            }
        }

        ExamReq.getInstance().getService(ExamService.class).collectApi(map).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
            @Override
            public void onSuccess(ExamBaseBean bean) {
                // Both 200 and 202 count as removed. A 201 reply shows the response's data as a
                // toast and keeps the item listed.
                if (bean.getStatus().equals("200") || bean.getStatus().equals("202")) {
                    mModel.getDataList().remove(cardDataBean);
                    practiceReciteAdapter.setNewData(mModel.getDataList());
                    errorSubjectModel.removeItem(cardDataBean.getId());
                    errorSubjectModel.setDataList(errorSubjectModel.getData(), -1);
                    updateView();
                } else if (bean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), 
                        view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else if (bean.getStatus().equals("201")) {
                    ToastUtil.toastCenter(mContext, bean.getData() + "");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
            }
        }));
    }

    /**
     * Sends saveNote an empty "Context" for this card. It uses the same identifier fields as
     * removeCollect, without ID and IsFav.
     */
    public void removeNote(final CardDataBean cardDataBean) {

        Map<String, Object> map = new HashMap<>();

        map.put("TestID", cardDataBean.getTestID());
        map.put("Context", "");
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ChapterID", cardDataBean.getChapterID());
        map.put("AppID", cardDataBean.getAppID());

        map.put("StyleID", cardDataBean.getStyleId());
        // BTEST takes getbId, as saving the note and removeCollect do.
        if ("BTEST".equals(cardDataBean.getTestType())) {
            map.put("ChildTestID", cardDataBean.getbId());
        } else if ("A3TEST".equals(cardDataBean.getTestType())) {
            map.put("ChildTestID", cardDataBean.getA3Id());
        } else {
            map.put("ChildTestID", -1);
        }
        map.put("PaperTestID", cardDataBean.getPaperTestID());
        if (LearnFragment.index == 2) {
            if (classify_type != null) {
                map.put("appEName", classify_type.getAppEName());
            } else {
                map.put("appEName", -1);
            }
        }

        ExamReq.getInstance().getService(ExamService.class).saveNote(map).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
            @Override
            public void onSuccess(ExamBaseBean bean) {
                // Only 200 removes the item. Any status other than 200 or 403 is shown to the user
                // as a toast with its status code.
                if (bean.getStatus().equals("200")) {
                    mModel.getDataList().remove(cardDataBean);
                    practiceReciteAdapter.setNewData(mModel.getDataList());
                    errorSubjectModel.removeItem(cardDataBean.getId());
                    errorSubjectModel.setDataList(errorSubjectModel.getData(), -1);
                    updateView();
                } else if (bean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), 
                        view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    ToastUtil.toastCenter(mContext, "status = " + bean.getStatus());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
            }
        }));
    }

}
