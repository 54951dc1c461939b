/*
 * Builds a javascript: URL that adds a click listener to the first page element whose class
 * referParser picks from the URL; the listener calls playing() on the page's local_obj object and
 * returns false.
 */
package com.dortatra.community.common.view;

/**
 * JS注入
 *
 */
public class BrowserJsInject {

    /**
     * JS注入实现全屏播放方式
     * @param url 地址
     * @return
     */
    public static String fullScreenByJs(String url){
        String tag = referParser(url);
        if(tag!=null){
            return "javascript:document.getElementsByClassName('" + referParser(url) + "')[0].addEventListener('click',function(){local_obj.playing();return false;});";
        }else{
            return "javascript:";
        }
    }

    /**
     * JS注入代码块参数解析器
     * @param url 地址
     * @return
     */
    public static String referParser(String url){
        String ref;
        // Substrings are tested in this order and the first match wins; url must not be null,
        // since contains is called on it.
        if(url.contains("letv")){
            ref="hv_ico_screen";
        }else if(url.contains("youku")){
            ref="x-zoomin";
        }else if(url.contains("bilibili")){
            ref="icon-widescreen";
        }else if(url.contains("qq")){
            ref="tvp_fullscreen_button";
        }else{
            ref=null;
        }
        return ref;
    }
}
