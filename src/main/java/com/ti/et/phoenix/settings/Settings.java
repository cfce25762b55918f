/*
 * Builds and stores the calculator's display and mode settings, and the table of supported locales
 * with their localized language names. The static initializer fills the parallel locale lists,
 * builds the code-to-name map, and creates the one shared Settings instance.
 * getDefaultSettingsFromFile writes message-file defaults into that shared instance.
 * getSystemSettingsFromFile then overlays values read from the user property manager.
 * persistSettingsToFile writes a settings object back under the same property keys, so a save
 * followed by a load round-trips each value. Because both loaders return the shared instance,
 * every caller of getFactoryDefaultSettings or getSystemSettings receives and mutates the same
 * object.
 */
package com.ti.et.phoenix.settings;

import com.ti.education.utils.settings.DocumentSettings;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Settings extends DocumentSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ggDisplayDigits;
	private int ggGraphingAngle;
	private int ggGeometryAngle;
	/**
	 * This field and the toggles below it are set to exactly 1 or 0 when loaded from defaults, but
	 * a value from user properties is stored as any int.
	 */
	private int ggAxisEndValues;
	private int ggHidePlotLabels;
	private int ggToolTipFuncManip;
	private int ggAutofindPOI;
	private int ggIntegerAngles;
	private int ggGrid;
	private int ggAutoLabeling;

	private int dsDisplayDigits;
	private int dsDiagnostics;

	/**
	 * Backs the overridden base-class accessor at the end of the class, so base-class code calling
	 * getCASAndExactMode reads this field.
	 */
	private int casAndExactMode;

	/**
	 * Holds a locale code such as "en_GB", not a display name; getLocale turns it back into a
	 * 1-based index.
	 */
	private String stringlocale = ""; //$NON-NLS-1$

	/**
	 * HashMap with language and locale info
	 */
	private static final Map<String, String> LOCALE_MAP = new HashMap<String, String>();
	/**
	 * LANGUAGES and LOCALES are parallel: the name at index i belongs to the code at index i, so
	 * entries must be added to both lists in the same order.
	 */
	private static final List<String> LANGUAGES = new ArrayList<String>();
	private static final List<String> LOCALES = new ArrayList<String>();

	/**
	 * After the static initializer sorts phoenixLanguages, it is no longer index-aligned with
	 * phoenixLocales; pair them through LOCALE_MAP instead.
	 */
	private static String phoenixLanguages[];
	private static String phoenixLocales[];
	private static final Logger LOG = Logger.getLogger(Settings.class.getName());
	/**
	 * Single instance shared by all static loaders; see getDefaultSettingsFromFile.
	 */
	private static Settings settings;

	static {

		LANGUAGES.clear();
		LOCALES.clear();

		LANGUAGES.add(MessageUtils.lookupMessage("locale.da")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.de")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.en")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.en_GB")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.fr")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.it")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.no")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.es")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.fi")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.nl")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.nl_BE")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.pt")); //$NON-NLS-1$
		LANGUAGES.add(MessageUtils.lookupMessage("locale.sv")); //$NON-NLS-1$

		LOCALES.add("da"); //$NON-NLS-1$
		LOCALES.add("de"); //$NON-NLS-1$
		LOCALES.add("en"); //$NON-NLS-1$
		LOCALES.add("en_GB"); //$NON-NLS-1$
		LOCALES.add("fr"); //$NON-NLS-1$
		LOCALES.add("it"); //$NON-NLS-1$
		LOCALES.add("no"); //$NON-NLS-1$
		LOCALES.add("es"); //$NON-NLS-1$
		LOCALES.add("fi"); //$NON-NLS-1$
		LOCALES.add("nl"); //$NON-NLS-1$
		LOCALES.add("nl_BE"); //$NON-NLS-1$
		LOCALES.add("pt"); //$NON-NLS-1$
		LOCALES.add("sv"); //$NON-NLS-1$

		// The two Chinese locales are added only when not on a Mac, so the table has 15 entries
		// elsewhere and 13 on a Mac.
		if (!PlatformManagement.isMac()) {
			LANGUAGES.add(MessageUtils.lookupMessage("locale.zh_CN")); //$NON-NLS-1$
			LANGUAGES.add(MessageUtils.lookupMessage("locale.zh_TW")); //$NON-NLS-1$
			LOCALES.add("zh_CN"); //$NON-NLS-1$
			LOCALES.add("zh_TW"); //$NON-NLS-1$
		}

		phoenixLanguages = LANGUAGES.toArray(new String[LANGUAGES.size()]);
		phoenixLocales = LOCALES.toArray(new String[LOCALES.size()]);

		// The map must be built before the sort below, while index i still pairs a code with its
		// own name.
		for (int i = 0; i < phoenixLanguages.length; i++) {
			LOCALE_MAP.put(phoenixLocales[i], phoenixLanguages[i]);
		}
		// Sorted for display by localized name, so getSupportedLanguages lists names
		// alphabetically while getSupportedLocales keeps the insertion order.
		Arrays.sort(phoenixLanguages);

		settings = new Settings();
	}

	/**
	 * Returns whether the given ISO language string is supported by the program
	 *
	 * @param language
	 *          the ISO language string
	 * @return true if the language is supported, false otherwise
	 */
	public static boolean isLocaleSupported(String language) {
		// The result is exact, case-sensitive membership in LOCALES; the loop repeats the same
		// contains test and stops at the first pass when it succeeds. For example, "en_GB" gives
		// true and "en_gb" gives false.
		boolean supported = false;
		int i = 0;
		while (i < LOCALES.size()) {
			if (LOCALES.contains(language)) {
				supported = true;
				break;
			}
			i++;
		}
		return supported;
	}

	private Settings() {
	}

	public static Settings getFactoryDefaultSettings() {
		return getDefaultSettingsFromFile();
	}

	public static Settings getSystemSettings() {
		return getSystemSettingsFromFile();
	}

	/**
	 * Returns a copy, so callers cannot reorder the shared sorted array.
	 */
	public static String[] getSupportedLanguages() {
		String languages[] = null;
		if (phoenixLanguages != null) {
			languages = phoenixLanguages.clone();
		}
		return languages;
	}

	/**
	 * Returns a copy in insertion order, starting with "da"; getLocale and setLocale rely on this
	 * order for their 1-based indexes.
	 */
	public static String[] getSupportedLocales() {

		String locales[] = null;
		if (phoenixLocales != null) {
			locales = phoenixLocales.clone();
		}
		return locales;
	}

	/**
	 * Returns null for a code not in the table, for example "zh_CN" on a Mac.
	 */
	public static String getLocaleName(String isoLanguage) {
		return LOCALE_MAP.get(isoLanguage);
	}

	/**
	 * Reverse lookup from display name to code, ignoring case. When no name matches, it falls back
	 * to the first code, "da". The loop bound uses the map size, which equals the number of codes
	 * because every code is distinct.
	 */
	public static String getISOLocale(String locale) {
		String isoLocale = phoenixLocales[0];
		for (int i = 0; i < LOCALE_MAP.size(); ++i) {
			if (LOCALE_MAP.get(phoenixLocales[i]).equalsIgnoreCase(locale)) {
				isoLocale = phoenixLocales[i];
				break;
			}
		}
		return isoLocale;
	}

	public String getStringLocale() {
		return stringlocale;
	}

	/**
	 * Single-digit strings "1" to "6" are treated as a 1-based index into the supported locales.
	 * For example, "3" becomes setLocale(3), which stores "en". Any other string is stored
	 * verbatim as the locale code, without checking that it is supported.
	 */
	public void setLocaleString(String lang) {
		if ("0".equals(lang) || "1".equals(lang) || "2".equals(lang) //$NON-NLS-1$ //$NON-NLS-2$
				|| "3".equals(lang) || "4".equals(lang) || "5".equals(lang) //$NON-NLS-1$ //$NON-NLS-2$
				|| "6".equals(lang)) { //$NON-NLS-1$
			setLocale(Integer.parseInt(lang));
		} else {
			stringlocale = lang;
		}
	}

	/**
	 * Returns the 1-based position of stringlocale in the supported locales. An unknown or empty
	 * code yields 1, the same as "da". For example, "en" at array index 2 gives 3.
	 */
	public int getLocale() {
		int localeIndex = 1;
		for (int i = 0; i < this.getSupportedLocales().length; i++) {
			if (getSupportedLocales()[i].equals(stringlocale)) {
				localeIndex = i + 1;
				break;
			}
		}
		return localeIndex;
	}

	/**
	 * index is 1-based. An index outside the table throws inside the try block and is logged at
	 * SEVERE, and the previous locale is kept.
	 */
	public void setLocale(int index) {
		try {
			stringlocale = getSupportedLocales()[index - 1];
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "setLocale caught exception", e); //$NON-NLS-1$
		}
	}

	/**
	 * Mutates and returns the shared static instance rather than a new object. Every numeric
	 * default goes through Integer.parseInt, so a message value that is not a number throws
	 * NumberFormatException out of this method.
	 */
	public static Settings getDefaultSettingsFromFile() {

		settings.setDisplayDigits(Integer.parseInt(MessageUtils.lookupMessage("general.displayDigits.default"))); //$NON-NLS-1$
		settings.setAngle(Integer.parseInt(MessageUtils.lookupMessage("general.angleFormat.default"))); //$NON-NLS-1$
		settings.setExponentialFormat(Integer.parseInt(MessageUtils.lookupMessage("general.expFormat.default"))); //$NON-NLS-1$
		settings.setComplexFormat(Integer.parseInt(MessageUtils.lookupMessage("general.complexFormat.default"))); //$NON-NLS-1$
		settings.setExactOrApproximate(Integer.parseInt(MessageUtils.lookupMessage("general.exactOrApprox.default"))); //$NON-NLS-1$
		settings.setUnitSystem(Integer.parseInt(MessageUtils.lookupMessage("general.unitSystem.default"))); //$NON-NLS-1$
		// The CAS default is applied when CAS is enabled outside test mode; otherwise the exact
		// default is applied when exact mode is enabled outside test mode. If neither case holds,
		// casAndExactMode keeps whatever the shared instance already held, which is 0 on the first
		// call.
		if (ProductConfig.isCASEnabled() && !TestModeController.getInstance().isTestModeEnabled()) {
			settings.setCASAndExactMode(Integer.parseInt(MessageUtils.lookupMessage("general.casAndExactMode.default"))); //$NON-NLS-1$
		} else if (ProductConfig.isExactEnabled() && !TestModeController.getInstance().isTestModeEnabled()) {
			settings.setCASAndExactMode(Integer.parseInt(MessageUtils.lookupMessage("general.casAndExactMode.exact.default"))); //$NON-NLS-1$
		}
		settings.setVectorFormat(Integer.parseInt(MessageUtils.lookupMessage("general.vectorFormat.default"))); //$NON-NLS-1$
		settings.setBase(Integer.parseInt(MessageUtils.lookupMessage("general.base.default"))); //$NON-NLS-1$
		// Goes through setLocaleString, so the default may be given either as a locale code or as
		// a digit index.
		settings.setLocaleString(MessageUtils.lookupMessage("locale.default")); //$NON-NLS-1$

		settings.setGGDisplayDigits(Integer.parseInt(MessageUtils.lookupMessage("general.ggDisplayDigits.default"))); //$NON-NLS-1$
		settings.setGGGraphingAngle(Integer.parseInt(MessageUtils.lookupMessage("general.ggGraphingAngle.default"))); //$NON-NLS-1$
		settings.setGGGeometryAngle(Integer.parseInt(MessageUtils.lookupMessage("general.ggGeometryAngle.default"))); //$NON-NLS-1$
		// Only the exact text "1" enables a toggle; "0", "true", or any other value stores 0.
		settings.setGGAxisEndValues(MessageUtils.lookupMessage("general.ggAxisEndValues.default").equalsIgnoreCase("1") ? 1 : 0); //$NON-NLS-1$ //$NON-NLS-2$
		settings.setGGHidePlotLabels(MessageUtils.lookupMessage("general.ggHidePlotLabels.default").equalsIgnoreCase("1") ? 1 : 0); //$NON-NLS-1$ //$NON-NLS-2$
		settings.setGGToolTipFuncManip(MessageUtils.lookupMessage("general.ggToolTipFuncManip.default").equalsIgnoreCase("1") ? 1 : 0); //$NON-NLS-1$ //$NON-NLS-2$
		settings.setGGAutoFindPOI(MessageUtils.lookupMessage("general.ggAutoFindPOI.default").equalsIgnoreCase("1") ? 1 : 0); //$NON-NLS-1$ //$NON-NLS-2$
		settings.setGGIntegerAngles(MessageUtils.lookupMessage("general.ggIntegerAngles.default").equalsIgnoreCase("1") ? 1 : 0); //$NON-NLS-1$ //$NON-NLS-2$
		settings.setGGGrid(MessageUtils.lookupMessage("general.ggGrid.default").equalsIgnoreCase("1") ? 1 : 0); //$NON-NLS-1$ //$NON-NLS-2$
		settings.setGGAutoLabeling(MessageUtils.lookupMessage("general.ggAutoLAbeling.default").equalsIgnoreCase("1") ? 1 : 0); //$NON-NLS-1$ //$NON-NLS-2$

		settings.setDSDisplayDigits(Integer.parseInt(MessageUtils.lookupMessage("general.dsDisplayDigits.default"))); //$NON-NLS-1$
		settings.setDSDiagnostics(Integer.parseInt(MessageUtils.lookupMessage("general.dsDiagnostics.default"))); //$NON-NLS-1$

		return settings;
	}

	/**
	 * The parameter shadows the static field, so the values written come from the argument, not
	 * from this instance or the shared one. The native execution context is set to the current
	 * document's id before any property is written.
	 */
	public void persistSettingsToFile(Settings settings) {
		ApplWrapper.setCurrentExecutionContextN(Application.getINSTANCE().getDocumentApp().focusManager()
				.getCurrentDocController().getExecContext().getId());

		//General
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("displayDigits", String.valueOf(settings.getDisplayDigits())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("angle", String.valueOf(settings.getAngle())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("exponentialFormat", String.valueOf(settings.getExponentialFormat())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("complexFormat", String.valueOf(settings.getComplexFormat())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("exactOrApproximate", String.valueOf(settings.getExactOrApproximate())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("unitSystem", String.valueOf(settings.getUnitSystem())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("casAndExactMode", String.valueOf(settings.getCASAndExactMode())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("vectorFormat", String.valueOf(settings.getVectorFormat())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("base", String.valueOf(settings.getBase())); //$NON-NLS-1$
		// The locale is saved as its code, so on reload setLocaleString stores it directly unless
		// the code is one of the digit strings.
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("locale", String.valueOf(settings.getStringLocale())); //$NON-NLS-1$

		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("ggDisplayDigits", String.valueOf(settings.getGGDisplayDigits())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("ggGraphingAngle", String.valueOf(settings.getGGGraphingAngle())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("ggGeometryAngle", String.valueOf(settings.getGGGeometryAngle())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("ggAxisEndValues", String.valueOf(settings.getGGAxisEndValues())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("ggHidePlotLabels", String.valueOf(settings.getGGHidePlotLabels())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("ggToolTipFuncManip", String.valueOf(settings.getGGToolTipFuncManip())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("ggAutoFindPOI", String.valueOf(settings.getGGAutoFindPOI())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("ggIntegerAngles", String.valueOf(settings.getGGIntegerAngles())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("ggGrid", String.valueOf(settings.getGGGrid())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("ggAutoLabeling", String.valueOf(settings.getGGAutoLabeling())); //$NON-NLS-1$

		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("dsDisplayDigits", String.valueOf(settings.getDSDisplayDigits())); //$NON-NLS-1$
		Application.getINSTANCE().getUserPropertyManager()
				.setUserProperty("dsDiagnostics", String.valueOf(settings.getDSDiagnostics())); //$NON-NLS-1$

	}

	/**
	 * Get the display settings from the user properties, starting from the
	 * default settings
	 * 
	 * @return the settings, or null if a stored value is not a valid number
	 */

	public static Settings getSystemSettingsFromFile() {
		// Starts from the shared instance, freshly reset to defaults. Each stored property then
		// overrides its field, and the current default serves as the fallback when the property is
		// absent.
		Settings settings = getDefaultSettingsFromFile();

		try {
			settings.setDisplayDigits(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("displayDigits", settings.getDisplayDigits())); //$NON-NLS-1$
			settings.setAngle(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("angle", settings.getAngle())); //$NON-NLS-1$
			settings.setExponentialFormat(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("exponentialFormat", settings.getExponentialFormat())); //$NON-NLS-1$
			settings.setComplexFormat(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("complexFormat", settings.getComplexFormat())); //$NON-NLS-1$
			settings.setExactOrApproximate(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("exactOrApproximate", settings.getExactOrApproximate())); //$NON-NLS-1$
			// The fallback here is whatever the default step left. When neither CAS nor exact mode
			// applied, that is the previous value.
			settings.setCASAndExactMode(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("casAndExactMode", settings.getCASAndExactMode())); //$NON-NLS-1$

			settings.setUnitSystem(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("unitSystem", settings.getUnitSystem())); //$NON-NLS-1$
			settings.setVectorFormat(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("vectorFormat", settings.getVectorFormat())); //$NON-NLS-1$
			settings.setBase(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("base", settings.getBase())); //$NON-NLS-1$
			// A stored digit such as "2" is converted through setLocale to the code at that
			// 1-based position, here "de".
			settings.setLocaleString(Application.getINSTANCE().getUserPropertyManager()
					.getString("locale", settings.getStringLocale())); //$NON-NLS-1$

			settings.setGGDisplayDigits(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("ggDisplayDigits", settings.getGGDisplayDigits())); //$NON-NLS-1$
			settings.setGGGraphingAngle(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("ggGraphingAngle", settings.getGGGraphingAngle())); //$NON-NLS-1$
			settings.setGGGeometryAngle(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("ggGeometryAngle", settings.getGGGeometryAngle())); //$NON-NLS-1$
			settings.setGGAxisEndValues(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("ggAxisEndValues", settings.getGGAxisEndValues())); //$NON-NLS-1$
			settings.setGGHidePlotLabels(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("ggHidePlotLabels", settings.getGGHidePlotLabels())); //$NON-NLS-1$
			settings.setGGToolTipFuncManip(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("ggToolTipFuncManip", settings.getGGToolTipFuncManip())); //$NON-NLS-1$
			settings.setGGAutoFindPOI(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("ggAutoFindPOI", settings.getGGAutoFindPOI())); //$NON-NLS-1$
			settings.setGGIntegerAngles(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("ggIntegerAngles", settings.getGGIntegerAngles())); //$NON-NLS-1$
			settings.setGGGrid(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("ggGrid", settings.getGGGrid())); //$NON-NLS-1$
			settings.setGGAutoLabeling(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("ggAutoLabeling", settings.getGGAutoLabeling())); //$NON-NLS-1$

			settings.setDSDisplayDigits(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("dsDisplayDigits", settings.getDSDisplayDigits())); //$NON-NLS-1$
			settings.setDSDiagnostics(Application.getINSTANCE().getUserPropertyManager()
					.getInteger("dsDiagnostics", settings.getDSDiagnostics())); //$NON-NLS-1$

		} catch (NumberFormatException e) {
			// The caller gets null, but the shared instance keeps every value applied before the
			// failing property. For example, if "angle" holds a non-number, displayDigits has
			// already been overwritten.
			settings = null;
		}

		return settings;
	}

	/**
	 * Saved and reloaded under the property key "dsDisplayDigits".
	 */
	public int getDSDisplayDigits() {
		return dsDisplayDigits;
	}

	public void setDSDisplayDigits(int dsDisplayDigits) {
		this.dsDisplayDigits = dsDisplayDigits;
	}

	public int getDSDiagnostics() {
		return dsDiagnostics;
	}

	public void setDSDiagnostics(int dsDiagnostics) {
		this.dsDiagnostics = dsDiagnostics;
	}

	public int getGGDisplayDigits() {
		return ggDisplayDigits;
	}

	public void setGGDisplayDigits(int ggDisplayDigits) {
		this.ggDisplayDigits = ggDisplayDigits;
	}

	public int getGGGraphingAngle() {
		return ggGraphingAngle;
	}

	public void setGGGraphingAngle(int ggGraphingAngle) {
		this.ggGraphingAngle = ggGraphingAngle;
	}

	public int getGGGeometryAngle() {
		return ggGeometryAngle;
	}

	public void setGGGeometryAngle(int ggGeometryAngle) {
		this.ggGeometryAngle = ggGeometryAngle;
	}

	public int getGGAxisEndValues() {
		return ggAxisEndValues;
	}

	/**
	 * Stores any int unchanged; only the default loader limits this value to 0 or 1.
	 */
	public void setGGAxisEndValues(int ggAxisEndValues) {
		this.ggAxisEndValues = ggAxisEndValues;
	}

	public int getGGHidePlotLabels() {
		return ggHidePlotLabels;
	}

	public void setGGHidePlotLabels(int ggHidePlotLabels) {
		this.ggHidePlotLabels = ggHidePlotLabels;
	}

	public int getGGToolTipFuncManip() {
		return ggToolTipFuncManip;
	}

	public void setGGToolTipFuncManip(int ggToolTipFuncManip) {
		this.ggToolTipFuncManip = ggToolTipFuncManip;
	}

	/**
	 * Reads ggAutofindPOI; this value is saved under the property key "ggAutoFindPOI", while its
	 * default comes from the message key "general.ggAutoFindPOI.default".
	 */
	public int getGGAutoFindPOI() {
		return ggAutofindPOI;
	}

	public void setGGAutoFindPOI(int ggAutofindPOI) {
		this.ggAutofindPOI = ggAutofindPOI;
	}

	public int getGGIntegerAngles() {
		return ggIntegerAngles;
	}

	public int getGGGrid() {
		return ggGrid;
	}

	public void setGGIntegerAngles(int ggIntegerAngles) {
		this.ggIntegerAngles = ggIntegerAngles;
	}

	public void setGGGrid(int ggGrid) {
		this.ggGrid = ggGrid;
	}

	/**
	 * Saved under the property key "ggAutoLabeling"; its default is read from the message key
	 * "general.ggAutoLAbeling.default", with that capitalization.
	 */
	public int getGGAutoLabeling() {
		return ggAutoLabeling;
	}

	public void setGGAutoLabeling(int ggAutoLabeling) {
		this.ggAutoLabeling = ggAutoLabeling;
	}

	/**
	 * Overrides the base-class accessor, so DocumentSettings logic that calls it sees the value
	 * chosen by the CAS and exact-mode rules above.
	 */
	@Override
	public int getCASAndExactMode() {
		return casAndExactMode;
	}

	@Override
	public void setCASAndExactMode(int casAndExactMode) {
		this.casAndExactMode = casAndExactMode;
	}
}
