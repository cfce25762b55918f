package com.ti.et.wizardframework.external;

/**
 * One step of an {@link IWizard}: a group of slides the user goes through together. Steps are
 * handed around by their integer keys.
 */
public interface IWizardStep {
}
