/*
 * Server endpoint URLs and app-wide mutable values. Every endpoint is BASE_URL plus a path, so
 * changing the base moves all requests together. USER_COIN holds the balance that PlayGame and
 * PurchaseCoin overwrite from server replies and display. The topic helpers subscribe or
 * unsubscribe this device on the shared push topic.
 */
package com.melvalix.utils;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The game server's URLs, on one base URL, and the values the screens share.
 */
public class Constant {

    /** The game server; on this machine it is the stand-in in stubs/gameserver. */
    public static final String BASE_URL = "http://localhost:8089/api/";

    /**
     * Concatenated when the class loads; BASE_URL is a constant declared above, so every URL sees
     * its value.
     */
    public static final String GET_CONTENT = BASE_URL + "get_content";
    public static final String LOGIN_URL = BASE_URL + "login";
    public static final String REGISTER_URL = BASE_URL + "register";
    public static final String FORGOT_PASSWORD = BASE_URL + "forgot_password";
    public static final String HOME_URL = BASE_URL + "home";
    public static final String GET_GAME_PLAY = BASE_URL + "get_game_play";
    public static final String SET_DIGIT = BASE_URL + "set_digit";
    public static final String GET_MY_GAME_HISTORY = BASE_URL + "get_my_game_history";
    public static final String PREVIOUS_GAME = BASE_URL + "previous_game";
    public static final String GET_PROFILE = BASE_URL + "get_profile";
    public static final String UPDATE_PROFILE = BASE_URL + "update_profile";
    public static final String BANK_LIST = BASE_URL + "bank_list";
    public static final String ADD_BANK = BASE_URL + "add_bank";
    public static final String WITHDRAWAL_REQUEST = BASE_URL + "withdrawal_request";
    public static final String CREATE_AGENT = BASE_URL + "create_agent";
    public static final String REPORT_PROBLEM = BASE_URL + "report_problem";
    public static final String GET_NOTIFICATION = BASE_URL + "get_notification";
    public static final String GET_MESSAGES = BASE_URL + "get_messages";
    public static final String OTHER_GAME = BASE_URL + "other_game";
    public static final String PURCHASE_HISTORY = BASE_URL + "purchase_history";
    public static final String PURCHASE_COIN = BASE_URL + "purchase_coin";

    /** Every user's device listens on this one push topic. */
    public static final String TOPIC = "all";

    /**
     * Static, so it lives only as long as the process; it starts at 0 and is not saved.
     */
    public static int USER_COIN = 0;
    /**
     * Four result slots and four name slots, empty strings until set.
     */
    public static String GAME_RESULT1 = "", GAME_RESULT2 = "", GAME_RESULT3 = "", GAME_RESULT4 = "";
    public static String GAME_NAME1 = "", GAME_NAME2 = "", GAME_NAME3 = "", GAME_NAME4 = "";

    public static void subscribeTopic() {
        // Returns before the subscription completes; the request finishes asynchronously.
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC);
    }

    public static void unSubscribeTopic() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC);
    }
}
