package com.ti.et.phoenix.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;

/**
 * Utility for opening and formatting templates.
 *
 */
public class TemplateUtility{

//*** System Constants *************************************************************************** 
    private static final String  SYS_LINE_SEPARATOR = 
        System.getProperty("line.separator","\n");
        
    /**
     * "UTF8" is the Java charset alias for UTF-8.
     */
    private static final String         FILE_ENCODING        = "UTF8";
    
//*** Instance Members ************************************************************************** 
    private InputStream is;
    private String      template;

//*** Constructor ******************************************************************************* 
    /**
     * Constructor.
     * 
     * @param file The file.
     * @throws IOException
     */
    public TemplateUtility( File file ) throws IOException{ 
        this( new FileInputStream(file) );
    }
    
    /**
     * Constructor.
     * 
     * @param is
     * @throws IOException
     */
    public TemplateUtility( InputStream is ) throws IOException{ 
        // A null stream is rejected here, so open never has to handle one.
        if( is == null )
            throw new IOException("InputStream cannot be null.");
        this.is = is;
    }
    
//*** Instance Methods *************************************************************************** 
    /**
     * Open the template file, with default encoding.
     */
    public TemplateUtility open() throws IOException{
        return open(FILE_ENCODING);
    }
    
    /**
     * Open the template file.
     * 
     * @param encoding The encoding (usually "UTF8").
     */
    public TemplateUtility open( String encoding ) throws IOException{
        StringBuilder  strBuff       = new StringBuilder();
        try{
            BufferedReader reader        = null;
            String         currentString = null;

            // Each line ending, whatever it was, is replaced by the platform line separator, and a
            // trailing separator is always added; "a\nb" becomes "a" + sep + "b" + sep.
            reader = new BufferedReader( new InputStreamReader(is,encoding) );
            currentString = reader.readLine();

            while ( currentString != null ){
                strBuff.append(currentString).append(SYS_LINE_SEPARATOR);

                // Read next line of data.
                currentString = reader.readLine();
            }

        }finally{
            // The stream is closed even when reading fails, so open can succeed only once; calling
            // it again reads from a closed stream.
            if( is != null ) is.close();
        }
        
        // Update template.
        template = strBuff.toString();

        return this;
    }
    
    /**
     * Format the template using arguments, where the first argument
     * replaces the text "{0}", the second replaces the text "{1}", etc.
     * 
     * @param args The arguments to replace the keys with.
     * @throws IOException
     */
    public TemplateUtility format( String... args ) throws IOException{
        // Keys are numbered by position: format("x","y") replaces {0} with x and {1} with y.
        if( args == null )
            return this;
        
        int i = 0;
        for( String value : args )
            format(i++,value);
        
        return this;
    }
    
    /**
     * Replace a "{n}" key with the given value, where "n" is the given <code>key</code>.
     */
    public TemplateUtility format( int key, String value ) throws IOException{
        // Formatting without an explicit open first reads the template lazily with the default
        // encoding.
        if( template == null )
            open();
        
        // The value is inserted literally.
        template = template.replaceAll("\\{"+key+"\\}",
                value == null ? value : Matcher.quoteReplacement(value));
        return this;
    }
    
    /**
     * Get the template result as a new string.
     */
    @Override
    public String toString(){
        // Before the template has been opened this returns an empty string rather than null.
        return template == null ? "" : template;
    }

}
