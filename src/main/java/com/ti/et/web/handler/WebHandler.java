/*
 * Singleton entry point that starts and serves the web content subsystem. Creating the instance
 * builds the URL and feed models, the feed, file and location handlers, and starts a background
 * updater thread that fills both models. Callers then read locations and root files from those
 * models, waiting where a method blocks until population ends. File listing and downloading go to
 * the handlers, and listener and pause or close calls go to the feed model and updater thread.
 */
package com.ti.et.web.handler;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.web.event.WebLocationStateListener;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.file.IWebLocation;
import com.ti.et.web.model.LocationFeedModel;
import com.ti.et.web.model.LocationModelUpdaterThread;
import com.ti.et.web.model.LocationURLsModel;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebHandler implements IWebHandler {
	// thread that checks remote locations
	private LocationModelUpdaterThread updaterThread = null;

	private static final Logger LOG = Logger.getLogger(WebHandler.class.getName());

	private LocationHandler locationHandler = null;
	private FeedHandler feedHandler = null;

	private FileHandler fileHandler = null;

	// FeedURL Holder (Remote Location URLs)
	private LocationURLsModel locationURLsModel = null;

	// Feed content holder
	private LocationFeedModel locationFeedModel = null;

	/**
	 * Created when the class loads, so first use of the class starts the background thread.
	 */
	public static final WebHandler instance = new WebHandler();

	private WebHandler() {
		this.locationURLsModel = new LocationURLsModel();
		this.locationFeedModel = new LocationFeedModel();

		LOG.info("Initializing Web Content Sub System");
		String countryCode = Locale.getDefault().getCountry();
		String languageCode = Locale.getDefault().getLanguage();
		String prefsLocation = PlatformManagement.getApplicationPreferencesFolder();

		this.feedHandler = new FeedHandler();
		this.fileHandler = new FileHandler();

		// The location handler gets the default locale's language and country plus the preferences
		// folder.
		this.locationHandler = new LocationHandler(prefsLocation, languageCode, countryCode);

		this.updaterThread = new LocationModelUpdaterThread(this.locationURLsModel, this.locationFeedModel, locationHandler, feedHandler);
		this.updaterThread.start();

		LOG.info("Initialized Web Content Sub System");

	}

	@Override
	public IWebLocation[] enumerateWebLocations() {
		IWebLocation[] webRemoteLocations = null;

		LOG.finest("Retrieving Web Locations");

		try {
			// Blocks until the URL model leaves the not-populated states 0 and 1; after an error
			// state this yields null.
			webRemoteLocations = locationURLsModel.getWebLocations();

			LOG.finest("Retrieved Web Locations. No Root Files yet");

			// Passing false means no waiting: root files are attached only if the feed model is
			// already populated, otherwise the locations keep the empty root file set when they
			// were built.
			locationFeedModel.enumerateRootWebFiles(webRemoteLocations, false);

			LOG.finest("Retrieved Web Locations");
		} catch (WebException e) {
			LOG.log(Level.SEVERE, "ERROR Retrieving Web Locations ", e);
		}

		return webRemoteLocations;
	}

	@Override
	public IWebFile[] listFeedItems(IFile webLocation, IProgressObserver progress) {
		LOG.info("Listing files under this root " + webLocation);

		IWebFile[] webFiles = null;

		// Precondition: the argument must implement IWebFile, or this cast throws
		// ClassCastException.
		webFiles = feedHandler.enumerateFiles((IWebFile) webLocation, progress);

		return webFiles;
	}

	public IWebFile initializeRootFile(IWebLocation webLocation) {
		IWebFile webFile = null;

		// Passing true waits for the feed model; a location with no feed under its nickname gets
		// an empty WebFile, and a null location gives null.
		webFile = locationFeedModel.getRootFile(webLocation, true);

		LOG.finest("Root file for " + webLocation + " is available.");

		return webFile;
	}

	/**
	 * Failures are not thrown; they are logged and reported to the observer with the exception's
	 * status.
	 */
	public void downloadFile(IWebFile webFile, IFile targetLocation, IProgressObserver progress) {
		try {
			fileHandler.downloadFile(webFile, targetLocation, progress);
		} catch (FileManagementException e) {
			LOG.log(Level.WARNING, e.getMessage(), e);
			progress.reportError(webFile, e.getStatus());
		} catch (WebException e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
			progress.reportError(webFile, e.getStatus());
		}
	}

	@Override
	public synchronized void addWebListener(WebLocationStateListener listener) {
		locationFeedModel.addWebListener(listener);
	}

	@Override
	public synchronized void removeWebListener(WebLocationStateListener listener) {
		locationFeedModel.removeWebListener(listener);
	}

	/**
	 * clean up worker thread
	 */
	public void willClose() {
		updaterThread.willClose();
	}

	/**
	 * pause thread
	 */
	public void pauseWebContentWorker() {
		// The worker checks this flag only at the start of each retry cycle.
		updaterThread.pauseWebContentWorker();
	}

	/**
	 * unpause thread
	 */
	public void unPauseWebContentWorker() {
		updaterThread.unPauseWebContentWorker();
	}
}
