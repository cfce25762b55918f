/*
 * Sets up a fixed-size keypad view and loads its SVG skin into the Batik canvas. When the document
 * has loaded, it attaches a CSS stylesheet chosen from the product configuration, adds a theme
 * class from the keypad color, registers the keys and shows the canvas. When rendering completes,
 * it shows the display, stores the canvas update manager and resizes the emulator screen.
 * switchHandHeldView uses that stored manager, so it has no effect until the first rendering has
 * completed.
 */
package com.ti.et.phoenix.smartview.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Point;
import java.util.logging.Logger;

import org.apache.batik.swing.gvt.GVTTreeRendererAdapter;
import org.apache.batik.swing.gvt.GVTTreeRendererEvent;
import org.apache.batik.swing.svg.SVGDocumentLoaderAdapter;
import org.apache.batik.swing.svg.SVGDocumentLoaderEvent;
import org.apache.batik.util.RunnableQueue;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;

public class ColorPanel extends GenericKeypad{
	private static final long serialVersionUID = 1365928727632173992L;
	private static final Logger LOG = Logger.getLogger(ColorPanel.class.getName());

    /**
     *This is the constructor for the class ColorPanel. This initialized the ColorPanel object.
     * Initializes the size of the SVG related to keypad and display.
     * @param app
     * @param keypadId
     */
    public ColorPanel(NspireApplication app, int keypadId) {
        super(app); // Call the constructor of parent class GenericKeypad.

        // The keypad id and the SVG geometry below must be set before addSVGListeners runs,
        // because that call starts loading the skin.
        this.keypadId = keypadId;

        widthSVG = 254;
        heightSVG = 548;

        widthDisplaySVG = 220;
        heightDisplaySVG = 164;

        coordinateDisplayX = 16;
        coordinateDisplayY = 29;

        // The casts cut the coordinate fields to ints, giving the display origin (16, 29).
        originalPositionDisplay = new Point((int) coordinateDisplayX, (int) coordinateDisplayY);

        mViewBoxHandheld = "0 0 252 548"; // For viewBox attribute

        addSVGListeners();
    }

    /**
     * This method is used to add the svgCanvas listeners for loading the emulator device.
     */
    private void addSVGListeners() {
        try {

            // Both listeners are added before setURI starts the load, so they receive the load and
            // render events.
            svgCanvas.addSVGDocumentLoaderListener(new SVGDocumentLoaderAdapter() {
                @Override
                public void documentLoadingStarted(SVGDocumentLoaderEvent ev) {
                    LOG.finer("Loading EmulatorDevice image...");
                }

                @Override
                public void documentLoadingCompleted(SVGDocumentLoaderEvent ev) {
                    LOG.finer("Loading EmulatorDevice image...done");
                    doc = svgCanvas.getSVGDocument();

                    if (doc != null) {
                        Element root = doc.getDocumentElement();

                        // The stylesheet name grows with each enabled product flag. With exact and
                        // CAS both on, the name is TINspire_exact_CAS.css; with neither on, it is
                        // TINspire.css.
                        StringBuilder emulatorName = new StringBuilder("TINspire"); // Name of the style sheet file
                        if(ProductConfig.isExactEnabled()) {
                            emulatorName.append("_exact");
                        }
                        if(ProductConfig.isCASEnabled()) {
                            emulatorName.append("_CAS");
                        }

                        ProcessingInstruction pi = doc.createProcessingInstruction("xml-stylesheet",
                                "type=\"text/css\" href=\"" + emulatorName + ".css\"");
                        // Inserting the instruction before the root element places it in the
                        // document prolog, where xml-stylesheet instructions belong.
                        doc.insertBefore(pi, root);

                        // change the background color of the device
                        changeStyleHandHeld();
                    }

                    // Registering keys
                    LOG.finer("Registering keys...");
                    // Key registration runs after the stylesheet and theme class are applied, and
                    // gets the current ghosted state.
                    boolean ghosted = mEmulatorDevice.isEmulatorGhosted();
                    keysHandling.getKeysSimplifiedKeypad(doc, svgCanvas, ghosted);
                    LOG.finer("Registering keys...done");
                    svgCanvas.setVisible(true);

                    mEmulatorDevice.setEmulatorLoading(false);
                }
            });

            svgCanvas.addGVTTreeRendererListener(new GVTTreeRendererAdapter() {
                @Override
                public void gvtRenderingPrepare(GVTTreeRendererEvent e) {
                    LOG.finer("Rendering Started...");
                }

                @Override
                public void gvtRenderingCompleted(GVTTreeRendererEvent e) {
                    LOG.finer("Rendering Done.");
                    display.setVisible(true);

                    // The update manager is only read here, after rendering, so switchHandHeldView
                    // sees null until this point and does nothing.
                    updateManager = svgCanvas.getUpdateManager();

                    SmartViewOptionsPanel switchingPanel = mEmulatorDevice.getSwitchingPanel();
                    if(switchingPanel != null) {
                        switchingPanel.setRenderingEmulatorView(false);
                    }

                    // The loading flag is cleared here and also after the document loads, so
                    // whichever of the two runs last still leaves it false.
                    mEmulatorDevice.setEmulatorLoading(false);
                    resizeEmulatorScreen();
                }
            });

            LOG.finer("Fetching EmulatorDevice resource URI");
            String resourcePath = getSVGFile(isKeypad());

            LOG.finer("Setting canvas with the URI");
            svgCanvas.setURI(resourcePath);
            LOG.finer("Done setting the canvas with the URI");
            LOG.finer("Add listeners Done...");
        } catch (Exception e) {
        // Any exception from adding listeners or setting the URI is logged and not rethrown, so
        // the constructor still completes.
        LOG.severe("Error initializing SVG: " + e.toString());
        }
    }

