package com.ti.et.web.model;

import com.sun.syndication.feed.synd.SyndFeed;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.file.IWebLocation;
import com.ti.et.web.file.WebFile;

import java.util.Map;
import java.util.logging.Logger;

public class LocationFeedModel extends AbstractLocationModel {
	private Map<String, SyndFeed> contentMap = null;
	private static final Logger LOG = Logger.getLogger(LocationFeedModel.class.getName());

	/**
	 * Set the map
	 * 
	 * @param map
	 */
	void setData(Map<String, SyndFeed> map) {
		// data is only accepted while the model is populating (state 1)
		if (getCurrentState() == 1) {
			// Locks on the shared class object, so this model and the URL model serialise map
			// access against each other.
			synchronized (AbstractLocationModel.class) {
				contentMap = map;
			}
		}
	}

	/**
	 * Returns the data in the map
	 * 
	 * @return map
	 */
	private Map<String, SyndFeed> getData() {
		Map<String, SyndFeed> map = null;

		// only retrieve data once the model is populated (state 2).
		// if not, it may be running or not yet initialized.
		if (getCurrentState() == 2) {
			synchronized (AbstractLocationModel.class) {
				map = contentMap;
			}
		}

		return map;
	}

	/**
	 * Retrieve the root files of the web locations.
	 */
	public IWebFile[] enumerateRootWebFiles(IWebLocation[] webLocations, boolean shouldBlock) {
		LOG.info("Starting to enumerate Root files for Web Locations");

		IWebFile[] rootFiles = null;

		// Without blocking, an array is built only when the model is already populated; otherwise
		// null is returned.
		if (webLocations != null && (shouldBlock || (getCurrentState() == 2))) {
			blockForModelReadiness();

			int size = webLocations.length;
			// If the state changes after the wait, the array stays full of null entries.
			rootFiles = new WebFile[size];

			LOG.finest("Allocated " + size + " Root Files");
			if (getCurrentState() == 2) {
				LOG.finest("Creating Root Files from Content Model");

				for (int i = 0; i < webLocations.length; i++) {
					// create the root locations for each of the web locations
					rootFiles[i] = getRootFile(webLocations[i], shouldBlock);
				}
			}
		} else {
			LOG.fine("Don't block. Returning immediately. webLocations: " + webLocations + " Should block: " + shouldBlock
			        + " state: " + getCurrentState());
		}

		return rootFiles;
	}

	public IWebFile getRootFile(IWebLocation webLocation, boolean shouldBlock) {
		LOG.finest("Getting Root file for " + webLocation);
		IWebFile webFile = null;

		if (webLocation != null && (shouldBlock || (getCurrentState() == 2))) {
			if (shouldBlock) {
				blockForModelReadiness();
			}

			// Null unless the state is 2, e.g. after a failed fetch set state 4.
			Map<String, SyndFeed> map = getData();

			// create the root file for the web location

			String webLocationName = webLocation.getDeviceNickname();

			// A location with no fetched feed still gets an empty WebFile, so the result is never
			// null once this branch runs.
			SyndFeed feed = (map != null) ? map.get(webLocationName) : null;

			webFile = null;
			if (feed != null) {
				webFile = new WebFile(webLocation, feed);
			} else {
				webFile = new WebFile();
			}

			// attach the root file to the location
			webLocation.setRootFile(webFile);

			LOG.fine("Created Root File with name " + webLocationName);
		} else {
			LOG.fine("Don't block. Returning immediately. webLocation: " + webLocation + " Should block: " + shouldBlock
			        + " state: " + getCurrentState());
		}
		return webFile;
	}
}
