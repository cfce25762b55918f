package com.ti.et.phoenix.publisher.video;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A 'skeleton class' for a generic video player in the publish view.
 * Concrete players extend this class and provide the visual component.
 *
 */
public abstract class AbstractPublishViewVideoPanel {

	//A static list of all players. See the stopAllPlayers and pauseAllPlayers methods below.
	protected static List<AbstractPublishViewVideoPanel> allPlayers
	= new ArrayList<AbstractPublishViewVideoPanel>();	
	//JavaFX controller
	protected IPublishViewVideoController jfxController;
	//Is it a preview or a full size player?
	protected boolean preview;
	
	//Filename of the video
	protected String fileName;
	
	/**
	 * Removes the specified player.
	 * @param player The player to remove.
	 */
	public static void removePlayer(AbstractPublishViewVideoPanel player){
		
		allPlayers.remove(player);
	}
	
	/**
	 * Stops all the registered players.
	 */
	public static void stopAllPlayers (){
		IPublishViewVideoController controller;
		for (AbstractPublishViewVideoPanel player : allPlayers) {
			// A registered player whose controller is null would throw here. close() nulls the
			// controller and unregisters the player in the same step to avoid that.
			controller = player.getController();
			controller.stop();
		}
	}

	/**
	 * Pauses all the registered players. 
	 */
	public static void pauseAllPlayers (){
		IPublishViewVideoController controller;
		for (AbstractPublishViewVideoPanel player : allPlayers) {
			controller = player.getController();
			controller.pause();
		}
	}
	
	/**
	 * Returns a displayable component of the video.
	 * @return JComponent for the video.
	 */
	public abstract JComponent getVisualComponent ();
	
	/**
	 * Gets the JavaFX media controller.
	 * @return IPublishViewVideoController instance.
	 */
	public IPublishViewVideoController getController() {
		return jfxController;
	}

	/**
	 * Sets the JavaFX media controller.
	 * @param jfxController The jfxController to set.
	 */
	public void setController(IPublishViewVideoController jfxController) {
		this.jfxController = jfxController;
	}

	/**
	 * Closes this video.
	 */
	public void close() {
		// A second close() does nothing, because the controller is already null by then.
		if (getController() != null) {
			// The player is stopped before close, so playback ends before its resources are
			// released.
			getController().stop();
			getController().close();
			setController(null);
			allPlayers.remove(this);
		}
	}
	
	/**
	 * Gets if a preview or non-preview mode.
	 * @return True if a preview, false otherwise.
	 */
	public boolean isPreview() {
		return preview;
	}
	/**
	 * Sets if a preview or non-preview mode.
	 * @param preview The preview to set.
	 */
	public void setPreview(boolean preview) {
		this.preview = preview;
	}
}
