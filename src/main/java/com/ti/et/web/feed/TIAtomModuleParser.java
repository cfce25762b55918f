package com.ti.et.web.feed;

import com.sun.syndication.feed.module.Module;
import com.sun.syndication.io.ModuleParser;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.file.WebFile;
import com.ti.et.web.handler.FeedHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.Parent;

/**
 * Parser that handles Atom TI extension
 */


public class TIAtomModuleParser implements ModuleParser {

	// Use java.util.logging for logging
	private static final Logger LOG = Logger.getLogger(TIAtomModuleParser.class.getName());
	
	// namespace
	private final static Namespace TI_NS = Namespace.getNamespace(TIAtomModule.TI_PREFIX, TIAtomModule.TI_URI);
	/**
	 * No prefix is given, so this is the default Atom namespace.
	 */
	private final static Namespace ATOM_NS = Namespace.getNamespace(TIAtomModule.ATOM_URI);
	
	// extension fields
	private final static String ACTIVITY_TIME = "activity-time";
	private final static String CATEGORY = "category";
	private final static String DEVICE = "device";
	private final static String LEVEL = "level";
	private final static String SUBJECT_AREA = "subject-area";
	private final static String LINK = "link";
	private final static String SCHEME = "scheme";
	private final static String TERM = "term";
	private final static String REL = "rel";
	private final static String ENCLOSURE = "enclosure";
	private final static String HREF = "href";
	private final static String LENGTH = "length";
	private final static String TYPE = "type";
	private final static String TITLE = "title";
	private final static String SELF = "self";
	
	// For logging only
	private String title;
	/**
	 * The title and URL are instance fields reused across parse calls; a stale value can appear in
	 * the logs for an item that lacks them.
	 */
	private String url;

	@Override
	public String getNamespaceUri() {
		return TIAtomModule.TI_URI;
	}

	@Override
	public Module parse(Element element) {
		LOG.finest("TIAtomModuleParser called...");
		
		// Reset the calling class' error flag for this item.
		FeedHandler.hasParseError = false;
		
		/*
		 * NOTE: getChild("element", NS) returns the FIRST occurrence of the specified element.
		 * If there are multiple of the same elements and you are looking for a specific one, 
		 * the best implementation is to iterate through all sub elements, and/or apply additional
		 * criteria to find the one you are seeking.
		 */
		
		// Initialize 
		String activityTime = null;
		List<?> categories = null;
		List<?> links = null;
		
		TIAtomModule module = new TIAtomModuleImpl();
		
		// Parse item title and link
		Element titleEle = element.getChild("title", ATOM_NS);
		if (titleEle != null) {
			// When an item has no title, the previous item's title remains.
			title = titleEle.getText();
		} 
		Parent parent = element.getParent();
		if (parent != null) {
			// The self link is looked up among the parent's children, which means the feed-level
			// URL, not the item's own.
			url = parseURL(parent.getContent());
		}
		
		// (1) Check activity time
		Element activityTimeE = element.getChild(ACTIVITY_TIME, TI_NS);
		// We expect only ONE activity-time per item
		if (activityTimeE != null && !activityTimeE.getText().equals("")) {
			activityTime = activityTimeE.getText();
			module.setActivityTime(activityTime);
		} else {
			LOG.finest("Parsing Error: activity-time is missing or empty. Skipping Link: " + url + "; Item: " + title);
			FeedHandler.hasParseError = true;
			return null;
		}
		
		// (2) Check for category elements
		categories = element.getChildren(CATEGORY, ATOM_NS);
		// Items without any category are rejected because subject-area is required.
		if (categories == null || categories.size() <= 0) {
			LOG.finest("Parsing Error: category is missing. Skipping Link: " + url + "; Item: " + title);
			FeedHandler.hasParseError = true;
			return null;
		}
		
		// Attempts to parse all extension properties from the category elements
		try {
			// Each category list is parsed three times, so one bad category fails on the devices
			// pass first.
			module.setDevices(this.parseCategories(categories, DEVICE));
			module.setLevels(this.parseCategories(categories, LEVEL));
			List<String> subjectAreas = this.parseCategories(categories, SUBJECT_AREA); // only this is required
			// Devices and levels may come back empty; only an empty subject-area list rejects the
			// item.
			if (subjectAreas.size() > 0) {
				module.setSubjectAreas(subjectAreas);
			} else {
				LOG.finest("Parsing Error: subject-area is missing or empty. Skipping Link: " + url + "; Item: " + title);
				FeedHandler.hasParseError = true;
				return null;
			}
		} catch (Exception e) {
			LOG.finest("Parsing Error: scheme/term is missing or empty. Skipping Link: " + url + "; Item: " + title);
			FeedHandler.hasParseError = true;
			return null;
		}
		
		// (3) Check for link elements
		links = element.getChildren(LINK, ATOM_NS);
		// Links are optional, but when they are present at least one valid enclosure is required.
		if (links != null && links.size() > 0) {
			try {
				List<IWebFile> downloadableFiles = this.parseDownloadableFile(links);
				module.setDownloadableFiles(downloadableFiles);
			} catch (Exception e) {
				LOG.finest("Parsing Error: href/length/type/title in link is missing. Skipping Link: " + url + "; Item: " + title);
				FeedHandler.hasParseError = true;
				return null;
			}
		} 
		
		// Since it gets this far for list of validation, set valid flag to true
		FeedHandler.hasValidItems = true;
		return module;
	}

