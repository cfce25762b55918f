package com.ti.education.utils.ui.dialogs;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.HeadlessException;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Modal version of JOptionPane
 */

public class TIModalOptionPane
{
    
    /**
     * Only the most recently created dialog is tracked, so dismissDialog can reach just that one.
     */
    private static JDialog currentDialog = null;
    
    public static int showOptionDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue) throws HeadlessException
    {
        return showOptionDialog(parentComponent, message, title, optionType, messageType, icon, options, initialValue, null);
    }
    
    /**
     * Blocks until the dialog closes. Returns the index of the chosen entry in options, the pane's
     * own Integer result when options is null, or CLOSED_OPTION.
     */
    public static int showOptionDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue, String dialogName) throws HeadlessException
    {
        int retValue = JOptionPane.CLOSED_OPTION;
        
        JOptionPane pane = new JOptionPane(message,messageType,optionType,icon,options,initialValue);
        
        pane.setInitialValue(initialValue);
        
        pane.selectInitialValue();
        
        JDialog dialog = pane.createDialog(parentComponent,title);
        
        // Stored before showing because setVisible blocks; dismissDialog must be able to find the
        // dialog while it is open.
        currentDialog = dialog;
        currentDialog.setName(dialogName);
        
        // With APPLICATION_MODAL, setVisible(true) does not return until the dialog is hidden, and
        // every other window of the application is blocked meanwhile.
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        
        // The dialog stays on top only while it is open. The flag is cleared once setVisible
        // returns, after the user has closed it.
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
        dialog.setAlwaysOnTop(false);
        dialog.dispose();
        
        // The pane keeps its value after the dialog is disposed, so the result is read only now.
        retValue = getSelectedValue(pane);
        
        return retValue;
    }
    
    /**
     * Hiding the tracked dialog lets the blocked showOptionDialog call return. The reference is
     * cleared, so a second call does nothing.
     */
    public static void dismissDialog()
    {
        if(currentDialog!=null)
        {
            currentDialog.setVisible(false);
            currentDialog.dispatchEvent(new WindowEvent(currentDialog, WindowEvent.WINDOW_CLOSING));
            currentDialog = null;
        }
    }
    
    /**
     * For example, with options {"Yes","No"} and value "No" this gives 1. If equal options repeat,
     * the last match wins. An unmatched value gives CLOSED_OPTION.
     */
    private static int getSelectedValue(JOptionPane pane)
    {
        int retval;
        Object aValue = pane.getValue();
        Object[] options = pane.getOptions();
        
        if(aValue == null)
        {
            retval = JOptionPane.CLOSED_OPTION;
        }
        else if(options == null)
        {
            if(aValue instanceof Integer)
            {
                retval = ((Integer)aValue).intValue();
            }
            else
            {
                retval = JOptionPane.CLOSED_OPTION;
            }
        }
        else
        {
            int counter = 0, maxCounter = options.length;
            retval = JOptionPane.CLOSED_OPTION;
            for(; counter < maxCounter; counter++)
            {
                if(options[counter].equals(aValue))
                {
                    retval = counter;
                }
            }
        }
        return retval;
    }
    
    /**
     * Message dialogs discard the selection result.
     */
    public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType, Icon icon) throws HeadlessException
    {
        showOptionDialog(parentComponent, message, title, JOptionPane.DEFAULT_OPTION, messageType, icon, null, null);
    }
    
    public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType, Icon icon, String dialogName) throws HeadlessException
    {
        showOptionDialog(parentComponent, message, title, JOptionPane.DEFAULT_OPTION, messageType, icon, null, null,dialogName);
    }
    
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType) throws HeadlessException
    {
        return showConfirmDialog(parentComponent, message, title, optionType, JOptionPane.QUESTION_MESSAGE);
    }
    
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType) throws HeadlessException
    {
        return showConfirmDialog(parentComponent, message, title, optionType, messageType, null);
    }
    
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon) throws HeadlessException
    {
        return showOptionDialog(parentComponent, message, title, optionType, messageType, icon, null, null);
    }
}
