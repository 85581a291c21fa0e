/*
 * Base ad request data: the slot id, the list of supported response actions, the deep-link flag
 * and a lazily created extension map.
 */
package com.mivemex.adsdk.kit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Ad {
    public String slotID; // 广告位ID
    public List<Integer> action; // 可支持的响应动作
    public boolean supportDeepLink; // 是否可支持深度链接
    public Map<String, Object> ext; // 扩展字段
    /**
     * Ignores null or empty keys and creates the map on first use; a repeated key overwrites the
     * earlier value.
     */
    public void setExtField(String k, Object v){
        if (k != null && !k.isEmpty()) {
            if (ext == null) ext = new HashMap<String, Object>();
            ext.put(k, v);
        }
    }
    public Ad(String slot_id, List<Integer> action, boolean is_support_deeplink) {
        slotID = slot_id; this.action = action; supportDeepLink = is_support_deeplink;
    }
}
