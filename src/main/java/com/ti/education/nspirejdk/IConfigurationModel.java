package com.ti.education.nspirejdk;

/**
 * A plug-in's model of configuration, made by class name and cleared when what it configures goes
 * away.
 */
public interface IConfigurationModel {

    /** Forgets the whole configuration. */
    void clear();
}
