package com.ti.et.web.model;

import com.sun.syndication.feed.synd.SyndFeed;
import com.ti.et.web.handler.FeedHandler;
import com.ti.et.web.handler.LocationHandler;
import com.ti.et.web.handler.WebException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocationModelUpdaterThread extends Thread {

	private static final Logger LOG = Logger.getLogger(LocationModelUpdaterThread.class.getName());

	private LocationHandler locationHandler = null;
	private FeedHandler feedHandler = null;

	// FeedURL Holder  
	private LocationURLsModel locationFeedURLsModel = null;

	// Feed content holder
	private LocationFeedModel locationFeedModel = null;

	// background worker thread
	private Thread worker;

	// is the thread paused
	private boolean paused = false;

	/**
	 * Constructor
	 * 
	 * @param locationFeedURLsModel
	 * @param locationFeedModel
	 * @param locationHandler
	 * @param feedHandler
	 */
	public LocationModelUpdaterThread(LocationURLsModel locationFeedURLsModel, LocationFeedModel locationFeedModel,
	        LocationHandler locationHandler, FeedHandler feedHandler) {
		this.locationHandler = locationHandler;
		this.feedHandler = feedHandler;
		this.locationFeedURLsModel = locationFeedURLsModel;
		// Only sets fields; run() starts a second, named thread and returns immediately, so this
		// thread's low priority does not carry over to the real work.
		this.locationFeedModel = locationFeedModel;
		// low priority
		this.setPriority(Thread.MIN_PRIORITY);
	}

	/**
	 * Create a background thread that will retrieve the location information for Web Content
	 */
	@Override
	public void run() {
		// retry every 30 seconds until the list of feed URLs has been retrieved

		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, List<String>> urlMap = null;
				Map<String, SyndFeed> contentMap = null;
				do {
					while (paused) {
						try {
							// Paused checks happen only every 30 seconds, so unpausing can take up
							// to 30 seconds to take effect.
							Thread.sleep(1000 * 30);
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
							return;
						}
					}

					// Get the locations
					try {
						LOG.info("Retrieving Web Content.");

						// states: 1 populating, 2 populated, 4 error
						try {
							// Setting state 1 first makes readers block, and it is the only state
							// in which setData accepts data.
							locationFeedURLsModel.setCurrentState(1);
							urlMap = locationHandler.enumerateWebLocations();

							locationFeedURLsModel.setData(urlMap);
							locationFeedURLsModel.setCurrentState(2);
							locationFeedURLsModel.fireStateChanged();
						} catch (WebException e) {
							LOG.info("Unable to retrieve list of feeds " + e.getMessage());

							// State 4 releases any blocked readers, who then see a null map.
							locationFeedURLsModel.setCurrentState(4);
							locationFeedURLsModel.addErrorMsg(e.getMessage());
						}

						if (urlMap != null) {
							LOG.info("Done with Web Content (1 of 2)");
						} else {
							LOG.info("Cannot retrieve feeds for Web Content, trying again");
						}

						// now retrieve the feeds
						try {
							// An empty map counts as success: the loop ends and the feed model
							// is populated with an empty map.
							if ((urlMap != null) && (urlMap.size() > 0)) {
								locationFeedModel.setCurrentState(1);
								contentMap = feedHandler.enumerateFiles(urlMap);

								// Runs before the feed model's data is set, so the URL model can
								// show a reduced location list while feeds are still in state 1.
								setFinalFeedMap(urlMap, contentMap);

								locationFeedModel.setData(contentMap);
								locationFeedModel.setCurrentState(2);
								locationFeedModel.fireStateChanged();
							} else if (urlMap != null) {
								locationFeedModel.setCurrentState(1);
								locationFeedModel.setData(new HashMap<String, SyndFeed>());
								locationFeedModel.setCurrentState(2);
								locationFeedModel.fireStateChanged();
							}
						} catch (WebException e) {
							LOG.info("Unable to retrieve feeds " + e.getMessage());

							locationFeedModel.setCurrentState(4);
							locationFeedModel.addErrorMsg(e.getMessage());
						}

						if (urlMap != null) {
							LOG.info("Done with Web Content (2 of 2)");
						}
					} catch (Exception e) {
						LOG.log(Level.WARNING, e.getMessage(), e);
					}

					try {
						// 30 seconds
						Thread.sleep(1000 * 30);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						return;
					}
				} while (urlMap == null);
			}
		}, "WebContentListener");
		worker.start();
	}

	/**
	 * Replace the URL model data with the locations whose feeds were retrieved
	 * 
	 * @param urlMap
	 * @param contentMap
	 */
	private void setFinalFeedMap(Map<String, List<String>> urlMap, Map<String, SyndFeed> contentMap) {
		// Example: URLs for A, B and C but feeds only for A and C leaves A and C in the URL model.
		Map<String, List<String>> finalUrlMap;
		if (contentMap != null && contentMap.size() > 0) {
			finalUrlMap = new HashMap<String, List<String>>();

			for (String locName : urlMap.keySet()) {
				// only keep web locations that have feed content
				if (contentMap.containsKey(locName)) {
					finalUrlMap.put(locName, urlMap.get(locName));
				}
			}
			// Passes through state 1 only so setData accepts the map; no event is fired, so
			// listeners keep the earlier state.
			locationFeedURLsModel.setCurrentState(1);
			locationFeedURLsModel.setData(finalUrlMap);
			locationFeedURLsModel.setCurrentState(2);
		} else {
			locationFeedURLsModel.setCurrentState(1);
			// With no feed content the URL model is left with no data, so getWebLocations returns
			// null.
			locationFeedURLsModel.setData(null);
			locationFeedURLsModel.setCurrentState(2);
		}
	}

	/**
	 * stop the thread
	 */
	public void willClose() {
		worker.interrupt();
	}

	/**
	 * pause this thread
	 */
	public void pauseWebContentWorker() {
		// Plain field with no volatile, so the worker may not see the change promptly.
		paused = true;
	}

	/**
	 * un pause this thread
	 */
	public void unPauseWebContentWorker() {
		paused = false;
	}

}
