/*
 * Holds a prize-record response: data carries a total alongside a list of Prizes entries. Each
 * entry keeps its user, money amounts, status and times as strings. toString nests from the outer
 * object through Data into each entry.
 */
package fall.out.bbb.entity.ab;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

public class ABActionGetprize extends BaseEntity {
    private static final long serialVersionUID = -727922428276231032L;
    public Data data;

    public class Data {
        /**
         * Kept as a string and never compared with prizes.size(); nothing here keeps the two
         * consistent.
         */
        public String total;
        public ArrayList<Prizes> prizes;

        @Override
        public String toString() {
            return "Data{" +
                    "total='" + total + '\'' +
                    ", prizes=" + prizes +
                    '}';
        }
    }

    /**
     * Declared after Data but referenced by it, which Java allows because member order inside a
     * class does not matter. As an inner class, it needs an enclosing ABActionGetprize to be
     * instantiated.
     */
    public class Prizes {
        public String id;
        public String username;
        /**
         * Money values are strings, so any arithmetic on them needs parsing by the caller.
         */
        public String bonus_money;
        public String bonus_money_code;
        public String status;
        public String add_time;
        public String end_time;
        public String marks;

        @Override
        public String toString() {
            return "Prizes{" +
                    "id='" + id + '\'' +
                    ", username='" + username + '\'' +
                    ", bonus_money='" + bonus_money + '\'' +
                    ", bonus_money_code='" + bonus_money_code + '\'' +
                    ", status='" + status + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", marks='" + marks + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ABActionGetprize{" +
                "data=" + data +
                '}';
    }
}
