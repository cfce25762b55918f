/*
 * Carries a script password together with a boolean version flag. Both values can be set
 * separately or together through setPasswordData; ScriptAppJni.getPasswordData returns an instance
 * of this class from native code.
 */
package com.ti.et.phoenix.jni;

public class ScriptPasswordData {
	
	private boolean sapphireAndBeyondVersion;
	private String scriptPassword;
	
	public boolean isSapphireAndBeyondVersion() {
		return sapphireAndBeyondVersion;
	}
	
	public void setSapphireAndBeyondVersion(boolean sapphireAndBeyondVersion) {
		this.sapphireAndBeyondVersion = sapphireAndBeyondVersion;
	}
	
	public String getScriptPassword() {
		return scriptPassword;
	}

	public void setScriptPassword(String scriptPassword) {
		this.scriptPassword = scriptPassword;
	}
	
	public void setPasswordData(String password, boolean sapphireAndBeyondVersion) {
		this.scriptPassword = password;
		this.sapphireAndBeyondVersion = sapphireAndBeyondVersion;
	}
}
