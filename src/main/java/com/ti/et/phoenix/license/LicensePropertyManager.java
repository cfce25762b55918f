package com.ti.et.phoenix.license;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class handles the license.properties file for defining EULA related properties. Admin deployed properties file
 * gets highest precedence, secondly the file in the user data folder, which is created from the one in the lib folder.
 * 
 * Only the EULA.Accept and EULA.Agreed.Version keys and comment lines are kept by load().
 */
public class LicensePropertyManager extends Properties {

	private static final long serialVersionUID = 1L;

	private static final String ENCODING_UTF = "UTF-8";
	private static final String PROPERTY_EULA_ACCEPTED = "EULA.Accept";
	private static final String PROPERTY_AGREED_VERSION = "EULA.Agreed.Version";
	private static final String LICENSE_PROPERTY_FILENAME = "license.properties";
	private static final String STR_YES = "Yes";
	/**
	 * Both paths are read once when the class loads, so the Application instance and product
	 * config must already exist.
	 */
	private static String userDataPath = Application.getINSTANCE().getUserPropertyManager().getUserDataPath();
	private static String adminDeployPath = ProductConfig.getFullAdminDeployedLoc().toString();
	private static final Logger LOG = Logger.getLogger(LicensePropertyManager.class.getName());
	/**
	 * local list containing all entries in .properties file
	 */
	private final List<String> contents = new ArrayList<String>();

	@Override
	public synchronized void load(InputStream inStream) throws IOException {

		// The stream is read as UTF-8 and neither the reader nor the stream is closed here.
		BufferedReader br = new BufferedReader(new InputStreamReader(inStream, ENCODING_UTF));
		String line = br.readLine();

		while (line != null) {
			line = line.trim();
			// Blank lines are dropped and are not written back by store.
			if (line.isEmpty()) {
				line = br.readLine();
				continue;
			}

			// Any line holding a '#' anywhere counts as a comment, so a key=value line with '#' in
			// it is kept verbatim and not parsed.
			if (isLineAComment(line)) {
				contents.add(line);
				line = br.readLine();
				continue;
			}

			// Parse key values in .properties file
			StringTokenizer st = new StringTokenizer(line, "="); //$NON-NLS-1$
			// Splits on '=', so only the text up to a second '=' is kept as value; for
			// "EULA.Accept=Yes" key is EULA.Accept and value Yes.
			String key = st.nextToken();
			String value = "";

			// All other keys are discarded and will vanish on the next store.
			if (key.equals(PROPERTY_EULA_ACCEPTED) || key.equals(PROPERTY_AGREED_VERSION)) {
				if (st.hasMoreElements()) {
					value = st.nextToken();
				}
				// A key with nothing after '=' is stored as an empty string, not null.
				put(key, value);
				// Repeated loads without clearing append duplicate entries, each later written out
				// with the latest value.
				contents.add(key);
			}

			line = br.readLine();

		}
	}

	@Override
	public void store(OutputStream out, String comments) throws IOException {
		// Comments argument is ignored; output comes only from contents, and the stream is closed
		// after writing.
		OutputStreamWriter writer = new OutputStreamWriter(out, ENCODING_UTF);
		writer.write(createFileContents().toString());
		writer.flush();
		writer.close();
	}

	/**
	 * Will recreate .propertiesfile contents, are we are not calling the default Properties store method which strips
	 * out comments and doesn't preserve order. This approach keeps us in control however fragile to changes as well.
	 * 
	 * @return string buffer with .properties contents and comments
	 */
	private StringBuffer createFileContents() {
		StringBuffer buf = new StringBuffer();
		contents.forEach(p -> {
			if (isLineAComment(p)) {
				buf.append(p);
				buf.append('\n');
			}
			else {
				buf.append(p);
				buf.append('=');
				buf.append(getProperty(p));
				buf.append('\n');
			}

		});
		return buf;
	}

	/**
	 * Determine if string is indicative of a comment
	 * 
	 * @param line
	 *            string to evaluate
	 * @return true if comment
	 */
	private static boolean isLineAComment(final String line) {
		// The first test is covered by the second: any '#' in the line makes it a comment.
		return line.startsWith("#") || (line.indexOf('#') != -1);
	}

