/*
 * Turns a parsed assessment XML document into an AssessmentAnalysisModel of items and answers.
 * readAssessment parses a Reader with a non-validating, namespace-unaware DOM parser and passes
 * the Document to read, which calls readQuestionApps. That method walks each question widget,
 * creates one or more ItemModels per widget, and fills each one through readQuestionApp and
 * readQuestionItem. readQuestionItem picks a type-specific reader from the child element's name;
 * that reader sets item type, scoring mode and maximum score on the ItemModel and adds
 * AnswerModels to the shared AssessmentAnalysisModel. Answer texts pass through the NspireJDK
 * activity converters before they are stored, and script questions are handed to
 * TNSScriptAssessmentReader.
 */
package com.ti.et.assessment.tns;

import com.ti.education.nspirejdk.NspireJDK;
import com.ti.education.nspirejdk.activity.IActivityTypeConverter;
import com.ti.education.nspirejdk.activity.datatypes.ToleranceExpressionConverter;
import com.ti.et.assessment.AnswerId;
import com.ti.et.assessment.AnswerModel;
import com.ti.et.assessment.AssessmentAnalysisModel;
import com.ti.et.assessment.Evaluation;
import com.ti.et.assessment.ItemId;
import com.ti.et.assessment.ItemModel;
import com.ti.et.assessment.utilities.TNSScriptAnswerReader;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * TNS assessmentReader
 */
public class TNSAssessmentReader {
    private static final Logger LOG = Logger.getLogger(TNSAssessmentReader.class
            .getName());
    
	/**
	 * Static entry point. The reader must be non-null, because the debug log line calls its
	 * hashCode before any parsing. A parser configuration, SAX or I/O failure is logged at SEVERE
	 * and the method returns null instead of throwing. A successful parse is passed to a fresh
	 * instance's read.
	 */
	public static AssessmentAnalysisModel readAssessment( String fileName, Reader reader ) {
		
        LOG.fine("readAssessment filename:"+fileName + " reader:"+reader.hashCode());
		
    	DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
    	documentBuilderFactory.setValidating(false);
    	// Namespace awareness stays off so that getNodeName returns the prefixed name. Every
    	// element comparison in this class matches against such names, for example "qn:ques" or
    	// "qn:crct".
    	documentBuilderFactory.setNamespaceAware(false);
    	documentBuilderFactory.setIgnoringElementContentWhitespace(true);
    	documentBuilderFactory.setExpandEntityReferences(false);

    	Document document = null;

    	try {
    		// never resolve external entities or DTDs
    		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		document = documentBuilderFactory.newDocumentBuilder()
    				.parse(new InputSource(reader));
    	} catch (ParserConfigurationException e) {
    		LOG.log(Level.SEVERE, e.getMessage(), e);
    	} catch (SAXException e) {
    		LOG.log(Level.SEVERE, e.getMessage(), e);
    	} catch (IOException e) {
    		LOG.log(Level.SEVERE, e.getMessage(), e);
    	}
    	if(null != document){
    	   return new TNSAssessmentReader().read(fileName, document);
    	}
    	return null;
    }
    /**
     * Returns null when readQuestionApps finds no usable widget. The file name is stored only on a
     * non-null model.
     */
    public AssessmentAnalysisModel read( String fileName, Document document ) {
		
        LOG.fine("read filename:"+fileName + " doc:"+document.toString());
        
        AssessmentAnalysisModel assessmentModel = readQuestionApps( document );

        if(assessmentModel != null)
        {
        	assessmentModel.setAssessmentFileName(fileName);
        }
        
        return assessmentModel;
    }
    
