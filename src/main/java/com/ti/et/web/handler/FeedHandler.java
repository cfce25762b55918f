/*
 * Turns lists of feed URLs into browsable web files. enumerateFiles(Map) walks each location name
 * and calls getFeedFromURLs for it. That method checks connectivity for each URL, fetches the feed
 * through a cached HttpURLFeedFetcher and merges all entries into one SyndFeed titled with the
 * location name. enumerateFiles(IWebFile, IProgressObserver) takes the feed stored on a root
 * WebFile and turns each usable entry into a WebFile with ActivityMetadata built by
 * createMetadata, reporting progress and honouring cancellation. The two public static flags are
 * shared by every instance and are read around each fetch.
 */
package com.ti.et.web.handler;

import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.feed.synd.SyndFeedImpl;
import com.sun.syndication.fetcher.FeedFetcher;
import com.sun.syndication.fetcher.impl.FeedFetcherCache;
import com.sun.syndication.fetcher.impl.HashMapFeedInfoCache;
import com.sun.syndication.fetcher.impl.HttpURLFeedFetcher;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.implementation.Status;
import com.ti.et.web.feed.TIAtomModule;
import com.ti.et.web.feed.TIAtomModuleImpl;
import com.ti.et.web.file.ActivityMetadata;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.file.WebFile;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Handles web access.
 */
public class FeedHandler extends WebConnection {

    /**
     * Read after each fetch together with hasValidItems: when it is set and no valid items were
     * seen, that feed's entries are dropped. This class never assigns it.
     */
    public static boolean hasParseError = false;
    /**
     * Cleared before each fetch so a value left by an earlier URL cannot decide the next one;
     * while it is set, entries are kept even if hasParseError is set.
     */
    public static boolean hasValidItems = false;

    /**
     * Builds a unified SyndFeed from a list of URLs for use as a Content Root
     * 
     * @param name
     *            The root name
     * @param urls
     *            the list of URLs
     * @return single SyndFeed to display, or null if no entries were read
     */
    @SuppressWarnings("nls")
    SyndFeed getFeedFromURLs(String name, List<String> urls) throws WebException {
        // Holds the type of the last feed whose entries were merged, and stays null when none
        // were.
        String feedType = null;
        SyndFeed feed = new SyndFeedImpl();
        feed.setTitle(name);
        feed.setDescription("");
        feed.setLink("");

        // The same list object is handed to setEntries and then filled in place, so entries added
        // later in the loop appear in the returned feed.
        @SuppressWarnings("rawtypes")
        List featureFileItems = new ArrayList();
        feed.setEntries(featureFileItems);

        // Create a cache to remember feeds that have been fetched before
        FeedFetcherCache feedInfoCache = HashMapFeedInfoCache.getInstance();

        // The fetcher uses the process-wide singleton cache, so feed info from earlier fetches is
        // shared across calls and instances.
        FeedFetcher feedFetcher = new HttpURLFeedFetcher(feedInfoCache);

        LOG.fine("Totally " + urls.size() + " feedURLs");

        // Each URL is handled on its own: any exception for one URL is logged and the loop
        // continues, so one unreachable feed does not stop the others from being merged.
        for (int i = 0; i < urls.size(); i++) {
            URL feedUrl = null;
            String urlVal = urls.get(i);
            try {
                // setUrlStr drops any open connection first. verifyConnectivity then connects to
                // this URL, requires HTTP 200 and disconnects, throwing before the fetcher runs
                // when the site cannot be reached.
                setUrlStr(urlVal);
                verifyConnectivity();
                feedUrl = getURL(urlVal);
                hasValidItems = false;
                SyndFeed extfeed = feedFetcher.retrieveFeed(feedUrl);
                if (hasValidItems || !hasParseError) {
                    feedType = extfeed.getFeedType();
                    featureFileItems.addAll(extfeed.getEntries());
                }
            } catch (Exception e) {
                String message = new Status("Web.Error.Connectivity.text").getError() + " " + urlVal + " " + e;
                LOG.log(Level.INFO, message, e);
            }
        }

        feed.setFeedType(feedType);
        // Gives null rather than an empty feed, and enumerateFiles(Map) uses that to leave the
        // location out. For example, two URLs where the first fails and the second yields 5
        // entries give a 5-entry feed carrying the second feed's type.
        if (featureFileItems.size() > 0) {
            return feed;
        }
        return null;

    }

    /**
     * @param map
     *            the web locations mapped to Urls
     * @return a map of SyndFeeds based on each location name
     */
    @SuppressWarnings("boxing")
    public Map<String, SyndFeed> enumerateFiles(Map<String, List<String>> map) throws WebException {
        // A location is kept only when at least one of its URLs gave entries. HashMap does not
        // keep the order of the input map.
        Map<String, SyndFeed> locationMap = new HashMap<String, SyndFeed>();
        for (String name : map.keySet()) {
            List<String> urlList = map.get(name);
            try {

                SyndFeed syndFeed = getFeedFromURLs(name, urlList);
                if (syndFeed != null) {
                    locationMap.put(name, syndFeed);
                } else {
                    LOG.finer(name + " removed; Invalid Feed");
                }
            } catch (WebException e) {
                LOG.fine(e.getMessage());
                continue;
            }
        }

        return locationMap;
    }

