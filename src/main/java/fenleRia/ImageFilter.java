package fenleRia;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter of Main: shows folders and the files whose extension ImageIO can read.
 */
public class ImageFilter extends FileFilter {

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		String ext = name.substring(dot + 1);
		for (String suffix : ImageIO.getReaderFileSuffixes()) {
			if (suffix.equalsIgnoreCase(ext)) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return "Obrazy";
	}
}
