/*
 * A Swing action that opens a fixed-size window for driving simulated device nodes through
 * DummyNodesHelper, which can connect them, disconnect them and log them in. Opening runs initGUI,
 * which registers the control listeners once; after that, the top combo box rebuilds the inner
 * panel for the custom, automatic or defined-test mode. Button handlers start worker threads that
 * call the generate methods. While holding the shared lock, those methods create one DummyThread
 * per node, queue it in threadPool and start the batch through executeThreads. Each DummyThread
 * then fires a single event on the helper under that same lock. Node state lives in two places:
 * the connectedNodes FIFO, and nodeIdThreadMap, which holds the most recent thread for each node.
 */
package com.ti.et.phoenix.network.deviceConnectivityTestApp;

import com.ti.eps.nav.host.model.roster.Student;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.navnetcommproxy.DummyNodeHandle;
import com.ti.et.navnetcommproxy.DummyNodesHelper;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.network.Network;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;

/**
 * Acts as the action that shows the tool window; all node bookkeeping is held in instance fields,
 * so the window and its state persist for as long as this action instance does.
 */
public class DummyKitAction extends AbstractAction
{

    
    /******************************************************************************
     * VARIABLE DEFINITION
     ******************************************************************************/
    
    private static final long serialVersionUID = 1L;
    /**
     * One frame is reused for every opening, so the spinners, the queued nodes and the listener
     * registrations survive when the window is closed and reopened.
     */
    private final JFrame mainFrame = new JFrame();
    private final JPanel mainPanel = new JPanel();
    private final JProgressBar progressBar = new JProgressBar(0, 100);

    /**
     * Entries are matched by index in the optionsComboBox listener: 0 builds the custom panel, 1
     * the automatic panel and 2 the defined-test panel.
     */
    private final String[] options1 =
    { "Custom Test", "Automatic Test", "Defined Tests" };
    /**
     * The selected index of this list, not its text, is passed to getDeviceCode; index 0 and any
     * index above 5 fall to that method's default code.
     */
    private final String[] options2 =
    { "Grayscale Handheld", "Handheld CX", "Handheld CX CAS", "Handheld CX II", "Handheld CX II CAS", "Handheld CX II T" };
    /**
     * Index 0 runs executeTest1 and index 1 runs executeTest2; the same index picks the text in
     * addDescriptionText.
     */
    private final String[] options3 =
    { "Test1", "Test2" };
    private final JComboBox optionsComboBox = new JComboBox(options1);
    private final JComboBox typeComboBox = new JComboBox(options2);
    private final JComboBox testComboBox = new JComboBox(options3);

    private final JButton connectionsButton = new JButton();
    private final JButton disconnectionsButton = new JButton();
    private final JButton refreshConnectionValues = new JButton();
    private final JButton loginValuesButton = new JButton();
    private final JButton iterationButton = new JButton();

    private final JButton executeDefinedButton = new JButton();
    private final JButton resetDefinedButton = new JButton();

    private final JButton automaticResetButton = new JButton();
    private final JButton automaticRefreshButton = new JButton();

    private final JLabel optionsLabel = new JLabel("Select action: ");
    private final JLabel connectionsLabel = new JLabel("Connections: ");
    private final JLabel disconnectionsLabel = new JLabel("Disconnections: ");
    private final JLabel loginLabel = new JLabel("Logins: ");
    private final JLabel typeLabel = new JLabel("Device: ");
    private final JLabel testDefinedLabel = new JLabel("Test: ");
    private final JLabel sleepIterationLabel = new JLabel("Delay: ");

    private final JLabel disConLabel = new JLabel("Connections and Disconnections: ");
    private final JLabel iterationsLabel = new JLabel("Iterations: ");
    private final JCheckBox includeLoginCheckBox = new JCheckBox("Include Login and Relogin");
    private final JCheckBox sleepCheckBox = new JCheckBox("Delay between procceses");

    /**
     * Holds the count parsed by whichever button handler ran most recently; it is written from
     * several worker threads and then passed straight on as an argument.
     */
    private int iterations = 0;

    /**
     * Keeps initGUI, which runs on every reopen, from registering a second set of listeners on the
     * same controls.
     */
    private boolean actionsAdded = false;

    private final JSpinner connectionSpinner = new JSpinner();
    private final JSpinner disconnectionSpinner = new JSpinner();
    private final JSpinner loginSpinner = new JSpinner();
    private final JSpinner disConSpinner = new JSpinner();
    private final JSpinner iterationSpinner = new JSpinner();
    private final JSpinner delaySpinner = new JSpinner();
    
    private final JLabel versionLabel = new JLabel("Device OS: ");
    private final JSpinner versionMajorSpinner = new JSpinner();
    private final JSpinner versionMinorSpinner = new JSpinner();
    private final JSpinner versionBuildSpinner = new JSpinner();

    private JTextArea textArea1 = new JTextArea();
    private JTextArea textArea2 = new JTextArea();

    /**
     * Holds the threads queued for the next executeThreads call, which starts every entry and then
     * empties the list.
     */
    private final List<DummyThread> threadPool = Collections.synchronizedList(new ArrayList<DummyThread>());
    /**
     * FIFO of node IDs whose connection has been queued. Disconnections poll from its head, so the
     * oldest connected nodes leave first. Its size also bounds the counts that the spinners offer.
     */
    private Queue<INodeID> connectedNodes = new LinkedList<INodeID>();
    /**
     * Maps each node to the most recent DummyThread built for it. Because a Thread can be started
     * only once, a new one replaces the entry before each reuse.
     */
    private final Map<INodeID, DummyThread> nodeIdThreadMap = Collections.synchronizedMap(new Hashtable<INodeID, DummyThread>());
    
