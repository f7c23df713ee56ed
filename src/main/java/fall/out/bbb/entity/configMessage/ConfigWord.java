/*
 * Parsed config/word response. ConfigWordTask stores it application-wide only when success is
 * true. Each RoomMessage carries the chat texts for the rooms listed in its roomTag.
 */
package fall.out.bbb.entity.configMessage;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

/**
 * 各房间的聊天提示文字；未加载时 isSuccess() 为 false
 */
public class ConfigWord extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Stays false when the response lacks the field, and ConfigWordTask then discards the whole
     * result.
     */
    private boolean success;
    private ArrayList<RoomMessage> roomMessages;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<RoomMessage> getRoomMessages() {
        return roomMessages;
    }

    /**
     * Non-static inner class with getters only. Any text field the response omits is left null.
     */
    public class RoomMessage {
        // 如 "fastbtb28_1,fastbtb28_2"
        private String roomTag;
        private String countDown10;
        private String countDown30;
        private String countDown60;
        private String inertRoom;
        private String openMsg;
        private String closeMsg;
        private String lotteryMsg;

        public String getRoomTag() {
            return roomTag;
        }

        public String getCountDown10() {
            return countDown10;
        }

        public String getCountDown30() {
            return countDown30;
        }

        public String getCountDown60() {
            return countDown60;
        }

        public String getInertRoom() {
            return inertRoom;
        }

        public String getOpenMsg() {
            return openMsg;
        }

        public String getCloseMsg() {
            return closeMsg;
        }

        public String getLotteryMsg() {
            return lotteryMsg;
        }
    }
}
