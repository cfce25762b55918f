package com.ti.et.phoenix.configPanel.view;

import com.ti.et.nspirews.panels.ConfigPanel;
import com.ti.et.phoenix.configPanel.EditableStructure;
import com.ti.et.phoenix.gui.CallbackInfo;
import com.ti.et.phoenix.gui.NotifiableComponent;
import com.ti.et.phoenix.gui.NotifiableInterface;
import com.ti.et.phoenix.gui.PhxPanel;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.twodeditor.J2DEditor;
import com.ti.et.phoenix.twodeditor.Scrollable2DEditor;
import com.ti.et.phoenix.utils.TableLayout;

import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel holding a list of answer rows, each with an editor and plus/minus buttons
 */
public class MultipleResponseBox extends JPanel implements NotifiableInterface , EditableStructure {

	/**
	 * Serial value
	 */
	private static final long serialVersionUID = 5435228615416192146L;

	/**
	 * Contains the answer boxes
	 */
	private List<GroupedComponentAndButtons> components;

	/*
	 * Total answers
	 */
	private int totalAnswers;

	/*
	 * Current index (e.g. for focus or add new component into selected component)
	 */
	private int currentIndex;
	
	/*
	 * CallbackInfo (Could be the original one or not) 
	 */
	private CallbackInfo callbackinfo;
	
	/*
	 * TableLayout of the panel
	 */
	private TableLayout layout;
	
	/*
	 * Parent which receives the notifications of this box
	 */
	private NotifiableInterface parent;
	
	
	/*
	 * Prefix Label
	 */
	private String prefixLabel;
	
	/*
     * Whether the editors are chemistry boxes
     */
    private boolean isChemBoxEnabled = false;
    
    /*
     * J2DEditor name
     */
    private String j2DEditorName = null;
    
    private String mathEditorName = null;
    
    /*
     * Plus button name
     */
    private String plusButtonName = null;
    
    /*
     * Minus button name
     */
    private String minusButtonName = null;
	
	
	/**
	 * The multiple response box constructor
	 * @param pParent The parent which receive notifications
	 * @param pExpression The expressions for each response box, can be null
	 * @param pCallbackId The callback id
	 * @param pCallbackType The callback type
	 */
	public MultipleResponseBox(NotifiableInterface pParent, String[] pExpression, long pCallbackId, long pCallbackType) {
	    this(null, pParent, pExpression, pCallbackId, pCallbackType, false);
	}

	/**
     * The multiple response box constructor
     * @param pLabel The label of the box
     * @param pParent The parent which receive notifications
     * @param pExpression The expressions for each response box, can be null
     * @param pCallbackId The callback id
     * @param pCallbackType The callback type
     * @param pIsContainingChemTable Whether the editors are chemistry boxes
     */
	public MultipleResponseBox(String pLabel, NotifiableInterface pParent, String[] pExpression, long pCallbackId, long pCallbackType, boolean pIsContainingChemTable) {
		super();
		this.parent = pParent;
		this.prefixLabel = pLabel;
		components = new ArrayList<GroupedComponentAndButtons>();
		this.callbackinfo = new CallbackInfo(pCallbackType, pCallbackId);
		this.isChemBoxEnabled = pIsContainingChemTable;

		// 1. create empty multiple response box
		if(pExpression == null){
			
			// With no expressions, one empty row is added; addMultipleResponseBoxItem raises
			// totalAnswers from 0 to 1 and the row count to match.
			layout = new TableLayout(1, 1, 0, 10);
			addMultipleResponseBoxItem(this.prefixLabel, "", 0);
		} 
		// 2. populate the multiple response box with given elements
		else
		{
			
			// compute the number of answers to create
			totalAnswers = pExpression.length;

			layout = new TableLayout(totalAnswers, 1, 0, 10);
			// An empty array gets the same single empty row as a null one, so the box always holds
			// at least one row after construction.
			if(totalAnswers > 0){
			    // fill the component with elements
				for(int i=0; i<pExpression.length; i++){
					Scrollable2DEditor editor = new Scrollable2DEditor(false, ApplWrapper.getCurrentExecutionContextN(), false, false, false, pIsContainingChemTable);
					editor.get2DEditor().setExpression(pExpression[i]);
					editor.get2DEditor().setNotifiableParent(this);
					GroupedComponentAndButtons gc = new GroupedComponentAndButtons(prefixLabel, editor, this, i);
					components.add(i, gc);
					// Rows built here get index i straight away, so no renumbering is needed,
					// unlike addMultipleResponseBoxItem.
					this.add(gc , i);
				}
			} else {
			    addMultipleResponseBoxItem(prefixLabel, "", 0);
			}
		}

		// The layout is set after the rows are added, so each add above goes in under the default
		// layout and is placed again when this one is installed.
		setLayout(layout);
	}
	