    /**
     * Multiplied by KILOBYTES_PER_THREAD, this gives the requested stack size of every thread
     * created here: 256 * 1024 = 262144 bytes.
     */
    private static final int KILOBYTE = 1024;
    private static final int KILOBYTES_PER_THREAD = 256;
    

    private static final Logger LOGGER = Logger.getLogger(DummyKitAction.class.getName());
    /**
     * Resolved once, when this action is constructed; reset uses it to end the class action in the
     * global toolbar.
     */
    NavigatorApplication navApp = (NavigatorApplication) (Application.getINSTANCE().getAppDelegateManager().getDelegate("nav"));

    /**
     * Serializes the generate methods against each other and against every DummyThread.run, so
     * simulated events never overlap.
     */
    Object lock = new Object();
    
    /**
     * Asks the helper for a new dummy connection of the given device code, then registers a
     * placeholder thread of type 0 for it. The caller must set the real type before the thread is
     * queued. A null ID from the helper registers nothing and is returned as is.
     */
    private INodeID createNewDummyThread(byte deviceCode)
    {
        INodeID nodeID = DummyNodesHelper.getInstance().getNewDummyConnection(deviceCode);
        this.createNewDummyThread(nodeID);
        return nodeID;
    }

    /**
     * Builds a thread of type 0 with relogin off and puts it in the map, replacing any earlier
     * thread for that node; a null ID is ignored.
     */
    private void createNewDummyThread(final INodeID nodeID)
    {
        if (nodeID != null)
        {
            DummyThread dummyThread = new DummyThread(nodeID, 0, false);
            nodeIdThreadMap.put(nodeID, dummyThread);
        }
    }

    public void createNewThread()
    {

    }

    /******************************************************************************
     * INIT GUI
     ******************************************************************************/
    public void initGUI()
    {

        // The frame and the panel both use a null layout, so every component is placed by the
        // explicit setLocation and setSize calls that follow.
        mainFrame.setSize(new Dimension(630, 280));
        mainFrame.setLayout(null);
        mainFrame.setTitle("Connectivity dummy tool kit");
        mainFrame.setResizable(false);
        mainFrame.setAlwaysOnTop(true);
        mainPanel.setSize(new Dimension(600, 200));

        mainFrame.add(optionsLabel);
        mainFrame.add(optionsComboBox);
        mainFrame.add(progressBar);
        mainFrame.add(mainPanel);

        mainPanel.setLayout(null);
        mainPanel.setLocation(10, 40);
        mainPanel.setBorder(BorderFactory.createEtchedBorder(1));

        optionsLabel.setSize(new Dimension(80, 20));
        optionsLabel.setLocation(5, 5);

        optionsComboBox.setSize(new Dimension(230, 20));
        optionsComboBox.setLocation(90, 5);

        progressBar.setSize(new Dimension(180, 20));
        progressBar.setLocation(360, 8);

        // Centers the frame on the screen; on a 1920x1080 screen the 630x280 frame lands at x =
        // (1920 - 630) / 2 = 645 and y = (1080 - 280) / 2 = 400.
        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        int w = mainFrame.getSize().width;
        int h = mainFrame.getSize().height;
        int x = (scrSize.width - w) / 2;
        int y = (scrSize.height - h) / 2;
        mainFrame.setLocation(x, y);

        // Listeners have to be attached before the setSelectedIndex call below, because that call
        // is what builds the first panel.
        if (!actionsAdded)
        {
            addActions();
            actionsAdded = true;
        }

        mainFrame.setVisible(true);

        // JComboBox fires its action event even when index 0 is already selected, so this call
        // runs the options listener, which builds the custom-connection panel.
        optionsComboBox.setSelectedIndex(0);

    }

    /******************************************************************************
     * INIT DEFINED GUI
     ******************************************************************************/
    public void initDefinedGUI()
    {
        // Each call wraps the two shared text areas in new scroll panes; the removeAll below
        // discards the previous panes together with every other control.
        JScrollPane scroll1 = new JScrollPane(textArea1);
        JScrollPane scroll2 = new JScrollPane(textArea2);
        mainPanel.removeAll();
        mainPanel.add(testDefinedLabel);
        mainPanel.add(executeDefinedButton);
        mainPanel.add(resetDefinedButton);
        mainPanel.add(testComboBox);
        mainPanel.add(scroll1);
        mainPanel.add(scroll2);

        testDefinedLabel.setLocation(10, 10);
        testDefinedLabel.setSize(new Dimension(100, 20));

        testComboBox.setLocation(125, 10);
        testComboBox.setSize(new Dimension(120, 20));

        executeDefinedButton.setLocation(10, 50);
        executeDefinedButton.setSize(new Dimension(100, 20));
        executeDefinedButton.setText("EXECUTE");

        resetDefinedButton.setLocation(125, 50);
        resetDefinedButton.setSize(new Dimension(100, 20));
        resetDefinedButton.setText("RESET");

        textArea1.setSize(new Dimension(400, 100));
        textArea1.setLocation(10, 90);
        textArea1.setText("");

        scroll1.setSize(new Dimension(400, 100));
        scroll1.setLocation(10, 90);

        textArea2.setSize(new Dimension(270, 70));
        textArea2.setLocation(295, 10);
        textArea2.setText("");
        textArea2.append("Description: \n");

        scroll2.setSize(new Dimension(270, 70));
        scroll2.setLocation(295, 10);

        // Fires the test combo box listener, which fills the description area for Test1.
        testComboBox.setSelectedIndex(0);

        mainPanel.repaint();
    }