    /**
     * This method reads a document for questionapps
     * 
     * @param document
     * @return AssessmentModel
     */
    public AssessmentAnalysisModel readQuestionApps( Document document ) {
    	// Builds the model from the widgets returned by TNSReader.getQuestionWidgets. It returns
    	// null when there are no widgets, or when no widget yields a non-null id that is not
    	// already in the model. An XPathExpressionException inside one widget is logged and skips
    	// only that widget. Any other exception is caught by the outer handler and discards the
    	// whole model by returning null, for example a NullPointerException when a type reader
    	// finds a required attribute such as sywk missing.
    	try {
            LOG.fine("readQuestionApps doc:"+document.toString());
            
    		NodeList questionApps = TNSReader.getQuestionWidgets( document );
    		if(questionApps == null || questionApps.getLength() == 0)
    		{
    			return null;
    		}
			boolean validQuestionWidgets = false;
    		AssessmentAnalysisModel assessmentModel = new AssessmentAnalysisModel();
    		int numItems = questionApps.getLength();
            LOG.fine("readQuestionApps number of question apps:" + numItems);
    		for (int i = 0; i < numItems; ++i ) {
                Node qi = questionApps.item( i );
                LOG.fine("readQuestionApps read node:" + qi.getNodeName() + " i:" + i);
                try
                {
            		ItemId itemId = TNSReader.readQuestionAppGuid( qi );
                    LOG.fine("readQuestionApps itemId:" + itemId);
            		// Defaults to one item. It changes only when the widget reports a response
            		// format.
            		int numberOfItems = 1;
            		if (itemId != null) {
            			// Widgets whose id is already among the model's item ids are ignored, so a
            			// repeated widget adds no items or answers a second time.
            			if(!Arrays.asList(assessmentModel.getItemIds()).contains(itemId) ) {
	            			String responseFormat = TNSScriptAnswerReader.getResponseFormat( qi );
	            			// Example: the format "expression(ans)¦point(ans)" splits into 2 parts
	            			// and gives nested items 0 and 1. A format with no separator gives 1
	            			// item. A format with only a trailing separator, such as "a¦", also
	            			// gives 1, because String.split drops trailing empty parts.
	            			if(responseFormat != null)
	            			{
	            				// one nested item per "¦"-separated response format
	            				numberOfItems = responseFormat.split("¦").length;
	            			}

	        				validQuestionWidgets = true;
	        				
	            			LOG.log(Level.FINE, itemId.toString() );
                			List<ItemModel> newItems = new ArrayList<ItemModel>();
	            			for(int ii = 0; ii < numberOfItems; ii++)
	            			{
                    			ItemId iId;
	            				// A lone item gets index -1, while the parts of a multi-part
	            				// widget get 0, 1 and so on. All of them keep the widget's
	            				// question UUID.
	            				if(numberOfItems == 1)
	            				{
	            					iId = new ItemId(itemId.getQuestionUUID(), (byte) 1, -1 );
	            				}
	            				else
	            				{
	            					iId = new ItemId(itemId.getQuestionUUID(), (byte) 1, ii );
	            				}
	                			ItemModel itemModel = new ItemModel( iId );

	                			newItems.add(itemModel);

                   				// Each nested item is filled from the whole widget node. Answers
                   				// found there are therefore added once per nested item, each time
                   				// under that item's own id.
                   				this.readQuestionApp( qi, itemModel, assessmentModel );
	            			}

	            			// Items enter the model only after every nested item has been read.
	            			// Their answers, by contrast, were added to the model during reading.
	            			for(ItemModel nitemModel : newItems)
	            			{
	                			  LOG.fine("readQuestionApps addItemModel:" + nitemModel.toString() );
	                			  assessmentModel.addItemModel(nitemModel);
	            			}
            			}
            		}
                } catch (XPathExpressionException e) {
                    LOG.log(Level.SEVERE, e.getMessage(), e);
                }
            			
    		}
    		// If no widget was accepted, the empty model is dropped so that callers see null
    		// rather than an assessment with no items.
    		if(!validQuestionWidgets)
    		{
    			assessmentModel = null;
    		}
    		return assessmentModel;
    	} catch (XPathExpressionException e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
            return null;
    	}
    	catch(Exception e)
    	{
            LOG.log(Level.SEVERE, "reading of the question apps failed", e);
            return null;
    	}
    }
    
