/*
 * Fills the personal info screen from a UserInfoBean passed in the launching intent and wires up
 * its controls. The constructor loads that bean. setAdapter then writes the phone, hospital,
 * department, title, agent and avatar into the activity's views. setOnListener builds four
 * single-level option pickers, loads each with a fixed five-entry list, and sets the back and
 * phone-row clicks. Picker choices come back through onOptionSelect, and a picked photo comes in
 * through result, where it is decoded, recompressed as a low-quality JPEG and shown as the avatar.
 */
package com.peltavio.xxy.main.my.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.bean.PickerBean;
import com.peltavio.xxy.main.my.bean.UserInfoBean;
import com.peltavio.xxy.main.my.personal.bindphone.BindPhoneActivity;
import com.peltavio.xxy.main.my.personal.unbindphone.UnBindPhoneActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;

public class PersonalInfoPresenter extends BasePresenter implements TimePicker.OnTimeSelectListener, OptionPicker.OnOptionSelectListener {

    private String filePath;

    /**
     * Typed as PersonalInfoActivity so the presenter can write straight into that activity's view
     * fields; the constructor cast throws ClassCastException for any other Activity.
     */
    private PersonalInfoActivity mContext;

    /**
     * Stays null when the intent has no "personalInfo" extra; setAdapter then leaves every view
     * untouched, and the phone row opens the bind screen.
     */
    private UserInfoBean userInfo;

    /**
     * Reads the user bean at construction, so it is in place before setAdapter or setOnListener
     * run.
     */
    public PersonalInfoPresenter(Activity context) {
        super(context);
        this.mContext = (PersonalInfoActivity) context;
        initUserInfo();
    }

    public UserInfoBean getUserInfoBean() {
        return userInfo;
    }

