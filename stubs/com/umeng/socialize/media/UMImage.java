// Stand-in for the Umeng share SDK's UMImage: the picture attached to a share (here a URL or path).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
