package com.ti.et.classws.gui.wizards;

import com.ti.eps.nav.host.MessageUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A modal dialog that steps through its pages with Back, Next and Finish. Finishing collects the
 * result of every page; cancelling gives no results.
 */
public class SimpleWizardDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final SimpleWizardPanel[] panels;
	private final CardLayout cards = new CardLayout();
	private final JPanel cardPanel = new JPanel(cards);
	private final JLabel titleLabel = new JLabel();
	private final JButton backButton;
	private final JButton nextButton;

	private int current;
	/**
	 * Stays empty unless the wizard finishes; showWizard returns it.
	 */
	private Object[] results = new Object[0];

	SimpleWizardDialog(Window owner, SimpleWizardPanel[] panels, int startIndex, boolean resizable) {
		// Application modal, so setVisible in showWizard blocks until the wizard is disposed.
		super(owner, ModalityType.APPLICATION_MODAL);
		if (panels.length == 0) {
			throw new IllegalArgumentException("A wizard needs at least one page");
		}
		// The array is copied so later changes to the caller's array do not change the pages
		// shown; the pages themselves are shared.
		this.panels = panels.clone();
		setResizable(resizable);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		for (int i = 0; i < panels.length; i++) {
			// Each card is named by its page index, the name showPage shows it by.
			cardPanel.add(panels[i], Integer.toString(i));
		}

		backButton = new JButton(MessageUtils.lookupMessage("wizard.button.back"));
		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				back();
			}
		});
		nextButton = new JButton();
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				next();
			}
		});
		JButton cancelButton = new JButton(MessageUtils.lookupMessage("wizard.button.cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		// Closing the window goes through cancel, so the results are empty.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});

		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		titleLabel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titleLabel, BorderLayout.NORTH);
		getContentPane().add(cardPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		// Pages get the wizard before the first page is shown; showPage then enables Next again,
		// even if a page disabled it in setWizard.
		for (SimpleWizardPanel panel : panels) {
			panel.setWizard(this);
		}
		// startIndex must be a valid page index.
		showPage(startIndex);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Shows the wizard from its first page and waits until the user finishes or cancels it.
	 *
	 * @param owner the window the wizard is shown over
	 * @param resizable true to let the user resize the wizard
	 * @return the result of every page, in page order; an empty array when cancelled
	 */
	public static Object[] showWizard(Window owner, SimpleWizardPanel[] panels, boolean resizable) {
		SimpleWizardDialog dialog = new SimpleWizardDialog(owner, panels, 0, resizable);
		dialog.setVisible(true);
		return dialog.getResults();
	}

	/**
	 * Shows the wizard from the given page (the user may still go back to earlier ones) and waits
	 * until the user finishes or cancels it.
	 *
	 * @return the result of every page, in page order; an empty array when cancelled
	 */
	public static Object[] showWizard(Window owner, SimpleWizardPanel[] panels, SimpleWizardPanel startPanel) {
		int start = 0;
		// If the start page is in the array more than once, the last one wins; if it is not there,
		// the wizard starts at page 0.
		for (int i = 0; i < panels.length; i++) {
			if (panels[i] == startPanel) {
				start = i;
			}
		}
		// This form is always resizable.
		SimpleWizardDialog dialog = new SimpleWizardDialog(owner, panels, start, true);
		dialog.setVisible(true);
		return dialog.getResults();
	}

	/**
	 * Lets a page allow or forbid going on.
	 */
	public void setNextEnabled(boolean enabled) {
		nextButton.setEnabled(enabled);
	}

	Object[] getResults() {
		return results;
	}

	int getCurrentPage() {
		return current;
	}

	private void showPage(int index) {
		current = index;
		cards.show(cardPanel, Integer.toString(index));
		titleLabel.setText(panels[index].getTitle());
		backButton.setEnabled(index > 0);
		nextButton.setText(MessageUtils.lookupMessage(isLastPage() ? "wizard.button.finish" : "wizard.button.next"));
		// Every page change enables Next again; a page that must block it has to disable it after
		// it is shown.
		nextButton.setEnabled(true);
	}

	private boolean isLastPage() {
		return current == panels.length - 1;
	}

	void back() {
		if (current > 0) {
			showPage(current - 1);
		}
	}

	void next() {
		// A page that may not continue keeps the wizard where it is, with no message.
		if (!panels[current].canContinue()) {
			return;
		}
		if (isLastPage()) {
			finish();
		} else {
			showPage(current + 1);
		}
	}

	private void finish() {
		Object[] collected = new Object[panels.length];
		for (int i = 0; i < panels.length; i++) {
			try {
				// Every page gives a result, including pages before the start page that were never
				// shown.
				collected[i] = panels[i].getResult();
			} catch (Exception e) {
				// When a page fails, the wizard goes back to it, shows its message and stays open;
				// the results stay empty.
				showPage(i);
				JOptionPane.showMessageDialog(this, e.getMessage(), panels[i].getTitle(), JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		// Results are set only when every page gave one.
		results = collected;
		dispose();
	}

	void cancel() {
		results = new Object[0];
		dispose();
	}
}
