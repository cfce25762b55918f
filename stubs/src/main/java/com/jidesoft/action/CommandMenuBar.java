// Stand-in for com.jidesoft.action.CommandMenuBar (commercial JIDE action package): the command
// bar used as a frame's menu bar.
package com.jidesoft.action;

public class CommandMenuBar extends CommandBar {

    private static final long serialVersionUID = 1L;

    public CommandMenuBar() {
        super();
    }

    public CommandMenuBar(String key) {
        super(key);
    }
}
