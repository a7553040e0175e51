package fenleRia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class SiecKohonenaTest {

	static double[] flat(double v) {
		double[] p = new double[64];
		Arrays.fill(p, v);
		return p;
	}

	/** 64 neurons start from the patterns 0 and 200, so each of them starts several neurons. */
	@Test
	void theNearestNeuronAnswersAndOnlyTheWinnerLearns() {
		Vector<Pattern> start = new Vector<Pattern>();
		start.add(new Pattern(flat(0)));
		start.add(new Pattern(flat(200)));
		SiecKohonena siec = new SiecKohonena(64, start);
		assertArrayEquals(flat(0), siec.DajWyjscie(flat(90)));
		assertArrayEquals(flat(200), siec.DajWyjscie(flat(110)));

		Vector<Pattern> zbior = new Vector<Pattern>();
		zbior.add(new Pattern(flat(50)));
		siec.Nauka(zbior, 2, 0.5);
		// the winner went 0 -> 25 -> 37.5; the other neurons at 0 and 200 stay
		assertArrayEquals(flat(37.5), siec.DajWyjscie(flat(40)));
		assertArrayEquals(flat(0), siec.DajWyjscie(flat(10)));
		assertArrayEquals(flat(200), siec.DajWyjscie(flat(190)));
	}
}
