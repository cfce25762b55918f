package com.ti.et.transferTool.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti.eps.nav.host.MessageUtils;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.transferTool.exports.ITransferToolFileManagement;
import com.ti.et.transferTool.exports.ITransferToolSendFileListener;
import com.ti.et.transferTool.items.IFileSendingToDeviceExclusionCriteria;
import com.ti.et.transferTool.items.TransferToolItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TransferToolTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<String> sent = new ArrayList<String>();

	/**
	 * File management is a static setting on TransferTool, reset so it does not carry into other
	 * tests.
	 */
	@After
	public void tearDown() {
		TransferTool.setFileManagement(null);
	}

	private static INodeID node(final String name) {
		// Answers the display string and toString with the name and returns null for the rest.
		// equals and hashCode would therefore throw, so nodes are compared by identity.
		return (INodeID) Proxy.newProxyInstance(INodeID.class.getClassLoader(), new Class<?>[] { INodeID.class },
				(proxy, method, args) -> method.getName().equals("getIDDisplayString") ? name
						: method.getName().equals("toString") ? name : null);
	}

	/** A comm proxy with the given handhelds that records each file sent as "node:path". */
	private ICommProxy commProxy(final INodeID... nodes) {
		// Reports every path as existing and records sends in call order. args[2] is recorded as
		// given.
		return (ICommProxy) Proxy.newProxyInstance(ICommProxy.class.getClassLoader(), new Class<?>[] { ICommProxy.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getConnectedNodes":
						return nodes;
					case "doesPathExist":
						return Boolean.TRUE;
					case "sendFileToNode":
						sent.add(((INodeID) args[0]).getIDDisplayString() + ":" + args[2]);
						return null;
					default:
						return null;
					}
				});
	}

	/**
	 * .tns files are supported, .tco files count as the operating system, and a file's folder name
	 * is its own name.
	 */
	private static ITransferToolFileManagement fileManagement() {
		return new ITransferToolFileManagement() {
			public boolean isFileSupported(File file) {
				return file.getName().endsWith(".tns");
			}

			public boolean isNSpireOSFile(String filepath) {
				return filepath.endsWith(".tco");
			}

			public String getFolderName(File file) {
				return file.getName();
			}
		};
	}

	@Test
	public void onlySupportedFilesAreAddedAndOnlyOnce() throws IOException {
		TransferTool.setFileManagement(fileManagement());
		TransferTool tool = new TransferTool();
		File doc = tmp.newFile("quiz.tns");
		File text = tmp.newFile("notes.txt");
		File os = tmp.newFile("os.tco");
		// The text file is refused and the repeated doc is skipped, but os.tco is added although
		// isFileSupported rejects it, because it is an OS file.
		assertEquals(2, tool.addFiles(new File[] { doc, text, doc, os }));
		assertEquals(2, tool.getItems().size());
		// A file already in the list adds nothing.
		assertEquals(0, tool.addFiles(new File[] { doc }));
	}

	@Test
	public void excludedHandheldsDoNotGetTheOperatingSystemAndEachSentFileIsReported() throws IOException {
		TransferTool.setFileManagement(fileManagement());
		final INodeID first = node("hh1");
		INodeID second = node("hh2");
		TransferTool tool = new TransferTool();
		File os = tmp.newFile("os.tco");
		File doc = tmp.newFile("quiz.tns");
		tool.prepareInstallOsMode(Arrays.asList(os, doc), Arrays.asList(new IFileSendingToDeviceExclusionCriteria() {
			public boolean excludeFromTransfer(TransferToolItem item, INodeID nodeId) {
				// Excludes only the first handheld, compared by identity.
				return nodeId == first;
			}

			public String getExcludedStatus() {
				return null;
			}
		}));

		final List<String> reported = new ArrayList<String>();
		ITransferToolSendFileListener listener = (file, sourceFolder, destinationFolder) -> reported
				.add(file.getName() + "|" + destinationFolder);
		TransferTool.addTransferToolFileSentListener(listener);
		try {
			// In install-OS mode only the OS file goes out, and hh1 is excluded, so one send in
			// all. quiz.tns goes to neither handheld.
			assertEquals(1, tool.sendFiles(commProxy(first, second)));
		} finally {
			TransferTool.removeTransferToolFileSentListener(listener);
		}
		assertEquals(TransferTool.MODE_INSTALL_OS, tool.getMode());
		assertEquals(Arrays.asList("hh2:os.tco"), sent);
		// The OS file is reported with an empty destination folder.
		assertEquals(Arrays.asList("os.tco|"), reported);
	}

	/**
	 * Depth-first search of the component tree. Null when no button has that text.
	 */
	private static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container && button((Container) child, text) != null) {
				return button((Container) child, text);
			}
		}
		return null;
	}

	@Test
	public void filesCanBeAddedWhenReopenedAfterInstallingTheOperatingSystem() throws Exception {
		TransferTool.setFileManagement(fileManagement());
		TransferTool tool = new TransferTool();
		Frame owner = new Frame();
		try {
			tool.launchInstallOsMode(owner, Arrays.asList(tmp.newFile("os.tco")), null);
			// Hides the dialog as closing it would.
			SwingUtilities.invokeAndWait(() -> owner.getOwnedWindows()[0].setVisible(false));
			tool.launchTransferTool(owner);
			// An empty task waits until events queued by launchTransferTool have run before the
			// window is inspected.
			SwingUtilities.invokeAndWait(() -> { });
			Window window = owner.getOwnedWindows()[0];
			// Reopening reuses the one owned window rather than adding a second.
			assertEquals(1, owner.getOwnedWindows().length);
			assertTrue(button(window, MessageUtils.lookupMessage("transferTool.add")).isEnabled());
		} finally {
			// Disposing the owner also disposes the windows it owns.
			owner.dispose();
		}
	}
}
