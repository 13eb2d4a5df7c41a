/*
 * Fills the message detail screen from the MessageBean in the launching intent's "data" extra. The
 * constructor reads the bean and finishes the activity if it is absent. setAdapter then uses the
 * bean's notice type to choose the icon, labels and time fields, and whether the effective-time
 * row shows. setOnListener makes the back arrow close the screen. Both methods reach views through
 * the activity's bound fields.
 */
package com.peltavio.xxy.main.my.message.detail;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.main.my.message.bean.MessageBean;

public class MessageDetailPresenter extends BasePresenter {

    MessageDetailActivity mContext;
    MessageBean data;

    public MessageDetailPresenter(Activity context) {
        super(context);
        mContext = (MessageDetailActivity) context;

        data = (MessageBean) context.getIntent().getSerializableExtra("data");
        // finish only ends the activity later, so the constructor returns normally and setAdapter
        // must check data again.
        if (data == null) {
            context.finish();
        }
    }

    @Override
    public void setAdapter() {
        // 没有数据时页面已关闭
        if (data == null) {
            return;
        }
        // Notice type is matched as a string; any value other than "0", "1" or "2" leaves icon,
        // type and time views as the layout has them but still sets publisher and content.
        if ("1".equals(data.getNoticeType())) {
            // 学习：0公告，1学习，2共享
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_message_detail1)).into(mContext.iv_notice_type);
            mContext.tv_notice_type.setText("学习");
            mContext.tv_time_title.setText("发布时间：");
            mContext.tv_time.setText(data.getCreateTime());
            mContext.ll_effective_time.setVisibility(View.VISIBLE);
            mContext.tv_effective_title.setText("考试时间：");
            mContext.tv_effective_time.setText(data.getTestTime());
        } else if ("0".equals(data.getNoticeType())) {
            // 学习：0公告，1学习，2共享
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_message_detail2)).into(mContext.iv_notice_type);
            mContext.tv_notice_type.setText("公告");
            mContext.tv_time_title.setText("发布时间：");
            mContext.tv_time.setText(data.getCreateTime());
            mContext.ll_effective_time.setVisibility(View.VISIBLE);
            mContext.tv_effective_title.setText("有效时间：");
            mContext.tv_effective_time.setText(data.getBeginTime()+" — "+data.getEndTime());
        } else if ("2".equals(data.getNoticeType())) {
            // 学习：0公告，1学习，2共享
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_message_detail3)).into(mContext.iv_notice_type);
            mContext.tv_notice_type.setText("共享专区");
            mContext.tv_time_title.setText("审核时间：");
            mContext.tv_time.setText(data.getCheckTime());
            mContext.ll_effective_time.setVisibility(View.GONE);
        }
        // Prefixing "" turns a null publisher or content into the text "null".
        mContext.tv_submit_user.setText("" + data.getPublisher());
        mContext.tv_content.setText("" + data.getNoticeContent());
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> {
            mContext.finish();
        });
    }

}
