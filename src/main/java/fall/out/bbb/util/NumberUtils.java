package fall.out.bbb.util;

/**
 * 数字解析，不是数字时返回 0
 */
public class NumberUtils {
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // 开奖和值显示为两位，如 "07"
    public static String formatNumber(String text) {
        // "7" gives "07", "123" stays "123", and non-numeric text gives "00".
        return String.format("%02d", toInt(text));
    }
}
