/*
 * Confirm-or-cancel callback for a set of bets, with their total amount given as text.
 */
package fall.out.bbb.listener;

import fall.out.bbb.entity.ws.WSBet_Content;

import java.util.ArrayList;

public interface BetConfirmListener {
    void onConfirm(ArrayList<WSBet_Content> contents, String totalMoney);

    void onCancel();
}