    /**
     * Returns the files beneath a parent root directory.
     * 
     * @param rootDir
     *            the parent root directory.
     * @param observer
     *            for receiving progress messages and the list of items being
     *            displayed in the browser tree.
     * @return list of child files.
     */
    @SuppressWarnings("nls")
    public IWebFile[] enumerateFiles(IWebFile rootDir, IProgressObserver observer) {
        LOG.info("Enumerating files under " + rootDir);

        // The root must be a WebFile because the feed is read through a cast. A root without a
        // feed gives null instead of an empty array.
        SyndFeed rootfeed = ((WebFile) rootDir).getSyndFeed();
        if (rootfeed == null) {
            LOG.info("No feed for this root " + rootDir);
            return null;
        }

        @SuppressWarnings("unchecked")
        List<SyndEntry> feedItems = rootfeed.getEntries();
        // A null entry list is replaced by an empty one, so the loop is skipped and the observer
        // gets a final report of 0 of 0.
        if (feedItems == null) {
            LOG.finest("No feed items " + rootfeed.getTitle());
            feedItems = new ArrayList<SyndEntry>();
        } else {
            LOG.finest("There are " + feedItems.size() + " files under this root");
        }

        int percentage = 0;
        int completed = 0;
        int total = feedItems.size();

        Iterator<SyndEntry> itr = feedItems.iterator();

        HashSet<WebFile> list = new HashSet<WebFile>();

        while (itr.hasNext()) {
            // The following code lets the browser update update its info with
            // the files being added.
            observer.setPercentage(percentage);
            // Progress is pushed before the next entry is taken, so each report shows the state
            // after the previous entry.
            observer.setOverallCompletionCount(completed, total);

            // if we have been cancelled, then return. This kills the thread.
            if (observer.hasBeenCanceled()) {
                // Cancellation returns null and discards the files built so far.
                return null;
            }

            SyndEntry entry = itr.next();
            // Entries without a non-blank title or link, or without the module createMetadata
            // needs, are skipped and not counted in completed. With 10 entries and 2 skipped, the
            // last percentage is 80.
            if ((entry.getTitle() == null) || (entry.getTitle().trim().length() == 0)) {
                LOG.fine("Invalid Feed Title. Skipping...");
                continue;
            }

            if ((entry.getLink() == null) || (entry.getLink().trim().length() == 0)) {
                LOG.fine("Invalid Feed Link. Skipping...");
                continue;
            }

            ActivityMetadata metaData = createMetadata(entry);
            if (null == metaData) {
                continue;
            }

            // The title is wrapped in html tags for display, while the WebFile itself gets the raw
            // title.
            metaData.setTitle("<html>" + entry.getTitle() + "</html>");
            metaData.setAuthor(entry.getAuthor());
            if (entry.getUpdatedDate() != null) {
                metaData.setUpdatedDate(entry.getUpdatedDate().getTime());
            }
            if (entry.getDescription() != null) {
                metaData.setDescription(entry.getDescription().getValue());
            }

            WebFile file = new WebFile(rootDir, entry.getTitle(), entry.getLink(), metaData);
            // File and metadata point at each other, so the file is built first and then linked
            // back into its metadata.
            metaData.setWebFile(file);
            observer.setCurrentFile(file);
            // A HashSet drops files that WebFile's equality treats as the same, and the returned
            // array does not follow feed order.
            list.add(file);

            completed += 1;
            // Integer division truncates, so 3 of 8 gives 37. total is not 0 here because the loop
            // only runs when entries exist.
            percentage = completed * 100 / total;
        }

        WebFile[] fileArray = new WebFile[list.size()];
        list.toArray(fileArray);

        // A final report is needed after the loop because the report inside it always lags one
        // entry behind.
        observer.setPercentage(percentage);
        observer.setOverallCompletionCount(completed, total);

        return fileArray;
    }

    /**
     * Builds the metadata for one entry from its Atom module. A null entry gives a metadata object
     * with nothing set, while an entry without the module gives null so the caller skips it. The
     * module is cast to TIAtomModuleImpl, so any other registered class for that namespace would
     * throw ClassCastException.
     */
    @SuppressWarnings("nls")
    public ActivityMetadata createMetadata(SyndEntry se) {

        ActivityMetadata metaData = new ActivityMetadata();

        if (se != null) {
            TIAtomModule tim = null;
            tim = (TIAtomModuleImpl) se.getModule("http://education.ti.com/content-metadata");

            LOG.finest("TIAtomModule - se.getModule for " + se.getTitle() + " is " + tim);

            if (tim == null) {
                metaData.setActivityMetadata(false);
                return null;
            }

            metaData.setActivityTime(tim.getActivityTime());
            metaData.setDevices(tim.getDevices());
            metaData.setGradeLevel(tim.getLevels());
            metaData.setSubjectArea(tim.getSubjectAreas());
            metaData.setFiles(tim.getDownloadableFiles());
            metaData.setActivityMetadata(true);
            LOG.finest("Metadata: " + metaData);
        }

        return metaData;

    }

}
