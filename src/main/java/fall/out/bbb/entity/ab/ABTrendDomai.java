/*
 * Holds statistics for a trend view, grouped as lists of streak entries, number-count entries and
 * per-position team counts, plus four big/small/single/double summaries. Every list field starts
 * as an empty ArrayList, while the four GameTypeSum fields start null. Callers can therefore add
 * to the lists at once but must set a summary before reading it. The inner classes are non-static
 * and Serializable, so each instance holds a hidden reference to its enclosing ABTrendDomai, and
 * serializing one also tries to serialize that enclosing object.
 */
package fall.out.bbb.entity.ab;

import fall.out.bbb.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ABTrendDomai extends BaseEntity {

    private static final long serialVersionUID = -4534602915373089682L;
    // 长龙统计
    ArrayList<LongDragon> mLongDragons = new ArrayList<>();
    // 幸运号码走势
    ArrayList<LuckyNumCount> mLuckyNumCounts = new ArrayList<>();
    // 前一出现统计
    ArrayList<LuckyNumCount> mOneNumCounts = new ArrayList<>();
    // 前二出现统计
    ArrayList<LuckyNumCount> mTwoNumCounts = new ArrayList<>();
    // 前三出现统计
    ArrayList<LuckyNumCount> mThreeNumCounts = new ArrayList<>();
    // 冠亚军和单独大小
    private GameTypeSum OneBall;
    /**
     * Like OneBall, these summaries stay null until their setters are called.
     */
    private GameTypeSum TwoBall;
    private GameTypeSum ThreeBall;
    private GameTypeSum TypeBall;

    // 根据赛车类型里面的信息统计
    ArrayList<GameTeamMessage> mGameTeamTypeMessages = new ArrayList<>();
    // 根据第一名字
    ArrayList<GameTeamMessage> mGameTeamOneMessages = new ArrayList<>();
    // 根据第二名字
    ArrayList<GameTeamMessage> mGameTeamTwoMessages = new ArrayList<>();
    // 根据第三名字
    ArrayList<GameTeamMessage> mGameTeamThreeMessages = new ArrayList<>();

    /**
     * Static accessor for the class constant; it returns the same value regardless of any instance
     * state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Streak entry that pairs a game type with a team. Both strings start empty and not null,
     * unlike the fields of the other inner classes, which start null.
     */
    public class LongDragon implements Serializable {
        String gameType = "";
        String gameTeam = "";

        public String getGameTeam() {
            return gameTeam;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameTeam(String gameTeam) {
            this.gameTeam = gameTeam;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        @Override
        public String toString() {
            return "LongDragon{" +
                    "gameType='" + gameType + '\'' +
                    ", gameTeam='" + gameTeam + '\'' +
                    '}';
        }
    }

    /**
     * One row of counts: a number plus two team strings, all null until set. The same type serves
     * all four LuckyNumCount lists, so overall and per-position counts share one shape.
     */
    public class LuckyNumCount implements Serializable {
        String gameNum;
        String nextTeam;
        String todayTeam;

        public String getGameNum() {
            return gameNum;
        }

        public String getNextTeam() {
            return nextTeam;
        }

        public String getTodayTeam() {
            return todayTeam;
        }

        public void setGameNum(String gameNum) {
            this.gameNum = gameNum;
        }

        public void setNextTeam(String nextTeam) {
            this.nextTeam = nextTeam;
        }

        public void setTodayTeam(String todayTeam) {
            this.todayTeam = todayTeam;
        }

        @Override
        public String toString() {
            return "LuckyNumCount{" +
                    "gameNum='" + gameNum + '\'' +
                    ", nextTeam='" + nextTeam + '\'' +
                    ", todayTeam='" + todayTeam + '\'' +
                    '}';
        }

    }

    /**
     * Four counters for the big, small, single and double results, held as strings. Nothing here
     * checks that they are numeric or that they add up to any total.
     */
    public class GameTypeSum implements Serializable {
        String gameBig;
        String gameSmall;
        String gameSingle;
        String gameDouble;

        public String getGameBig() {
            return gameBig;
        }

        public String getGameDouble() {
            return gameDouble;
        }

        public String getGameSingle() {
            return gameSingle;
        }

        public String getGameSmall() {
            return gameSmall;
        }

        public void setGameBig(String gameBig) {
            this.gameBig = gameBig;
        }

        public void setGameDouble(String gameDouble) {
            this.gameDouble = gameDouble;
        }

        public void setGameSingle(String gameSingle) {
            this.gameSingle = gameSingle;
        }

        public void setGameSmall(String gameSmall) {
            this.gameSmall = gameSmall;
        }

        @Override
        public String toString() {
            return "GameTypeSum{" +
                    "gameBig='" + gameBig + '\'' +
                    ", gameSmall='" + gameSmall + '\'' +
                    ", gameSingle='" + gameSingle + '\'' +
                    ", gameDouble='" + gameDouble + '\'' +
                    '}';
        }
    }

    /**
     * Pairs a position label with a count. Both are strings, so ordering entries by count requires
     * parsing teamNumber first.
     */
    public class GameTeamMessage implements Serializable {
        String team_team;// 名次
        String teamNumber;// 次数

        public String getTeamNumber() {
            return teamNumber;
        }

        public String getTeam_team() {
            return team_team;
        }

        public void setTeamNumber(String teamNumber) {
            this.teamNumber = teamNumber;
        }

        public void setTeam_team(String team_team) {
            this.team_team = team_team;
        }

        @Override
        public String toString() {
            return "GameTeamMessage{" +
                    "team_team='" + team_team + '\'' +
                    ", teamNumber='" + teamNumber + '\'' +
                    '}';
        }
    }

    /**
     * Returns the live list, not a copy. Adding to the result changes this object and what
     * toString prints. The other list getters behave the same way.
     */
    public ArrayList<GameTeamMessage> getGameTeamOneMessages() {

        return mGameTeamOneMessages;
    }

    public ArrayList<GameTeamMessage> getGameTeamThreeMessages() {
        return mGameTeamThreeMessages;
    }

    public ArrayList<GameTeamMessage> getGameTeamTwoMessages() {
        return mGameTeamTwoMessages;
    }

    public ArrayList<GameTeamMessage> getGameTeamTypeMessages() {
        return mGameTeamTypeMessages;
    }

    public ArrayList<LongDragon> getLongDragons() {
        return mLongDragons;
    }

    public ArrayList<LuckyNumCount> getLuckyNumCounts() {
        return mLuckyNumCounts;
    }

    /**
     * Null until setOneBall is called, so callers must check before calling getGameBig() or the
     * other getters on the result.
     */
    public GameTypeSum getOneBall() {
        return OneBall;
    }

    public ArrayList<LuckyNumCount> getOneNumCounts() {
        return mOneNumCounts;
    }

    public GameTypeSum getThreeBall() {
        return ThreeBall;
    }

    public ArrayList<LuckyNumCount> getThreeNumCounts() {
        return mThreeNumCounts;
    }

    public GameTypeSum getTwoBall() {
        return TwoBall;
    }

    public ArrayList<LuckyNumCount> getTwoNumCounts() {
        return mTwoNumCounts;
    }

    public GameTypeSum getTypeBall() {
        return TypeBall;
    }

    /**
     * Replaces the list reference outright. Passing null makes the getter return null and toString
     * print "mGameTeamOneMessages=null".
     */
    public void setGameTeamOneMessages(ArrayList<GameTeamMessage> gameTeamOneMessages) {
        mGameTeamOneMessages = gameTeamOneMessages;
    }

    public void setGameTeamThreeMessages(ArrayList<GameTeamMessage> gameTeamThreeMessages) {
        mGameTeamThreeMessages = gameTeamThreeMessages;
    }

    public void setGameTeamTwoMessages(ArrayList<GameTeamMessage> gameTeamTwoMessages) {
        mGameTeamTwoMessages = gameTeamTwoMessages;
    }

    public void setGameTeamTypeMessages(ArrayList<GameTeamMessage> gameTeamTypeMessages) {
        mGameTeamTypeMessages = gameTeamTypeMessages;
    }

    public void setLongDragons(ArrayList<LongDragon> longDragons) {
        mLongDragons = longDragons;
    }

    public void setLuckyNumCounts(ArrayList<LuckyNumCount> luckyNumCounts) {
        mLuckyNumCounts = luckyNumCounts;
    }

    /**
     * Stores the given summary object itself, so later changes made through its setters are
     * visible here.
     */
    public void setOneBall(GameTypeSum oneBall) {
        OneBall = oneBall;
    }

    public void setOneNumCounts(ArrayList<LuckyNumCount> oneNumCounts) {
        mOneNumCounts = oneNumCounts;
    }

    public void setThreeBall(GameTypeSum threeBall) {
        ThreeBall = threeBall;
    }

    public void setThreeNumCounts(ArrayList<LuckyNumCount> threeNumCounts) {
        mThreeNumCounts = threeNumCounts;
    }

    public void setTwoBall(GameTypeSum twoBall) {
        TwoBall = twoBall;
    }

    public void setTwoNumCounts(ArrayList<LuckyNumCount> twoNumCounts) {
        mTwoNumCounts = twoNumCounts;
    }

    public void setTypeBall(GameTypeSum typeBall) {
        TypeBall = typeBall;
    }

    /**
     * Prints all thirteen fields in declaration order, expanding each list through its elements'
     * toString. With nothing set, the lists print as [] and the four summaries as null.
     */
    @Override
    public String toString() {
        return "ABTrendDomai{" +
                "mLongDragons=" + mLongDragons +
                ", mLuckyNumCounts=" + mLuckyNumCounts +
                ", mOneNumCounts=" + mOneNumCounts +
                ", mTwoNumCounts=" + mTwoNumCounts +
                ", mThreeNumCounts=" + mThreeNumCounts +
                ", OneBall=" + OneBall +
                ", TwoBall=" + TwoBall +
                ", ThreeBall=" + ThreeBall +
                ", TypeBall=" + TypeBall +
                ", mGameTeamTypeMessages=" + mGameTeamTypeMessages +
                ", mGameTeamOneMessages=" + mGameTeamOneMessages +
                ", mGameTeamTwoMessages=" + mGameTeamTwoMessages +
                ", mGameTeamThreeMessages=" + mGameTeamThreeMessages +
                '}';
    }
}
