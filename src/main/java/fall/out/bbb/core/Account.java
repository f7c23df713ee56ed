/*
 * Process-wide account singleton, loaded from AppPreferences on first use or created empty when
 * nothing is stored; signIn and setNickname change it in place and write the whole object back.
 */
package fall.out.bbb.core;

import fall.out.bbb.util.EmptyUtils;

/**
 * 登录的用户，保存在 AppPreferences；游客未登录
 */
public class Account {
    private static Account instance;
    private String userId;
    private String userName;
    private String nickname;

    /**
     * Synchronized, so concurrent first calls share a single instance.
     */
    public static synchronized Account getInstance() {
        if (instance == null) {
            instance = AppPreferences.getInstance().getAccount();
            if (instance == null) {
                instance = new Account();
            }
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return !EmptyUtils.isBlank(userId);
    }

    public String getUserId() {
        // Returns an empty string instead of null, so it can go straight into request parameters.
        return userId == null ? "" : userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean hasNickname() {
        return !EmptyUtils.isBlank(nickname);
    }

    public void signIn(String userId, String userName, String nickname) {
        this.userId = userId;
        this.userName = userName;
        this.nickname = nickname;
        AppPreferences.getInstance().saveAccount(this);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        AppPreferences.getInstance().saveAccount(this);
    }
}
