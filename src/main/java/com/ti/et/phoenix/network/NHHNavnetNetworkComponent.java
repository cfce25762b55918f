/*
 * Classroom-edition NavNet component: it reuses the inherited proxy setup, then starts the proxy's
 * message service before the proxy is returned and stored.
 */
package com.ti.et.phoenix.network;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.navnetcommproxy.NavNetCommProxy;

public class NHHNavnetNetworkComponent extends AbstractNavnetNetworkComponent {

	@Override
	public ICommProxy initialize() {
		final NavNetCommProxy commProxy = (NavNetCommProxy) super.initialize();
		commProxy.startMessageService();
		return commProxy;
	}

	@Override
	public String getName() {
		return NHH_NAVNET_NETWORK_COMPONENT_NAME;
	}
}
