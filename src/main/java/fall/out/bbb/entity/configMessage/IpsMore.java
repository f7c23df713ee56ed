/*
 * One line entry with public name and ip fields, read from the ips list of ConfigIPs.
 */
package fall.out.bbb.entity.configMessage;

import fall.out.bbb.base.BaseEntity;

/**
 * 一条线路：名称和 socket 地址
 */
public class IpsMore extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public String name;
    public String ip;
    private String updataTime;

    public void setUpdataTime(String updataTime) {
        this.updataTime = updataTime;
    }
}
