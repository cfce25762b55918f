/*
 * Manages the application's network components through a singleton whose subclass is picked by
 * product edition. The subclass hook creates components lazily, and start starts them in order.
 * Each started component's proxy is registered in the shared CommProxyMux for every node type code
 * it supports, and getCommproxy hands out that mux. Availability listeners hear of each proxy that
 * comes up and each component that fails, and listeners added later get the same events replayed.
 * listenersLock keeps registration, firing and replay from interleaving.
 */
package com.ti.et.phoenix.network;

import com.ti.education.utils.spacer.SpacerEvent;
import com.ti.et.education.commproxy.CommProxyMux;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.NspireNetworkInterfaceAvailabilityListener;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Network {
	private static final Logger LOGGER = Logger.getLogger(Network.class.getName());

	public static final String KEY_COMMPROXY_MAX_FILE_SIZE_TRANSFER = "commproxy.maxfilesizetransfer";
	/**
	 * 52428800 bytes is 50 × 1024 × 1024; components use it when the preference is absent.
	 */
	static final int COMMPROXY_MAX_FILE_SIZE_TRANSFER =52428800; //50 MB
	
	public static final String KEY_NAVNETCOMMPROXY_NAVNET_LOG_FOLDER = "navnetcommproxy.navnet.log.folder";
	
	public static final String KEY_NAVNETCOMMPROXY_NAVNET_LOG_LEVEL = "navnetcommproxy.navnet.log.level";
	static final int NAVNETCOMMPROXY_NAVNET_LOG_LEVEL = 3;
	
	public static final String KEY_NAVNETCOMMPROXY_NAVNET_CONSOLE_LOG_LEVEL = "navnetcommproxy.navnet.console.log.level";
	static final int NAVNETCOMMPROXY_NAVNET_CONSOLE_LOG_LEVEL = 0;
	
	public static final String KEY_NAVNETCOMMPROXY_NAVNET_JRE_LOC = "navnetcommproxy.navnet.jreloc";
	
	
	public static final String KEY_NAVNETCOMMPROXY_NAVNET_SPECIAL_ARGS = "navnetcommproxy.navnet.specialargs";
	
	
	static final int MAX_THR_PER_CORE = 2;
	
	
	private static Network instance;

	private INetworkComponent[] networkComponents;

	private final List<NspireNetworkInterfaceAvailabilityListener> nspireNetworkInterfaceAvailabilityListeners = Collections
			.synchronizedList(new LinkedList<NspireNetworkInterfaceAvailabilityListener>());

	/**
	 * Failures from start, replayed to each listener added later.
	 */
	private final List<FailureInitHolder> initFailures = new LinkedList<FailureInitHolder>();

	private final Object listenersLock = new Object();
	


	private final CommProxyMux commProxyMux;



	/**
	 * The edition is checked only on the first call; later calls return the same instance whatever
	 * ProductConfig reports then.
	 */
	public static synchronized Network getInstance() {
		if (null == instance) {
			if (ProductConfig.isClassroomEdition()) {
				instance = new NHHNetwork();
			} else {
				instance = new SENetwork();
			}
		}
		return instance;
	}

	protected Network() {
		super();
		this.commProxyMux = CommProxyMux.getInstance();
	}

	protected abstract void createNetworkComponents(final List<INetworkComponent> networkComponents);

	/**
	 * Creates the components on first call through the subclass hook and caches them; callers get
	 * a copy of the array, so they cannot replace the cached entries.
	 */
	protected synchronized INetworkComponent[] getNetworkComponents() {
		if (null == networkComponents) {
			final String appName = ProductConfig.getAppTitle();
			LOGGER.info("Initializing " + appName + " Network component(s)");

			final List<INetworkComponent> _networkComponents = new LinkedList<INetworkComponent>();
			
			createNetworkComponents(_networkComponents);
			

			networkComponents = _networkComponents.toArray(new INetworkComponent[_networkComponents.size()]);
			
			LOGGER.info(networkComponents.length + " Network component(s) were created for " + appName + " ");
			
		}

		final INetworkComponent[] clone = new INetworkComponent[networkComponents.length];
		System.arraycopy(networkComponents, 0, clone, 0, networkComponents.length);
		return clone;
	}

	public ICommProxy getCommproxy() {
		return commProxyMux;
	}
	
	
	public synchronized void start() {
		final INetworkComponent[] _networkComponents = getNetworkComponents();
		// Only the value 1 disables connectivity, and a missing property defaults to 0. The
		// components are already created at this point, but none are started, so none has a proxy.
		final boolean isConnectivityDisabled = Application.getINSTANCE().getUserPropertyManager().getInteger("isConnectivityDisabled", 0) == 1;
		if (isConnectivityDisabled) {
			LOGGER.info("Handheld Connectivity has been disabled by a User property. Check "
					+ "isConnectivityDisabled" + " in preferences.properties file");	
			return;
		}
		
		for (INetworkComponent networkComponent : _networkComponents) {
			final SpacerEvent accessClientMB = new SpacerEvent("Initializing " + networkComponent, LOGGER);
			try {
				accessClientMB.start();
				// Holding listenersLock across start and firing means a listener being added
				// either replays this proxy or receives the fired event, never neither and never
				// both.
				synchronized (listenersLock) {
					networkComponent.start();
					final ICommProxy _commProxy = networkComponent.getICommproxy();
					
					byte [] nodeTypes = _commProxy.getSupportedNodesTypeCodes();
					// A proxy that supports two node type codes is added to the mux twice, once
					// for each code.
					for( byte nodeCode : nodeTypes) {
						commProxyMux.addCommProxy(_commProxy, nodeCode);
					}
					
					
					fireNspireNetworkInterfaceAvailable(_commProxy);
				}
				accessClientMB.stop();
			} catch (Throwable t) {
				LOGGER.log(Level.SEVERE, "Failed to init " + networkComponent, t);
				accessClientMB.stop();
				synchronized (listenersLock) {
					final String className = networkComponent.getName();
					fireNspireNetworkInterfaceFailed2Init(className, t);
					final FailureInitHolder holder = new FailureInitHolder(className, t);
					initFailures.add(holder);
				}
			}
			
		}

	}

	public synchronized void shutdown() {
		// Shuts down in creation order; a component that never started has no proxy and does
		// nothing.
		final INetworkComponent[] _networkComponents = getNetworkComponents();
		for (INetworkComponent component : _networkComponents) {
			LOGGER.log(Level.INFO, "Shutting down " + component);
			final long t0 = System.currentTimeMillis();
			component.shutdown();
			// Integer division truncates, so 1999 ms is logged as 1 second.
			LOGGER.log(Level.INFO, component + " shutted down, it took:"
					+ ((System.currentTimeMillis() - t0) / 1000) + " seconds");
		}

	}

	public void addNspireNetworkInterfaceAvailabilityListener(
			NspireNetworkInterfaceAvailabilityListener listener) {

		synchronized (listenersLock) {
			// This stays null until getNetworkComponents has run; after that, only components that
			// hold a proxy are replayed as available.
			if (null != networkComponents) {
				for (INetworkComponent networkComponent : networkComponents) {
					final ICommProxy _commProxy = networkComponent.getICommproxy();
					if (null != _commProxy) {
						listener.nspireNetworkInterfaceAvailable(_commProxy);
					}
				}

			}
			for (FailureInitHolder holderFailure : initFailures) {
				listener.nspireNetworkInterfaceInitException(holderFailure.getClassName(), holderFailure.getCause());
			}
			this.nspireNetworkInterfaceAvailabilityListeners.add(listener);
		}
	}

	public void removeNspireNetworkInterfaceAvailabilityListener(NspireNetworkInterfaceAvailabilityListener listener) {
		nspireNetworkInterfaceAvailabilityListeners.remove(listener);
	}

	private void fireNspireNetworkInterfaceAvailable(ICommProxy commProxy) {
		synchronized (listenersLock) {
			for (NspireNetworkInterfaceAvailabilityListener listener : nspireNetworkInterfaceAvailabilityListeners) {
				listener.nspireNetworkInterfaceAvailable(commProxy);
			}
		}
	}

	private void fireNspireNetworkInterfaceFailed2Init(final String className, final Throwable t) {
		synchronized (listenersLock) {
			for (NspireNetworkInterfaceAvailabilityListener listener : nspireNetworkInterfaceAvailabilityListeners) {
				listener.nspireNetworkInterfaceInitException(className, t);
			}
		}
	}

	
	

	@Override
	public String toString() {
		final StringBuilder value = new StringBuilder();
		value.append(getPrefixName()).append(" Network");
		return value.toString();
	}

	protected abstract String getPrefixName();
}
