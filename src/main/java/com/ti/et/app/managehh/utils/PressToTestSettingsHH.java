/*
 * Holds one set of handheld test restrictions: feature flags, angle mode, exam code and a name. It
 * converts them to and from Properties for the settings file, so the Properties constructor and
 * toProperties must use the same keys. A static table of admin-defined settings is parsed once, on
 * first request, from the exam-codes preference. Each entry there is validated and turned into
 * flags by the exam-code parser. The table is then used to delete user-saved settings with
 * clashing names and to refresh or remove the saved last-state entry.
 */
package com.ti.et.app.managehh.utils;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.education.utils.properties.SettingsUtils;
import com.ti.et.app.managehh.gui.AbstractManageHHPage;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.properties.SettingPreferencesDesktop;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PhoenixPressToTestSettingsParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The objects represents the client side bean to be sent to be applied in the targets of the testing.
 *
 */
public class PressToTestSettingsHH implements IPressToTestSettings, Serializable {

	private static final long serialVersionUID = 6064400234067352621L;
	private static final Logger LOG = Logger.getLogger(PressToTestSettingsHH.class.getName());
	/**
	 * Used by setDefaultValues. The Properties constructor passes -1, not this value, as the
	 * fallback for examCode.
	 */
	private static final int DEFAULT_TEST_CODE_VALUE = 16382;
	private boolean limitGeometry;
	private boolean disableFunctionConicGrabMove;
	private boolean disableCAS;
	private boolean disableExact;
	private boolean disableVector;
	private boolean disableIsPrime;
	private boolean disableDifferential;
	private boolean disableInequal;
	private boolean disable3D;
	private boolean disableImplicitGraphing;
	private boolean limitTrigonometric;
	private boolean disableLogbx;
	private boolean disablePolynomial;
	private boolean disableNsolver;
	private boolean disableSliders;
	private int angle;
	/**
	 * Static and shared by all instances: setDefaultName changes the name createDefaultSettings
	 * gives to every later object. The Properties constructor's parameter of the same name shadows
	 * it.
	 */
	private static String defaultName = "TI Factory Default";
	private String name;
	/**
	 * Starts empty. reviewSavedExamCodes sets it to last_state_settings on the admin entry it
	 * saves as the last state.
	 */
	private String lastStateSettings = "";
	private int examCode;
	/**
	 * Null until getTestCodeSettings first loads it. Holds at most 9 entries, keyed by the name as
	 * written in the preference.
	 */
	private static Map<String, PressToTestSettingsHH> adminConfig;

	/**
	 * Leaves every flag false, angle and exam code 0, and name null. Properties rejects a null
	 * value, so toProperties cannot store this object until a name is set.
	 */
	public PressToTestSettingsHH() { }

