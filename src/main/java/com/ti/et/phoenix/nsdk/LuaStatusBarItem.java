/*
 * Base for JIDE status bar items that display information about one Lua editor document.
 * Subclasses build their content in initialize and must implement refresh and clear. setLuaScript
 * stores the current document and then calls refresh, so refresh always sees the new script.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.status.StatusBarItem;

import java.util.logging.Logger;

abstract class LuaStatusBarItem extends StatusBarItem {
    private static final long serialVersionUID = 1L;
    protected static final Logger LOG = Logger.getLogger(LuaStatusBarItem.class.getName());
    private LuaCodeEditorDocumentComponent luaScript;

    /**
     * Calls the abstract initialize during construction, before any field initializers of the
     * subclass run, so initialize cannot rely on those fields.
     */
    LuaStatusBarItem() {
        this.initialize();
    }

    public LuaCodeEditorDocumentComponent getLuaScript() {
        return luaScript;
    }

    public abstract void initialize();

    public abstract void refresh();

    public abstract void clear();

    /**
     * The field is assigned before refresh, so getLuaScript inside refresh returns the new script,
     * which may be null.
     */
    public void setLuaScript(final LuaCodeEditorDocumentComponent luaScript) {
        this.luaScript = luaScript;
        refresh();
    }

    public String getItemName() {
        return ""; //$NON-NLS-1$
    }

}
