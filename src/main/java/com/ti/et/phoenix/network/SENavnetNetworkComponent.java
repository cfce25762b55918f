/*
 * NavNet component named by SE_NAVNET_NETWORK_COMPONENT_NAME, using the inherited proxy setup
 * unchanged.
 */
package com.ti.et.phoenix.network;

public class SENavnetNetworkComponent extends AbstractNavnetNetworkComponent {

	@Override
	public String getName() {
		return SE_NAVNET_NETWORK_COMPONENT_NAME;
	}
}