	/**
	 * This method validate valid tokens in the properties file.
	 *
	 * @param props used to read the intent with the properties file.
	 * @param defaultName name of the settings.
	 */
	public PressToTestSettingsHH(Properties props, String defaultName) {
		// Defaults are applied first so that each lookup below can pass the current default as its
		// fallback. Without this, every getter would still return false or 0.
		setDefaultValues();
		setAngle(SettingsUtils.validateIntPropery(props.getProperty("angle"), getAngle()));
		setDisableCAS(SettingsUtils.validateBooleanProperty(props.getProperty("disableCAS"), isDisableCAS()));
		setDisableExact(SettingsUtils.validateBooleanProperty(props.getProperty("disableExact"), isDisableExact()));
		setLimitGeometry(SettingsUtils.validateBooleanProperty(props.getProperty("limitGeometry"), isLimitGeometry()));
		setDisableFunctionConicGrabMove(SettingsUtils.validateBooleanProperty(
				props.getProperty("disableFunctionConicGrabMove"), isDisableFunctionConicGrabMove()));
		setDisableVector(SettingsUtils.validateBooleanProperty(props.getProperty("disableVector"), isDisableVector()));
		setDisableIsPrime(SettingsUtils.validateBooleanProperty(props.getProperty("disableIsPrime"), isDisableIsPrime()));
		setDisableDifferential(SettingsUtils.validateBooleanProperty(
				props.getProperty("disableDifferential"), isDisableDifferential()));
		setDisableInequal(SettingsUtils.validateBooleanProperty(props.getProperty("disableInequal"), isDisableInequal()));
		setDisable3D(SettingsUtils.validateBooleanProperty(props.getProperty("disable3D"), isDisable3D()));
		// These key spellings must match the ones written by toProperties, or saved values are not
		// read back.
		setDisableImplicitGraphing(SettingsUtils.validateBooleanProperty(
				props.getProperty("disableImplicitGrapghing"), isDisableImplicitGraphing()));
		setLimitTrigonometric(SettingsUtils.validateBooleanProperty(
				props.getProperty("limitTrigometric"), isLimitTrigonometric()));
		setDisableLogbx(SettingsUtils.validateBooleanProperty(props.getProperty("disableLogx"), isDisableLogbx()));
		setDisablePolynomial(SettingsUtils.validateBooleanProperty(
				props.getProperty("disablePolynomial"), isDisablePolynomial()));
		setDisableNsolver(SettingsUtils.validateBooleanProperty(
				props.getProperty("disableNsolver"), isDisableNsolver()));
		setExamCode(SettingsUtils.validateIntPropery(props.getProperty("examCode"), -1));
		setDisableSliders(SettingsUtils.validateBooleanProperty(props.getProperty("disableSliders"), isDisableSliders()));
		// Read with get rather than getProperty, so a value held only in a defaults table is
		// ignored. An empty or missing name takes the defaultName parameter, not the static field.
		String value = (String) props.get("name");
		if (value != null && !"".equals(value)) {
			setName(value);
		} else {
			setName(defaultName);
		}
		// A stored angle above 1 is replaced by the default from the message lookup. Values of 1
		// or less are kept as read.
		if (getAngle() > 1) {
			setAngle(Integer.parseInt(MessageUtils.lookupMessage("general.angleFormat.default")));
		}
	}

	/**
	 * Splits the preference on commas and takes the first <name> and the first [code] in each
	 * piece, stripping the brackets. An entry is added only if it passes validCodeAndName, the
	 * table holds fewer than 9 entries, and no key already matches ignoring case, so the first
	 * spelling wins. For example, <Algebra>[1234-5678] gives the name Algebra and, after the
	 * dashes are removed, the code 12345678.
	 */
	private static void readAdminConfigurations() {
		// read from settings.properties.
		String examCodes = SettingPreferencesDesktop.getInstance().getExamCodes();
		adminConfig = new HashMap<>();
		Pattern namesPattern = Pattern.compile("\\<.*?\\>");
		Pattern codesPattern = Pattern.compile("\\[.*?\\]");
		for (String singleSettings : examCodes.split(",")) {
			Matcher namesMatcher = namesPattern.matcher(singleSettings);
			Matcher codesMatcher = codesPattern.matcher(singleSettings);
			if (namesMatcher.find() && codesMatcher.find()) {
				String name = namesMatcher.group().subSequence(1, namesMatcher.group().length() - 1).toString();
				String codeStr = codesMatcher.group().subSequence(1, codesMatcher.group().length() - 1).toString();
				if(adminConfig.size() < 9 && validCodeAndName(name, codeStr)) {
					if(!isAdminConfigNameIgnoringCase(name)) {
						// Cannot throw here, since validCodeAndName already parsed this same
						// dash-free string.
						int code = Integer.parseInt(codeStr.replace("-", ""));
						PressToTestSettingsHH pressToTestSettings = codeToPttFlags(code, name);
						LOG.log(Level.FINE, " Valid Exam Code " + name);
						adminConfig.put(name, pressToTestSettings);
					}
				}
			}
		}
		// Runs only after the table is complete, because it checks saved names against every admin
		// entry.
		reviewSavedExamCodes();
	}

