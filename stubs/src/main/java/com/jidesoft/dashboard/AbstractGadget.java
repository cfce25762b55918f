package com.jidesoft.dashboard;

public abstract class AbstractGadget implements Gadget {
}
