package fenleRia;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Picture panel of Main: shows a 256x256 picture inside its one-pixel margin and hands out its
 * channels as 1024 blocks of 8x8 pixels, in the layout Main draws with.
 */
public class JPanelMy extends JPanel {

	private BufferedImage picture = null;

	/**
	 * Reads the picture and keeps it scaled to 256x256. A file ImageIO cannot read throws
	 * IOException and leaves the old picture.
	 */
	public void SetPicture(URL url) throws IOException {
		BufferedImage read = ImageIO.read(url);
		if (read == null) {
			throw new IOException("Nie można odczytać obrazu: " + url);
		}
		BufferedImage scaled = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics g = scaled.getGraphics();
		g.drawImage(read, 0, 0, 256, 256, null);
		g.dispose();
		picture = scaled;
		repaint();
	}

	public double[][] GetDataRed() {
		return GetData(16);
	}

	public double[][] GetDataGreen() {
		return GetData(8);
	}

	public double[][] GetDataBlue() {
		return GetData(0);
	}

	/**
	 * Row i is the block at block column i%32 and block row i/32, entry j its pixel (j%8, j/8).
	 * Without a picture there is no data, so null.
	 */
	private double[][] GetData(int shift) {
		if (picture == null) {
			return null;
		}
		double[][] data = new double[1024][64];
		for (int i=0; i<1024; i++) {
			for (int j=0; j<64; j++) {
				data[i][j] = (picture.getRGB(8*(i%32)+j%8, 8*(i/32)+j/8) >> shift) & 0xFF;
			}
		}
		return data;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (picture != null) {
			g.drawImage(picture, 1, 1, null);
		}
	}
}
