/*
 * ViewPager adapter that shows one page per child section, flattening a list of parent sections
 * into one page sequence. The constructor and setNewData build parentCount as running totals of
 * child counts. setParentAndChildIndex maps a flat pager position back to a parent index and a
 * child index through those totals. instantiateItem inflates a page, resolves its indexes and
 * fills it from the shared fields, so every page shows the same tv_content_result text. setNewData
 * also hands the content, book id and handler to Utils.getBookImageString, and a message with what
 * 1 on that handler replaces the text and rebinds all pages.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook2.pager;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook2.TextBook2Activity;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook2.bean.BookSectionBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyTextBook2ReadAdapter extends PagerAdapter {
    private TextBook2Activity mContext;
    /**
     * These view fields point at the views of the page instantiated last; initData and onClick
     * depend on instantiateItem having just set them.
     */
    private TextView tv_title;
    private ImageView iv_back;
    private TextView tv_chapter_title;
    private TextView tv_page;
    private TextView tv_content;
    List<BookSectionBean> data = new ArrayList<>();
    /**
     * Total child count over all parents, returned as the page count.
     */
    private int sumCount = 0;
    /**
     * Running totals of child counts: for children sizes 3, 0 and 2 it holds [3, 3, 5].
     */
    private List<Integer> parentCount = new ArrayList<>();
    private int parentCurrentIndex;
    private int childCurrentIndex;
    /**
     * Content shown on every page; it stays null until setNewData or the handler sets it.
     */
    private SpannableString tv_content_result;

    public MyTextBook2ReadAdapter(TextBook2Activity mContext, List<BookSectionBean> mdata) {
        this.mContext = mContext;
        if (mdata != null){
            this.data.clear();
            this.data.addAll(mdata);
        }
        parentCount.clear();
        // Same totals loop as in setNewData, but here sumCount relies on its 0 initializer.
        for (int i = 0; i < data.size(); i++) {
            sumCount = sumCount + data.get(i).getChilds().size();
            parentCount.add(sumCount);
        }
    }

    @Override
    public int getCount() {
        return sumCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * A null list skips everything, so content and mchildIndex are ignored as well.
     */
    public void setNewData(List<BookSectionBean> mdata, String content, int mchildIndex) {
        if (mdata != null){
            this.data.clear();
            this.data.addAll(mdata);

            parentCount.clear();
            // Reset before summing, otherwise the old total would carry over.
            sumCount = 0;
            for (int i = 0; i < data.size(); i++) {
                sumCount = sumCount + data.get(i).getChilds().size();
                parentCount.add(sumCount);
            }
            tv_content_result = new SpannableString(content);
            // Sets parentCurrentIndex, which picks the book id passed below.
            setParentAndChildIndex(mchildIndex);

            notifyDataSetChanged();
            if (!data.isEmpty()) {
                Utils.getBookImageString(content, data.get(parentCurrentIndex).getBookID(), handler, mContext);
            }
        }
    }

    /**
     * Finds the first running total greater than position; that parent owns the position. With
     * totals [3, 3, 5], position 2 gives parent 0, child 2. Position 3 gives parent 2, child 0,
     * skipping the empty parent 1. Position 4 gives parent 2, child 4 - 3 = 1.
     */
    private void setParentAndChildIndex(int position) {
        boolean bigPosition = false;
        if (parentCount.size() > 1) {
            for (int i = 0; i < parentCount.size() - 1; i++) {
                if (position >= parentCount.get(i)) {
                    if (position < parentCount.get(i)) {
                        continue;
                    } else {
                        if (!(position >= parentCount.get(i + 1))) {
                            parentCurrentIndex = i + 1;
                            childCurrentIndex = position - parentCount.get(i);

                            bigPosition = true;
                            break;
                        } else {
                            continue;
                        }

                    }
                } else {
                    parentCurrentIndex = i;
                    childCurrentIndex = position;
                    bigPosition = true;
                    break;
                }
            }
            // Reached when position is at or past every total, e.g. 5 or more with [3, 3, 5].
            if (!bigPosition) {
                parentCurrentIndex = parentCount.size() - 1;
                childCurrentIndex = position - parentCount.get(parentCurrentIndex);
            }
        } else {
            // With one parent or none, the position is used directly as the child index.
            parentCurrentIndex = 0;
            childCurrentIndex = position;
        }
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.pager_textbook_read, null);
        ViewGroup parent = (ViewGroup) view.getParent();

        if (parent != null) {
            parent.removeView(view);
        }
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);

        tv_chapter_title = (TextView) view.findViewById(R.id.tv_chapter_title);
        tv_page = (TextView) view.findViewById(R.id.tv_page);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        container.addView(view);
        // Must run before initData, which reads both indexes.
        setParentAndChildIndex(position);
        initData();
        onClick();
        return view;
    }

    private void initData() {
        tv_chapter_title.setText("" + data.get(parentCurrentIndex).getChapterName());
        tv_title.setText("" + data.get(parentCurrentIndex).getBookName());
        // Child index plus one over the parent's child count; child 1 of a 3-child parent reads
        // 第2页，共3页.
        tv_page.setText("第" + (childCurrentIndex + 1) + "页，共" + data.get(parentCurrentIndex).getChilds().size() + "页");
        tv_content.setText(tv_content_result);
    }

    public void onClick() {
        iv_back.setOnClickListener(v -> mContext.finish());
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which is how
        // new data and content reach pages already shown.
        return POSITION_NONE;
    }
    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter; only
     * what 1 is handled, and its obj must be a SpannableString.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_content_result = (SpannableString) msg.obj;
                    notifyDataSetChanged();
                    break;
            }
        }
    };
}
