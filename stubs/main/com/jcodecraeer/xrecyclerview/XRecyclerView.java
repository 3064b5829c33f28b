/*
 * Stand-in for the pull-to-refresh list library, which no registry here serves: a RecyclerView that
 * calls its LoadingListener on refresh() and, once a scroll ends on its last item, for the next page.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {
    private LoadingListener loadingListener;
    private boolean loading;
    private boolean noMore;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refresh() {
        if (loadingListener != null) {
            loading = true;
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        loading = false;
        noMore = false;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void setNoMore(boolean noMore) {
        loading = false;
        this.noMore = noMore;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        if (state == SCROLL_STATE_IDLE && loadingListener != null && !loading && !noMore
                && layoutManager instanceof LinearLayoutManager && layoutManager.getItemCount() > 0
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            loading = true;
            loadingListener.onLoadMore();
        }
    }
}
