/*
 * Builds the NavNetCommProxy singleton for a NavNet network component. It reads the log folder,
 * log levels, extra arguments, JRE location and maximum transfer size from the component's
 * NetworkPrefs, falling back to built-in defaults. It then creates the log folder, logs the
 * settings and initializes the proxy before capping its file size. Subclasses supply getName and
 * may extend initialize, and AbstractNetworkComponent.start stores the returned proxy.
 */
package com.ti.et.phoenix.network;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.network.support.NetworkPrefs;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.io.File;
import java.util.logging.Logger;

abstract class AbstractNavnetNetworkComponent extends AbstractNetworkComponent {
	private static final Logger LOGGER = Logger.getLogger(AbstractNavnetNetworkComponent.class.getName());

	@Override
	public ICommProxy initialize() {
		final String appLogFolderPath = PlatformManagement.getAppLogFolderPath();
		final String appRootName = new ProductConfig().getFeatureName();


		final NetworkPrefs navnetPreferences = getNetworkPrefs();

		// The application log folder is the default, so without this preference NavNet logs sit
		// beside the application's own logs.
		final String navnetLogFolder = navnetPreferences.getString(Network.KEY_NAVNETCOMMPROXY_NAVNET_LOG_FOLDER, appLogFolderPath);

		final int navnetLogLevel = navnetPreferences.getInt(Network.KEY_NAVNETCOMMPROXY_NAVNET_LOG_LEVEL, Network.NAVNETCOMMPROXY_NAVNET_LOG_LEVEL,false);
		final int consoleLogLevel = navnetPreferences.getInt(Network.KEY_NAVNETCOMMPROXY_NAVNET_CONSOLE_LOG_LEVEL, Network.NAVNETCOMMPROXY_NAVNET_CONSOLE_LOG_LEVEL,false);

		final String specialArgs = navnetPreferences.getString(Network.KEY_NAVNETCOMMPROXY_NAVNET_SPECIAL_ARGS, "");

		// The default is the bin folder of the JRE running this application, built from the
		// java.home system property.
		final String jrePath = navnetPreferences.getString(Network.KEY_NAVNETCOMMPROXY_NAVNET_JRE_LOC, System.getProperty("java.home") + File.separator + "bin");
		
		
		final int maxFileSize = navnetPreferences.getInt(Network.KEY_COMMPROXY_MAX_FILE_SIZE_TRANSFER, Network.COMMPROXY_MAX_FILE_SIZE_TRANSFER,false);

		// Creates the folder and any missing parents before the proxy is told to log there; an
		// existing folder is left as is.
		new File(navnetLogFolder).mkdirs();
		LOGGER.info("Loading " + getName() + " for " + appRootName + " with the following settings " + getLineBreak() + 
				"App Root name = " + appRootName + getLineBreak()  + 
				"Max File Size 2 Transfer = " +  maxFileSize + " b" +  getLineBreak() + 
				"navnetLogFolder = " + navnetLogFolder  +  getLineBreak() + 
				"navnetLogLevel = " + navnetLogLevel +  getLineBreak() + 
				"consoleLogLevel = " + consoleLogLevel +  getLineBreak() + 
				"jrePath = " + jrePath +  getLineBreak() + 
				"extra cmd line args = " + specialArgs);

		// Configures the proxy singleton with these settings before getInstance below returns it.
		NavNetCommProxy.init(appRootName, navnetLogFolder,navnetLogLevel,consoleLogLevel, jrePath  ,specialArgs );

		final ICommProxy result = NavNetCommProxy.getInstance();
		result.setMaxFileSize(maxFileSize);

		return result;
	}	
}
