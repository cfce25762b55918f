package com.ti.et.app.managehh.gui;

import com.ti.et.app.managehh.actions.SettingListener;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.gui.ExamModeDialog;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * This class is built to handle the UI requirements for PTT code fields.
 */

public class CodeSettingListener extends SettingListener implements KeyListener {
  /**
   * This value will be true if it is the last ManageHHTextField component
   * requiring the 0-9 character event handled.
   */
  protected boolean isLast = false;

  public CodeSettingListener(AbstractManageHHPage mhhPage, boolean isLast) {
    super(mhhPage);
    this.isLast = isLast;
  }

  /**
   * This listener captures the user input on any PTT code field.
   */
  public void keyPressed(KeyEvent e) {
    ManageHHTextField txtField = (ManageHHTextField)e.getComponent();

    // A digit re-enables editing, which another key may have turned off, so the keystroke reaches
    // the field; Save stays disabled until the code is checked again.
    if (e.getKeyChar() >= '0' && e.getKeyChar() <= '9') {
      txtField.setEditable(true);
      doAction();
      enableSavebutton(false);
    } else if (e.getKeyChar() == '\b' ||
               e.getKeyChar() == '\u007f') {
      // Backspace and Delete clear the whole field rather than one character, and both Save and
      // Next are disabled until the code is entered again.
      txtField.setEditable(true);
      doAction();
      txtField.setText("");
      enableSavebutton(false);
      enableNextbutton(false);
    } else {
      // Paste action
      if (isPasteAction(e)) {
        doPaste();
      } else {
        // Arrow keys move between fields, other keys are blocked
        if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
          // Right arrow stops at the field named "txtExamCode7" and left arrow at "txtExamCode0",
          // so focus never leaves the code fields by arrow key.
          if (!txtField.getName().equals("txtExamCode7"))
            txtField.transferFocus();
        } else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
          if (!txtField.getName().equals("txtExamCode0"))
            txtField.transferFocusBackward();
        } else
          txtField.setEditable(false);
      }
    }
  }

  public void keyReleased(KeyEvent e) {
    ManageHHTextField txtField = (ManageHHTextField)e.getComponent();
    EnterPTTCodePage mhhCodePage = ((EnterPTTCodePage) getMHHPage());

    if (e.getKeyChar() >= '0' && e.getKeyChar() <= '9') {
      // Check if we are on last field, validate

      if (isLast) {
        // A negative result from pttCodeValidation means the code is invalid; the last field's
        // text is selected so the next digit replaces it.
        if (mhhCodePage.pttCodeValidation() < 0) {   // Invalid
          // Select all chars
          txtField.selectAll();
        } else {  // Valid
          txtField.transferFocus();

          // Transfer focus to the accept button
          if (ProductConfig.isStudentEdition()) {
            ExamModeDialog examModeDialog = ExamModeDialog.getInstance();
            examModeDialog.getAcceptButton().requestFocusInWindow();
          } else {
            ManageHHDialog mhhDialog = ManageHHDialog.getInstance();
            mhhDialog.getAcceptButton().requestFocusInWindow();
          }
        }
      } else {  // Not last, transfer focus next
        // Each digit moves focus forward, so a code is typed in one stroke per field.
        txtField.transferFocus();
      }
    } else if (e.getKeyChar() == '\b' ||
               e.getKeyChar() == '\u007f') {

      // Transfer
      txtField.transferFocus();

      // Grab focus
      txtField.grabFocus();
    }
  }

  public void keyTyped(KeyEvent e) {

  }

  /**
   * Handle paste action
   */
  private void doPaste() {
    // doAction runs only when the page reports that the paste was accepted.
    if (((EnterPTTCodePage) getMHHPage()).onPaste()) {
      doAction();
    }
  }

  /**
   * Check paste action
   */
  private boolean isPasteAction(KeyEvent e) {
    boolean isPasteAction = false;

    // The Mac paste shortcut uses the Command (meta) key; other platforms use Control.
    if ( PlatformManagement.isMac() ) {
      if ((e.isMetaDown() && e.getKeyCode() == KeyEvent.VK_V)) {
        isPasteAction = true;
      }
    } else {
      if ( e.isControlDown() && e.getKeyCode() == KeyEvent.VK_V ) {
        isPasteAction = true;
      }
    }

    return isPasteAction;

  }

}
