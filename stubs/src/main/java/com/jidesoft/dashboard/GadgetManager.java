package com.jidesoft.dashboard;

public class GadgetManager {
}
