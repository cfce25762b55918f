/*
 * Builds a two-part button: a main button that takes the text, icon, action and action listeners,
 * and a narrow drop-down button whose click toggles a popup menu placed just below the main
 * button. Both inner buttons and the popup are created lazily by their getters. The outer button
 * listens to its own property changes. When it gains an ancestor it lays out the two inner
 * buttons, and it copies other supported property changes onto the main button by reflection.
 * Shared mouse and popup listeners keep both halves' rollover state in step, so both stay
 * highlighted while the popup is open.
 */
package com.ti.et.components;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.UIResource;

/*
 * A button made of a main button and a drop-down button.
 * Clicking on the drop-down button brings up the popup menu.
 */
public class JSplitButton extends JButton implements PopupMenuListener, PropertyChangeListener {
	private static final long serialVersionUID = 719282788868106802L;
	private static final Logger LOG = Logger.getLogger(JSplitButton.class.getName());

	protected JPopupMenu popup;
	protected JButton button;
	protected JButton dropDownButton;
	/**
	 * Extra pixels added to the drop-down button's width in getArrowIconWidth; set to 4 when the
	 * drop-down button is first created.
	 */
	private int dropDownIconSpace;

	/**
	 * The action goes to the inner main button, which getButton creates on first use, so it exists
	 * before installListeners runs.
	 */
	public JSplitButton(Action a) {
		getButton().setAction(a);
		installListeners();
	}

	public JSplitButton(String text) {
		getButton().setText(text);
		installListeners();
	}

	public JSplitButton(Icon icon) {
		getButton().setIcon(icon);
		installListeners();
	}

	public JSplitButton(String text, Icon icon) {
		getButton().setText(text);
		getButton().setIcon(icon);
		installListeners();
	}