	/**
	 * Since levels, subject_areas, and devices are all categories, one
	 * parse category function generates all the lists for each of the
	 * specified extension field types.
	 */
	private List<String> parseCategories(List<?> categories, String type)
			throws Exception {
		LOG.finest("Parsing: " + type);
		List<String> output = new ArrayList<String>();

		for (int i = 0; i < categories.size(); i++) {
			Element category = (Element) categories.get(i);
			// A missing attribute throws NullPointerException, which the caller treats the same as
			// an empty one.
			String scheme = category.getAttribute(SCHEME).getValue();
			String term = category.getAttribute(TERM).getValue();

			// A single empty scheme or term fails the whole list, not just that one category.
			if (scheme.equals("") || term.equals("")) {
				LOG.finest("scheme/term in " + type + " is empty. Skipping Link: "
						+ url + "; Item: " + title);
				throw new Exception();
			}

			// This is a substring match, so a scheme that contains "device" anywhere counts, for
			// example ".../device".
			if (scheme.indexOf(type) != -1) {
				output.add(term);
			}
		}

		return output;
	}

	/** Parses all downloadable file information */
	@SuppressWarnings("unchecked")
	private List<IWebFile> parseDownloadableFile(List<?> links)
			throws Exception {
		LOG.finest("Parsing downloadable files");
		List<IWebFile> results = new ArrayList<IWebFile>();
		String href;
		int length;
		String type;
		String fileTitle;

		for (int i = 0; i < links.size(); i++) {
			Element link = (Element) links.get(i);
			
			// Non-enclosure links are discarded
			if (link.getAttributeValue(REL) != null
					&& link.getAttribute(REL).getValue().equals(ENCLOSURE)) {
				
				href = link.getAttribute(HREF).getValue();
				// A length that is not numeric, or a missing attribute, throws; this aborts the
				// whole item instead of skipping the link.
				length = Integer.parseInt(link.getAttribute(LENGTH).getValue());
				type = link.getAttribute(TYPE).getValue();
				fileTitle = link.getAttribute(TITLE).getValue();

				// Empty fields skip only this link. A title with an empty base name, such as
				// ".tns", is also skipped, while "a.tns" is kept.
				if (href.equals("") || type.equals("") || fileTitle.equals("") || (fileTitle.contains(".") && fileTitle.substring(0,
						fileTitle.lastIndexOf(".")).isEmpty()) ) {
					LOG.finest("href/length/type/TITLE is empty. Skipping Link: "
							+ url + "; Item: " + title);
				} else {
					WebFile file = new WebFile(fileTitle, href, type, length);
					results.add(file);
				}
			}
		}
		// Throwing when nothing is usable makes the caller reject the item.
		if (results.size() <= 0) {
			throw new Exception();
		}
		return results;
	}

	/** Returns the URL of the "self" REL */
	@SuppressWarnings("unchecked")
	private String parseURL(List<?> links) {
		LOG.finest("Parsing URL");
		String url = null;
		// Content can include text and comments, so non-element nodes are skipped.
		for (int i = 0; i < links.size(); i++) {
			Object obj = links.get(i);
			
			// Ignore if it is not an element
			if (!(obj instanceof Element)) {
				continue;
			}
			Element link = (Element) obj;
			
			if (link.getAttributeValue(REL) != null
					&& link.getAttribute(REL).getValue().equals(SELF)
					&& link.getAttribute(HREF) != null) {
				url = link.getAttribute(HREF).getValue();
				// The first self link with an href wins; null is returned when there is none.
				break;
			}
		}
		return url;
	}


	
}
