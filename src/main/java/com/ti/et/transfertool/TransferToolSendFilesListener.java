package com.ti.et.transfertool;

import com.ti.eps.nav.host.model.database.Resource;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.queue.SentFromTransferToolQueueHistoryElement;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Roster;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.transferTool.exports.ITransferToolSendFileListener;
import com.ti.et.transferTool.implementation.TransferTool;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

/**
 * This class is the entry point for the TransferTool sub-system to the Nav, to
 * notify about file transfers, for which a send file event should be created.
 * 
 */
public class TransferToolSendFilesListener implements ITransferToolSendFileListener {
	private static final Logger logger = Logger.getLogger(TransferToolSendFilesListener.class.getName());
	
	/**
	 * Create a send file event for the given file in all available class
	 * periods.
	 * 
	 * @param sourceFile
	 *            - the Source File
	 * @param sourceFolder
	 *            - the sourceFolder the file was located in
	 * @param destinationFolder
	 *            - the destinationFolder of the transfer
	 */
	public void fileSend(final File sourceFile, final String sourceFolder, final String destinationFolder) {
		createSendEventsForSelection(sourceFile, sourceFolder, destinationFolder);
	}


	/**
	 * Only the file is checked for null; the folder strings are passed through as given and may be
	 * null.
	 */
	protected void createSendEventsForSelection(final File file, final String sourceFolder, final String destinationFolder) {
		if (null == file) {
			throw new IllegalArgumentException("Invalid data to create send events");
		}

		// This runs before the OS-file check, so current class periods are closed even when no
		// event is created afterward.
		final List<ClassPeriod> availableClassPeriods2CreateSendEvent = getAvailableClassPeriods2CreateSendEvent();
		
		// no send events are created for OS files
		if(TransferTool.isNSpireOSFile(file.getName())){
			// OS files are only logged; the method returns normally and the caller gets no failure
			// signal.
			TransferToolSendFilesListener.logger.info("Cannot create a send event from Transfer Tool for an OS file.");
		}else{

			// One resource is built per file and shared by every class period's history element.
			final Resource resource = ClassQueueHistoryElement.createResourceForFile(file.getAbsolutePath());

			for (final ClassPeriod classPeriod : availableClassPeriods2CreateSendEvent) {
				// Each element is constructed and then discarded; the constructor is expected to
				// record itself in the data store.
				new SentFromTransferToolQueueHistoryElement(classPeriod, file, sourceFolder, destinationFolder, NavCompLocator
																																  .getInstance().getNavDataStoreService(), resource);
			}
		}
			
	}


	/**
	 * Returns all available class periods that can be used to create send file
	 * events from TransferTool.
	 * <p>
	 * If there is a current class period its closed before a send event is
	 * created for it.
	 * 
	 * @return a list of {@link ClassPeriod} for which a send file event can be
	 *         created
	 */
	protected List<ClassPeriod> getAvailableClassPeriods2CreateSendEvent() {
		// An empty list comes back when the roster is missing or has no class periods.
		final Roster roster = NavCompLocator.getInstance().getHostModelManager().getRoster();
		List<ClassPeriod> allClassPeriods = new LinkedList<ClassPeriod>();
		if (null != roster && null != roster.getAllClassPeriods() && roster.getAllClassPeriods().size() > 0) {
			// The roster's own list is returned, not a copy.
			allClassPeriods = roster.getAllClassPeriods();
			for (final ClassPeriod classPeriod : allClassPeriods) {
				// A last session ID of zero or below marks a period with a session still open,
				// which is closed before a send event is created for it.
				if (classPeriod.getLastClassSessionID() <= 0) {
					// there is current ClassPeriod => close it
					final ClassSession classSession = new ClassSession(classPeriod, NavCompLocator.getInstance().getNavDataStoreService());
					classSession.close();
				}
			}
		}

		return allClassPeriods;
	}

}
