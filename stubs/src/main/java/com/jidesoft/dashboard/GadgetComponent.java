// Stand-in for com.jidesoft.dashboard.GadgetComponent (commercial JIDE dashboard package): the
// component that shows a gadget. Implementations are java.awt.Components.
package com.jidesoft.dashboard;

public interface GadgetComponent {

    Gadget getGadget();
}
