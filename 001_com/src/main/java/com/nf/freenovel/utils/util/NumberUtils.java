/*
 * Formats counts for display, scaling them by 万 or 亿 and truncating to one decimal.
 */
package com.nf.freenovel.utils.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    private static final long TEN_THOUSAND = 10000L;
    private static final long HUNDRED_MILLION = 100000000L;

    /**
     * 数量转换：below 10000 the plain number, then 万 and 亿 with at most one decimal, e.g. 9999 → "9999",
     * 123456 → "12.3万", 150000 → "15万", 230000000 → "2.3亿".
     */
    public static String amountConversion(long amount) {
        // Negative amounts also land here and come back unchanged.
        if (amount < TEN_THOUSAND) {
            return String.valueOf(amount);
        }
        if (amount < HUNDRED_MILLION) {
            return divide(amount, TEN_THOUSAND) + "万";
        }
        return divide(amount, HUNDRED_MILLION) + "亿";
    }

    private static String divide(long amount, long unit) {
        // Truncates rather than rounds, so 199999 gives 19.9万 and not 20万; toPlainString turns
        // 1000000000 into "10亿" where stripTrailingZeros alone would leave 1E+1.
        return BigDecimal.valueOf(amount)
                .divide(BigDecimal.valueOf(unit), 1, RoundingMode.DOWN)
                .stripTrailingZeros()
                .toPlainString();
    }
}
