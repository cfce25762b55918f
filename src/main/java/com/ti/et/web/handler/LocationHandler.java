/*
 * Builds a map from location name to feed URLs in the shape that FeedHandler.enumerateFiles(Map)
 * takes. enumerateWebLocations reads a CSV list from the content server through the inherited
 * connection, and a local feeds.txt from the resource folder. It keeps either or both, and
 * parseCSV turns their rows into unique location,url strings filtered by the user's locale.
 * createWebLocationFeedMap splits each string back and groups the URLs under their location name.
 * A failure of either source is logged, and null is returned when neither yields a usable row.
 */
package com.ti.et.web.handler;

import com.ti.et.fileManagement.implementation.Status;
import com.ti.et.phoenix.app.Application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Pattern;

/**
 * Handles web access.
 */
public class LocationHandler extends WebConnection {

    /**
     * Prefix for the local file. feeds.txt is appended directly, so the prefix needs a trailing
     * separator to name a file inside the folder.
     */
    private String folderStr = null;

    /**
     * Constructor.
     * 
     * @param resourcePath
     *            folder containing the local feeds file.
     * @param host
     *            not used.
     * @param uri
     *            not used.
     */
    public LocationHandler(String resourcePath, String host, String uri) {
        super();
        this.folderStr = resourcePath;
        // With no URL set, the inherited connection builds its address from the chosen host plus
        // this path.
        setUriStr("/html/feeds/FeedList.csv");
    }

    /**
     * @return a map of location names, with a list of URLS for each, or null
     *         if no locations are found.
     */
    @SuppressWarnings("nls")
    public Map<String, List<String>> enumerateWebLocations() throws WebException {
        LOG.log(Level.FINE, "LocationHandler.enumerateWebLocations()");
        Map<String, List<String>> feedMap = null;
        // Both responses start empty, so a source that fails simply counts as absent in the checks
        // below.
        String response = new String();
        String responseLocal = new String();
        try {
            LOG.finest("Getting response code");
            response = getResponseData(); // Internet Response
            LOG.finest("Got response code " + response);
        } catch (WebException webExept) {
            String message = new Status("Web.Error.Connectivity.text").getError();
            LOG.info(message);
        }
        try {

            LOG.finest("Getting local response code");
            responseLocal = getResponseLocalData(); // Local File Response
            LOG.finest("Got local response code " + responseLocal);
        } catch (IOException e) {
            LOG.info("Local CSV File not found or readable");
        }
        Set<String> elements = null;
        // With both sources, the remote rows are parsed first, so their pairs come first in the
        // set. A pair that also appears in the local file is kept once.
        if ((response.length() > 0) && (responseLocal.length() > 0)) {
            elements = parseCSV(response, responseLocal);
        } else if (response.length() > 0) {
            elements = parseCSV(response);
        } else if (responseLocal.length() > 0) {
            elements = parseCSV(responseLocal);
        } else {
            LOG.info(" No Local File or Internet File");
            return feedMap;
        }

        // An empty set, such as when no row matches the locale, also gives null.
        if (elements.size() > 0) {
            feedMap = createWebLocationFeedMap(elements);
        }
        LOG.log(Level.FINEST, "FeedMap:\n" + feedMap);
        return feedMap;

    }

    @SuppressWarnings("nls")
    protected String getResponseLocalData() throws IOException {
        StringBuffer buf = new StringBuffer("");
        BufferedReader reader = null;
        String line = null;
        try {
            String path = folderStr + "feeds.txt";
            LOG.log(Level.FINEST, "Retrieve local response data from " + path);
            File f = new File(path);
            if ((!f.exists()) || (!f.canRead()) || (!f.isFile())) {
                throw new IOException(path + " not accessible");
            } else {
                reader = new BufferedReader(new FileReader(path));
                while ((line = reader.readLine()) != null) {
                    line = line + "\n";
                    buf.append(line);
                }
                reader.close();
            }
        } catch (IOException e) {
            // The reader is closed on failure before the exception is rethrown.
            if (reader != null) {
                reader.close();
            }
            throw e;
        }
        return buf.toString();
    }

