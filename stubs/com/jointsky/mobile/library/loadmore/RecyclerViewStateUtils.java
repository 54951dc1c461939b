// Stand-in for the jointsky load-more library's RecyclerViewStateUtils: keeps each list's load-more state (the app's adapters have no footer row).
package com.jointsky.mobile.library.loadmore;

import android.support.v7.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerViewStateUtils {

    private static final Map<RecyclerView, LoadingFooter.State> STATES = new WeakHashMap<RecyclerView, LoadingFooter.State>();

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter.State state = STATES.get(recyclerView);
        return state == null ? LoadingFooter.State.Normal : state;
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        STATES.put(recyclerView, state);
    }
}