	private static boolean isAdminConfigNameIgnoringCase(String name) {
		boolean found = false;
		for (Map.Entry<String, PressToTestSettingsHH> singleSetting : adminConfig.entrySet()) {
			found = name.equalsIgnoreCase(singleSetting.getKey());
			if (found) {
				break;
			}
		}
		return found;
	}

	/**
	 * @return Returns the settings predefined by the user an admin on settings.properties file.
	 */
	public static Map<String, PressToTestSettingsHH> getTestCodeSettings() {
		// Loads only once. Later calls return the same map, even one left empty because no entry
		// was valid.
		if (adminConfig == null) {
			readAdminConfigurations();
		}
		return adminConfig;
	}

	public boolean isAdminConfiguration() {
		// Exact, case-sensitive lookup of this object's name in the table loaded by
		// getTestCodeSettings.
		return null != adminConfig.get(this.name);
	}

	/**
	 * Deletes user-saved settings whose names match an admin entry ignoring case, so the admin
	 * entry takes their place.
	 */
	private static void reviewSavedExamCodes() {
		SettingsFileManager settingsFile = new SettingsFileManager(
				Application.getINSTANCE().getUserPropertyManager().getUserDataPath(), "PressToTest");
		List<String> settingsNames = settingsFile.getAllSettingsNames(AbstractManageHHPage.DEFAULT_NAME,
				AbstractManageHHPage.UNSAVED_NAME);
		for (String settingName : settingsNames) {
			if (isAdminConfigNameIgnoringCase(settingName)) {
				settingsFile.deleteSettings(settingName);
			}
		}
		// Keeps the saved last state in step with the admin table. If it names an admin entry
		// exactly, that entry is saved as the new last state. If the name is not an admin entry,
		// not among the saved names listed above, and not the unsaved name, the last state is
		// deleted.
		Properties prop = settingsFile.loadProperties("last_state_settings");
		if (prop != null) {
			String lastStateName = (String) prop.get("name");
			if (null != lastStateName && !lastStateName.isEmpty()) {
				PressToTestSettingsHH settings = adminConfig.get(lastStateName);
				if (null != settings) {
					settings.setLastStateSettings("last_state_settings");
					settingsFile.saveLatestPTTSettings(settings, true);
				}
				// settingsNames was read before the deletions above, so a name deleted there still
				// counts as saved here.
				if (settings == null && !settingsNames.contains(lastStateName)
						&& !AbstractManageHHPage.UNSAVED_NAME.equalsIgnoreCase(lastStateName)) {
					settingsFile.deleteSettings("last_state_settings");
				}
			}
		}
	}

	/**
	 * The parser builds the flags from the numeric code. The name is then set from the admin
	 * entry.
	 */
	private static PressToTestSettingsHH codeToPttFlags(int examCode, String name) {
		PhoenixPressToTestSettingsParser parse = new PhoenixPressToTestSettingsParser();
		PressToTestSettingsHH setting = parse.examCodeToPttFlags(examCode);
		setting.setName(name);
		return setting;
	}

	/**
	 * A name is accepted only if it is a valid file name of at most 32 characters and matches
	 * neither the unsaved nor the default page name, ignoring case. The code must parse to a
	 * non-negative int for which ApplWrapper.examCodeToPTTFlags returns 0 or more. Rejected
	 * entries are logged as warnings.
	 */
	private static boolean validCodeAndName(String name, String codeStr) {
		boolean isValid = false;
		// A code that is not numeric after removing dashes, or does not fit in an int, is
		// treated as invalid.
		int code = -1;
		try {
			// Dashes are removed wherever they appear, so 1234-5678 and 12-345678 both give
			// 12345678.
			code = Integer.parseInt(codeStr.replace("-", ""));
		} catch (NumberFormatException e) {
			code = -1;
		}
		boolean isValidFilename = FileUtilsGen.isValidFileName(name);
		boolean isReservedName = (name.equalsIgnoreCase(AbstractManageHHPage.UNSAVED_NAME)
				|| name.equalsIgnoreCase(AbstractManageHHPage.DEFAULT_NAME));
		if (isValidFilename && !isReservedName && name.length() <= 32 && code >= 0
				&& ApplWrapper.examCodeToPTTFlags(code) >= 0) {
			isValid = true;
		} else {
			LOG.log(Level.WARNING, " Invalid Exam Code Name: " + name + " Code: " + codeStr
					+ " Please review settings.properties file ");
		}
		return isValid;
	}

