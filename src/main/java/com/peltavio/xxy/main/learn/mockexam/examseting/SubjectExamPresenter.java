/*
 * Drives the chapter selection screen. The constructor loads the cached chapter list and the
 * overall classification from SPUtils. setAdapter shows either the list or the empty layout and
 * wires a vlayout DelegateAdapter holding one SubjectExamAdapter. setOnListener keeps selectedData
 * in step with the beans' flags through item clicks and the select-all toggle. On next, the chosen
 * chapter IDs are sent to analoglist and the result opens SubjectNumScoreActivity. setAdapter must
 * run before setOnListener, because the item listener is registered on subjectAdapter.
 */
package com.peltavio.xxy.main.learn.mockexam.examseting;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.mockexam.bean.SubjectExamBean;
import com.peltavio.xxy.main.learn.mockexam.examseting.adapter.SubjectExamAdapter;
import com.peltavio.xxy.main.learn.mockexam.score_num.SubjectNumScoreActivity;
import com.peltavio.xxy.main.learn.mockexam.score_num.bean.SubjectNumScoreBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/*
 * 描述：考试 --- 选课科目  P
 */
public class SubjectExamPresenter extends BasePresenter {
    private SubjectExamActivity mContext;


    protected DelegateAdapter delegateAdapter;
    private LinkedList<DelegateAdapter.Adapter> adapters;
    private VirtualLayoutManager layoutManager;
    private List<SubjectExamBean> data;

    private SubjectExamAdapter subjectAdapter;  //课程科目选择


    /**
     * Loaded once in the constructor. Its AppClassID is sent with every analoglist request.
     */
    TreePointBean classify_type; //总分类类型


    /**
     * Changed only by the select-all button. It decides both the button label and whether every
     * bean is checked or cleared.
     */
    private boolean isSelected_all = false;

    /**
     * Membership depends on SubjectExamBean.equals, so the list holds at most one entry per ID and
     * name pair. Its order is the order of selection, which is also the order IDs are sent.
     */
    private List<SubjectExamBean> selectedData; //选中的 item 添加到 selectedData


    public SubjectExamPresenter(Activity context) {
        super(context);
        mContext = (SubjectExamActivity) context;
        adapters = new LinkedList<>();

        data = new ArrayList<>();
        selectedData = new ArrayList<>();

        data.clear();
        selectedData.clear();

        // When nothing is cached, the result is null and data stays empty, so setAdapter shows the
        // empty layout.
        List<SubjectExamBean> data_request = SPUtils.getInstance().getDataList(context,"classify_mock_exam_list", SubjectExamBean.class);
        if (data_request != null) data.addAll(data_request);

        classify_type = SPUtils.getInstance().getData(context,"classify_data",TreePointBean.class); //总分类类型

    }

    @Override
    public void setAdapter() {
        // On the first call isSelected_all is false, so the button reads "全选".
        if (isSelected_all){
            mContext.tv_all_select.setText("取消全选");
        }else{
            mContext.tv_all_select.setText("全选");
        }

        //初始化adapter
        if (data.size() > 0){
            // A non-empty list shows the list and the bottom bar. With zero items only the empty
            // layout is visible, so next and select-all cannot be tapped.
            mContext.rv_home.setVisibility(View.VISIBLE);
            mContext.ll_bottom.setVisibility(View.VISIBLE);
            mContext.c_layout_null.setVisibility(View.GONE);

        }else{
            mContext.rv_home.setVisibility(View.GONE);
            mContext.ll_bottom.setVisibility(View.GONE);
            mContext.c_layout_null.setVisibility(View.VISIBLE);
        }

        // Clearing first keeps a repeated setAdapter call from stacking a second adapter copy into
        // the DelegateAdapter.
        adapters.clear();
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);

        //全部 item
        subjectAdapter = new SubjectExamAdapter(new LinearLayoutHelper(),data);

        // The adapter is given the presenter's own data list, so flag changes made in the
        // listeners show up in the adapter's items.
        adapters.add(subjectAdapter);

