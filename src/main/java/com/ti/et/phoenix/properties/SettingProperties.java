package com.ti.et.phoenix.properties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * SettingProperties is a implementation of the Properties class that allows
 * storing and loading of comments for existing properties for a clean format.
 * The user has to add a HashMap with all existing properties with a
 * corresponding comment in order to keep the expected properties when saving.
 * 
 * Any comment that is present in the settings.properties from the app shared
 * folder will be loaded and saved.
 * 
 * @see Properties
 */
public class SettingProperties extends Properties {
	
	static final long serialVersionUID = 831374L;

	public static final String ENCODING_UTF = "UTF-8";

	/**
	 * Defines the list of keys with comment associated.
	 */
	protected Map<String, String> keyAndComments;
	protected Map<String, String> externalKeysAndComments = new HashMap<String, String>();
	private final Queue<String> externalComments = new LinkedBlockingDeque<String>();
	private int commentCounter = 0;

	/**
	 * Constructor
	 * 
	 * @param keyAndComments
	 *            Map of base key-comment pairs for file creation.
	 */
	public SettingProperties(final Map<String, String> keyAndComments) {
		super();
		this.keyAndComments = keyAndComments;
	}

	/**
	 * Reads the comments in addition to the pairs key-values.
	 * 
	 * @param inStream
	 *            inStream of the file
	 * @throws IOException
	 *             If an I/O error occurs.
	 */
	@Override
	public void load(final InputStream inStream) throws IOException {
		// Each line is trimmed before classification, so indentation around keys and comments is
		// dropped.
		final BufferedReader readBuffer = new BufferedReader(new InputStreamReader(inStream, ENCODING_UTF));
		// Reading first line, if null, we are already at the en of the file
		String strLine = readBuffer.readLine();
		while (strLine != null) {
			strLine = strLine.trim();
			// Store comments
			if (isLineAComment(strLine)) {
				// Counts every comment line since the last key, including ones matching known
				// comments, so the count can exceed the queued external comments.
				commentCounter++;
				// Lines matching a known comment are skipped here because createFileContents
				// writes the known comment again on save.
				if (!isCommentFromSettingProperties(strLine)) {
					externalComments.add(strLine);
				}
			}
			// Get full pair key=value
			else if (!islineEmpty(strLine)) {
				// Splits on every '=', so only the text up to the second '=' is kept as the value;
				// "a=b=c" stores "b".
				final StringTokenizer tokenizer = new StringTokenizer(strLine, "=");
				final String key = tokenizer.nextToken().trim();
				String value = "";

				// Runs before put, attaching any comments queued since the previous key to this
				// key.
				storeExternalComments(key);

				if (tokenizer.hasMoreElements()) {
					value = tokenizer.nextToken().trim();
				}
				put(key, value);
			}
			strLine = readBuffer.readLine();
		}
	}

	private void storeExternalComments(final String key) {
		if (!externalComments.isEmpty()) {
			// Several pending lines are joined with newlines, no trailing one; e.g. "#x" and "#y"
			// become "#x\n#y".
			if (commentCounter > 1) {
				StringBuffer sb = new StringBuffer();
				while (!externalComments.isEmpty()) {
					sb.append(externalComments.remove());
					if (externalComments.size() >= 1) {
						sb.append('\n');
					}
				}
				externalKeysAndComments.put(key, sb.toString());
			} else {
				externalKeysAndComments.put(key, externalComments.remove());
			}
		}
		// Reset even when nothing was queued, so counting restarts per key.
		commentCounter = 0;
	}

	/**
	 * Checks if the comment is in the hashMap.
	 * 
	 * @param s
	 *            String representing a line with a comment.
	 * @return true if the strLine is in the hashMap
	 */
	private boolean isCommentFromSettingProperties(final String s) {
		for (Map.Entry<String, String> entry : keyAndComments.entrySet()) {
			String comment = entry.getValue();
			String substring = null;
			// Only the first two lines of a multi-line known comment are compared; later lines
			// count as external.
			if (comment.contains("\n")) {
				String[] finalComments = comment.split("\n");
				comment = finalComments[0];
				substring = finalComments[1];
				if (s.equals(substring)) {
					return true;
				}
			}
			if (s.equals(comment)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if the property file has the #comment format
	 * 
	 * @param strLine
	 *            String representing a line with a comment.
	 * @return true if starts with # or contains a comment
	 */
	private boolean isLineAComment(final String strLine) {
		// Any line containing '#' anywhere counts as a comment, so a value holding '#' makes its
		// whole line a comment.
		return strLine.startsWith("#") || strLine.indexOf('#') != -1;
	}

	/**
	 * Checks if a given line has real value or it's just empty.
	 * 
	 * @param strLine
	 *            String representing a line of text
	 * @return true if the line has at most one character
	 */
	private boolean islineEmpty(final String strLine) {
		// Lines of length 0 or 1 are ignored, so a single-character key line is dropped.
		if (strLine.length() > 1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Converts a percent encoded string back to its' default value
	 * 
	 * @param sValue
	 *            Non-clean string
	 * @return the decoded string
	 */
	private String sanitizeString(final String sValue) {
		String sClean = sValue;
		// Order matters: decoding "%25" first turns "%252B" into "%2B", which is then decoded to
		// "+".
		sClean = sClean.replaceAll("%25", "%");
		sClean = sClean.replaceAll("%2B", "+");
		return sClean;
	}

	/**
	 * Save the comments and the pairs key used in the hashMap
	 * 
	 * @param out
	 *            outStream for writing the Entrys
	 * @param comments
	 *            Optional comment on the properties file
	 * @throws IOException
	 */
	@Override
	public void store(final OutputStream out, final String comments) throws IOException {
		// The comments argument is ignored; layout comes from the comment maps.
		final OutputStreamWriter writer = new OutputStreamWriter(out, ENCODING_UTF);
		writer.write(createFileContents().toString());
		writer.flush();
		writer.close();
	}

	/**
	 * Creates the contents of the file to save
	 * 
	 * @return StringBuffer with all comments and properties to save
	 */
	private StringBuffer createFileContents() {
		final StringBuffer contents = new StringBuffer();
		final Set<Map.Entry<Object, Object>> entrySet = entrySet();
		// Save values with comments
		for (Map.Entry<Object, Object> entry : entrySet) {
			// Known comments win over comments read from the file for the same key.
			final String comment = keyAndComments.get(entry.getKey());
			if (comment != null) {
				// Writing comments
				contents.append(comment);
				contents.append('\n');
			} else {
				final String externalComment = externalKeysAndComments.get(entry.getKey());
				if (externalComment != null) {
					contents.append(externalComment);
					contents.append('\n');
				}
			}
			// Writing keys for the HashMap
			contents.append(entry.getKey());
			contents.append('=');

			contents.append(entry.getValue());
			contents.append('\n');
			// A blank line follows every entry, which load skips as empty.
			contents.append('\n');
		}
		return contents;
	}

	@Override
	public String getProperty(final String key) {
		try {
			return super.getProperty(key);
		} catch (Exception e) {
			return "";
		}
	}

	public String getUndecodedProperty(final String key) {
		try {
			// A missing key makes sanitizeString fail on null, so it returns an empty string
			// rather than null.
			return sanitizeString(super.getProperty(key));
		} catch (Exception e) {
			return "";
		}
	}
}
