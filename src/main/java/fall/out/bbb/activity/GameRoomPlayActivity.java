/*
 * Runs one game room: it shows the current term and countdown, the latest draw and a drop-down
 * history, a chat stream of bets, emoji and notices, and a bet popup that sends bets over the
 * websocket. onCreate fetches system services, then initFromIntent reads the room and table and
 * builds the views and adapters, then initViews registers balance and countdown listeners,
 * connects the socket and starts the odds, open-status and emoji/word category tasks. Socket
 * callbacks from the base class (join, bet result, lottery, notice, emoji, gif, logout) feed the
 * chat adapter and the shared lottery list. CountDownManager drives onCountDownUpdate, which
 * updates the term fields and then the open/closed state. The static lotteryResults list, current
 * lottery and two static listeners are shared with other screens, which read them through the
 * static setters and getters.
 */
package fall.out.bbb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.likas.olas.fugui.R;

import fall.out.bbb.adapter.ChatAdapter;
import fall.out.bbb.adapter.ClassificationAdapter;
import fall.out.bbb.adapter.LotteryDropAdapter;
import fall.out.bbb.adapter.RoomSelectAdapter;
import fall.out.bbb.adapter.WordEmojiAdapter;
import fall.out.bbb.app.FOBApplication;
import fall.out.bbb.base.BaseWebSocketActivity;
import fall.out.bbb.core.ActivityStack;
import fall.out.bbb.core.AppPreferences;
import fall.out.bbb.core.BalanceManager;
import fall.out.bbb.core.BalanceWatcher;
import fall.out.bbb.core.Constants;
import fall.out.bbb.core.ToastUtil;
import fall.out.bbb.dialog.BetClosedDialog;
import fall.out.bbb.dialog.BetDialog;
import fall.out.bbb.dialog.BetPopup;
import fall.out.bbb.dialog.LineDialog;
import fall.out.bbb.dialog.NicknameDialog;
import fall.out.bbb.dialog.TipDialog;
import fall.out.bbb.entity.LotteryResult;
import fall.out.bbb.entity.PlayMsg;
import fall.out.bbb.entity.RedChats;
import fall.out.bbb.entity.ab.EmoAndWordClassification;
import fall.out.bbb.entity.ab.EmoAndWordClassificationBean;
import fall.out.bbb.entity.configMessage.ConfigIPs;
import fall.out.bbb.entity.configMessage.ConfigWord;
import fall.out.bbb.entity.configMessage.IpsMore;
import fall.out.bbb.entity.ws.CountDownDomain;
import fall.out.bbb.entity.ws.CountDownStatusDomain;
import fall.out.bbb.entity.ws.GenTouMsg;
import fall.out.bbb.entity.ws.WSBetResult;
import fall.out.bbb.entity.ws.WSBet_Content;
import fall.out.bbb.entity.ws.WSGameOddsServer;
import fall.out.bbb.entity.ws.WSLogout;
import fall.out.bbb.entity.ws.WSLotteryNew;
import fall.out.bbb.entity.ws.WSMsgNoticeResult;
import fall.out.bbb.entity.ws.WSMsgResult;
import fall.out.bbb.entity.ws.WSTableAndRoom;
import fall.out.bbb.entity.ws.WSWordEmojiModel;
import fall.out.bbb.listener.BetConfirmListener;
import fall.out.bbb.listener.BetRecordListener;
import fall.out.bbb.listener.ConfirmListener;
import fall.out.bbb.listener.CountDownListener;
import fall.out.bbb.listener.FollowBetListener;
import fall.out.bbb.listener.LineSelectListener;
import fall.out.bbb.listener.LotteryListener;
import fall.out.bbb.listener.OnItemClickListener;
import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.task.config.ConfigWordTask;
import fall.out.bbb.task.config.IpConfigTask;
import fall.out.bbb.task.emoji.EmojiClassificationTask;
import fall.out.bbb.task.emoji.WordClassificationTask;
import fall.out.bbb.task.game.CountDownTask;
import fall.out.bbb.task.game.OddsTask;
import fall.out.bbb.ui.ActivityStyler;
import fall.out.bbb.util.AnimUtils;
import fall.out.bbb.util.CountDownManager;
import fall.out.bbb.util.DensityUtils;
import fall.out.bbb.util.EmptyUtils;
import fall.out.bbb.util.IpUtils;
import fall.out.bbb.util.JsonUtils;
import fall.out.bbb.util.LotteryUtils;
import fall.out.bbb.util.MusicPlayer;
import fall.out.bbb.util.NumberUtils;
import fall.out.bbb.util.RefreshHelper;
import fall.out.bbb.util.ScreenUtils;
import fall.out.bbb.util.StatusBarUtils;
import fall.out.bbb.util.ViewUtils;
import fall.out.bbb.widget.AutoNewLineLayout;
import fall.out.bbb.widget.AutoNextLineLayoutManger;
import fall.out.bbb.widget.DraggableRedPackageLayout;
import fall.out.bbb.widget.MenuLayout;
import fall.out.bbb.ws.MessageBuilder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * This class is the single click listener for every bottom button and panel control, and the touch
 * listener for the chat list. It also receives countdown updates from CountDownManager, line
 * choices from LineDialog, category taps from ClassificationAdapter, word/emoji taps from
 * WordEmojiAdapter and follow-bet taps from ChatAdapter.
 */
