/*
 * Checks the picture panel with real PNG files in a temporary folder: pixels must land in the 8x8
 * block layout, other sizes must be scaled to 256x256, and an unreadable file must throw and keep
 * the earlier picture.
 */
package fenleRia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JPanelMyTest {

	@TempDir
	Path dir;

	/**
	 * Writes the image as PNG and returns the file, whose URL the tests pass to SetPicture.
	 */
	File write(BufferedImage img, String name) throws IOException {
		File file = dir.resolve(name).toFile();
		ImageIO.write(img, "png", file);
		return file;
	}

	@Test
	void blocksFollowTheLayoutMainDrawsWith() throws IOException {
		BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		// block column 3, block row 2 is block 67; (5,6) inside it is entry 53
		img.setRGB(8*3+5, 8*2+6, new Color(10, 20, 30).getRGB());
		JPanelMy panel = new JPanelMy();
		panel.SetPicture(write(img, "dot.png").toURI().toURL());
		assertEquals(10, panel.GetDataRed()[67][53]);
		assertEquals(20, panel.GetDataGreen()[67][53]);
		assertEquals(30, panel.GetDataBlue()[67][53]);
		// Neighbours stay 0: entry 52 is pixel (4,6) of the same block, and block 66 is block
		// column 2.
		assertEquals(0, panel.GetDataRed()[67][52]);
		assertEquals(0, panel.GetDataRed()[66][53]);
	}

	@Test
	void otherSizesAreScaledAndUnreadableFilesKeepTheOldPicture() throws IOException {
		BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		img.setRGB(39, 19, Color.WHITE.getRGB());
		JPanelMy panel = new JPanelMy();
		panel.SetPicture(write(img, "small.png").toURI().toURL());
		double[][] red = panel.GetDataRed();
		assertEquals(1024, red.length);
		assertEquals(0, red[0][0]);
		// The white pixel at (39,19) of the 40x20 source is expected at (255,255), which is entry
		// 63 of block 1023, while (0,0) stays black.
		assertEquals(255, red[1023][63]);

		Path text = Files.writeString(dir.resolve("notes.png"), "no picture");
		// A text file named .png makes ImageIO.read return null, which SetPicture turns into
		// IOException.
		assertThrows(IOException.class, () -> panel.SetPicture(text.toUri().toURL()));
		assertArrayEquals(red, panel.GetDataRed());
	}
}
