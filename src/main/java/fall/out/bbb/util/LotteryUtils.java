/*
 * Turns a draw's number string into digits, a sum, display text and a background drawable. Every
 * helper treats a negative sum as no result.
 */
package fall.out.bbb.util;

import com.likas.olas.fugui.R;

public class LotteryUtils {
    /**
     * term must not be null, and surrounding spaces are trimmed away.
     */
    public static String formatTerm(String term) {
        return "第" + term.trim() + "期";
    }

    /**
     * "3,5,8" 得到 {3, 5, 8, 16}；缺少的号码为 -1，此时和值也为 -1
     */
    public static int[] parseNumbers(String originalNum) {
        int[] code = {-1, -1, -1, -1};
        int count = 0;
        if (originalNum != null) {
            // Only digit characters count and each digit is one number, so separators are skipped.
            // "1 2 9" gives {1, 2, 9, 12}.
            for (int i = 0; i < originalNum.length() && count < 3; i++) {
                char c = originalNum.charAt(i);
                if (Character.isDigit(c)) {
                    code[count++] = c - '0';
                }
            }
        }
        if (count == 3) {
            code[3] = code[0] + code[1] + code[2];
        }
        return code;
    }

    /**
     * 开奖号码显示为 "a+b+c=sum"（和值两位），号码不全时返回 null
     */
    public static String formatResult(String originalNum) {
        int[] n = parseNumbers(originalNum);
        if (n[3] < 0) {
            return null;
        }
        // Example: "1,2,4" gives "1+2+4=07".
        return n[0] + "+" + n[1] + "+" + n[2] + "=" + NumberUtils.formatNumber("" + n[3]);
    }

    public static int getResultBackground(int sum) {
        if (sum < 0) {
            return R.drawable.bg_result_none;
        }
        return sum >= 14 ? R.drawable.bg_result_big : R.drawable.bg_result_small;
    }

    // 14-27 为大，0-13 为小
    public static String getResultText(int sum) {
        if (sum < 0) {
            return "--";
        }
        // Example: 16 gives "大,双" and 7 gives "小,单".
        return (sum >= 14 ? "大" : "小") + "," + (sum % 2 == 1 ? "单" : "双");
    }
}