public class GameRoomPlayActivity extends BaseWebSocketActivity implements View.OnClickListener, View.OnTouchListener,
        CountDownListener, LineSelectListener, OnItemClickListener<EmoAndWordClassification>,
        WordEmojiAdapter.OnWordEmojiClickListener, FollowBetListener {

    /**
     * Set from the "Rooms" intent extra and replaced by onRoomSelected; finish() always returns it
     * to the caller under the same key, so the caller can reopen with the chosen room.
     */
    private WSTableAndRoom.Rooms selectedRoom;
    /**
     * Picked from selectedRoom.tables using the "Table" intent index (default 0); its id and level
     * go into every outgoing message and into roomTag.
     */
    private WSTableAndRoom.Tables selectedTable;

    // 桌号、房间号
    private String tableId, roomId;

    // 投注记录和开奖结果listener；
    private static BetRecordListener betListener;
    /**
     * Static, so one listener is shared across all instances of this screen; it gets countdown
     * callbacks from handleCountDown and each new draw from notifyLotteryChanged, and is skipped
     * when null.
     */
    private static LotteryListener lotteryListener;
    /**
     * Static copy of the last draw passed to notifyLotteryChanged; initViews resets it to null so
     * a new room does not expose the previous room's draw through getCurrentLottery.
     */
    private static WSLotteryNew.Lottery currentLottery;

    // 开奖结果
    public static ArrayList<LotteryResult> lotteryResults = new ArrayList<>();

    // 投注dialog
    private BetDialog betDialog;

    /**
     * Per-room chat texts found by loadRoomMessage through roomTag; it may stay null, so every
     * reader checks it before using its countdown or entry texts.
     */
    private ConfigWord.RoomMessage roomMessage;

    /**
     * Bound by ButterKnife in onCreate after the content view is set.
     */
    @Bind(R.id.menuLayout)
    MenuLayout menuLayout;
    /**
     * Created lazily on the first showRoomPopup call, together with the popup that hosts it.
     */
    RoomSelectAdapter roomAdapter;
    /**
     * Built once and reused; each showRoomPopup call toggles it between shown and dismissed.
     */
    PopupWindow roomPopup;

    /**
     * Shown by checkCanBet whenever a bet is tried while the countdown tag says the room is
     * closed.
     */
    private BetClosedDialog tipDialogHelper;
    /**
     * Created in initFromIntent with room for three streams, and unloaded and released in
     * onDestroy.
     */
    private SoundPool soundPool;
    /**
     * Ids returned by soundPool.load in initFromIntent; playSound also passes the id as the stream
     * priority.
     */
    private int countdownSoundId, lotterySoundId, betSoundId;
    private AudioManager audioManager;
    private Vibrator vibrator;
    private LineDialog ipsDialog;
    /**
     * Shared player from MusicPlayer.getInstance; onDestroy releases it only when no other room
     * screen is left on the activity stack.
     */
    private MusicPlayer bgMusicPlayer;
    /**
     * Last view passed to onClick; after a login started with request code 6 succeeds,
     * onActivityResult replays that click.
     */
    private View clickedView;
    /**
     * Lottery header; its screen position is measured after layout to place the bet popup's bottom
     * offset.
     */
    private View lotteryView;
    /**
     * Registered with BalanceManager in initViews so the balance text follows updates, and removed
     * again in onDestroy.
     */
    private BalanceWatcher balanceWatcher;

    /**
     * Found by id in initFromIntent; countdownText also carries a Boolean tag that is true only
     * while betting is open.
     */
    private TextView termNowText, countdownText, lotteryOneText, lotteryTwoText, lotteryThreeText, lotteryResultText,
            lotteryDxdsText, lotteryTermText, betShowButton;
    /**
     * 聊天消息
     **/
    private RecyclerView chatRecycler;
    // 快捷回复recycler
    private RecyclerView quickReplyRecycler;
    /**
     * Collapsed when its height is 0; hideBottomBar and hideKeyboardPanel both pick their action
     * by reading this height.
     */
    private FrameLayout botBarLayout;
    /**
     * Root layout handed to WordEmojiAdapter when it is built.
     */
    private LinearLayout clRoot;
    /**
     * Every chat line, from the system or from users, goes through addChatMessage into this
     * adapter.
     */
    private ChatAdapter chatAdapter;
    private WordEmojiAdapter wordEmojiAdapter;
    /**
     * Recomputed on each ACTION_UP over the chat list: true only when the list is scrolled to its
     * end, so new messages scroll into view only for a user already at the bottom.
     */
    private boolean autoScroll = true;

    // 最近开奖期号
    private String lastTerm = "";
    /**
     * Arrow beside the lottery header, rotated open and closed together with the drop-down history
     * menu.
     */
    private ImageView arrowImage;

    /**
     * Lottery header height, stored when the bet popup offset is first computed.
     */
    private int lotteryHeight;

    /**
     * Room and table names and ids come from the intent; userName and userId are read again after
     * each successful login in onActivityResult.
     */
    private String tableName, roomName, roomLevel, gameType, userName, userId;
    /**
     * gameType and table level joined by "_", for example "fastbtb28" and level "1" give
     * "fastbtb28_1", which loadRoomMessage looks for in each room message tag.
     */
    private String roomTag;
    /**
     * Term of the last closed round; set by setCurTerm on a term change or by setLastTeam, and
     * sent with countdown callbacks.
     */
    String previousTerm;
    /**
     * Term now open for betting; showBetDialog captures it into the bet, and the follow-bet and
     * mystery screens read it.
     */
    private String currentTerm = "";

    /**
     * Fed by refreshLotteryList with every stored result except the newest one.
     */
    LotteryDropAdapter lotteryDropAdapter;

    /**
     * Bound by ButterKnife; the fields below carry their own short notes on which control they
     * are.
     */
    @Bind(R.id.ll_quick_word_root)
    LinearLayout ll_quick_word_root;// 快捷回复或emoji图层
    @Bind(R.id.tv_bottom_home)
    TextView tv_bottom_home;// 底部首页按钮

    @Bind(R.id.tv_bottom_red_pag)
    TextView tv_bottom_red_pag;// 底部红包按钮

    @Bind(R.id.tv_bottom_line)
    TextView tv_bottom_line;// 底部乐线路按钮

    @Bind(R.id.tv_bottom_odd)
    TextView tv_bottom_odd;// 底部赔率按钮

    @Bind(R.id.tv_bottom_pay)
    TextView tv_bottom_pay;// 底部充值按钮

    @Bind(R.id.tv_bottom_inv_friends)
    TextView tv_bottom_inv_friends;// 底部邀请好友按钮

    @Bind(R.id.tv_bottom_rout)
    TextView tv_bottom_rout;// 底部转盘按钮

    @Bind(R.id.tv_bottom_mine)
    TextView tv_bottom_mine;// 底部我的按钮

    @Bind(R.id.tv_balance_main)
    TextView tv_balance_main;// 余额


    @Bind(R.id.iv_del_word_emoji)
    ImageView iv_del_word_emoji;// 删除快捷回复按钮
    /**
     * Drop-down history list backed by lotteryDropAdapter.
     */
    @Bind(R.id.list_drop)
    ListView listDrop;
    /**
     * Tapping this opens or closes the room selection popup.
     */
    @Bind(R.id.rl_room_table)
    RelativeLayout rl_room_table;// 房间选择框
    @Bind(R.id.tb_room)
    TextView tb_room;
    /**
     * Rotated by animateArrow while the room popup is open.
     */
    @Bind(R.id.iv_room_line_arrow_room)
    ImageView iv_room_line_arrow_room;
    @Bind(R.id.tb_table)
    TextView tb_table;
    /**
     * Placeholder that sits alone inside ll_emoji_text when nothing is chosen; it is removed
     * before content is added and put back whenever the container is emptied.
     */
    @Bind(R.id.et_msg)
    TextView et_msg;// 输入框

    /**
     * Horizontal row of category tabs fed by classificationAdapter.
     */
    @Bind(R.id.rv_bot_h_item)
    RecyclerView rv_bot_h_item;// 底部横向小工具recyclerView
    /**
     * Tab for the small emoji panel; it is marked selected only while showEmojiPanel is active.
     */
    @Bind(R.id.tv_switch_emoji)
    // 切换emoji
            TextView tv_switch_emoji;

    /**
     * Underlines for the three tabs: v_1 is shown for the word panel, v_2 for the emoji panel and
     * v_3 for the gif panel, and the other two are hidden.
     */
    @Bind(R.id.v_1)
    View v_1;
    @Bind(R.id.v_2)
    View v_2;
    @Bind(R.id.v_3)
    View v_3;

    /**
     * Tab that switches to the quick-word panel.
     */
    @Bind(R.id.tv_switch_word)
    TextView tv_switch_word;// 切换文字

    /**
     * Holds the chosen words and emoji views; their R.id.tag_first tags are what tv_send_emoji
     * sends.
     */
    @Bind(R.id.ll_emoji_text)
    AutoNewLineLayout ll_emoji_text;// 内容容器

    /**
     * Visible while ll_emoji_text has no content; updateSendButton swaps it with tv_send_emoji.
     */
    @Bind(R.id.iv_exp_btn)
    ImageView iv_exp_btn;// 表情按钮

    /**
     * Shown and enabled only while ll_emoji_text has content views.
     */
    @Bind(R.id.tv_send_emoji)
    TextView tv_send_emoji;// 发送消息按钮

    /**
     * Placeholder shown when the chosen panel has no categories.
     */
    @Bind(R.id.root_no_data)
    RelativeLayout root_no_data;

    @Bind(R.id.view_bg)
    View view_bg;

    /**
     * Its integer tag picks the next panel: 1 opens the word panel and 2 opens the emoji panel,
     * and each show method sets the opposite value.
     */
    @Bind(R.id.ib_emoji_btn)
    ImageView ib_emoji_btn;// emoji按钮

    /**
     * Chat room entry, shown only when RedChats.chatEntrance is "10".
     */
    @Bind(R.id.tv_chat_room)
    TextView tvChatRoom;// 聊天室
    @Bind(R.id.v_bottom_line)
    View vBottomLine;
    /**
     * Drop-down history menu; opening it collapses the bottom bar, and opening the bottom bar
     * closes it.
     */
    @Bind(R.id.ll_drop_menu)
    LinearLayout llDropMenu;
    /**
     * Shown only for the two game types accepted by isTrendGame.
     */
    @Bind(R.id.tv_haoyuan)
    TextView tvHaoyuan;

    @Bind(R.id.tv_zhudan)
    TextView tvZhudan;
    @Bind(R.id.tv_mipai)
    TextView tvMipai;
    @Bind(R.id.tv_trends)
    TextView tvTrends;
    @Bind(R.id.view_space)
    View viewSpace;
    /**
     * Category tab row, hidden only on the gif panel.
     */
    @Bind(R.id.ll_bot_layout)
    LinearLayout llBotLayout;
    /**
     * Container into which the notice banner is added above the chat.
     */
    @Bind(R.id.fl_mid_root)
    FrameLayout fl_mid_root;
    /**
     * Row of tabs that switch between word, emoji and gif panels; iv_exp_btn toggles it.
     */
    @Bind(R.id.ll_exp_tab_root)
    LinearLayout ll_exp_tab_root;
    //显示大表情
    @Bind(R.id.tv_switch_emoji_gif)
    TextView tv_switch_emoji_gif;
    /**
     * Draggable red-packet view; it is given the table id and a 72dp bottom margin when a table id
     * exists, and is released in onDestroy.
     */
    @Bind(R.id.draggableLayout)
    DraggableRedPackageLayout draggableLayout;
    /**
     * Bet selection popup built in initViews; it forwards chosen bets to showBetDialog and
     * receives odds from onOddsLoaded.
     */
    private BetPopup betPopup;
    private ClassificationAdapter classificationAdapter;
    /**
     * Replaced as a whole by the word category task; it stays null if neither the server nor the
     * cache supplied data.
     */
    private ArrayList<EmoAndWordClassification> wordClassifications;

    /**
     * Filled by loadEmojiClassifications with type 1 categories; it is appended to, never cleared,
     * so it holds one load's worth because that load runs once.
     */
    private ArrayList<EmoAndWordClassification> emojiClassifications = new ArrayList<>();
    /**
     * Same as emojiClassifications but for type 2 (gif) categories.
     */
    private ArrayList<EmoAndWordClassification> gifClassifications = new ArrayList<>();
    /**
     * Created in initFromIntent; it posts deleteRepeater on the main thread.
     */
    private Handler handler;
    /**
     * Started by a long press on the delete button; each run removes one chosen item and reposts
     * itself every 200 ms while the button is still pressed.
     */
    private Runnable deleteRepeater = new Runnable() {
        @Override
        public void run() {
            deleteEmoji();

            if (iv_del_word_emoji.isPressed()) {
                // 长按时每200毫秒删除一次
                handler.postDelayed(this, 200);
            } else {
                // 当手指抬起的时候，移除该任务，结束。
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * 刷新左侧list内容
     */
    private void refreshLotteryList() {
        // Nothing is shown unless at least two results exist, because the newest entry (index 0)
        // is already shown in the header.
        if (lotteryDropAdapter == null || EmptyUtils.isEmpty(lotteryResults) || lotteryResults.size() < 2) {
            return;
        }
        // For example five stored results give the adapter four, the ones at indexes 1 to 4.
        List<LotteryResult> lastLotteryResults = lotteryResults.subList(1, lotteryResults.size());
        // The subList is backed by the shared static list, which is later sorted and cleared;
        // copying it into a new list keeps the adapter free of that view.
        ArrayList<LotteryResult> temp = new ArrayList<>();
        temp.addAll(lastLotteryResults);
        //去掉当前期的数据
        lotteryDropAdapter.setData(temp);
    }


    public static void clearBetListener() {
        betListener = null;
    }

    public static void clearLotteryListener() {
        lotteryListener = null;
    }

    /**
     * State "1", "3" or "4" shows a toast and keeps the current room; any other state stores the
     * room and finishes, so finish() hands it back to the caller.
     */
    private void onRoomSelected(WSTableAndRoom.Rooms room) {
        String state = room.stateMsg;
        if ("1".equals(state)) {
            ToastUtil.show(GameRoomPlayActivity.this, "该彩种维护中");
        } else if ("3".equals(state)) {
            ToastUtil.show(GameRoomPlayActivity.this, "该彩种已关盘...");
        } else if ("4".equals(state)) {
            ToastUtil.show(GameRoomPlayActivity.this, "该彩种休市中...");
        } else {
            selectedRoom = room;
            finish();
        }
    }

    /**
     * Pushes the results held so far to the new listener at once, so it does not wait for the next
     * lottery message; a null listener throws NullPointerException here.
     */
    public static void setBetListener(BetRecordListener listener) {
        betListener = listener;
        listener.onLotteryResults(lotteryResults);
    }


    /**
     * Fills the header from one draw: if any of the first three parsed numbers is -1 the digits
     * and sum show "?", while the result background and text are still taken from code[3].
     */
    private void showLotteryResult(WSLotteryNew.Lottery lottery) {
        lotteryTermText.setText(LotteryUtils.formatTerm(lottery.term));
        int[] code = LotteryUtils.parseNumbers(lottery.originalNum);
        // 结果错误
        if (code[0] == -1 || code[1] == -1 || code[2] == -1) {
            setLotteryNumbers("?", "?", "?");
            lotteryResultText.setText("?");
            lotteryResultText.setTextColor(getResources().getColor(R.color.C2b2b2b));
        } else {
            setLotteryNumbers("" + code[0], "" + code[1], "" + code[2]);
            lotteryResultText.setText(NumberUtils.formatNumber("" + code[3]));
        }
        lotteryResultText.setBackgroundResource(LotteryUtils.getResultBackground(code[3]));
        lotteryDxdsText.setText(LotteryUtils.getResultText(code[3]));
    }

    /**
     * Last status received for this game type; buildMysteryIntent reads its close time.
     */
    CountDownStatusDomain countDownStatus;

    private void setCountDownStatus(CountDownStatusDomain countDownStatus) {
        this.countDownStatus = countDownStatus;
    }

    /**
     * Status 1 is closed, 2 is waiting to open and 0 is open; the Boolean tag on countdownText
     * mirrors this (true only when open) and is read by checkCanBet and onBetResult.
     */
    private void handleCountDown(CountDownStatusDomain countDown) {
        if (countDown.getCountdownStatus() == 1) {
            // The close notice is added only on the change into the closed state, because repeated
            // status-1 updates find the text already set to "封盘中".
            if (!countdownText.getText().toString().equals("封盘中")) {
                showCloseMessage(countDown.getCurTeam());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 10 * 1000);
            }
            countdownText.setTextColor(Color.parseColor("#ff0900"));
            countdownText.setText("封盘中");
            countdownText.setTag(false);
            // Marks that the room was closed or waiting, so the next open update posts the open
            // notice.
            countdownStarted = true;
            if (lotteryListener != null) {
                // The countdown number arrives in milliseconds and is divided by 1000, so "45000"
                // reaches the listener as 45 seconds.
                lotteryListener.onCountDown(true,
                        NumberUtils.toInt(countDown.getCountdownNumber()) / 1000, "" + currentTerm, "" + previousTerm, (int) countDown.getCloseTime());
            }
        } else if (countDown.getCountdownStatus() == 2) {
            //等待开盘
            countdownText.setTextColor(Color.parseColor("#5eb95e"));
            countdownText.setText("等待开盘");
            countdownText.setTag(false);
            countdownStarted = true;
        } else if (countDown.getCountdownStatus() == 0) {
            if (lotteryListener != null) {
                lotteryListener.onCountDown(false, NumberUtils.toInt(countDown.getCountdownNumber()) / 1000, "" + currentTerm, "" + previousTerm, (int) countDown.getCloseTime());
            }
            // countdownStarted starts as true, so the first open update after entering also posts
            // an open notice; later open updates do not until the room closes again.
            if (countdownStarted) {
                showOpenMessage(countDown.getCurTeam());
            }
            countdownStarted = false;
            // For example a countdown number of "125000" gives 125 seconds, so leftMin is 2 and
            // leftSec is 5, and the text becomes "02:05".
            int countdownLong = NumberUtils.toInt(countDown.getCountdownNumber()) / 1000;
            int leftMin = countdownLong / 60;
            int leftSec = countdownLong % 60;
            countdownText.setTextColor(Color.parseColor("#333333"));
            countdownText.setTag(true);
            countdownText.setText((leftMin < 10 ? "0" + leftMin : leftMin) + ":" + (leftSec < 10 ? "0" + leftSec : leftSec));
            // Only exact second values act: 1 to 5 turn the text red, 6 to 10 also play the
            // countdown sound, and 10, 30 and 60 post the configured room text when one exists; a
            // skipped second posts nothing.
            switch (countdownLong) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    countdownText.setTextColor(Color.RED);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    countdownText.setTextColor(Color.RED);
                    playSound(countdownSoundId);
                    break;
                case 10:
                    if (roomMessage != null && !EmptyUtils.isBlank(roomMessage.getCountDown10())) {
                        addChatMessage(PlayMsg.getSystemCountdown("" + currentTerm, 60, roomMessage.getCountDown10()));
                    }
                    countdownText.setTextColor(Color.RED);
                    playSound(countdownSoundId);
                    break;
                case 30:
                    if (roomMessage != null && !EmptyUtils.isBlank(roomMessage.getCountDown30())) {
                        addChatMessage(PlayMsg.getSystemCountdown("" + currentTerm, 60, roomMessage.getCountDown30()));
                    }
                    break;
                case 60:
                    if (roomMessage != null && !EmptyUtils.isBlank(roomMessage.getCountDown60())) {
                        addChatMessage(PlayMsg.getSystemCountdown("" + currentTerm, 60, roomMessage.getCountDown60()));
                    }
                    break;
            }
        }
    }

    public static void setLotteryListener(LotteryListener lotteryListener) {
        GameRoomPlayActivity.lotteryListener = lotteryListener;
    }

    /**
     * Writes the three drawn digits into the header text views.
     */
    private void setLotteryNumbers(String one, String two, String three) {
        lotteryOneText.setText(one);
        lotteryTwoText.setText(two);
        lotteryThreeText.setText(three);
    }

    /**
     * Created by initNoticeViewLayout after the first layout pass; onNoticeMessage writes into
     * them.
     */
    private TextView noticeTitle, noticeContent;
    private View lotteryClickArea, noticeView;
    private ImageView noticeDelete;
    // 公告列表
    private ArrayList<WSMsgNoticeResult> noticeList;

    /**
     * indexOfChild returns -1 when the banner is not yet a child, so the banner is added once
     * however many notices arrive.
     */
    private void initNoticeView() {
        if (-1 == fl_mid_root.indexOfChild(noticeView)) {
            fl_mid_root.addView(noticeView);
        }
    }

    /**
     * 切换房间/桌号
     */
    private void showRoomPopup() {
        // The popup, its grid and adapter are built once and reused on later calls.
        if (roomPopup == null) {
            // 加载待选择房间
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_select_room, null, false);
            RecyclerView roomRecycler = (RecyclerView) popView.findViewById(R.id.rv_select_room_table);
            // Two-column vertical grid of rooms.
            roomRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
            // A tap on the popup's root area closes it.
            popView.findViewById(R.id.ctl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roomPopup != null && roomPopup.isShowing()) {
                        roomPopup.dismiss();
                    }
                }
            });

            roomRecycler.setAdapter(roomAdapter = new RoomSelectAdapter(this));
            roomPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            roomPopup.setAnimationStyle(R.style.popWindowAnim);
            roomPopup.setOutsideTouchable(false);
            roomPopup.setTouchable(true);
            // Returning false lets every touch reach the popup's own views.
            roomPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, final MotionEvent event) {
                    return false;
                }
            });
        }
        // Focusable is set on every call, so a shown popup takes touches and back presses.
        roomPopup.setFocusable(true);
        roomPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_hf_blanck));
        // The callback is set again on each call; a chosen room first dismisses the popup and then
        // goes through onRoomSelected.
        roomAdapter.setCallback(new ResultCallback<WSTableAndRoom.Rooms>() {
            @Override
            public void onResult(WSTableAndRoom.Rooms room) {
                roomPopup.dismiss();
                onRoomSelected(room);
            }
        });
        // Rooms come from the list held statically by TabBarActivity.
        roomAdapter.setRooms(TabBarActivity.tableAndRoom.rooms);
        // The arrow rotates open even when this call dismisses an open popup; the dismiss listener
        // then rotates it closed.
        animateArrow(iv_room_line_arrow_room, true);
        if (roomPopup.isShowing()) {
            roomPopup.dismiss();
        } else {
            // Opens the popup under the title bar layout.
            ViewUtils.showBelow(findViewById(R.id.tb_layout), roomPopup);
        }
        roomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animateArrow(iv_room_line_arrow_room, false);
            }
        });
    }

    /**
     * The send button and the expression button swap places: send is shown and enabled only while
     * ll_emoji_text has content views.
     */
    private void updateSendButton() {
        if (!EmptyUtils.isEmpty(ll_emoji_text.getContentViews())) {
            tv_send_emoji.setEnabled(true);
            tv_send_emoji.setVisibility(View.VISIBLE);
            iv_exp_btn.setVisibility(View.GONE);
        } else {
            tv_send_emoji.setEnabled(false);
            tv_send_emoji.setVisibility(View.GONE);
            iv_exp_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示emojiPanel
     */
    private void showEmojiPanel() {
        // Marks the emoji tab, and sets the emoji button tag to 1 so its next tap opens the word
        // panel.
        quickReplyRecycler.setBackgroundColor(getResources().getColor(R.color.bg_layout));
        v_1.setVisibility(View.INVISIBLE);
        v_2.setVisibility(View.VISIBLE);
        v_3.setVisibility(View.INVISIBLE);
        ib_emoji_btn.setImageResource(R.drawable.sele_quick_btn);
        ib_emoji_btn.setTag(1);
        tv_switch_emoji.setSelected(true);
        tv_switch_word.setSelected(false);
        tv_switch_emoji_gif.setSelected(false);
        llBotLayout.setVisibility(View.VISIBLE);
        // With no emoji categories only the placeholder is shown and the method returns, leaving
        // the tab row and grid as they were.
        if (EmptyUtils.isEmpty(emojiClassifications)) {
            root_no_data.setVisibility(View.VISIBLE);
            return;
        }
        // Clears every check flag and marks the first category, so the first tab is the
        // highlighted one.
        for (EmoAndWordClassification classification : emojiClassifications) {
            classification.setCheck(false);
        }
        emojiClassifications.get(0).setCheck(true);
        classificationAdapter.setData(emojiClassifications);

        // The 28-column grid replaces the flowing word layout only when the layout manager is not
        // already a grid.
        if (!(quickReplyRecycler.getLayoutManager() instanceof GridLayoutManager)) {
            quickReplyRecycler.setLayoutManager(new GridLayoutManager(this, 28));
            quickReplyRecycler.setAdapter(wordEmojiAdapter);
        }
        wordEmojiAdapter.setData(emojiClassifications.get(0).getWSWordEmojiModels());
        root_no_data.setVisibility(View.GONE);
    }

    /**
     * Like showEmojiPanel but hides the category tab row and always shows the first gif category's
     * items.
     */
    private void showGifPanel() {
        quickReplyRecycler.setBackgroundColor(getResources().getColor(R.color.bg_layout));
        v_1.setVisibility(View.INVISIBLE);
        v_2.setVisibility(View.INVISIBLE);
        v_3.setVisibility(View.VISIBLE);
        ib_emoji_btn.setImageResource(R.drawable.sele_quick_btn);
        ib_emoji_btn.setTag(1);
        tv_switch_emoji.setSelected(false);
        tv_switch_emoji_gif.setSelected(true);
        tv_switch_word.setSelected(false);
        llBotLayout.setVisibility(View.GONE);
        if (EmptyUtils.isEmpty(gifClassifications)) {
            root_no_data.setVisibility(View.VISIBLE);
            return;
        }
        if (!(quickReplyRecycler.getLayoutManager() instanceof GridLayoutManager)) {
            quickReplyRecycler.setLayoutManager(new GridLayoutManager(this, 28));
            quickReplyRecycler.setAdapter(wordEmojiAdapter);
        }
        wordEmojiAdapter.setData(gifClassifications.get(0).getWSWordEmojiModels());
        root_no_data.setVisibility(View.GONE);
    }


    // 箭头动画
    private void animateArrow(ImageView view, boolean open) {
        // Rotates the arrow open or closed over 200 ms.
        if (open) {
            AnimUtils.rotateOpen(view, 200);
        } else {
            AnimUtils.rotateClose(view, 200);
        }
    }

    /**
     * Draws arriving while reloadLottery is set, after a reconnect, reset the result list
     * instead of playing the sound and posting a chat line. The history re-sent after reconnecting
     * is therefore not announced again.
     */
    private void onNewLottery(WSLotteryNew.Lottery lottery) {
        // code holds the three drawn numbers followed by their sum in code[3].
        int[] code = LotteryUtils.parseNumbers(lottery.originalNum);
        if (!reloadLottery) {
            playSound(lotterySoundId);
            addChatMessage(PlayMsg.getSystemLottery(lottery.term, lottery.time, code[0] + "+" + code[1] + "+" + code[2] + "="
                    + code[3], roomMessage));
        } else {
            if (!EmptyUtils.isEmpty(lotteryResults)) {
                lotteryResults.clear();
            }
            // The shared static field now points to a new empty list.
            lotteryResults = null;
            lotteryResults = new ArrayList<>();
        }
        // Cleared after any draw, so later draws are announced with sound and a chat line again.
        reloadLottery = false;

        lotteryTermText.setText(LotteryUtils.formatTerm(lottery.term));
        setLotteryNumbers("" + code[0], "" + code[1], "" + code[2]);
        lotteryResultText.setText(NumberUtils.formatNumber("" + code[3]));
        lotteryResultText.setTextColor(getResources().getColor(R.color.C2b2b2b));
        lotteryResultText.setBackgroundResource(LotteryUtils.getResultBackground(code[3]));
        lotteryDxdsText.setText(LotteryUtils.getResultText(code[3]));
        // For example numbers 3, 5 and 8 with sum 16 give "3+5+8=" followed by
        // NumberUtils.formatNumber("16"); the mystery screen receives this string.
        termResult = code[0] + "+" + code[1] + "+" + code[2] + "=" + NumberUtils.formatNumber("" + code[3]);
        notifyLotteryChanged(lottery);

    }

    /**
     * 快捷回复与普通键盘切换
     */
    private void showWordPanel() {
        // Marks the word tab, and sets the emoji button tag to 2 so its next tap opens the emoji
        // panel.
        quickReplyRecycler.setBackgroundColor(getResources().getColor(R.color.white));
        v_1.setVisibility(View.VISIBLE);
        v_2.setVisibility(View.INVISIBLE);
        v_3.setVisibility(View.INVISIBLE);
        ib_emoji_btn.setImageResource(R.drawable.sele_emoji_btn);
        ib_emoji_btn.setTag(2);
        tv_switch_emoji.setSelected(false);
        tv_switch_word.setSelected(true);
        tv_switch_emoji_gif.setSelected(false);
        // With word categories present the first one is checked and its items shown; otherwise
        // only the placeholder appears, and the tab row is shown in both cases.
        if (!EmptyUtils.isEmpty(wordClassifications)) {
            root_no_data.setVisibility(View.GONE);
            for (EmoAndWordClassification classification : wordClassifications) {
                classification.setCheck(false);
            }
            wordClassifications.get(0).setCheck(true);
            classificationAdapter.setData(wordClassifications);

            // Word items use the flowing layout manager, which replaces the emoji grid only when
            // needed.
            if (!(quickReplyRecycler.getLayoutManager() instanceof AutoNextLineLayoutManger)) {
                quickReplyRecycler.setLayoutManager(new AutoNextLineLayoutManger());
                quickReplyRecycler.setAdapter(wordEmojiAdapter);
            }
            wordEmojiAdapter.setData(wordClassifications.get(0).getWSWordEmojiModels());
        } else {
            root_no_data.setVisibility(View.VISIBLE);
        }
        llBotLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 处理并显示上期结果
     */
    private void handlePreviousTerm() {
        // On a term change a placeholder with blank numbers is merged in for the finished term;
        // because its three-number field is blank it never overwrites numbers that have already
        // arrived.
        if (previousTerm != null) {
            LotteryResult r = new LotteryResult("" + previousTerm, "", "");
            ArrayList<LotteryResult> rs = new ArrayList<>();
            rs.add(r);
            mergeLotteryResults(rs);

            // After the merge the bet-record listener and the drop-down list get the updated
            // results.
            if (betListener != null)
                betListener.onLotteryResults(lotteryResults);
            refreshLotteryList();
        }
    }

    private void vibrate() {
        // The first entry is the delay before vibrating and the second the vibration length, both
        // 50 ms; -1 means the pattern plays once.
        long[] pattern = {50, 50};
        vibrator.vibrate(pattern, -1);
    }

    /**
     * 刷新处理数据与内容界面
     *
     * @param msg
     */
    private void addChatMessage(PlayMsg msg) {
        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
        // Every chat line is appended here; the list scrolls to the last item only while
        // autoScroll says the user was already at the bottom.
        chatAdapter.addMessage(msg);
        if (autoScroll) {
            chatRecycler.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Acts only while the bar is expanded: it collapses the bar, fades the bet button back in and
     * resets the input to the empty placeholder; the return value lets onBackPressed consume the
     * back press.
     */
    private boolean hideBottomBar() {
        if (botBarLayout.getHeight() != 0) {
            AnimUtils.toggleBar(botBarLayout, 270, chatRecycler);
            AnimUtils.fadeIn(betShowButton, 120);
            ll_emoji_text.removeAllViews();
            ll_emoji_text.addView(et_msg);
            updateSendButton();
            ib_emoji_btn.setImageResource(R.drawable.sele_emoji_btn);
            tv_send_emoji.setEnabled(false);
            ib_emoji_btn.setTag(2);
            return true;
        }
        return false;
    }

    /**
     * 更新内存中的开奖结果
     *
     * @param results
     */
    private void mergeLotteryResults(ArrayList<LotteryResult> results) {
        // Merges incoming draws into the shared list: numbers are filled into known terms, unknown
        // terms are added, then the list is sorted newest first and the newest is shown in the
        // header.
        if (EmptyUtils.isEmpty(results)) {
            return;
        }
        // Other methods reassign the static list, so a null is replaced before it is read.
        if (lotteryResults == null) {
            lotteryResults = new ArrayList<>();
        }
        // 1，取出所有的期数
        ArrayList<String> terms = new ArrayList<>();
        for (LotteryResult r : lotteryResults) {
            terms.add(r.qiShu);
        }

        // A known term takes the incoming numbers only when the incoming three-number string is
        // not blank, which keeps placeholders from erasing a real draw.
        for (LotteryResult r : results) {
            for (LotteryResult known : lotteryResults) {
                // 没有号码的占位不覆盖已到的开奖号码
                if (r.qiShu.equals(known.qiShu) && !EmptyUtils.isBlank(r.lotteryNumThree)) {
                    known.lotteryNum = r.lotteryNum;
                    known.lotteryNumThree = r.lotteryNumThree;
                }
            }
        }

        // Incoming terms missing from the snapshot are appended; two incoming entries with the
        // same new term are both appended, since the snapshot is not updated in this loop.
        for (LotteryResult r : results) {
            if (!terms.contains(r.qiShu))
                lotteryResults.add(r);
        }
        // Sorts by term as a long, descending; for example terms "1001" and "1002" end up as
        // "1002" then "1001".
        Collections.sort(lotteryResults, new Comparator<LotteryResult>() {
            @Override
            public int compare(LotteryResult lotteryResult, LotteryResult other) {
                return (int) (NumberUtils.toLong(other.qiShu) - NumberUtils.toLong(lotteryResult.qiShu));
            }
        });
        // The newest stored entry, which may still be a placeholder, is turned into a draw object
        // and shown in the header.
        if (!EmptyUtils.isEmpty(lotteryResults)) {
            LotteryResult result = lotteryResults.get(0);
            WSLotteryNew wsln = new WSLotteryNew();
            WSLotteryNew.Lottery lottery = wsln.new Lottery();
            lottery.term = result.qiShu;
            lottery.luckyNum = result.lotteryNum;
            lottery.originalNum = result.lotteryNumThree;
            showLotteryResult(lottery);
        }
    }

    /**
     * 删除点击键盘上的快捷回复内容
     */
    private void deleteEmoji() {
        // Removes the last chosen item, and puts the placeholder back once the container is empty
        // so it always holds at least one child.
        if (ll_emoji_text.getChildCount() != 0) {
            ll_emoji_text.removeLast();
        }
        if (ll_emoji_text.getChildCount() == 0) {
            ll_emoji_text.addView(et_msg);
        }
        updateSendButton();
    }

    /**
     * 通信接口方式，更新 ip
     */
    private void loadIps() {
        // Fetches line addresses and saves them only when the result is not null; the line dialog
        // is not opened here, so the user taps the line button again.
        new IpConfigTask(this, new ResultCallback<ConfigIPs>() {
            @Override
            public void onResult(ConfigIPs configIPs) {
                if (configIPs != null) {
                    AppPreferences.getInstance().saveConfigIps(configIPs);
                }
            }
        }, 0).start();
    }

    public static WSLotteryNew.Lottery getCurrentLottery() {
        return currentLottery;
    }

    /**
     * 从缓存中查找当前房间的消息配置
     */
    private void loadRoomMessage() {
        // Every room message is checked without stopping, so when several tags contain roomTag the
        // last match wins; the match is a substring test, not equality.
        if (FOBApplication.getInstance().getConfigWord().isSuccess()) {
            for (ConfigWord.RoomMessage msg : FOBApplication.getInstance().getConfigWord().getRoomMessages()) {
                if (msg.getRoomTag().contains(roomTag)) {
                    roomMessage = msg;
                }
            }
        }
    }

    //    移除公告view
    private void removeNoticeView() {
        // Takes the notice banner out; initNoticeView adds it back when the next new notice
        // arrives.
        fl_mid_root.removeView(noticeView);
    }

    /**
     * 加载赔率通信接口
     */
    private void loadOdds() {
        // Asks for this table's odds; the callback passes them to onOddsLoaded.
        new OddsTask(this, tableId, new OddsTask.Callback() {
            @Override
            public void onLoaded(WSGameOddsServer odds) {
                onOddsLoaded(odds);
            }
        }).start();
    }

    /**
     * 加载表情包分类通信接口,已经通信调整得到分类
     */
    private void loadEmojiClassifications() {
        // Type 2 categories go to the gif list and type 1 to the emoji list, and other types are
        // dropped; success also caches the result and failure falls back to the cached copy.
        new EmojiClassificationTask(this, false, false, new EmojiClassificationTask.Callback() {
            @Override
            public void onFailure() {
                EmoAndWordClassificationBean emoAndWordClassificationBean = AppPreferences.getInstance().getEmojiClassifications();
                if (emoAndWordClassificationBean != null && emoAndWordClassificationBean.getEmoAndWordClassifications() != null) {
                    for (int i = 0; i < emoAndWordClassificationBean.getEmoAndWordClassifications().size(); i++) {
                        if (emoAndWordClassificationBean.getEmoAndWordClassifications().get(i).getType() == 2) {
                            gifClassifications.add(emoAndWordClassificationBean.getEmoAndWordClassifications().get(i));
                        } else if (emoAndWordClassificationBean.getEmoAndWordClassifications().get(i).getType() == 1) {
                            emojiClassifications.add(emoAndWordClassificationBean.getEmoAndWordClassifications().get(i));
                        }
                    }
                }
            }

            @Override
            public void onSuccess(EmoAndWordClassificationBean emoAndWordClassificationBean) {
                AppPreferences.getInstance().saveEmojiClassifications(emoAndWordClassificationBean);
                for (int i = 0; i < emoAndWordClassificationBean.getEmoAndWordClassifications().size(); i++) {
                    if (emoAndWordClassificationBean.getEmoAndWordClassifications().get(i).getType() == 2) {
                        gifClassifications.add(emoAndWordClassificationBean.getEmoAndWordClassifications().get(i));
                    } else if (emoAndWordClassificationBean.getEmoAndWordClassifications().get(i).getType() == 1) {
                        emojiClassifications.add(emoAndWordClassificationBean.getEmoAndWordClassifications().get(i));
                    }
                }
            }
        }).start();
    }

    /**
     * 加载快捷语分类通信接口
     */
    private void loadEmojiCategories() {
        // Success replaces the word categories and caches them; failure uses the cache, and with
        // no cache the field keeps its previous value.
        new WordClassificationTask(this, false, false, new WordClassificationTask.Callback() {
            @Override
            public void onFailure() {
                EmoAndWordClassificationBean bean = AppPreferences.getInstance().getWordClassifications();
                if (bean == null || bean.getEmoAndWordClassifications() == null) {
                    return;
                }
                wordClassifications = bean.getEmoAndWordClassifications();
            }

            @Override
            public void onSuccess(EmoAndWordClassificationBean emoAndWordClassificationBean) {
                wordClassifications = emoAndWordClassificationBean.getEmoAndWordClassifications();
                AppPreferences.getInstance().saveWordClassifications(emoAndWordClassificationBean);
            }
        }).start();
    }

    /**
     * 判断当前游戏是否是开盘状态通信接口
     */
    private void checkOpenStatus() {
        // Checks whether this game type is open; when the server marks it closed a tip dialog
        // shows the server's message.
        new CountDownTask(this, "", "10", false, new CountDownTask.Callback() {
            @Override
            public void onSuccess(CountDownDomain countDownDomain) {
                // The reply can arrive after the screen started closing, in which case it is
                // ignored.
                if (isFinishing()) {
                    return;
                }

                // The shared countdown manager is updated before the open check, whatever the
                // check finds.
                CountDownManager.getInstance().update(countDownDomain);
                // 检查是否开放, 如果没对话框提示
                if (countDownDomain != null && !EmptyUtils.isEmpty(countDownDomain.getOpenCloseLists())) {
                    for (int i = 0; i < countDownDomain.getOpenCloseLists().size(); i++) {
                        // Only the entry for this room's game type is checked, and the first
                        // closed match shows one dialog and stops.
                        if (countDownDomain.getOpenCloseLists().get(i).gameType.equals(gameType)) {
                            if (!countDownDomain.getOpenCloseLists().get(i).isOPen) {
                                TipDialog.show(GameRoomPlayActivity.this, "提示", countDownDomain.getOpenCloseLists().get(i).ABerrMsg, null);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(CountDownDomain countDownDomain) {
            }

            @Override
            public void onError() {
            }
        }).start();
    }

    /**
     * Must run after initFromIntent, which sets the names, ids, views and adapters used here.
     */
    private void initViews() {
        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
        tb_room.setText(roomName);
        tb_table.setText(tableName);
        balanceWatcher = BalanceWatcher.create(((TextView) findViewById(R.id.tv_balance_main)),
                account);
        BalanceManager.getInstance(this).addWatcher(balanceWatcher);
        userName = getUserName();
        userId = account.getUserId();
        // Starts as closed, so no bet can be placed before the first countdown update says the
        // room is open.
        countdownText.setTag(false);

        // The static draw from an earlier room is cleared.
        currentLottery = null;
        betPopup = new BetPopup(this, new BetPopup.Listener() {
            @Override
            public void onItemSelected() {
                playSound(betSoundId);
            }

            @Override
            public void onLoginRequired() {
                ToastUtil.show(getActivityContext(), "请先登录");
                // Request code 3 makes onActivityResult refresh the bet popup after login.
                startActivityForResult(new Intent(getActivityContext(), UserLoginActivity.class), 3);
            }

            @Override
            public void onBet(ArrayList<WSBet_Content> betContents, String totalMoney) {
                // 投注...
                showBetDialog(betContents, totalMoney, false);
            }
        });

        lotteryView = findViewById(R.id.ll_lottery);
        // Posted so the lottery header has been laid out and measured before its position is read.
        lotteryView.post(new Runnable() {

            @Override
            public void run() {
                // The offset is computed only once; later runs find it non-zero and do nothing.
                if (betPopup.getBottomOffset() == 0) {
                    // 在窗口中的位置，屏幕中还包含titlebar等
                    int[] location = new int[2];
                    lotteryView.getLocationOnScreen(location);
                    // Before layout both values can be 0; in that case the run returns without
                    // setting an offset.
                    if (location[1] == 0 || lotteryView.getHeight() == 0) {
                        return;
                    }
                    lotteryHeight = lotteryView.getHeight();

                    // location[1] becomes the header's bottom edge on screen.
                    location[1] += lotteryView.getHeight();

                    // For example on a 1920 px screen with the header bottom at 600 the offset is
                    // 1320; when the status bar is at least 30dp tall, say 90 px, its height is
                    // added and the offset becomes 1410.
                    if (StatusBarUtils.getStatusBarHeight(GameRoomPlayActivity.this) >= DensityUtils.dp2px(GameRoomPlayActivity.this,
                            30)) {
                        location[1] = ScreenUtils.getScreenHeight(GameRoomPlayActivity.this) - location[1]
                                + StatusBarUtils.getStatusBarHeight(GameRoomPlayActivity.this);
                    } else {
                        location[1] = ScreenUtils.getScreenHeight(GameRoomPlayActivity.this) - location[1];
                    }

                    betPopup.setBottomOffset(location[1]);
                }
            }
        });

        // 显示房间信息等
        if (FOBApplication.getInstance().getConfigWord().isSuccess()) {
            loadRoomMessage();
            if (roomMessage != null && !EmptyUtils.isBlank(roomMessage.getInertRoom())) {
                addChatMessage(PlayMsg.getSystemLimt(roomMessage.getInertRoom()));
            }
        } else {
            new ConfigWordTask(this).start();
        }
        //判断是否是合原游戏，是的话显示合原文字
        if (isTrendGame()) {
            tvHaoyuan.setVisibility(View.VISIBLE);
        } else {
            tvHaoyuan.setVisibility(View.GONE);
        }
        //判断当前房间有没有聊天室，有的话显示聊天室文字
        if (!TextUtils.isEmpty(RedChats.getInstance().chatEntrance) && RedChats.getInstance().chatEntrance.equals("10")) {
            tvChatRoom.setVisibility(View.VISIBLE);
        } else {
            tvChatRoom.setVisibility(View.GONE);
        }
        // 注册倒计时监听
        CountDownManager.getInstance().register(this);

        connectSocket();

        // 加载赔率
        loadOdds();
        checkOpenStatus();
        // 清空分类
        classificationAdapter.setData(new ArrayList<EmoAndWordClassification>());
        // 加载分类 初始化emoji分类
        loadEmojiCategories();
        loadEmojiClassifications();
    }

    private boolean isTrendGame() {
        // Only "fastbtb28" and "slowbtb28" count as trend games here.
        if (gameType.equals("fastbtb28") || gameType.equals("slowbtb28")) {
            return true;
        }
        return false;
    }

    /**
     * 当前能否投注的判断，封盘时返回true
     */
    private boolean checkCanBet() {
        // Returns true when betting is blocked; the tag must already be a Boolean, which initViews
        // sets before any bet button can be used.
        if (!(boolean) countdownText.getTag()) {
            // 封盘
            tipDialogHelper.show();
            return true;
        }
        return false;
    }

    // 判断登录
    private boolean checkLogin() {
        // Request code 6 makes onActivityResult replay the last clicked view after a successful
        // login.
        if (!account.isLoggedIn()) {
            // Go login
            startActivityForResult(new Intent(this, UserLoginActivity.class), 6);
            return false;
        }
        return true;
    }

    /**
     * Expands the bottom bar only when it is collapsed, hiding the bet button and closing the
     * history menu; it always returns true.
     */
    private boolean hideKeyboardPanel() {
        if (botBarLayout.getHeight() == 0) {
            AnimUtils.toggleBar(botBarLayout, 270, chatRecycler);
            AnimUtils.fadeOut(betShowButton, 120);
            // 移动聊天室
            chatRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatRecycler.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }, 160);

            ll_emoji_text.onPanelShown();
            if (llDropMenu.getVisibility() == View.VISIBLE) {
                llDropMenu.setVisibility(View.GONE);
                // 同时将左侧选择面板关闭
                animateArrow(arrowImage, false);
            }
        }

        return true;
    }

    /**
     * Adds the user's own bet to the chat and turns auto-scroll back on, so following messages
     * scroll into view.
     */
    private void onBetSuccess(WSBetResult r) {
        // 添加我的投注
        addChatMessage(PlayMsg.getMine(r));
        // 滚动到底部
        chatRecycler.scrollToPosition(chatAdapter.getItemCount() - 1);
        autoScroll = true;
        ToastUtil.show(this, "投注成功");
    }

    /**
     * 显示投注窗口
     */
    private void showBetDialog(final ArrayList<WSBet_Content> betContents, final String totalMoney, final boolean isZd) {
        // 如果上一个没消掉
        if (betDialog != null && betDialog.isShowing()) {
            // Any dialog still open is closed first, so only one bet dialog exists at a time.
            try {
                betDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            betDialog = null;
        }

        // 投注用确认框上显示的期号
        final String betTerm = currentTerm;
        // The dialog keeps the term that was current when it opened, and confirming bets on that
        // term even if currentTerm has moved on.
        betDialog = new BetDialog(this, isZd, betContents, totalMoney, betTerm, new BetConfirmListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(ArrayList<WSBet_Content> betContents, String totalMoney) {
                // Openness is checked again at confirm time, because the room can close while the
                // dialog is open.
                if (checkCanBet())
                    return;
                // 确认投注
                double balance = 0.00;
                // Without a known balance the displayed text is parsed with its commas removed, so
                // "1,234.50" becomes 1234.5.
                if (BalanceManager.balance == null) {
                    balance = NumberUtils.toDouble(tv_balance_main
                            .getText().toString().replace(",", ""));
                } else {
                    balance = NumberUtils.toDouble(BalanceManager.balance);// 余额
                }
                double money = NumberUtils.toDouble(totalMoney);
                // The bet is built only when the balance covers the total; otherwise the user is
                // offered the pay tab.
                if (balance >= money) {
                    // 余额充足，可以构造投注
                    String content = MessageBuilder.buildBet(Constants.CHANNEL, userName, userId, gameType, roomId, tableId,
                            betTerm, betContents);

                    // 连接断开时投注没有发出，不清选择也不显示投注中
                    if (!send(content)) {
                        return;
                    }
                    // Selections are cleared and the popup closed only after the socket accepted
                    // the message.
                    betPopup.clearBets();
                    c.j.a.b_2.a(betPopup.getContext(), "start_bet_money");
                    try {
                        betPopup.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 显示投注中...
                    loadingDialog.show();
                } else {// 余额不足
                    TipDialog.showConfirm(GameRoomPlayActivity.this, "提示", "余额不足，投注失败。是否前往充值？", new ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            // 跳入到充值页面
                            startActivity(new Intent(GameRoomPlayActivity.this, TabBarActivity.class)
                                    .putExtra(Constants.TAB_KEY, "pay"));
                            try {
                                betPopup.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
        // The dialog is built but not shown when the room is closed; the closed notice is shown
        // instead.
        if (checkCanBet())
            return;
        betDialog.show();
    }


    private void initFromIntent() {
        // The shared results list is replaced, so draws from an earlier room are not shown here.
        if (!EmptyUtils.isEmpty(lotteryResults)) {
            lotteryResults.clear();
        }
        lotteryResults = null;
        lotteryResults = new ArrayList<>();
        selectedRoom = (WSTableAndRoom.Rooms) getIntent().getSerializableExtra("Rooms");
        // Without a room extra the method stops before any view or table is set up.
        if (selectedRoom == null) {
            return;
        }
        // The table is chosen by its index in the room's table list, defaulting to the first.
        int selectedTableIndex = getIntent().getIntExtra("Table", 0);
        oddsTag = getIntent().getStringExtra("odds");
        selectedTable = selectedRoom.tables.get(selectedTableIndex);

        roomName = selectedRoom.memo;
        roomId = selectedRoom.id;
        tableName = selectedTable.name;
        tableId = selectedTable.id;
        gameType = selectedRoom.gameType;
        roomLevel = selectedTable.level;
        roomTag = gameType + "_" + roomLevel;

        // A pool of up to three streams on the music stream, loaded with the countdown, lottery
        // and bet sounds.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
        countdownSoundId = soundPool.load(GameRoomPlayActivity.this, R.raw.countdown, 1);
        lotterySoundId = soundPool.load(GameRoomPlayActivity.this, R.raw.lottery, 1);
        betSoundId = soundPool.load(GameRoomPlayActivity.this, R.raw.bet, 1);

        termNowText = (TextView) findViewById(R.id.tv_qishu_now);
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        lotteryTermText = (TextView) findViewById(R.id.tv_lottery_qishu);
        lotteryOneText = (TextView) findViewById(R.id.tv_lottery_one);
        lotteryTwoText = (TextView) findViewById(R.id.tv_lottery_two);
        lotteryThreeText = (TextView) findViewById(R.id.tv_lottery_three);

        lotteryResultText = (TextView) findViewById(R.id.tv_lottery_lottery);
        lotteryDxdsText = (TextView) findViewById(R.id.tv_lottery_dxds);
        chatRecycler = (RecyclerView) findViewById(R.id.lv_msg);

        arrowImage = (ImageView) findViewById(R.id.iv_arrow);

        botBarLayout = (FrameLayout) findViewById(R.id.fl_bot_bar);
        ((TextView) findViewById(R.id.tb_room)).setText(roomName);
        ((TextView) findViewById(R.id.tb_table)).setText(tableName);
        lotteryClickArea = findViewById(R.id.ll_lottery);
        lotteryClickArea.setOnClickListener(this);
        betShowButton = (TextView) findViewById(R.id.btn_bet_show);
        betShowButton.setOnClickListener(this);

        // Starts empty; addChatMessage appends to it and this screen handles its follow-bet taps.
        chatAdapter = new ChatAdapter(new ArrayList<>(), this);
        chatAdapter.setFollowBetListener(this);

        chatRecycler.setLayoutManager(new LinearLayoutManager(this));
        chatRecycler.setAdapter(chatAdapter);
        // Chat touches go through onTouch, which collapses the bottom bar and recomputes
        // autoScroll.
        chatRecycler.setOnTouchListener(this);

        tipDialogHelper = new BetClosedDialog(this);

        // 切换表情键盘与普通输入键盘

        quickReplyRecycler = (RecyclerView) findViewById(R.id.lv_quick_reply);
        clRoot = (LinearLayout) findViewById(R.id.root_play_room);
        // The quick-reply list starts as a 28-column grid with the shared word/emoji adapter and
        // no data.
        quickReplyRecycler.setLayoutManager(new GridLayoutManager(this, 28));
        wordEmojiAdapter = new WordEmojiAdapter(this, null, clRoot);
        wordEmojiAdapter.setListener(this);
        quickReplyRecycler.setAdapter(wordEmojiAdapter);
        classificationAdapter = new ClassificationAdapter(this, null);
        classificationAdapter.setOnItemClickListener(this);
        rv_bot_h_item.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_bot_h_item.setAdapter(classificationAdapter);
        ll_emoji_text.setOnClickListener(this);
        ll_emoji_text.setBotLine(vBottomLine);
        tv_send_emoji.setOnClickListener(this);
        ib_emoji_btn.setOnClickListener(this);
        rl_room_table.setOnClickListener(this);
        // Tag 2 makes the first tap on the emoji button open the emoji panel.
        ib_emoji_btn.setTag(2);
        tv_send_emoji.setVisibility(View.GONE);

        iv_exp_btn.setOnClickListener(this);
        tv_bottom_home.setOnClickListener(this);// 底部首页按钮
        tv_bottom_red_pag.setOnClickListener(this);// 底部红包按钮
        tv_bottom_line.setOnClickListener(this);// 底部乐线路按钮
        tv_bottom_odd.setOnClickListener(this);// 底部赔率按钮
        tv_bottom_pay.setOnClickListener(this);// 底部充值按钮
        tv_bottom_inv_friends.setOnClickListener(this);// 底部邀请好友按钮
        tv_bottom_rout.setOnClickListener(this);// 底部转盘按钮
        tv_bottom_mine.setOnClickListener(this);// 底部我的按钮
        iv_del_word_emoji.setOnClickListener(this);// 删除快捷回复按钮
        tv_switch_emoji.setOnClickListener(this);// 切换emoji
        tv_switch_emoji_gif.setOnClickListener(this);//显示大表情
        tv_switch_word.setOnClickListener(this);// 切换文字
        tvChatRoom.setOnClickListener(this);// 聊天室
        tvHaoyuan.setOnClickListener(this);// 合原
        tvZhudan.setOnClickListener(this);// 注单
        tvMipai.setOnClickListener(this);// 秘牌
        tvTrends.setOnClickListener(this);// 走势
        view_bg.setOnClickListener(this);
        // Posted so the lottery area has its screen position before the notice banner is placed
        // under it.
        tv_switch_word.post(new Runnable() {
            @Override
            public void run() {
                initNoticeViewLayout();
            }
        });
        handler = new Handler();
        // Returning true keeps a long press from also firing the single-delete click.
        iv_del_word_emoji.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handler.post(deleteRepeater);
                return true;
            }
        });
        // The red packet gets the table id and a 72dp bottom margin only when a table id and the
        // view both exist.
        if (!TextUtils.isEmpty(tableId) && draggableLayout != null) {
            //设置红包
            draggableLayout.setTableId(tableId);
//            设置拖动的红包距离底部的距离
            draggableLayout.setBottomMargin(DensityUtils.dp2px(this, 72));
        }
        // The history list opens with no data; refreshLotteryList fills it.
        lotteryDropAdapter = new LotteryDropAdapter(this, new ArrayList<>());
        lotteryDropAdapter.init();
        lotteryDropAdapter.setDropDown(true);
        listDrop.setAdapter(lotteryDropAdapter);
    }

    private void initNoticeViewLayout() {
        // The banner sits just under the lottery area: its top margin is that area's bottom on
        // screen minus the status bar height.
        RectF rect = ViewUtils.getRectOnScreen(lotteryClickArea);
        int statusBarHeight = -1;
        // If the status bar dimension is not found the height stays -1, so the margin becomes one
        // pixel larger than the area's bottom.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        noticeView = LayoutInflater.from(this).inflate(R.layout.game_room_notice_layout, null, false);
        noticeTitle = (TextView) noticeView.findViewById(R.id.tv_notice_title);
        noticeContent = (TextView) noticeView.findViewById(R.id.tv_notice_content);
        noticeDelete = (ImageView) noticeView.findViewById(R.id.tv_notice_del);

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example an area bottom of 420 px and a 60 px status bar give a top margin of 360 px.
        p.topMargin = (int) (rect.bottom - statusBarHeight);
        noticeView.setLayoutParams(p);
        noticeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner shows the newest notice; deleting removes it and shows the one
                // before, and the banner is removed once the list is empty.
                if (!EmptyUtils.isEmpty(noticeList)) {
                    noticeList.remove(noticeList.size() - 1);

                    if (!EmptyUtils.isEmpty(noticeList)) {
                        WSMsgNoticeResult notice = noticeList.get(noticeList.size() - 1);
                        noticeContent.setText(notice.msg);
                        noticeTitle.setText(notice.theme);
                    } else {

                        removeNoticeView();
                    }
                }
            }
        });
    }


    @Override
    public void finish() {
        // The result is always RESULT_OK with the room kept in selectedRoom, either the one opened
        // with or the one chosen in the popup.
        Intent i = new Intent();
        i.putExtra("Rooms", selectedRoom);
        setResult(RESULT_OK, i);
        super.finish();
    }

    // go 秘牌
    public Intent buildMysteryIntent() {
        // Passes the room, game type, last drawn term and its formatted result, and the current
        // term to the mystery screen.
        Intent intent = new Intent(this, MysteryActivity.class);
        intent.putExtra("room", roomName);
        intent.putExtra("Trend_Game_Type", gameType);
        intent.putExtra("term", "" + lastTerm);
        intent.putExtra("termResult", termResult);
        intent.putExtra("curTerm", "" + currentTerm);
        // The refresh time is always "-1".
        intent.putExtra("refreshTime", "-1");
        // The close time is added only after a countdown status has arrived.
        if (countDownStatus != null) {
            intent.putExtra("mCloseTime", "" + (int) countDownStatus.getCloseTime());
        }
        return intent;
    }

    private void playSound(int soundId) {
        // Sounds play only while the screen is in the foreground and the sound setting is on; each
        // one plays at half volume with no loop and normal rate, and also triggers a short
        // vibration.
        if (soundEnabled && AppPreferences.getInstance().isSoundEnabled()) {
            soundPool.play(soundId, 0.5f, 0.5f, soundId, 0, 1);
            vibrate();
        }
    }

    public void playBgMusic() {
        // The room music loops, and only while the screen is in the foreground and the music
        // setting is on.
        if (soundEnabled && AppPreferences.getInstance().isMusicEnabled()) {
            bgMusicPlayer.play("room_bg.mp3", true);
        }
    }

    public void setCurTerm(String term) {
        // currentTerm is set even when blank, but then the header shows " -- " and the stored term
        // tag is left alone.
        this.currentTerm = term;
        if (EmptyUtils.isBlank(term)) {
            termNowText.setText(LotteryUtils.formatTerm(" -- "));
            return;
        }

        // The term last shown is kept in the view's tag, which is how a change of term is noticed.
        String oldTerm = (String) termNowText.getTag();

        // For example a tag of "1001" and a new term "1002" set previousTerm to "1001" and merge a
        // placeholder for it; the first call only records the term.
        if (oldTerm != null && !oldTerm.equals(currentTerm)) {
            this.previousTerm = oldTerm;
            handlePreviousTerm();
        }

        termNowText.setTag(currentTerm);
        termNowText.setText(LotteryUtils.formatTerm(term + ""));
    }

    /**
     * Built in onNewLottery and sent to the mystery screen.
     */
    private String termResult;

    /**
     * 加载成功后处理的东西
     *
     * @param odds
     */
    protected void onOddsLoaded(WSGameOddsServer odds) {
        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
        // Odds reach the bet popup only when the content is not empty.
        if (!EmptyUtils.isEmpty(odds.content)) {
            betPopup.setOdds(odds.content);
        }
    }

    @Override
    public void onLineSelected(IpsMore ips) {
        // 更新时间
        ips.setUpdataTime("" + System.currentTimeMillis());
        AppPreferences.getInstance().saveIps(ips);
        FOBApplication.getInstance().clearIpPool();
        // 更新后重新连接
        reconnect();
    }

    @Override
    public void onWordEmojiClick(WSWordEmojiModel word) {
        // Gifs are sent straight away after a login check; words and emoji are collected into the
        // input area until send is tapped.
        if (word == null) {
            return;
        }
        if (word.getType() == 2) {
            if (!checkLogin()) {
                return;
            }
            ArrayList<String> gifs = new ArrayList<String>();
            // The gif goes out as a JSON array with its single content string.
            gifs.add(word.getContent());
            String content = JsonUtils.toJson(gifs);

            send(MessageBuilder.buildGif(Constants.CHANNEL,
                    userName, userId, gameType, roomId, tableId, "", content));
            return;
        }
        // The placeholder is taken out before the first item is added.
        if (ll_emoji_text.indexOfChild(et_msg) != -1) {
            ll_emoji_text.removeView(et_msg);
        }
        ArrayList<View> vs = ll_emoji_text.getContentViews();
        // When the text is full only more words are refused; emoji can still be added.
        if (ll_emoji_text.isTextFull()) {
            if (word.getType() == 0) {
                ToastUtil.show(this, "一次只能发送三条语句哟~");
                return;
            }
        }
        // More than 15 existing items refuses another, so at most 16 items can be chosen.
        if (vs.size() > 15) {
            ToastUtil.show(this, "您输入的表情数量超过了最大限制~");
            return;
        }

        // Words become text views and emoji become 20dp images loaded by Glide; both keep their
        // content in R.id.tag_first, which the send button collects.
        if (word.getType() == 0) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.text_view, null, false)
                    .findViewById(R.id.tv_content_str);
            tv.setText(word.getContent());
            tv.setTag(R.id.tag_first, word.getContent());
            ll_emoji_text.addContent(tv);
        } else if (word.getType() == 1) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20));
            p.gravity = Gravity.CENTER;
            iv.setLayoutParams(p);
            Glide.with(this)
                    .load(word.getContent()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv);

            iv.setTag(R.id.tag_first, word.getContent());
            ll_emoji_text.addContent(iv);
        }
        updateSendButton();
    }

    /**
     * Adds the closing notice for the given term to the chat.
     */
    public void showCloseMessage(String term) {
        addChatMessage(PlayMsg.getSystemClose(term, roomMessage));
    }


    public void volumeDown() {
        // Volume keys change the music stream and show the system volume UI.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    }

    /**
     * True while the room has not been seen open since the last close, so handleCountDown knows
     * when to post the open notice.
     */
    boolean countdownStarted = true;
    /**
     * Set false in onPause and true in onResume, so no sound or music plays in the background.
     */
    private boolean soundEnabled = true;

    public void volumeUp() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
    }

    public void showOpenMessage(String term) {
        // Without a room message the config is fetched and the cache read again at once; the open
        // notice is added in both cases, with whatever room message was found.
        if (roomMessage != null) {
            addChatMessage(PlayMsg.getSystemOpen(term, roomMessage));
        } else {
            new ConfigWordTask(this).start();
            loadRoomMessage();
            addChatMessage(PlayMsg.getSystemOpen(term, roomMessage));
        }
    }

    public void setLastTeam(String term) {
        // 设置上一期
        previousTerm = term;
        // A blank last term from the server is taken from lastTerm when the terms are consecutive,
        // for example current "1002" and last drawn "1001".
        if (EmptyUtils.isBlank(previousTerm) && NumberUtils.toLong(currentTerm) - NumberUtils.toLong(lastTerm) == 1) {
            previousTerm = lastTerm;
        }
        // For "slfk28" a gap of 5 takes lastTerm whatever the server sent, for example current
        // "1005" and last drawn "1000".
        if ("slfk28".equals(gameType)) {
            if (NumberUtils.toLong(currentTerm) - NumberUtils.toLong(lastTerm) == 5) {
                previousTerm = lastTerm;
            }
        }
    }

    public void notifyLotteryChanged(WSLotteryNew.Lottery lottery) {
        // Stores the draw for getCurrentLottery and passes it to both static listeners when they
        // are set.
        currentLottery = lottery;
        if (lotteryListener != null)
            lotteryListener.onLottery(lottery);
        if (betListener != null) {
            betListener.onLotteryChanged();
        }
    }

    //type =0代表是文字 1代表是表情
    @Override
    public void onItemClick(EmoAndWordClassification item, int position) {
        // Type 1 categories show in the 28-column emoji grid; type 0 categories get a new flowing
        // layout manager on every tap.
        if (item.getType() == 1) {
            if (!(quickReplyRecycler.getLayoutManager() instanceof GridLayoutManager)) {
                quickReplyRecycler.setLayoutManager(new GridLayoutManager(this, 28));
                quickReplyRecycler.setAdapter(wordEmojiAdapter);
            }

            wordEmojiAdapter.setData(item.getWSWordEmojiModels());
        } else if (item.getType() == 0) {
            quickReplyRecycler.setLayoutManager(new AutoNextLineLayoutManger());
            quickReplyRecycler.setAdapter(wordEmojiAdapter);
            wordEmojiAdapter.setData(item.getWSWordEmojiModels());
        }
    }

    // 赔率
    private String oddsTag;

    public void stopBgMusic() {
        // The shared player is paused, not released.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.pause();
        }
    }

    public void toggleBgMusic() {
        // Follows the music setting: play when on, pause when off.
        if (AppPreferences.getInstance().isMusicEnabled()) {
            playBgMusic();
        } else {
            stopBgMusic();
        }
    }

    @Override
    protected void applyStyle() {
        ActivityStyler.apply(this);
    }

    @Override
    protected void onBetResult(WSBetResult wsbet) {
        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
        // The loading dialog opened by this user's bet closes whatever the result.
        if (userName.equals(wsbet.username)) {
            try {
                loadingDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Status "10000" with content is a placed bet: the user's own bet refreshes the balance
        // and goes to the chat, while other users' bets appear only while the room is open.
        if ("10000".equals(wsbet.WSstatus)) {
            // 判断类型
            if (!EmptyUtils.isEmpty(wsbet.content)) {
                if (userName.equals(wsbet.username)) {
                    // 刷新余额
                    BalanceManager.getInstance(this).refresh();
                    // 滚动到最底部
                    onBetSuccess(wsbet);
                } else {
                    if ((boolean) countdownText.getTag()) {
                        addChatMessage(PlayMsg.getOther(wsbet));
                    }
                }
            } else {
                // Status "10000" with no content only shows the server's message.
                ToastUtil.show(this, wsbet.showMessage);
            }
        } else {
            // "100083" reloads odds before showing the message; "100082", "100079" and "100094"
            // close the room when the dialog is confirmed; "100086" checks the open status again.
            if ("100083".equals(wsbet.WSstatus)) {
                loadOdds();
                TipDialog.show(this, "提示", wsbet.showMessage, null);
            } else if ("100082".equals(wsbet.WSstatus)) {
                TipDialog.show(this, "提示", wsbet.showMessage, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        GameRoomPlayActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else if ("100079".equals(wsbet.WSstatus)) {
                TipDialog.show(this, "提示", wsbet.showMessage, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        GameRoomPlayActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else if ("100094".equals(wsbet.WSstatus)) {
                TipDialog.show(this, "提示", wsbet.showMessage, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        GameRoomPlayActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else if ("100086".equals(wsbet.WSstatus)) {
                checkOpenStatus();
                TipDialog.show(this, "提示", wsbet.showMessage, null);
            } else {
                // Any other status shows the server's message, or a fixed text asking the user to
                // check funds and records when none was sent.
                if (!EmptyUtils.isBlank(wsbet.showMessage)) {
                    TipDialog.show(this, "提示", wsbet.showMessage, null);
                } else {
                    TipDialog.show(this, "提示", "投注结果未知，请稍后查询资金和投注记录确认，如有异常，请联系客服。", null);
                }
            }
        }
    }

    @Override
    protected void onJoinRoom() {
        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
        // Joins this room and table on the socket with the user's name and id.
        send(MessageBuilder.buildJoin(Constants.CHANNEL, userName,
                userId, gameType, roomId, tableId));
    }

    @Override
    protected void onLogout(WSLogout wsout) {
        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
        // Shows the server's reason and closes the room.
        ToastUtil.show(this, wsout.reason);
        finish();
    }

    @Override
    protected void onGifMessage(WSMsgResult wsmsg) {
        // On status "10000" the gif list goes to the chat as the user's own message or as another
        // user's; otherwise a non-blank error message is shown as the user's error line.
        if ("10000".equals(wsmsg.WSstatus)) {
            // 成功
            if (!EmptyUtils.isEmpty(wsmsg.contentList)) {
                if (userName.equals(wsmsg.username)) {
                    if (!EmptyUtils.isEmpty(wsmsg.contentList)) {
                        addChatMessage(PlayMsg.getMsgMineFreeEmojiGif(wsmsg.contentList, wsmsg));
                        // 滚动到最底部
                        chatRecycler.scrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                } else {
                    if (!EmptyUtils.isEmpty(wsmsg.contentList)) {
                        addChatMessage(PlayMsg.getMsgOtherFreeEmojiGif(wsmsg.contentList, wsmsg));
                    }
                }
            }
        } else {
            // 失败
            if (!EmptyUtils.isBlank(wsmsg.showMessage)) {
                addChatMessage(PlayMsg.getMsgMineErr(wsmsg.showMessage));
            }
        }
    }

    @Override
    protected void onLotteryMessage(WSLotteryNew wsin) {
        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
        // An empty batch is ignored.
        if (!EmptyUtils.isEmpty(wsin.lotterys)) {
            ArrayList<LotteryResult> kjjgList = new ArrayList<>();
            for (WSLotteryNew.Lottery l : wsin.lotterys) {
                LotteryResult result = new LotteryResult(l.term, l.originalNum, l.luckyNum);
                kjjgList.add(result);
            }
            // The first entry in server order whose first number parses becomes the newest draw
            // and is announced, and lastTerm follows it.
            for (WSLotteryNew.Lottery l : wsin.lotterys) {
                int[] nums = LotteryUtils.parseNumbers(l.originalNum);
                if (nums[0] != -1) {
                    // 出奖号
                    lastTerm = l.term;
                    onNewLottery(l);
                    break;
                }
            }
            if (!EmptyUtils.isEmpty(kjjgList)) {
                // The first term of the batch is given to CountDownManager only when no results
                // were held yet, such as the first batch after entering or after a reconnect
                // cleared them.
                if (EmptyUtils.isEmpty(lotteryResults)) {
                    CountDownManager.getInstance().setLatestTerm(gameType, kjjgList.get(0).qiShu);
                }
            }
            // After the merge, the bet-record listener and the drop-down list are refreshed with
            // the combined results.
            mergeLotteryResults(kjjgList);

            if (betListener != null) {
                betListener.onLotteryResults(lotteryResults);
            }
            refreshLotteryList();
        }
    }

    @Override
    protected void onNoticeMessage(WSMsgNoticeResult wsnotice) {
        // Notices are kept in arrival order, and the newest one is shown in the banner.
        if (noticeList == null) {
            noticeList = new ArrayList<>();
        }
        // 重连后服务器重发的公告不再重复加入
        for (WSMsgNoticeResult n : noticeList) {
            // A notice with the same text and theme as one already held is dropped.
            if (TextUtils.equals(n.msg, wsnotice.msg) && TextUtils.equals(n.theme, wsnotice.theme)) {
                return;
            }
        }
        noticeList.add(wsnotice);
        // The banner views must already exist; initNoticeViewLayout creates them in a post after
        // the first layout.
        noticeContent.setText(wsnotice.msg);
        noticeTitle.setText(wsnotice.theme);
        initNoticeView();
    }

    @Override
    protected void onEmojiMessage(WSMsgResult wsmsg) {
        // Same handling as onGifMessage, but for small emoji messages.
        if ("10000".equals(wsmsg.WSstatus)) {
            // 成功
            if (!EmptyUtils.isEmpty(wsmsg.contentList)) {
                if (userName.equals(wsmsg.username)) {
                    if (!EmptyUtils.isEmpty(wsmsg.contentList)) {
                        addChatMessage(PlayMsg.getMsgMineFreeEmoji(wsmsg.contentList, wsmsg));
                        // 滚动到最底部
                        chatRecycler.scrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                } else {

                    if (!EmptyUtils.isEmpty(wsmsg.contentList)) {
                        addChatMessage(PlayMsg.getMsgOtherFreeEmoji(wsmsg.contentList, wsmsg));
                    }
                }
            }
        } else {
            // 失败
            if (!EmptyUtils.isBlank(wsmsg.showMessage)) {
                addChatMessage(PlayMsg.getMsgMineErr(wsmsg.showMessage));
            }
        }
    }

    @Override
    public void onCountDownStopped() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
        // Any successful result reloads the user name and id and reconnects, so the socket uses
        // the new login.
        if (resultCode == RESULT_OK) {
            userName = getUserName();
            userId = account.getUserId();
            reconnect();
            // 判断是否设置昵称
            if (account.isLoggedIn() && !account.hasNickname()) {
                // 弹出对话框
                new NicknameDialog(this, new NicknameDialog.Callback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(getActivityContext(), "修改成功");
                    }
                }).show();
                return;
            }

            // 判断是不是投注前的登录（登录期间页面重建过时没有要重放的点击）
            if (resultCode == RESULT_OK && requestCode == 6 && clickedView != null) {
                onClick(clickedView);
            }

            // After a login asked for by the bet popup, the popup refreshes its state.
            if (resultCode == RESULT_OK && requestCode == 3) {
                if (betPopup != null) {
                    betPopup.refresh();
                }
            }
        }

        // The trends button is deselected after any result, such as returning from the trend
        // screen.
        tvTrends.setSelected(false);
        //      退出后恢复走势的被电击后的样式
    }

    @Override
    public void onFollowBet(ArrayList<GenTouMsg> tomsgs) {
        // An empty follow list shows a format error; a logged-out user is sent to login with
        // request code 0, which replays nothing.
        if (EmptyUtils.isEmpty(tomsgs)) {
            ToastUtil.show(this, "消息格式错误");
            return;
        }

        if (!account.isLoggedIn()) {
            startActivityForResult(new Intent(getActivityContext(), UserLoginActivity.class), 0);
            return;
        }

        int amount = 0;
        final ArrayList<WSBet_Content> bsContents = new ArrayList<>();
        for (GenTouMsg msg : tomsgs) {
            WSBet_Content bsContent = new WSBet_Content();

            bsContent.type = msg.type;
            bsContent.odds = msg.odds;
            // A second odds value equal to the main odds is sent blank; only a different value is
            // kept.
            if (msg.odds_1314.equals(bsContent.odds)) {
                bsContent.odds_1314 = "";
            } else {
                bsContent.odds_1314 = msg.odds_1314;
            }

            bsContent.money = msg.money + "";
            bsContent.num = msg.num;
            bsContents.add(bsContent);
            // Money values are summed as ints, so entries of 10 and 20 give a total of "30".
            amount += NumberUtils.toInt(msg.money);
        }

        // Bets for the current term open the dialog directly; bets from another term first ask the
        // user to confirm.
        if (tomsgs.get(0).qiShu.equals("" + currentTerm)) {
            showBetDialog(bsContents, amount + "", true);
        } else {
            final int fAmount = amount;
            TipDialog.showConfirm(GameRoomPlayActivity.this, "提示", "当前是" + currentTerm + "期,你确定需要跟投吗？", new ConfirmListener() {
                @Override
                public void onConfirm() {
                    showBetDialog(bsContents, fAmount + "", true);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // A back press first collapses an open bottom bar, and leaves the screen only when the bar
        // was already collapsed.
        if (hideBottomBar()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
        // Stored before the switch, so a login started from this click can replay it.
        clickedView = v;
        switch (v.getId()) {
            case R.id.view_bg:
                // 关闭右侧数据框
                if (llDropMenu.getVisibility() == View.VISIBLE) {
                    llDropMenu.setVisibility(View.GONE);
                    animateArrow(arrowImage, false);
                }
                break;
            case R.id.tv_haoyuan:
                //合原功能
                Intent bitNumberIntent = new Intent(GameRoomPlayActivity.this, BitNumberActivity.class);
                bitNumberIntent.putExtra("room", roomName);
                bitNumberIntent.putExtra("Trend_Game_Type", gameType);
                startActivity(bitNumberIntent);
                break;
            case R.id.tv_zhudan:
                // The room's bet records need login; the game type is passed under the "roomId"
                // key.
                hideBottomBar();
                //单个房间的注单
                if (!account.isLoggedIn()) {
                    startActivityForResult(new Intent(getActivityContext(), UserLoginActivity.class), 0);
                    return;
                }
                final Intent intent = new Intent(this, ZdDetailActivity.class);//单个房间注单
                intent.putExtra("roomId", gameType);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_mipai:
                startActivity(buildMysteryIntent());
                hideBottomBar();
                break;
            case R.id.tv_trends:
                tvTrends.setSelected(true);
                hideBottomBar();
                // The trend screen gets the lottery header's top position minus the status bar
                // height, plus the current term and game type.
                final int[] location = new int[2];
                findViewById(R.id.ll_lottery).getLocationOnScreen(location);
                Intent trendIntent = new Intent(this, TrendActivity.class);
                trendIntent.putExtra("Trend_Distance_Y", location[1] - StatusBarUtils.getStatusBarHeight(this));
                trendIntent.putExtra("Trend_Game_team", currentTerm + "");
                trendIntent.putExtra("Trend_Game_Type", gameType);
                startActivityForResult(trendIntent, 0);
                c.j.a.b_2.a(this, "open_trend");
                break;
            case R.id.tv_chat_room:
                //跳转到聊天室
                //已登录但未设置昵称时先设置昵称
                if (account.isLoggedIn() && !account.hasNickname()) {
                    new NicknameDialog(this, new NicknameDialog.Callback() {
                        @Override
                        public void onSuccess() {
                            if (!ActivityStack.getInstance().contains(RoomChatActivity.class)) {
                                startActivity(new Intent(GameRoomPlayActivity.this, RoomChatActivity.class));
                            }
                        }
                    }).show();
                    return;
                }
                if (!ActivityStack.getInstance().contains(RoomChatActivity.class)) {
                    startActivity(new Intent(this, RoomChatActivity.class));
                }
                break;
            case R.id.ib_emoji_btn:
                hideKeyboardPanel();
                ll_exp_tab_root.setVisibility(View.GONE);
                // Tag 1 opens the word panel and tag 2 the emoji panel, and each sets the tag for
                // the next tap.
                int tag = (int) v.getTag();
                if (tag == 1) {
                    showWordPanel();
                } else if (tag == 2) {
                    showEmojiPanel();
                }
                break;
            case R.id.tv_send_emoji:
                if (!account.isLoggedIn()) {
                    startActivityForResult(new Intent(getActivityContext(), UserLoginActivity.class), 0);
                    return;
                }
                // Each chosen item's content tag is collected in order; children without a
                // non-blank tag are skipped, and nothing is sent when none remain.
                ArrayList<String> msgList = new ArrayList<>();
                for (int i = 0; i < ll_emoji_text.getChildCount(); i++) {
                    String contentTag = (String) ll_emoji_text.getChildAt(i).getTag(R.id.tag_first);
                    if (!EmptyUtils.isBlank(contentTag)) {
                        msgList.add(contentTag);
                    }
                }
                if (EmptyUtils.isEmpty(msgList)) {
                    return;
                }
                String m = JsonUtils.toJson(msgList);
                // 连接断开时没有发出，保留已选的内容
                if (!send(MessageBuilder.buildEmoji(Constants.CHANNEL,
                        userName, userId, gameType, roomId, tableId, "", m))) {
                    return;
                }
                // After sending, the input goes back to the empty placeholder.
                ll_emoji_text.removeAllViews();
                ll_emoji_text.addView(et_msg);
                updateSendButton();
                break;

            case R.id.tv_bottom_odd:
                Intent oddsIntent = new Intent(this, AboutDetailActivity.class);
                oddsIntent.putExtra("Tag", oddsTag);
                startActivity(oddsIntent);
                break;
            case R.id.tv_bottom_red_pag:
                ToastUtil.show(this, "正在升级中~");
                break;
            case R.id.tv_bottom_rout:
                if (checkLogin()) {
                    startActivity(new Intent(this, PointWheelActivity.class));
                }
                break;
            case R.id.tv_bottom_home:
                startActivity(new Intent(this, TabBarActivity.class).putExtra(Constants.TAB_KEY, "home")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
            case R.id.tv_bottom_pay:
                startActivity(new Intent(this, TabBarActivity.class).putExtra(Constants.TAB_KEY, "pay")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;

            case R.id.rl_room_table:
                showRoomPopup();
                break;
            case R.id.tv_bottom_inv_friends:
                if (checkLogin()) {
                    startActivity(new Intent(this, ShareCodeActivity.class).putExtra("Form",
                            "PlayRoom"));
                }
                break;
            case R.id.tv_bottom_line:
                ArrayList<IpsMore> ips = IpUtils.getIps();
                // With saved lines the line dialog is shown, created once and reused; without them
                // the lines are fetched and the user taps again.
                if (ips != null && ips.size() > 0) {
                    // 弹出dialog对话框
                    if (ipsDialog == null)
                        ipsDialog = new LineDialog(this, this);
                    ipsDialog.show();
                    hideBottomBar();
                } else {
                    // 加载ip后再查看
                    loadIps();
                }
                break;
            case R.id.tv_bottom_mine:
                startActivity(new Intent(this, TabBarActivity.class).putExtra(Constants.TAB_KEY, "mine")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
            case R.id.iv_exp_btn:
                hideKeyboardPanel();
                // A second tap while the tab row is shown over an expanded bar hides the row and
                // returns to the word panel; otherwise the row is shown.
                if (ll_exp_tab_root.getVisibility() == View.VISIBLE && botBarLayout.getHeight() != 0) {
                    ib_emoji_btn.setImageResource(R.drawable.sele_emoji_btn);
                    ib_emoji_btn.setTag(1);
                    ll_exp_tab_root.setVisibility(View.GONE);
                    showWordPanel();
                } else {
                    ll_exp_tab_root.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_emoji_text:
                hideKeyboardPanel();
                // The tag is set to 1 just before it is read, so a tap on the input area always
                // opens the word panel.
                ib_emoji_btn.setImageResource(R.drawable.sele_emoji_btn);
                ib_emoji_btn.setTag(1);
                ll_exp_tab_root.setVisibility(View.GONE);
                int panelTag = (int) ib_emoji_btn.getTag();
                if (panelTag == 1) {
                    showWordPanel();
                } else if (panelTag == 2) {
                    showEmojiPanel();
                }
                break;
            case R.id.iv_del_word_emoji:
                deleteEmoji();
                break;
            case R.id.tv_switch_emoji:
                showEmojiPanel();
                break;
            case R.id.tv_switch_emoji_gif:
                showGifPanel();
                break;
            case R.id.tv_switch_word:
                showWordPanel();
                break;

            case R.id.ll_lottery:
                // The history menu opens only when more than two results are stored, and opening
                // it collapses the bottom bar and scrolls to the top.
                if (llDropMenu.getVisibility() == View.VISIBLE) {
                    animateArrow(arrowImage, false);
                    llDropMenu.setVisibility(View.GONE);
                } else if (llDropMenu.getVisibility() == View.GONE && lotteryResults != null && lotteryResults.size() > 2) {
                    llDropMenu.setVisibility(View.VISIBLE);
                    hideBottomBar();
                    listDrop.smoothScrollToPosition(0);
                    refreshLotteryList();
                    animateArrow(arrowImage, true);
                }
                break;
            case R.id.btn_bet_show:
                // Opening the bet popup needs login; missing odds are requested, and the popup
                // still opens if the room is open.
                if (!account.isLoggedIn()) {
                    startActivityForResult(new Intent(getActivityContext(), UserLoginActivity.class), 0);
                    return;
                }
                hideBottomBar();

                if (llDropMenu.getVisibility() == View.VISIBLE) {
                    llDropMenu.setVisibility(View.GONE);
                    animateArrow(arrowImage, false);
                }

                if (!betPopup.hasOdds()) {
                    loadOdds();
                }

                if (checkCanBet())
                    return;


                betPopup.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The content view is set before the base onCreate, and ButterKnife binds the fields after
        // it.
        setContentView(R.layout.activity_game_room_play);
        super.onCreate(bundle);
        ButterKnife.bind(this);
        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
        // Services are fetched first, then initFromIntent builds the views before initViews uses
        // them.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        bgMusicPlayer = MusicPlayer.getInstance(this);
        initFromIntent();
        initViews();
    }

    @Override
    public void onDestroy() {
        // Stops countdown updates, frees the red packet view, the balance watcher and the sounds,
        // and clears the static bet listener.
        CountDownManager.getInstance().unregister(this);
        draggableLayout.release();
        // 取消余额监听
        BalanceManager.getInstance(this).removeWatcher(balanceWatcher);
        if (soundPool != null) {
            soundPool.unload(betSoundId);
            soundPool.unload(countdownSoundId);
            soundPool.unload(lotterySoundId);
            soundPool.release();
        }
        betListener = null;
        super.onDestroy();
        // 播放器是共用的：切换房间时新房间已在播放，留给它
        if (bgMusicPlayer != null && !ActivityStack.getInstance().contains(GameRoomPlayActivity.class)) {
            bgMusicPlayer.release();
        }

        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here and adjust the music stream; other keys go to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeDown();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeUp();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for this screen closes it instead of reusing it.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sounds and music stop while the screen is in the background.
        soundEnabled = false;
        stopBgMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        soundEnabled = true;
        playBgMusic();
        // A pending refresh flagged elsewhere runs once on resume and the flag is cleared.
        if (RefreshHelper.needsRefresh) {
            RefreshHelper.getInstance().refresh();
            RefreshHelper.needsRefresh = false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (Constants.MODE == 0) {
            // 无效探测：URL 为 null，打开必定失败
            probe: {
                HttpURLConnection connection;
                Exception failure;
                try {
                    connection = (HttpURLConnection) new URL(null).openConnection();
                } catch (Exception error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        break probe;
                    }
                } catch (Throwable error) {
                    try {
                        throw null;
                    } catch (Exception rethrown) {
                        throw error;
                    }
                }
                try {
                    connection.disconnect();
                } catch (Exception error) {
                    failure = error;
                }
            }
        }
        // On finger up the bottom bar collapses and autoScroll is recomputed: for example a range
        // of 3000, an extent of 800 and an offset of 2200 reach the end, so it becomes true.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            hideBottomBar();
            autoScroll = (chatRecycler.computeVerticalScrollOffset()
                    + chatRecycler.computeVerticalScrollExtent() >= chatRecycler.computeVerticalScrollRange());
        }

        // Any touch on the chat also closes an open room popup.
        if (roomPopup != null && roomPopup.isShowing()) {
            roomPopup.dismiss();
        }

        // Returning false lets the chat list keep handling the touch and scroll normally.
        return false;
    }

    /**
     * 玩法通信接口返回的开封盘信息
     */
    @Override
    public void onCountDownUpdate() {
        // 正在关闭的房间不再处理：切换房间时新房间已换了共用的开奖结果
        if (isFinishing()) {
            return;
        }
        // Only the status for this room's game type is used, and the loop stops after it. The term
        // and last term are set before handleCountDown, so the notices it posts use the new term.
        for (Map.Entry<String, CountDownStatusDomain> entry : CountDownManager.statuses.entrySet()) {
            String gameType = entry.getKey();
            if (!this.gameType.equals(gameType)) {
                continue;
            }
            setCountDownStatus(entry.getValue());
            setCurTerm(entry.getValue().getCurTeam());
            setLastTeam(entry.getValue().getLastTeam());
            //判断封盘状态,1==封盘,0==开盘；期号先更新，提示用本期的期号
            handleCountDown(entry.getValue());
            break;
        }
    }
}
