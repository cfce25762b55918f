/*
 * Generates sample analytics traffic by calling AnalyticsManager.postHit over and over, with no
 * fields and so no state of its own. runTest drives the rounds. Each generator method either walks
 * an enum's values() or names hit constants one by one. It pairs them with data from the getSome*
 * pickers, which all go through getRandomString and, below it, getRandomNumber.
 */
package com.ti.et.phoenix.app.analytics;

/**
 * Posts a stream of sample data for all hits.
 *
 */
public class AnalyticsManagerTestDataGenerator {

    /**
     * Runs nine rounds, since i goes 1 to 9 and stops before 10. Each round posts the hit kinds in
     * the same fixed order: screen, plain event, string event, value event, timing, then string
     * timing.
     */
    protected void runTest() {
        for (int i = 1; i < 10; i++) {
            generateScreenHits();
            generateEventHits();
            generateEventHitsWithStrings();
            generateEventHitsWithValues();
            generateTimingHits();
            generateTimingHitsWithStrings();
        }
    }

    /**
     * Posts one screen hit per ScreenHit constant, in declaration order, with no extra data.
     */
    private void generateScreenHits() {
        for (ScreenHit screenhit : ScreenHit.values()) {
            AnalyticsManager.postHit(screenhit);
        }
    }

    /**
     * Posts one hit per EventHit constant, in declaration order.
     */
    private void generateEventHits() {
        for (EventHit eventhit : EventHit.values()) {
            AnalyticsManager.postHit(eventhit);
        }
    }

    /**
     * Names constants explicitly instead of iterating values(), so only the constants listed here
     * are posted. REVIEW_WS_DOC_OPENED reuses the same launch-location list as
     * LIVE_PRESENTER_LAUNCHED_FROM.
     */
    private void generateEventHitsWithStrings() {
        AnalyticsManager.postHit(EventHitWithString.CLASS_CONFIG_AP_TYPE, getSomeAPType());

        AnalyticsManager.postHit(EventHitWithString.CLASS_CONFIG_AP_BAND, getSomeAPBand());

        AnalyticsManager.postHit(EventHitWithString.CLASS_CONFIG_AP_FIRMWARE, getSomeAPFirmware());

        AnalyticsManager.postHit(EventHitWithString.LIVE_PRESENTER_LAUNCHED_FROM, getFromWhere());

        AnalyticsManager.postHit(EventHitWithString.PORTFOLIO_WS_MARK_ANSWER, getCorrectOrIncorrect());

        AnalyticsManager.postHit(EventHitWithString.QUICK_POLL_QUESTION_TYPE, getSomeQuestionType());

        AnalyticsManager.postHit(EventHitWithString.REVIEW_WS_DOC_OPENED, getFromWhere());

        AnalyticsManager.postHit(EventHitWithString.REVIEW_WS_ANALYSIS_TOOL, getSomePluginType());

        AnalyticsManager.postHit(EventHitWithString.TNS_DOC_INSERT_APP_TYPE, getSomeAppType());

        AnalyticsManager.postHit(EventHitWithString.TNS_DOC_APP_TOOL_USE, getSomeToolType());

        AnalyticsManager.postHit(EventHitWithString.CONTENT_WS_WEB_LINK_CLICK, getSomeLinkName());

        AnalyticsManager.postHit(EventHitWithString.CONTENT_WS_WEB_LINK_FILE_OPEN, getSomeFileName());

        AnalyticsManager.postHit(EventHitWithString.TRANSFER_TOOL_OS_SEND_VERSION_NUMBER, getSomeAppVersion());

        // Joins two independent version draws, for example "3.1.0.1035-to-2.1.0.5121"; because the
        // draws are separate, both halves can be the same version.
        String UpgradeManager = getSomeAppVersion() + "-to-" + getSomeAppVersion();
        AnalyticsManager.postHit(EventHitWithString.UPGRADE_MGR_UPGRADE, UpgradeManager);
    }


