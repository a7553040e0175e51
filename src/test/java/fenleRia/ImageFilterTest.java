/*
 * Checks that the chooser filter takes folders and picture extensions in any letter case, and
 * refuses other extensions.
 */
package fenleRia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageFilterTest {

	@Test
	void takesFoldersAndPicturesInAnyCase(@TempDir Path dir) {
		ImageFilter filter = new ImageFilter();
		assertTrue(filter.accept(dir.toFile()));
		assertTrue(filter.accept(new File("a.png")));
		assertTrue(filter.accept(new File("b.JPG")));
		assertFalse(filter.accept(new File("c.txt")));
		// A name with no dot is refused even when it reads like an extension.
		assertFalse(filter.accept(new File("png")));
	}
}
