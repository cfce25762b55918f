package com.ti.et.host.security;

import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.platformManagement.implementation.MacPlatformManager;
import com.ti.et.platformManagement.implementation.WinPlatformManagement;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.AccessController;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Logger;

/**
 * This class is responsible of doing the verification of the classes that are
 * inside of the .jar files.
 */
public final class SecurityVerifier {
	
	/* Key store certificate alias */
	private static final String CERT_ALIAS = "ca";
	/* Key store path */
	private static final String KS_PATH = "ks" + File.separator + "sda-dist.store";
	/* Any class that contains this content won't be verified */
	private static final List<String> CLASS_EXCEPTIONS = new ArrayList<String>();
	
	private static final Logger LOG = Logger
			.getLogger(SecurityVerifier.class.getName());

	private SecurityVerifier() {
		// empty instance to avoid creation
	}
	
	/**
	 * Start verification process.
	 * 
	 */
	public static void verifyClasses() throws SecurityException {
		new SecurityVerifier();
		try {
			LOG.info("Load and verify Security classes");
			
			String path = "";
			// On Mac the keystore sits in the Resources folder next to the parent of
			// java.library.path. For example, ".../Contents/MacOS" gives
			// ".../Contents/Resources/ks/sda-dist.store".
			if (PlatformManagement.isMac()){
				String librarypath = System.getProperty("java.library.path");
				Path pathapp = Paths.get(librarypath);
				Path pathresources = pathapp.getParent().resolve("Resources");
				String pathresources_string = pathresources.toString();
				// A separator is appended only when the path does not already end with "/", so
				// KS_PATH joins cleanly.
				if (pathresources_string==null || !pathresources_string.endsWith("/")){
					pathresources_string += File.separator;
				}
				path =  pathresources_string +  KS_PATH;
			}
			else
				path =  KS_PATH;
							
			final PublicKey pk = getPublicKeyByAlias(path, CERT_ALIAS);
				
			// The loader is created inside a privileged block because creating a class loader is a
			// permission-checked action.
			final SecurityVerificationClassLoader scl = AccessController.doPrivileged (new PrivilegedExceptionAction<SecurityVerificationClassLoader>(){
				@Override
				public SecurityVerificationClassLoader run() throws IOException, CertificateException{
					
					return new SecurityVerificationClassLoader(pk);
					
				}
			});
			
			// Entries are appended on every call, so repeated runs leave duplicates in the list.
			// Duplicates do not change the substring test.
			addJarClassExceptions();
			
			//get jar files to verify for common installation
			List<String> commonToverify= getCommonJarsToVerify();
			// The premium jars are verified in addition to the common ones, not instead of them.
			if (ProductConfig.isClassroomEdition()){
				//add premium jar files to verify
				commonToverify.addAll(getPremiumJarsToVerify());	
			}
			URL[] jarPaths = getClasspathURLs(getRoot(),commonToverify);
			
			verificationProcess(scl, jarPaths);
			
		} catch (CertificateException ce) {
			LOG.severe("Class failed verification: " + ce.getMessage());
			throw new SecurityException(ce);
	        
		} catch (PrivilegedActionException ee) {
			LOG.severe("Error opening/closing InputStream." + ee.getMessage());
			throw new SecurityException(ee);

		} catch (ClassNotFoundException ee) {
			LOG.severe("Class not found: " + ee.getMessage());
			throw new SecurityException(ee);

		} catch (IOException ee) {
			LOG.severe("Error obtaining the Public Key certificate. " + ee.getMessage());
			throw new SecurityException(ee);

		}
	}
	
	/**
	 * This method returns the root folder where the application is installed
	 * 
	 * @return root folder
	 */
	public static File getRoot() {
		String installPath="";
		if (PlatformManagement.isMac()){
			try {
				installPath = getMacInstallPath();
			} catch (URISyntaxException ueE) {
				LOG.severe(ueE.getMessage());
			}
			return new File(installPath);
		}
		// On Windows the root is two levels above the jar holding WinPlatformManagement. For
		// example, "C:/App/lib/x.jar" gives "C:/App/". On a URI error the root becomes an empty
		// path.
		URL url = WinPlatformManagement.class.getProtectionDomain().getCodeSource().getLocation();
		File parent = null;
		String path;
		try {
			parent = new File(url.toURI().getPath());
			 path = parent.getParentFile().getParentFile().getAbsolutePath() + File.separator;
		} catch (URISyntaxException e) {
			path="";
		}

		return new File(path);
	}
	/**
	 * This method returns the root folder where the application is installed
	 * 
	 * @return root folder
	 */
	public static String getMacInstallPath() throws URISyntaxException{
		String path = "";
		URI jarFile = MacPlatformManager.class.getProtectionDomain().getCodeSource().getLocation().toURI();
		File parent = new File(jarFile.getPath());
		// Two levels above the jar containing MacPlatformManager, with a trailing separator added.
		path = parent.getParentFile().getParent()+File.separatorChar;
		// Encoded spaces from the code source URL are turned back into real spaces.
		return path.replaceAll("%20", " ");
	}
	
