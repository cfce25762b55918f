package com.ti.et.assessment;

import java.awt.Image;
import java.io.Serializable;
import java.util.logging.Logger;

/**
 * Model holding the item type and item number for a particular question id.
 */
public class ItemModel implements Comparable<ItemModel>, Serializable
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(ItemModel.class.getName());
    /**
     * item type defined in studentworks
     */
    public static enum ItemType {
        
        /**
         * Multiple Choice Single Response
         */
        MULTIPLE_CHOICE_SINGLE,
        /**
         * Multiple Choice Multi Response
         */
        MULTIPLE_CHOICE_MULTI,
        /**
         * Open response item.
         */
        OPEN_RESPONSE,
        /**
         * Equation response item. A template enter by user.
         */
        EQUATION_RESPONSE,
        /**
         * Expression response item. An expression entered by user.
         */
        EXPRESSION_RESPONSE,
        /**
         * Coordinates pairs item.
         */
        COORDINATE_RESPONSE,
        /**
         * List of expressions response item. 
         */
        LIST_RESPONSE,
        /**
         * Chemistry molecular formula response item.
         */
        CHEMISTRY_RESPONSE,
        /**
         * Label on an image by student
         */
        LABEL_ON_IMAGE,
        /**
         * Point on an image by student
         */
        POINT_ON_IMAGE_MCSR,
        
        /**
         * Point on an image by student
         */
        POINT_ON_IMAGE_MCMR
    }

    /**
     * item scoring modes defined in StudentWorks.
     */
    public static enum ScoringMode {

        /**
         * All Correct and Incorrect Response (RE) scoring mode
         */
        ALL_CORRECT,
        /**
         * All Correct and Distinct (RR)
         */
        ALL_CORRECT_AND_DISTINCT,
        /**
         * One Correct; no entry defaults to blank => incorrect (RU)
         */
        ONE_CORRECT,
        /**
         * Manual (RX)
         */
        MANUAL
    }

    /** this is used in Review WS sends for open response. If value set to "1", Review Web Service will grade the data equivalently. Else Review Web Service will grade it based on text string comparison. */
    public static final String OPEN_RESPONSE_EXPLANATION = "1";
    /** this is used in Review WS sends for open response. If value set to "10", Review Web Service will grade the data based on text string comparison. Else Review Web Service will grade it equivalently. */
    public static final String OPEN_RESPONSE_TEXTMATCH = "10";
    /** this is used in Review WS sends for open response. If value set to "1", Review Web Service will honor the case in string comparison. Else Review Web Service will ignore case. */
    public static final String OPEN_RESPONSE_NOT_IGNORE_CASE = "1";

    /**
     * This is the only identity of the model. compareTo and equals delegate to it, and the other
     * fields do not count.
     */
    private final ItemId itemId;
    /**
     * Create a new item model class.
     * 
     * @param itemId
     *            item id, not null
     */
    public ItemModel(ItemId itemId)
    {
        // Not checked for null. A null id fails later in toString, compareTo and equals.
        this.itemId = itemId;
    }

    /**
     * Returns the immutable item id.
     * 
     * @return item id
     */
    public ItemId getItemId()
    {
        return itemId;
    }

    /** image loaded from item or null if no associated image. */
    private transient Image image = null;

    /**
     * Get the item image.
     * 
     * @return item image or null
     */
    public Image getImage()
    {
        return image;
    }

    /**
     * Sets the image for this item.
     * 
     * @param image
     */
    public void setImage(Image image)
    {
        this.image = image;
    }

    /**
     * @return if this item has an image
     */
    public boolean hasImage()
    {
        return (image != null);
    }
    
    /**
     * To determine a question is graded before the report or not 
     */
    private boolean excluded = false;

    public void setExcluded(boolean isExcluded)
    {
        excluded = isExcluded;
    }
    
    /**
     * @return true if an item is graded before the report
     */
    public boolean isExcluded()
    {
        return excluded;
    }

	/**
	 * Default value of user setting for ignore case
	 */
	private boolean ignoreCase = false;

	/**
	 * Set user setting for ignore case
	 * 
	 * @param ignoreCase
	 */
	public void setIgnoreCase(boolean ignoreCase)
	{
	    this.ignoreCase = ignoreCase;
	}

	/**
	 * Is the ignore case setting checked
	 * 
	 * @return isChecked
	 */
	public boolean isIgnoreCase()
	{
	    return ignoreCase;
	}
    
	/**
	 * Initial expression for a given item
	 */
	private String initialExpresion = null;
	
	/**
	 * Set initial expression for an item which was found in the <ItemData> element
	 * 
	 * @param expression
	 */
	public void setInitialExpresion(String expression) 
	{
        initialExpresion = expression;
	}
	
	/**
	 * Get initial expression for an item
	 *
	 * @return initialExpresison
	 */
	public String getInitialExpresion() 
	{
	    return initialExpresion;
	}
	
	/**
	 * show the preview window in the item option dialog
	 */
	private boolean showPreview = false;
	
	/**
	 * Set the show preview flag for item option dialog
	 * 
	 * @param showPreview
	 */
	public void setShowPreview(boolean showPreview)
	{
	    this.showPreview = showPreview;
	}
	
	/**
	 * Get the show preview flag to see if we need to show the preview and 
	 * the preview button in the item options dialog
	 * 
	 * @return show preview flag
	 */
	public boolean isShowPreview()
	{
	    return showPreview;
	}
	
	/**
	 * show the coordinates in the item option dialog
	 */
	private boolean showCoordinates = false;
	
	/**
	 * Set the show coordinates flag for item option dialog
	 * 
	 * @param showCoordinates
	 */
	public void setShowCoordinates(boolean showCoordinates)
	{
	    this.showCoordinates = showCoordinates;
	}
	
	/**
	 * Get the show coordinates flag
	 * 
	 * @return show coordinates flag
	 */
	public boolean isShowCoordinates()
	{
	    return showCoordinates;
	}
	
	/**
	 * list count for the list item
	 */
	private int listCount = 0;
	
    /**
     * number of lists that student would enter for list item
     * @param listCount
     */
	public void setListCount(int listCount)
	{
	    this.listCount = listCount;
	}
	
	/**
	 * Passed in number of students that were sent to for a Question Part.
	 */
	private int qpNumStudentsSentTo = 0;
	
	/**
	 * passed in number of students that were sent to for a Question Part.
	 * @param qpNumStudentsSentTo
	 */
	public void setQPNumStudentsSentTo(int qpNumStudentsSentTo)
	{
	    this.qpNumStudentsSentTo = qpNumStudentsSentTo;
	}
	
	/**
	 * 
	 * @return number of students that this item was sent to
	 */
	public int getQPNumStudentsSentTo()
	{
	    return qpNumStudentsSentTo;
	}
	
	/**
	 * 
	 * @return list count for list item
	 */
	public int getListCount()
	{
	    return listCount;
	}
	
    /** The maximum score for this question */
    private Double maximumItemScore = 0D;

    /**
     * Sets the maximum score for this question.
     * 
     * @param maximumItemScore
     */
    public void setMaximumItemScore(Double maximumItemScore)
    {
        // Null is rejected here, so the null fallback in the getter is reached only through paths
        // that bypass this setter.
        if (maximumItemScore == null)
            throw new IllegalArgumentException("maximumItemScore is null"); //$NON-NLS-1$

        // Infinities and NaN would make any sum of scores meaningless, so only finite values are
        // accepted. Zero and negative values pass.
        if (maximumItemScore.isNaN() || maximumItemScore == Double.POSITIVE_INFINITY
                || maximumItemScore == Double.NEGATIVE_INFINITY)
            throw new IllegalArgumentException("maximumItemScore is invalid"); //$NON-NLS-1$

        this.maximumItemScore = maximumItemScore;
    }

    public void setMaximumItemScore(int maximumItemScore)
    {
        setMaximumItemScore(Double.valueOf(maximumItemScore));
    }

    /**
     * Returns the maximum score for this question.
     * 
     * @return maximumScore
     */
    public double getMaximumItemScore()
    {
    	// Falls back to 1.0 when no score is present. Through the setter the field is always
    	// non-null, and its initial value is 0.
    	Double max = maximumItemScore; 
    	if( max == null )
    	{
    		max = 1.0d;
    	}
        return max;
    }

    /** The text for this item */
    private String itemText = ""; //$NON-NLS-1$

    /**
     * Returns the text for this item.
     * 
     * @return text
     */
    public String getItemText()
    {
        return itemText;
    }

    /**
     * Sets the text for this item.
     * 
     * @param itemText
     */
    public void setItemText(String itemText)
    {
        this.itemText = itemText;
    }

    /**
     * Title for the item.
     */
    private String title = null;

    /** 
     * @return item title 
     */
    public String getItemTitle()
    {
        return title;
    }
    
    /** sets item title */
    public void setItemTitle(String title)
    {
        this.title = title;
    }
    
    /**
     * Returns the item id of this item as text.
     * 
     * @return text
     */
    @Override
    public String toString()
    {
        return getItemId().toString();
    }

    private String cro = ""; //$NON-NLS-1$
    private String cry = ""; //$NON-NLS-1$

    /**
     * Copyright Information
     * 
     * @return String information
     */
    public String getCopyrightInfo()
    {
        // Year first, then owner, joined by one space. With both empty this returns " ", not "".
        return cry + " " + cro; //$NON-NLS-1$
    }
    
    /**
     * Copyright owner
     * 
     * @param cro copyright owner
     */
    public void setCopyrightOwner(String cro)
    {
        this.cro = cro;
    }
    
    /**
     *  Copyright Owner
     *  
     *  @return copyright owner
     */
    public String getCopyrightOwner()
    {
        return cro;
    }

    /**
     * Copyright Year
     * 
     * @param cry
     *            like 2009
     */
    public void setCopyrightYear(String cry)
    {
        this.cry = cry;
    }
    
    /**
     * Copyright Year
     * 
     * @return copyright Year
     */
    public String getCopyrightYear()
    {
        return cry;
    }

    /**
     * Scoring mode of the item
     */
    private ScoringMode mode = ScoringMode.MANUAL;

    public void setScoringMode(ScoringMode mode)
    {
        this.mode = mode;
    }
    /**
     * ScoringMode
     * 
     * @see com.ti.et.assessment.ItemModel.ScoringMode
     * @return scoringMode
     */
    public ScoringMode getScoringMode()
    {
        return mode;
    }

    /**
     * Item type
     */
    private ItemType itemType = ItemModel.ItemType.MULTIPLE_CHOICE_SINGLE;
    /**
     * sets the item type
     */
    public void setItemType(ItemType itemType)
    {
        this.itemType = itemType;
    }
    
    /**
     * @see com.ti.et.assessment.ItemModel.ItemType
     * @return item type
     */
    public ItemType getItemType()
    {
        return itemType;
    }

    /**
     * Response format of the open response item
     */
    private String responseFormat = null;

    /**
     * @param responseFormat
     *            should be one of following
     *            {@link ItemModel#OPEN_RESPONSE_EXPLANATION}
     *            or{@link ItemModel#OPEN_RESPONSE_TEXTMATCH}
     */
    public void setResponseFormat(String responseFormat)
    {
        this.responseFormat = responseFormat;
    }

    /**
     * Open response format
     * 
     * @return open response format, should be one of following
     *            {@link ItemModel#OPEN_RESPONSE_EXPLANATION}
     *            or{@link ItemModel#OPEN_RESPONSE_TEXTMATCH}
     */
    public String getResponseFormat()
    {
        return responseFormat;
    }

    /**
     * Showwork for the question item(Note:if showwork enabled for an item, answer id for that item in other place for answer storage)
     */
    private boolean showWork = false;

    /**
     * Set showwork enabled flag
     * 
     * @param showWork
     * 
     */
    public void setShowWorkEnable(boolean showWork)
    {
        this.showWork = showWork;
    }

    /**
     * Get student showed work for current item
     * 
     * @return true/false
     */
    public boolean isShowWorkEnable()
    {
        return showWork;
    }

    @Override
    public int compareTo(ItemModel item)
    {
        return itemId.compareTo(item.getItemId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (obj instanceof ItemModel)
        {
            // With obj statically typed as ItemModel, this resolves to the overload below, not
            // back to this method, so there is no recursion.
            return this.equals((ItemModel) obj);
        }
        else
        {
            return false;
        }
    }

    /**
     * Whether this item has copyright information or not
     * 
     * @return if has copyright information
     */
    public boolean hasCopyrightInfo()
    {
        // A year of "0" counts as absent. Example: owner "" and year "0" gives false, while owner
        // "" and year "2009" gives true.
        return !(cro.equals("") && (cry.equals("") || cry.equals("0"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    /**
     * Check to see whether two item model are equal with each other
     * 
     * @param item
     *            needs to be compared with
     * @return true/false
     */
    public boolean equals(ItemModel item)
    {
        if (item == null)
        {
            return false;
        }

        ItemId otherId = item.getItemId();

        // Equality follows ItemId.compareTo, including part. hashCode delegates to the item id, so
        // equal models have equal hashes in hash-based collections.
        return itemId.equals(otherId);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        return itemId.hashCode();
    }
    private String tolerance = ""; //$NON-NLS-1$

    /**
     * @param tolerance
     *            the tolerance to set
     */
    public void setTolerance(String tolerance)
    {
        this.tolerance = tolerance;
    }

    /**
     * @return the tolerance
     */
    public String getTolerance()
    {
        return tolerance;
    }
    private boolean isNumberExpression = false;
    
    /**
     * @param status Set whether is Number expression or not
     */
    public void setNumberExpression(boolean status)
    {
        this.isNumberExpression = status;
    }
    /**
     * @return whether is Number expression or not
     */
    public boolean isNumberExpression() 
    {
        return isNumberExpression;
    }
    private String value = ""; //$NON-NLS-1$
    
    public void setValue(String value)
    {
        this.value = value;
    }
    
    public String getValue()
    {
        return value;
    }
    
    private boolean gradeByEquivalence = false;
    
    public void setGradeByEquivalence(boolean gradeByEquivalence)
    {
        this.gradeByEquivalence = gradeByEquivalence;
    }
    
    public boolean isGradeByEquivalence()
    {
        return gradeByEquivalence;
    }
}
