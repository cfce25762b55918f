package com.ti.et.phoenix.license.model;

/**
 * What the licence server granted for a signed-in account: the subscription, the session and its
 * refresh. Dates are written yyyy-MM-dd, times yyyy-MM-dd HH:mm.
 */
public class EntitlementInformation {

    private final String account;
    private final String serverInformation;
    private final String hardwareID;
    private final String subscriptionStartDateTime;
    private final String subscriptionExpirationDate;
    private final String sessionStartDateTime;
    private final String sessionRemainingTime;
    /**
     * The only value kept as a number; all the dates and times are strings.
     */
    private final int refreshPeriodInMinutes;
    private final String lastRefreshDateTime;
    private final String acessTokenExpirationDateTime;

    /**
     * Stores every value as given; nothing is checked or parsed, so the times stay text in
     * whatever form the server sent.
     */
    public EntitlementInformation(String account, String serverInformation, String hardwareID,
            String subscriptionStartDateTime, String subscriptionExpirationDate, String sessionStartDateTime,
            String sessionRemainingTime, int refreshPeriodInMinutes, String lastRefreshDateTime,
            String acessTokenExpirationDateTime) {
        this.account = account;
        this.serverInformation = serverInformation;
        this.hardwareID = hardwareID;
        this.subscriptionStartDateTime = subscriptionStartDateTime;
        this.subscriptionExpirationDate = subscriptionExpirationDate;
        this.sessionStartDateTime = sessionStartDateTime;
        this.sessionRemainingTime = sessionRemainingTime;
        this.refreshPeriodInMinutes = refreshPeriodInMinutes;
        this.lastRefreshDateTime = lastRefreshDateTime;
        this.acessTokenExpirationDateTime = acessTokenExpirationDateTime;
    }

    public String getAccount() {
        return account;
    }

    public String getServerInformation() {
        return serverInformation;
    }

    public String getHardwareID() {
        return hardwareID;
    }

    public String getSubscriptionStartDateTime() {
        return subscriptionStartDateTime;
    }

    public String getSubscriptionExpirationDate() {
        return subscriptionExpirationDate;
    }

    public String getSessionStartDateTime() {
        return sessionStartDateTime;
    }

    public String getSessionRemainingTime() {
        return sessionRemainingTime;
    }

    public int getRefreshPeriodInMinutes() {
        return refreshPeriodInMinutes;
    }

    public String getLastRefreshDateTime() {
        return lastRefreshDateTime;
    }

    public String getAcessTokenExpirationDateTime() {
        return acessTokenExpirationDateTime;
    }
}
