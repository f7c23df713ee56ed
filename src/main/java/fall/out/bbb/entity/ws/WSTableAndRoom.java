/*
 * Room list in which each Rooms entry holds its gameType, a stateMsg code and the Tables inside
 * it. All values are strings, including ids and level.
 */
package fall.out.bbb.entity.ws;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

/**
 * 房间和桌子列表
 */
public class WSTableAndRoom extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public ArrayList<Rooms> rooms;

    /**
     * Non-static inner class, like Tables, and each of the two extends BaseEntity itself.
     */
    public class Rooms extends BaseEntity {
        private static final long serialVersionUID = 1L;
        public String id;
        public String memo;
        public String gameType;
        // "1" 维护中，"3" 已关盘，"4" 休市中
        public String stateMsg;
        public ArrayList<Tables> tables;
    }

    public class Tables extends BaseEntity {
        private static final long serialVersionUID = 1L;
        public String id;
        public String name;
        public String level;
    }
}
