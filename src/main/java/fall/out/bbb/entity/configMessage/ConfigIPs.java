/*
 * Parsed config/ips response. IpUtils reads the public ips list back from the copy saved in
 * AppPreferences.
 */
package fall.out.bbb.entity.configMessage;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

/**
 * 服务器列出的线路
 */
public class ConfigIPs extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public ArrayList<IpsMore> ips;
}
