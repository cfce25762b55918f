package com.ti.et.utils.upgrade.connections;

import com.ti.et.utils.upgrade.software.SoftwareVersion;
import com.ti.et.utils.upgrade.software.TIDesktopSoftware;
import com.ti.et.utils.upgrade.software.TISoftware;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Asks the software-update service which version of a piece of software is the latest. The service
 * answers with a JSON object: {"status":"ok","version":"6.3.0.1","url":"...","releaseNotes":"..."}
 * or {"status":"error","message":"..."}. One connection is in use at a time; the debug toolkit
 * can put a JsonSoftwareUpdateConnectionDummy in its place.
 */
public class JsonSoftwareUpdateConnection {

    private static final Logger LOG = Logger.getLogger(JsonSoftwareUpdateConnection.class.getName());

    /**
     * Callers that keep the returned object do not see a later setInstance, so each check should
     * fetch getInstance again.
     */
    private static JsonSoftwareUpdateConnection instance = new JsonSoftwareUpdateConnection();

    /**
     * Both accessors lock the class, so a connection set on one thread is seen by the next
     * getInstance on another.
     */
    public static synchronized JsonSoftwareUpdateConnection getInstance() {
        return instance;
    }

    /**
     * Package-private, so only code in this package, such as the dummy, can swap the connection.
     */
    static synchronized void setInstance(JsonSoftwareUpdateConnection connection) {
        instance = connection;
    }

    /**
     * Looks up the latest version of software.
     *
     * @param answerFile the file that the update-service stand-in answers from, or null
     * @throws IOException when the service cannot be reached
     * @throws UpdateServiceException when the service answers with an error or an answer that
     *         cannot be read
     */
    public UpdateInfo checkForUpdate(TISoftware software, File answerFile) throws IOException, UpdateServiceException {
        // An IOException passes out unchanged, so callers can tell an unreachable service from a
        // bad answer.
        String answer = requestUpdateInfo(software, answerFile);
        Map<String, Object> fields;
        try {
            // A null answer fails here too, as the reader rejects null text.
            fields = parseObject(answer);
        } catch (IllegalArgumentException e) {
            throw new UpdateServiceException("Unreadable answer from the update service: " + e.getMessage());
        }
        // Any status other than exactly "ok", a missing one included, is an error; without a
        // message the status is shown, possibly as null.
        if (!"ok".equals(fields.get("status"))) {
            Object message = fields.get("message");
            throw new UpdateServiceException("Update service error: " + (message == null ? fields.get("status") : message));
        }
        Object version = fields.get("version");
        // Numbers are kept as text, so an unquoted version such as 6.3 also passes; null, true or
        // false do not.
        if (!(version instanceof String)) {
            throw new UpdateServiceException("The update service gave no version");
        }
        try {
            // A url or releaseNotes given as true or false casts to String and fails; null or a
            // missing key gives a null field.
            return new UpdateInfo(SoftwareVersion.parse((String) version), (String) fields.get("url"),
                    (String) fields.get("releaseNotes"));
        } catch (IllegalArgumentException | ClassCastException e) {
            throw new UpdateServiceException("Unreadable answer from the update service: " + e.getMessage());
        }
    }

    /**
     * Sends the request for software and returns the service's answer.
     */
    protected String requestUpdateInfo(TISoftware software, File answerFile) throws IOException {
        // Software that is not desktop software sends an empty platform; a desktop one with no
        // platform sends "null".
        String platform = (software instanceof TIDesktopSoftware) ? String.valueOf(((TIDesktopSoftware) software).getPlatform()) : "";
        LOG.info("Asking the update service about " + software.getSoftwareName() + " " + software.getVersion());
        // The version goes out as four parts, so software made from "6.2" asks as 6.2.0.0.
        return SoftwareUpdateServer.query(software.getSoftwareName(), platform, software.getVersion().toString(), answerFile);
    }

    /**
     * Opens the installer that an answer named.
     */
    public InputStream openDownload(String url) throws IOException {
        return SoftwareUpdateServer.download(url);
    }

