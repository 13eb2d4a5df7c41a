/*
 * PagerAdapter that shows one page for each child id across all chapters and maps each pager
 * position back to a chapter and a page within it. The constructor and setNewData store cumulative
 * child counts in parentCount, and setParentAndChildIndex uses them to turn a position into
 * parentCurrentIndex and childCurrentIndex. Every page shows the same tv_content_result.
 * setNewData sets it from the raw string at once, and the handler later swaps in the
 * SpannableString that Utils.getBookImageString posts with what == 1. Because getItemPosition
 * returns POSITION_NONE, each notifyDataSetChanged rebuilds every page, and the view fields always
 * point at the most recently created page.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook.pager;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook.TextBookActivity;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook.bean.BookChapterBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyTextBookReadAdapter extends PagerAdapter {
    private TextBookActivity mContext;
    List<BookChapterBean> data = new ArrayList<>();
    private TextView tv_chapter_title;
    private TextView tv_title;
    private TextView tv_page;
    private TextView tv_content;
    private ImageView iv_back;
    
    /**
     * Running totals of child counts: chapters with 3, 2 and 4 children give [3, 5, 9] and
     * sumCount 9.
     */
    private List<Integer> parentCount = new ArrayList<>();
    private int parentCurrentIndex;//当前父节点
    private int childCurrentIndex;//当前子节点
    private int sumCount = 0;
    private SpannableString tv_content_result;
    /**
     * Created without a Looper argument, so it delivers on the looper of the thread that builds
     * the adapter; msg.obj must be a SpannableString whenever what is 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tv_content_result = (SpannableString) msg.obj;
                // 通知dataSetChanged,刷新视图
                new Handler().post(() -> notifyDataSetChanged());
            }
        }
    };
    
    public MyTextBookReadAdapter(TextBookActivity mContext, List<BookChapterBean> lists) {
        this.mContext = mContext;
        if (lists != null) {
            data.clear();
            data.addAll(lists);
        }
        parentCount.clear();
        for (int i = 0; i < data.size(); i++) {
            sumCount = sumCount + data.get(i).getChildIDArr().size();
            parentCount.add(sumCount);
        }
    }
    
    @Override
    public int getCount() {
        //获取ViewPage的内容个数
        return sumCount;
    }
    
    /**
     * 在代码里改adapter里面的数据时用后再改页面
     *
     * @param lists
     */
    public void setNewData(List<BookChapterBean> lists, String resultStr, int index) {
        if (lists != null) {
            data.clear();
            data.addAll(lists);
            parentCount.clear();
            // The total must restart at zero, or each refresh would add onto the previous count.
            sumCount = 0;
            
            for (int i = 0; i < data.size(); i++) {
                sumCount = sumCount + data.get(i).getChildIDArr().size();
                parentCount.add(sumCount);
            }
            tv_content_result = new SpannableString(resultStr);
            setParentAndChildIndex(index);
            
            // The page count changed: the pager is told at once, before it can lay out again (as
            // MyTextBook2ReadAdapter does).
            notifyDataSetChanged();
            // lists must hold at least one chapter, because the book id is read from data at
            // parentCurrentIndex, which is 0 when parentCount is empty.
            Utils.getBookImageString(resultStr, data.get(parentCurrentIndex).getBookID(), handler, mContext);
        }
    }
    
    /**
     * Tracing with [3, 5, 9]: index 1 gives chapter 0 page 1; index 4 falls in [3, 5) and gives
     * chapter 1 page 4-3=1; index 7 falls in [5, 9) and gives chapter 2 page 7-5=2.
     */
    private void setParentAndChildIndex(int index) {
        if (parentCount.size() > 1) {
            boolean over = false;
            for (int i = 0; i < parentCount.size() - 1; i++) {
                if (index < parentCount.get(i)) {
                    parentCurrentIndex = i;
                    childCurrentIndex = index;
                    over = true;
                    break;
                } else if (index >= parentCount.get(i) && index < parentCount.get(i + 1)) { // 当前子页大于父节点子页个数的时候
                    parentCurrentIndex = i + 1;
                    childCurrentIndex = index - parentCount.get(i);
                    over = true;
                    break;
                }
            }
            // Reached only when index is at or above the second-to-last running total, for example
            // 9 with [3, 5, 9].
            if (!over) {
                parentCurrentIndex = parentCount.size() - 1;
                childCurrentIndex = index - parentCount.get(parentCurrentIndex);
            }
        } else {//只有一个父节点
            // With one chapter or none, the position is the page number itself.
            parentCurrentIndex = 0;
            childCurrentIndex = index;
        }
    }
    
    /**
     * 0是指下标，object是固定的指向
     * 如果这个方法返回值是true，那么instantiateItem方法返回的对象跟当前界面是相同的
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        //view 当前加入的视图 object从第一个方法返回的view
        return view == object;
    }
    
    /**
     * 0是指下标
     * 类比ListView的getView
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(mContext, R.layout.pager_textbook_read, null);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            //如果parent不为空 移出当前的view
            parent.removeView(view);
        }
        tv_title = view.findViewById(R.id.tv_title);
        iv_back = view.findViewById(R.id.iv_back);
        tv_chapter_title = view.findViewById(R.id.tv_chapter_title);
        tv_page = view.findViewById(R.id.tv_page);
        tv_content = view.findViewById(R.id.tv_content);
        //把视图加入到内容容器去
        container.addView(view);
        // The indexes are shared fields that setNewData also writes, so they are recomputed from
        // this position right before initData reads them.
        setParentAndChildIndex(position);
        initData();
        onClick();
        return view;
    }
    
    private void initData() {
        tv_chapter_title.setText(data.get(parentCurrentIndex).getChapterName() + "");
        tv_title.setText(data.get(parentCurrentIndex).getBookName() + "");
        // The page number is 1-based and the total is this chapter's own child count: position 4
        // with [3, 5, 9] reads page 2 of 2.
        tv_page.setText("第" + (childCurrentIndex + 1) + "页，共" + data.get(parentCurrentIndex).getChildIDArr().size() + "页");
        tv_content.setText(tv_content_result);//后台返回的富文本内容
    }
    
    public void onClick() {
        iv_back.setOnClickListener(v -> {
            mContext.finish();
        });
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }
    
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so
        // new content and counts appear on pages already shown.
        return POSITION_NONE;//在代码里改adapter里面的数据时用POSITION_NONE后再改页面
    }
}
