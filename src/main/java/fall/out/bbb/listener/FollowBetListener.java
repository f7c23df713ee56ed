/*
 * Receives a batch of GenTouMsg bets, each carrying its qiShu.
 */
package fall.out.bbb.listener;

import fall.out.bbb.entity.ws.GenTouMsg;

import java.util.ArrayList;

public interface FollowBetListener {
    void onFollowBet(ArrayList<GenTouMsg> msgs);
}
