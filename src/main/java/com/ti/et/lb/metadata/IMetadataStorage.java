package com.ti.et.lb.metadata;

/**
 * Descriptive data kept with a lesson bundle.
 */
public interface IMetadataStorage {
}
