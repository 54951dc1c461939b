// Stand-in for the jointsky load-more library's LoadingFooter: only its State, which the lists keep per RecyclerView.
package com.jointsky.mobile.library.loadmore;

public class LoadingFooter {

    public enum State {
        Normal, Loading
    }
}
