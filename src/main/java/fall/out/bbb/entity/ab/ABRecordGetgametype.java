/*
 * Holds a game-type response: data wraps a list of Gametype records, each with an id, a name,
 * codes, a parent_id and an orderby value, all as strings. Nothing here links parents to children
 * or sorts by orderby. Nested toString calls print the whole list at once.
 */
package fall.out.bbb.entity.ab;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

public class ABRecordGetgametype extends BaseEntity {
    private static final long serialVersionUID = -3938290704205819869L;
    public Data data;

    public class Gametype {
        public String id;
        public String game_name;
        public String out_game_code;
        public String parent_id;
        public String fk_live_id;
        /**
         * orderby is text, so sorting on it directly compares lexically ("10" before "9") unless
         * it is parsed first.
         */
        public String orderby;

        @Override
        public String toString() {
            return "Gametype{" +
                    "id='" + id + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", out_game_code='" + out_game_code + '\'' +
                    ", parent_id='" + parent_id + '\'' +
                    ", fk_live_id='" + fk_live_id + '\'' +
                    ", orderby='" + orderby + '\'' +
                    '}';
        }
    }

    public class Data {
        /**
         * Null until assigned; printing then shows "gametype=null".
         */
        public ArrayList<Gametype> gametype;

        @Override
        public String toString() {
            return "Data{" +
                    "gametype=" + gametype +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ABRecordGetgametype{" +
                "data=" + data +
                '}';
    }
}
