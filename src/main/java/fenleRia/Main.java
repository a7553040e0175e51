/*
 * A Swing window that loads a learning image and a test image, cuts the learning image into 1024
 * blocks of 8x8 pixels per colour channel, trains a SiecKohonena on those blocks and draws what
 * the network returns for each block. Open puts an image into one of the two original panels.
 * CreateNet turns the learning image into the shared pattern list zbiorUczacy and a fresh siec.
 * Nauka trains siec over that list and redraws both output panels, and Test redraws only the test
 * output. CreateNet must run before Nauka or Test. Each widget getter builds its component on
 * first call and returns the same one afterwards.
 */
package fenleRia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class Main {

	private JFrame jFrame = null;
	private JDialog aboutDialog = null;
	private JPanel jPanelAbout = null;
	private JPanel jContentPane = null;
	private JMenuBar jJMenuBar = null;
	private JMenu fileMenu = null;
	private JMenu helpMenu = null;
	private JMenuItem exitMenuItem = null;
	private JMenuItem aboutMenuItem = null;
	private JMenuItem openTrainMenuItem = null;
	private JMenuItem openTestMenuItem = null;
	private JButton jButtonRandomizeWeights = null;
	private JButton jButtonLearn = null;
	private JButton jButtonTest = null;
	private JLabel jLabel = null;
	private JTextField jTextFieldCycles = null;
	private JLabel jLabelCycles = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	/**
	 * Declared as JPanelMy, although their getters return plain JPanel. Open, CreateNet, Nauka and
	 * Test use these fields directly, so getJContentPane must have built them first; main does
	 * this through getJFrame.
	 */
	private JPanelMy jPanelLearnOryginal = null;
	private JPanelMy jPanelLearnComp = null;
	private JPanelMy jPanelTestOryginal = null;
	private JPanelMy jPanelTestComp = null;
	
	/**
	 * One chooser serves both open actions, so it keeps its current directory from one open to the
	 * next.
	 */
	private JFileChooser fc;
	/**
	 * Null until CreateNet runs. Each call to CreateNet replaces it with a new instance.
	 */
	private SiecKohonena siec;
	
	/**
	 * Holds three patterns per block, in red, green, blue order, so block i sits at indexes 3i,
	 * 3i+1 and 3i+2. For example, block 5 is at 15, 16 and 17. That makes 3072 patterns for 1024
	 * blocks.
	 */
	private Vector<Pattern> zbiorUczacy = new Vector<Pattern>();
	
	/**
	 * Counts the training cycles run since the last CreateNet, summed over every press of the
	 * learn button, and is shown in jLabelCycles.
	 */
	private int cyclesAll = 0;
	private JLabel jLabel2 = null;
	private JTextField jTextFieldEta = null;
	private JLabel jLabel4 = null;
	/**
	 * CreateNet reads this spinner when it sizes the network, so changing it only takes effect
	 * after the next CreateNet.
	 */
	private JSpinner jSpinnerBits = null;

	/**
	 * The first call also builds the menu bar and the whole content pane, which fills every
	 * component field that the action methods rely on.
	 */
	private JFrame getJFrame() {
		if (jFrame == null) {
			jFrame = new JFrame();
			jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			jFrame.setJMenuBar(getJJMenuBar());
			// The test frame ends at y=680 (380 + 300), so this height leaves room for it below
			// the menu bar.
			jFrame.setSize(580, 741);
			jFrame.setContentPane(getJContentPane());
			jFrame.setTitle("SSN 8 v. 1.0");
		}
		return jFrame;
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("Bitów");
			jLabel4.setSize(new Dimension(40, 20));
			jLabel4.setLocation(new Point(80, 40));
			jLabel2 = new JLabel();
			jLabel2.setText("Eta");
			jLabel2.setSize(new Dimension(20, 20));
			jLabel2.setLocation(new Point(10, 40));
			jLabelCycles = new JLabel();
			jLabelCycles.setText("0");
			jLabelCycles.setSize(new Dimension(60, 20));
			jLabelCycles.setLocation(new Point(420, 10));
			jLabel = new JLabel();
			jLabel.setText("Ile cykli:");
			jLabel.setSize(new Dimension(60, 20));
			jLabel.setLocation(new Point(300, 10));
			jContentPane = new JPanel();
			// With no layout manager, each child shows only at the location and size it sets for
			// itself.
			jContentPane.setLayout(null);
			jContentPane.add(getJButtonRandomizeWeights(), null);
			jContentPane.add(getJButtonLearn(), null);
			jContentPane.add(getJButtonTest(), null);
			jContentPane.add(jLabel, null);
			jContentPane.add(getJTextFieldCycles(), null);
			jContentPane.add(jLabelCycles, null);
			jContentPane.add(getJPanel(), null);
			jContentPane.add(getJPanel1(), null);
			jContentPane.add(jLabel2, null);
			jContentPane.add(getJTextFieldEta(), null);
			jContentPane.add(jLabel4, null);
			jContentPane.add(getJSpinnerBits(), null);
		}
		return jContentPane;
	}

	private JMenuBar getJJMenuBar() {
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getFileMenu());
			jJMenuBar.add(getHelpMenu());
		}
		return jJMenuBar;
	}

	private JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu();
			fileMenu.setText("File");
			fileMenu.add(getOpenTrainMenuItem());
			fileMenu.add(getOpenTestMenuItem());
			fileMenu.add(getExitMenuItem());
		}
		return fileMenu;
	}

	private JMenu getHelpMenu() {
		if (helpMenu == null) {
			helpMenu = new JMenu();
			helpMenu.setText("Help");
			helpMenu.add(getAboutMenuItem());
		}
		return helpMenu;
	}

	private JMenuItem getExitMenuItem() {
		if (exitMenuItem == null) {
			exitMenuItem = new JMenuItem();
			exitMenuItem.setText("Exit");
			exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {				
					System.exit(0);
				}
			});
		}
		return exitMenuItem;
	}

	private JMenuItem getAboutMenuItem() {
		if (aboutMenuItem == null) {
			aboutMenuItem = new JMenuItem();
			aboutMenuItem.setText("About");
			aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {				
				    // The dialog is built once and reused. It is modal, so setVisible blocks until
				    // the user closes it, and it opens 20 pixels right of and below the frame's
				    // corner.
				    JDialog aboutDialog = getAboutDialog();
					aboutDialog.pack();
					Point loc = getJFrame().getLocation();
					loc.translate(20, 20);
					aboutDialog.setLocation(loc);
					aboutDialog.setVisible(true);
				}
			});
		}
		return aboutMenuItem;
	}

	private JMenuItem getOpenTrainMenuItem() {
		if (openTrainMenuItem == null) {
			openTrainMenuItem = new JMenuItem();
			openTrainMenuItem.setText("Otwórz uczący");
			openTrainMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {				
					// The string must match the one Open compares against exactly; any other value
					// makes Open do nothing after the file is chosen.
					Open("LEARN");
				}
			});
		}
		return openTrainMenuItem;
	}

	private JMenuItem getOpenTestMenuItem() {
		if (openTestMenuItem == null) {
			openTestMenuItem = new JMenuItem();
			openTestMenuItem.setText("Otwórz testujący");
			openTestMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {				
					Open("TEST");
				}
			});
		}
		return openTestMenuItem;
	}

	/**
	 * This method initializes jButtonRandomizeWeights	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonRandomizeWeights() {
		if (jButtonRandomizeWeights == null) {
			jButtonRandomizeWeights = new JButton();
			jButtonRandomizeWeights.setSize(new Dimension(120, 20));
			jButtonRandomizeWeights.setText("Losuj wagi");
			jButtonRandomizeWeights.setLocation(new Point(10, 10));
			jButtonRandomizeWeights.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {				
					// CreateNet reads the learning panel's pixel data, so a learning image should
					// be loaded first. Pressing the button again discards the network and all
					// training done so far.
					CreateNet();
				}
			});
		}
		return jButtonRandomizeWeights;
	}

	/**
	 * This method initializes jButtonLearn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonLearn() {
		if (jButtonLearn == null) {
			jButtonLearn = new JButton();
			jButtonLearn.setSize(new Dimension(60, 20));
			jButtonLearn.setText("Ucz");
			jButtonLearn.setLocation(new Point(140, 10));
			jButtonLearn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {				
					// Needs siec and zbiorUczacy from a previous CreateNet.
					Nauka();
				}
			});
		}
		return jButtonLearn;
	}

	/**
	 * This method initializes jButtonTest	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonTest() {
		if (jButtonTest == null) {
			jButtonTest = new JButton();
			jButtonTest.setText("Testuj");
			jButtonTest.setSize(new Dimension(80, 20));
			jButtonTest.setLocation(new Point(210, 10));
			jButtonTest.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {				
					Test();
				}
			});
		}
		return jButtonTest;
	}

	/**
	 * This method initializes jTextFieldCycles	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldCycles() {
		if (jTextFieldCycles == null) {
			jTextFieldCycles = new JTextField();
			jTextFieldCycles.setLocation(new Point(370, 10));
			// Nauka parses this text as an int each time the learn button is pressed.
			jTextFieldCycles.setText("5");
			jTextFieldCycles.setSize(new Dimension(40, 20));
		}
		return jTextFieldCycles;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setBorder(BorderFactory.createTitledBorder(null, "Obraz uczący (oryginał i zdekompresowany)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanel.setLocation(new Point(10, 70));
			// Holds the two 258-pixel panels at x=10 and x=280, so the second one ends at x=538,
			// inside the 550 width.
			jPanel.setSize(new Dimension(550, 300));
			jPanel.add(getJPanelLearnOryginal(), null);
			jPanel.add(getJPanelLearnComp(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Obraz testujący (oryginał i zdekompresowany)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanel1.setSize(new Dimension(550, 300));
			jPanel1.setLocation(new Point(10, 380));
			jPanel1.add(getJPanelTestOryginal(), null);
			jPanel1.add(getJPanelTestComp(), null);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanelLearnOryginal	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelLearnOryginal() {
		if (jPanelLearnOryginal == null) {
			jPanelLearnOryginal = new JPanelMy();
			jPanelLearnOryginal.setLayout(new GridBagLayout());
			// 258 = 32 blocks × 8 pixels, plus a one-pixel margin on each side.
			jPanelLearnOryginal.setSize(new Dimension(258, 258));
			jPanelLearnOryginal.setLocation(new Point(10, 20));
		}
		return jPanelLearnOryginal;
	}

	/**
	 * This method initializes jPanelLearnComp	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelLearnComp() {
		if (jPanelLearnComp == null) {
			jPanelLearnComp = new JPanelMy();
			jPanelLearnComp.setLayout(new GridBagLayout());
			jPanelLearnComp.setSize(new Dimension(258, 258));
			jPanelLearnComp.setLocation(new Point(280, 20));
		}
		return jPanelLearnComp;
	}

	/**
	 * This method initializes jPanelTestOryginal	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelTestOryginal() {
		if (jPanelTestOryginal == null) {
			jPanelTestOryginal = new JPanelMy();
			jPanelTestOryginal.setLayout(new GridBagLayout());
			jPanelTestOryginal.setSize(new Dimension(258, 258));
			jPanelTestOryginal.setLocation(new Point(10, 20));
		}
		return jPanelTestOryginal;
	}

	/**
	 * This method initializes jPanelTestComp	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelTestComp() {
		if (jPanelTestComp == null) {
			jPanelTestComp = new JPanelMy();
			jPanelTestComp.setLayout(new GridBagLayout());
			jPanelTestComp.setSize(new Dimension(258, 258));
			jPanelTestComp.setLocation(new Point(280, 20));
		}
		return jPanelTestComp;
	}


	/**
	 * This method initializes jTextFieldEta	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldEta() {
		if (jTextFieldEta == null) {
			jTextFieldEta = new JTextField();
			jTextFieldEta.setLocation(new Point(35, 40));
			// Nauka parses this with Double.valueOf and passes it to siec.Nauka for every cycle.
			jTextFieldEta.setText("0.1");
			jTextFieldEta.setSize(new Dimension(40, 20));
		}
		return jTextFieldEta;
	}

	/**
	 * This method initializes jSpinnerBits	
	 * 	
	 * @return javax.swing.JSpinner	
	 */
	private JSpinner getJSpinnerBits() {
		if (jSpinnerBits == null) {
			// Starts at 8 and ranges from 1 to 16 in steps of 1. CreateNet therefore passes
			// 2^bits, which runs from 2 to 65536, to SiecKohonena.
			SpinnerNumberModel spinnerNumberModel = new SpinnerNumberModel(8,1,16,1);
			jSpinnerBits = new JSpinner();
			jSpinnerBits.setLocation(new Point(120, 40));
			jSpinnerBits.setModel(spinnerNumberModel);
			jSpinnerBits.setToolTipText("Ilość bitów dyskretyzacji skompresowanej liczby rzeczywistej. 0 oznacza brak dyskretyzacji.");
			jSpinnerBits.setSize(new Dimension(40, 20));
		}
		return jSpinnerBits;
	}

	public static void main(String[] args) {
		// Builds and shows the window on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Main application = new Main();
				application.getJFrame().setVisible(true);
			}
		});
	}

	private JDialog getAboutDialog() {
		if (aboutDialog == null) {
			// Modal and owned by the main frame. The frame is created first if it does not exist
			// yet.
			aboutDialog = new JDialog(getJFrame(),true);
			aboutDialog.setTitle("Informacje o programie");
			aboutDialog.setSize(new Dimension(470,200));
			aboutDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			aboutDialog.setPreferredSize(new Dimension(470, 200));
			aboutDialog.setMinimumSize(new Dimension(470,200));
			aboutDialog.setContentPane(getJPanelAbout());
			aboutDialog.setLocation(new Point(10,10));
		}
		return aboutDialog;
	}
	
	private JPanel getJPanelAbout() {
		if (jPanelAbout == null) {
			// These local labels hide the fields with the same names, so building this panel
			// leaves the main window's jLabel, jLabel2 and jLabel4 unchanged.
			JLabel jLabel = null;
			JLabel jLabel1 = null;
			JLabel jLabel2 = null;
			JLabel jLabel3 = null;
			JLabel jLabel4 = null;
			JLabel jLabel5 = null;
			jLabel = new JLabel();
			jLabel.setText("Autor:");
			jLabel.setLocation(new Point(10,50));
			jLabel.setSize(new Dimension(60,15));
			jLabel1 = new JLabel();
			jLabel1.setText("Jan Kowalski");
			jLabel1.setLocation(new Point(80,50));
			jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
			jLabel1.setSize(new Dimension(150,15));
			jLabel2 = new JLabel();
			jLabel2.setText("Rewizja:");
			jLabel2.setLocation(new Point(10,80));
			jLabel2.setSize(new Dimension(60,15));
			jLabel3 = new JLabel();
			jLabel3.setText("200704031630");
			jLabel3.setLocation(new Point(80,80));
			jLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
			jLabel3.setSize(new Dimension(150,15));
			jLabel4 = new JLabel();
			jLabel4.setText("Wersja:");
			jLabel4.setLocation(new Point(10,65));
			jLabel4.setSize(new Dimension(60,15));
			jLabel5 = new JLabel();
			jLabel5.setText("1.0");
			jLabel5.setLocation(new Point(80,65));
			jLabel5.setFont(new Font("Dialog", Font.PLAIN, 12));
			jLabel5.setSize(new Dimension(150,15));

			jPanelAbout = new JPanel();
			jPanelAbout.setLayout(null);
			jPanelAbout.add(jLabel, null);
			jPanelAbout.add(jLabel1, null);
			jPanelAbout.add(jLabel2, null);
			jPanelAbout.add(jLabel3, null);
			jPanelAbout.add(jLabel4, null);
			jPanelAbout.add(jLabel5, null);
		}
		return jPanelAbout;
	}

	public Main() {
		// Only the file chooser is set up here; the window itself is built later by getJFrame.
		fc = new JFileChooser();
		// Directories can also be approved, and a chosen directory is then handed to SetPicture
		// like a file.
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.addChoosableFileFilter(new ImageFilter());		
	}
	
	/**
	 * Loads the chosen file into the learning or test original panel, or says why it cannot. Any
	 * other mode string does nothing.
	 */
	private void Open(String mode) {		

		int result = fc.showDialog(null,"Otwórz");
		
		if (result == JFileChooser.APPROVE_OPTION) {			
			File file = fc.getSelectedFile();
			// Clearing the selection means the next dialog opens with no file preselected.
			fc.setSelectedFile(null);			

			if (mode.equals("LEARN")) {
				try {
					// toURL may throw MalformedURLException, which is an IOException, so that case
					// lands in the same error dialog as a failure in SetPicture.
					this.jPanelLearnOryginal.SetPicture(file.toURL());
				}
				catch (IOException ex) {
					JOptionPane.showMessageDialog(null, ex.getMessage(), "Otwórz", JOptionPane.ERROR_MESSAGE);
				}	
			}
			
			else if (mode.equals("TEST")) {
				try {
					this.jPanelTestOryginal.SetPicture(file.toURL());
				}
				catch (IOException ex) {
					JOptionPane.showMessageDialog(null, ex.getMessage(), "Otwórz", JOptionPane.ERROR_MESSAGE);
				}	
			}
			
		}		
	}
	
	private void CreateNet() {

		// The model was built from int values, so getValue returns an Integer here.
		int bits = ((Integer)this.jSpinnerBits.getValue()).intValue();
		
		// Clearing the list and the counter first means the new network starts with no trace of
		// the previous one.
		zbiorUczacy.removeAllElements();
		this.cyclesAll = 0;
		this.jLabelCycles.setText(Integer.toString(cyclesAll));
		
		// The loops below read 1024 rows of 64 values from each array, one row per 8x8 block.
		double[][] obrazR = this.jPanelLearnOryginal.GetDataRed();
		double[][] obrazG = this.jPanelLearnOryginal.GetDataGreen();
		double[][] obrazB = this.jPanelLearnOryginal.GetDataBlue();
		// Draws straight onto the learning output panel, showing the unprocessed blocks until
		// training replaces them. The Graphics is released after the loop.
		Graphics2D g2d = (Graphics2D)this.jPanelLearnComp.getGraphics();
		for (int i=0; i<1024; i++) {
			// block i of a 32x32 grid of 8x8 blocks, pixel j inside the block
			for (int j=0; j<64; j++) {

				int k=i%32;
				int w=i/32;
				int kk=j%8;
				int ww=j/8;

				// The casts truncate, so 12.9 becomes 12. Color rejects any component outside 0 to
				// 255, so the loaded values must stay within that range.
				g2d.setColor(new Color((int)obrazR[i][j],(int)obrazG[i][j], (int)obrazB[i][j]));
				// Single-pixel line. For block i=33, pixel j=10: k=1, w=1, kk=2, ww=1, giving x=11,
				// y=10. The +1 keeps the panel's one-pixel margin, as for the original picture, so
				// block 0 pixel 0 lands at (1,1).
				g2d.drawLine(8*k+kk+1, 8*w+ww+1, 8*k+kk+1, 8*w+ww+1);
			}	
			
			// Each row is copied into a new array, so a pattern does not share storage with the
			// array the panel returned. Red, green and blue are added in that order for every
			// block.
			double[] p = new double[obrazR[i].length];
			int dl = obrazR[i].length;
			for (int l=0; l<dl; l++) {
				p[l] = obrazR[i][l];
			}
			this.zbiorUczacy.add(new Pattern(p));
			
			p = new double[obrazG[i].length];
			dl = obrazG[i].length;
			for (int l=0; l<dl; l++) {
				p[l] = obrazG[i][l];
			}
			this.zbiorUczacy.add(new Pattern(p));
			
			p = new double[obrazB[i].length];
			dl = obrazB[i].length;
			for (int l=0; l<dl; l++) {
				p[l] = obrazB[i][l];
			}
			this.zbiorUczacy.add(new Pattern(p));
			
		}
		g2d.dispose();
		// Math.pow is exact for these powers of two, so the cast loses nothing. The default of 8
		// bits gives 256.
		siec = new SiecKohonena((int)Math.pow(2,bits),zbiorUczacy);
	}
		
	private void Nauka() {
		
		// Non-numeric text makes valueOf throw NumberFormatException before any training starts.
		int cykle = Integer.valueOf(this.jTextFieldCycles.getText());
		double eta = Double.valueOf(this.jTextFieldEta.getText());
		
		int cycle = 0;
		// Each cycle calls siec.Nauka once with 1 and eta over the whole list, then Test redraws
		// the test output, so the test image reflects every cycle. A count of zero or less skips
		// training and only redraws the learning output.
		while (cycle < cykle) {	
			siec.Nauka(zbiorUczacy, 1, eta);			
			this.Test();
			cycle++;	
			// This keeps adding across presses. Pressing learn twice with 5 cycles shows 10 until
			// CreateNet resets it.
			this.cyclesAll++;			
		}
		
		
		Graphics2D g2d = (Graphics2D)this.jPanelLearnComp.getGraphics();
		for (int i=0; i<1024; i++) {
			// Uses the 3i, 3i+1, 3i+2 layout that CreateNet built, so block i gets its own red,
			// green and blue patterns.
			Pattern p = zbiorUczacy.get(i*3);				
			double[] in = p.GetP();			
			double[] res = siec.DajWyjscie(in);
			Pattern pG = zbiorUczacy.get(i*3+1);				
			double[] inG = pG.GetP();			
			double[] resG = siec.DajWyjscie(inG);
			Pattern pB = zbiorUczacy.get(i*3+2);				
			double[] inB = pB.GetP();			
			double[] resB = siec.DajWyjscie(inB);
			
			for (int j=0; j<64; j++) {

				int k=i%32;
				int w=i/32;
				int kk=j%8;
				int ww=j/8;
				// The value is truncated and then clamped to 0..255, because Color throws
				// IllegalArgumentException outside that range. For example, -3.7 becomes -3 and
				// then 0, and 300.2 becomes 300 and then 255.
				int c = (int)res[j];
				if (c<0) c=0;
				else if (c>255) c=255;
				int cG = (int)resG[j];
				if (cG<0) cG=0;
				else if (cG>255) cG=255;
				int cB = (int)resB[j];
				if (cB<0) cB=0;
				else if (cB>255) cB=255;
					
				g2d.setColor(new Color(c,cG,cB));
				g2d.drawLine(8*k+kk+1, 8*w+ww+1, 8*k+kk+1, 8*w+ww+1);
			}
		}
		g2d.dispose();
		// The label changes only once all the cycles have finished.
		this.jLabelCycles.setText(Integer.toString(this.cyclesAll));	
	}

	/**
	 * Passes every block of the test image through the network and draws the result in the test
	 * output panel. Requires a network from CreateNet; without a test image it draws nothing, so
	 * Nauka can train on the learning image alone.
	 */
	private void Test() {
		
		Vector<Pattern> zbiorTestujacyRed = new Vector<Pattern>();
		Vector<Pattern> zbiorTestujacyGreen = new Vector<Pattern>();
		Vector<Pattern> zbiorTestujacyBlue = new Vector<Pattern>();
		// All three arrays are expected to have 1024 rows of 64 values, as with the learning
		// image.
		double[][] obrazR = this.jPanelTestOryginal.GetDataRed();
		double[][] obrazG = this.jPanelTestOryginal.GetDataGreen();
		double[][] obrazB = this.jPanelTestOryginal.GetDataBlue();
		if (obrazR == null) {
			return;
		}
		Graphics2D g2d = (Graphics2D)this.jPanelTestComp.getGraphics();
		for (int i=0; i<1024; i++) {
			
			// The test set is kept as three separate lists indexed directly by block number, not
			// interleaved like zbiorUczacy.
			double[] p = new double[obrazR[i].length];
			int dl = obrazR[i].length;
			for (int l=0; l<dl; l++) {
				p[l] = obrazR[i][l];
			}
			zbiorTestujacyRed.add(new Pattern(p));
			
			p = new double[obrazG[i].length];
			dl = obrazG[i].length;
			for (int l=0; l<dl; l++) {
				p[l] = obrazG[i][l];
			}
			zbiorTestujacyGreen.add(new Pattern(p));
			
			p = new double[obrazB[i].length];
			dl = obrazB[i].length;
			for (int l=0; l<dl; l++) {
				p[l] = obrazB[i][l];
			}
			zbiorTestujacyBlue.add(new Pattern(p));
			
		}
		
		for (int i=0; i<1024; i++) {
			Pattern p = zbiorTestujacyRed.get(i);				
			double[] in = p.GetP();			
			double[] res = siec.DajWyjscie(in);
			Pattern pG = zbiorTestujacyGreen.get(i);				
			double[] inG = pG.GetP();			
			double[] resG = siec.DajWyjscie(inG);
			Pattern pB = zbiorTestujacyBlue.get(i);				
			double[] inB = pB.GetP();			
			double[] resB = siec.DajWyjscie(inB);
			// Clamps each channel to 0..255 the same way Nauka does before building the Color.
			for (int j=0; j<64; j++) {

				int k=i%32;
				int w=i/32;
				int kk=j%8;
				int ww=j/8;
				int cR = (int)res[j];
				if (cR<0) cR=0;
				else if (cR>255) cR=255;
				int cG = (int)resG[j];
				if (cG<0) cG=0;
				else if (cG>255) cG=255;
				int cB = (int)resB[j];
				if (cB<0) cB=0;
				else if (cB>255) cB=255;
					
				g2d.setColor(new Color(cR,cG,cB));
				g2d.drawLine(8*k+kk+1, 8*w+ww+1, 8*k+kk+1, 8*w+ww+1);
			}
		}		
		g2d.dispose();
	}
	
}