    /**
     * Bounds are inclusive, so the 0-to-1 ranges for the read-only flags yield only 0 or 1, and
     * the largest range here, up to 12000000, stays well inside int.
     */
    private void generateEventHitsWithValues() {
        AnalyticsManager.postHit(EventHitWithValue.CLASS_CONFIG_NUMBER_NODES, getRandomNumber(12, 60));

        AnalyticsManager.postHit(EventHitWithValue.CLASS_CONFIG_CLIENT_DROP, getRandomNumber(0, 130));

        AnalyticsManager.postHit(EventHitWithValue.CLASS_CONFIG_CLIENT_RECONNECT, getRandomNumber(0, 130));

        AnalyticsManager.postHit(EventHitWithValue.QUICK_POLL_FILE_SIZE, getRandomNumber(12359, 2234546));


        AnalyticsManager.postHit(EventHitWithValue.SEND_TO_CLASS_SEND_NUMBER_CLIENTS, getRandomNumber(12, 60));

        AnalyticsManager.postHit(EventHitWithValue.SEND_TO_CLASS_SEND_SIZE, getRandomNumber(4000, 12000000));

        AnalyticsManager.postHit(EventHitWithValue.SEND_TO_CLASS_COLLECT_NUMBER_CLIENTS, getRandomNumber(12, 70));

        AnalyticsManager.postHit(EventHitWithValue.SEND_TO_CLASS_DELETE_NUMBER_CLIENTS, getRandomNumber(12, 70));

        AnalyticsManager.postHit(EventHitWithValue.TNS_DOC_OPEN_SIZE, getRandomNumber(4000, 12000000));

        AnalyticsManager.postHit(EventHitWithValue.TNS_DOC_PROPERTY_CHANGE_READ_ONLY, getRandomNumber(0, 1));

        AnalyticsManager.postHit(EventHitWithValue.TNSP_DOC_OPEN_SIZE, getRandomNumber(4000, 12000000));

        AnalyticsManager.postHit(EventHitWithValue.TNSP_DOC_PROPERTY_CHANGE_READ_ONLY, getRandomNumber(0, 1));

        AnalyticsManager.postHit(EventHitWithValue.TRANSFER_TOOL_FILE_SEND_SIZE, getRandomNumber(4000, 12000000));
    }

    /**
     * Builds each string in the same colon-joined shape as the constant's variable name, e.g.
     * "Equation:true" for QuestionType:AllowResubmit or "Manual:40" for
     * TypeOfRefresh:NumberOfClients. DATABASE_OPEN_SIZE sends a random number as text, and the
     * third argument is always a second, independent draw.
     */
    private void generateTimingHitsWithStrings() {
        AnalyticsManager.postHit(TimingHitWithString.DATABASE_OPEN_SIZE,
                String.valueOf(getRandomNumber(20000, 142000000)), getRandomNumber(3, 20));
        AnalyticsManager.postHit(TimingHitWithString.QUICK_POLL_QUESTION_TYPE_ALLOW_RESUBMIT,
               getSomeQuestionType() + ":" + getTrueOrFalse(), getRandomNumber(2000, 150000));
        AnalyticsManager.postHit(TimingHitWithString.SCREEN_CAPTURE_TYPE_OF_REFRESH_NUMBER_OF_CLIENTS,
               getSomeRefreshType() + ":" + getRandomNumber(12, 72), getRandomNumber(2000, 75000));
        AnalyticsManager.postHit(TimingHitWithString.TRANSFER_TOOL_OS_SEND_TYPE,
               getSomeOSDownloadType(), getRandomNumber(2000, 75000));
    }


    /**
     * Posts every TimingHit constant, each with its own draw between 300 and 30000 inclusive.
     */
    private void generateTimingHits() {
        for (TimingHit timerhit : TimingHit.values()) {
            AnalyticsManager.postHit(timerhit, getRandomNumber(300, 30000));
        }
    }

    /**
     * Maps a 0-or-1 draw to text: 0 gives "false" and 1 gives "true". The else branch only ever
     * sees 1, because getRandomNumber(0, 1) returns nothing else.
     */
    private String getTrueOrFalse() {
        String truefalse;

        int dice = getRandomNumber(0, 1);
        if (dice == 0) {
            truefalse = "false";
        } else {
            truefalse = "true";
        }

        return truefalse;
    }

    /**
     * Each picker from here down builds its array afresh on every call and returns one entry, each
     * with equal odds, through getRandomString.
     */
    private String getSomeRefreshType() {
        String[] types = new String[]{
                "30sec", "60sec", "90sec", "Manual"
        };
        return getRandomString(types);
    }