    /******************************************************************************
     * INIT ITERATION GUI
     ******************************************************************************/
    public void initIterationGUI()
    {
        // Builds the automatic-test panel. The connection and iteration spinners are reloaded from
        // the current queue size each time, so a reopened panel reflects nodes that are still
        // connected.
        mainPanel.removeAll();
        mainPanel.add(disConLabel);
        mainPanel.add(iterationsLabel);
        mainPanel.add(includeLoginCheckBox);
        mainPanel.add(iterationButton);
        mainPanel.add(disConSpinner);
        mainPanel.add(iterationSpinner);
        mainPanel.add(sleepCheckBox);
        mainPanel.add(typeLabel);
        mainPanel.add(typeComboBox);
        mainPanel.add(automaticResetButton);
        mainPanel.add(automaticRefreshButton);
        mainPanel.add(sleepIterationLabel);
        mainPanel.add(delaySpinner);

        // The delay controls start disabled on every rebuild and are switched on only by the
        // sleepCheckBox listener.
        sleepIterationLabel.setEnabled(false);
        delaySpinner.setEnabled(false);

        typeLabel.setLocation(10, 10);
        typeLabel.setSize(new Dimension(100, 20));

        disConLabel.setLocation(10, 50);
        disConLabel.setSize(new Dimension(200, 20));

        iterationsLabel.setLocation(10, 90);
        iterationsLabel.setSize(new Dimension(200, 20));

        sleepIterationLabel.setLocation(225, 170);
        sleepIterationLabel.setSize(new Dimension(60, 20));

        includeLoginCheckBox.setLocation(10, 130);
        includeLoginCheckBox.setSize(new Dimension(200, 20));

        sleepCheckBox.setLocation(10, 170);
        sleepCheckBox.setSize(new Dimension(200, 20));

        // The spinner offers only connection counts that still fit under the 60-node ceiling; see
        // getConnectionValues.
        String[] values = getConnectionValues();
        SpinnerListModel model = new SpinnerListModel(values);

        disConSpinner.setModel(model);
        disConSpinner.setLocation(225, 50);
        disConSpinner.setSize(new Dimension(70, 20));

        values = getIterationValues();
        SpinnerListModel model1 = new SpinnerListModel(values);
        iterationSpinner.setModel(model1);
        iterationSpinner.setLocation(225, 90);
        iterationSpinner.setSize(new Dimension(70, 20));

        values = getSleepValues();
        SpinnerListModel model2 = new SpinnerListModel(values);
        delaySpinner.setModel(model2);
        delaySpinner.setLocation(300, 170);
        delaySpinner.setSize(new Dimension(70, 20));

        typeComboBox.setLocation(125, 10);
        typeComboBox.setSize(new Dimension(400, 20));

        iterationButton.setLocation(330, 50);
        iterationButton.setSize(new Dimension(180, 20));
        iterationButton.setText("Start");

        automaticRefreshButton.setLocation(330, 90);
        automaticRefreshButton.setSize(new Dimension(180, 20));
        automaticRefreshButton.setText("Refresh");

        automaticResetButton.setLocation(330, 130);
        automaticResetButton.setSize(new Dimension(180, 20));
        automaticResetButton.setText("Reset");

        mainPanel.repaint();

    }

