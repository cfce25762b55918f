package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.model.IPrintItem;
import com.ti.et.phoenix.print.model.PublishViewPrintItem;
import com.ti.et.phoenix.print.model.TICard;

import java.awt.Dimension;
import java.util.logging.Logger;

import javax.swing.JComboBox;

/**
 * Class that represents a combo dropdown with a list of cards. Added in the functionality that
 * properly updates the model with a valid card or not. So if the correct range is selected, the
 * card in the model is selected, if the user types the range, then if the range doesnt match
 * at the press of enter or typed into, then the model has null.
 * 
 *
 */
public class RangeComboBox extends JComboBox<Object> {

    /** Serial version UID. */
    private static final long serialVersionUID = 1L;
    /** Logger for this class. */
    private static final Logger LOG = Logger.getLogger(RangeComboBox.class.getName());

    /**
     * Editor.
     */
    private RangeEditor mRangeEditor = null;

    /** Allows us access to the list of cards. */
    private PrintControl mPrintControl = PrintControl.getINSTANCE();

    /**
     * Constructor that creates the JComboBox. Within the constructor, we are providing the
     * Editor to use with this combo box and set its preferred size.
     */
    public RangeComboBox() {
        super();
        mRangeEditor = new RangeEditor(this);
        setEditor(mRangeEditor);
        setPreferredSize(new Dimension(50, 20));
    }

    /**
     * A typed entry arrives as a String, and the cast failure sends it to convertStringToTICard.
     * Any other failure returns null, so callers must handle a null item.
     */
    @Override
    public Object getSelectedItem() {
        IPrintItem card = null;
        try {
            card = (IPrintItem) super.getSelectedItem();
        } catch (ClassCastException c) {
            LOG.warning("Number is invalid for the range, class cast exception. ");
            card = convertStringToTICard();
        } catch (NumberFormatException n) {
            LOG.warning("Number is invalid for the range, number format exception. ");
        } catch (Exception e) {
            LOG.warning("Number is invalid for the range, Exception. ");
        }
        return card;
    }

    /**
     * Finds the print item whose text matches the typed selection.
     * @return {@link IPrintItem} - matching item, or null if none matches.
     */
    public IPrintItem convertStringToTICard() {
        IPrintItem card = null;
        String selected = null;
        try {
            selected = (String) super.getSelectedItem();
            // In publish view, matching is done against the combo's own items. Otherwise it is
            // done against the cards from PrintControl, so typed text can select a card that is
            // not in the list.
            if (mPrintControl.isPublishView()) {
                for (int i = 0; i < this.getItemCount(); i++) {
                    Object tmpItem = this.getItemAt(i);
                    // If the selection is null, equals throws a NullPointerException; the general
                    // catch below logs it and the method returns null.
                    if (selected.equals(tmpItem.toString())) {
                        card = (PublishViewPrintItem) tmpItem;
                        break;
                    }
                }
            } else {
                for (TICard c : mPrintControl.getCards()) {
                    if (selected.equals(c.toString())) {
                        card = c;
                        break;
                    }
                }
            }
        } catch (ClassCastException c) {
            LOG.warning("Error on casting: " + c);
        } catch (Exception e) {
            LOG.warning("Error on problem range: " + e);
        }
        return card;
    }
}
