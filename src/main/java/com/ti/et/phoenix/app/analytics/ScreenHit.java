/*
 * Enumerates screen hits, each naming one screen by a fixed string. Each carries an enabled flag
 * that starts true and is shared by every user of the constant.
 */
package com.ti.et.phoenix.app.analytics;

public enum ScreenHit implements IScreenHit {

    NETWORK_MANAGER("NetworkManager"),
    CONTENT_WS("ContentWS"),
    CLASS_WS("ClassWS"),
    DOCUMENT_WS("DocumentWS"),
    REVIEW_WS("ReviewWS"),
    PORTFOLIO_WS("PortfolioWS");

    private final String screen;
    private Boolean enabled = true;


    ScreenHit(final String screen) {
        this.screen = screen;
    }

    @Override
    public final String screen() {
        return this.screen;
    }

    @Override
    public final Boolean isEnabled() {
        return this.enabled;

    }

    public final void setEnabled(Boolean aEnabled) {
        this.enabled = aEnabled;
    }

}
