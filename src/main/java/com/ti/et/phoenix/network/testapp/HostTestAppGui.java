/*
 * Builds a Swing dialog that lets a host start and stop a class session on the shared comm proxy,
 * keep a roster of user names and passwords, and log activity. The roster is held twice: usersMap
 * holds name-to-password pairs that the Authenticator checks at sign-in, and listModel holds
 * display strings of the form "-name [password]" that login, logout and REMOVE find again by exact
 * string match, so both must change together. START registers the two listeners and opens the
 * session, and STOP removes them and ends it, using the comm set by START. Answers from signed-in
 * nodes are recorded on background threads, and unprompted file sends are copied under the
 * application documents folder.
 */
package com.ti.et.phoenix.network.testapp;

import com.ti.et.assessment.Participant;
import com.ti.et.education.commproxy.IAuthenticator;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.INodeRequestListener;
import com.ti.et.education.commproxy.IResponseChangeListener;
import com.ti.et.education.commproxy.events.NodeRequestEvent;
import com.ti.et.education.commproxy.events.UnpromptedSendEvent;
import com.ti.et.phoenix.network.Network;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.reviewws.ActivityDocumentModel;
import com.ti.et.reviewws.ReviewWSAPI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * Owns the dialog, the roster state and the comm proxy listeners; the dialog is built eagerly in
 * the constructor and only shown later.
 */
@Deprecated
public class HostTestAppGui {
    
    /** Comm Proxy Class we are serving */
    private ICommProxy comm;
    /** The users watching us.  Mapped from INodeID -> user name */
    private Map<INodeID, String>users;
    
    /**
     * One instance of each listener is created in the constructor, so the same objects that START
     * adds are the ones STOP can remove.
     */
    private ResponseChangeListener responseChangeListener;
    private NodeRequestListener nodeRequestListener;
    
    /** The BUFFER Size. */
    private static final int BUFFER_SIZE=1024*16;


    private javax.swing.JList list;
    /**
     * Entries are "-name [password]" strings, or the same string wrapped in html bold italic
     * markup while that user is logged in.
     */
    private DefaultListModel listModel;
    /**
     * Keyed by user name with the password as value; ADD skips names already present, so each key
     * has exactly one roster entry.
     */
    private Map <String,String> usersMap = new TreeMap<String,String>();
    /**
     * Read from hostClass on START and STOP and used only in log messages.
     */
    private String hostClassText; 
    /**
     * Replaced by BROWSE with the chooser's selection, which can be null.
     */
    private File sentFile = new File("");
    /**
     * Kept as a field so the chooser is reused across BROWSE clicks instead of being recreated.
     */
    private javax.swing.JFileChooser fc = new javax.swing.JFileChooser();
    /**
     * Filled by SEND and only read by COLLECT for logging; nothing clears it.
     */
    private List<File> collectList;
    private static final Logger LOGGER= Logger.getLogger("HostTestAppGui");
    private JDialog dialog;
    
    private JTextField hostClass;
    private JTextField userField;
    private JTextField passwordField;
    private JButton startButton;
    private JButton stopButton;
    private JButton addButton;
    private JButton removeButton;
    private JButton sendButton;
    private JButton collectButton;
    private JLabel sendLabel;
    private JButton browseButton;
    private JTextArea textArea;
    private JScrollPane listScrollPane;

    /**
     * Creates the list, the dialog and the shared maps and listeners; nothing is shown until
     * showHostTestAppDialog.
     */
    public HostTestAppGui(JFrame parentFrame) {
        this.listModel = new DefaultListModel();
        list = new JList(this.listModel);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The model is still empty here, so no row gets selected and the first ADD sees no
        // selection.
        list.setSelectedIndex(0);
        list.setVisibleRowCount(5);
        listScrollPane = new JScrollPane(list);
        
        collectList = new LinkedList<File>();
        
        // Must come after listScrollPane is created, because the dialog constructor places it in
        // the roster panel.
        dialog = new HostTestAppDialog(parentFrame);
        
        users=new HashMap<INodeID,String>();
        
        responseChangeListener=new ResponseChangeListener();
        nodeRequestListener=new NodeRequestListener();
    }
    
    /**
     * Show Host Test App dialog
     */
    public void showHostTestAppDialog() {
        dialog.setVisible(true);
    }

