/*
 * Stand-in for the classroom server's database viewer window (a debug tool that shows the
 * tables of the data store). Shows what the in-memory stand-in store holds.
 */
package com.ti.eps.nav.host.model.database;

import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.roster.ClassPeriod;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DerbyApplication extends JFrame {

    private static final long serialVersionUID = 1L;

    private static DerbyApplication instance;

    private final NavNSpireDatabase database;
    private final JTextArea text = new JTextArea(30, 80);

    private DerbyApplication(NavNSpireDatabase database) {
        super("Database");
        this.database = database;
        text.setEditable(false);
        getContentPane().add(new JScrollPane(text));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                synchronized (DerbyApplication.class) {
                    if (instance == DerbyApplication.this) {
                        instance = null;
                    }
                }
            }
        });
        pack();
    }

    /**
     * The viewer window of the given store, filled with its current content; one window at a time.
     */
    public static synchronized DerbyApplication getApplicationInstance(NavNSpireDatabase database) {
        if (instance == null || instance.database != database) {
            if (instance != null) {
                instance.dispose();
            }
            instance = new DerbyApplication(database);
        }
        instance.refresh();
        return instance;
    }

    private void refresh() {
        StringBuilder sb = new StringBuilder();
        sb.append("State: ").append(database.getDatabaseState()).append(database.isOpen() ? ", open" : ", closed")
                .append("\n\nClass periods:\n");
        List<ClassPeriod> periods;
        synchronized (database.getClassPeriods()) {
            periods = new ArrayList<ClassPeriod>(database.getClassPeriods());
        }
        for (ClassPeriod period : periods) {
            sb.append("  ").append(period.getClassPeriodID()).append('\t').append(period.getNameString())
                    .append("\tlast session ").append(period.getLastClassSessionID()).append('\n');
        }
        sb.append("\nClass events:\n");
        List<ClassQueueHistoryElement> elements;
        elements = database.getClassQueueHistoryModel().getQueueHistory();
        for (ClassQueueHistoryElement element : elements) {
            sb.append("  ").append(element.getElementId()).append('\t').append(element.getClassRecordEventType())
                    .append('\t').append(element.getClassPeriod() == null ? "" : element.getClassPeriod().getNameString())
                    .append("\tstate ").append(element.getState()).append('\t').append(element.getPrimaryFileName())
                    .append('\n');
        }
        sb.append("\nResources:\n");
        for (Resource resource : database.getResources()) {
            sb.append("  ").append(resource.getResourceID()).append('\t').append(resource.getName()).append('\t')
                    .append(resource.getSize()).append(" bytes\t").append(resource.getMd5()).append('\n');
        }
        text.setText(sb.toString());
    }
}