    /*
     * Parse all CSV and Eliminate any repetition on the elements. Elements are
     * added in parse order. For each element the key is the location name and
     * the value is the URL
     */
    @SuppressWarnings("nls")
    private Set<String> parseCSV(String... feedUrlList) {
        LOG.log(Level.FINEST, "LocationHandler.parseCSV()");
        // LinkedHashSet drops duplicate pairs while keeping the order in which they were first
        // read.
        Set<String> reduceUnique = new LinkedHashSet<String>();

        for (String csvData : feedUrlList) {
            String[] lineList = csvData.split("\n");
            String[] headerList = lineList[0].split(",");
            int i = 1;
            // A column whose header is not found keeps index 0 and so reads the first column.
            int feedId = 0;
            int feedURL = 0;
            int locationName = 0;
            int languageCountries = 0;

            // Link the index position on the CSV to the string value on the
            // List
            for (i = 0; i < headerList.length; i++) {
                // Header names are compared exactly and case-sensitively, with no trimming.
                if (headerList[i].equals(FEED_ID_COLUMN)) {
                    feedId = i;
                }
                if (headerList[i].equals(FEED_URL_COLUMN)) {
                    feedURL = i;
                }

                if (headerList[i].equals(LOCATION_NAME_COLUMN)) {
                    locationName = i;
                }

                if (headerList[i].equals(LANGUAGE_COUNTRY_COLUMN)) {
                    languageCountries = i;
                }

            }

            // The locale is upper-cased, as is each row's language field below, so matching
            // ignores case.
            String userLocale = Application.getINSTANCE().getUserPropertyManager().getLocale().toUpperCase();

            for (i = 1; i < lineList.length; i++) { // Line 0 contains the header.
                if (lineList[i].trim().length() == 0) {
                    continue;
                }
                // The -1 limit keeps empty trailing fields, so a row ending in commas still has
                // all of its columns.
                String[] lineSplit = lineList[i].split(",", -1);
                String feedIdStr = lineSplit[feedId];
                String feedURLStr = lineSplit[feedURL];
                String locationNameStr = lineSplit[locationName];
                String languagesCountriesStr = lineSplit[languageCountries];

                // Regular Expression
                String regExp = "^" + "((" + userLocale + "|.* " + userLocale + "))" + "(_)?" + "( .*)?";
                // The field matches when it starts with the locale, or has the locale after some
                // text and a space, optionally followed by an underscore and then a space with
                // more text. With locale EN, the values en, fr en and EN_ de match, while eng and
                // en-us do not.
                if (Pattern.matches(regExp, languagesCountriesStr.toUpperCase())) { // only feeds for the user's locale
                    // Joined with a comma for the set; createWebLocationFeedMap splits on the same
                    // comma.
                    reduceUnique.add(locationNameStr + "," + feedURLStr);

                } else {
                    LOG.log(Level.FINEST, feedIdStr + " Element filtered out. Language and Country : "
                        + languagesCountriesStr);
                }

            }
        } // Multiple CSV

        LOG.log(Level.FINEST, "Unique List:\n" + reduceUnique);
        return reduceUnique;

    }

    /*
     * Create a Hashmap Location Name is the Key, Value is an array of Urls
     * Returns Map of WEBLocation and List (elements) of its Feeds
     */
    private Map<String, List<String>> createWebLocationFeedMap(Set<String> uniqueElements) {
        LOG.log(Level.FINEST, "LocationHandler.createWebLocationFeedMap()");

        // HashMap keeps no order across locations, but each location's URLs keep the order of the
        // set.
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        for (String assetPack : uniqueElements) {
            // The -1 limit keeps an empty URL as an empty string at index 1 instead of dropping
            // it.
            String assetPackData[] = assetPack.split(",", -1); // Position 0
            // contains
            // locationName
            // Position 1
            // contains
            // feedURL;
            addElementAtMap(assetPackData[0], assetPackData[1], map);

        }

        return map;

    }

    private void addElementAtMap(String feedName, String feedUrl, Map<String, List<String>> hm) {
        LOG.log(Level.FINEST, "LocationHandler.addElementAtMap()");

        // The list for a location is created with its first URL and appended to afterwards.
        if (hm.get(feedName) == null) {
            List<String> list = new ArrayList<String>();
            hm.put(feedName, list);
        }
        hm.get(feedName).add(feedUrl);
    }

    /**
     * The header texts expected in the first line of each CSV source.
     */
    @SuppressWarnings("nls")
    private static final String FEED_ID_COLUMN = "Feed Id";

    @SuppressWarnings("nls")
    private static final String FEED_URL_COLUMN = "Feed URL";

    @SuppressWarnings("nls")
    private static final String LOCATION_NAME_COLUMN = "Location Name";

    @SuppressWarnings("nls")
    private static final String LANGUAGE_COUNTRY_COLUMN = "Language Country";

}
