/*
 * Reads the saved line list from AppPreferences. A saved empty list is returned as is, distinct
 * from the null returned when nothing is saved.
 */
package fall.out.bbb.util;

import fall.out.bbb.core.AppPreferences;
import fall.out.bbb.entity.configMessage.ConfigIPs;
import fall.out.bbb.entity.configMessage.IpsMore;

import java.util.ArrayList;

public class IpUtils {
    // 保存的线路，没有时为 null
    public static ArrayList<IpsMore> getIps() {
        ConfigIPs config = AppPreferences.getInstance().getConfigIps();
        return config == null ? null : config.ips;
    }
}
