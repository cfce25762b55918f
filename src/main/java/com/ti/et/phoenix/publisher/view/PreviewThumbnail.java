package com.ti.et.phoenix.publisher.view;

import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.ExecutionContext;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A custom JPanel for holding a document card thumbnail. 
 * 
 * A thumbnail consists of a {@code previewLabel} which holds the card view (rendering)
 * in the center of the layout. The first card of a problem displays the problem name
 * in the north part; any other card displays an {@code identifier} with the
 * problem and card number in the west part.
 * 
 * Specific card number, problem number, execution context and global card is specified through
 * the preview label component.
 * 
 * We use {@link BorderLayout} for the layout management
 *
 *	_________
 *	|Problem|	=  problem box (first card only)
 *	|_______|
 *	|preview|	= previewLabel
 *	|_______|
 *
 */
public class PreviewThumbnail extends JPanel{
	
	private static final long serialVersionUID = -6848916832806642844L;
	//The thumbnail
	private PreviewLabel previewLabel;
	//The identifier
	private JLabel identifier;
	//The card number of the thumbnail within a problem
	private int cardNumberInProblem;
	//The problem number of the thumbnail
	private int problemNumber;
	//The preview label image width
	private int imageWidth;
	//The preview label image height
	private int imageHeight;
	
	/**
	 * Constructor.
	 * Sets card number, problem number, global card number and execution context into the preview label.
	 * @param context The execution context of the card
	 * @param globalCardNumber The global card number of the card
	 * @param controller The related document controller
	 * @param cardNumberInProblem The card number within the problem
	 * @param problemNumber The problem number of the card
	 */
	public PreviewThumbnail (ExecutionContext context, int globalCardNumber, 
			DocController controller, int cardNumberInProblem, int problemNumber){
		
		// The label below and the ProblemPanel spacer take the card thumbnail size.
		this.imageWidth = CardViewer.MIN_THUMBNAIL_SIZE.width;
		this.imageHeight = CardViewer.MIN_THUMBNAIL_SIZE.height;
		this.cardNumberInProblem = cardNumberInProblem;
		this.problemNumber = problemNumber;
		// create the label and set the problem and card number as the identifier's
		// text
		this.previewLabel = new PreviewLabel(context, globalCardNumber,controller,imageWidth,imageHeight);
		this.identifier = new JLabel();
		identifier.setText(problemNumber+"."+cardNumberInProblem);

		identifier.setHorizontalTextPosition(SwingConstants.RIGHT);
		identifier.setVerticalTextPosition(SwingConstants.CENTER);

		this.setLayout(new BorderLayout());

		// set the name so the label can be looked up later
		previewLabel.setName("previewThumbnail,"+problemNumber+","
				+cardNumberInProblem+","+globalCardNumber+","+context.getId());
		
		add(previewLabel,BorderLayout.CENTER);


		// this is the first card in a problem, so create the problem box. 
		// Else add the identifier label
		if (cardNumberInProblem == 1){
			
			String problemName=null;
			// A result of 0 means the problem has no name given by the user, so a localized
			// default with the number is used.
			if (ApplWrapper.IsUserGivenProblemName(context.getId(),problemNumber )== 0){
				problemName = MessageUtils.lookupMessage("defaultProblem")+" "+problemNumber;
			}else{
				problemName = ApplWrapper.GetProblemName(context.getId(),problemNumber);
			}
			ProblemPanel problemThumbnail = new ProblemPanel(problemName);
			problemThumbnail.setName("previewProblem,"+problemNumber+","+context.getId());
			add(problemThumbnail, BorderLayout.NORTH);

		}else{
			add(identifier, BorderLayout.WEST);
		}

	}
	
	/**
	 * A problem panel is a problem name-tag drawn above the thumbnail image.
	 * It is only displayed when the thumbnail has card eq 1.
	 */
	public class ProblemPanel extends JPanel{
		
		private static final long serialVersionUID = 3163384743464711171L;
		//The problem name label
		private JLabel nameLabel;
		//The spacer label
		private JLabel spacer;
		//The problem name
		private String problemName;
		
		/**
		 * Constructor. Sets the panel border layout and the preferred width
		 * of the spacer label as being equal to the image
		 * width of the preview label attached to this thumbnail.
		 * @param problemName
		 */
		public ProblemPanel (String problemName){

			this.problemName = problemName;
			spacer = new JLabel();
			
			// The spacer is 16 pixels tall and as wide as the thumbnail image, which keeps the
			// name box aligned with the preview.
			spacer.setPreferredSize(new Dimension(imageWidth,16));

			nameLabel = new JLabel(problemName);
			nameLabel.setIcon(GuiUtils.createImageIcon("Problem16.PNG"));

			this.setLayout (new BorderLayout());
		
			add(nameLabel,BorderLayout.CENTER);
			add(spacer,BorderLayout.SOUTH);



		}

		public String getProblemName() {
			return problemName;
		}

		/**
		 * This only updates the stored name; the shown label text stays the same.
		 */
		public void setProblemName(String problemName) {
			this.problemName = problemName;
		}
	}
	
	
	public PreviewLabel getPreviewLabel() {
		return previewLabel;
	}
	public void setPreviewLabel(PreviewLabel previewLabel) {
		this.previewLabel = previewLabel;
	}

	public JLabel getIdentifier() {
		return identifier;
	}

	public void setIdentifier(JLabel identifier) {
		this.identifier = identifier;
	}

	public int getCardNumberInProblem() {
		return cardNumberInProblem;
	}

	public void setCardNumberInProblem(int cardNumberInProblem) {
		// The identifier text and the label name are set only in the constructor, so renumbering
		// through these setters leaves them stale.
		this.cardNumberInProblem = cardNumberInProblem;
	}

	public int getProblemNumber() {
		return problemNumber;
	}

	public void setProblemNumber(int problemNumber) {
		this.problemNumber = problemNumber;
	}

}
