/*
 * Shows or hides the title of every open script through the native layer, following this toggle's
 * state, which starts false. It walks the application's two-level script map, from outer keys to
 * inner maps of editor components. For each component it sends the script reference and the
 * current SELECTED_KEY value to ScriptAppJni.setVisibleScriptTitle.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;

public class ShowScriptNameAction extends LuaAbstractAction {

    private static final long serialVersionUID = 1L;

    public ShowScriptNameAction(LuaIdeApplication app) {
        super(app, LuaActions.ShowScriptNameAction);
        this.putValue(Action.SELECTED_KEY, Boolean.FALSE);
    }

    @Override
    public void actionPerformed(ActionEvent arg0) 
    {
        // Iterates over a copy of the outer keys, so the walk runs on a fixed snapshot of the map.
        Iterator<Long> scriptRefItr = new ArrayList<Long> (this.luaIdeApp.getLuaScripts().keySet()).iterator();

        while(scriptRefItr.hasNext())
        {
            long scriptRef = scriptRefItr.next();

            // The values of each inner map are also copied into a list before they are iterated.
            Map<Long, LuaCodeEditorDocumentComponent> scriptRefHashMap = 
                this.luaIdeApp.getLuaScripts().get(scriptRef);

            // Iterate through components in LuaScript map for each element
            Iterator<LuaCodeEditorDocumentComponent> scriptComponentItr = 
                new ArrayList<LuaCodeEditorDocumentComponent>(scriptRefHashMap.values()).iterator();

            while(scriptComponentItr.hasNext())
            {
                LuaCodeEditorDocumentComponent  ceComponent = null;
                Object obj = scriptComponentItr.next();

                // Null entries in an inner map are skipped.
                if(obj != null)
                {
                    ceComponent = (LuaCodeEditorDocumentComponent) obj;

                    ScriptAppJni.setVisibleScriptTitle(
                            ceComponent.getScriptReference(),
                            (Boolean)this.getValue(Action.SELECTED_KEY));
                }
            }
        }
    }
}