	public int addMultipleResponseBoxItem(String pRowLabel, int pIndex){
	    return addMultipleResponseBoxItem(prefixLabel, pRowLabel, pIndex);
	}
	
    public int addMultipleResponseBoxItem(String pRowLabel, int pIndex, boolean pIsContainingChemTable) {
        isChemBoxEnabled = pIsContainingChemTable;
        return addMultipleResponseBoxItem(prefixLabel, pRowLabel, pIndex);
    }
	
	/**
     * Add a new row to the multiple response box
     * @param pPrefixLabel The prefix of the label
     * @param pRowLabel The expression of the new row
     * @param pIndex The insertion index of this new row, must be between 0 and totalAnswers
     */
	public int addMultipleResponseBoxItem(String pPrefixLabel, String pRowLabel, int pIndex){
		// re-order the list
	    boolean pass = false;
		for(GroupedComponentAndButtons c : components){
			if(c.getIndex() == pIndex) {
			    pass = true;
			}
			if(pass) {
			    c.setIndex(c.getIndex()+1);
			    if(c.getEditor() instanceof Scrollable2DEditor){
			        for(KeyListener k : ((Scrollable2DEditor)c.getEditor()).get2DEditor().getKeyListeners()){
			            if(k instanceof PhxPanel.TwoDEditorKeyListener){
			                ((PhxPanel.TwoDEditorKeyListener) k).refreshIndex(c.getIndex());
			            }
			        }
			    }
			};
		}
		// Rows are renumbered before this count goes up; pIndex equal to the old count appends
		// without moving any row.
		totalAnswers++;
		
		// set the layout height
		layout.setRows(totalAnswers);

		// create the new row and insert the component and the buttons into it
		Scrollable2DEditor editor = new Scrollable2DEditor(false, ApplWrapper.getCurrentExecutionContextN(), false, false, false, isChemBoxEnabled);
		editor.get2DEditor().setExpression(pRowLabel);
		editor.get2DEditor().setNotifiableParent(this);
		
		GroupedComponentAndButtons gc = new GroupedComponentAndButtons(pPrefixLabel, editor, this, pIndex);

		// The list is kept ordered by index, so a position in the list and a row index stay the
		// same number.
		components.add(pIndex, gc);

		//Add all ComponentAttributes from list to view for new displaying positions
		removeAll();

		for (GroupedComponentAndButtons componentAttributes : components) {
				add(componentAttributes);
		}

		validateConfigPanel();
		
		return 1;
	}

	/**
	 * Validate only config panel component and standalone multiple answer box in template editor
	 */
	private void validateConfigPanel(){
		this.invalidate();
		ConfigPanel.ConfigPanelValidate(this);
	}

	/**
	 * Delete one row of the multiple response box
	 * @param pIndex The index of the row to delete. Must be between 0 and totalAnswers
	 */
	public int deleteMultipleResponseBoxItem(int pIndex){
		
	    // Rows from pIndex onward are renumbered down before the removal, so the deleted row
	    // itself briefly holds pIndex-1 while the rest close the gap.
	    boolean pass = false;
        for(GroupedComponentAndButtons c : components){
            if(c.getIndex() == pIndex) {
                pass = true;
            }
            if(pass) {
                c.setIndex(c.getIndex() - 1);
                if(c.getEditor() instanceof Scrollable2DEditor){
                    for(KeyListener k : ((Scrollable2DEditor)c.getEditor()).get2DEditor().getKeyListeners()){
                        if(k instanceof PhxPanel.TwoDEditorKeyListener){
                            ((PhxPanel.TwoDEditorKeyListener) k).refreshIndex(c.getIndex());
                        }
                    }
                }
            };
        }
	    
		// Destroyed before it is removed so the row releases its own resources first; an
		// out-of-range pIndex throws here after the renumbering already ran.
		components.get(pIndex).destroy();
		components.remove(pIndex);
		this.removeAll();
		totalAnswers--;

		// modify the layout height
		layout.setRows(totalAnswers);

		for(GroupedComponentAndButtons c : components){
			this.add(c);
		}
		
		validateConfigPanel();

		return 1;
	}

	/**
	 * Getter of the current focus index
	 * @return The current focus index
	 */
	public int getCurrentIndex() {
		return this.currentIndex;
	}

	/**
	 * Setter of the current focus index
	 * @param currentIndex The new current focus index
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	/**
	 * Change the expression of a specific answer row
	 * @param pExpression The expression to put in the row
	 * @param pIndex The index of the row. Must be between 0 and totalAnswers
	 */
	public int changeMultipleResponseBoxItem(String pExpression, int pIndex){
		components.get(pIndex).setAnswer(pExpression);
		
		// update all components in this Component to draw correctly
		validateConfigPanel();

		return 1;
	}
	
