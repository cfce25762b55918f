package com.ti.et.web.handler;

import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.fileManagement.implementation.Status;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles web access.
 */
public class WebConnection {

    /**
     * urlStr takes precedence when set. Otherwise uriStr is appended to the host, so it must start
     * with "/".
     */
    private String uriStr;
    private String urlStr = null;

    protected static final Logger LOG = Logger.getLogger(WebConnection.class.getName());

    /**
     * The HttpConnection being used to access the URL.
     */
    private HttpURLConnection httpConn = null;

    
    public static final String WEB_ERR_CONNECTIVITY = "Unable to access the selected website.  Please check your Internet access connection and try again."; 

    /**
     * Set the URI.
     * 
     * @param uri2
     *            the URI to get.
     */
    protected void setUriStr(String uri2) {
        // Disconnecting first means the next call opens a connection to the new address rather
        // than using the old one.
        disconnect();
        this.uriStr = uri2;
    }

    protected void setUrlStr(String urlStr2) {
        disconnect();
        this.urlStr = urlStr2;
    }

    /**
     * Converts a URL from a String to a URL object.
     * 
     * @param urlStr2
     *            the URL as a string.
     * @return the URL object
     * @throws WebException
     *             if there are errs with the URL
     */
    protected URL getURL(String urlStr2) throws WebException {
        URL url = null;
        try {
            url = new URL(urlStr2);
        } catch (MalformedURLException e) {
            IStatus status = new Status(WEB_ERR_CONNECTIVITY);
            String message = status.getError() + e.getMessage();
            LOG.info(message);
            // The exception carries the status and the cause, not the logged message.
            throw new WebException(status, e);
        }
        return url;
    }

    /**
     * Receive the HTTP response code.
     * 
     * @return the HTTP response code.
     * @throws WebException
     *             If the response code cannot be read.
     */
    protected int getResponseCode() throws WebException {

        int responseCode = -1;
        try {
            // connect() must have run first; with no connection, httpConn is null.
            responseCode = httpConn.getResponseCode();
        } catch (UnknownHostException e) {
            IStatus status = new Status(WEB_ERR_CONNECTIVITY);
            String message = status.getError() + " " + e.getMessage(); 
            LOG.info(message);
            throw new WebException(status, e);
        } catch (IOException e) {
            IStatus status = new Status(WEB_ERR_CONNECTIVITY);
            String message = status.getError() + " " + e.getMessage();
            LOG.info(message);
            throw new WebException(status, e);
        }
        return responseCode;
    }

