/*
 * Starts the network manager on a background thread. It loads the manager's GUI class reflectively
 * and invokes its initializeNetworkManager method with the shared comm proxy and an array of mode
 * and locale arguments. A static flag keeps a second click from starting another thread while one
 * is still running. The flag is reset when the thread finishes, whether or not the call succeeded.
 */
package com.ti.et.app.nav.actions;

import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.phoenix.network.Network;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NetworkManagerAction extends NavigatorBaseAbstractAction {

    private static final long serialVersionUID = -3150142087343325766L;

    private static final Logger LOG = Logger
	    .getLogger(NetworkManagerAction.class.getName());

    /**
     * Shared by all instances. It is false from the moment a launch thread is started until that
     * thread's finally block runs.
     */
    private static boolean flag = true;
    Class<?> networkManager = null;

    public NetworkManagerAction(IResourceManagement resourceManager,
	    String defaultResourcePath) {
	super(resourceManager, defaultResourcePath);
    }

    @Override
    public synchronized void actionPerformed(ActionEvent evt) {

	if (flag) {
	    flag = false;
	    new Thread() {

		public void run() {
		    try {
			// The locale argument carries only the lowercased language code; for example, a
			// default locale of en_US gives "-locale=en".
			final String[] args = new String[] {
				"-mode=Nspire",
				"-locale="
					+ Locale.getDefault().getLanguage()
						.toLowerCase() };
			networkManager = Class
				.forName("com.ti.eps.networkmanager.gui.NetworkManager");

			networkManager.getMethod("initializeNetworkManager",
				new Class[] { ICommProxy.class, args.getClass() })
				.invoke(this,
					Network.getInstance().getCommproxy(),
					args);
		    } catch (ClassNotFoundException exc) {
			// Each reflection failure is logged at SEVERE with an empty message and the exception,
			// and none is rethrown.
			LOG.log(Level.SEVERE, "", exc);
		    } catch (SecurityException exc1) {
			LOG.log(Level.SEVERE, "", exc1);
		    } catch (NoSuchMethodException exc2) {
			LOG.log(Level.SEVERE, "", exc2);
		    } catch (IllegalArgumentException exc3) {
			LOG.log(Level.SEVERE, "", exc3);
		    } catch (IllegalAccessException exc4) {
			LOG.log(Level.SEVERE, "", exc4);
		    } catch (InvocationTargetException exc5) {
			LOG.log(Level.SEVERE, "", exc5);
		    } finally {
			flag = true;
		    }
		}
	    }.start();

	}

    }
}
