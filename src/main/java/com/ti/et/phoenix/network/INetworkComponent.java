/*
 * Contract for a network component: start it once, then read its ICommProxy, then shut it down;
 * the constants are the component names.
 */
package com.ti.et.phoenix.network;

import com.ti.et.education.commproxy.ICommProxy;

public interface INetworkComponent {
	
	public static final String NHH_NAVNET_NETWORK_COMPONENT_NAME = "Navnet CE";
	public static final String SE_NAVNET_NETWORK_COMPONENT_NAME = "Navnet SE";

	public abstract void start() throws Exception;
	
	public abstract void shutdown();
	
	public abstract ICommProxy getICommproxy();

	public abstract String getName();
	

}
