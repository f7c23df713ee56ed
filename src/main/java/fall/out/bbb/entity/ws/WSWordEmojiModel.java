/*
 * Getter-only model of one entry. type is an int, so an unset value reads as 0, the quick-phrase
 * kind.
 */
package fall.out.bbb.entity.ws;

import fall.out.bbb.base.BaseEntity;

/**
 * 一条快捷语(0)、表情(1)或大表情(2)；content 为文字或图片地址
 */
public class WSWordEmojiModel extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
