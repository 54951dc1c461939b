// Stand-in for the jointsky load-more library's EndlessRecyclerOnScrollListener: calls onLoadNextPage when a scroll stops on the last item.
package com.jointsky.mobile.library.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int last = lastVisiblePosition(layoutManager);
        if (last >= layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        View child = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        return layoutManager.getPosition(child);
    }

    public abstract void onLoadNextPage(View view);
}
