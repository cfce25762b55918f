/*
 * Measures how long the user stays in each workspace, and reports the application's start-up time,
 * shutdown time, total run time and document open times. The superclass constructor registers the
 * instance for perspective changes and this constructor also registers it as a document listener.
 * A perspective switch posts the time spent in the workspace being left and then restarts the
 * clock. setAppOpenTime is called separately with the start-up time and also posts the shutdown
 * and run totals read from user properties.
 */
package com.ti.et.phoenix.app.analytics.controller;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.analytics.AnalyticsManager;
import com.ti.et.phoenix.app.analytics.TimingHit;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.utils.MessageUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NspireAnalyticsTiming extends NspireAnalyticsListener
{
    private static final Logger LOG = Logger
        .getLogger(NspireAnalyticsTiming.class.getName());
    /**
     * Extension used to recognise the second document type; it is read from the message resources
     * once, when the class loads.
     */
    private static final String TNSP_EXTENSION = MessageUtils
        .lookupMessage("documentOpenDialog.fileFilter.0003Ext");
    /**
     * Time in milliseconds when the current perspective became active; 0 until the first
     * perspective change.
     */
    private long perspectiveStart;

    public NspireAnalyticsTiming()
    {
        // Registered after the superclass constructor has already added the perspective listener,
        // so both kinds of event reach this instance.
        Application.getINSTANCE().getDocumentApp().focusManager()
            .getDocumentListenerIterator().addDocumentListenerInterface(this);
    }

    public void perspectiveChanged(String oldPerspectiveName,
        String newPerspectiveName)
    {
        if (newPerspectiveName != null
            && !newPerspectiveName.equals(oldPerspectiveName))
        {
            // On the first switch there is no previous perspective to time, so nothing is posted
            // and only the clock is started.
            if (null != oldPerspectiveName)
            {
                long now = System.currentTimeMillis();
                // For example, entering "review" at 1000 ms and leaving it at 4500 ms gives
                // elapsed = 3500, posted as REVIEW_WS_TOTAL_TIME.
                long elapsed = now - perspectiveStart;

                TimingHit timingHit = null;
                if ("myfiles".equals(oldPerspectiveName))
                {
                    timingHit = TimingHit.CONTENT_WS_TOTAL_TIME;
                }
                else if ("classroom".equals(oldPerspectiveName))
                {
                    timingHit = TimingHit.CLASS_WS_TOTAL_TIME;
                }
                else if ("nspire".equals(oldPerspectiveName))
                {
                    timingHit = TimingHit.DOCUMENT_WS_TOTAL_TIME;
                }
                else if ("review".equals(oldPerspectiveName))
                {
                    timingHit = TimingHit.REVIEW_WS_TOTAL_TIME;
                }
                else if ("portfolio".equals(oldPerspectiveName))
                {
                    timingHit = TimingHit.PORTFOLIO_WS_TOTAL_TIME;
                }

                // Leaving a perspective that is not one of the five known names posts no timing
                // but still restarts the clock below.
                if (null != timingHit)
                {
                    LOG.log(Level.FINER, timingHit + ": " + elapsed);
                    AnalyticsManager.postHit(timingHit, elapsed);
                }
            }
            // Taken after posting, so the next interval starts when the new perspective is
            // entered.
            perspectiveStart = System.currentTimeMillis();
        }
    }

    /**
     * Each of the three values is posted only when it is positive. The two stored totals default
     * to 0 when the property is absent, and are then skipped. The parameter is reused to hold each
     * value in turn.
     */
    public void setAppOpenTime(long time)
    {
        if (time > 0)
        {
            LOG.log(Level.FINER, TimingHit.SW_OPEN + ": " + time);
            AnalyticsManager.postHit(TimingHit.SW_OPEN, time);
        }

        time = Application.getINSTANCE().getUserPropertyManager()
            .getLong("totalShutdownTime", 0);
        if (time > 0)
        {
            LOG.log(Level.FINER, TimingHit.SW_CLOSE_SHUTDOWN_TIME + ": " + time);
            AnalyticsManager.postHit(TimingHit.SW_CLOSE_SHUTDOWN_TIME, time);
        }

        time = Application.getINSTANCE().getUserPropertyManager()
            .getLong("totalRunTime", 0);
        if (time > 0)
        {
            LOG.log(Level.FINER, TimingHit.SW_CLOSE_TOTAL_TIME + ": " + time);
            AnalyticsManager.postHit(TimingHit.SW_CLOSE_TOTAL_TIME, time);
        }
    }

    @Override
    public void documentChanged(DocumentChangedEvent event)
    {

    }

    @Override
    public void documentOpened(DocumentOpenedEvent event)
    {
        // Documents with no recorded open time (0 or less) are not reported.
        if (event.getCurrentNspireWindow().getDocument().getTimeToOpen() > 0)
        {
            // The "tns" check runs first; a file matching neither extension posts no hit.
            if (FileUtilsGen.isValidFromExtension(event
                .getCurrentNspireWindow().getDocument().getDocumentFile()
                .getName(), "tns".toLowerCase()))
            {
                LOG.log(Level.FINER, "Analytics::" + TimingHit.TNS_DOC_OPEN
                    + "::" + event.getCurrentNspireWindow().getDocument()
                        .getTimeToOpen());
                AnalyticsManager.postHit(TimingHit.TNS_DOC_OPEN, event
                    .getCurrentNspireWindow().getDocument().getTimeToOpen());
            }
            else if (FileUtilsGen.isValidFromExtension(event
                .getCurrentNspireWindow().getDocument().getDocumentFile()
                .getName(), TNSP_EXTENSION))
            {
                LOG.log(Level.FINER, "Analytics::" + TimingHit.TNSP_DOC_OPEN
                    + "::" + event.getCurrentNspireWindow().getDocument()
                        .getTimeToOpen());
                AnalyticsManager.postHit(TimingHit.TNSP_DOC_OPEN, event
                    .getCurrentNspireWindow().getDocument().getTimeToOpen());
            }
        }
    }

    @Override
    public void documentClosed(DocumentClosedEvent event)
    {

    }
}
