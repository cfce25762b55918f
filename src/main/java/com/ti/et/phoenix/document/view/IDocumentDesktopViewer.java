package com.ti.et.phoenix.document.view;

import com.ti.et.phoenix.app.RenderingInfo;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.screenCapture.Capturable;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JPanel;

/**
 * Interface that needs to be implemented by classes which are responsible for rendering
 * and capturing image of the Cards.
 * 
 *
 */
public interface IDocumentDesktopViewer extends Capturable {
	void addListeners();
	void removeListeners();
	/**
	 * The order is left, top, bottom, right, not the more common left, top, right, bottom.
	 */
	void invalRect(int lLeft, int lTop, int lBottom, int lRight);
	void paintCardImmediately(int i, int j, int k, int l);
	void resizeCard();
	/**
	 * resizeCard without an argument leaves the editor choice to the implementation.
	 */
	void resizeCard(boolean toMarkEditor);
	void setBoldnessAndResize(double boldnessScale);
	void setScalingAndResize(double zoomSetting);
	void setGraphingContext(GrContext grContext);
	void setFirstFocusGained(boolean isFirstFocus);
	void setMousePosition(Point p);
	void unhighlightBorder();
	Graphics2D createTempGraphics();
	double calculateZoomToFitScale();
	void zoomToFitScaleChanged();
	boolean getFirstFocusGained();
	GrContext graphicsContext(); 
	boolean isMouseIn();
	GrContext getGraphingContext();
	/**
	 * @return the {@code Dimension} of the {@code Card}
	 */
	Dimension getDocCardSize();
	JPanel getContentPane();

	/**
	 * @return the renderingInfo
	 */
	RenderingInfo getRenderingInfo();

}
