package com.mivemex.adsdk.kit;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills an ad's HTML template: each text macro gets its text, each image or video macro the url of
 * its asset, local (file://) when the cache has it.
 */
public class AdH5Render {

    public static class RenderRslt {
        public String html;
    }

    /**
     * Returns null when the ad has no template, or when an offline cache misses an asset. A null
     * cache leaves the remote urls in place.
     */
    public static RenderRslt render(AdResponse.Adm adm, AdCache cache) {
        if (adm == null || adm.assets == null) return null;
        String html = null;
        Map<String, String> texts = new LinkedHashMap<String, String>();
        Map<String, String> media = new LinkedHashMap<String, String>();
        for (AdResponse.Asset a : adm.assets) {
            if (a == null) continue;
            if (html == null && a.strmat != null && !a.strmat.trim().isEmpty()) html = a.strmat;
            if (a.text != null && a.text.name != null) texts.put(a.text.name, a.text.content);
            if (a.image != null && a.image.name != null) media.put(a.image.name, a.image.url);
            if (a.video != null && a.video.name != null) media.put(a.video.name, a.video.url);
        }
        if (html == null) return null;
        if (cache != null) {
            for (Map.Entry<String, String> e : media.entrySet()) cache.requireAsset(e.getKey(), e.getValue());
            Map<String, String> local = cache.assetsWaitAndGet();
            if (local == null) return null;
            media.putAll(new LinkedHashMap<String, String>(local));
        }
        for (Map.Entry<String, String> e : texts.entrySet()) html = html.replace(e.getKey(), escape(e.getValue()));
        for (Map.Entry<String, String> e : media.entrySet()) html = html.replace(e.getKey(), e.getValue() == null ? "" : e.getValue());
        RenderRslt rslt = new RenderRslt();
        rslt.html = html;
        return rslt;
    }

    private static String escape(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
