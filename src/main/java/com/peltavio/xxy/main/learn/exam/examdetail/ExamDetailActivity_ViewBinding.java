/*
 * Connects ExamDetailActivity's annotated view fields to the views in its layout and releases them
 * again. Each lookup finds a view by id and casts it to the field's type. When the view is
 * missing, the error it raises names the quoted field.
 */
package com.peltavio.xxy.main.learn.exam.examdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class ExamDetailActivity_ViewBinding implements Unbinder {
    private ExamDetailActivity target;

    public ExamDetailActivity_ViewBinding(ExamDetailActivity target) {
        // Uses the whole window's view tree as the search root, so ids anywhere in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ExamDetailActivity_ViewBinding(ExamDetailActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'account'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
        target.tv_exam_name = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tv_exam_name'", TextView.class);
        target.tv_exam_num = Utils.findRequiredViewAsType(source, R.id.tv_exam_num, "field 'tv_exam_num'", TextView.class);
        target.tv_exam_grade = Utils.findRequiredViewAsType(source, R.id.tv_exam_grade, "field 'tv_exam_grade'", TextView.class);
        target.niv_head = Utils.findRequiredViewAsType(source, R.id.niv_head, "field 'niv_head'", ImageView.class);
        target.rv_zysx_num = Utils.findRequiredViewAsType(source, R.id.rv_zysx_num, "field 'rv_zysx_num'", RecyclerView.class);
        target.btn_start_exam = Utils.findRequiredViewAsType(source, R.id.btn_start_exam, "field 'btn_start_exam'", Button.class);
    }

    @Override
    public void unbind() {
        ExamDetailActivity target = this.target;
        // A second unbind call fails here, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the activity from holding its views after unbinding; any
        // presenter code that touches them afterwards would hit a NullPointerException.
        target.tv_title = null;
        target.iv_back = null;
        target.account = null;
        target.tv_name = null;
        target.tv_class = null;
        target.tv_exam_name = null;
        target.tv_exam_num = null;
        target.tv_exam_grade = null;
        target.niv_head = null;
        target.rv_zysx_num = null;
        target.btn_start_exam = null;
    }
}