    /**
     * Reads the attributes and direct children of one widget into the given item. The file version
     * lives on the shared model and is set for every item read, so with several widgets the last
     * one read wins. A non-numeric "ver" gives 0, and a missing one leaves the version unchanged.
     * Children other than qn:ques, qn:schk, qn:cro and qn:cry are ignored.
     */
    public void readQuestionApp(Node questionApp, ItemModel itemModel, AssessmentAnalysisModel assessmentModel) throws XPathExpressionException{
    	assert(questionApp != null);
        
        assert(itemModel != null);
        
        if(null != questionApp.getAttributes().getNamedItem( "ver" )){
            try{
                assessmentModel.setFileVersion( Double.parseDouble(questionApp.getAttributes().getNamedItem( "ver" ).getTextContent()) );
            }catch(NumberFormatException e){
                assessmentModel.setFileVersion( 0 );
            }
        }

		NodeList questionItems = questionApp.getChildNodes();
		for (int m = 0, numItems = questionItems.getLength(); m < numItems; ++m) {

			Node qi = questionItems.item(m);
	    	if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:ques" )){
                this.readQuestionItem( qi, itemModel, assessmentModel, false);            		
	    	} 
	    	else if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:schk" )){
                // Boolean.parseBoolean accepts only "true", in any case, so "1" or "yes" sets
                // self-check to false. Like the version, self-check is a model-wide value,
                // overwritten by each widget that carries it.
                if( qi.getTextContent() != null)
                {
                    assessmentModel.setSelfCheck( Boolean.parseBoolean( qi.getTextContent().trim() ) );            		
                }
	    	}
	    	else if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:cro" )){
                itemModel.setCopyrightOwner( qi.getTextContent().trim() );            		
	    	}
	    	else if( qi.getNodeType() == Node.ELEMENT_NODE &&qi.getNodeName().equals( "qn:cry" )){
                itemModel.setCopyrightYear( qi.getTextContent().trim() );            		
	    	}
		}
        
    }
    
    
    
	/**
	 * Sends each element child of a qn:ques node to the reader for its type; isNestedItem reaches
	 * only the script reader. After each typed reader, a default format such as "equation(ans)" is
	 * set only when the current format lacks that type's prefix. For example,
	 * "equation(a)¦point(b)" read from qn:vinfo survives a qn:equa child, while "text(ans)" is
	 * replaced. Because children are handled in document order, qn:vinfo must come before the type
	 * element for its format to be the one checked.
	 */
	public void readQuestionItem(Node n, ItemModel itemModel, AssessmentAnalysisModel assessmentModel, boolean isNestedItem) throws XPathExpressionException { 
        
        itemModel.setExcluded(false);
        
        NodeList questionItems = n.getChildNodes();
        
        for (int i = 0, on = questionItems.getLength(); i < on; ++i ) {
    		Node qi = questionItems.item( i );
            LOG.fine("readQuestionItem loop - i:" + i + " qi:" + qi.toString());
            if( qi.getNodeType() == Node.ELEMENT_NODE){
                // This test stands outside the else-if chain below. qn:vinfo matches none of the
                // names in that chain, so the chain simply falls through for it.
                if(qi.getNodeName().equals( "qn:vinfo" ))
                {
                    this.readInfo( qi, itemModel );            		
                } 
                if(qi.getNodeName().equals( "qn:mltc" ))
    		    {
                    this.readMultipleChoiceQuestion( qi, itemModel, assessmentModel );            		
                }
                else if(qi.getNodeName().equals( "qn:open" )){

                	// The tmpl attribute is read from the qn:ques node, not from qn:open. When it
                	// is missing the template is "1"; only "10" changes how
                	// readOpenResponseQuestion marks answers.
                	String questionTemplate = "1";
                	
                	Node template = n.getAttributes().getNamedItem( "tmpl" );
                	if(template != null)
                	{
                		questionTemplate = template.getTextContent();
                	}
                	else
                	{
                		//use the model information
                		itemModel.setResponseFormat("text(ans)");
                	}
                	
                	this.readOpenResponseQuestion( qi, itemModel, assessmentModel, questionTemplate  );
                    
                }
                else if(qi.getNodeName().equals( "qn:equa" )){
                	this.readEquationResponseQuestion( qi, itemModel, assessmentModel );
                	if(itemModel.getResponseFormat() == null || !itemModel.getResponseFormat().contains("equation("))
                	{
                		itemModel.setResponseFormat("equation(ans)");
                	}
                }
                else if(qi.getNodeName().equals( "qn:expn" )){
                	this.readExpressionResponseQuestion( qi, itemModel, assessmentModel );
                	if(itemModel.getResponseFormat() == null || !itemModel.getResponseFormat().contains("expression("))
                	{
                		itemModel.setResponseFormat("expression(ans)");
                	}
                }
                else if(qi.getNodeName().equals( "qn:coor" )){
                	this.readCoordinateResponseQuestion( qi, itemModel, assessmentModel );
                	if(itemModel.getResponseFormat() == null || !itemModel.getResponseFormat().contains("point("))
                	{
                		itemModel.setResponseFormat("point(ans)");
                	}
                }
                else if(qi.getNodeName().equals( "qn:list" )){
                	this.readListResponseQuestion( qi, itemModel, assessmentModel );
                	if(itemModel.getResponseFormat() == null || !itemModel.getResponseFormat().contains("list("))
                	{
                		itemModel.setResponseFormat("list(ans)");
                	}
                }
                else if(qi.getNodeName().equals( "qn:scrp" )){
                	//treat as a script question
                	
                	for (int j = 0; j < on; ++j ) {
                		Node widget = questionItems.item( j );

                        short type = widget.getNodeType();
                        String name = widget.getNodeName();
                        
                        if( type == Node.ELEMENT_NODE
                        		&&	name.equals( "qn:wdgt" )){
                        	TNSScriptAssessmentReader scriptReader = new TNSScriptAssessmentReader();
                        	scriptReader.readScriptQuestion( widget, itemModel, assessmentModel, isNestedItem );
                        	return;
                        }
                        
                	}
                }
                else if(qi.getNodeName().equals( "qn:chem" )){
                	this.readChemistryResponseQuestion( qi, itemModel, assessmentModel );            		
                	if(itemModel.getResponseFormat() == null || !itemModel.getResponseFormat().contains("chemistry("))
                	{
                		itemModel.setResponseFormat("chemistry(ans)");
                	}
                } 
            }
		}
		
	}
	
	/**
	 * Reads an equation item. The maximum score starts at 0 and becomes 1 only when readAnswer
	 * stores a correct answer. The node must carry the sywk and prev attributes, which
	 * readShowWork and readShowPreview read without a null check; eqve is optional. A qn:iexp
	 * child is stored as an answer that is neither correct nor selectable, and each qn:xact inside
	 * qn:crct becomes a correct teacher answer.
	 */
	public void readEquationResponseQuestion(Node equ, ItemModel itemModel, AssessmentAnalysisModel assessmentModel ) throws XPathExpressionException { 
        
        LOG.fine("readEquationResponseQuestion open:" + equ.toString() + " itemModel:" + itemModel.toString()); 
        
        NodeList questionItems = equ.getChildNodes();

    	itemModel.setMaximumItemScore(0);
		itemModel.setItemType( ItemModel.ItemType.EQUATION_RESPONSE );
		
		itemModel.setScoringMode( ItemModel.ScoringMode.ALL_CORRECT_AND_DISTINCT);

		this.readShowWork( equ, itemModel);
    	
		this.readShowPreview( equ, itemModel);
    	
		this.readEquivalence( equ, itemModel);
        
        for (int i = 0, on = questionItems.getLength(); i < on; ++i ) {
            
    		Node qi = questionItems.item( i );
            
            LOG.fine("readQuestionItem loop - i:" + i + " node:" + qi.toString());
            
            if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:mtxt" )){
            	this.readQuestionItemText( qi, itemModel );
            }
            else if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:iexp" )){
            	
            	String contribution = qi.getTextContent();
            	// The qn:iexp text is stored unchanged, without the converter simplification that
            	// readAnswer applies. It takes response index -1, the value this class gives every
            	// non-choice answer.
            	if(contribution != null)
            	{
                	AnswerId answerId = new AnswerId( itemModel.getItemId(), UUID.randomUUID());
                	AnswerModel answerModel = new AnswerModel( answerId );
                	
                	answerModel.setRichText( true );
                	
                	answerModel.setText( contribution );
                	
                	answerModel.setCorrect( false );
                	
                	answerModel.setSelectable( false );
                	
                	answerModel.setResponseIndex( -1 );
                	
                	assessmentModel.addAnswerModel( answerModel );	            		
            	}            		
            }
            else if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:crct" )){
                
        		NodeList questionItemsIn = qi.getChildNodes();
        		
        		if(questionItemsIn == null)
        		{
        			continue;
        		}
    			// An empty qn:crct adds no answer and leaves the maximum score at 0.
    			for (int j = 0, ojn = questionItemsIn.getLength(); j < ojn; ++j )  {
    				
    					
    	    		Node qn = questionItemsIn.item( j );
    				
    	            if( qn.getNodeType() == Node.ELEMENT_NODE && 
    	            		qn.getNodeName().equals( "qn:xact" ) ) {
    		            this.readAnswer( qn, itemModel, assessmentModel );
    	            }
    			}
            }
        }
        
    }

	
	/**
	 * Works like the equation reader with two differences: it reads no prev attribute, and qn:crct
	 * may also hold qn:tolr children. A qn:tolr answer goes through readValueTolerance, which also
	 * stores a tolerance and a value on the item and flags it as a number expression.
	 */
	public void readExpressionResponseQuestion(Node expression, ItemModel itemModel, AssessmentAnalysisModel assessmentModel ) throws XPathExpressionException { 
        
        LOG.fine("readExpressionResponseQuestion open:" + expression.toString() + " itemModel:" + itemModel.toString()); 
        
        NodeList questionItems = expression.getChildNodes();

    	itemModel.setMaximumItemScore(0);
		itemModel.setItemType( ItemModel.ItemType.EXPRESSION_RESPONSE );
		
		itemModel.setScoringMode( ItemModel.ScoringMode.ALL_CORRECT_AND_DISTINCT);

		this.readShowWork( expression, itemModel);
    	
		this.readEquivalence( expression, itemModel);
        
        for (int i = 0, on = questionItems.getLength(); i < on; ++i ) {
            
    		Node qi = questionItems.item( i );
            
            LOG.fine("readQuestionItem loop - i:" + i + " node:" + qi.toString());
            
            if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:mtxt" )){
            	this.readQuestionItemText( qi, itemModel );
            }
            else if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:iexp" )){
            	
            	String contribution = qi.getTextContent();
            	if(contribution != null)
            	{
                	AnswerId answerId = new AnswerId( itemModel.getItemId(), UUID.randomUUID());
                	AnswerModel answerModel = new AnswerModel( answerId );
                	
                	answerModel.setRichText( true );
                	
                	answerModel.setText( contribution );
                	
                	answerModel.setCorrect( false );
                	
                	answerModel.setSelectable( false );
                	
                	answerModel.setResponseIndex( -1 );
                	
                	assessmentModel.addAnswerModel( answerModel );	            		
            	}            		
            }
            else if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:crct" )){
                
        		NodeList questionItemsIn = qi.getChildNodes();
        		
        		if(questionItemsIn == null)
        		{
        			continue;
        		}
    			for (int j = 0, ojn = questionItemsIn.getLength(); j < ojn; ++j )  {
    				
    					
    	    		Node qn = questionItemsIn.item( j );
    				
    	            if( qn.getNodeType() == Node.ELEMENT_NODE && 
    	            		qn.getNodeName().equals( "qn:xact" ) ) {
    		            this.readAnswer( qn, itemModel, assessmentModel );
    	            }
    	            else if( qn.getNodeType() == Node.ELEMENT_NODE && 
    	            		qn.getNodeName().equals( "qn:tolr" ) ) {
    		            this.readValueTolerance( qn, itemModel, assessmentModel );
    	            }
    			}
            }
        }
        
    }

	/**
	 * Coordinate items read prev and the optional eqve, but not sywk. Their correct answers come
	 * from qn:crcp elements inside qn:crct rather than qn:xact, and any qn:iexp child is ignored
	 * here.
	 */
	public void readCoordinateResponseQuestion(Node coordinate, ItemModel itemModel, AssessmentAnalysisModel assessmentModel ) throws XPathExpressionException { 
        
        LOG.fine("readCoordinateResponseQuestion open:" + coordinate.toString() + " itemModel:" + itemModel.toString()); 
        
        NodeList questionItems = coordinate.getChildNodes();

    	itemModel.setMaximumItemScore(0);
		itemModel.setItemType( ItemModel.ItemType.COORDINATE_RESPONSE );
		
		itemModel.setScoringMode( ItemModel.ScoringMode.ALL_CORRECT_AND_DISTINCT);

		this.readShowPreview( coordinate, itemModel);
    	
		this.readEquivalence( coordinate, itemModel);
        
        for (int i = 0, on = questionItems.getLength(); i < on; ++i ) {
            
    		Node qi = questionItems.item( i );
            
            LOG.fine("readQuestionItem loop - i:" + i + " node:" + qi.toString());
            
            if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:mtxt" )){
            	this.readQuestionItemText( qi, itemModel );
            }
            else if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:crct" )){
                
        		NodeList questionItemsIn = qi.getChildNodes();
        		
        		if(questionItemsIn == null)
        		{
        			continue;
        		}
    			for (int j = 0, ojn = questionItemsIn.getLength(); j < ojn; ++j )  {
    				
    					
    	    		Node qn = questionItemsIn.item( j );
    				
    	            if( qn.getNodeType() == Node.ELEMENT_NODE && 
    	            		qn.getNodeName().equals( "qn:crcp" ) ) {
    		            this.readAnswer( qn, itemModel, assessmentModel );
    	            }
    			}
            }
        }
        
    }

	/**
	 * List items record only their type, a zero maximum score and the question text. No scoring
	 * mode is set here and no answers are read, so answer elements under the list node are
	 * ignored.
	 */
	public void readListResponseQuestion(Node list, ItemModel itemModel, AssessmentAnalysisModel assessmentModel ) throws XPathExpressionException { 
        
        LOG.fine("readListResponseQuestion open:" + list.toString() + " itemModel:" + itemModel.toString()); 
        
        NodeList questionItems = list.getChildNodes();

    	itemModel.setMaximumItemScore(0);
		itemModel.setItemType( ItemModel.ItemType.LIST_RESPONSE );
        
        for (int i = 0, on = questionItems.getLength(); i < on; ++i ) {
            
    		Node qi = questionItems.item( i );
            
            LOG.fine("readQuestionItem loop - i:" + i + " node:" + qi.toString());
            
            if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:mtxt" )){
            	this.readQuestionItemText( qi, itemModel );
            }
        }
        
    }

	/**
	 * Reads an open-response item scored as ONE_CORRECT. Each qn:rstr child becomes a teacher
	 * answer through the four-argument readAnswer, with isCloze passed as its correctness. Under
	 * template "10" the answers are correct and the maximum score becomes 1. Under any other
	 * template they are stored as suggested, not correct, and the maximum score stays 0.
	 */
	public void readOpenResponseQuestion(Node open, ItemModel itemModel, AssessmentAnalysisModel assessmentModel, String template ) throws XPathExpressionException { 
        
        LOG.fine("readOpenResponseQuestion open:" + open.toString() + " itemModel:" + itemModel.toString()); 
        
        NodeList questionItems = open.getChildNodes();
        int on = questionItems.getLength();

        

    	itemModel.setExcluded( false );

    	itemModel.setMaximumItemScore(0);
		itemModel.setItemType( ItemModel.ItemType.OPEN_RESPONSE );
		
		boolean isCloze = false;

		// The comparison is exact string equality, so a tmpl of "010" or " 10" is not treated as
		// cloze.
		if(template.equals( "10" ))
		{
			//CLOZE
			isCloze = true;			
		}
		

		itemModel.setScoringMode( ItemModel.ScoringMode.ONE_CORRECT );
		
		// Example: a case attribute of "0" or "true" leaves ignoreCase true just as a missing
		// attribute does; only the exact text "1" turns it off.
		boolean ignoreCase = true;
        Node ncase = open.getAttributes().getNamedItem( "case" );
        if(null != ncase)
        {
	        // "case"="1" asks to honour case; an item without the attribute ignores case.
	        if(ncase.getTextContent().equals("1") )
	        {
	        	ignoreCase = false;
	        }
        }

        itemModel.setIgnoreCase(ignoreCase);
		
		for (int i = 0; i < on; ++i ) {
            
    		Node qi = questionItems.item( i );
            
            LOG.fine("readQuestionItem loop - i:" + i + " on:" + qi.toString());
            
            if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:mtxt" )){
            	this.readQuestionItemText( qi, itemModel );
            }
            else if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:rstr" )){
            	this.readAnswer( qi, itemModel, assessmentModel, isCloze );
            }
		}
    }



	/**
	 * Reads a choice item, and the type attribute must be present. Exactly "1" makes it single
	 * choice with ONE_CORRECT scoring and format "choice(ans)". Any other value makes it
	 * multi-select with ALL_CORRECT scoring and format "choices(ans)". Each qn:rlbl child becomes
	 * a selectable answer. The maximum score starts at 0 and becomes 1 once any label has a crct
	 * value that parses as true.
	 */
	public void readMultipleChoiceQuestion(Node mltc, ItemModel itemModel, AssessmentAnalysisModel assessmentModel ) throws XPathExpressionException { 
        
        LOG.fine("readMultipleChoiceQuestion mltc:" + mltc.toString() + " itemModel:" + itemModel.toString()); 

		itemModel.setMaximumItemScore(0);
	    
	    if("1".equals( mltc.getAttributes().getNamedItem( "type" ).getTextContent() ) )
	    {
            LOG.fine("readMultipleChoiceQuestion multiple choice single");
			itemModel.setItemType( ItemModel.ItemType.MULTIPLE_CHOICE_SINGLE );

			itemModel.setScoringMode( ItemModel.ScoringMode.ONE_CORRECT );
	    	itemModel.setResponseFormat("choice(ans)");
	    }
	    else
	    {
            LOG.fine("readMultipleChoiceQuestion multiple choice multi select");
			itemModel.setItemType( ItemModel.ItemType.MULTIPLE_CHOICE_MULTI  );
	    	
			itemModel.setScoringMode( ItemModel.ScoringMode.ALL_CORRECT );
			itemModel.setResponseFormat("choices(ans)");
	    }
        
        NodeList mitems = mltc.getChildNodes();
        
        for (int i = 0, on2 = mitems.getLength(); i < on2; ++i ) {
            
    		Node mi = mitems.item( i );
            
            LOG.fine("readMultipleChoiceQuestion loop - i:" + i + " mi:" + mi.toString());
            
            if( mi.getNodeType() == Node.ELEMENT_NODE && mi.getNodeName().equals( "qn:mtxt" )){
            	this.readQuestionItemText( mi, itemModel );
            		
            }
            else if( mi.getNodeType() == Node.ELEMENT_NODE && mi.getNodeName().equals( "qn:rlbl" ) ){
            
            	AnswerId answerId = new AnswerId( itemModel.getItemId(), UUID.randomUUID());
            	AnswerModel answerModel = new AnswerModel( answerId );
            	
    			// The idnt attribute is required. A numeric label is used directly, so "3" gives
    			// index 3. Otherwise the label's first character is searched in Evaluation.LABELS
    			// and its position plus one is used, so a character at position 2 gives 3. A
    			// character not in the table leaves 0. An empty label makes charAt throw, and the
    			// general handler in readQuestionApps then returns a null model.
    			int respIndex = 0;
    			
    			Node labelIndex = mi.getAttributes().getNamedItem( "idnt" );
    			
    			String label = labelIndex.getTextContent();

    			try{
        			respIndex = Integer.parseInt(label);
    			}
    			catch ( NumberFormatException ex )
    			{
        			char labelChar = label.charAt( 0 );
    				for(int j = 0; j < Evaluation.LABELS.length;j++)
    				{
    					if(Evaluation.LABELS[j] == labelChar)
    					{
    						respIndex = j+1;
    						break;
    					}
    				}
    					
    			}
    			
            	answerModel.setResponseIndex( respIndex );
            	
            	Node isCorrect = mi.getAttributes().getNamedItem( "crct" );
            	
        		if(null != isCorrect )
        		{
        			
                    LOG.fine("readMultipleChoiceQuestion - setCorrect i:" + i + " id:"+ answerId.toString());
        			
        			// Only "true", in any case, counts as correct, so crct="1" is stored as wrong.
        			// A label without crct never reaches setCorrect.
        			boolean isAnswerCorrect = Boolean.parseBoolean( isCorrect.getTextContent() );
        			
        			answerModel.setCorrect( isAnswerCorrect );
        			
        			if(isAnswerCorrect)
        			{
        				itemModel.setMaximumItemScore(1);
        			}
        		}
            	
            	answerModel.setRichText( true );
            	
            	// The label's whole text content, including the text of nested elements, becomes
            	// the answer text and is stored as rich text.
            	String contribution = mi.getTextContent();
             	answerModel.setText( contribution );

            	answerModel.setSelectable( true );  
            	
                LOG.fine("readMultipleChoiceQuestion- addAnswerModel am:" + answerModel.toString() + " im:" + itemModel.toString() );
            	
                assessmentModel.addAnswerModel( answerModel );
            }
        }
    }
	
	
	/**
	 * Chemistry items are scored ONE_CORRECT and are set to case-sensitive comparison regardless
	 * of any attribute, unlike open items, which read a case attribute. Each qn:xact inside
	 * qn:crct becomes a correct teacher answer through readAnswer.
	 */
	public void readChemistryResponseQuestion(Node chemistry, ItemModel itemModel, AssessmentAnalysisModel assessmentModel ) throws XPathExpressionException { 
        
        LOG.fine("readChemistryResponseQuestion open:" + chemistry.toString() + " itemModel:" + itemModel.toString()); 
        
        NodeList questionItems = chemistry.getChildNodes();
        int on = questionItems.getLength();
        

    	itemModel.setExcluded( false );

    	itemModel.setMaximumItemScore(0);
		itemModel.setItemType( ItemModel.ItemType.CHEMISTRY_RESPONSE );
		
		itemModel.setScoringMode( ItemModel.ScoringMode.ONE_CORRECT );
		itemModel.setIgnoreCase(false);
		
		for (int i = 0; i < on; ++i ) {
            
    		Node qi = questionItems.item( i );
            
            LOG.fine("readQuestionItem loop - i:" + i + " on:" + qi.toString());
            
            if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:mtxt" )){
            	this.readQuestionItemText( qi, itemModel );
            }
            else if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:crct" )){
                
        		NodeList questionItemsIn = qi.getChildNodes();
        		
        		if(questionItemsIn == null)
        		{
        			continue;
        		}
    			for (int j = 0, ojn = questionItemsIn.getLength(); j < ojn; ++j )  {
    				
    					
    	    		Node qn = questionItemsIn.item( j );
    				
    	            if( qn.getNodeType() == Node.ELEMENT_NODE && 
    	            		qn.getNodeName().equals( "qn:xact" ) ) {
    		            this.readAnswer( qn, itemModel, assessmentModel );
    	            }
    			}
            }
        }
		
    }

	/**
	 * Adds one correct, non-selectable teacher answer for the node's text. Text that
	 * NspireJDK.isNullContribution reports as a null contribution adds nothing and leaves the
	 * maximum score unchanged. When a converter exists for the text, its simplified form is
	 * stored; otherwise the raw text is kept. Each stored answer sets the maximum score to 1, so
	 * several correct answers still give a maximum of 1.
	 */
	public void readAnswer(Node answer, ItemModel itemModel, AssessmentAnalysisModel assessmentModel ) {
        
    	String contribution = answer.getTextContent();
    	if(null != contribution )
    	{
        	if(!NspireJDK.isNullContribution(contribution))
        	{
        		IActivityTypeConverter converter = NspireJDK.getActivityTypeConverterForContribution(contribution);

        		if (  null != converter )
        		{
        			contribution = converter.getSimplifiedContribution(contribution);
        		}
        		
            	// A random UUID keeps answers distinct even when two of them have the same text
            	// under the same item.
            	AnswerId answerId = new AnswerId( itemModel.getItemId(), UUID.randomUUID());
            	AnswerModel answerModel = new AnswerModel( answerId );
            	
            	answerModel.setRichText( true );
            	
            	answerModel.setText( contribution );
            	
            	answerModel.setCorrect( true );
            	
            	answerModel.setSelectable( false );
            	
            	answerModel.setResponseIndex( -1 );
            	
            	assessmentModel.addAnswerModel( answerModel );
            	
    			itemModel.setMaximumItemScore(1);
    			answerModel.setIsTeacherResponse(true);
        	}
    	}        		
		
    }

	/**
	 * Works like the three-argument form, but the caller decides correctness. An answer that is
	 * not correct is marked suggested instead. The item's maximum score follows the flag: 1 when
	 * correct, 0 otherwise. Each call overwrites the score, so the last answer read sets it.
	 */
	public void readAnswer(Node answer, ItemModel itemModel, AssessmentAnalysisModel assessmentModel, boolean isCorrect ) {
        
    	String contribution = answer.getTextContent();
    	if(null != contribution )
    	{
        	if(!NspireJDK.isNullContribution(contribution))
        	{
        		IActivityTypeConverter converter = NspireJDK.getActivityTypeConverterForContribution(contribution);

        		if (  null != converter )
        		{
        			contribution = converter.getSimplifiedContribution(contribution);
        		}
        		
            	AnswerId answerId = new AnswerId( itemModel.getItemId(), UUID.randomUUID());
            	AnswerModel answerModel = new AnswerModel( answerId );
            	
            	answerModel.setRichText( true );
            	
            	answerModel.setText( contribution );
            	
            	answerModel.setCorrect( isCorrect );
            	answerModel.setSuggested(!isCorrect);
            	
            	answerModel.setSelectable( false );
            	
            	answerModel.setResponseIndex( -1 );
            	answerModel.setIsTeacherResponse(true);
            	
            	assessmentModel.addAnswerModel( answerModel );
            	
            	if(!isCorrect)
            	{
            		itemModel.setMaximumItemScore(0);
            	} else {
        			itemModel.setMaximumItemScore(1);
            	}
        		
        	}
    	}        		
		
    }


	
	/**
	 * Adds a correct teacher answer from a tolerance expression. When the converter for the text
	 * is a ToleranceExpressionConverter, the tolerance and value are split out and the answer text
	 * becomes the expression value. For any other converter, or none (instanceof is false for
	 * null), the raw text is stored and tolerance and value stay empty strings. Either way the
	 * item is flagged as a number expression with maximum score 1. A null contribution changes
	 * nothing, not even the item's tolerance.
	 */
	public void readValueTolerance(Node answer, ItemModel itemModel, AssessmentAnalysisModel assessmentModel ) {
        
    	String contribution = answer.getTextContent();
    	
    	String expValue = "";
    	String tolerance = "";
    	if(null != contribution )
    	{
        	if(!NspireJDK.isNullContribution(contribution))
        	{
        		IActivityTypeConverter converter = NspireJDK.getActivityTypeConverterForContribution(contribution);

        		if (  converter instanceof ToleranceExpressionConverter )
        		{
        			ToleranceExpressionConverter tcon = (ToleranceExpressionConverter)converter;
        			                                                                
        			tolerance = tcon.getTolerance(contribution);
        			expValue = tcon.getValue(contribution);
        			
        			contribution = tcon.getExpressionValue(contribution);
        		}
        		
            	AnswerId answerId = new AnswerId( itemModel.getItemId(), UUID.randomUUID());
            	AnswerModel answerModel = new AnswerModel( answerId );
            	
            	answerModel.setRichText( true );
            	
            	answerModel.setText( contribution );
            	
            	answerModel.setCorrect( true );
            	
            	answerModel.setSelectable( false );
            	answerModel.setIsTeacherResponse(true);
            	
            	answerModel.setResponseIndex( -1 );
            	
            	assessmentModel.addAnswerModel( answerModel );
            	
            	itemModel.setTolerance(tolerance);
            	itemModel.setValue(expValue);
            	itemModel.setMaximumItemScore(1);
        		itemModel.setNumberExpression(true);
        	}
    	}        		
		
    }

	
	
	/**
	 * Copies the element's full text content into the item text. When a type node has several
	 * qn:mtxt children, the last one wins.
	 */
	public void readQuestionItemText(Node n, ItemModel itemModel) throws XPathExpressionException { 
		
		
        LOG.fine("readQuestionItemText n:" + n.toString() + " im:" + itemModel.toString());
        
		itemModel.setItemText( n.getTextContent() );
    }

	/**
	 * private to show the tab for showing work
	 * @param n Node
	 * @param itemModel ItemModel
	 * @throws XPathExpressionException
	 */
	private void readShowWork(Node n, ItemModel itemModel) throws XPathExpressionException { 
        
        LOG.fine("readShowWork n:" + n.toString() + " im:" + itemModel.toString());
        
		// The sywk attribute must be present. Only the exact text "1" enables show-work, so "true"
		// disables it; readShowPreview, by contrast, parses its attribute as a boolean.
		boolean showWork = n.getAttributes().getNamedItem( "sywk" ).getTextContent().equals( "1" );
		itemModel.setShowWorkEnable( showWork );
    }

	/**
	 * private to show the widget with preview or symbolic response
	 * @param n Node
	 * @param itemModel ItemModel
	 * @throws XPathExpressionException
	 */
	private void readShowPreview(Node n, ItemModel itemModel) throws XPathExpressionException { 
        
        LOG.fine("readShowPreview n:" + n.toString() + " im:" + itemModel.toString());
        
        Node ni = n.getAttributes().getNamedItem( "prev" ); 
        
		// The prev attribute must be present. Boolean.valueOf makes "true", in any case, enable
		// the preview, while "1" disables it. This is the opposite convention to sywk and eqve.
		boolean showPreview = Boolean.valueOf(ni.getTextContent());
		itemModel.setShowPreview( showPreview );
    }

	/**
	 * Equivalence grading is off when eqve is missing and on only for the exact text "1".
	 */
	private void readEquivalence(Node n, ItemModel itemModel) throws XPathExpressionException { 
        
        LOG.fine("readEquivalence n:" + n.toString() + " im:" + itemModel.toString());
        
        Node ni = n.getAttributes().getNamedItem( "eqve" ); 
        
        if(ni == null)
        {
    		itemModel.setGradeByEquivalence( false );
        }
        else
        {
    		itemModel.setGradeByEquivalence( ni.getTextContent().equals( "1" ) );
        }
    }

	
	/**
	 * Reads the Modules which indicate the Response Format 
	 * @param responseFormat Node
	 * @param itemModel ItemModel
	 * @throws XPathExpressionException
	 */
	public void readInfo(Node responseFormat, ItemModel itemModel) throws XPathExpressionException { 
        
        LOG.fine("readResponseFormat n:" + responseFormat.toString() + " im:" + itemModel.toString());
        
        NodeList questionItems = responseFormat.getChildNodes();
        int on = questionItems.getLength();
        
		// Only the first qn:rfmt child is used, because the break stops the scan. If there is
		// none, the item's response format is left as it was.
		for (int i = 0; i < on; ++i ) {
            
    		Node qi = questionItems.item( i );
            
            LOG.fine("readQuestionItem loop - i:" + i + " on:" + qi.toString());
            
            if( qi.getNodeType() == Node.ELEMENT_NODE && qi.getNodeName().equals( "qn:rfmt" )){
            	itemModel.setResponseFormat( qi.getTextContent() );
            	break;
            }
        }
    }

}