	/**
	 * Verify the group of jar files received as parameters
	 * @param jarPaths
	 * @throws ClassNotFoundException
	 */
	private static void verificationProcess(SecurityVerificationClassLoader scl, URL[] jarPaths) throws ClassNotFoundException{
		for (URL jarPath : jarPaths) {
			// A missing or unreadable jar aborts the whole run with ClassNotFoundException, so
			// every listed jar must exist.
			try (JarFile currentJarFile = new JarFile(new File(
					jarPath.toURI()))) {
				
				
				LOG.finest("----- Verifying  " + currentJarFile.getName());
				Enumeration<JarEntry> entries = currentJarFile.entries();
				while (entries.hasMoreElements()) {
					JarEntry entry = (JarEntry) entries.nextElement();
					
					// Turns a jar entry name into a class name. For example, "com/ti/Foo.class"
					// becomes "com.ti.Foo".
					String name = entry.getName().
					replace('/', '.').replaceAll(".class$", ""); //$NON-NLS-1$//$NON-NLS-2$
					// only consider entries with the class extension
					
					boolean isNestedClass = name.contains("$") || entry.isDirectory();
					
					// Inner classes (names containing "$"), directories and non-class entries are
					// skipped. Only top-level classes are loaded and checked.
					if (true == isNestedClass || 
							!entry.getName().toLowerCase().endsWith(".class"))
						continue; // skip directories or nested classes
					
					
					// IF the entry is an exception it's skipped 
					if (isClassFlaggedAsException(name)) {
						LOG.finest("skipping --->" + name);
						continue;
					}

					LOG.finest("verifying --->" + name);
					try {
						// A ClassNotFoundException thrown here, which includes a failed signature
						// check, propagates and ends verification.
						scl.loadClass(name, false);

					}catch(NoClassDefFoundError ex2){
						/* The dependencies of the class could not be resolved;
						 * the error is only logged and verification continues.
						 */
						LOG.finest("Unable to link dependencies imported by class: " + name);
					}
					
				}
				
			} catch (URISyntaxException e) {
				LOG.severe("JarFile wrong uri format" + e.getMessage());
				throw new ClassNotFoundException("JarFile wrong uri format" + e.getMessage());
			} catch (IOException e) {
				LOG.finest("JarFile not found. Unable to load from: " + jarPath);
				throw new ClassNotFoundException("JarFile not found. Unable to load from: " + jarPath);
			}
		}
	}
	
	/**
	 * Verify if a full class name is included in the CLASS_EXCEPTIONS strings.
	 * @param classNameToVerify
	 * @return true if the class name contains one of the exception strings
	 */
	private static boolean isClassFlaggedAsException(final String classNameToVerify) {
		boolean flaggedAsException = false;

		// Matching is by substring anywhere in the class name, not by package prefix.
		for (String flaggedClass : CLASS_EXCEPTIONS) {

			if (null != classNameToVerify && classNameToVerify.contains(flaggedClass)) {
				flaggedAsException = true;
				break;
			}

		}

		return flaggedAsException;
	}
	
