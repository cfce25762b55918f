/*
 * Turns class-session, access-point, node-connection, file-transfer, presentation and quick-poll
 * events into analytics hits. It keeps a live count of connected nodes, the peak of that count
 * since the last open, a per-class quick-poll count, and a ClassConfigInfo that collects AP
 * details and per-node connection types. open resets the peak and the poll count. close posts the
 * peak and the class configuration string, and closed posts the poll count. registerListeners adds
 * the AP, transfer and node-connection subscriptions on top of those made by the parent.
 * unRegisterListeners drops the ClassConfigInfo, which only the constructor creates.
 */
package com.ti.et.app.nav.analytics;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.integration.controller.ClassTransferEvent;
import com.ti.eps.nav.integration.controller.ClassTransferListener;
import com.ti.et.education.commproxy.INodeConnectionListener;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IUnsupportedNodeID;
import com.ti.et.nm.integration.controller.APConnectionEvent;
import com.ti.et.nm.integration.controller.APConnectionListener;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.phoenix.app.analytics.AnalyticsManager;
import com.ti.et.phoenix.app.analytics.EventHitWithString;
import com.ti.et.phoenix.app.analytics.EventHitWithValue;
import com.ti.et.phoenix.network.Network;
import com.ti.et.reviewws.QuickPollStartEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Navigator Analytics class that implements Analytics events
 * 
 */