    /**
     * Lays out four titled sections in the top area and a scrolling log area in the center of the
     * content pane.
     */
    private class HostTestAppDialog extends JDialog {

        /**
         * Serial ID  
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Constructor 
         */
        private HostTestAppDialog(JFrame parentFrame) {
            super(parentFrame, "Host Test App");
        
            // Get Content Pane
            final JComponent contentPane = (JComponent) this.getContentPane();
        
            // Constructs Main Panels
            final JPanel topPanel = new JPanel(new GridLayout(2, 0, 0, 5));
            final JPanel bottomPanel = new JPanel(new GridLayout(1, 0, 0, 5));
        
            // Setup Content Pane
            contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
            contentPane.setLayout(new BorderLayout(5, 5));
        
            contentPane.add(topPanel, BorderLayout.NORTH);
            contentPane.add(bottomPanel, BorderLayout.CENTER);
        
            // GridLayout ignores the BorderLayout constraints passed at the add calls below, so
            // components fill the cells in the order they are added.
            final JPanel Row1Panel = new JPanel(new GridLayout(2, 2, 0, 5));
            Row1Panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Class"),
                    BorderFactory.createEmptyBorder(5, 5, 5, 5)));
            
            final JPanel Row1Panel2 = new JPanel(new GridLayout(0, 2, 0, 5));
            
            hostClass = new JTextField();
            Dimension textFieldSize = hostClass.getPreferredSize();
            // Fixes the preferred width at 300 pixels and keeps the default height.
            textFieldSize.width = 300;
            hostClass.setPreferredSize(textFieldSize);
            
            startButton = new JButton();
            stopButton = new JButton();
            
            startButton.setAction(new startAction());
            stopButton.setAction(new stopAction());
            // STOP stays disabled until START has run, so comm is set before STOP calls it.
            stopButton.setEnabled(false);

            Row1Panel2.add(startButton);
            Row1Panel2.add(stopButton);
            
            Row1Panel.add(hostClass, BorderLayout.CENTER);
            Row1Panel.add(Row1Panel2, BorderLayout.EAST);
            
            topPanel.add(Row1Panel);
        