    /**
     * This method is used to change the background color of the device.
     */
    private void changeStyleHandHeld() {
        NodeList n;

        n = doc.getElementsByTagName("*");
        StringBuffer styleToAdd = new StringBuffer();
        // Colors 2 and 3 pick a theme class; every other value appends an empty string. For
        // example, a root class "x" with color 2 becomes "x ti_theme_light", and with color 0 it
        // becomes "x " with a trailing space.
        switch (getKeypadColor()) {
        case 0:
            styleToAdd.append("");
            break;
        case 1:
            styleToAdd.append("");
            break;
        case 2:
            styleToAdd.append("ti_theme_light");
            break;
        case 3:
            styleToAdd.append("ti_theme_outline");
            break;
        default:
            styleToAdd.append("");
        }

        // getElementsByTagName("*") lists elements in document order, so item 0 is the root
        // element.
        Element rootNode = (Element) n.item(0);
        String rootElementStyle = rootNode.getAttribute("class");
        rootNode.setAttribute("class", rootElementStyle + " " + styleToAdd);

    }

    /**
     * This method get the URI for the color panel (display and keypad).
     * @return String The URI corresponding for the type of panel.
     */
    @Override
    public String getSVGFile(boolean isKeypad) {
        StringBuilder resourceName = new StringBuilder();

        if (isKeypad == true) {
            resourceName.append("keypad.keyboard");
        } else {
            resourceName.append("keypad.display");
        }

        // The lookup key maps to a file name under /emulatorSkins/ on the classpath, and the
        // resource URL is returned as a string for setURI.
        return ColorPanel.class.getResource("/emulatorSkins/" + MessageUtils.lookupMessage(resourceName.toString()))
                .toString();
    }

    /**
     * This method is used to switch the Emulator display back to the handheld view box.
     */
    public void switchHandHeldView(){
        if(updateManager!=null && updateManager.isRunning()){

            // Work is queued only while the update queue is in the RUNNING state; in any other
            // state the request is dropped without retry.
            if (updateManager.getUpdateRunnableQueue().getQueueState().equals(RunnableQueue.RUNNING)){
                Runnable r = new Runnable(){
                    public void run(){
                        // This runs on the Batik update thread, which is where changes to the live
                        // document are made. Resetting the viewBox restores the whole handheld
                        // area before the document is set again.
                        Element root = doc.getRootElement();
                        root.setAttribute("viewBox", mViewBoxHandheld);
                        svgCanvas.setDocument(doc);
                        changeSVG();
                    }
                };

                updateManager.getUpdateRunnableQueue().invokeLater(r);

            }
        }
    }
}
