/*
 * Drives the hospital-affiliation form in two stages. The first submit sends the entered code to
 * searchHos; a hit stores the hospital in mModel, locks the code box, shows the details section
 * and loads that hospital's departments into a picker. Once hosIsChecked is set, a later submit
 * instead validates the details form and posts it as JSON through insertCode. Three option pickers
 * fill the department field and the two date fields. A 403 status from any of the three requests
 * clears the saved user info and sends the user back to login.
 */
package com.peltavio.xxy.main.my.hos;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.bean.PickerBean;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.my.hos.bean.HosBean;
import com.peltavio.xxy.main.my.message.bean.DepartmentBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.picker.OptionPicker;

public class HosPresenter extends BasePresenter {

    /**
     * The constructor casts the given Activity to this type, so it must be a HosActivity or
     * construction throws ClassCastException.
     */
    HosActivity mContext;
    /**
     * Holds the hospital found by getHos; its ID is later sent with both the department lookup and
     * the final submission.
     */
    HosModel mModel;

    public HosPresenter(Activity activity) {
        super(activity);
        mContext = (HosActivity) activity;
        mModel = new HosModel();
    }

    /**
     * Builds the three pickers and then calls initBirthday, which calls setData on both date
     * pickers, so it must run after they are created here. The department picker has no data until
     * getPickerData receives a list.
     */
    @Override
    public void setAdapter() {
        pickerDepartment = new OptionPicker.Builder(mContext, 1, (picker, position, objects) -> {
            // With one column, objects[0] is the chosen PickerBean; its value becomes idDepartment
            // and its name is shown in the field.
            PickerBean pickerBean = (PickerBean) objects[0];
            if (picker == pickerDepartment) {
                idDepartment = pickerBean.getValue();
                mContext.tv_department.setText(pickerBean.name);
            }
        }).create();
        birthdayOptionPicker = new OptionPicker.Builder(mContext, 3, (picker, position, objects) -> {
            PickerBean pickerBean1 = (PickerBean) objects[0];
            PickerBean pickerBean2 = (PickerBean) objects[1];
            PickerBean pickerBean3 = (PickerBean) objects[2];
            if (picker == birthdayOptionPicker) {
                // Rejects combinations the month cannot hold, such as 2023-2-30, and returns
                // before the stored values or the field text change.
                if (!isValidDate(pickerBean1.getValue(), pickerBean2.getValue(), pickerBean3.getValue())) {
                    ToastUtil.toastCenter(mContext, "日期无效!");
                    return;
                }
                birthdayOption[0] = pickerBean1.getValue();
                birthdayOption[1] = pickerBean2.getValue();
                birthdayOption[2] = pickerBean3.getValue();
                String time = birthdayOption[0] + "-" + birthdayOption[1] + "-" + birthdayOption[2];
                mContext.tv_birthday_time.setText(time);
            }
        }).create();
        // Follows the same rules as the birthday picker, but shows the accepted date in the
        // start-work field.
        workOptionPicker = new OptionPicker.Builder(mContext, 3, (picker, position, objects) -> {
            PickerBean pickerBean1 = (PickerBean) objects[0];
            PickerBean pickerBean2 = (PickerBean) objects[1];
            PickerBean pickerBean3 = (PickerBean) objects[2];
            if (picker == workOptionPicker) {
                if (!isValidDate(pickerBean1.getValue(), pickerBean2.getValue(), pickerBean3.getValue())) {
                    ToastUtil.toastCenter(mContext, "日期无效!");
                    return;
                }
                birthdayOption[0] = pickerBean1.getValue();
                birthdayOption[1] = pickerBean2.getValue();
                birthdayOption[2] = pickerBean3.getValue();
                String time = birthdayOption[0] + "-" + birthdayOption[1] + "-" + birthdayOption[2];
                mContext.tv_start_work.setText(time);
            }
        }).create();
        initBirthday();
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        // An empty code is refused in both stages. Until a hospital is found, each press runs the
        // lookup again; after that the same button submits the details form.
        mContext.tv_submit.setOnClickListener(v -> {
            String code = mContext.et_input.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.toastCenter(mContext, "归属码不能为空！");
                return;
            }
            if (!hosIsChecked) {
                getHos(code);
            } else {
                sendMessage();
            }
        });
        mContext.tv_department.setOnClickListener(view -> {
            // Preselects the department chosen last; idDepartment is null until one is picked.
            pickerDepartment.setSelectedWithValues(idDepartment);
            pickerDepartment.show();
        });
        mContext.tv_birthday_time.setOnClickListener(view -> {
            birthdayOptionPicker.setSelectedWithValues(birthdayOption);
            birthdayOptionPicker.show();
        });
        mContext.tv_start_work.setOnClickListener(view -> {
            workOptionPicker.setSelectedWithValues(birthdayOption);
            workOptionPicker.show();
        });
    }

    /**
     * Becomes true only after getHos parses a hospital. It is reset if loading departments fails,
     * and the code box is disabled and re-enabled alongside it.
     */
    boolean hosIsChecked = false;

    // 当前选中的年、月、日
    private String[] birthdayOption = new String[3];

    /**
     * Checks that three picker values form a real calendar date. With leniency off, set only
     * records the fields, and getTime validates them, throwing IllegalArgumentException for an
     * out-of-range day, which becomes false. For example, 2024-2-29 passes and 2023-2-29 fails.
     */
    private boolean isValidDate(String y, String m, String d) {
        Calendar c = Calendar.getInstance();
        c.setLenient(false);
        // Calendar months count from zero, hence m - 1: month 1 maps to January.
        c.set(Integer.parseInt(y), Integer.parseInt(m) - 1, Integer.parseInt(d));
        try {
            c.getTime();
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private OptionPicker birthdayOptionPicker, workOptionPicker;

    /**
     * Builds year options from 1960 to the current year, plus fixed lists of 12 months and 31
     * days. Day validity is checked on selection by isValidDate, not by shortening the day list.
     * Both date pickers receive the same three lists.
     */
    public void initBirthday() {
        List<PickerBean> optionsYear = new ArrayList<>();
        List<PickerBean> optionsMon = new ArrayList<>();
        List<PickerBean> optionsDay = new ArrayList<>();
        optionsYear.clear();
        optionsMon.clear();
        optionsDay.clear();
        // The upper bound is read from the device clock at call time, so the range gains a year
        // each new year.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        int minYear = 1960, maxMon = 12, maxDay = 31;
        Log.e(TAG, "" + System.currentTimeMillis());
        for (int i = minYear; i <= maxYear; i++) {
            PickerBean year = new PickerBean();
            year.id = i;
            year.name = i + "";
            optionsYear.add(year);
        }
        for (int i = 1; i <= maxMon; i++) {
            PickerBean mon = new PickerBean();
            mon.id = i;
            mon.name = i + "";
            optionsMon.add(mon);
        }
        for (int i = 1; i <= maxDay; i++) {
            PickerBean day = new PickerBean();
            day.id = i;
            day.name = i + "";
            optionsDay.add(day);
        }
        Log.e(TAG, "\n" + System.currentTimeMillis());
        birthdayOptionPicker.setData(optionsYear, optionsMon, optionsDay);
        workOptionPicker.setData(optionsYear, optionsMon, optionsDay);
    }

    private OptionPicker pickerDepartment;
    /**
     * Set only by the department picker and used to preselect that entry when the picker reopens.
     */
    private String idDepartment;

    /**
     * Needs mModel's hospital ID, so it is only called once getHos has stored one. On failure the
     * code is unlocked so that submitting it again retries the lookup.
     */
    public void initDepartmentData() {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("hosID", mModel.getHospitalID());
        UserReq.getInstance().getService(UserService.class)
                .searchDepartment(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean<List<DepartmentBean>>>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean<List<DepartmentBean>> verifyCodeBean) {
                        if (verifyCodeBean.getStatus().equals("200")) {
                            List<DepartmentBean> mList = verifyCodeBean.getData();
                            List<PickerBean> pickerBeans = new ArrayList<>();
                            pickerBeans.clear();
                            // Each department becomes a picker entry with its ID as id and its
                            // name as label; an empty list gives an empty picker.
                            for (DepartmentBean bean : mList) {
                                PickerBean pickerBean = new PickerBean();
                                pickerBean.id = bean.getDepartmentID();
                                pickerBean.name = bean.getDepartmentName();
                                pickerBeans.add(pickerBean);
                            }
                            getPickerData(pickerBeans);
                        } else if (verifyCodeBean.getStatus().equals("403")) {
                            // A 403 wipes the stored userInfo and, once the dialog's button is
                            // pressed, opens LoginActivity as the root of a new cleared task, so
                            // Back cannot return to this screen.
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//禁止找回
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "status = " + verifyCodeBean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                        ToastUtil.toastCenter(mContext, "科室加载失败，请重试!");
                        hosIsChecked = false;
                        mContext.et_input.setEnabled(true);
                    }
                }));
    }

    /**
     * A null list is ignored, and the picker keeps its previous data.
     */
    public void getPickerData(List<PickerBean> list) {
        if (list != null) {
            pickerDepartment.setData(list);
        }
    }

    /**
     * Posts the details JSON with the isCheck flag. Only a 200 reply with a non-empty config shows
     * the server's message and closes the screen; with an empty config, a 200 is just logged. A
     * 202 shows an under-review notice and leaves the screen open.
     */
    public void insertCode(String jsonConfig, String isCheck) {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("isCheck", isCheck);
        map.put("config", jsonConfig);
        UserReq.getInstance().getService(UserService.class)
                .insertCode(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean verifyCodeBean) {
                        if (verifyCodeBean.getStatus().equals("200")) {
                            Logcat.e(TAG, verifyCodeBean.getData() + "");
                            if (!TextUtils.isEmpty(jsonConfig)) {
                                ToastUtil.toastCenter(mContext, verifyCodeBean.getData() + "");
                                mContext.finish();
                            }
                        } else if (verifyCodeBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//禁止找回
                            });
                        } else if (verifyCodeBean.getStatus().equals("202")) {
                            ToastUtil.toastCenter(mContext, "正在审核中...");
                        } else {
                            ToastUtil.toastCenter(mContext, "status = " + verifyCodeBean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Request failures are only logged; the user sees no message and can press
                        // submit again.
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * Looks up the hospital for the entered code. The reply data is serialised back to JSON and
     * read as an array, and only its first element is used, mapped onto HosModel by field name. An
     * empty array changes nothing, so the form stays in the lookup stage.
     */
    public void getHos(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("hosCode", code);
        UserReq.getInstance().getService(UserService.class)
                .searchHos(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean verifyCodeBean) {
                        if (verifyCodeBean.getStatus().equals("200")) {
                            JsonParser jsonParser = new JsonParser();
                            Gson gson = new Gson();
                            try {
                                // Parse or cast errors, such as data that is an object rather than
                                // an array, are caught and logged, and hosIsChecked stays false.
                                JsonElement jsonElement = jsonParser.parse(Utils.ObjectToJSON(verifyCodeBean.getData()));
                                JsonArray jsonArray = jsonElement.getAsJsonArray();
                                if (jsonArray.size() > 0) {
                                    JsonElement agent = jsonArray.get(0);
                                    HosModel hosModel = gson.fromJson(agent, HosModel.class);
                                    if (hosModel != null) {
                                        mModel.setHospitalID(hosModel.getHospitalID());
                                        mModel.setHospitalName(hosModel.getHospitalName());
                                        hosIsChecked = true;
                                        mContext.ll_message.setVisibility(View.VISIBLE);
                                        mContext.tv_information.setText("归属码为“" + mModel.getHospitalName() + "”，请补全一下信息：");
                                        // Locking the code box keeps the submitted code matched to
                                        // mModel, since sendMessage reads the code from this box
                                        // again.
                                        mContext.et_input.setEnabled(false);
                                        initDepartmentData();
                                    }
                                    Logcat.e("test", hosModel.toString());
                                }
                            } catch (Exception e) {
                                Logcat.e("test", e.getMessage() + "");
                            }
                        } else if (verifyCodeBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//禁止找回
                            });
                        } else {
                            // For other statuses, the server's data is shown as the message.
                            ToastUtil.toastCenter(mContext, verifyCodeBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * Reads the six detail fields and stops at the first empty one with a toast naming it. It then
     * packs the fields with the hospital ID and code into a HosBean, serialises that with Gson and
     * submits it with isCheck "0".
     */
    public void sendMessage() {
        String readName = mContext.et_readName.getText().toString().trim();
        // The department is read from the text view, so the submission carries the picked
        // department's name rather than idDepartment.
        String department = mContext.tv_department.getText().toString().trim();
        String department_title = mContext.et_department_title.getText().toString().trim();
        String job = mContext.et_job.getText().toString().trim();
        String work_time = mContext.tv_start_work.getText().toString().trim();
        String birthday_time = mContext.tv_birthday_time.getText().toString().trim();

        if (TextUtils.isEmpty(readName)) {
            ToastUtil.toastCenter(mContext, "真实姓名不能为空!");
            return;
        }
        if (TextUtils.isEmpty(department)) {
            ToastUtil.toastCenter(mContext, "科室不能为空!");
            return;
        }
        if (TextUtils.isEmpty(department_title)) {
            ToastUtil.toastCenter(mContext, "职称不能为空!");
            return;
        }
        if (TextUtils.isEmpty(job)) {
            ToastUtil.toastCenter(mContext, "职位不能为空!");
            return;
        }
        if (TextUtils.isEmpty(work_time)) {
            ToastUtil.toastCenter(mContext, "入职时间不能为空!");
            return;
        }
        if (TextUtils.isEmpty(birthday_time)) {
            ToastUtil.toastCenter(mContext, "出生日期不能为空!");
            return;
        }
        HosBean hosBean = new HosBean();
        hosBean.setHosID(mModel.getHospitalID());
        hosBean.setHosCode(mContext.et_input.getText().toString().trim());
        hosBean.setRealName(readName);
        hosBean.setDepartmentName(department);
        hosBean.setPTitle(department_title);
        hosBean.setPosition(job);
        hosBean.setJobDate(work_time);
        hosBean.setBirthday(birthday_time);

        String msg = new Gson().toJson(hosBean);
        if (!TextUtils.isEmpty(msg)) {
            insertCode(msg, "0");
        }
    }

}
