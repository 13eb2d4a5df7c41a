/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager. It calls onLoadMore when
 * scrolling comes to rest with the last item fully visible; subclasses supply what loading more
 * means.
 */
package com.peltavio.xxy.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadingMoreRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * 是否上滑的判断
     */
    private boolean isSlidingUp = false;


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The cast requires a LinearLayoutManager. A GridLayoutManager extends it and works; other
        // managers throw a ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        //当不滑动时
        if (newState == recyclerView.SCROLL_STATE_IDLE) {

            //获取最后一个完全显示的ItemPosition
            int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
            int itemCount = manager.getItemCount();

            //判断是否滚动到底部
            if (lastVisibleItemPosition == (itemCount - 1)) {

                onLoadMore();
            }

        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        /**
         * 大于0表示正在向底部，小于等于则向顶部。
         */
        isSlidingUp = dy > 0;
    }

    /**
     * 加载更多
     */
    public abstract void onLoadMore();
}
