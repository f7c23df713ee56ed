/*
 * Shared constants for socket messages and tab selection.
 */
package fall.out.bbb.core;

public class Constants {
    public static final int MODE = 1;
    // 每条 socket 消息带的渠道号
    public static final String CHANNEL = "android";
    // TabBarActivity 的页签："home"、"pay"、"mine"
    public static final String TAB_KEY = "tab";
}