    private String getSomeOSDownloadType() {
        String[] downloadType = new String[]{
                "TI-Nspire-3.6.0.320.tnc",
                "TI-Nspire-3.6.0.420.tno",
                "TI-NspireCX-3.1.0.501.tco",
                "TI-NspireCXCAS-3.2.3.1233.tcc",
                "TI-NspireCXCAS-3.2.3.1233.tcc2",
                "TI-NspireCX-3.2.3.1233.tco2",
                "TI-NspireCX-3.2.3.1233.tct2"
        };
       return getRandomString(downloadType);
    }

    private String getSomeAPType() {
        String[] aps = new String[]{
                "NavAP",
                "KPNG",
                "Lap5"
        };
        return getRandomString(aps);
    }

    private String getSomeAPBand() {
        String[] bands = new String[]{
                "2.4", "5.0"
        };
        return getRandomString(bands);
    }

    private String getSomeAPFirmware() {
        String[] firmwares = new String[]{
                "1.0.1", "3.4.5", "3.1.0", "5.2.9", "8.1.2"
        };
        return getRandomString(firmwares);
    }

    private String getSomeLinkName() {
        String[] links = new String[]{
                "/foo/bar/dsjfaksfsk",  "/eeee/horse/feathers/try.html",
                "oh/my/gosh/isthisreal"
        };
        return getRandomString(links);
    }

    private String getSomeFileName() {
        String[] names = new String[]{
                "Slope of a Tangent Line.tns", "Outbreak.tns", "Flatland: The TI-Book.tns",
                "Compound Events.tns", "Forensics with TI-Nspire - Case.tns", "The Ambiguous Case of the Sine Law.tns"
        };
        return getRandomString(names);
    }

    private String getCorrectOrIncorrect() {
        String[] corrects = new String[]{
                "Correct", "Incorrect"
        };
        return getRandomString(corrects);
    }

    private String getSomeQuestionType() {
        String[] questiontypes = new String[]{
                "MultipleChoice",
                "Expression",
                "Equation",
                "Label",
                "PointOnImage",
                "OpenResponse",
                "TrueFalse"
        };
        return getRandomString(questiontypes);
    }

    private String getFromWhere() {
        String[] froms = new String[]{
                "SWLaunch",
                "ContentWS",
                "DocumentWS",
                "PortfolioWS"
        };
        return getRandomString(froms);
    }

    private String getSomePluginType() {
        String[] plugins = new String[]{
                "BarChart",
                "Graph",
                "PieChart",
                "Table"
        };
        return getRandomString(plugins);
    }

    private String getSomeAppType() {
        String[] apps = new String[]{
                "G&G",
                "Calculator",
                "L&S",
                "D&S",
                "DataQuest",
                "ProgramEditor",
                "MultipleChoice",
                "Expression",
                "Equation",
                "Label",
                "PointOnImage",
                "OpenResponse",
                "TrueFalse"
        };
        return getRandomString(apps);
    }

    private String getSomeToolType() {
        String[] tools = new String[]{
                "Tool1",
                "Tool2",
                "Tool3",
                "Tool4",
                "Tool111",
                "Tool222",
                "Tool333",
                "Tool444"
        };
        return getRandomString(tools);
    }

    private String getSomeAppVersion() {
        String[] versions = new String[]{
                "1.2.0.1242",
                "2.1.0.5121",
                "3.1.0.1035",
                "3.2.1.2582",
                "3.3.0.2412",
                "3.2.0.3011",
                "3.4.0.1078"
        };
        return getRandomString(versions);
    }

    /**
     * Returns a uniformly chosen element, or "EmptyArray" for an empty array. Drawing the index
     * before the length check is harmless when empty, since getRandomNumber(0, -1) gives 0 +
     * (int)(r * 0) = 0 and that index is never used. A null array throws NullPointerException at
     * strings.length.
     */
    private String getRandomString(String[] strings) {
        String result = "EmptyArray";
        int index = getRandomNumber(0, strings.length - 1);
        if (strings.length > 0) {
            result = strings[index];
        }

        return result;
    }

    /**
     * Returns an int in [min, max] inclusive: Math.random() lies in [0, 1), so scaling by the span
     * max - min + 1 and truncating gives offsets 0 to span - 1. For min 12 and max 60, the span is
     * 49, so results run from 12 to 60.
     */
    private int getRandomNumber(int min, int max) {
        return min + (int) (Math.random() * ((max - min) + 1));
    }

}
