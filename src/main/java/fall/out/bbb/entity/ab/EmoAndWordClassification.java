/*
 * One classification with its items; from outside, only check can be changed.
 */
package fall.out.bbb.entity.ab;

import fall.out.bbb.base.BaseEntity;
import fall.out.bbb.entity.ws.WSWordEmojiModel;

import java.util.ArrayList;

/**
 * 一个分类：0 快捷语，1 表情，2 大表情
 */
public class EmoAndWordClassification extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String name;
    private int type;
    private boolean check;
    private ArrayList<WSWordEmojiModel> wsWordEmojiModels;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public ArrayList<WSWordEmojiModel> getWSWordEmojiModels() {
        return wsWordEmojiModels;
    }
}
