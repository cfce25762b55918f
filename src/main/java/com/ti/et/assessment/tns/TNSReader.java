/*
 * Finds question widget elements in TI-Nspire document XML and reads the GUID that identifies each
 * question. One shared XPath expression is compiled once in the static block and used by both
 * `getQuestionWidgets` overloads. `readQuestionAppGuid` looks for the identifier in attributes
 * first and then in child elements. It turns the identifier into a `UUID` and wraps it in an
 * `ItemId`, returning null when no identifier is found or any step fails.
 */
package com.ti.et.assessment.tns;

import com.ti.et.assessment.ItemId;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads question widgets and their GUIDs from TI-Nspire document XML.
 */
public class TNSReader {

	private static final Logger LOG = Logger.getLogger(TNSReader.class.getName());

	public static final String MULTICHOICE_SINGLE_TYPE = "1";
	public static final String MULTICHOICE_MULTI_TYPE = "2";
	
	private static XPathFactory factory = null;
	private static XPath xpath = null;
	private static XPathExpression widgetLookup = null;

	static {
		factory = XPathFactory.newInstance();
		xpath = factory.newXPath();
		
		try {
			// The path is relative to its context: evaluated on a `Document` it selects `wdgt`
			// elements that are direct children of the root element.
			widgetLookup = xpath.compile("*/wdgt");
		} catch (XPathExpressionException e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	/**
	 * The source is parsed and then the compiled expression is evaluated on it; matches come back
	 * in document order.
	 */
	public static NodeList getQuestionWidgets(InputSource src) throws XPathExpressionException {
		return (NodeList) widgetLookup.evaluate(src, XPathConstants.NODESET);
	}
	
	public static NodeList getQuestionWidgets(Document doc) throws XPathExpressionException {
		return (NodeList) widgetLookup.evaluate(doc, XPathConstants.NODESET);
	}	
	
	public static ItemId readQuestionAppGuid(Node qnode) {
		if( qnode != null){
			LOG.info("readQuestionAppGuid node: " + qnode.getNodeName());
		}
		
		try {
			String guidString = null;
			// Attributes are tried in a fixed priority: `quid`, then `guid`, then `idnt`. The
			// first one present wins, even when the others are also present.
			if( qnode.getAttributes() != null ){
				if( qnode.getAttributes().getNamedItem("quid") != null ){
					guidString =  qnode.getAttributes().getNamedItem("quid").getTextContent();
				} else if( qnode.getAttributes().getNamedItem("guid") != null ){
					guidString =  qnode.getAttributes().getNamedItem("guid").getTextContent();
				} else if( qnode.getAttributes().getNamedItem("idnt") != null ){
					guidString =  qnode.getAttributes().getNamedItem("idnt").getTextContent();
				}
			}

			// Fallback: the first child node named exactly `qn:guid` or `guid` supplies the text,
			// so a different namespace prefix is not matched.
			if( guidString == null){
				NodeList nlist = qnode.getChildNodes();
				if( nlist != null && nlist.getLength() > 0 ){
					for( int i = 0; i < nlist.getLength(); i++ ){
						Node n = nlist.item(i);
						if( n != null && (n.getNodeName().equals("qn:guid") || n.getNodeName().equals("guid")) ){
							guidString = n.getTextContent();
							LOG.info("readQuestionAppGuid guid element:" + guidString);
							
							break;
						}
					}
				}
			}
			
			if( guidString == null ){
				return null;
			}
			
			LOG.info("readQuestionAppGuid quid:" + guidString);
	
			UUID uuid = null;
			try {
				// For example, "0123456789abcdef0123456789abcdef" fails here and becomes
				// "01234567-89ab-cdef-0123-456789abcdef". Text shorter than 32 characters throws
				// in `substring`, which the outer catch turns into a null result.
				uuid = UUID.fromString(guidString);
			} catch (Exception ignore) {
				// Not a standard UUID string: treat it as 32 hex digits without dashes
				// and insert the dashes at the standard positions
				String tempString = guidString.substring(0, 8) + "-" + guidString.substring(8, 12) + "-" + guidString.substring(12, 16) + "-"
						+ guidString.substring(16, 20) + "-" + guidString.substring(20, 32);
				tempString = tempString.toLowerCase();
				uuid = UUID.fromString(tempString);
			}
			
			// item id of the app GUID kind
			return new ItemId(uuid, (byte) 1);
		} catch (Exception e) {
			// Any failure, including text that is still not a `UUID` after reformatting, is logged
			// and gives null, the same result as finding no GUID.
			LOG.log(Level.SEVERE, e.getMessage(), e);
		}
		
		return null;
		
	}
}