	/**
	 * @return the {@link CallbackInfo}
	 */
	public CallbackInfo getCallbackInfo(){
	    return callbackinfo;
	} 
	
	public List<GroupedComponentAndButtons> getItemsComponents(){
	    return components;
	}
	
	public GroupedComponentAndButtons getItem(int pIndex){
	    return components.get(pIndex);
	}
	
	public String getItemExpression(int pIndex){
	    return components.get(pIndex).getExpression();
	}
	
	public int getTotalRows(){
	    return totalAnswers;
	}
	
	public NotifiableInterface getNotifiableParent(){
	    return parent;
	}
	
	@Override
	public void notifyChange(final NotifiableComponent pNotifiableStruct) {
	    // update the current index from the notifying editor, then forward the
	    // notification to the parent with this box as component
	    final Object notificationData = pNotifiableStruct.getNotificationData();
	    boolean isTreated = true;
	    /* notification 85002 doesn't change the current index */
	    if (notificationData instanceof Integer) {
            Integer eventType = (Integer) notificationData;
            // Notification 85002 is still passed to the parent, but it leaves currentIndex
            // unchanged.
            if (eventType == 85002) {
                isTreated = false;
            }
	    }

	    if (isTreated && pNotifiableStruct.getComponent() instanceof J2DEditor) {
	        // currentIndex becomes the index of the row whose editor sent the notification, found
	        // by reference comparison.
	        for(GroupedComponentAndButtons cab : components){
	            if(cab.getEditor() instanceof Scrollable2DEditor){
	                if(((Scrollable2DEditor)cab.getEditor()).get2DEditor() == pNotifiableStruct.getComponent()){
	                    this.setCurrentIndex(cab.getIndex());
	                }
	            }
	        }
	    }
	    // The parent sees this box as the source, not the editor, and receives the same
	    // notification data.
	    NotifiableComponent notification = new NotifiableComponent(){

            @Override
            public Object getNotificationData() {
                return notificationData;
            }

            @Override
            public JComponent getComponent() {
                return MultipleResponseBox.this;
            }
	        
	    };
		// Throws after destroy(), because destroy sets parent to null.
		parent.notifyChange(notification);
	}

	/**
	 * Change the prefix label of all the rows
	 * @param pNewPrefixLabel The prefix label
	 */
	public void changeMultipleResponseBoxPrefixLabel(String pNewPrefixLabel){
		this.prefixLabel = pNewPrefixLabel;
		
		for(GroupedComponentAndButtons comp : components){
			comp.changePrefixLabel(pNewPrefixLabel);
		}
		
		this.validate();
	}
	
	@Override
	public void destroy(){
	    this.removeAll();
	    // Once this has run, components is null, and calls such as setEnabled or the add and
	    // delete methods will throw.
	    if(components != null){
	        for (GroupedComponentAndButtons j : components) {
                if(j != null){
                    j.destroy();
                    j = null;
                }
            }
            components = null;
            callbackinfo = null;
            parent = null;
	    }
	}

	@Override
	public void setEnabled(boolean pEnabled) {
		// Only the rows are enabled or disabled; the panel's own enabled state is never changed.
		for(GroupedComponentAndButtons gc : components){
			gc.setEnabled(pEnabled);
		}
		
	}

	public void setMultipleResponseBoxNames(String pJ2DEditorName, String pMathEditorName, String pPlusButtonName,
			String pMinusButtonName) {
		this.j2DEditorName = pJ2DEditorName;
		this.mathEditorName = pMathEditorName;
		this.plusButtonName = pPlusButtonName;
		this.minusButtonName = pMinusButtonName;
		
		setNameToMultipleResponseBoxItems();
	}
	
	public void setNameToMultipleResponseBoxItems(){
		for(GroupedComponentAndButtons comp : getItemsComponents()){
			if(comp.getEditor() instanceof Scrollable2DEditor){
				// Names use numbering that starts at 1, so the row with index 0 gets suffix 1.
				// Call this again after an add or delete so the names line up with the new
				// indices.
				int index = comp.getIndex() + 1;
				Scrollable2DEditor scaled2DEditor = (Scrollable2DEditor)comp.getEditor();
				scaled2DEditor.get2DEditor().setName(j2DEditorName+index);
				// Chemistry editors get no math floating editor name.
				if (!isChemBoxEnabled) {
			        scaled2DEditor.getMathFloatingEditor().setName(mathEditorName+index);
			    }
				List<JButton> buttons = comp.getButtons();
				if(!buttons.isEmpty() && buttons.size() == 2){
					// The first button is treated as minus and the second as plus; names are set
					// only when there are exactly two buttons.
					buttons.get(0).setName(minusButtonName+index);
					buttons.get(1).setName(plusButtonName+index);
				}
			}
			
		}
	}
	
}