    public void setUserInfoBean(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    private void initUserInfo() {
        userInfo = (UserInfoBean) mContext.getIntent().getSerializableExtra("personalInfo");
    }

    @Override
    public void setAdapter() {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getTelephone())) {
                // Masks the characters at index 3 to 6 of the number. Example:
                // "13812345678" shows "138****5678". A number shorter than 7 characters is
                // shown as given.
                String telephone = userInfo.getTelephone();
                String replace = telephone.length() < 7 ? telephone : telephone.substring(0, 3) + "****" + telephone.substring(7);
                mContext.tvPhone.setText(replace);
            } else {
                // Shown when there is no telephone; a later tap on the phone row then takes the
                // unbound branch and opens the bind screen.
                mContext.tvPhone.setText("可绑定手机号");
            }
            if (!TextUtils.isEmpty(userInfo.getHospitalName())) {
                mContext.tvHospital.setText(userInfo.getHospitalName());
            } else {
                mContext.tvHospital.setText("无");
            }
            if (!TextUtils.isEmpty(userInfo.getDepartmentName())) {
                mContext.tvDepartment.setText(userInfo.getDepartmentName());
            } else {
                mContext.tvDepartment.setText("无");
            }
            if (!TextUtils.isEmpty(userInfo.getpTitle())) {
                mContext.tvDepartmentTitle.setText(userInfo.getpTitle());
            } else {
                mContext.tvDepartmentTitle.setText("无");
            }
            if (!TextUtils.isEmpty(userInfo.getAgentName())) {
                mContext.tv_my_agent.setText(userInfo.getAgentName());
            } else {
                mContext.tv_my_agent.setText("暂无");
            }
            // A non-empty head photo string is handed to Glide as the load source; otherwise the
            // bundled icon_user drawable is shown.
            if (!TextUtils.isEmpty(userInfo.getHeadPhoto())) {
                Glide.with(mContext).load(userInfo.getHeadPhoto()).into(mContext.ivHead);
            } else {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.icon_user)).into(mContext.ivHead);
            }
        }
    }

    /**
     * Each picker is compared by reference in onOptionSelect to tell which field a selection
     * belongs to, so each one must stay a distinct instance.
     */
    private OptionPicker pickerDepartment;
    private OptionPicker pickerHospital;
    private OptionPicker pickerDepartmentTitle;
    private OptionPicker pickerJob;

    @Override
    public void setOnListener() {
        //医院 科室 职务职称 职位
        pickerDepartment = new OptionPicker.Builder(mContext, 1, this).create();
        pickerHospital = new OptionPicker.Builder(mContext, 1, this).create();
        pickerDepartmentTitle = new OptionPicker.Builder(mContext, 1, this).create();
        pickerJob = new OptionPicker.Builder(mContext, 1, this).create();
        // Must run after the four pickers are built, because it calls setData on each of them.
        initPickerData();

        mContext.ivBack.setOnClickListener(v -> mContext.finish());

        // Whether a telephone is set picks the screen: a bound number opens the unbind screen with
        // the whole bean as the "userInfo" extra, and an empty one opens the bind screen for a
        // result under requestOk.
        mContext.rl_phone.setOnClickListener(v -> {
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getTelephone())) {//已绑定手机号
                Intent intent = new Intent(mContext, UnBindPhoneActivity.class);
                intent.putExtra("userInfo", userInfo);
                mContext.nextActivity(intent, false);

            } else {//未绑定
                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                mContext.startActivityForResult(intent, mContext.requestOk);
            }
        });

    }

    /**
     * Shows the number exactly as given, without the 3-to-6 masking that setAdapter applies.
     */
    public void setNumber(String number) {
        mContext.tvPhone.setText(number);
    }

    //关于切换头像框的回调接口
    protected void result(Intent data) {
        // Only the first photo in the result list is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        Uri uri = resultPhotos.get(0).uri;
        Bitmap bitmap = scaleBitmap(uri);
        // When decoding fails, scaleBitmap returns null and that null is what gets passed to
        // Glide.
        Glide.with(mContext).load(bitmap).into(mContext.ivHead);
    }

    /**
     * Decodes the image at full size, then re-encodes it through compressBitmap; despite the name,
     * the pixel dimensions stay the same.
     */
    private Bitmap scaleBitmap(Uri imageUri) {

        Bitmap originBitmap = null;
        // try-with-resources closes the stream even if decoding throws; an IOException is only
        // printed and leaves originBitmap null.
        try (InputStream in = mContext.getContentResolver().openInputStream(imageUri)) {
            originBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (originBitmap == null) return null;
        return compressBitmap(originBitmap);
    }

    private Bitmap compressBitmap(Bitmap originBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Quality 20 on a 0 to 100 scale; decoding the JPEG bytes back gives a bitmap the same
        // size as the original but with the detail lost in the lossy pass.
        originBitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] selectedDatas) {
        // Uses only index 0 because every picker was built with one level; the cast assumes the
        // data sets hold PickerBean items, as initPickerData gives them.
        PickerBean pickerBean = (PickerBean) selectedDatas[0];
        if (picker == pickerHospital) {
            idHospital = pickerBean.getValue();
            mContext.tvHospital.setText(pickerBean.name);
        } else if (picker == pickerDepartment) {
            idDepartment = pickerBean.getValue();
            mContext.tvDepartment.setText(pickerBean.name);
        } else if (picker == pickerDepartmentTitle) {
            idDepartmentTitle = pickerBean.getValue();
            mContext.tvDepartmentTitle.setText(pickerBean.name);
        } else if (picker == pickerJob) {
            // A job choice only records its id; no text view is updated for it.
            idJob = pickerBean.getValue();
        }
    }

    /**
     * Filled only by onOptionSelect; each stays null until its picker has been used once.
     */
    private String idDepartment;
    private String idHospital;
    private String idDepartmentTitle;
    private String idJob;

    // 填充 Picker 数据
    private void initPickerData() {
        // Despite their names, these four lists feed the hospital, department, title and job
        // pickers in that order, as the setData calls at the end show.
        List<PickerBean> inspectItemsAdapter = new ArrayList<>();
        List<PickerBean> examTypeAdapter = new ArrayList<>();
        List<PickerBean> patientStyleAdapter = new ArrayList<>();
        List<PickerBean> ageAdapter = new ArrayList<>();
        // Each entry's id equals its loop index, 0 to 4, and the name comes from the matching
        // case.
        for (int i = 0; i < 5; i++) {// 模拟数据
            PickerBean nionRespBean = new PickerBean();
            nionRespBean.id = i;
            switch (i) {
                case 0:
                    nionRespBean.name = "武汉同济医院";
                    break;
                case 1:
                    nionRespBean.name = "武汉协和医院";
                    break;
                case 2:
                    nionRespBean.name = "武汉大学人民医院";
                    break;
                case 3:
                    nionRespBean.name = "武汉大学中南医院";
                    break;
                case 4:
                    nionRespBean.name = "武汉第一医院";
                    break;
            }
            inspectItemsAdapter.add(nionRespBean);
        }
        for (int i = 0; i < 5; i++) {// 模拟数据
            PickerBean nionRespBean = new PickerBean();
            nionRespBean.id = i;
            switch (i) {
                case 0:
                    nionRespBean.name = "口腔科";
                    break;
                case 1:
                    nionRespBean.name = "五官科";
                    break;
                case 2:
                    nionRespBean.name = "儿科";
                    break;
                case 3:
                    nionRespBean.name = "外科";
                    break;
                case 4:
                    nionRespBean.name = "内科";
                    break;
            }
            examTypeAdapter.add(nionRespBean);
        }

        for (int i = 0; i < 5; i++) {// 模拟数据
            PickerBean nionRespBean = new PickerBean();
            nionRespBean.id = i;
            switch (i) {
                case 0:
                    nionRespBean.name = "医士";
                    break;
                case 1:
                    nionRespBean.name = "医师";
                    break;
                case 2:
                    nionRespBean.name = "主治医师";
                    break;
                case 3:
                    nionRespBean.name = "副主任医师";
                    break;
                case 4:
                    nionRespBean.name = "主任医师";
                    break;
            }
            patientStyleAdapter.add(nionRespBean);
        }

        for (int i = 0; i < 5; i++) {// 模拟数据
            PickerBean nionRespBean = new PickerBean();
            nionRespBean.id = i;
            switch (i) {
                case 0:
                    nionRespBean.name = "护理";
                    break;
                case 1:
                    nionRespBean.name = "药学";
                    break;
                case 2:
                    nionRespBean.name = "中药学";
                    break;
                case 3:
                    nionRespBean.name = "检验";
                    break;
                case 4:
                    nionRespBean.name = "医师";
                    break;
            }
            ageAdapter.add(nionRespBean);
        }
        pickerHospital.setData(inspectItemsAdapter);
        pickerDepartment.setData(examTypeAdapter);
        pickerDepartmentTitle.setData(patientStyleAdapter);
        pickerJob.setData(ageAdapter);
    }


    /**
     * Required by TimePicker.OnTimeSelectListener; a selected time is ignored.
     */
    @Override
    public void onTimeSelect(TimePicker picker, Date date) {

    }


}