        delegateAdapter.addAdapters(adapters);
        // The RecyclerView gets a plain LinearLayoutManager. The VirtualLayoutManager only serves
        // to construct the DelegateAdapter.
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        //返回
        mContext.iv_back.setOnClickListener(view -> mContext.finish()); //关闭当前页面

        //下一步
        mContext.tv_next.setOnClickListener(view -> {
            //1.先判断那些科目被选中了

            if (selectedData.size() == 0){
                // With nothing selected, only a toast is shown and no request is sent.
                ToastUtil.toastCenter(mContext,"题目不能为空");
            }else{
                analoglist();
            }

        });

        //Subject 课程科目 item 点击
        subjectAdapter.setOnItemClickListener(position -> { //item 改变，更新记录

            // Copies the clicked bean's current flag into selectedData. The contains checks stop
            // duplicates. For example, checking item 2 adds it once, and a later click that clears
            // its flag removes it.
            if (data.get(position).isSelected()){
                if (!selectedData.contains(data.get(position))) selectedData.add(data.get(position));
            }else{
                if (selectedData.contains(data.get(position))) selectedData.remove(data.get(position));
            }

        });


        //全选
        mContext.tv_all_select.setOnClickListener(view -> {
            // Each tap flips the mode. Selecting all checks every bean and replaces selectedData
            // with a copy of the whole list in display order. Cancelling unchecks them and empties
            // selectedData.
            isSelected_all = !isSelected_all;
            if (isSelected_all){
                mContext.tv_all_select.setText("取消全选");
                for (SubjectExamBean bean :data){
                    bean.setSelected(true);
                }

                selectedData.clear();
                selectedData.addAll(data);

            }else{
                mContext.tv_all_select.setText("全选");
                for (SubjectExamBean bean :data){
                    bean.setSelected(false);
                }
                selectedData.clear();
            }
            // Passes back the same list after its flags changed, so the rows redraw with the new
            // checked state.
            subjectAdapter.setNewData(data);
        });


    }



    //考试科目选择
    public void analoglist() {
        // Collects the selected IDs as strings in selection order. For example, IDs 12 then 7
        // become ["12","7"], which Gson turns into that JSON text.
        List<String> test = new ArrayList<>();
        test.clear();
        for (int i = 0;i < selectedData.size();i ++){
            SubjectExamBean bean = selectedData.get(i);
            test.add(""+bean.getExamCptID());
        }
        String ExamCptIDArr = new Gson().toJson(test);  //转为json

        // userID and sid come from the inherited loginBean. The ID array goes as a single JSON
        // string, not as a list parameter.
        Map<String,Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("AppClassID",classify_type.getAppClassID());
        map.put("ExamCptIDArr",ExamCptIDArr);

        ExamReq.getInstance().getService(ExamService.class)
                .analoglist(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<SubjectNumScoreBean>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<SubjectNumScoreBean> baseBean) {
                        // Status is compared as text. On "200" with non-null data, the
                        // SubjectNumScoreBean is passed as the "data" extra to the next screen.
                        if (baseBean.getStatus().equals("200")){
                            SubjectNumScoreBean data = baseBean.getData();
                            if (data != null){
                                Intent intent = new Intent(mContext, SubjectNumScoreActivity.class);
                                intent.putExtra("data",data);
                                mContext.nextActivity(intent,false);
                            }else{
                                ToastUtil.toastCenter(mContext,"没有获取到数据，数据为空!");
                            }
                        }else if (baseBean.getStatus().equals("403")){
                            // On "403" the stored userInfo is cleared, and the dialog's OK button
                            // opens LoginActivity in a fresh task that clears the old one.
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else{
							// Any other status is logged and also shown to the user as "status = "
							// plus its code.
							Logcat.e(TAG,"status = "+baseBean.getStatus());
                            ToastUtil.toastCenter(mContext,"status = "+baseBean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure is logged and a message is shown to the user.
                        Log.e(TAG,""+e.getMessage());
                        // Prefixing with an empty string turns a null message into the text "null"
                        // rather than passing null on.
                        ToastUtil.toastCenter(mContext,""+e.getMessage());
                    }
                }));
    }



}
