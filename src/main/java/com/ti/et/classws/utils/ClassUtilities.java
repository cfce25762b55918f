package com.ti.et.classws.utils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Checks made before a class begins, on the network interfaces of this computer.
 */
public final class ClassUtilities implements IClassUtilities {

	private static final Logger LOG = Logger.getLogger(ClassUtilities.class.getName());

	private static final ClassUtilities INSTANCE = new ClassUtilities();

	private ClassUtilities() {
	}

	public static IClassUtilities getInstance() {
		return INSTANCE;
	}

	/**
	 * @return true when an interface other than the loopback one is up
	 */
	public boolean isNetworkAvailable() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// The null check treats a machine that reports no interfaces as having no network.
			while (interfaces != null && interfaces.hasMoreElements()) {
				NetworkInterface ni = interfaces.nextElement();
				// An interface that is up but has no address does not count.
				if (ni.isUp() && !ni.isLoopback() && ni.getInetAddresses().hasMoreElements()) {
					return true;
				}
			}
		} catch (SocketException e) {
			// When the interfaces cannot be read, there is taken to be no network.
			LOG.log(Level.WARNING, "Cannot read the network interfaces", e);
		}
		return false;
	}

	public String getNoNetworkAvailableResorceKey() {
		return "dialog.class.noNetworkAvailable";
	}
}
