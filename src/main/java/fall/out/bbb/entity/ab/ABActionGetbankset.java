/*
 * Holds a response that lists bank-card entries: data wraps a list of Bankset records, each
 * pairing card details with the bank it belongs to. All values are public strings with no parsing
 * or checks. toString cascades from the outer object through Data to each record, so one print
 * shows the whole list.
 */
package fall.out.bbb.entity.ab;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

public class ABActionGetbankset extends BaseEntity {
    private static final long serialVersionUID = 220230106077425780L;
    public Data data;

    /**
     * Non-static inner class, so constructing one needs an enclosing ABActionGetbankset. add_time
     * and the ids are plain text, so any numeric or date use must parse them first.
     */
    public class Bankset {
        public String id;
        public String bank_id;
        public String card_number;
        public String card_username;
        public String control_card_name;
        public String view_card_name;
        public String bank_branch;
        public String add_time;
        public String bank_name;
        public String bank_code;
        public String bank_url;
        public String qrcode_logo;
        public String bank_bg;

        @Override
        public String toString() {
            // Every field is quoted, nulls included, so a record with only id "7" set prints as
            // Bankset{id='7', bank_id='null', ...}.
            return "Bankset{" +
                    "id='" + id + '\'' +
                    ", bank_id='" + bank_id + '\'' +
                    ", card_number='" + card_number + '\'' +
                    ", card_username='" + card_username + '\'' +
                    ", control_card_name='" + control_card_name + '\'' +
                    ", view_card_name='" + view_card_name + '\'' +
                    ", bank_branch='" + bank_branch + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", bank_name='" + bank_name + '\'' +
                    ", bank_code='" + bank_code + '\'' +
                    ", bank_url='" + bank_url + '\'' +
                    ", qrcode_logo='" + qrcode_logo + '\'' +
                    ", bank_bg='" + bank_bg + '\'' +
                    '}';
        }
    }

    public class Data {
        /**
         * Null until assigned, in which case printing shows "list=null".
         */
        public ArrayList<Bankset> list;

        @Override
        public String toString() {
            return "Data{" +
                    "list=" + list +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ABActionGetbankset{" +
                "data=" + data +
                '}';
    }
}
