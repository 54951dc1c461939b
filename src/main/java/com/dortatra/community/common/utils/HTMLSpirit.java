package com.dortatra.community.common.utils;

import java.util.regex.Pattern;

/**
 * Turns HTML text into plain text.
 */
public class HTMLSpirit
{
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    private HTMLSpirit()
    {
    }

    /**
     * Drops script and style blocks and every tag, turns &amp;nbsp; into a space, and trims.
     */
    public static String delHTMLTag(String htmlStr)
    {
        String s = SCRIPT.matcher(htmlStr).replaceAll("");
        s = STYLE.matcher(s).replaceAll("");
        s = TAG.matcher(s).replaceAll("");
        s = s.replace("&nbsp;", " ");
        return s.trim();
    }
}
