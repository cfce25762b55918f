/*
 * Base for network components that each own one ICommProxy. start calls the subclass's initialize
 * once and stores the result, getICommproxy exposes it, and shutdown forwards to it when present.
 * Preferences are loaded from the application preferences folder when the component is
 * constructed.
 */
package com.ti.et.phoenix.network;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.phoenix.network.support.NetworkPrefs;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.io.File;
import java.util.logging.Logger;

public abstract class AbstractNetworkComponent implements INetworkComponent {
	static final Logger LOGGER = Logger.getLogger(AbstractNetworkComponent.class.getName());
	
	
	private final NetworkPrefs networkPreferences;
	

	
	private ICommProxy commproxy;
	
	public AbstractNetworkComponent() {
		super();
		this.networkPreferences = new NetworkPrefs(new File(PlatformManagement.getApplicationPreferencesFolder()));
	}

	protected NetworkPrefs getNetworkPrefs() {
		return networkPreferences;
	}
	
	
	void setICommproxy(ICommProxy commproxy ) {
		this.commproxy = commproxy;
	}
	
	protected String getLineBreak() {
		return "\n";
	}
	
	@Override
	public String toString() {
		final StringBuilder value = new StringBuilder();
		value.append(getName()).append(" Network Component");
		return value.toString();
	}
	
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.network.INetworkComponent#getICommproxy()
	 */
	public ICommProxy getICommproxy() {
		return commproxy;
	}
	
	public abstract ICommProxy initialize() throws Exception;

	
	@Override
	public synchronized void start() throws Exception {
		// A stored proxy marks the component as started, so a second start throws instead of
		// building another proxy; if initialize throws, nothing is stored and start can be called
		// again.
		if( null != getICommproxy()) {
			throw new IllegalStateException(toString() +  " has been already initialized !!!");
		}
		
		setICommproxy( initialize());
		

	}
	
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.network.INetworkComponent#shutdown()
	 */
	public void shutdown() {
		// Before start, or after a failed start, there is no proxy and shutdown does nothing.
		if( null != commproxy) {
			commproxy.shutdown();
		}
		
	}
}