	/**
	 * This method loads the local copy of the properties file in the user data folder, creating it from the file of the
	 * installed application if it is missing or invalid.
	 * 
	 * @return boolean returns true if properties files are updated
	 */
	public boolean validateLocalPropsFile() {
		synchronized (this) {
			boolean updated = false;
			final Path libPath = Path.of((PlatformManagement.isMac() ? System.getProperty("java.library.path") + "/../Java"
					: "lib"), LICENSE_PROPERTY_FILENAME);
			LOG.log(Level.INFO, "Validating Local license.properties");
			try {
				if (Files.exists(Paths.get(userDataPath, LICENSE_PROPERTY_FILENAME))) {
					// if file existing on user folder there are 2 options
					// either license has been accepted and we can use it
					// otherwise we have to recreate the file and copy from lib dir
					load(new FileInputStream(Paths.get(userDataPath, LICENSE_PROPERTY_FILENAME).toFile()));
					// A missing key means the user copy is unusable, so it is rebuilt from the
					// bundled copy in lib.
					if (getProperty(PROPERTY_EULA_ACCEPTED) == null || getProperty(PROPERTY_AGREED_VERSION) == null) {
						// All property keys have been removed by the parse
						// file, re-create from lib
						clearPropertiesAndContent();
						LOG.log(Level.INFO, "Local license.properties file invalid, re-creating content");
						load(new FileInputStream(libPath.toFile()));
						store(new FileOutputStream(Paths.get(userDataPath, LICENSE_PROPERTY_FILENAME).toFile()), null);
						updated = true;
					}
				} else {
					LOG.log(Level.INFO, "Local license.properties not found, copying it from bundle");
					// properties file hasn't existed in user space yet, copy from installed distribution
					Files.copy(libPath, Paths.get(userDataPath, LICENSE_PROPERTY_FILENAME));
					// load the file we just copied
					load(new FileInputStream(Paths.get(userDataPath, LICENSE_PROPERTY_FILENAME).toFile()));
					// write to local user
					store(new FileOutputStream(Paths.get(userDataPath, LICENSE_PROPERTY_FILENAME).toFile()), null);
					updated = true;
				}
			} catch (final IOException e1) {
				// IO failures are logged and reported as not updated.
				LOG.log(Level.INFO, e1.toString());
			}

			return updated;
		}
	}

	/**
	 * Determine if we need to show the EULA. To do this we have to look for deploy location first Following that look
	 * in the user-data location. If there is nothing there use the one in the lib folder.
	 * 
	 * @return returns true if the one of the property files does not contain the required accept and value
	 */
	public boolean checkForEULAProperties() {
		boolean eulaAccepted = false;
		boolean propsUpdated = false;
		try {
			if (Files.exists(Paths.get(adminDeployPath, LICENSE_PROPERTY_FILENAME))) {
				LOG.log(Level.INFO, "Loading admin deployed location license.properties file ");
				// we found an local admin properties to use so use it
				load(new FileInputStream(Paths.get(adminDeployPath, LICENSE_PROPERTY_FILENAME).toFile()));
				eulaAccepted = isPropsFileAccepted();
				// An admin file that is not accepted for this version falls back to the user copy.
				if (!eulaAccepted) {
					// current admin defined file hasn't accepted reset properties and use local instead
					clearPropertiesAndContent();
					propsUpdated = validateLocalPropsFile();
					// A freshly rebuilt user copy is treated as not accepted, since it came from
					// the bundle.
					if (!propsUpdated) {
						eulaAccepted = isPropsFileAccepted();
					}
				}

			} else {
				LOG.log(Level.INFO, "Admin deployed location license.properties not found");
				propsUpdated = validateLocalPropsFile();
				if (!propsUpdated) {
					eulaAccepted = isPropsFileAccepted();
				}
			}
		} catch (final IOException e1) {
			LOG.log(Level.INFO, e1.getMessage());
		}
		// True means the EULA must be shown, either because the file was just rebuilt or not
		// accepted.
		return propsUpdated || !eulaAccepted;
	}

	/**
	 * Evaluates if the license.properties file has been accepted and the last agreed version matches the current
	 * version otherwise we return false.
	 * 
	 * @return true if the EULA has been accepted for the current version
	 */
	private boolean isPropsFileAccepted() {
		String accept = getProperty(PROPERTY_EULA_ACCEPTED);
		String version = getProperty(PROPERTY_AGREED_VERSION);
		// Accepted only when the value is exactly "Yes" and the version equals the current product
		// version string.
		final boolean isAccepted = null == accept || accept.isEmpty() || !accept.equals(STR_YES) || null == version
				|| version.isEmpty() || !version.equals(ProductConfig.getVersionString()) ? false : true;
		LOG.log(Level.INFO, (isAccepted ? "license.properties file accepted" : "license.properties file invalid"));
		return isAccepted;
	}

	/**
	 * User has accepted EULA we must write to local user folder.
	 * 
	 * @throws IOException
	 */
	public void acceptEULA() throws IOException {
		// reload file and add update properties in user appdata
		load(new FileInputStream(Paths.get(userDataPath, LICENSE_PROPERTY_FILENAME).toFile()));
		// The version is recorded with the acceptance so a new product version asks again.
		setProperty(PROPERTY_AGREED_VERSION, ProductConfig.getVersionString());
		setProperty(PROPERTY_EULA_ACCEPTED, STR_YES);
		LOG.log(Level.INFO, "EULA accepted, saving properties to " + LICENSE_PROPERTY_FILENAME);
		store(new FileOutputStream(Paths.get(userDataPath, LICENSE_PROPERTY_FILENAME).toFile()), null);
	}

	private void clearPropertiesAndContent() {
		contents.clear();
		clear();
	}
}