	/**
	 * This method create the list with the jars that will be verified
	 * to located relative with project root
	 */
	private static List <String> getCommonJarsToVerify() {
		String pathPrefix = "";
		if (PlatformManagement.isMac()){
			pathPrefix = "Java";
		} else{
			pathPrefix = "lib";
		}
		List<String> jarPaths = new ArrayList<>();	
		jarPaths.add(pathPrefix + File.separator + "acct.jar");
		jarPaths.add(pathPrefix + File.separator + "analytics.jar");
		jarPaths.add(pathPrefix + File.separator + "commproxy.jar");
		jarPaths.add(pathPrefix + File.separator + "docfw.jar");	
		jarPaths.add(pathPrefix + File.separator + "ManagementUtils.jar");
		jarPaths.add(pathPrefix + File.separator + "navnet.jar");
		jarPaths.add(pathPrefix + File.separator + "navnetcommproxy.jar");
		jarPaths.add(pathPrefix + File.separator + "nspirejdk.jar");
		jarPaths.add(pathPrefix + File.separator + "pxconnect.jar");
		jarPaths.add(pathPrefix + File.separator + "transfertool.jar");
		jarPaths.add(pathPrefix + File.separator + "upgrade.jar");
		return jarPaths;
 }
	/**
	 * This method create the list with the jars that will be verified
	 * to be located relative with project root
	 */
	private static List <String> getPremiumJarsToVerify() {
		String pathPrefix = "";
		if (PlatformManagement.isMac()){
			pathPrefix = "Java";
		} else{
			pathPrefix = "lib";
		}
		List<String> jarPaths = new ArrayList<>();
		jarPaths.add(pathPrefix + File.separator + "livepresenter.jar");
		jarPaths.add(pathPrefix + File.separator + "myfilesws.jar");
		jarPaths.add(pathPrefix + File.separator + "navbackend.jar");
		jarPaths.add(pathPrefix + File.separator + "navws.jar");
		jarPaths.add(pathPrefix + File.separator + "networkmanager.jar");
		jarPaths.add(pathPrefix + File.separator + "tieps-aa_v1.jar");
		jarPaths.add(pathPrefix + File.separator + "tieps-foundation_v1.jar");
		jarPaths.add(pathPrefix + File.separator + "tieps-usefile_v1.jar");
		jarPaths.add(pathPrefix + File.separator + "wizardframework.jar");
		
		return jarPaths;
	}
	/**
	 * Reads the public key of the certificate stored under the given alias.
	 * 
	 * @param keyStore
	 * @param alias
	 * @return the public key for the alias
	 * @throws CertificateException
	 * @throws IOException
	 */
	private static PublicKey getPublicKeyByAlias(final String keyStore, final String alias)
			throws CertificateException, IOException {
		// Using Keystore class to get the public key certificate

		PublicKey result = null;
		final KeyStore ks;
		String keyStorePath = null;
		
		LOG.finest("Loading from path: " + keyStore);

		keyStorePath = keyStore;


		LOG.finest("Get public key for alias");
		if (alias != null && alias.length() != 0) {
			// Load the keystore from the given path

			FileInputStream ef = null;

			try {
				ks = KeyStore.getInstance(KeyStore.getDefaultType());

				ef = new FileInputStream(keyStorePath);

				// The keystore is loaded with no password.
				ks.load(ef, null);

			} catch (final Exception ee) {
				throw new CertificateException("Invalid keystore");

			} finally {
				if (null != ef) {
					ef.close();
				}
			}

			try {

				final Certificate certificate = ks.getCertificate(alias);

				if (certificate != null) {

					final PublicKey key = certificate.getPublicKey();

					if (key != null) {
						result = key;
						LOG.finest("Public key for alias: " + result);
					}

				}

				// A missing alias and a certificate without a public key both end here with the
				// same message.
				if (result == null) {
					throw new CertificateException("Certificate not found for alias");
				}

			} catch (final KeyStoreException kse) {

				throw new CertificateException("Invalid keystore");
			}

		} else {
			// A null or empty alias is rejected before the keystore file is opened.
			throw new IllegalArgumentException("alias must be specified");

		}
		return result;
	}
	
	/**
	 * Gets URLs representing the full classpath.
	 * 
	 * @param baseDir
	 *            used to create the File objects to build the classpath.
	 * 
	 * @param classpathEntries
	 *            list of paths relative to the base directory
	 * @return a URL[] representing the full classpath referenced by the given
	 *         list of classpath paths, relative to the baseDir.
	 */
	private static URL[] getClasspathURLs(File baseDir,
			List<String> classpathEntries) {
		List<URL> urls = new ArrayList<URL>();

		for (String path : classpathEntries) {
			File file = new File(path);

			// Absolute entries are used as given. Relative ones are resolved against the install
			// root.
			if (!file.isAbsolute()) {
				file = new File(baseDir, path);
			}
			try {
				URL fileURL = file.toURI().toURL();
				urls.add(fileURL);
				LOG.finest("adding classpath entry for:" + fileURL.toString());
			} catch (MalformedURLException e) {
				// A path that cannot become a URL is dropped after logging, so that jar is never
				// opened or verified.
				LOG.severe("Unable to create URI/URL for " + path);
			}

		}

		return (URL[]) urls.toArray(new URL[urls.size()]);
	}
	
	/**
	 *The presence of a classname containing
	 *one of these strings as a substring will exclude the class
	 *from verification.
	 */
	private static void addJarClassExceptions(){
		CLASS_EXCEPTIONS.add("com.ti.utils");
		// This entry also covers "com.ti.utils", because any class name containing "com.ti.util"
		// matches.
		CLASS_EXCEPTIONS.add("com.ti.util");
		CLASS_EXCEPTIONS.add("com.ti.et.lb.actions.LBActionOpenFile");
		CLASS_EXCEPTIONS.add("IAssessmentAnalysisTool");
		CLASS_EXCEPTIONS.add("com.ti.eps.nav.hostlink");
	}


}