	/**
	 * The self property listener is added last, so setters called earlier in a constructor are not
	 * forwarded through propertyChange.
	 */
	private void installListeners() {
		/*
		 * Clicking on the drop-down button toggles the popup menu,
		 * which is shown below the main button.
		 */
		getDropDownButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Because the drop-down button carries the combo box's doNotCancelPopup value,
				// pressing it while the popup is open does not auto-close the popup first, so this
				// branch sees it visible and hides it instead of reopening it.
				if (getPopupMenu().isVisible()) {
					popup.setVisible(false);
				} else {
					// Offsets default to 0; e.g. with a 24 px high main button and a yOffset of 2,
					// the popup's top sits at y = 26 relative to the main button.
					int xOffset = SyntheticaLookAndFeel.getInt("DropDownButton.popup.xOffset", JSplitButton.this, 0);
					int yOffset = SyntheticaLookAndFeel.getInt("DropDownButton.popup.yOffset", JSplitButton.this, 0);
					// Added on each show and removed again in popupMenuWillBecomeInvisible, so
					// this listener is attached only while the popup is open.
					popup.addPopupMenuListener(JSplitButton.this);
					popup.show(getButton(), xOffset, getButton().getHeight() + yOffset);
				}
			}
		});

		// Create a new JComboBox to get the clientProperty for our JButton
		getDropDownButton().putClientProperty("doNotCancelPopup", (new JComboBox()).getClientProperty("doNotCancelPopup"));

		// Drives both the layout on "ancestor" and the forwarding of other properties to the inner
		// buttons, see propertyChange.
		addPropertyChangeListener(this);
	}

	/**
	 * Returns the custom UI class id of the split button.
	 */
	public String getUIClassID() {
		return "SplitButtonUI";
	}

	/**
	 * Installs the split button UI and refreshes the popup menu.
	 */
	public void updateUI() {
		setUI(SplitButtonUI.createUI(this));
		// The popup is not in the component tree while hidden, so it is refreshed here to follow
		// the new look and feel.
		SwingUtilities.updateComponentTreeUI(getPopupMenu());
	}

	// get/set forwarders

	public void addActionListener(ActionListener l) {
		// Listeners sit on the main button, so only clicks on the main half fire them; the
		// drop-down half only toggles the popup.
		getButton().addActionListener(l);
	}

	public void removeActionListener(ActionListener l) {
		getButton().removeActionListener(l);
	}

	public ActionListener[] getActionListeners() {
		return getButton().getActionListeners();
	}

	public JButton getButton() {
		if (button == null) {
			button = new JButton() {
				private static final long serialVersionUID = -5232064163099335262L;

				public void updateUI() {
					// Removing before super.updateUI and re-adding after keeps exactly one
					// registration of the shared mouse listener across look-and-feel changes.
					super.removeMouseListener(getButtonMouseListener());
					super.updateUI();
					super.addMouseListener(getButtonMouseListener());
				}
			};
			// Marks this as the first of a segmented pair for look and feels that read this client
			// property.
			button.putClientProperty("JButton.segmentPosition", "first");
		}

		return button;
	}

	public JButton getDropDownButton() {
		if (dropDownButton == null) {
			dropDownButton = new JButton() {
				private static final long serialVersionUID = 2015673130201606009L;

				public void updateUI() {
					super.removeMouseListener(getDropDownButtonMouseListener());
					super.updateUI();
					super.addMouseListener(getDropDownButtonMouseListener());
					if (dropDownButton != null) {
						updateDropDownButton(dropDownButton);
					}
				}
			};
			setDropDownIconSpace(4);
			installDropDownIcon(dropDownButton);

			dropDownButton.putClientProperty("JButton.segmentPosition", "last");
		}

		return dropDownButton;
	}

	public JPopupMenu getPopupMenu() {
		if (popup == null) {
			popup = createPopupMenu();
		}
		return popup;
	}

	protected JPopupMenu createPopupMenu() {
		return new JPopupMenu();
	}

	/**
	 * Fixes preferred and maximum size to the arrow width and the main button's preferred height,
	 * so the layout keeps the drop-down narrow and level with the main button.
	 */
	private void updateDropDownButton(JButton button) {
		installDropDownIcon(button);

		button.setMargin(SyntheticaLookAndFeel.getInsets("DropDownButton.margin", button, false));

		int width = getArrowIconWidth();
		int height = getButton().getPreferredSize().height;
		button.setPreferredSize(new Dimension(width, height));
		button.setMaximumSize(new Dimension(width, height));
	}

	private void installDropDownIcon(JButton button) {
		Icon dropDownIcon = getDropDownIcon();
		// A user-set icon wins; a null or look-and-feel icon is replaced by the Synthetica arrow
		// only under Synthetica, preferring the 8x8 variant when defined. Under other look and
		// feels a null icon stays null.
		if ((dropDownIcon == null || dropDownIcon instanceof UIResource) && UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
			String desc = "Synthetica.arrow.down";
			if (UIManager.getString("Synthetica.arrow.8x8.down") != null) {
				desc = "Synthetica.arrow.8x8.down";
			}
			dropDownIcon = (Icon) SyntheticaLookAndFeel.loadIcon(desc);
		}
		button.setIcon(dropDownIcon);
	}

	private MouseListener buttonMouseListener;

	private MouseListener getButtonMouseListener() {
		if (buttonMouseListener == null) {
			buttonMouseListener = new MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					// Hovering the main half lights the drop-down half too.
					getDropDownButton().getModel().setRollover(true);
				}

				public void mouseExited(MouseEvent e) {
					// Leaving clears both highlights unless the popup is open, in which case both
					// stay lit.
					boolean enabled = getPopupMenu().isVisible();
					if (enabled) {
						getButton().getModel().setRollover(true);
						getDropDownButton().getModel().setRollover(true);
					} else {
						getButton().getModel().setRollover(false);
						getDropDownButton().getModel().setRollover(false);
					}
				}
			};
		}
		return buttonMouseListener;
	}

	private MouseListener dropDownButtonMouseListener;

	private MouseListener getDropDownButtonMouseListener() {
		if (dropDownButtonMouseListener == null) {
			dropDownButtonMouseListener = new MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					// Leaving the drop-down clears only the main half; the drop-down's own
					// rollover is left to its button model.
					getButton().getModel().setRollover(true);
				}

				public void mouseExited(MouseEvent e) {
					boolean enabled = getPopupMenu().isVisible();
					if (enabled) {
						getButton().getModel().setRollover(true);
						getDropDownButton().getModel().setRollover(true);
					} else {
						getButton().getModel().setRollover(false);
					}
				}

				public void mousePressed(MouseEvent e) {
					// Pressing keeps the main half highlighted while the popup is being opened.
					getButton().getModel().setRollover(true);
				}
				public void mouseReleased(MouseEvent e) {}
			};
		}
		return dropDownButtonMouseListener;
	}

	private Icon dropDownIcon = null;

	public void setDropDownIcon(Icon icon) {
		Icon oldIcon = dropDownIcon;
		dropDownIcon = icon;
		// The "arrowIcon" event reaches propertyChange, which reinstalls the icon and recomputes
		// the drop-down width.
		firePropertyChange("arrowIcon", oldIcon, icon);
	}

	public Icon getDropDownIcon() {
		return dropDownIcon;
	}

	public int getArrowIconWidth() {
		JButton dropDownButton = getDropDownButton();
		int width = 0;
		if (dropDownButton.getIcon() == null) {
			width = 0;
		} else {
			// E.g. an 8 px icon with margins 2 and 2 plus the default space 4 gives 16; a 4 px
			// icon with zero margins gives 8, raised to the 14 px minimum.
			width = Math.max(14, dropDownButton.getIcon().getIconWidth() +
					dropDownButton.getMargin().left + dropDownButton.getMargin().right + dropDownIconSpace);
		}
		return width;
	}

	public void setDropDownIconSpace(int dropDownIconSpace) {
		this.dropDownIconSpace = dropDownIconSpace;
	}

	public int getDropDownIconSpace() {
		return dropDownIconSpace;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// Keeps both halves highlighted for as long as the popup is visible.
		getButton().getModel().setRollover(true);
		getDropDownButton().getModel().setRollover(true);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		getButton().getModel().setRollover(false);
		getDropDownButton().getModel().setRollover(false);
		((JPopupMenu) e.getSource()).removePopupMenuListener(this);
	}

	public void popupMenuCanceled(PopupMenuEvent e) {}

	/**
	 * Handles property changes of this split button. The "ancestor" change lays out the main and drop-down
	 * buttons, arrow icon changes update the drop-down button, and the other properties are passed on to the
	 * main button (and for some of them also to the drop-down button) so that they look the same.
	 * <p>
	 * @param evt The PropertyChangeEvent
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		JSplitButton enclosingButton = (JSplitButton) evt.getSource();
		JButton mainButton = getButton();
		JButton dropdownButton = getDropDownButton();

		// In a toolbar the two buttons are wrapped in a borderless, non-floatable, transparent
		// toolbar; elsewhere the main button fills the center and the drop-down sits at the east
		// edge.
		if ("ancestor".equals(prop)) {
			if (enclosingButton.getParent() instanceof JToolBar) {
				JToolBar toolbar = new JToolBar();
				toolbar.setFloatable(false);
				toolbar.setBorder(new EmptyBorder(0, 0, 0, 0));
				toolbar.add(mainButton);
				toolbar.add(dropdownButton);
				toolbar.setOpaque(false);
				toolbar.putClientProperty("Synthetica.opaque", Boolean.FALSE);
				enclosingButton.add(toolbar);
			} else {
				enclosingButton.setLayout(new BorderLayout());
				enclosingButton.add(mainButton);
				enclosingButton.add(dropdownButton, BorderLayout.EAST);
			}
			updateDropDownButton(dropdownButton);
		} else if ("useSmallArrowIcon".equals(prop) || "arrowIcon".equals(prop)) {
			updateDropDownButton(dropdownButton);
		} else if ("JButton.segmentPosition".equals(prop)) {
			// The inner buttons keep their own segment positions, so this is not forwarded.
			return;
		} else if ("SYCP_OPAQUE".equals(prop)) {
			// Applies only to the outer button's opacity; not forwarded.
			if (evt.getNewValue() instanceof Boolean) {
				enclosingButton.setOpaque((Boolean) evt.getNewValue());
			}
			return;
		} else {
			// Pass the new value to the main button through its setter; a few properties
			// are also passed to the drop-down button.

			Object newValue = evt.getNewValue();
			// E.g. "borderPainted" becomes "setBorderPainted".
			String method = "set" + prop.substring(0, 1).toUpperCase() + prop.substring(1);

			// Boolean and Integer map to primitive classes because the setters take boolean and
			// int; a null or unlisted value type stops forwarding.
			Class clazz;
			if (newValue instanceof String) {
				clazz = String.class;
			} else if (newValue instanceof Action) {
				clazz = Action.class;
			} else if (newValue instanceof ActionMap) {
				clazz = ActionMap.class;
			} else if (newValue instanceof Boolean) {
				clazz = boolean.class;
			} else if (newValue instanceof Integer) {
				clazz = int.class;
			} else if (newValue instanceof Float) {
				clazz = float.class;
			} else if (newValue instanceof Icon) {
				clazz = Icon.class;
			} else if (newValue instanceof Color) {
				clazz = Color.class;
			} else {
				return;
			}

			try {
				// getMethod needs an exact parameter type match, e.g. a Color "foreground" value
				// finds setForeground(Color).
				Method m = JButton.class.getMethod(method, new Class[]{clazz});
				m.invoke(mainButton, newValue);
				// These four are mirrored onto the drop-down as well, so disabling the split
				// button disables both halves.
				if ("borderPainted".equals(prop) || "contentAreaFilled".equals(prop)
						|| "focusable".equals(prop) || "enabled".equals(prop)) {
					m.invoke(dropdownButton, newValue);
				}
			} catch (NoSuchMethodException e) {
				// JButton may have no setter for this property and value type
				LOG.log(Level.FINE, "propertyChange caught NoSuchMethodException", e);
			} catch (Exception e) {
				LOG.log(Level.SEVERE, e.getMessage(), e);
			}
		}

	}
}