    /**
     * Reads a JSON object whose values are strings, numbers, true, false or null (no nested
     * objects or arrays). Numbers are kept as their text.
     *
     * @throws IllegalArgumentException if text is not such an object
     */
    static Map<String, Object> parseObject(String text) {
        // A repeated key keeps its last value, as HashMap.put replaces the earlier one.
        JsonReader reader = new JsonReader(text);
        Map<String, Object> result = new HashMap<String, Object>();
        reader.expect('{');
        // "{}" gives an empty map; a trailing comma as in {"a":1,} fails, since a key must start
        // with a quote.
        if (!reader.consumeIf('}')) {
            do {
                String key = reader.readString();
                reader.expect(':');
                result.put(key, reader.readValue());
            } while (reader.consumeIf(','));
            reader.expect('}');
        }
        // Anything after the closing brace, even a second object, is rejected.
        reader.expectEnd();
        return result;
    }

    private static final class JsonReader {
        private final String text;
        /**
         * Index of the next unread character; it never passes text.length().
         */
        private int pos = 0;

        JsonReader(String text) {
            if (text == null) {
                throw new IllegalArgumentException("no answer");
            }
            this.text = text;
        }

        private void skipSpace() {
            while ((pos < text.length()) && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        boolean consumeIf(char c) {
            // Whitespace is skipped before every token, so callers need not skip it themselves.
            skipSpace();
            if ((pos < text.length()) && (text.charAt(pos) == c)) {
                pos++;
                return true;
            }
            return false;
        }

        void expect(char c) {
            if (!consumeIf(c)) {
                // The position given is after any skipped whitespace.
                throw new IllegalArgumentException("'" + c + "' expected at " + pos);
            }
        }

        void expectEnd() {
            skipSpace();
            if (pos != text.length()) {
                throw new IllegalArgumentException("unexpected text at " + pos);
            }
        }

        Object readValue() {
            skipSpace();
            if ((pos < text.length()) && (text.charAt(pos) == '"')) {
                return readString();
            }
            int start = pos;
            // A bare value runs to the next delimiter; for "n":12, the word is 12. An empty word,
            // as in "a":, fails below.
            while ((pos < text.length()) && (",}] \t\r\n".indexOf(text.charAt(pos)) < 0)) {
                pos++;
            }
            String word = text.substring(start, pos);
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            }
            if (word.equals("null")) {
                return null;
            }
            // Matches -1, 6.3 and 1e5; +1 and .5 are rejected. The text is returned, not a Number.
            if (word.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) {
                return word;
            }
            throw new IllegalArgumentException("value expected at " + start);
        }

        String readString() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                // A backslash as the last character ends the loop, giving the unterminated-string
                // error.
                if (pos >= text.length()) {
                    break;
                }
                char e = text.charAt(pos++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        if (pos + 4 > text.length()) {
                            throw new IllegalArgumentException("bad escape at " + pos);
                        }
                        try {
                            sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw new IllegalArgumentException("bad escape at " + pos);
                        }
                        pos += 4;
                        break;
                    // Any other escaped character is taken as is, which covers \", \\ and \/.
                    default: sb.append(e);
                }
            }
            // Reached when the text ends before the closing quote.
            throw new IllegalArgumentException("unterminated string");
        }
    }

    /**
     * What the update service knows of the latest version.
     */
    public static final class UpdateInfo {
        private final SoftwareVersion version;
        private final String downloadUrl;
        private final String releaseNotesUrl;

        /**
         * checkForUpdate fills these from the version, url and releaseNotes keys.
         */
        UpdateInfo(SoftwareVersion version, String downloadUrl, String releaseNotesUrl) {
            this.version = version;
            this.downloadUrl = downloadUrl;
            this.releaseNotesUrl = releaseNotesUrl;
        }

        /**
         * Never null for an UpdateInfo made by checkForUpdate.
         */
        public SoftwareVersion getVersion() {
            return version;
        }

        /** Where the installer of the latest version can be fetched from; may be null. */
        public String getDownloadUrl() {
            return downloadUrl;
        }

        /** May be null. */
        public String getReleaseNotesUrl() {
            return releaseNotesUrl;
        }
    }

    /**
     * The update service answered, but with an error or with something unreadable.
     */
    public static final class UpdateServiceException extends Exception {
        private static final long serialVersionUID = 1L;

        public UpdateServiceException(String message) {
            super(message);
        }
    }
}
