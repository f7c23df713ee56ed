/*
 * Holds a bank-list response: one data field wraps a list of bank records, and each record keeps
 * its identifiers, display fields and status as strings. The three toString methods nest, so
 * printing the outer object prints the list and every record in it.
 */
package fall.out.bbb.entity.ab;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

public class ABActionGetbanks extends BaseEntity {
    private static final long serialVersionUID = 6123793277774294904L;
    public Data data;

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * ABActionGetbanks object. Every field stays null until it is assigned.
     */
    public class Banks {
        public String id;
        public String bank_name;
        public String bank_code;
        public String bank_url;
        public String status;
        public String orderid;

        @Override
        public String toString() {
            return "Banks{" +
                    "id='" + id + '\'' +
                    ", bank_name='" + bank_name + '\'' +
                    ", bank_code='" + bank_code + '\'' +
                    ", bank_url='" + bank_url + '\'' +
                    ", status='" + status + '\'' +
                    ", orderid='" + orderid + '\'' +
                    '}';
        }
    }

    public class Data {
        /**
         * Null until assigned; Data.toString then prints "banks=null" and not an empty list "[]".
         */
        public ArrayList<Banks> banks;

        @Override
        public String toString() {
            return "Data{" +
                    "banks=" + banks +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ABActionGetbanks{" +
                "data=" + data +
                '}';
    }
}