public class NavigatorAnalyticsEvent extends NavigatorAnalyticsListener implements
		APConnectionListener.Listener, ClassTransferListener.Listener,
		INodeConnectionListener, ListenerSubscriber {

	private static final Logger LOG = Logger.getLogger(NavigatorAnalyticsEvent.class
			.getName());
	
	/**
	 * Highest value connectedNodes has reached since the last open. It is posted on close.
	 */
	private int connectedNodesTop;
	/**
	 * Not reset by open, so it carries over between class periods. For example, with 3 nodes still
	 * connected when open runs, the next connect makes it 4 and sets the peak to 4.
	 */
	private int connectedNodes;
	private int quickPollCount;
	
	private ClassConfigInfo classConfigInfo = null;
	
	public NavigatorAnalyticsEvent() {
			classConfigInfo = new ClassConfigInfo();
	}
	
	@Override
	public void registerListeners() {
		super.registerListeners();

		APConnectionListener.addListener(this);
		ClassTransferListener.addListener(this);
		Network.getInstance().getCommproxy().addNodeConnectionListener(this);

	}

	@Override
	public void unRegisterListeners() {
		classConfigInfo = null;
		super.unRegisterListeners();
		APConnectionListener.removeListener(this);
		ClassTransferListener.removeListener(this);
		Network.getInstance().getCommproxy().removeNodeConnectionListener(this);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.et.app.nav.analytics.NavigatorAnalyticsListener#presentationStartedAction(java.lang.Object, com.ti.et.education.commproxy.INodeID)
	 */
	@Override
	public void presentationStartedAction(Object thumbnailPresentation, INodeID origin) {
		// Any source other than a String is posted with a null value.
		String sentFrom = null;
		if(thumbnailPresentation instanceof String){
			sentFrom = (String)thumbnailPresentation;
		}
		LOG.log(Level.FINER, EventHitWithString.LIVE_PRESENTER_LAUNCHED_FROM + ": " + sentFrom);
		AnalyticsManager.postHit(EventHitWithString.LIVE_PRESENTER_LAUNCHED_FROM, sentFrom);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.et.nm.integration.controller.APConnectionListener.Listener#apConnected(com.ti.et.nm.integration.controller.APConnectionEvent)
	 */
	public void apConnected(APConnectionEvent event) {

		// Null events are ignored, and each new AP connection overwrites the AP fields stored
		// before.
		if(event != null) 
			classConfigInfo.setAPInfo(event.getAPType(),event.getAPBand(),event.getAPFirmware());

	}	
	
	@Override
	public void open(ClassPeriod arg0) {
		// Only the peak and the poll count restart here; the live node count keeps running.
		connectedNodesTop = 0;
		quickPollCount = 0;
	}

	@Override
	public void close() {
		
		LOG.log(Level.FINER, EventHitWithValue.CLASS_CONFIG_NUMBER_NODES + ": " + connectedNodesTop);
		AnalyticsManager.postHit(EventHitWithValue.CLASS_CONFIG_NUMBER_NODES, connectedNodesTop);
		AnalyticsManager.postHit(EventHitWithString.CLASS_CONFIG, classConfigInfo.toString());
		
	}

	public void closed(){
		
		LOG.log(Level.FINER, "Analytics::" + EventHitWithValue.QUICK_POLL_NUMBER_PER_CLASS + "::" + quickPollCount);
		AnalyticsManager.postHit(EventHitWithValue.QUICK_POLL_NUMBER_PER_CLASS, quickPollCount);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ti.et.education.commproxy.INodeConnectionListener#nodeConnected(com.ti.et.education.commproxy.INodeID)
	 */
	public void nodeConnected(INodeID iNodeID) {

		// Locks on the class object, shared with nodeDisconnected and with every instance, so the
		// count and the node map change together.
		synchronized (NavigatorAnalyticsEvent.class) {
			// Increment comes first, then the comparison. With peak 2 and count 2, a connect makes
			// the count 3, which is above 2, so the peak becomes 3; a later disconnect leaves the
			// peak at 3.
			if(++connectedNodes > connectedNodesTop){
				connectedNodesTop = connectedNodes;
			}

			classConfigInfo.addCraddleModule(iNodeID);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.et.education.commproxy.INodeConnectionListener#nodeDisconnected(com.ti.et.education.commproxy.INodeID)
	 */
	public void nodeDisconnected(INodeID iNodeID) {

		synchronized (NavigatorAnalyticsEvent.class) {
			--connectedNodes;
			classConfigInfo.removeCraddleModule(iNodeID);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.eps.nav.integration.controller.ClassTransferListener.Listener#transfer(com.ti.eps.nav.integration.controller.ClassTransferEvent)
	 */
	public void transfer(ClassTransferEvent classTransferEvent) {
		
		if (classTransferEvent != null) {
			
			int numberClients = classTransferEvent.getNumberClients();
			
			// Type 0 posts both client count and size, types 1 and 2 post only the client count,
			// and any other type posts nothing.
			switch (classTransferEvent.getType()) {
				case 0: { // send to class
					LOG.log(Level.FINER, EventHitWithValue.SEND_TO_CLASS_SEND_NUMBER_CLIENTS + ": " + numberClients);
					AnalyticsManager.postHit(EventHitWithValue.SEND_TO_CLASS_SEND_NUMBER_CLIENTS, numberClients);
					LOG.log(Level.FINER, EventHitWithValue.SEND_TO_CLASS_SEND_SIZE + ": " + classTransferEvent.getTransferSize());
					// The long size is narrowed to int, so sizes above Integer.MAX_VALUE wrap
					// around.
					AnalyticsManager.postHit(EventHitWithValue.SEND_TO_CLASS_SEND_SIZE, (int) classTransferEvent.getTransferSize());
				}
					break;
				case 1: { // collect from class
					LOG.log(Level.FINER, EventHitWithValue.SEND_TO_CLASS_COLLECT_NUMBER_CLIENTS + ": " + numberClients);
					AnalyticsManager.postHit(EventHitWithValue.SEND_TO_CLASS_COLLECT_NUMBER_CLIENTS, numberClients);
				}
					break;
				case 2: { // delete from class
					LOG.log(Level.FINER, EventHitWithValue.SEND_TO_CLASS_DELETE_NUMBER_CLIENTS + ": " + numberClients);
					AnalyticsManager.postHit(EventHitWithValue.SEND_TO_CLASS_DELETE_NUMBER_CLIENTS, numberClients);
				}
					break;
				default:
					break;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ti.et.education.commproxy.INodeConnectionListener#unsupportedNodeConnected(com.ti.et.education.commproxy.IUnsupportedNodeID)
	 */
	public void unsupportedNodeConnected(IUnsupportedNodeID iUnsupportedNodeID) {
		// The log records the node type code, while the hit carries the node's toString value.
		LOG.log(Level.FINER, EventHitWithString.CONNECTIVITY_UNSUPPORTED + "- Node type code:" + iUnsupportedNodeID.getNodeTypeCode());
		AnalyticsManager.postHit(EventHitWithString.CONNECTIVITY_UNSUPPORTED, iUnsupportedNodeID.toString());
	}

	/* (non-Javadoc)
	 * @see com.ti.et.education.commproxy.INodeConnectionListener#unsupportedNodeDisconnected(com.ti.et.education.commproxy.IUnsupportedNodeID)
	 */
	public void unsupportedNodeDisconnected(IUnsupportedNodeID iUnsupportedNodeID) {
		
	}
	
	//QuickPollMonitoringListener
	public void startQPInfo(QuickPollStartEvent event) {
		// Counted per class period: reset in open and posted in closed.
		quickPollCount++;
		//Post Hits:
		EventHitWithValue.CUSTOM_QUICK_POLL_QUESTION_TYPE.updateActionForCustomQPType(event.getQpType());
		AnalyticsManager.postHit(EventHitWithValue.CUSTOM_QUICK_POLL_QUESTION_TYPE, (int) event.getQpSize());
	}
}
