package com.ti.et.phoenix.app;

import com.ti.et.phoenix.document.controller.DocumentMode;
import com.ti.et.phoenix.document.controller.ExecutionContext;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.utils.DesktopUtils;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * Holds relevant data for rendering content to the screen and responsible for rendering content
 * to the screen
 */
public class RenderingInfo {

    /**
     * The graphics context
     */
    public GrContext mGrContext;
    private double mScale = 1;

    /**
     * return the scale as double
     * @return the scale
     */
    public double getScale() {
        return mScale;
    }

    /**
     * Sets the graphics contexts
     * @param a_mGrContext the graphics context
     */
    public void setGrContext(GrContext a_mGrContext) {
        mGrContext = a_mGrContext;
    }

    /**
     * This is responsible for sending the rendering command to the back end
     * @param documentMode the document mode
     * @param executorPtr the execution context pointer
     * @param graphics the graphics context
     * @param translateY the vertical translation passed to the back end
     */
    public void renderContentOnCard(DocumentMode documentMode,
            long executorPtr, Graphics graphics, int translateY) {
        Graphics2D graphics2D = (Graphics2D) graphics;
        Rectangle clipRegion = graphics2D.getClipBounds();
        GrContext lGrContext = mGrContext;
        Graphics2D originalGraphics2D = mGrContext.getGraphics();

        // check if we need to turn off antialias and line anti-aliasing
        if (documentMode.isDeviceMode()) {
            // In device mode the scale is rounded up to a whole number, for example 1.5 becomes 2,
            // so that back-end pixels map to whole screen pixels.
            graphics2D.scale(
                    Math.ceil(mScale),
                    Math.ceil(mScale));
            graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            graphics2D.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        } else {
            // The hints are set only when the value is not already present anywhere in the current
            // hint map.
            if (mScale != 1) {
                graphics2D.scale(mScale, mScale);
            }
            // turn on antialias and line-anti-aliasing
            RenderingHints hints = graphics2D.getRenderingHints();
            if (!hints.containsValue(RenderingHints.VALUE_ANTIALIAS_ON)) {
                graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            }
            if (!hints.containsValue(RenderingHints.VALUE_TEXT_ANTIALIAS_ON)) {
                graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            }
        }
        // The caller's Graphics2D is swapped into the shared GrContext only for the duration of
        // the native call. The original is restored afterwards so that later users of mGrContext
        // draw on their own surface.
        lGrContext.setGraphics(graphics2D);
        EventClass evt = null;
        if (mScale != 1) {
            // Round the event rectangle according to the scale in the opposite direction
            // so that one pixel on the back-end displays as one pixel after the appropriate scale
            evt = new EventClass(300, DesktopUtils.tiRound(clipRegion.x / mScale),
                    DesktopUtils.tiRound(clipRegion.y / mScale),
                    DesktopUtils.tiRound(clipRegion.width / mScale + 1),//rounds up the value
                    DesktopUtils.tiRound(clipRegion.height / mScale + 1),
                    lGrContext.getGC(), translateY);
        } else {
            evt = new EventClass(300, clipRegion.x, clipRegion.y,
                    clipRegion.width, clipRegion.height,
                    lGrContext.getGC(), translateY);
        }
        // This call runs synchronously. If it throws, the original graphics is not restored.
        ApplWrapper.ProcessEvent(executorPtr, evt);
        // revert back to the way it was
        lGrContext.setGraphics(originalGraphics2D);
    }

    /**
     * This is responsible for sending the rendering command to the back end
     * @param documentMode the document mode
     * @param executorPtr the execution context pointer
     * @param graphics the graphics context
     */
    public void renderContent(DocumentMode documentMode,
            long executorPtr, Graphics graphics) {
        renderContentOnCard(documentMode, executorPtr, graphics, 0);
    }

    /**
     * This is responsible for invalidating the rect specified
     * @param component the component
     * @param x the upper left x coordinate
     * @param y the upper left y coordinate
     * @param width the width
     * @param height the height
     */
    public void invalidateRect(JComponent component, int x, int y, int width, int height) {
        if (mScale != 1) {
            // This is the reverse of the event mapping in renderContentOnCard: back-end
            // coordinates are multiplied by the scale to get the component's repaint area.
            component.repaint(DesktopUtils.tiRound(x * mScale),
                    DesktopUtils.tiRound(y * mScale),
                    DesktopUtils.tiRound(width * mScale),
                    DesktopUtils.tiRound(height * mScale));
        } else {
            component.repaint(x, y, width, height);
        }
    }

    /**
     * Returns the mScale.
     * @return the mScale
     */
    public double getMScale() {
        return mScale;
    }

    /**
     * sets the value of mScale
     * @param mScale the value to set it to be
     */
    public void setMScale(double mScale) {
        this.mScale = mScale;
    }
    
    /**
     * This method is responsible for sending the rendering command to the back end for the preview pane.
     * It renders the region from the origin with the given size and marks the graphics context
     * to remove the extra pixels around the thumbnail.
     * @param executionContext the execution context
     * @param graphics the graphics context
     * @param translateY the vertical translation passed to the back end
     * @param width the width of the rendered region
     * @param height the height of the rendered region
     * @param mGrContext the graphics context to render with
     */
    public void renderPVPreviewContentOnCard(ExecutionContext executionContext, Graphics graphics, int translateY, int width, int height, GrContext mGrContext) {

               // The given mGrContext parameter is used here instead of the field, and its
               // graphics is not swapped. The clip is forced to the origin-based width by height
               // area, so the scale of 1 has no effect.
               Graphics2D graphics2D = (Graphics2D) graphics;
               graphics2D.getClipBounds();
               GrContext lGrContext = mGrContext;
               long executorPtr =  executionContext.getId();
               
               graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
               graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

               Rectangle scaledRegion = new Rectangle(0, 0, width, height);
               graphics2D.scale(1, 1);
               graphics.setClip(scaledRegion);
               
               EventClass evt = null;
               evt = new EventClass(300, 0, 0, width, height, lGrContext.getGC(), translateY);
               
               ApplWrapper.ProcessEvent(executorPtr, evt);
               // This flag is set after rendering and left on, so the preview context trims the
               // extra border pixels from then on.
               lGrContext.setRemove23Pixels(true);
           }
}