	public static void setDefaultName(String name) {
		defaultName = name;
	}

	public static String getDefaultName() {
		return defaultName;
	}

	/**
	 * Accessors marked final cannot be overridden, so the constructor's calls to them run only the
	 * code here. setName and getName are not final.
	 */
	@Override
	public final boolean isLimitGeometry() {
		return this.limitGeometry;
	}

	public final void setLimitGeometry(boolean limitGeometry) {
		this.limitGeometry = limitGeometry;
	}

	@Override
	public final boolean isDisableFunctionConicGrabMove() {
		return this.disableFunctionConicGrabMove;
	}

	public final void setDisableFunctionConicGrabMove(boolean disableFunctionConicGrabMove) {
		this.disableFunctionConicGrabMove = disableFunctionConicGrabMove;
	}

	@Override
	public final boolean isDisableVector() {
		return this.disableVector;
	}

	public final void setDisableVector(boolean disableVector) {
		this.disableVector = disableVector;
	}

	@Override
	public final boolean isDisableIsPrime() {
		return this.disableIsPrime;
	}

	public final void setDisableIsPrime(boolean disableIsPrime) {
		this.disableIsPrime = disableIsPrime;
	}

	@Override
	public final boolean isDisableDifferential() {
		return this.disableDifferential;
	}

	public final void setDisableDifferential(boolean disableDifferential) {
		this.disableDifferential = disableDifferential;
	}

	@Override
	public final boolean isDisableInequal() {
		return this.disableInequal;
	}

	public final void setDisableInequal(boolean disableInequal) {
		this.disableInequal = disableInequal;
	}

	@Override
	public final boolean isDisable3D() {
		return this.disable3D;
	}

	public final void setDisable3D(boolean disable3D) {
		this.disable3D = disable3D;
	}

	@Override
	public final boolean isDisableImplicitGraphing() {
		return this.disableImplicitGraphing;
	}

	public final void setDisableImplicitGraphing(boolean disableImplicitGraphing) {
		this.disableImplicitGraphing = disableImplicitGraphing;
	}

	@Override
	public final boolean isLimitTrigonometric() {
		return this.limitTrigonometric;
	}

	public final void setLimitTrigonometric(boolean limitTrigonometric) {
		this.limitTrigonometric = limitTrigonometric;
	}

	@Override
	public final boolean isDisableLogbx() {
		return this.disableLogbx;
	}

	public final void setDisableLogbx(boolean disableLogbx) {
		this.disableLogbx = disableLogbx;
	}

	@Override
	public final boolean isDisablePolynomial() {
		return this.disablePolynomial;
	}

	@Override
	public final boolean isDisableNsolver() {
		return this.disableNsolver;
	}

	public final void setDisablePolynomial(boolean disablePolynomial) {
		this.disablePolynomial = disablePolynomial;
	}

	public final void setDisableNsolver(boolean disableNSolver) {
		this.disableNsolver = disableNSolver;
	}

	@Override
	public final int getAngle() {
		return this.angle;
	}

	public final void setAngle(int angle) {
		this.angle = angle;
	}

	@Override
	public final boolean isDisableSliders() {
		return this.disableSliders;
	}

	public final void setDisableSliders(boolean disableSliders) {
		this.disableSliders = disableSliders;
	}

	@Override
	public final boolean isDisableCAS() {
		return this.disableCAS;
	}

	public final void setDisableCAS(boolean disableCAS) {
		this.disableCAS = disableCAS;
	}

