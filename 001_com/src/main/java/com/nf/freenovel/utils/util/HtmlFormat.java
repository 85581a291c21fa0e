package com.nf.freenovel.utils.util;

public class HtmlFormat {

    /**
     * Wraps an HTML fragment into a page fitted to the screen width: a device-width viewport, and
     * images and tables no wider than the page. A null fragment gives an empty page.
     */
    public static String getNewContent(String htmltext) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}table{max-width:100%;}body{word-wrap:break-word;}</style>"
                + "</head><body>"
                + (htmltext == null ? "" : htmltext)
                + "</body></html>";
    }
}
