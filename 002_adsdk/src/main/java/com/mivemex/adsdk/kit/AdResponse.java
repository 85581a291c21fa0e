package com.mivemex.adsdk.kit;

import com.mivemex.addex.api.MKAdCommon;

import java.util.List;
import java.util.Map;

/**
 * The ad server's answer (Gson model; the field names are the JSON keys). A slot with no ads means
 * the server has none for it.
 */
public class AdResponse {
    public List<Slot> slots;

    /**
     * The answer for slotId, or null when the server left it out.
     */
    public Slot getSlot(String slotId) {
        if (slots != null && slotId != null) {
            for (Slot s : slots) {
                if (s != null && slotId.equals(s.slot_id)) return s;
            }
        }
        return null;
    }

    public static class Slot {
        public String slot_id;
        public Map<String, Object> ext; // 扩展字段, e.g. splash_duration, splash_oper
        public List<Adm> ads;
    }

    /**
     * One ad. action says what a click does: ACTION_LANDING opens landing_url, ACTION_DOWNLOAD
     * downloads it; a deep_link that the device can open goes first. The trackers are fetched on
     * impression and on click.
     */
    public static class Adm {
        public static final int ACTION_LANDING = 0;
        public static final int ACTION_DOWNLOAD = 1;

        public int action;
        public String landing_url;
        public String deep_link;
        public int format_id;
        public List<Asset> assets;
        public List<String> imp_tracker;
        public List<String> clk_tracker;
    }

    /**
     * strmat carries the HTML template; a text, image or video asset carries the macro (its name)
     * that the template holds in place of its content or url.
     */
    public static class Asset {
        public Text text;
        public Image image;
        public Video video;
        public String strmat;
    }

    // the asset fields are the public API's types (MKAdCommon), under the names this model uses
    public static class Text extends MKAdCommon.Text {
    }

    public static class Image extends MKAdCommon.Image {
    }

    public static class Video extends MKAdCommon.Video {
    }
}
