/*
 * Notice message carrying just a theme and a msg string.
 */
package fall.out.bbb.entity.ws;

import fall.out.bbb.base.BaseEntity;

public class WSMsgNoticeResult extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public String theme;
    public String msg;
}
