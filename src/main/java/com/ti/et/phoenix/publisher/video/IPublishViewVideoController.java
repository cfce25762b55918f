package com.ti.et.phoenix.publisher.video;

/**
 * Interface for the basic JavaFX controller. Used for the various unificatory
 * task in playing, pausing and stopping videos.
 *
 */
public interface IPublishViewVideoController {

	public void play ();

	public void pause ();

	public void stop ();

	public void close ();
}
