package com.ti.et.web.model;

import com.ti.et.web.file.IWebLocation;
import com.ti.et.web.file.WebFile;
import com.ti.et.web.file.WebLocation;
import com.ti.et.web.handler.WebException;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocationURLsModel extends AbstractLocationModel {
	private Map<String, List<String>> locationFeedMap = null;
	private static final Logger LOG = Logger.getLogger(LocationURLsModel.class.getName());

	/**
	 * Sets data in the map for this model
	 * 
	 * @param map
	 */
	void setData(Map<String, List<String>> map) {
		// data is only accepted while the model is populating (state 1)
		if (getCurrentState() == 1) {
			synchronized (AbstractLocationModel.class) {
				locationFeedMap = map;
			}
		}
	}

	/**
	 * returns data from the map for this model
	 * 
	 * @return map
	 */
	private Map<String, List<String>> getData() {
		Map<String, List<String>> map = null;

		// only retrieve data once the model is populated (state 2).
		// if not, it may be running or not yet initialized.
		if (getCurrentState() == 2) {
			synchronized (AbstractLocationModel.class) {
				map = locationFeedMap;
			}
		}

		return map;
	}

	/**
	 * Retrieve the remote locations
	 * 
	 * @return WebLocations
	 * @throws WebException
	 */
	public IWebLocation[] getWebLocations() throws WebException {
		IWebLocation[] webFiles = null;

		LOG.finest("Creating Web Locations");

		// Spins until the URL model is populated or in error, even on the first call at startup.
		blockForModelReadiness();

		webFiles = extractWebLocations();

		LOG.finest("Created Web Locations");

		return webFiles;
	}

	private IWebLocation[] extractWebLocations() {
		// populate the web locations with information but no file content
		// does not fire listeners
		// use map to extract the web locations.
		Map<String, List<String>> map = getData();
		WebLocation[] webLocations = null;

		if (map != null) {
			Set<String> nameSet = map.keySet();

			// Sized from the key set; iteration order follows the map, so location order is not
			// fixed.
			webLocations = new WebLocation[nameSet.size()];

			int count = 0;
			WebLocation webLocation = null;
			for (String name : nameSet) {
				LOG.log(Level.FINEST, "Creating " + name);
				webLocation = new WebLocation();
				webLocation.setDeviceNickname(name);

				// create root file
				webLocation.setRootFile(new WebFile());

				// add feed Url
				webLocation.setFeedUrls(locationFeedMap.get(name));

				webLocations[count] = webLocation;
				count++;

				LOG.log(Level.FINEST, "Created " + name);
			}
		}

		return webLocations;
	}
}
