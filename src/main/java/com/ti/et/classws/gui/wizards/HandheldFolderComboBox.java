package com.ti.et.classws.gui.wizards;

import com.ti.et.phoenix.app.Application;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

/**
 * The editable list of the folders on the handhelds that files were last sent to; the user picks
 * one or types a new one. The list is kept in the user properties.
 */
public class HandheldFolderComboBox extends JComboBox<String> {

	private static final long serialVersionUID = 1L;

	static final String RECENT_FOLDERS_PROPERTY = "handheldRecentFolders";

	static final int MAX_RECENT_FOLDERS = 10;

	private static final String INVALID_NAME_CHARS = ":*?\"<>|";

	private static HandheldFolderComboBox instance;

	private final List<String> recentFolders = new ArrayList<String>();

	HandheldFolderComboBox() {
		setEditable(true);
		refreshList();
	}

	/**
	 * Synchronized so that only one instance is ever made; every caller shares it, its list and
	 * its typed text.
	 */
	public static synchronized HandheldFolderComboBox getInstance() {
		if (instance == null) {
			instance = new HandheldFolderComboBox();
		}
		return instance;
	}

	/**
	 * @return the folder names in the path, in order; empty when a name holds characters a
	 *         handheld does not allow, or when there is none
	 */
	public static List<String> fileDirNames(String path) {
		List<String> names = new ArrayList<String>();
		if (path == null) {
			return names;
		}
		// Splits on both '/' and '\', e.g. "a\\b/c" gives a, b, c; blanks from doubled or leading
		// separators are skipped.
		for (String part : path.split("[/\\\\]")) {
			String name = part.trim();
			if (name.length() == 0) {
				continue;
			}
			// One bad name empties the whole result, e.g. "a/../b" gives no names rather than
			// "a/b".
			if (name.equals(".") || name.equals("..") || containsAny(name, INVALID_NAME_CHARS)) {
				return new ArrayList<String>();
			}
			names.add(name);
		}
		return names;
	}

	private static boolean containsAny(String s, String chars) {
		for (int i = 0; i < s.length(); i++) {
			// Control characters are refused as well as the listed ones.
			if (chars.indexOf(s.charAt(i)) >= 0 || Character.isISOControl(s.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the path as the handhelds know it: its folder names joined by "/", e.g.
	 *         " \\Unit 1//tests " gives "Unit 1/tests"; "" for the top folder or a path with
	 *         names a handheld does not allow
	 */
	public static String toPathOnDevice(String path) {
		StringBuilder sb = new StringBuilder();
		for (String name : fileDirNames(path)) {
			if (sb.length() > 0) {
				sb.append('/');
			}
			sb.append(name);
		}
		return sb.toString();
	}

	/**
	 * @return the folder typed or picked by the user
	 */
	public String getDestinationFolder() {
		// While the box is editable, the editor holds typed text that is not yet the selected
		// item.
		Object item = isEditable() ? getEditor().getItem() : getSelectedItem();
		return item == null ? "" : item.toString().trim();
	}

	/**
	 * Puts the folder at the top of the recent folders; the oldest ones fall off the list.
	 */
	public void addFolder(String folder) {
		if (folder == null || folder.trim().length() == 0) {
			return;
		}
		String f = folder.trim();
		// Removing first moves a folder used again to the top instead of listing it twice, e.g.
		// [a, b, c] plus b gives [b, a, c].
		recentFolders.remove(f);
		recentFolders.add(0, f);
		while (recentFolders.size() > MAX_RECENT_FOLDERS) {
			recentFolders.remove(recentFolders.size() - 1);
		}
		fillModel(f);
	}

	/**
	 * Writes the recent folders to the user properties.
	 */
	public void persistListOfRecentFolders() {
		IUserPropertyManagement props = getUserProperties();
		if (props != null) {
			// Stored as one string joined by '|', the separator refreshList splits on.
			props.setUserProperty(RECENT_FOLDERS_PROPERTY, String.join("|", recentFolders));
		}
	}

	/**
	 * Reads the recent folders from the user properties again.
	 */
	public void refreshList() {
		recentFolders.clear();
		IUserPropertyManagement props = getUserProperties();
		// With no application or no stored value the list starts empty.
		String stored = props == null ? "" : props.getString(RECENT_FOLDERS_PROPERTY, "");
		for (String f : stored.split("\\|")) {
			// Names are trimmed; blanks and repeats are dropped, and only the first 10 are kept.
			if (f.trim().length() > 0 && !recentFolders.contains(f.trim()) && recentFolders.size() < MAX_RECENT_FOLDERS) {
				recentFolders.add(f.trim());
			}
		}
		fillModel(recentFolders.isEmpty() ? "" : recentFolders.get(0));
	}

	List<String> getRecentFolders() {
		return new ArrayList<String>(recentFolders);
	}

	private void fillModel(String selected) {
		// The items are rebuilt from recentFolders and then the given folder is selected again.
		removeAllItems();
		for (String f : recentFolders) {
			addItem(f);
		}
		setSelectedItem(selected);
	}

	private static IUserPropertyManagement getUserProperties() {
		Application app = Application.getINSTANCE();
		return app == null ? null : app.getUserPropertyManager();
	}
}
