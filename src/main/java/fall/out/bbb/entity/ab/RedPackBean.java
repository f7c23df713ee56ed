/*
 * Describes one red-packet campaign: a title and id, several start/end time pairs and other time
 * values held as longs, a condition object, an image-URL object and a list of table ids. The
 * nested GetConditionBean and ImgUrlBean are static, so they can be created without a RedPackBean,
 * unlike the inner classes in the neighbouring entities. All access goes through getters and
 * setters, which store and return references as given, with no checks or copies.
 */
package fall.out.bbb.entity.ab;

import fall.out.bbb.base.BaseEntity;

import java.util.List;

public class RedPackBean extends BaseEntity {

    /**
     * Private, like every field below, so only the accessors reach them. The long time fields
     * default to 0 and the object fields to null until set.
     */
    private String title;
    private String red_id;
    /**
     * Nothing in this class checks that a start value is at or below its matching end value, for
     * either the active or the show window.
     */
    private long active_time_start;
    private long active_time_end;
    private long show_time_start;
    private long show_time_end;
    private long limit_time;
    private long time;
    private long nextTime;
    private GetConditionBean get_condition;
    private ImgUrlBean img_url;
    private List<String> table_id;

    public long getActive_time_end() {
        return active_time_end;
    }

    public long getActive_time_start() {
        return active_time_start;
    }

    public GetConditionBean getGet_condition() {
        return get_condition;
    }

    public ImgUrlBean getImg_url() {
        return img_url;
    }

    public long getLimit_time() {
        return limit_time;
    }

    public long getNextTime() {
        return nextTime;
    }

    public String getRed_id() {
        return red_id;
    }

    public long getShow_time_end() {
        return show_time_end;
    }

    public long getShow_time_start() {
        return show_time_start;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean. The result is null if
     * the list was never set.
     */
    public List<String> getTable_id() {
        return table_id;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setActive_time_end(long active_time_end) {
        this.active_time_end = active_time_end;
    }

    public void setActive_time_start(long active_time_start) {
        this.active_time_start = active_time_start;
    }

    public void setGet_condition(GetConditionBean get_condition) {
        this.get_condition = get_condition;
    }

    public void setImg_url(ImgUrlBean img_url) {
        this.img_url = img_url;
    }

    public void setLimit_time(long limit_time) {
        this.limit_time = limit_time;
    }

    public void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    public void setRed_id(String red_id) {
        this.red_id = red_id;
    }

    public void setShow_time_end(long show_time_end) {
        this.show_time_end = show_time_end;
    }

    public void setShow_time_start(long show_time_start) {
        this.show_time_start = show_time_start;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getTable_id().
     */
    public void setTable_id(List<String> table_id) {
        this.table_id = table_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested class, so it has no link to an enclosing RedPackBean. All six values are
     * strings, including money and betCount, so callers must parse them before comparing or
     * computing.
     */
    public static class GetConditionBean {

        private String money;
        private String grade;
        private String betCount;
        private String level;
        private String grade_name;
        private String date_money;

        public String getBetCount() {
            return betCount;
        }

        public String getDate_money() {
            return date_money;
        }

        public String getGrade() {
            return grade;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public String getLevel() {
            return level;
        }

        public String getMoney() {
            return money;
        }

        public void setBetCount(String betCount) {
            this.betCount = betCount;
        }

        public void setDate_money(String date_money) {
            this.date_money = date_money;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    /**
     * Holds four image URL strings: a big and a small one for each of the wap and pc variants.
     * Nothing here chooses between them.
     */
    public static class ImgUrlBean {

        private String wapBig;
        private String wapSmall;
        private String pcBig;
        private String pcSmall;

        public String getPcBig() {
            return pcBig;
        }

        public String getPcSmall() {
            return pcSmall;
        }

        public String getWapBig() {
            return wapBig;
        }

        public String getWapSmall() {
            return wapSmall;
        }

        public void setPcBig(String pcBig) {
            this.pcBig = pcBig;
        }

        public void setPcSmall(String pcSmall) {
            this.pcSmall = pcSmall;
        }

        public void setWapBig(String wapBig) {
            this.wapBig = wapBig;
        }

        public void setWapSmall(String wapSmall) {
            this.wapSmall = wapSmall;
        }
    }
}
