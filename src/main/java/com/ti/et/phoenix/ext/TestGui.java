/*
 * Shows a window where an expression typed into a text field is laid out by the 2D editor widget,
 * painted into an offscreen image, and shown centred in a panel below. The Update button and Enter
 * in the field both reach renderImage through actionPerformed. When the Auto-update menu item is
 * checked, each typed key queues renderImage on the event thread. renderImage sets the expression
 * and sizes the widget and a new image to the expression's size. It then points the GrContext at
 * the image's graphics and sends the widget a paint event.
 */
package com.ti.et.phoenix.ext;

import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.twodeditor.D2EditorSize;
import com.ti.et.phoenix.twodeditor.D2EditorWidget;
import com.ti.et.phoenix.twodeditor.PaintEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class TestGui implements ActionListener, KeyListener {
	
	private static final Logger LOG = Logger.getLogger(TestGui.class.getName());
	
	//
	// Instance members
	//
	JFrame jf;
	JPanel jp;
	JPanel jtopp;
	
	ImagePanel imgPanel;
	JTextField jtb;
	
	D2EditorWidget d2widget;
	GrContext     gr;
	
	JButton jb;
	JLabel elabel;
	
	JMenuItem saveImageMenu;
	JCheckBoxMenuItem autoUpdateMenu;
	
	/**
	 * Text of the last render. It starts null so the first renderImage call goes ahead;
	 * renderImage returns early when the field's text is this same object.
	 */
	String oldString = null;
	
	public TestGui() {
		
		// If the system look and feel can't be set, the failure is only logged and the window is
		// built with the default one.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exc) {
			LOG.log(Level.SEVERE, "Error setting native LAF: " + exc, exc);
		}
		
		jf = new JFrame("2D Editor");
		jp = new JPanel(new GridBagLayout());
		
		// Top panel
		SpringLayout spring = new SpringLayout();
		jtopp = new JPanel(spring);
		elabel = new JLabel("Expression: ",SwingConstants.TRAILING);
		jtb = new JTextField();
		jtb.setMargin(new Insets(5,5,5,5));
		jb = new JButton("Update");
		jtopp.add(elabel);
		jtopp.add(jb);
		jtopp.add(jtb);
		// The label is pinned 3 px from the panel's top-left and the button 3 px from its
		// top-right. The field's edges are tied to the label and the button so it takes the width
		// between them. The last constraint puts the panel's bottom 3 px below the field, which
		// gives the panel its height.
		spring.putConstraint(SpringLayout.NORTH, elabel, 3, SpringLayout.NORTH, jtopp);
		spring.putConstraint(SpringLayout.WEST, elabel, 3, SpringLayout.WEST, jtopp);
		spring.putConstraint(SpringLayout.NORTH, jb, 3, SpringLayout.NORTH, jtopp);
		spring.putConstraint(SpringLayout.EAST, jb, -3, SpringLayout.EAST, jtopp);
		spring.putConstraint(SpringLayout.NORTH, jtb, 3, SpringLayout.NORTH, jtopp);
		spring.putConstraint(SpringLayout.WEST, jtb, -3, SpringLayout.EAST, elabel);
		spring.putConstraint(SpringLayout.EAST, jtb, -3, SpringLayout.WEST, jb);
		spring.putConstraint(SpringLayout.SOUTH, jtopp, 3, SpringLayout.SOUTH, jtb);
		// The button and Enter in the field both fire actionPerformed; the key listener only acts
		// when Auto-update is checked.
		jb.addActionListener(this);
		jtb.addActionListener(this);
		jtb.addKeyListener(this);
		
		jtopp.setMinimumSize(new Dimension(10,10));
		GridBagConstraints c;
		c = new GridBagConstraints();
		// REMAINDER ends the row after the top panel, so the image panel, added with the same
		// constraints object, lands on the next row.
		c.gridwidth=GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		jp.add(jtopp,c);
		
		// Image panel
		imgPanel = new ImagePanel();
		// Filling both ways with full weights lets the image panel take all extra space while the
		// top panel keeps its own height.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		jp.add(imgPanel,c);

		jf.getContentPane().add(jp);
		jf.pack();
		jf.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		// Set after pack, so this fixed size replaces the packed one.
		jf.setSize(400, 500);
		
		d2widget = new D2EditorWidget(null,1,0);
		gr = new GrContext(0);

		// Menu bar
		JMenuBar jmb = new JMenuBar();
		
		JMenu jfm = new JMenu("File");
		saveImageMenu = new JMenuItem();
		saveImageMenu.setAction(new AbstractAction(){
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				saveImage();
			}
		});
		saveImageMenu.setText("Save Image...");
		// Stays disabled until renderImage enables it after the first render.
		saveImageMenu.setEnabled(false);
		jfm.add(saveImageMenu);
		
		jfm.addSeparator();
		autoUpdateMenu = new JCheckBoxMenuItem();
		autoUpdateMenu.setText("Auto-update");
		// Off by default, so typing renders nothing until Update or Enter.
		autoUpdateMenu.setSelected(false);
		jfm.add(autoUpdateMenu);
		
		jfm.addSeparator();
		JMenuItem closeItem = new JMenuItem();
		closeItem.setAction(new AbstractAction(){
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		closeItem.setText("Close");
		jfm.add(closeItem);
		jmb.add(jfm);
		
		jf.setJMenuBar(jmb);
	}
	
	public void show() {
		
		jf.setVisible(true);
	}

	// Save image
	public void saveImage() {
	}
	
	// Render image
	public void renderImage() {
		
		String str = jtb.getText();
		if( str == oldString )
			return;
		oldString = str;
		
		d2widget.setExpression(str,0,0,str);
		
		// The size the widget reports for the expression also sizes the image, the clip and the
		// paint event. An expression measuring 120 by 40 therefore yields a 120 by 40 image that
		// is painted in full.
		D2EditorSize size = d2widget.getExpressionSize();
		d2widget.resize(size.getSize().width, size.getSize().height);
		
		// Create image
		BufferedImage img = new BufferedImage(size.getSize().width,size.getSize().height,BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = (Graphics2D)img.getGraphics();
        // These hints turn on antialiasing and quality rendering for everything the widget draws
        // into the image.
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        // The GrContext draws through the image's Graphics2D, with the clip covering the whole
        // image.
        gr.setGraphics(g2d);
		gr.setClipRect(0, 0, size.getSize().width, size.getSize().height, 1);
		
		// The paint event spans the full image, and processEvent makes the widget draw through the
		// context's GC.
		PaintEvent evt = new PaintEvent(gr.getGC(), 0, 0, size.getSize().width, size.getSize().height);
		d2widget.processEvent(evt);
		
        // The graphics and the event are released only once processEvent has returned.
        g2d.dispose();
        
        evt.delete();
		
		// The panel swaps in the new image and repaints, dropping the previous one.
		imgPanel.setImage(img);
		imgPanel.repaint();
		
		saveImageMenu.setEnabled(true);
	}
	
	//
	// Implementation of the ActionListener interface
	//
	public void actionPerformed(ActionEvent e) {
		renderImage();
	}
	
	// Instantiate and display frame
	public static void main(final String[] args) {
		
		// Runs on the event dispatch thread. The library is loaded, initialised and its static GC
		// loaded before the constructor creates the editor widget and graphics context.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				NavigatorSupport.loadPhoenixLibrary();
				NavigatorSupport.init("res\\", "C:\\test.log", "C:\\perferences");
				NavigatorSupport.loadStaticGC();
				
				TestGui tg = new TestGui();
				tg.show();
			}
		});
	}
	
	//
	// Panel containing the image
	//
	public class ImagePanel extends JPanel {
		
		private static final long serialVersionUID = 1L;
		/**
		 * Null until the first render; while it is null, paintComponent draws only the grey
		 * background.
		 */
		private BufferedImage img = null;
		
		public ImagePanel() {
			
			setDoubleBuffered(true);
			setBackground(Color.WHITE);
		}
		
		public void setImage(BufferedImage img) {
			this.img = img;
		}
		
		public BufferedImage getImage() {
			return img;
		}
		
		protected void paintComponent(Graphics g) {
			
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(0, 0, getWidth(), getHeight());
			if( img != null ) {
				// Integer division centres the image. A 400 by 440 panel and a 120 by 40 image
				// give x = 200 - 60 = 140 and y = 220 - 20 = 200. An image larger than the panel
				// gets negative offsets and is cut off on both sides.
				int x = getWidth()/2-img.getWidth(null)/2;
				int y = getHeight()/2-img.getHeight(null)/2;
				g.drawImage(img, x, y, null);
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {}

	@Override
	public void keyReleased(KeyEvent e) {}

	@Override
	public void keyTyped(KeyEvent e) {
		if( autoUpdateMenu.isSelected() ) {
			// Deferred so the field has inserted the typed character before renderImage reads its
			// text.
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {
					renderImage();
				}
			});
		}
	}
}
