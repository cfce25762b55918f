/*
 * Network created by Network.getInstance for the classroom edition; it builds a single
 * NHHNavnetNetworkComponent, and its toString reads "NHH Network".
 */
package com.ti.et.phoenix.network;

import java.util.List;

public class NHHNetwork extends Network {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ti.et.phoenix.network.Network#createNetworkComponents(java.util.List)
	 */
	@Override
	protected void createNetworkComponents(List<INetworkComponent> networkComponents) {
		networkComponents.add(new NHHNavnetNetworkComponent());
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.et.phoenix.network.Network#getPrefixName()
	 */
	@Override
	protected String getPrefixName() {
		return "NHH";
	}

}
