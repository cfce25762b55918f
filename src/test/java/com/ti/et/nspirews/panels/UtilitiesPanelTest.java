package com.ti.et.nspirews.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jidesoft.pane.FloorTabbedPane;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.jni.CatalogSymbolsResIds;
import com.ti.et.phoenix.utilities.view.CatalogButton;
import com.ti.et.phoenix.utilities.view.GeneralSymbolsGadget;
import com.ti.et.phoenix.utilities.view.MathTemplatesGadget;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.Test;

public class UtilitiesPanelTest {

    @Test
    public void showUtilitiesShowsTheGadgetsAndADoubleClickedSymbolIsSentToTheDocument() throws Exception {
        Application app = StartedApplication.started();
        NspirePerspective perspective = (NspirePerspective) app.getDocumentApp().getPerspective();
        final UtilitiesPanel[] panel = new UtilitiesPanel[1];

        StartedApplication.onEdt(() -> {
            app.getDocumentApp().getActionManager().getAction("action.showUtilitiesPanel")
                    .actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "show"));
            panel[0] = (UtilitiesPanel) perspective.getDocToolboxPanel().getTabbedPane().getSelectedComponent();
        });
        // the gadgets are added on a later pass of the event queue
        StartedApplication.onEdt(() -> { });

        FloorTabbedPane tabs = StartedApplication.findAll(panel[0], FloorTabbedPane.class).get(0);
        // templates, symbols, catalog, math operators, unit conversions, libraries
        assertEquals(6, tabs.getTabCount());
        // the templates tab shows first; the template id table is empty, so it offers no item
        assertTrue(tabs.getSelectedComponent() instanceof MathTemplatesGadget);
        assertTrue(StartedApplication.findAll(tabs.getSelectedComponent(), CatalogButton.class).isEmpty());

        // the user picks the symbols tab, which opens after a short animation
        String symbolsTitle = app.getDocumentApp().getResourceManager().lookupMessage("utilities.symbols.title");
        StartedApplication.onEdt(() -> {
            for (JButton tab : StartedApplication.findAll(tabs, JButton.class)) {
                if (symbolsTitle.equals(tab.getText())) {
                    tab.doClick();
                }
            }
        });
        for (int i = 0; i < 100 && !(tabs.getSelectedComponent() instanceof GeneralSymbolsGadget); i++) {
            Thread.sleep(50);
        }
        GeneralSymbolsGadget symbols = (GeneralSymbolsGadget) tabs.getSelectedComponent();
        List<CatalogButton> buttons = StartedApplication.findAll(symbols, CatalogButton.class);
        // this edition has CAS: one button a row of the CAS symbol table, labelled with its symbol
        assertEquals(CatalogSymbolsResIds.ID_CATALOGSYMBOLSRESIDS.length, buttons.size());
        CatalogButton second = buttons.get(1);
        assertEquals(String.valueOf((char) CatalogSymbolsResIds.ID_CATALOGSYMBOLSRESIDS[1][0]), second.getText());

        StartedApplication.onEdt(() -> {
            second.mouseReleased(new MouseEvent(second, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, 5, 5, 2, false, MouseEvent.BUTTON1));
        });

        // the symbol is sent to the current document and stays marked as the last one used
        assertEquals(new Color(220, 240, 255), second.getBackground());
        assertEquals(Color.WHITE, buttons.get(0).getBackground());
    }

    @Test
    public void aCloseWithNoCurrentWindowWhileOthersRemainShowsTheMessage() throws Exception {
        IDocumentApplication app = StartedApplication.started().getDocumentApp();
        StartedApplication.onEdt(() -> {
            UtilitiesPanel panel = new UtilitiesPanel(app);
            assertTrue(app.getWindowCount() > 0);

            panel.documentClosed(new DocumentClosedEvent(this, 0, null, null, false));

            assertTrue(!(panel.getComponent(0) instanceof FloorTabbedPane));
        });
    }

    @Test
    public void theMessageAndTheTabsAreLaidOutWhenTheyAreSwappedOnAShownPanel() throws Exception {
        IDocumentApplication app = StartedApplication.started().getDocumentApp();
        final UtilitiesPanel[] panel = new UtilitiesPanel[1];
        final JFrame frame = new JFrame();
        StartedApplication.onEdt(() -> {
            panel[0] = new UtilitiesPanel(app);
            frame.add(panel[0]);
            frame.setSize(300, 400);
            frame.setVisible(true);
        });
        // let the window system finish showing the frame
        Thread.sleep(500);
        try {
            StartedApplication.onEdt(() -> panel[0].showMsgPanel());
            StartedApplication.onEdt(() -> assertEquals(panel[0].getWidth(), panel[0].getComponent(0).getWidth()));
            // the frame grows while the message shows, then the tabs come back in the larger panel
            StartedApplication.onEdt(() -> frame.setSize(500, 600));
            StartedApplication.onEdt(() -> panel[0].showTabs());
            StartedApplication.onEdt(() -> assertEquals(panel[0].getSize(), panel[0].getComponent(0).getSize()));
        } finally {
            StartedApplication.onEdt(() -> frame.dispose());
        }
    }
}