            final JPanel Row2Panel = new JPanel(new BorderLayout());
            Row2Panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Class Roster"),
                    BorderFactory.createEmptyBorder(5, 5, 5, 5)));
            
            final JPanel Row2Panel2 = new JPanel(new GridLayout(3, 0, 0, 5));
        
            addButton = new JButton();
            removeButton = new JButton();
            
            addButton.setAction(new addAction());
            removeButton.setAction(new removeAction());
            // REMOVE stays off while the roster is empty; ADD turns it on and REMOVE turns it off
            // again when the last entry goes.
            removeButton.setEnabled(false);
            
            Row2Panel2.add(addButton);
            Row2Panel2.add(removeButton);


            Row2Panel.add(listScrollPane, BorderLayout.CENTER);
            Row2Panel.add(Row2Panel2,BorderLayout.EAST);

        
            topPanel.add(Row2Panel);
        
            final JPanel Row3Panel = new JPanel(new GridLayout(3, 0, 0, 5));
            Row3Panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Class Files"),
                    BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        
            final JPanel Row3Panel2 = new JPanel(new GridLayout(0, 2, 0, 5));
        
            // BROWSE replaces this text with the chosen path.
            sendLabel = new JLabel("Path: Empty");
            
            sendButton = new JButton();
            sendButton.setAction(new sendAction());
            
            browseButton = new JButton();
            browseButton.setAction(new browseAction());
        
            collectButton = new JButton();
            collectButton.setAction(new collectAction());


            Row3Panel.add(sendLabel);
            Row3Panel.add(browseButton);
            Row3Panel2.add(sendButton);
            Row3Panel2.add(collectButton);
            Row3Panel2.add(collectButton);
            
            Row3Panel.add(Row3Panel2);
            topPanel.add(Row3Panel);
            
            final JPanel Row4Panel = new JPanel(new GridLayout(2, 0, 0, 5));
            Row4Panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Add a Student"),
                    BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        
            userField = new JTextField();
            JLabel userLabel = new JLabel("UserName: ");
            passwordField = new JTextField();
            JLabel passwordLabel = new JLabel("Password: ");
            userLabel.setHorizontalAlignment(JLabel.RIGHT);
            passwordLabel.setHorizontalAlignment(JLabel.RIGHT);
            Row4Panel.add(userLabel);
            Row4Panel.add(userField);
            Row4Panel.add(passwordLabel);
            Row4Panel.add(passwordField);
            topPanel.add(Row4Panel);
        
            // Only ADD and REMOVE write to this area; the other actions log only through LOGGER.
            bottomPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("***LOG AREA***"),
                    BorderFactory.createEmptyBorder(5, 5, 5, 5)));
            
            textArea = new JTextArea();
            bottomPanel.add(new JScrollPane(textArea));
            
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            pack();
            setLocationRelativeTo(parentFrame);
        }
    }
    
    /**
     * Opens a class session on the Network comm proxy with a fresh Authenticator bound to this
     * roster.
     */
    private class startAction extends AbstractAction {
    
        /**
         * the Serial ID
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * the Constructor
         */
        public startAction() {
            super();
            this.putValue(AbstractAction.NAME, "START");
        }
    
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(final ActionEvent arg0) {
            // Kept for logging only; Authenticator.getName reads the text field directly.
            hostClassText = hostClass.getText();
            LOGGER.info("actionPerformed==> START " + hostClassText);
            stopButton.setEnabled(true);
            startButton.setEnabled(false);
            // The class name field is locked for the session, so the name reported by getName
            // stays fixed until STOP.
            hostClass.setEnabled(false);
            // Fetched from the Network singleton on each START and reused by STOP.
            comm = Network.getInstance().getCommproxy();
            // Both listeners are added before startClassSession, so they are already registered
            // when the session opens.
            comm.addReponseChangeListener(responseChangeListener);
            comm.addNodeRequestListener(nodeRequestListener);
            // isSessionActive reads startButton, which was disabled above, so it reports true from
            // here until STOP.
            comm.startClassSession(new Authenticator());
        }
    }
    
    /**
     * Reverses START: unlocks the controls, removes both listeners and ends the session on the
     * same comm.
     */
    private class stopAction extends AbstractAction {

        /**
         * the Serial ID
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * the Constructor
         */
        public stopAction() {
            super();
            this.putValue(AbstractAction.NAME, "STOP");
        }
    
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(final ActionEvent arg0) {
            hostClassText = hostClass.getText();
            LOGGER.info("actionPerformed==> STOP " + hostClassText);
            stopButton.setEnabled(false);
            startButton.setEnabled(true);
            hostClass.setEnabled(true);
            // Listeners go before endClassSession; the users map of logged-in nodes is not cleared
            // here and only shrinks through logout.
            comm.removeReponseChangeListener(responseChangeListener);
            comm.removeNodeRequestListener(nodeRequestListener);
            comm.endClassSession();
        }
    }
    
    /**
     * Adds a name and password from the two fields to both usersMap and the roster list.
     */
    private class addAction extends AbstractAction {

        /**
         * the Serial ID
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * the Constructor 
         */
        public addAction() {
            super();
            this.putValue(AbstractAction.NAME, "ADD");
        }
    
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(final ActionEvent arg0) {
            int index;
            //User introduced
            String userIntroduced=userField.getText();
            //Password introduced
            if(passwordField.getText().equals("")){
                passwordField.setText(userIntroduced);
            }
            String passwordIntroduced=passwordField.getText();
            
            try {
            //Checking for valid user
            if(!userIntroduced.equals("") && usersMap.containsKey(userIntroduced)==false){
                textArea.append("Element Added: "+userIntroduced+"\n");
                LOGGER.info("actionPerformed==> ADD "+"\nElement Added: "+userIntroduced);
                // Is there a selection
                index = list.getSelectedIndex();
                if (index == -1) {
                    index = 0;
                } else {
                    index++;
                }
                usersMap.put(userIntroduced, passwordIntroduced);
                // This exact format is rebuilt by login, logout and REMOVE to locate the entry, so
                // any change here must be matched there.
                listModel.insertElementAt("-"+userIntroduced+" ["+passwordIntroduced+"]", index);
                // Selecting the new entry makes the next ADD insert right after it.
                list.setSelectedIndex(index);
                list.ensureIndexIsVisible(index);
                removeButton.setEnabled(true);
                userField.setText("");
                passwordField.setText("");
            }else{
                userField.setText("");
                passwordField.setText("");
            }
            } catch (Exception e) {
                LOGGER.warning(e.getMessage());
            }
        }

    }

    /**
     * Removes the selected roster entry from the list and from usersMap, then moves the selection
     * to a neighbour.
     */
    private class removeAction extends AbstractAction {
    
        /**
         * the Serial ID
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * the Constructor
         */
        public removeAction() {
            super();
            this.putValue(AbstractAction.NAME, "REMOVE");
        }
    
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(final ActionEvent arg0) {
            // Relies on a selected row; REMOVE is only enabled while the roster has entries.
            int index = list.getSelectedIndex();
            textArea.append("Element Removed: "+listModel.elementAt(index).toString()+"\n");
            textArea.setCaretPosition(textArea.getDocument().getLength());
            // The user name is cut from the display string between "-" and the space before "[":
            // for "-ann [pw]" indexOf("-") is 0 and indexOf("[") is 5, so substring(1, 4) gives
            // "ann". The html-wrapped form yields the same name because its prefix holds no "-".
            LOGGER.info("actionPerformed==> REMOVE "+"\nElement Removed: "+listModel.elementAt(index).toString().substring(listModel.elementAt(index).toString().indexOf("-")+1, listModel.elementAt(index).toString().indexOf("[")-1));
            // Removing the key makes the Authenticator reject further sign-ins for that name;
            // nodes already in users stay mapped.
            usersMap.remove(listModel.elementAt(index).toString().substring(listModel.elementAt(index).toString().indexOf("-")+1, listModel.elementAt(index).toString().indexOf("[")-1));
            listModel.remove(index);
            int size = listModel.getSize();
            if (size == 0) { //Nobody left, disable remove button.
                removeButton.setEnabled(false);
            } 
            else { //Select another element
                // If the removed row was the last one, the index now equals the new size and moves
                // back one; with 3 rows, removing row 2 leaves 2 rows and selects row 1.
                if (index == listModel.getSize()) {//removed item in last position
                    index--;
                } //otherwise, select next item.
                list.setSelectedIndex(index);
                list.ensureIndexIsVisible(index);
            }
            LOGGER.info("actionPerformed==> REMOVE "+"\nElement: "+usersMap.keySet().toString());
        }
    
    }

    /**
     * Only records the chosen file in collectList when it exists; nothing is sent over the comm
     * proxy here.
     */
    private class sendAction extends AbstractAction {

        /**
         * the Serial ID
         */
        private static final long serialVersionUID = 1L;

        /**
         * the Constructor
         */
        public sendAction() {
            super();
            this.putValue(AbstractAction.NAME, "SEND");
        }
    
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(final ActionEvent arg0) {
            LOGGER.info("actionPerformed==> SEND");
            // sentFile is null after a BROWSE that ended with no selected file.
            if(sentFile != null && sentFile.exists()){
                LOGGER.info("File sended");
                collectList.add(sentFile);
            }else{
               LOGGER.info("File not sended because it's invalid"); 
            }
        }
    
    }

    /**
     * Only logs the files that SEND has recorded so far.
     */
    private class collectAction extends AbstractAction {

        /**
         * the Serial ID
         */
        private static final long serialVersionUID = 1L;

        /**
         * the Constructor
         */
        public collectAction() {
            super();
            this.putValue(AbstractAction.NAME, "COLLECT");
        }
    
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(final ActionEvent arg0) {
            LOGGER.info("actionPerformed==> COLLECT\t");
            LOGGER.info("Files collected" + collectList.toString());
        }
    
    }

    /**
     * Lets the user pick a file with the shared chooser and shows its path in sendLabel.
     */
    private class browseAction extends AbstractAction {

        /**
         * the Serial ID
         */
        private static final long serialVersionUID = 1L;

        /**
         * the Constructor
         */
        public browseAction() {
            super();
            this.putValue(AbstractAction.NAME, "BROWSE");
        }
    
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(final ActionEvent arg0) {
            LOGGER.info("actionPerformed==> BROWSE\t");
            // A new hidden frame is created each time to act as the chooser's owner.
            JFrame dialogParent = new JFrame();
            // The dialog's return value is not checked; the outcome is read from getSelectedFile
            // below.
            fc.showDialog(dialogParent, "Select");
            try {
            // With no file selected this is null, so toString throws, the catch below logs it, and
            // the label keeps its old text.
            sentFile = fc.getSelectedFile();
            LOGGER.info(sentFile.toString()+"\n");
            sendLabel.setText("Path: "+sentFile.toString());
            } catch (Exception e) {
                LOGGER.info("Se ha cancelado la seleccion");
            }
        }
    
    }

    /**
     * Listener that will fire when the comm proxy informs us that the use has changed an answer.
     *
     */
    private class ResponseChangeListener implements IResponseChangeListener {
    
        /* (non-Javadoc)
         * @see com.ti.et.education.commproxy.IResponseChangeListener#responseChanged(com.ti.et.education.commproxy.INodeID, java.lang.String, java.lang.String)
         */
        public void responseChanged(final INodeID theNode, final String theQuestionGUID, final String theAnswer) {
            // users is filled by Authenticator.login; events from nodes that are not logged in are
            // logged and dropped.
            final String student = users.get(theNode);
            if (student == null) {
               //Soemthing has gone wrong...
                LOGGER.info("Received response from a student that is not logged in node="+theNode.getIDDisplayString()+" response="+theAnswer);
               return;
            }
            
            // Each event gets its own new thread, so this callback returns without waiting for the
            // lookup and record calls.
            Runnable worker = new Runnable() {
              public void run() {
                LOGGER.info("Student "+student+" changed the answer to question '"+theQuestionGUID+"' to '"+theAnswer+"'");
                // If no participant matches the name, the answer is not recorded.
                Participant p = ReviewWSAPI.findPersonParticipant(student);
                if (p != null) {
                    // Differs from responseSubmitted only in passing true here instead of false.
                    ActivityDocumentModel.addResponse(theQuestionGUID, p, theAnswer, true);
                }
              }
            };
            ( new Thread(worker) ).start();          
        }
        
        /* (non-Javadoc)
         * @see com.ti.et.education.commproxy.IResponseChangeListener#responseSubmitted(com.ti.et.education.commproxy.INodeID, java.lang.String, java.lang.String)
         */
        public void responseSubmitted(final INodeID theNode, final String theQuestionGUID, final String theAnswer) {
            // Same logged-in check and worker thread as responseChanged.
            final String student = users.get(theNode);
            if (student == null) {
               //Soemthing has gone wrong...
                LOGGER.info("Received response from a student that is not logged in node="+theNode.getIDDisplayString()+" response="+theAnswer);
               return;
            }
                        
            Runnable worker = new Runnable() {
              public void run() {
                LOGGER.info("Student "+student+" changed the answer to question '"+theQuestionGUID+"' to '"+theAnswer+"'");
                Participant p = ReviewWSAPI.findPersonParticipant(student);
                if (p != null) {
                    ActivityDocumentModel.addResponse(theQuestionGUID, p, theAnswer, false);
                }
              }
            };
            ( new Thread(worker) ).start();
        }
    }
    
    /**
     * Listener for unprompted send files
     */
    public class NodeRequestListener implements INodeRequestListener {
    
        /* (non-Javadoc)
         * @see com.ti.et.education.commproxy.INodeRequestListener#requestFromDevice(com.ti.et.education.commproxy.events.NodeRequestEvent)
         */
        public void requestFromDevice(NodeRequestEvent event) {
            //Process unprompted file send
            if (event instanceof UnpromptedSendEvent) {
                // Other NodeRequestEvent types are ignored.
                UnpromptedSendEvent e = (UnpromptedSendEvent)event;     
                File actualFile = new File(e.getActualFilepath());
                // Relative path is folder plus name; folder "unit1" and file "q.tns" give
                // "unit1/q.tns".
                String relativeName = e.getOriginalFolderName() + "/" + e.getOriginalFilename();
                this.handleUnpromptedSend(e.getNodeID(),relativeName, actualFile);
            }
        }
        
        /**
         * Perform an unpromted send
         * @param theNodeId
         * @param theRelativeName
         * @param theActualFile
         */
        private void handleUnpromptedSend(final INodeID theNodeId, final String theRelativeName, final File theActualFile) {
            // Copies a device's file into the documents folder at the same relative path,
            // rejecting targets that land outside that folder.
            try {           
                String baseFolder = String.valueOf(PlatformManagement.getApplicationDocumentsFolder());
                String targetFilename = baseFolder + "/" + theRelativeName;
                LOGGER.info("unprompted send of "+theRelativeName+".  Moving to "+targetFilename);
                // Both paths are made canonical, so ".." segments and links are resolved before
                // comparing; "../x" resolves outside the base and is rejected.
                File baseDir = new File(baseFolder + "/").getCanonicalFile();
                File targetFile = new File(targetFilename).getCanonicalFile();
                // Path.startsWith compares whole name elements, so "/docs2/a" does not count as
                // inside "/docs"; a target equal to the base folder itself is rejected too.
                if (!targetFile.toPath().startsWith(baseDir.toPath()) || targetFile.equals(baseDir)) {
                    LOGGER.severe("unprompted send of "+theRelativeName+" rejected: target is outside "+baseDir);
                    return;
                }
                // Creates any missing folders of the relative path before the output stream opens.
                targetFile.getParentFile().mkdirs();
                
                InputStream fi = new FileInputStream(theActualFile);
                FileOutputStream fo = new FileOutputStream(targetFile);
                byte[] buff = new byte[BUFFER_SIZE];
                int size;
                // Copies in chunks of up to BUFFER_SIZE bytes while the input reports bytes
                // available.
                while (fi.available() > 0) {
                    size = fi.read(buff);
                    fo.write(buff, 0, size);
                }
                fi.close();
                fo.close();
            } catch (IOException e) {
                // I/O failures are logged as severe and the copy is abandoned.
                LOGGER.severe(e.getMessage());
            }           
        }
    }

    /**
     * Checks sign-ins against usersMap and marks logged-in students in the roster list.
     */
    private class Authenticator implements IAuthenticator {

        @Override
        public boolean authenticate(String user, String pass) {
            boolean authenticated=false;
            // Signs in only when the name is in usersMap and the password matches exactly; unknown
            // names give false.
            if(usersMap.containsKey(user) && usersMap.get(user).equals(pass)){
                authenticated=true;
            }else{
                authenticated=false;
            }
            return authenticated;
        }

        @Override
        public int getSeatsAvailable() {
            // No seat limit is applied.
            return Integer.MAX_VALUE;
        }

        @Override
        public int login(String user, INodeID theNode) {
            // login and logout lock users so they don't change the map and the list entry at the
            // same time.
            synchronized (users) {
                users.put(theNode,user);
                // Turns the plain entry into the html bold italic form to show the student is
                // logged in; if the plain form isn't found, for example because it is already
                // marked, the list is left alone.
                int index = listModel.indexOf("-"+user+" ["+usersMap.get(user)+"]");
                if (index != -1) {
                    listModel.setElementAt("<html><i><b>-"+user+" ["+usersMap.get(user)+"]</b></i></html>",index);
                }
            }
            // Always returns 1.
            return 1;
        }

        @Override
        public void logout(String user, INodeID theNode) {
            synchronized (users) {
                // Drops the first node found mapped to this user name, which need not be theNode;
                // the break right after remove stops iteration over the changed map.
                for (INodeID nodeid : users.keySet()) {
                    String student = users.get(nodeid);
                    if (student.equals(user)) {
                        users.remove(nodeid);
                        // Turns the marked entry back into the plain form so a later login can
                        // find it again.
                        int index = listModel.indexOf("<html><i><b>-"+user+" ["+usersMap.get(user)+"]</b></i></html>");
                        if (index != -1) {
                            listModel.setElementAt("-"+user+" ["+usersMap.get(user)+"]",index);
                        }
                        break;
                    }
                }
            }
            
        }

        @Override
        public boolean validateSession(String course, int availableSeats, INodeID thisDevice) {
            // Every session is accepted.
            return true;
        }

        @Override
        public boolean isSessionActive() {
            // Active from START until STOP, the only time startButton is disabled.
            return !startButton.isEnabled();
        }

        @Override
        public boolean isTeacher(String arg0) {
            // No user is treated as a teacher.
            return false;
        }

        @Override
        public boolean isNodeInSession(INodeID theNode) {
            return false;
        }

        @Override
        public String getName() {
            // Read live from the field, which stays locked while a session runs.
            return hostClass.getText();
        }

    }

}