	@Override
	public final boolean isDisableExact() {
		return this.disableExact;
	}

	public final void setDisableExact(boolean disableExact) {
		this.disableExact = disableExact;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public final int getExamCode() {
		return this.examCode;
	}

	public final void setExamCode(int examCode) {
		this.examCode = examCode;
	}

	/**
	 * @return Returns a default settings option to reset the values to.
	 */
	public static PressToTestSettingsHH createDefaultSettings() {
		PressToTestSettingsHH setting = new PressToTestSettingsHH();
		setting.setDefaultValues();
		setting.setName(defaultName);
		return setting;
	}

	/**
	 * Function to cast PressToTestSettings object to properties so that it can be saved in the settings file.
	 *
	 * @return Returns a ready object of type Properties from the current settings.
	 */
	public Properties toProperties() {
		Properties properties = new Properties();
		properties.put("angle", Integer.toString(getAngle()));
		properties.put("disableCAS", Boolean.toString(isDisableCAS()));
		properties.put("disableExact", Boolean.toString(isDisableExact()));
		properties.put("limitGeometry", Boolean.toString(isLimitGeometry()));
		properties.put("disableFunctionConicGrabMove", Boolean.toString(isDisableFunctionConicGrabMove()));
		properties.put("disableVector", Boolean.toString(isDisableVector()));
		properties.put("disableIsPrime", Boolean.toString(isDisableIsPrime()));
		properties.put("disableDifferential", Boolean.toString(isDisableDifferential()));
		properties.put("disableInequal", Boolean.toString(isDisableInequal()));
		properties.put("disable3D", Boolean.toString(isDisable3D()));
		properties.put("disableImplicitGrapghing", Boolean.toString(isDisableImplicitGraphing()));
		properties.put("limitTrigometric", Boolean.toString(isLimitTrigonometric()));
		properties.put("disableLogx", Boolean.toString(isDisableLogbx()));
		properties.put("disablePolynomial", Boolean.toString(isDisablePolynomial()));
		properties.put("disableNsolver", Boolean.toString(isDisableNsolver()));
		properties.put("disableSliders", Boolean.toString(isDisableSliders()));
		properties.put("examCode", Integer.toString(getExamCode()));
		properties.put("name", getName());
		return properties;
	}

	public String getLastStateSettings() {
		return lastStateSettings;
	}

	public void setLastStateSettings(String lastStateSettings) {
		this.lastStateSettings = lastStateSettings;
	}

	/**
	 * Sets every flag to true except disableNsolver and disableSliders, which are false. The angle
	 * comes from the general.angleFormat.default message, which must parse as an int.
	 */
	public final void setDefaultValues() {
		setAngle(Integer.parseInt(MessageUtils.lookupMessage("general.angleFormat.default")));
		setDisableCAS(true);
		setDisableExact(true);
		setDisableDifferential(true);
		setDisableInequal(true);
		setDisableFunctionConicGrabMove(true);
		setLimitGeometry(true);
		setDisable3D(true);
		setDisableImplicitGraphing(true);
		setDisableLogbx(true);
		setDisablePolynomial(true);
		setDisableNsolver(false);
		setDisableIsPrime(true);
		setLimitTrigonometric(true);
		setDisableVector(true);
		setDisableSliders(false);
		setExamCode(DEFAULT_TEST_CODE_VALUE);
	}

	public String parseExamCodeStr() {
		String examCodeStr = "";
		// Zero-pads the code to 8 digits, then puts a space between each pair of characters; trim
		// removes the spaces added at both ends. For example, 16382 becomes 00016382, then 0 0 0 1
		// 6 3 8 2.
		examCodeStr = String.format("%08d", examCode).replace("", " ").trim();
		// Index 7 is the space after the fourth digit. It is dropped and replaced by a spaced
		// dash, so 16382 gives 0 0 0 1 - 6 3 8 2.
		return examCodeStr.substring(0, 7) + " - " + examCodeStr.substring(8);
	}
}
