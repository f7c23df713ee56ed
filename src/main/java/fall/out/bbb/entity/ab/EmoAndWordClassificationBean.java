/*
 * Holds the classification list parsed from the emoji and word classification responses. The field
 * has only a getter, so Gson fills it.
 */
package fall.out.bbb.entity.ab;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

/**
 * 快捷语或表情分类列表
 */
public class EmoAndWordClassificationBean extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private ArrayList<EmoAndWordClassification> emoAndWordClassifications;

    public ArrayList<EmoAndWordClassification> getEmoAndWordClassifications() {
        return emoAndWordClassifications;
    }
}