    /**
     * Connects and checks if a response was able to be returned.
     * @throws WebException if not HTTP_OK
     */
    @SuppressWarnings("boxing")
	private void checkAndConnect() throws WebException {
        LOG.finest("Attempting to connect...");
        // Every call opens a new connection, so getInputStream connects again even after
        // verifyConnectivity.
        connect();
        int responseCode = getResponseCode();
        LOG.finest("Connectivity is okay " + responseCode);
        // Only 200 counts as success; any other code, including other 2xx codes, throws.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            IStatus status = new Status(WEB_ERR_CONNECTIVITY);
            throw new WebException(status, "Wrong response code");
        }
    }

    /**
     * Get response.
     * 
     * @return response
     * @throws WebException
     *             if errors are encountered with the connectivity
     */
	@SuppressWarnings({ "nls" })
    protected String getResponseData() throws WebException {
        LOG.info("Getting Web Locations from Internet");
        StringBuffer buf = new StringBuffer();
        try {
            checkAndConnect();
            if (getResponseCode() == HttpURLConnection.HTTP_OK) {
                // ISO-8859-1 maps every byte to one char, so decoding never fails on malformed
                // bytes. Line endings are normalized to "\n" for the CSV parser.
                BufferedReader in = new BufferedReader(new InputStreamReader(getInputStream(), "ISO-8859-1"));
                String line = null;
                while ((line = in.readLine()) != null) {
                    line = line + "\n";
                    LOG.log(Level.FINEST, line);
                    buf.append(line);
                }
                in.close();
	         } else {
	             IStatus status = new Status(WEB_ERR_CONNECTIVITY);
	             String message = status.getError() + " responseCode " + getResponseCode();
	             LOG.info(message);
	             throw new WebException(status, message);
	         }
       } catch (UnsupportedEncodingException e) {        
           IStatus status = new Status(WEB_ERR_CONNECTIVITY);
           String message = status.getError()+ " "+ e;
           LOG.info(message);
	          throw new WebException(status, e);
       } catch (IOException e) {
           IStatus status = new Status(WEB_ERR_CONNECTIVITY);
           String message = status.getError() + " " + e;
           LOG.info(message);
	          throw new WebException(status, e);
		}
        
		
		return buf.toString();
	}

    /**
     * Connect.
     * 
     * @throws WebException
     *             if errors are encountered with the connectivity
     */
    @SuppressWarnings("nls")
    private void connect() throws WebException {
    	
        try {
        	URL url = null;
            if (urlStr != null) {
                url = getURL(urlStr);
                LOG.finest("URL: " + url);
            } else {            
                // The URL is the host from determineHostName followed by uriStr.
                url = getURL("http://" + determineHostName() + uriStr);
                LOG.finest("URL: " + url);
            }
            httpConn = WebContentServer.openConnection(url);

        } catch (MalformedURLException e) {
            IStatus status = new Status(WEB_ERR_CONNECTIVITY);
            String message = status.getError() + " " + e.getMessage();
            LOG.info(message);
            throw new WebException(status, e);
        } catch (IOException e) {
            IStatus status = new Status(WEB_ERR_CONNECTIVITY);
            String message = status.getError() + " " + e.getMessage();
            LOG.info(message);
            throw new WebException(status, e);
        }
    }

    /**
     * Receives the InputStream from the connection.
     * 
     * @return the InputStream.
     * @throws WebException
     *             if errors are encountered with the connectivity
     */
    protected InputStream getInputStream() throws WebException {

        InputStream inputStream = null;
        // The connection is checked for 200 before its body is returned. The caller owns the
        // stream and must close it.
        checkAndConnect();
        try {
            inputStream = httpConn.getInputStream();
        } catch (IOException e) {
            IStatus status = new Status(WEB_ERR_CONNECTIVITY);
            String message = status.getError() + " " + e.getMessage();
            LOG.info(message);
            throw new WebException(status, e);
        }

        return inputStream;
    }

    
   
	/**
     * Determine the host name from the environment variables if set, in case we are not
     * on the production environment.
     * @return the hostname
     */
    private String determineHostName() {
        String returnHostName = "www.content.example";
        
        // The environment variable is compared ignoring case. If it is unset or has an unknown
        // value, the default is used, which "prod" also selects.
        String hostNameEnv = System.getenv("webContentHost");
       

        if (null != hostNameEnv) {
            if (hostNameEnv.equalsIgnoreCase("test")) {
                returnHostName = "qa.content.example";
            } else if (hostNameEnv.equalsIgnoreCase("dev")) {
                returnHostName = "build.content.example";
            } else if (hostNameEnv.equalsIgnoreCase("preprod")) {
                returnHostName = "stage.content.example";
            }
            else if (hostNameEnv.equalsIgnoreCase("prod")) {
                returnHostName = "www.content.example";
            }
        }
        return returnHostName;
    }

    /**
     * Tests connectivity and closes the connection afterwards.
     * @throws WebException if errors are encountered with the connectivity
     */
    protected void verifyConnectivity() throws WebException {
        // The connection is released here; later calls open their own connection.
        checkAndConnect();
        // close the connection
        httpConn.disconnect();
    }


    /**
     * Closes the current connection, if any.
     */
    protected void disconnect() {
        if (httpConn != null) {
            httpConn.disconnect();
        }
    }
}
