/*
 * Presenter for a chapter-practice screen: it reads the exam category from the launching Intent,
 * fills an expandable list of subjects, chapters and chapter options from the server, and shows
 * completion figures in the header. setAdapter creates the adapter that setOnListener and
 * getChapterApi's success callback both use, so it has to run before either of them. Tapping an
 * option calls examList_person, which loads that chapter's answer card and opens
 * AnswerCardActivity with it. checkAppVip separately fetches the category's expiry time into the
 * shared model and shows it in a message bar. Every request sends the user ID and sid from
 * loginBean, and a "403" status in any of them clears stored user info and leads to LoginActivity.
 */
package com.peltavio.xxy.main.learn.chapter_practice;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.OnRvItemClickListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.learn.chapter_practice.adapter.ExpandableChapterPracticeAdapter;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterBean;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterCardBean;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterTimeBean;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.classify.view.CustomExpandableListView;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterPracticePresenter extends BasePresenter {

    /**
     * Holds the same Activity as the constructor argument, cast so its view fields (tv_title,
     * rv_home, layouts) can be reached directly.
     */
    private ChapterPracticeActivity mContext;
    private ExpandableChapterPracticeAdapter adapter;

    /**
     * Shared by every callback: chapter data, answer counts and the expiry bean all live here, so
     * later requests overwrite what earlier ones stored.
     */
    ChapterPracticeModel mModel;
    TreePointBean classify = null;//考试分类


    public ChapterPracticePresenter(Activity context) {
        super(context);
        // The cast throws ClassCastException if any other Activity type is passed in.
        mContext = (ChapterPracticeActivity) context;
        classify = (TreePointBean) context.getIntent().getSerializableExtra("classify");
        // finish() only schedules the Activity to close, so construction continues and mModel is
        // still created; the other methods check classify for null for this reason.
        if (classify == null) {
            ToastUtil.toastCenter(context, "没有选择试题分类");
            context.finish();
        }

        mModel = new ChapterPracticeModel();
    }

    @Override
    public void setAdapter() {
        if (classify != null) {
            mContext.tv_title.setText("" + classify.getAppName());
        } else {
            mContext.tv_title.setText("");
        }

        adapter = new ExpandableChapterPracticeAdapter(mContext, mModel.getData());
        mContext.rv_home.setAdapter(adapter);
        // Logs a tracking event with the tapped subject's ID and name. Returning false lets the
        // list run its default expand or collapse for that group.
        mContext.rv_home.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            //内容：科目练习
            PointEventUtils.pointEvent(loginBean, mModel.getData().get(groupPosition).getExamCptID() + "", "kslx:grlx:zjlx", "kslx:grlx:zjlx:km",
                    Utils.getSystem(),Utils.getSystem(), "kslx", "" + mModel.getData().get(groupPosition).getChapterName());
            return false;
        });
        setTitleView();
    }

    /**
     * 设置顶部的各种信息
     */
    public void setTitleView() {

        //完成率
        double rate = mModel.getAnswerCount() * 100 / (mModel.getTotalCount() * 1.0);
        mContext.cp_right.setCurrProgress((int) rate);

        DecimalFormat decimalFormat = new DecimalFormat("#0.0");//保留一位小数
        String p2 = decimalFormat.format(rate);


        mContext.tv_progress.setText(p2 + "%");

        //已学习的道数
        mContext.tv_learn_gone.setText(mModel.getAnswerCount() + "道");

        //正确的个数
        mContext.tv_right_num.setText(mModel.getRightCount() + "道");

        //总数
        mContext.tv_sum_count.setText(mModel.getTotalCount() + "道");


    }


    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> {
            mContext.finish();
        });
        // Item and option positions index the model's three-level data: getData() holds the
        // subjects, each subject's getChild() holds its chapters, and each chapter's getChild()
        // holds the options.
        adapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(int tabPosition, int position, CustomExpandableListView customExpandableListView) {
                //章节练习
                PointEventUtils.pointEvent(loginBean, mModel.getData().get(tabPosition).getChild().get(position).getExamCptID() + "", "kslx:grlx:zjlx", "kslx:grlx:zjlx:km",
                        Utils.getSystem(),Utils.getSystem(), "kslx", "" + mModel.getData().get(tabPosition).getChild().get(position).getChapterName());
            }


            @Override
            public void OnOptionClick(int tabPosition, int position, int option) {
                // Indexes straight into the current model data, so positions from the adapter must
                // match the list last passed to it with setNewData.
                ChapterBean examCptListBean = mModel.getData().get(tabPosition).getChild().get(position).getChild().get(option);
                if (examCptListBean != null) {
                    examList_person(examCptListBean);
                }

            }

            @Override
            public void OnOptionViewClick(int tabPosition, int position, int option, View view) {
            }
        });
    }

    /**
     * 检查科目的有效期
     */
    public void checkAppVip() {
        // With no category there is nothing to check, so the expiry bar stays hidden and no
        // request is sent.
        if (classify == null) {
            mContext.c_layout_msg.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("AppEName", classify.getAppEName());
        map.put("AppClassID", classify.getAppClassID());
        ExamReq.getInstance().getService(ExamService.class).checkAppVip(map).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
            @Override
            public void onSuccess(ExamBaseBean examBaseBean) {

                if (examBaseBean.getStatus().equals("200")) {
                    // The response data is serialized back to JSON and then parsed into a typed
                    // ChapterTimeBean through the configured Gson from Utils.initGson.
                    String jsonString = Utils.ObjectToJSON(examBaseBean.getData());

                    JsonParser json = new JsonParser();
                    JsonObject jsonTasks = json.parse(jsonString).getAsJsonObject();
                    Gson gson = Utils.initGson();
                    if (jsonTasks != null) {
                        ChapterTimeBean chapterTimeBean = gson.fromJson(jsonTasks, ChapterTimeBean.class);
                        mModel.setChapterTimeBean(chapterTimeBean);

                    }
                    // Reads the bean back from the model. If it is null, the message bar keeps
                    // whatever visibility it had before.
                    if (mModel.getChapterTimeBean() != null) {
                        String endTime = mModel.getChapterTimeBean().getEndTime();
                        if (!TextUtils.isEmpty(endTime)) {
                            // The end time is converted with Utils.UTCTimeToBeijing before it is
                            // shown; an empty end time hides the bar.
                            String time = Utils.UTCTimeToBeijing(endTime);
                            mContext.c_layout_msg.setVisibility(View.VISIBLE);
                            mContext.tv_content.setText("科目到期时间：" + time);
                        } else {
                            mContext.c_layout_msg.setVisibility(View.GONE);
                        }
                    }
                } else if (examBaseBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext,
                            mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else if ("203".equals(examBaseBean.getStatus())) {
                    // In this branch the response data itself is the text shown in the bar.
                    mContext.c_layout_msg.setVisibility(View.VISIBLE);
                    mContext.tv_content.setText("" + examBaseBean.getData());
                } else {
                    Logcat.e(TAG, "status = " + examBaseBean.getStatus());
                }

            }

            @Override
            public void onFailure(Throwable e) {
                // Failures are only logged, so the bar keeps its earlier state.
                Logcat.e(TAG, "" + e.getMessage());
            }
        }));
    }

    /**
     * 获取科目章节的数据
     */
    public void getChapterApi() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // Without a category the request still goes out, with empty strings for both category
        // fields.
        if (classify == null) {
            map.put("AppEName", "");
            map.put("AppClassID", "");
        } else {
            map.put("AppEName", classify.getAppEName());
            map.put("AppClassID", classify.getAppClassID());
        }

        // Shown before the request starts. Both callbacks dismiss it, and the success path only
        // dismisses it after every status branch has run.
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        ExamReq.getInstance().getService(ExamService.class).chapterApi(map).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
            @Override
            public void onSuccess(ExamBaseBean examBaseBean) {
                if (examBaseBean.getStatus().equals("200")) {
                    String jsonString = Utils.ObjectToJSON(examBaseBean.getData());
                    JsonParser json = new JsonParser();
                    Gson gson = new Gson();
                    List<ChapterBean> chapterBeanList = new ArrayList<>();
                    chapterBeanList.clear();

                    // Any parse error, such as data that is not a JSON array, is caught here. The
                    // model and the list then keep their previous contents, and the dismiss call
                    // below is still reached.
                    try {
                        JsonArray jsonTasks = json.parse(jsonString).getAsJsonArray();
                        if (jsonTasks != null) {
                            for (int i = 0; i < jsonTasks.size(); i++) {
                                // Each array element becomes one top-level ChapterBean. The
                                // children nested inside it are filled in by that same Gson
                                // conversion.
                                chapterBeanList.add(gson.fromJson(jsonTasks.get(i), ChapterBean.class));
                            }
                        }
                        mModel.setData(chapterBeanList);


                        // Runs after setData so the header shows the counts the model reports for
                        // the new data.
                        setTitleView();
                        adapter.setNewData(mModel.getData());
                        // An empty result hides the list and the summary and shows the empty-state
                        // layout instead; a non-empty one does the reverse.
                        if (mModel.getData().size() > 0) {
                            mContext.rv_home.setVisibility(View.VISIBLE);
                            mContext.c_layout_sum.setVisibility(View.VISIBLE);
                            mContext.c_layout_null.setVisibility(View.GONE);
                        } else {
                            mContext.rv_home.setVisibility(View.GONE);
                            mContext.c_layout_sum.setVisibility(View.GONE);
                            mContext.c_layout_null.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        Logcat.e("test", "" + e.getMessage());
                    }
                } else if (examBaseBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext,
                            mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else {
                    Logcat.e(TAG, "status = " + examBaseBean.getStatus());
                    // For any other status the response data is shown as a toast message.
                    ToastUtil.toastCenter(mContext, "" + examBaseBean.getData());
                }

                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "" + e.getMessage());
                loadingDialog.dismiss();
            }
        }));

    }

    /**
     * 获取章节的题卡数据并打开答题卡
     */
    public void examList_person(ChapterBean chapterBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("pageIndex", "0");
        map.put("pageShow", "9999"); //一次性全部返回题卡数据
        // The chapter's own ID and AppID come from the tapped option; AppClassID comes from the
        // category passed in the Intent.
        map.put("ExamCptID", chapterBean.getExamCptID());
        map.put("AppID", chapterBean.getAppID());
        map.put("AppClassID", classify.getAppClassID());
        map.put("source", "xxy_phone");
        ExamReq.getInstance().getService(ExamService.class).examList(map).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
            @Override
            public void onSuccess(ExamBaseBean examBaseBean) {
                if (examBaseBean.getStatus().equals("200")) {
                    Logcat.e("TAG", "" + examBaseBean.getData());
                    String jsonString = Utils.ObjectToJSON(examBaseBean.getData());
                    JsonParser json = new JsonParser();
                    Gson gson = Utils.initGson();

                    try {
                        // The data object is parsed into a ChapterCardBean through the configured
                        // Gson, the same path checkAppVip uses.
                        JsonObject jsonTasks = json.parse(jsonString).getAsJsonObject();
                        ChapterCardBean chapterCardBean = gson.fromJson(jsonTasks, ChapterCardBean.class);
                        if (chapterCardBean != null) {
                            // These two calls prepare the card's data list from its test list
                            // before it is handed on. They are skipped if Gson returned null.
                            chapterCardBean.setDataList(chapterCardBean.getTestList(), -1);
                            chapterCardBean.setDataListUserAnswer();
                        }

                        // Built only if the parsing above succeeded; a parse exception is logged
                        // and no screen opens.
                        Intent intent = new Intent(mContext, AnswerCardActivity.class);
                        // AnswerCardActivity receives card type "10", the prepared card data, the
                        // tapped chapter and the category ID as a string.
                        intent.putExtra("card_type", "10");
                        intent.putExtra("chapter_practice_data", chapterCardBean);
                        intent.putExtra("chapter_bean", chapterBean);
                        intent.putExtra("chapter_classify", "" + classify.getAppClassID());
                        mContext.nextActivity(intent, false);
                    } catch (Exception e) {
                        Logcat.e("test", "" + e.getMessage());
                    }

                } else if (examBaseBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext,
                            mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else {
                    Logcat.e(TAG, "status = " + examBaseBean.getStatus());
                    ToastUtil.toastCenter(mContext, "" + examBaseBean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Network failures are only logged, so the tap appears to do nothing.
                Logcat.e(TAG, "" + e.getMessage());
            }
        }));
    }


}
