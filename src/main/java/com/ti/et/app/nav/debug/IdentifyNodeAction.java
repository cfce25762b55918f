/*
 * Swing action that, given a current class session, shows a one-page wizard for picking students
 * from the session's class period, starting from the app's current student selection. For each
 * picked student who has a user session, it starts a thread that asks the comm proxy to identify
 * that student's node. Without a class session it shows a message and returns.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.debug.DebugToolkit;
import com.ti.et.classws.gui.dialogs.ParticipantPickerPanel;
import com.ti.et.classws.gui.wizards.SimpleWizardDialog;
import com.ti.et.classws.gui.wizards.SimpleWizardPanel;
import com.ti.et.education.commproxy.INodeID;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class IdentifyNodeAction extends AbstractAction {

  private static final long serialVersionUID = 1L;
  private static final Logger LOG = Logger.getLogger(IdentifyNodeAction.class.getName());

  public IdentifyNodeAction() {

    super("Identify Students");
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
	public void actionPerformed(ActionEvent e) {

    ClassSession session = ClassSession.getCurrent();
    if (session == null) {
      JOptionPane.showMessageDialog(DebugToolkit.getFrame(), MessageUtils.lookupMessage("action.networkReliabilityTest.noClassSession"));
      return;
    }

    // Pick Students
    ClassPeriod period = session.getPeriod();
    ParticipantPickerPanel panel = new ParticipantPickerPanel(period,
      (Person[]) NavCompLocator.getInstance().getAppSelectionManager().getSelectedStudents(),
      false, false);
    panel.setTitle(MessageUtils.lookupMessage("sendWizard.selectStudents.title"));
    SimpleWizardDialog.showWizard(DebugToolkit.getFrame(), new SimpleWizardPanel[] { panel }, false);
    // Reads the persons chosen in the panel, resolved against the current session.
    Person[] students = panel.getBiasedPersonSelection(session);

    // Identify each one
    for (Person student : students) {
      UserSession us = session.findUserSessionByUserName(student.getUserInfo().getUserName());
      // Students with no user session in this class session are skipped, so no thread is started
      // for them.
      if (null != us) {
        INodeID nid = us.getNodeID();
        new IndentifyNodeThread(nid).start();
      }
    }
  }

  private class IndentifyNodeThread extends Thread {

    private final INodeID nodeID;

    public IndentifyNodeThread(final INodeID nodeID) {

      this.nodeID = nodeID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {

      try {
        // The identify request runs off the event thread; a failure for one node is logged and
        // leaves the other threads untouched.
        NavCompLocator.getInstance().getCommProxy().identifyNode(nodeID, true);
      }
      catch (Exception ex) {
        LOG.log(Level.SEVERE, ex.getMessage(), ex);

      }
    }

  }

}
