/*
 * Drives the wallet screen for its activity. initData builds a styled time picker, setAdapter
 * loads four fixed date labels into the section adapter and attaches it to the activity's list,
 * and setOnListener makes the back icon close the screen and the time text open the picker. A
 * chosen date comes back through onTimeSelect and is written to that same text view. The presenter
 * reads and writes the activity's bound views directly, so it must be created after binding, and
 * initData must run before the time text can be tapped.
 */
package com.peltavio.xxy.main.my.wallet;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.PickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class MyWalletPresenter extends BasePresenter implements TimePicker.OnTimeSelectListener, OptionPicker.OnOptionSelectListener {
    private List<String> mList = new ArrayList<>();
    private MyWalletAdapter mAdapter;
    private MyWalletActivity mContext;
    private TimePicker timePicker;
    public MyWalletPresenter(Activity context) {
        super(context);
        // The cast throws ClassCastException if another activity is passed.
        mContext = (MyWalletActivity)context;
    }

    protected void initData() {

        final DefaultCenterDecoration decoration = new DefaultCenterDecoration(mContext);
        // The same decoration object is set on every column by the interceptor below.
        decoration.setLineColor(mContext.getResources().getColor(R.color.color_EEE))
                .setLineWidth(1);

        // range starts at 1980-01-01 00:00 (UTC+8)
        timePicker = new TimePicker.Builder(mContext, 3, this)
                .setRangDate(315504000000L, System.currentTimeMillis())
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        // Runs for each column; it assumes every column's tag is an Integer, since
                        // unboxing a null or other tag throws.
                        pickerView.setColor(mContext.getResources().getColor(R.color.color_333),
                                mContext.getResources().getColor(R.color.color_DDD));
                        pickerView.setCenterDecoration(decoration);
                        pickerView.setVisibleItemCount(5);
                        int type = (int) pickerView.getTag();
                        // Columns tagged 1 or 2 wrap around at their ends; the others stop at
                        // their first and last values.
                        if (type == 1 || type == 2) {
                            pickerView.setIsCirculation(true);
                        }
                    }
                })
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int value, long model) {
                        // Type 1 values get a trailing space and type 2 values are shown as a bare
                        // number; other columns use the library's default text.
                        if (type == 1) {
                            return model + " ";
                        } else if (type == 2) {
                            return String.format("%d", model);
                        } else {
                            return super.format(picker, type, value, model);
                        }
                    }
                })
                .create();
        // The cast throws ClassCastException if the picker's dialog is not a PickerDialog.
        PickerDialog dialog = (PickerDialog) timePicker.dialog();
    }
    @Override
    public void setAdapter() {
        mList.clear();
        mList.add("6月24日");
        mList.add("6月23日");
        mList.add("6月22日");
        mList.add("6月21日");
        // The adapter copies mList, so later edits here need setNewData to appear.
        mAdapter =  new MyWalletAdapter(new LinearLayoutHelper(),mList);
        mContext.rvData.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rvData.setAdapter(mAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.ivBack.setOnClickListener((view)->{
            mContext.finish();
        });

        mContext.tvTime.setOnClickListener(v -> timePicker.show());
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // Only this text changes; the list is not reloaded for the new date.
        mContext.tvTime.setText(Utils.dateToString(date));
    }

    @Override
    public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] data) {

    }
}
