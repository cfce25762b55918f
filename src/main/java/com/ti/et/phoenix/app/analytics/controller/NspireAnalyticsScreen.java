/*
 * Turns workspace switches into screen-view analytics hits. When the perspective changes, the new
 * perspective name is matched against five known names and the matching screen hit is logged and
 * posted through the analytics manager.
 */
package com.ti.et.phoenix.app.analytics.controller;

import com.ti.et.phoenix.app.analytics.AnalyticsManager;
import com.ti.et.phoenix.app.analytics.IScreenHit;
import com.ti.et.phoenix.app.analytics.ScreenHit;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NspireAnalyticsScreen extends NspireAnalyticsListener
{
    private static final Logger LOG = Logger
        .getLogger(NspireAnalyticsScreen.class.getName());

    public void perspectiveChanged(String oldPerspectiveName,
        String newPerspectiveName)
    {
        // A null new name, or a repeat of the current name, posts nothing, so only real switches
        // count.
        if (newPerspectiveName != null
            && !newPerspectiveName.equals(oldPerspectiveName))
        {
            IScreenHit screenHit = null;
            // Names are matched exactly and are case-sensitive; "myfiles" becomes CONTENT_WS, and
            // "nspire" becomes DOCUMENT_WS.
            if ("myfiles".equals(newPerspectiveName))
            {
                screenHit = ScreenHit.CONTENT_WS;
            }
            else if ("classroom".equals(newPerspectiveName))
            {
                screenHit = ScreenHit.CLASS_WS;
            }
            else if ("nspire".equals(newPerspectiveName))
            {
                screenHit = ScreenHit.DOCUMENT_WS;
            }
            else if ("review".equals(newPerspectiveName))
            {
                screenHit = ScreenHit.REVIEW_WS;
            }
            else if ("portfolio".equals(newPerspectiveName))
            {
                screenHit = ScreenHit.PORTFOLIO_WS;
            }

            // Any other perspective name leaves screenHit null and is ignored.
            if (null != screenHit)
            {
                LOG.log(Level.FINER, screenHit.toString());
                AnalyticsManager.postHit(screenHit);
            }
        }
    }
}
