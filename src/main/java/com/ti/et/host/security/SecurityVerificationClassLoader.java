package com.ti.et.host.security;

import java.net.URL;
import java.net.URLClassLoader;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.logging.Logger;

/**
 * Class loader that defines no classes of its own: it always delegates to its parent and then, for
 * classes in the listed package prefixes, requires the class to be signed by a certificate that
 * verifies against the configured public key.
 */
public final class SecurityVerificationClassLoader extends URLClassLoader {

	/* Certificate verification flag. */
    private static final boolean VERIFY = true;
    /* Security packages to verify */
	private static final String SEC_PKG = "com.ti.et";
    /**
     * These prefixes are matched with startsWith and no trailing dot, so a package such as
     * "com.ti.etx" also counts as secured.
     */
    private static final String NSPIRE_PKG = "com.ti.eps";
    private static final String NSPIRE_DATAMODEL_PKG = "com.ti.datamodel";
    private static final String NSPIRE_EDUCATION_PKG = "com.ti.education";
    
    private static final Logger LOG = Logger
			.getLogger(SecurityVerificationClassLoader.class.getName());
    /**
     * The key is static, so constructing another loader replaces the key used by every instance.
     */
    private static PublicKey pk = null;

    public SecurityVerificationClassLoader(PublicKey publicKey) {
		// The URL list is empty, so lookups only ever go through the parent loader given here.
		super(new URL[]{}, SecurityVerificationClassLoader.class
				.getClassLoader());
		setPk(publicKey);
	}
	
	/**
	 * Any failure, including a failed signature check, surfaces only as a ClassNotFoundException
	 * with no message or cause. The reason is written to the log first.
	 */
	@Override
	public synchronized Class<?> loadClass(String name, boolean check)
			throws ClassNotFoundException {
		Class<?> loaded = null;
		Class<?> clazz = null;
		try {
			// Check if the class is already loaded
			loaded = findLoadedClass(name);
			// If loaded, the certification check was done before
			if (loaded != null) {
				return loaded;
			}
			// Load the class through the parent classloader
			clazz = getParent().loadClass(name);
			if (clazz == null) {
				LOG.severe("Error loading class " + name);
				throw new ClassNotFoundException();
			}
			// If the class belongs to a secured package then check the certificate
			if (name.startsWith(SEC_PKG)) {
				LOG.finest("trying to verify (" + name + ")");
				verifyClass(clazz);
			} else if (name.startsWith(NSPIRE_PKG)) {
				LOG.finest("trying to verify (" + name + ")");
				verifyClass(clazz);
			} else if (name.startsWith(NSPIRE_DATAMODEL_PKG)) {
				LOG.finest("trying to verify (" + name + ")");
				verifyClass(clazz);
			} else if (name.startsWith(NSPIRE_EDUCATION_PKG)) {
				LOG.finest("trying to verify (" + name + ")");
				verifyClass(clazz);
			}
			LOG.finest("Success -- Class loaded and verified." + name);
			
			return clazz;
		} catch (final Exception e) {
			LOG.severe("Error loading class " + name);
			LOG.severe(e.getMessage());
			throw new ClassNotFoundException();
		}
	}

	/**
	 * Check that the class signature is sign by the provided certificate
	 * @param clazz
	 * @throws ClassNotFoundException
	 */
	private static void verifyClass(Class<?> clazz) throws ClassNotFoundException {

		boolean ok = false;
		// getSigners returns null for unsigned classes, which leaves ok false and rejects the
		// class.
		Certificate[] certs = (Certificate[]) clazz.getSigners();
		if (certs != null) {
             // One signer certificate that verifies against the key is enough. The other
             // certificates are not examined.
             for (Certificate cert : certs) {
				try {
					cert.verify(pk);
					ok = true;
					break;
				} catch (final Exception exc) {
					// just check the next certificate
				}
			}
		}
		if (!ok) {
			LOG.severe("Error verifying class " + clazz.getName());
			throw new ClassNotFoundException("Class not signed");
		}
	}
	
	/**
	 * Set the public key.
	 */
	private static void setPk(final PublicKey publicKey) {
		SecurityVerificationClassLoader.pk = publicKey;
	}
}
