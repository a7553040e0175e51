/*
 * Drives the whole window from the test thread: start runs Main.main and finds the frame, its
 * picture panels and the cycle counter, and each test then clicks buttons or menu items on the
 * event thread and reads back panel data or screen pixels. All tests share one frame and run in
 * their Order, so each relies on what earlier ones loaded, trained or set. Screen checks read
 * painted pixels with Robot, so they need a real display. The helpers poll for windows and search
 * component trees recursively, menus included.
 */
package fenleRia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the window as Main.main builds it, in the order a user works: the learning picture
 * is A left and B right, the test picture B on top and A below, so the network gives both colours
 * back exactly.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainTest {

	/**
	 * The two colours differ in every channel, so swapped halves or channels show in each
	 * assertion.
	 */
	static final Color A = new Color(200, 30, 40);
	static final Color B = new Color(20, 60, 220);

	@TempDir
	static Path dir;
	static JFrame frame;
	/**
	 * Collected in tree order; the tests use 0 and 2 as the learning and test pictures and 1 and 3
	 * as where the network draws them back.
	 */
	static List<JPanelMy> panels;
	static JLabel cycles;

	@BeforeAll
	static void start() throws Exception {
		Main.main(new String[0]);
		frame = waitFor(() -> (JFrame) Arrays.stream(Frame.getFrames())
				.filter(f -> f.isShowing() && "SSN 8 v. 1.0".equals(f.getTitle())).findFirst().orElse(null));
		panels = all(frame, JPanelMy.class);
		List<JLabel> labels = all(frame.getContentPane(), JLabel.class);
		// The counter is the label right after the "Ile cykli:" caption in component order, so a
		// label placed between them would break every count check.
		cycles = labels.get(labels.indexOf(find(frame, JLabel.class, l -> "Ile cykli:".equals(l.getText()))) + 1);
	}

	@Test
	@Order(0)
	void startShowsTheWindow() {
		assertEquals(List.of("File", "Help"), all(frame, JMenu.class).stream().map(JMenu::getText).collect(Collectors.toList()));
		// Buttons with empty text are left out, so only the three captioned ones are compared, in
		// order.
		assertEquals(List.of("Losuj wagi", "Ucz", "Testuj"), all(frame, JButton.class).stream()
				.filter(b -> !b.getText().isEmpty()).map(JButton::getText).collect(Collectors.toList()));
		assertEquals("0", cycles.getText());
	}

	@Test
	@Order(1)
	void uczTrainsWithoutATestPicture() throws Exception {
		open("Otwórz uczący", picture("learn.png", 256, 256, A, B, true));
		click("Losuj wagi");
		// The first text field is taken as the cycle count; after one Ucz the counter reads 1.
		onEdt(() -> all(frame, JTextField.class).get(0).setText("1"));
		// Clearing first makes the screen check see only what Ucz drew, not what Losuj wagi drew.
		clear(panels.get(1));
		click("Ucz");
		assertEquals("1", cycles.getText());
		assertShows(panels.get(1), A, B);
	}

	@Test
	@Order(2)
	void openLoadsEachPictureIntoItsPanel() throws Exception {
		open("Otwórz uczący", picture("learn.png", 256, 256, A, B, true));
		open("Otwórz testujący", picture("test.png", 64, 32, B, A, false));
		// Entry [0][0] is pixel (0,0) and [1023][63] is pixel (255,255), so these read opposite
		// corners: A on the left, B on the right.
		assertEquals(A.getRed(), panels.get(0).GetDataRed()[0][0]);
		assertEquals(B.getBlue(), panels.get(0).GetDataBlue()[1023][63]);
		// The 64x32 test picture scales to B above and A below, so B's green is at the top left
		// and A's red at the bottom right.
		assertEquals(B.getGreen(), panels.get(2).GetDataGreen()[0][0]);
		assertEquals(A.getRed(), panels.get(2).GetDataRed()[1023][63]);
	}

	@Test
	@Order(3)
	void uczTrainsTheCyclesAndRedraws() throws Exception {
		click("Losuj wagi");
		onEdt(() -> all(frame, JTextField.class).get(0).setText("2"));
		clear(panels.get(1));
		clear(panels.get(3));
		click("Ucz");
		assertEquals("2", cycles.getText());
		assertShows(panels.get(1), A, B);
		assertShows(panels.get(3), B, A);
		// A second Ucz adds its 2 cycles to the 2 already counted, so the counter accumulates.
		click("Ucz");
		assertEquals("4", cycles.getText());
	}

	@Test
	@Order(4)
	void losujWagiDrawsTheLearningPictureAndResetsTheCycles() throws Exception {
		clear(panels.get(1));
		// After the 4 cycles of the previous test, Losuj wagi must set the counter back to 0 and
		// redraw panel 1.
		click("Losuj wagi");
		assertEquals("0", cycles.getText());
		assertShows(panels.get(1), A, B);
	}

	@Test
	@Order(5)
	void testujRebuildsTheTestPicture() throws Exception {
		clear(panels.get(3));
		click("Testuj");
		assertShows(panels.get(3), B, A);
	}

	@Test
	@Order(6)
	void aboutOpensItsDialog() throws Exception {
		// invokeLater rather than invokeAndWait, since the modal dialog holds its event call until
		// closed; this thread polls for the dialog instead.
		SwingUtilities.invokeLater(find(frame, JMenuItem.class, i -> "About".equals(i.getText()))::doClick);
		JDialog dialog = waitFor(() -> showing("Informacje o programie"));
		assertTrue(dialog.isModal());
		assertTrue(all(dialog, JLabel.class).stream().map(JLabel::getText).collect(Collectors.toList())
				.containsAll(List.of("Autor:", "Wersja:", "1.0", "Rewizja:")));
		onEdt(dialog::dispose);
	}

	static File picture(String name, int w, int h, Color first, Color second, boolean leftRight) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(first);
		g.fillRect(0, 0, w, h);
		g.setColor(second);
		// The second colour covers the right half from w/2 or the bottom half from h/2; for the
		// 64x32 picture that is rows 16 to 31.
		g.fillRect(leftRight ? w/2 : 0, leftRight ? 0 : h/2, w, h);
		File file = dir.resolve(name).toFile();
		ImageIO.write(img, "png", file);
		return file;
	}

	static void open(String item, File file) throws Exception {
		// As with About, the chooser opens from a later event so this thread stays free to wait
		// for it.
		SwingUtilities.invokeLater(find(frame, JMenuItem.class, i -> item.equals(i.getText()))::doClick);
		// showing(null) takes any shown dialog; while none is up, all gets null and throws, which
		// waitFor counts as not yet.
		JFileChooser chooser = waitFor(() -> all(showing(null), JFileChooser.class).get(0));
		onEdt(() -> {
			// Approving on the event thread closes the chooser as its approve button would, so the
			// file goes on to be loaded.
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// lets the frame repaint where the chooser stood before anything is drawn on it
		new Robot().waitForIdle();
		Thread.sleep(300);
		// The empty task returns only after the events queued before it, such as the repaint, have
		// run.
		onEdt(() -> {});
	}

	static JDialog showing(String title) {
		return (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()
				&& (title == null || title.equals(((JDialog) w).getTitle()))).findFirst().orElse(null);
	}

	static void click(String text) throws Exception {
		// doClick returns after the button's listeners finish, so counter and drawing can be
		// checked right away.
		onEdt(find(frame, JButton.class, b -> text.equals(b.getText()))::doClick);
	}

	static void clear(JPanelMy panel) throws Exception {
		// paintImmediately repaints the panel through its own paintComponent at once, covering
		// whatever was drawn over it.
		onEdt(() -> panel.paintImmediately(panel.getVisibleRect()));
	}

	/** What is on the screen at the corners of the picture drawn inside the panel's margin. */
	static void assertShows(JPanelMy panel, Color topLeft, Color bottomRight) throws Exception {
		// sync flushes pending drawing to the screen before the Robot reads it.
		Toolkit.getDefaultToolkit().sync();
		Point p = panel.getLocationOnScreen();
		Robot robot = new Robot();
		assertEquals(topLeft, robot.getPixelColor(p.x + 1, p.y + 1));
		// Offset 1 is the panel's margin, and 1 + 255 is the last pixel of the 256-pixel picture.
		assertEquals(bottomRight, robot.getPixelColor(p.x + 1 + 255, p.y + 1 + 255));
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static <T> T waitFor(Supplier<T> what) throws InterruptedException {
		// 100 tries 100 ms apart give about ten seconds before the test fails.
		for (int i = 0; i < 100; i++) {
			try {
				// A RuntimeException from the supplier, such as an index into an empty list, means
				// not there yet and is retried.
				T found = what.get();
				if (found != null) {
					return found;
				}
			} catch (RuntimeException notYet) {
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	static <T> T find(Container c, Class<T> type, Predicate<T> test) {
		return all(c, type).stream().filter(test).findFirst().orElseThrow();
	}

	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		// A JMenu keeps its items in its popup, so its menu components are searched; every
		// Container found is searched depth first, so results come in tree order.
		for (Component k : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
			if (type.isInstance(k)) {
				found.add(type.cast(k));
			}
			if (k instanceof Container) {
				found.addAll(all((Container) k, type));
			}
		}
		return found;
	}
}
