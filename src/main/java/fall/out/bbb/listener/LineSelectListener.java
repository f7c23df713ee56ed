/*
 * Reports one chosen IpsMore line.
 */
package fall.out.bbb.listener;

import fall.out.bbb.entity.configMessage.IpsMore;

public interface LineSelectListener {
    void onLineSelected(IpsMore ips);
}
