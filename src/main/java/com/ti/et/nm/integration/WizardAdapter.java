/*
 * Forwards static calls to a network manager wizard adapter class that is loaded by name when this
 * class initializes, with no compile-time reference to it. The static initializer runs init, which
 * stores the loaded Class and a Method handle for each forwarded operation in static fields, and
 * copies two String constants, falling back to fixed values when a constant cannot be read. Each
 * public method then invokes its stored handle, logs any reflection failure at SEVERE instead of
 * throwing, and returns null or false when no result was obtained. Results expected to be maps or
 * lists are type-checked before they are handed back.
 */
package com.ti.et.nm.integration;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.wizardframework.external.IWizard;
import com.ti.et.wizardframework.external.IWizardSlide;
import com.ti.et.wizardframework.external.IWizardStep;

import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WizardAdapter {

	/**
	 * Handheld side adapter for the network manager wizard. All calls are
	 * forwarded through reflection to
	 * {@code com.ti.eps.networkmanager.gui.setupwizard.NetworkManagerWizardAdapter}.
	 */
	private static final Logger LOG = Logger.getLogger("WizardAdapter");

	/**
	 * Set once by init; it stays null when the class cannot be loaded.
	 */
	private static Class<?> networkManagerWizardAdapter = null;

	/**
	 * Each Method field from here on is looked up once by init on the loaded class and stays null
	 * if its lookup fails.
	 */
	private static Method setCommProxyMethod = null;

	private static Method getWizard = null;

	private static Method startSetupWizard = null;

	private static Method setRunningFromStartupWizard = null;

	private static Method isRunningFromStartupWizard = null;

	private static Method startUpdateApWizard = null;

	private static Method isAPConfigured = null;

	private static Method getWizardSlidesMethod = null;

	private static Method getWizardStepsMethod = null;

	private static Method getAllSlidesMethod = null;

	private static Method getAllStepsMethod = null;

	private static Method addListenerMethod = null;

	private static Method addWizardValue = null;

	private static Method setLatestHandheldOSVersion = null;

	/**
	 * Log messages shared by the three catch blocks of every forwarding method.
	 */
	private static final String ILLEGAL_ARGUMENT = "Illegal argument";

	private static final String ILLEGAL_ACCESS = "Illegal access";

	private static final String INVOCATION_EXCEPTION = "Invocation exception";

        // Copied from the constants of NetworkManagerWizardAdapter; fixed defaults
        // are used when they cannot be read
	public static final String AP_CONFIGURED;
        /**
         * init writes this field and the static initializer then copies it into the final
         * constant, because a blank static final can be assigned only directly in the static
         * initializer, not from inside a method such as init.
         */
        private static String apConfiguredTmp;

	public static final String SKIP_IDENTIFY_HH_OS_VERSION_SLIDE;
        private static String skipIdentifyTmp;

        private WizardAdapter() { 
	// Private so we can never instantiate the class
        }

        static {
            // init must run before the two assignments because it fills the temporary fields they
            // copy. The field initializers above, including the Method fields set to null and LOG,
            // are placed before this block and therefore run first, so init's assignments are not
            // overwritten and init can log.
            init();
            AP_CONFIGURED = apConfiguredTmp;
            SKIP_IDENTIFY_HH_OS_VERSION_SLIDE = skipIdentifyTmp;
        }
        /**
         * Loads the network manager adapter class and looks up its constants
         * and methods. Every failure is logged.
         *
         * @return true if everything was found, false otherwise
         */
	private static boolean init() {
            boolean ret = true;
            try {
                // Class.forName also initializes the loaded class, so its static initializer runs
                // at this point.
                networkManagerWizardAdapter = Class.forName("com.ti.eps.networkmanager.gui.setupwizard.NetworkManagerWizardAdapter");
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'WizardAdapter' class from 'networkmanager' project", e);
                ret = false;
            }

            try {
                // For a static field the argument to get is ignored. If the class failed to load,
                // the null class reference throws here, the exception is logged, and the fixed
                // fallback is used instead.
                apConfiguredTmp = (String) networkManagerWizardAdapter.getDeclaredField("AP_CONFIGURED").get(String.class);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'AP_CONFIGURED' constant from 'WizardAdapter' class", e);
                ret = false;
                apConfiguredTmp = "apConfigured";
            }
            
            try {
                skipIdentifyTmp = (String) networkManagerWizardAdapter.getDeclaredField("SKIP_IDENTIFY_HH_OS_VERSION_SLIDE").get(String.class);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'SKIP_IDENTIFY_HH_OS_VERSION_SLIDE' constant from 'WizardAdapter' class", e);
                ret = false;
                skipIdentifyTmp = "showIdentifyHHOSVersionSlide";
            }

            try {
                // getMethod finds public methods only, inherited ones included, and the parameter
                // types must match exactly, so a changed signature in the loaded class leaves this
                // field null.
                setCommProxyMethod = networkManagerWizardAdapter.getMethod("setCommProxy", ICommProxy.class);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'setCommProxy' method from 'WizardAdapter' class", e);
                ret = false;
            }

            try {
                getAllSlidesMethod = networkManagerWizardAdapter.getMethod("getAllSlides");
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'getAllSlides' method from 'WizardAdapter' class", e);
                ret = false;
            }
                
            try {
                getWizard = networkManagerWizardAdapter.getMethod("getWizard");
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'getWizard' method from 'WizardAdapter' class", e);
                ret = false;
            }

            try {
                startSetupWizard = networkManagerWizardAdapter.getMethod("startSetupWizard", Window.class);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'startSetupWizard' method from 'WizardAdapter' class", e);
                ret = false;
            }
                 
            try {
                // Boolean.TYPE is the primitive boolean class, so this matches a parameter of type
                // boolean, not Boolean.
                setRunningFromStartupWizard  = networkManagerWizardAdapter.getMethod("setRunningFromStartupWizard", Boolean.TYPE);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'setRunningFromStartupWizard' method from 'WizardAdapter' class", e);
                ret = false;
            }

            try {
                isRunningFromStartupWizard  = networkManagerWizardAdapter.getMethod("isRunningFromStartupWizard");
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'isRunningFromStartupWizard' method from 'WizardAdapter' class", e);
                ret = false;
            }

            try {
                startUpdateApWizard = networkManagerWizardAdapter.getMethod("startUpdateApWizard", Window.class);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'startUpdateApWizard' method from 'WizardAdapter' class", e);
                ret = false;
            }

            try {
                isAPConfigured  = networkManagerWizardAdapter.getMethod("isAPConfigured");
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'isAPConfigured' method from 'WizardAdapter' class", e);
                ret = false;
            }
                 
            try {
                // Integer[].class matches a parameter declared as Integer[] or as Integer varargs.
                getWizardSlidesMethod = networkManagerWizardAdapter.getMethod("getWizardSlides", Integer[].class);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'getWizardSlides' method from 'WizardAdapter' class", e);
                ret = false;
            }

            try {
                getAllStepsMethod  = networkManagerWizardAdapter.getMethod("getAllSteps");
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'getAllSteps' method from 'WizardAdapter' class", e);
                ret = false;
            }

            try {
                getWizardStepsMethod = networkManagerWizardAdapter.getMethod("getWizardSteps", Integer[].class);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'getWizardSteps' method from 'WizardAdapter' class", e);
                ret = false;
            }
                 
            try {
                addListenerMethod  = networkManagerWizardAdapter.getMethod("addListener", PropertyChangeListener.class);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'addListener' method from 'WizardAdapter' class", e);
                ret = false;
            }

            try {
                addWizardValue = networkManagerWizardAdapter.
                       getMethod("addWizardValue", String.class, Object.class);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'addWizardValue' method from 'WizardAdapter' class", e);
                ret = false;
            }
                        
            try {
                // The four Integer.TYPE arguments match four primitive int parameters.
                setLatestHandheldOSVersion = networkManagerWizardAdapter.
                       getMethod("setLatestHandheldOSVersion", 
                         Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to load 'setLatestHandheldOSVersion' method from 'WizardAdapter' class", e);
                ret = false;
            }
            // False as soon as any lookup above has failed; each failure is logged and the
            // remaining lookups still run.
            return ret;
        }

	/**
	 * Passes the {@code ICommProxy} object to the network manager side adapter
	 * class.
	 * @param commProxy the communication proxy to hand over
	 */
	public static void setCommProxy(ICommProxy commProxy) {
		try {
			// A null receiver is accepted only when the target method is static. An exception
			// thrown by the target arrives wrapped in InvocationTargetException and is only
			// logged, so the caller gets no signal of failure.
			setCommProxyMethod.invoke(null, commProxy);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
	}

	/**
	 * Returns all existing {@code IWizardSlide} instances, keyed by integer.
	 *
	 * @return a Map<Integer, IWizardSlide>, containing all slides known to the
	 *         wizard, or null if they could not be obtained
	 */
	public static Map<Integer, IWizardSlide> getAllSlides() {
		Object obj = null;
		Map<Integer, IWizardSlide> allSlides = null;
		try {
			obj = getAllSlidesMethod.invoke(null);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
		// A null result, whether the target returned null or a failure was logged above, is
		// reported at INFO and the method returns null.
		if (null == obj) {
			LOG.log(Level.INFO, "No steps were returned.");
		} else if (obj instanceof Map<?, ?>) {
			try {
				// Because of generic erasure this cast checks only the raw HashMap class, so a Map
				// of another class throws ClassCastException and yields null, while key and value
				// types are not checked here.
				allSlides = (HashMap<Integer, IWizardSlide>) obj;
			} catch (ClassCastException cce) {
				LOG.log(
						Level.SEVERE,
						"The Object retrieved from the "
								+ "getAllSlides method MUST be an instance of "
								+ "Map<Integer, IWizardSlide> !!!", cce);
			}
		} else {
			LOG.log(Level.SEVERE,
					"The Object retrieved from the "
							+ "getAllSlides method MUST be an instance of "
							+ "Map<?, ?> !!!");
		}
		return allSlides;
	}

	/**
	 * Gets the {@code IWizard} instance - this instance can then be configured
	 * and started to begin editing.
	 *
	 * @return the {@code IWizard} instance, or null if it could not be obtained
	 */
	public static IWizard getWizard() {
		IWizard wizard = null;
		try {
			// The receiver argument is ignored when the target method is static. A result that is
			// not an IWizard throws ClassCastException at this cast, which is caught below and
			// leaves null as the return value.
			wizard = (IWizard) getWizard.invoke(WizardAdapter.class);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		} catch (ClassCastException cce) {
			LOG
					.log(
							Level.SEVERE,
							"The Object retrieved from the "
									+ "getWizard method MUST be an instance of "
									+ "IWizard !!!", cce);
		}
		return wizard;
	}

	/**
	 * Asks the network manager whether the access point has been configured.
	 *
	 * @return the network manager's answer, false if the call failed
	 */
	public static boolean isAPConfigured() {
		boolean	isAPConfigured = false;
		try {
			// Reflection boxes the target's boolean result, which is cast and unboxed here; after
			// a logged failure the false default is returned.
			isAPConfigured = (Boolean) WizardAdapter.isAPConfigured.invoke(WizardAdapter.class);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
        return isAPConfigured;	
    }

	public static void startSetupWizard(Window parent) {
		try {
			// The parent window is passed as the target's single Window argument; failures are
			// logged and not rethrown.
			startSetupWizard.invoke(WizardAdapter.class, parent);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);

		}
	}

	public static void setRunningFromStartupWizard(boolean runningFromSetup) {
		try {
			// The boolean is autoboxed for invoke and unboxed again to match the primitive
			// parameter that init looked up.
			setRunningFromStartupWizard.invoke(WizardAdapter.class, runningFromSetup);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
	}

	public static boolean isRunningFromStartupWizard() {
		boolean isRunningFromStartupWizard = false;
		try {
			// Boolean result is cast and unboxed as in isAPConfigured, with false returned after
			// any logged failure.
			isRunningFromStartupWizard = (Boolean) WizardAdapter.isRunningFromStartupWizard.invoke(WizardAdapter.class);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
		return isRunningFromStartupWizard;
	}

	public static void startUpdateApWizard(Window parent) {
		try {
			// Forwards the parent window as startSetupWizard does, with the same log-only failure
			// handling.
			startUpdateApWizard.invoke(WizardAdapter.class, parent);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
	}

	public static Collection<IWizardSlide> getWizardSlides(Integer... keys) {
		Collection<IWizardSlide> wizardSlides = null;
		Object result = null;
		try {
			// The varargs array is wrapped in an Object array so that invoke passes it as one
			// Integer[] argument; passed directly, an Integer[] is itself an Object[] and would be
			// read as the argument list. For example, getWizardSlides(1, 2) calls invoke(null,
			// {{1, 2}}), which gives the target one array of two keys.
			result = getWizardSlidesMethod.invoke(null, new Object[]{keys});
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
		// A null result is logged at INFO and returned as null, as in getAllSlides.
		if (null == result) {
			LOG.log(Level.INFO, "No slides were returned.");
		} else if (result instanceof Collection<?>) {
			try {
				// Only the raw ArrayList class is checked, so any other Collection throws
				// ClassCastException here and the method returns null.
				wizardSlides = (ArrayList<IWizardSlide>) result;
			} catch (ClassCastException cce) {
				LOG.log(
						Level.SEVERE,
						"The Object retrieved from the "
								+ "getWizardSlides method MUST be an instance of "
								+ "ArrayList<IWizardSlide> !!!", cce);
			}
		} else {
			LOG.log(Level.SEVERE,
					"The Object retrieved from the "
							+ "getWizardSlides method MUST be an instance of "
							+ "ArrayList<?> !!!");
		}
		return wizardSlides;
	}

	public static Map<Integer,IWizardStep> getAllSteps() {
		Object obj = null;
		Map<Integer, IWizardStep> allSteps = null;
		try {
			// Follows the same steps as getAllSlides: invoke, log failures, then check that the
			// result is a Map before casting it.
			obj = WizardAdapter.getAllStepsMethod.invoke(null);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
		if (null == obj) {
			LOG.log(Level.INFO, "No steps were returned.");
		} else if (obj instanceof Map<?, ?>) {
			try {
				// A Map that is not a HashMap fails this cast and results in a null return.
				allSteps = (HashMap<Integer, IWizardStep>) obj;
			} catch (ClassCastException cce) {
				LOG.log(
						Level.SEVERE,
						"The Object retrieved from the "
								+ "getAllSteps method MUST be an instance of "
								+ "Map<Integer, IWizardStep> !!!", cce);
			}
		} else {
			LOG.log(Level.SEVERE,
					"The Object retrieved from the "
							+ "getAllSteps method MUST be an instance of "
							+ "Map<?, ?> !!!");
		}
		return allSteps;
	}

	public static Collection<IWizardStep> getWizardSteps(Integer... keys) {
		Collection<IWizardStep> wizardSteps = null;
		Object result = null;
		try {
			// Wraps the keys array in an Object array for the same reason as getWizardSlides, so
			// it reaches the target as one Integer[] argument.
			result = getWizardStepsMethod.invoke(null, new Object[]{keys});
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
		if (null == result) {
			LOG.log(Level.INFO, "No steps were returned.");
		} else if (result instanceof Collection<?>) {
			try {
				// Only the raw ArrayList class is checked; any other Collection throws
				// ClassCastException and leaves null as the return value.
				wizardSteps = (ArrayList<IWizardStep>) result;
			} catch (ClassCastException cce) {
				LOG.log(
						Level.SEVERE,
						"The Object retrieved from the "
								+ "getAllSteps method MUST be an instance of "
								+ "ArrayList<IWizardStep> !!!", cce);
			}
		} else {
			LOG.log(Level.SEVERE,
					"The Object retrieved from the "
							+ "getWizardSteps method MUST be an instance of "
							+ "ArrayList<?> !!!");
		}
		return wizardSteps;
	}

	public static void addListener(PropertyChangeListener listener) {
		try {
			// The listener is handed to the loaded class as is; a failed call is logged and not
			// reported to the caller.
			addListenerMethod.invoke(null, listener);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
	}

	public static void addWizardValue(String key, Object value) {
		try {
			// Key and value are passed through unchanged as the String and Object parameters that
			// init looked up.
			addWizardValue.invoke(null, key, value);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
	}
	
	public static void setLatestHandheldOSVersion(int major, int minor, int maintenance, int build) {
		try {
			// Each int is autoboxed into the invoke argument array and unboxed again by reflection
			// to match the four primitive int parameters.
			setLatestHandheldOSVersion.invoke(null, major, minor, maintenance, build);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ARGUMENT, e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, ILLEGAL_ACCESS, e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, INVOCATION_EXCEPTION, e);
		}
	}

}
