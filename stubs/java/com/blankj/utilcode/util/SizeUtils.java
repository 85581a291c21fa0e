/* Stand-in for AndroidUtilCode (see Utils). */
package com.blankj.utilcode.util;

public final class SizeUtils {
    public static int dp2px(float dpValue) {
        return ConvertUtils.dp2px(dpValue);
    }
}
