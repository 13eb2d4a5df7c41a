/*
 * Drives the exam detail screen. It fills the activity's list with four default exam notices,
 * wires the back and start buttons, and requests the exam's details with the logged-in user's id
 * and session. A successful reply is merged into one ExamDetailBean and kept in ExamDetailModel.
 * upDateView then writes it into the activity's views and swaps the default notices for the
 * server's. The activity's fields and bound views are read and written directly, so the presenter
 * must be created after they are set.
 */
package com.peltavio.xxy.main.learn.exam.examdetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.exam.examdetail.adapters.ExamDetailAdapter;
import com.peltavio.xxy.main.learn.exam.examdetail.bean.ExamDetailBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamDetailPresenter extends BasePresenter implements ExamDetailContract.Presenter {

    private ExamDetailActivity mContext;
    ExamDetailModel mModel;
    ExamDetailAdapter examDetailAdapter;

    //存储读写权限
    String[] permission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public ExamDetailPresenter(Activity context) {
        super(context);

        // The cast throws ClassCastException for any other Activity, since every method here
        // relies on ExamDetailActivity's fields.
        mContext = (ExamDetailActivity) context;

        mModel = new ExamDetailModel();
    }

    @Override
    public void setAdapter() {
        // The adapter starts with the four fixed notices from getZYSX; upDateView later replaces
        // them with the server's notice text.
        examDetailAdapter = new ExamDetailAdapter(new LinearLayoutHelper(), getZYSX().size(), getZYSX());
        mContext.rv_zysx_num.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_zysx_num.setAdapter(examDetailAdapter);
    }

    public void upDateView() {
        if (mModel.getData() != null) {
            // Each personal field shows 暂无 in place of an empty or null value, while exam name,
            // count and score are shown as received.
            if (TextUtils.isEmpty(mModel.getData().getUserName())){
                mContext.account.setText("账号：暂无");
            }else {
                mContext.account.setText("账号：" + mModel.getData().getUserName());
            }
            if (TextUtils.isEmpty(mModel.getData().getRealName())){
                mContext.tv_name.setText("姓名：暂无");
            }else {
                mContext.tv_name.setText("姓名：" + mModel.getData().getRealName());
            }
            if (TextUtils.isEmpty(mModel.getData().getDepartmentName())){
                mContext.tv_class.setText("科室：暂无");
            }else {
                mContext.tv_class.setText("科室：" + mModel.getData().getDepartmentName());
            }
            mContext.tv_exam_name.setText("考试名称：" + mModel.getData().getExamName());
            mContext.tv_exam_num.setText("题量：" + mModel.getData().getExamSumNumber() + "题");
            mContext.tv_exam_grade.setText("总分：" + mModel.getData().getSumScore() + "分");
            // Splits the notice text on line breaks and drops lines that are blank after trimming,
            // though the lines that are kept are not trimmed. For "1.a\n\n 2.b" the list becomes
            // ["1.a", " 2.b"].
            String[] ss = mModel.getData().getExamNotice().split("\n");
            List<String> list = new ArrayList<>();
            list.clear();
            for (String s : ss) {
                if (!TextUtils.isEmpty(s.trim())) {
                    list.add(s);
                }
            }
            examDetailAdapter.setNewData(list);
        }
        // The avatar falls back to the bundled user icon when there is no login record or its
        // photo address is empty.
        if (loginBean != null && !TextUtils.isEmpty(loginBean.getHeadPhoto())) {
            Glide.with(mContext).load(loginBean.getHeadPhoto()).into(mContext.niv_head);
        } else {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.icon_user)).into(mContext.niv_head);
        }
    }

    /**
     * 考试注意事项
     *
     * @return 注意事项列表
     */
    public List<String> getZYSX() {
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("1.请核对自己的编号(准考证号)，姓名等基本资料是否属实如有错误请举手向监考老师示意；");
        list.add("2.请注意答题时间，当倒计时时间为0，系统自动收卷；");
        list.add("3.如遇电脑问题、网络问题、或电脑死机等情况，请举手向监考老师示意；");
        list.add("4.请注意考场环境，保持安静，请勿相互交头接耳；");
        return list;
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());

        // The exam goes on under the key "exam", not "examBean" as this screen received it,
        // together with the scan flag and card type.
        mContext.btn_start_exam.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AnswerCardActivity.class);
            intent.putExtra("exam", mContext.examBean);
            intent.putExtra("isScan", mContext.isScan);
            intent.putExtra("card_type", mContext.card_type);
            mContext.nextActivity(intent, true);
        });
    }

    @Override
    public void getExamInfo() {
        Map<String, Object> map = new HashMap<>();
        //用户ID
        map.put("userID", loginBean.getUserID());
        //会话id
        map.put("sid", loginBean.getSid());
        //考试id
        map.put("examID", mContext.examBean.getExamID());
        // isVideoExam is always sent as 0 from this screen.
        map.put("isVideoExam", 0);

        ExamReq.getInstance().getService(ExamService.class)
                .getExamInfo(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<List<List<ExamDetailBean>>>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<List<List<ExamDetailBean>>> bean) {
                        // Only a status equal to the string "200" counts as success.
                        if (bean.getStatus().equals("200")) {
                            Log.i(TAG, "" + bean.getData());
                            // The account line is blanked before the data checks, so a reply
                            // without usable lists leaves it empty rather than showing the old
                            // text.
                            mContext.account.setText("");
                            if (bean.getData() != null && bean.getData().size() >= 3) {
                                List<ExamDetailBean> bean_first = bean.getData().get(0);
                                List<ExamDetailBean> bean_second = bean.getData().get(1);
                                List<ExamDetailBean> bean_three = bean.getData().get(2);
                                // The reply carries three parallel lists: user details in the
                                // first, exam details in the second and the total in the third.
                                // Only the first element of each is used, and any empty list stops
                                // the update.
                                if (bean_first.size() > 0 && bean_second.size() > 0 && bean_three.size() > 0) {
                                    //userId、userName、realName、hospitalId、departmentName first
                                    //examName、examNotice、examSumNumber、sumScore、type second
                                    //total three
                                    ExamDetailBean examDetailBean = new ExamDetailBean();
                                    examDetailBean.setUserId(bean_first.get(0).getUserId());
                                    examDetailBean.setUserName(bean_first.get(0).getUserName());
                                    examDetailBean.setRealName(bean_first.get(0).getRealName());
                                    examDetailBean.setHospitalId(bean_first.get(0).getHospitalId());
                                    examDetailBean.setDepartmentName(bean_first.get(0).getDepartmentName());
                                    examDetailBean.setExamName(bean_second.get(0).getExamName());
                                    examDetailBean.setExamNotice(bean_second.get(0).getExamNotice());
                                    examDetailBean.setExamSumNumber(bean_second.get(0).getExamSumNumber());
                                    examDetailBean.setSumScore(bean_second.get(0).getSumScore());
                                    examDetailBean.setType(bean_second.get(0).getType());
                                    examDetailBean.setTotal(bean_three.get(0).getTotal());
                                    mModel.setData(examDetailBean);
                                    upDateView();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged, and the views keep whatever they showed
                        // before.
                        Log.i(TAG, "" + e.getMessage());
                    }
                }));
    }
}
