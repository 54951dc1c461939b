package com.dortatra.community.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView placed inside a ScrollView. The ScrollView measures the
 * list with an unbounded height; LinearLayoutManager's auto-measure then lays out and measures
 * every item, so the list is as tall as all its rows. The list itself does not scroll
 * vertically; the ScrollView around it does.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