    /******************************************************************************
     * INIT CONNECTIONS GUI
     ******************************************************************************/
    public void initConGUI()
    {

        // Builds the custom panel. Every rebuild makes new spinner models, so the counts follow
        // the queue size and the version spinners go back to their defaults.
        mainPanel.removeAll();
        mainPanel.add(connectionsLabel);
        mainPanel.add(disconnectionsLabel);
        mainPanel.add(connectionSpinner);
        mainPanel.add(disconnectionSpinner);
        mainPanel.add(connectionsButton);
        mainPanel.add(disconnectionsButton);
        mainPanel.add(refreshConnectionValues);
        mainPanel.add(loginLabel);
        mainPanel.add(loginSpinner);
        mainPanel.add(loginValuesButton);
        mainPanel.add(typeLabel);
        mainPanel.add(typeComboBox);
        mainPanel.add(versionLabel);
        mainPanel.add(versionMajorSpinner);
        mainPanel.add(versionMinorSpinner);
        mainPanel.add(versionBuildSpinner);

        typeLabel.setLocation(10, 10);
        typeLabel.setSize(new Dimension(100, 20));
        
        versionLabel.setLocation(10, 50);
        versionLabel.setSize(new Dimension(100, 20));
        
        connectionsLabel.setLocation(10, 90);
        connectionsLabel.setSize(new Dimension(100, 20));

        disconnectionsLabel.setLocation(10, 130);
        disconnectionsLabel.setSize(new Dimension(100, 20));

        loginLabel.setLocation(10, 170);
        loginLabel.setSize(new Dimension(100, 20));

        String[] values = getConnectionValues();
        SpinnerListModel model = new SpinnerListModel(values);
        connectionSpinner.setModel(model);

        values = getDisconnectionValues();
        SpinnerListModel model1 = new SpinnerListModel(values);
        disconnectionSpinner.setModel(model1);

        // Logins can only target nodes already queued as connected, so this spinner reuses the
        // disconnection counts, which run from 1 up to the queue size.
        values = getDisconnectionValues();
        SpinnerListModel model2 = new SpinnerListModel(values);
        loginSpinner.setModel(model2);

        // The three spinners hold whole numbers from 0 to 9999; configureOSVersionNumber reads
        // them each time a connection batch starts.
        versionMajorSpinner.setModel(new SpinnerNumberModel(5, 0, 9999, 1));
        versionMinorSpinner.setModel(new SpinnerNumberModel(0, 0, 9999, 1));
        versionBuildSpinner.setModel(new SpinnerNumberModel(1, 0, 9999, 1));
        
        typeComboBox.setLocation(125, 10);
        typeComboBox.setSize(new Dimension(400, 20));

        versionMajorSpinner.setLocation(125, 50);
        versionMajorSpinner.setSize(new Dimension(50, 20));
        versionMinorSpinner.setLocation(185, 50);
        versionMinorSpinner.setSize(new Dimension(50, 20));
        versionBuildSpinner.setLocation(245, 50);
        versionBuildSpinner.setSize(new Dimension(50, 20));
        
        connectionSpinner.setLocation(125, 90);
        connectionSpinner.setSize(new Dimension(70, 20));

        disconnectionSpinner.setLocation(125, 130);
        disconnectionSpinner.setSize(new Dimension(70, 20));

        loginSpinner.setLocation(125, 170);
        loginSpinner.setSize(new Dimension(70, 20));

        ((JSpinner.DefaultEditor) connectionSpinner.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) disconnectionSpinner.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor) loginSpinner.getEditor()).getTextField().setEditable(false);

        connectionsButton.setLocation(200, 90);
        connectionsButton.setSize(new Dimension(80, 20));
        connectionsButton.setText("START");

        disconnectionsButton.setLocation(200, 130);
        disconnectionsButton.setSize(new Dimension(80, 20));
        disconnectionsButton.setText("START");

        loginValuesButton.setLocation(200, 170);
        loginValuesButton.setSize(new Dimension(80, 20));
        loginValuesButton.setText("START");

        refreshConnectionValues.setLocation(295, 90);
        refreshConnectionValues.setSize(new Dimension(180, 20));
        refreshConnectionValues.setText("Refresh Sppiners");

        mainPanel.repaint();
    }

    /******************************************************************************
     * ENABLE BUTTONS
     ******************************************************************************/
    public void setEnabledButtons(boolean value, int type)
    {
        // Type 1 covers the custom panel. The handlers disable these controls before they run, and
        // only refreshConnectionValues enables them again.
        if (type == 1)
        {
            connectionsButton.setEnabled(value);
            disconnectionsButton.setEnabled(value);
            loginValuesButton.setEnabled(value);

            connectionSpinner.setEnabled(value);
            disconnectionSpinner.setEnabled(value);
            loginSpinner.setEnabled(value);
        }

        // Type 2 covers the automatic panel; the refresh button and the early return in
        // startAutomaticTest both re-enable it.
        if (type == 2)
        {
            includeLoginCheckBox.setEnabled(value);
            iterationButton.setEnabled(value);
            disConSpinner.setEnabled(value);
            iterationSpinner.setEnabled(value);
            sleepCheckBox.setEnabled(value);

            // Rebuilding the models only when enabling makes the spinners offer counts that match
            // the queue as it stands after the last run.
            if (value)
            {
                String[] values = getConnectionValues();
                SpinnerListModel model1 = new SpinnerListModel(values);

                disConSpinner.setModel(model1);
                disConSpinner.setLocation(225, 50);
                disConSpinner.setSize(new Dimension(70, 20));

                values = getIterationValues();
                SpinnerListModel model2 = new SpinnerListModel(values);

                iterationSpinner.setModel(model2);
                iterationSpinner.setLocation(225, 90);
                iterationSpinner.setSize(new Dimension(70, 20));
            }

        }

    }

    /******************************************************************************
     * REFRESH SPINNER VALUES
     ******************************************************************************/
    public void refreshConnectionValues()
    {
        // Recomputes all three custom-panel spinners from the current size of connectedNodes, then
        // unlocks the controls that the START handlers disabled.
        String[] values = getConnectionValues();
        SpinnerListModel model = new SpinnerListModel(values);
        connectionSpinner.setModel(model);

        values = getDisconnectionValues();
        SpinnerListModel model1 = new SpinnerListModel(values);
        disconnectionSpinner.setModel(model1);

        values = getDisconnectionValues();
        SpinnerListModel model4 = new SpinnerListModel(values);
        loginSpinner.setModel(model4);

        setEnabledButtons(true, 1);
    }

    
    
    /**
     * Configures the OS version of the dummy devices from the version spinners.
     */
    private void configureOSVersionNumber()
    {
        // The spinner values are Integers from SpinnerNumberModel; their string form is parsed
        // back into int so the helper gets the major, minor and build numbers in that order.
        DummyNodesHelper.setOsVersion(Integer.parseInt(versionMajorSpinner.getValue().toString()), 
                                      Integer.parseInt(versionMinorSpinner.getValue().toString()),
                                      Integer.parseInt(versionBuildSpinner.getValue().toString()));
    }

    
    
    /******************************************************************************
     * ADD ACTIONS TO CONTROLS
     ******************************************************************************/
    public void addActions()
    {
        // Re-enabling is done on a worker thread, which also rebuilds the spinner models from the
        // current queue size.
        automaticRefreshButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setEnabledButtons(true, 2);
                    }
                };
                // Every handler runs its work on a new thread named dummyMainThread, so the event
                // thread returns at once while the batches and their sleeps run.
                new Thread(null, runnable, "dummyMainThread", DummyKitAction.KILOBYTES_PER_THREAD * DummyKitAction.KILOBYTE).start();

            }
        });

        automaticResetButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                    }

                };
                new Thread(null, runnable, "dummyMainThread", DummyKitAction.KILOBYTES_PER_THREAD * DummyKitAction.KILOBYTE).start();
            }
        });

        // Runs one connection batch using the selected count and device type, and also applies the
        // selected OS version first.
        connectionsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                Runnable r = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setEnabledButtons(false, 1);
                        // A null spinner value (no free slot left) is skipped like an empty one.
                        // The controls stay disabled until Refresh is pressed.
                        if (connectionSpinner.getValue() != null && !connectionSpinner.getValue().toString().isEmpty())
                        {
                            configureOSVersionNumber();
                            iterations = Integer.parseInt(connectionSpinner.getValue().toString());
                            // With an active class session, the new nodes are created with relogin
                            // on, so each connection thread also fires a login event.
                            if (ClassSession.getCurrent() == null)
                            {
                                generateConnectionEvent(iterations, typeComboBox.getSelectedIndex(), false);
                            }
                            else
                            {
                                generateConnectionEvent(iterations, typeComboBox.getSelectedIndex(), true);
                            }
                        }
                    }

                };
                new Thread(null, r, "dummyMainThread", DummyKitAction.KILOBYTES_PER_THREAD * DummyKitAction.KILOBYTE).start();
            }

        });

        // Disconnects the chosen number of nodes, taking the oldest queued nodes first; the
        // spinner never offers more than the queue holds.
        disconnectionsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                Runnable r = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setEnabledButtons(false, 1);
                        if (disconnectionSpinner.getValue() != null && !disconnectionSpinner.getValue().toString().isEmpty())
                        {
                            iterations = Integer.parseInt(disconnectionSpinner.getValue().toString());
                            generateDisconnectionEvent(iterations, typeComboBox.getSelectedIndex());
                        }
                    }

                };
                new Thread(null, r, "dummyMainThread", DummyKitAction.KILOBYTES_PER_THREAD * DummyKitAction.KILOBYTE).start();
            }
        });

        // The three checks act on the selected index, so choosing an entry replaces the panel with
        // the matching layout.
        optionsComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {

                if (optionsComboBox.getSelectedIndex() == 0)
                {
                    initConGUI();
                }
                if (optionsComboBox.getSelectedIndex() == 1)
                {
                    initIterationGUI();
                }
                if (optionsComboBox.getSelectedIndex() == 2)
                {
                    initDefinedGUI();
                }
            }
        });

        refreshConnectionValues.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                refreshConnectionValues();
            }
        });

        // Logs in the chosen number of queued nodes, pairing them with the students of the current
        // session; without a session, generateLoggins shows a message and returns false.
        loginValuesButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                Runnable r = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setEnabledButtons(false, 1);
                        if (loginSpinner.getValue() != null && !loginSpinner.getValue().toString().isEmpty())
                        {
                            iterations = Integer.parseInt(loginSpinner.getValue().toString());
                            generateLoggins(iterations, typeComboBox.getSelectedIndex());
                        }
                    }

                };
                new Thread(null, r, "dummyMainThread", DummyKitAction.KILOBYTES_PER_THREAD * DummyKitAction.KILOBYTE).start();
            }

        });

        // Parses the automatic-panel spinners and runs the full connect, login and disconnect loop
        // on a worker thread.
        iterationButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                Runnable r = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setEnabledButtons(false, 2);

                        // Both spinners hold numeric strings from getConnectionValues and
                        // getIterationValues, so the parse succeeds as long as the selected entry
                        // is not one of the null slots.
                        int connections = Integer.parseInt(disConSpinner.getValue().toString());
                        iterations = Integer.parseInt(iterationSpinner.getValue().toString());

                        startAutomaticTest(connections, iterations, includeLoginCheckBox.isSelected(), sleepCheckBox.isSelected(),
                                typeComboBox.getSelectedIndex());
                    }

                };
                new Thread(null, r, "dummyMainThread", DummyKitAction.KILOBYTES_PER_THREAD * DummyKitAction.KILOBYTE).start();

                progressBar.setIndeterminate(false);

            }
        });

        testComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                addDescriptionText(testComboBox.getSelectedIndex());
            }
        });

        // Test1 requires an active class session and stops with a message without one; Test2 runs
        // with or without a session.
        executeDefinedButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                Runnable r = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (testComboBox.getSelectedIndex() == 0)
                        {
                            if (ClassSession.getCurrent() == null)
                            {
                                JOptionPane.showMessageDialog(mainFrame, "The session needs to be initiated");
                                return;
                            }
                            executeTest1();
                        }
                        if (testComboBox.getSelectedIndex() == 1)
                        {
                            executeTest2();
                        }
                    }

                    ;
                };
                new Thread(null, r, "dummyMainThread", DummyKitAction.KILOBYTES_PER_THREAD * DummyKitAction.KILOBYTE).start();
            }
        });

        // Resets on a worker thread because reset disconnects every queued node through the locked
        // batch path.
        resetDefinedButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                Runnable r = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        reset();
                    }

                    ;
                };
                new Thread(null, r, "dummyMainThread", DummyKitAction.KILOBYTES_PER_THREAD * DummyKitAction.KILOBYTE).start();
            }
        });

        // Mirrors the checkbox state onto the delay label and spinner, so a delay can be chosen
        // only while delays are on.
        sleepCheckBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                Runnable r = new Runnable()
                {
                    @Override
                    public void run()
                    {

                        if (sleepCheckBox.isSelected())
                        {
                            sleepIterationLabel.setEnabled(true);
                            delaySpinner.setEnabled(true);
                        }
                        else
                        {
                            sleepIterationLabel.setEnabled(false);
                            delaySpinner.setEnabled(false);
                        }
                    }

                };
                new Thread(null, r, "dummyMainThread", DummyKitAction.KILOBYTES_PER_THREAD * DummyKitAction.KILOBYTE).start();

            }
        });

    }

    

    /**
     * Clears the log, disconnects every node still queued, and, when a session exists, stops the
     * login service and ends the class action in the toolbar.
     */
    public void reset()
    {
        textArea1.setText("");
        // Passing the whole queue size drains connectedNodes completely.
        generateDisconnectionEvent(connectedNodes.size(), typeComboBox.getSelectedIndex());
        if (ClassSession.getCurrent() != null)
        {
            Network.getInstance().getCommproxy().stopLoginService();
            navApp.getGlobalToolBar().getClassActionsButton().classActionEnd();
        }
    }

    /**
     * Rewrites the description area from scratch; indices other than 0 and 1 leave only the
     * heading line.
     */
    public void addDescriptionText(int i)
    {
        textArea2.setText("");
        textArea2.append("Description: \n");
        if (i == 0)
        {
            textArea2.append("- Connect 60 devices\n");
            textArea2.append("- Login 60 devices\n");
            textArea2.append("- Disconnect 60 devices\n");
            textArea2.append("- Connect and revalidate 60 devices\n");

        }
        else if (i == 1)
        {
            textArea2.append("- Connect and Disconnect\n");
            textArea2.append("  one Device at the same time.\n");
            textArea2.append("- Repeat the operation 10 times\n");
        }
    }

    /**
     * Adds one line to the execution log shown in the defined-test panel.
     */
    public void addExecutionText(String text)
    {
        textArea1.append(text + "\n");
    }

    
    
    /**
     * Displays the GUI.
     * 
     * @param e Event info.
     */
    @Override
    public void actionPerformed(final ActionEvent e)
    {

        // Builds the window only while it is hidden. initGUI runs again on every reopen, but
        // adds the listeners only the first time.
        if (!mainFrame.isVisible())
        {
            this.initGUI();
        }

    }

    /**
     * Produces the delay choices in milliseconds, from "50" up to "1000" in steps of 50, twenty
     * entries in all.
     */
    public String[] getSleepValues()
    {
        String[] result = new String[20];
        Integer value = 0;

        for (int i = 0; i < 20; i++)
        {
            value += 50;
            result[i] = value.toString();
        }

        return result;
    }

    /**
     * Produces the iteration counts "1" through "30".
     */
    public String[] getIterationValues()
    {
        String[] result = new String[30];
        Integer value = 0;

        for (int i = 0; i < 30; i++)
        {
            value++;
            result[i] = value.toString();
        }

        return result;
    }

    /**
     * Offers counts from 1 up to the number of free slots below 60. The array always has 60 slots,
     * and those past the free count stay null.
     */
    public String[] getConnectionValues()
    {
        final String[] result = new String[60];
        // With 45 nodes queued, value is 15, so the entries are "1" to "15" followed by 45 nulls.
        // With 60 or more queued, the loop never runs and every slot is null.
        final int value = 60 - connectedNodes.size();
        Integer iter = 0;
        int i = 0;

        while (i < value)
        {
            iter++;
            result[i] = iter.toString();
            i++;
        }

        return result;
    }

    /**
     * Offers counts from 1 up to the number of nodes currently queued, so a disconnection can
     * never ask for more nodes than exist. Trailing slots stay null when fewer than 60 nodes are
     * queued.
     */
    public String[] getDisconnectionValues()
    {
        final String[] result = new String[Math.max(60, connectedNodes.size())];
        final int value = connectedNodes.size();
        Integer iter = 0;

        for (int i = 0; i < value; i++)
        {
            iter++;
            result[i] = iter.toString();
        }

        return result;
    }

    /**
     * Repeats a connect and disconnect cycle of the same size; for example, 5 connections over 3
     * iterations gives 15 connects, 5 logins and 15 disconnects. It blocks the calling worker
     * thread until all iterations finish.
     */
    public void startAutomaticTest(final int connections, final int iterations, final boolean includeLogin, final boolean includeSleep,
            final int deviceType)
    {

        // Logins need a session. Here the controls are re-enabled before the message, while a
        // normal run leaves them disabled until Refresh is pressed.
        if ((includeLogin) && (ClassSession.getCurrent() == null))
        {
            setEnabledButtons(true, 2);
            JOptionPane.showMessageDialog(mainFrame, "The session needs to be initiated");
            return;
        }

        // Each optional delay reads the delay spinner again, so changing the spinner during a run
        // affects the later pauses.
        for (int i = 0; i < iterations; i++)
        {

            if (includeSleep)
            {
                try
                {
                    Thread.sleep(Integer.parseInt(delaySpinner.getValue().toString()));
                }
                catch (final InterruptedException e)
                {
                }
            }
            generateConnectionEvent(connections, deviceType, includeLogin);
            if (includeSleep)
            {
                try
                {
                    Thread.sleep(Integer.parseInt(delaySpinner.getValue().toString()));
                }
                catch (final InterruptedException e)
                {
                }
            }
            // Logins run only in the first iteration; later iterations reconnect with relogin set
            // to the checkbox value instead.
            if ((includeLogin) && (i == 0))
            {
                generateLoggins(connections, deviceType);
            }
            
            if (includeSleep)
            {
                try
                {
                    Thread.sleep(Integer.parseInt(delaySpinner.getValue().toString()));
                }
                catch (final InterruptedException e)
                {
                }
            }
            generateDisconnectionEvent(connections, deviceType);
        }
    }

    /**
     * Creates and queues one connection thread per requested node, adds each node to
     * connectedNodes, and starts the batch. Everything happens under lock, so the count and the
     * queue change together.
     */
    public void generateConnectionEvent(final int iterations, final int typeOfDevice, final boolean login)
    {
        synchronized (lock)
        {
            final byte deviceType = getDeviceCode(typeOfDevice);
            // getDeviceCode returns a nonzero value for every index, so the loop runs for any
            // device selection.
            if (deviceType != 0)
            {
                for (int i = 0; i < iterations; i++)
                {
                    final INodeID nodeID = createNewDummyThread(deviceType);
                    if (nodeID != null)
                    {
                        // Type 1 makes the thread fire a connection event; relogin adds a login
                        // event right after it.
                        nodeIdThreadMap.get(nodeID).setType(1);
                        nodeIdThreadMap.get(nodeID).setRelogin(login);
                        connectedNodes.add(nodeID);
                        threadPool.add(nodeIdThreadMap.get(nodeID));
                    }
                }
            }
            // The started threads block on lock inside run until this method leaves its
            // synchronized block, so their events fire after the 50 ms sleep and the return.
            executeThreads(50);
        }
    }

    /**
     * Takes the given number of nodes from the head of connectedNodes and queues a disconnection
     * thread for each one, under the same lock as connections.
     */
    public void generateDisconnectionEvent(final int iterations, final int typeOfDevice)
    {
        synchronized (lock)
        {
            if (getDeviceCode(typeOfDevice) != 0)
            {
                for (int i = 0; i < iterations; i++)
                {
                    // iterations must not exceed the queue size. Once the queue is empty, poll
                    // yields null, and the Hashtable behind the map rejects null keys.
                    final INodeID nodeID = connectedNodes.poll();
                    nodeIdThreadMap.remove(nodeID);
                    // The node's previous thread has already been started, so a new thread is made
                    // to carry the disconnection.
                    createNewDummyThread(nodeID);
                    nodeIdThreadMap.get(nodeID).setType(2);
                    nodeIdThreadMap.get(nodeID).setRelogin(false);
                    threadPool.add(nodeIdThreadMap.get(nodeID));
                }
            }

            executeThreads(50);

        }
    }

    /**
     * Logs in up to the given number of nodes and returns true when a session exists. The students
     * of the current period are paired by position with the helper's connected nodes and with
     * connectedNodes.
     */
    public boolean generateLoggins(final int iterations, final int typeOfDevice)
    {

        synchronized (lock)
        {
            int i = 0;
            // Device index 0 returns false right away without logging in any node.
            if (typeOfDevice != 0)
            {
                final ClassSession session = ClassSession.getCurrent();
                if (session != null)
                {
                    // Both lists are read by the same index i, so they must hold at least as many
                    // entries as the number of students processed.
                    final ArrayList<DummyNodeHandle> nodes = DummyNodesHelper.getInstance().getConnectedNodes();
                    final Object[] nodesID = connectedNodes.toArray();
                    // The loop ends at whichever comes first: the requested count or the last
                    // student in the period.
                    for (final Student st : session.getPeriod().<Student>getStudents())
                    {
                        nodes.get(i).setLoginUser(st.getUserInfo().getUserName());
                        nodes.get(i).setPassUser(st.getUserInfo().getPasswordCipherText());
                        // The node's C pointer, narrowed to an int, is its session handle.
                        nodes.get(i).setSessionHandle((int) nodes.get(i).getCPtr());
                        // Login threads are created directly instead of through the map, so each
                        // node keeps its mapped thread for its next connection or disconnection.
                        final DummyThread dummyT = new DummyThread((INodeID) nodesID[i], 3, false);
                        threadPool.add(dummyT);
                        i++;
                        if (i == iterations)
                        {
                            break;
                        }
                    }
                    executeThreads(50);
                    return true;
                }
                else
                {
                    JOptionPane.showMessageDialog(mainFrame, "The session needs to be initiated");
                    return false;
                }

            }

            return false;
        }
    }

    /**
     * Maps a typeComboBox index to the device code that the helper expects. Indices 1 to 5 have
     * their own codes, and every other index, 0 included, gets the default code.
     */
    private byte getDeviceCode(final int typeOfDevice)
    {
        int deviceType = 0;
        switch (typeOfDevice)
        {
            case 1:
                deviceType = 31;
                break;
            case 2:
                deviceType = 15;
                break;
            case 3:
                deviceType = 29;
                break;
            case 4:
                deviceType = 28;
                break;
            case 5:
                deviceType = 46;
                break;
            default:
                deviceType = 14;
        }

        // All the codes fit in a signed byte, so the narrowing cast keeps each value unchanged.
        return (byte) deviceType;
    }

    /**
     * Starts every queued thread in list order, empties the list, then sleeps for the given
     * milliseconds; an interrupted sleep simply ends the pause early.
     */
    public void executeThreads(final long time)
    {

        for (int i = 0; i < threadPool.size(); i++)
        {
            final DummyThread t = threadPool.get(i);
            t.start();
        }

        // Clearing the list after starting keeps a started thread from being queued for a second
        // start, which Thread would reject.
        threadPool.clear();

        try
        {
            Thread.sleep(time);
        }
        catch (final InterruptedException e)
        {
        }
    }

    /**
     * 
     * TEST 1
     * 
     * 60 Connections
     * 60 Logins 
     * 60 Disconnections 
     * 60 Connections and revalidations
     */
    public void executeTest1()
    {
        // Runs the four steps in order on the calling worker thread, logging a line before each
        // step; every step uses device index 0, which selects the default device code.
        textArea1.setText("");
        addExecutionText("Starting Test1....");
        addExecutionText("Generating 60 connections");
        generateConnectionEvent(60, 0, false);
        addExecutionText("Generating 60 logins");
        // With index 0, generateLoggins returns false before pairing any node, so this step adds
        // no login threads.
        generateLoggins(60, 0);
        addExecutionText("Generating 60 desconnections");
        generateDisconnectionEvent(60, 0);
        addExecutionText("Generating 60 connections and revalidations");
        generateConnectionEvent(60, 0, true);
        addExecutionText("Test1 Finished");
    }

    
    /**
     * 
     * TEST 2
     * 
     * Connect and Disconnect one Device at the same time.
     * Repeat the operation 10 times
     */
    public void executeTest2()
    {
        // Runs ten iterations, each connecting and then disconnecting a single node. It picks that
        // node from the keys of nodeIdThreadMap, so the map must already hold nodes from earlier
        // connections.
        int count = 0;
        int countlim = 0;
        textArea1.setText("");
        addExecutionText("Starting Test2....");
        while (count < 10)
        {
            count++;
            // On iteration number count, the count-th key in the map's iteration order is chosen.
            // For example, iteration 3 takes the third key, and countlim goes back to 0 after each
            // match.
            for (INodeID nodeID : nodeIdThreadMap.keySet())
            {
                if (++countlim == count)
                {
                    // The map's thread may already have been started by an earlier batch, so a
                    // fresh thread replaces it before it is queued.
                    createNewDummyThread(nodeID);
                    nodeIdThreadMap.get(nodeID).setType(1);
                    nodeIdThreadMap.get(nodeID).setRelogin(false);
                    connectedNodes.add(nodeID);
                    threadPool.add(nodeIdThreadMap.get(nodeID));
                    countlim = 0;
                    break;
                }
            }

            for (INodeID nodeID : nodeIdThreadMap.keySet())
            {
                if (++countlim == count)
                {
                    // A separate thread is built for the disconnection, so the connection queued
                    // just above keeps its own thread, and the node leaves connectedNodes again.
                    createNewDummyThread(nodeID);
                    nodeIdThreadMap.get(nodeID).setType(2);
                    nodeIdThreadMap.get(nodeID).setRelogin(false);
                    connectedNodes.remove(nodeID);
                    threadPool.add(nodeIdThreadMap.get(nodeID));
                    countlim = 0;
                    break;
                }
            }

            // This method does not hold lock, so the connection thread runs first and the
            // disconnection thread right after it, each locking in turn.
            executeThreads(50);
            addExecutionText("Iteration " + count + " finished....");
            try
            {
                // The one-second pause between iterations gives each connection and disconnection
                // pair time to finish before the next node is chosen.
                Thread.sleep(1000);
            }
            catch (final InterruptedException e)
            {
            }
        }
    }

    /*
     * Class DUMMYTHREAD
     */
    class DummyThread extends Thread
    {

        /**
         * type chooses the event that run fires, and relogin adds a login event after a
         * connection; the setters let a thread be repurposed before it is started.
         */
        private INodeID nodeId;
        private int type = 0;
        private boolean relogin = false;

        /**
         * These values match the type numbers that the outer class passes in: 1 for connection, 2
         * for disconnection and 3 for login. Type 0, used for placeholders, falls to the default
         * branch.
         */
        private static final int CONNECTION = 1;
        private static final int DISCONNECTION = 2;
        private static final int LOGIN = 3;

        /**
         * Creates the thread without starting it, with no group or runnable, so run below is what
         * executes, on the same 262144-byte stack request.
         */
        public DummyThread(final INodeID nodeID, final int type, final boolean login)
        {
            super(null, null, "dummyExecutionThread", DummyKitAction.KILOBYTES_PER_THREAD * DummyKitAction.KILOBYTE);
            this.nodeId = nodeID;
            this.type = type;
            this.relogin = login;
        }

        public void setINodeID(final INodeID nodeID)
        {
            this.nodeId = nodeID;
        }

        /**
         * Has to be called before start, since run reads type only once.
         */
        public void setType(final int type)
        {
            this.type = type;
        }

        public void setRelogin(final boolean login)
        {
            this.relogin = login;
        }

        /**
         * The whole event is fired while holding the outer lock, so it waits for any generate
         * method that is still building a batch.
         */
        @Override
        public void run()
        {
            synchronized (lock)
            {
                // A connection with relogin fires two helper events back to back inside the one
                // locked block.
                switch (type)
                {
                    case CONNECTION:
                        LOGGER.info("EXECUTING CONNECTION");
                        DummyNodesHelper.getInstance().generateConnectionEvent(nodeId);
                        if (relogin)
                        {
                            LOGGER.info("EXECUTING RELOGIN");
                            DummyNodesHelper.getInstance().generateLoginEvent(nodeId);
                        }
                        break;
                    case DISCONNECTION:
                        LOGGER.info("EXECUTING DISCONNECTION");
                        DummyNodesHelper.getInstance().generateDisconnectionEvent(nodeId);
                        break;

                    case LOGIN:
                        LOGGER.info("EXECUTING LOGIN");
                        DummyNodesHelper.getInstance().generateLoginEvent(nodeId);
                        break;
                    default:
                        LOGGER.info("UNDEFINED TYPE");
                        break;
                }
            }
        }
    }

}
