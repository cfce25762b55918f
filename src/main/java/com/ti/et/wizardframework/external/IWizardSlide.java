package com.ti.et.wizardframework.external;

/**
 * One page shown by an {@link IWizard}. Slides are handed around by their integer keys.
 */
public interface IWizardSlide {
}
