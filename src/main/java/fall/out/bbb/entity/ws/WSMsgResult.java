/*
 * Chat message with a status, the sender's username and nickname, a display message and a list of
 * content strings.
 */
package fall.out.bbb.entity.ws;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

/**
 * 快捷语、表情或大表情消息；contentList 为文字或图片地址
 */
public class WSMsgResult extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public String WSstatus;
    public String username;
    public String nickname;
    public String showMessage;
    public ArrayList<String> contentList;
}
