package com.ti.et.phoenix.publisher.model;

/**
 * A participant that a {@link CardViewerDirector} registers and keeps in order (a card viewer).
 */
public interface Colleague {
}
