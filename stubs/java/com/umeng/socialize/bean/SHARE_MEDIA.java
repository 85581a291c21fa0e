/* Stand-in for UMeng share's platform names (see com.umeng.socialize.UMShareAPI). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
