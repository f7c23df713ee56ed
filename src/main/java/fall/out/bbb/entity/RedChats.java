/*
 * Holds the current red-packet and chat settings in one static instance, which starts empty and is
 * replaced as a whole through setInstance.
 */
package fall.out.bbb.entity;

import fall.out.bbb.base.BaseEntity;
import fall.out.bbb.entity.ab.RedPackBean;

import java.util.ArrayList;

/**
 * 服务器的红包和聊天室设置，首页打开时加载
 */
public class RedChats extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private static RedChats instance = new RedChats();
    // "10" 显示聊天室入口
    public String chatEntrance;
    public ArrayList<RedPackBean> redPacks;

    public static RedChats getInstance() {
        return instance;
    }

    public static void setInstance(RedChats redChats) {
        instance = redChats;
    }
}
