/*
 * Keeps the SDK's settings in one eagerly built instance shared by the whole process.
 * FeedbackRequester reads the server address from it each time it builds a request. The account
 * page's checkbox writes the user's auto-into-game flag, which starts false.
 */
package com.beltetec.gamesdk.core;

/**
 * The SDK's settings, kept in memory. The game sets the server's address before it shows a page
 * that asks the server.
 */
public final class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();

    private final UserSettings userSettings = new UserSettings();
    private String serverUrl;

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    /**
     * The base address of the SDK's server, such as http://host:port, without a trailing slash.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public static final class UserSettings {
        private boolean autoIntoGame;

        public boolean isAutoIntoGame() {
            return autoIntoGame;
        }

        public void setAutoIntoGame(boolean autoIntoGame) {
            this.autoIntoGame = autoIntoGame;
        }
    }
}
