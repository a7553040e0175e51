/*
 * Expects a two-weight neuron: distance uses only two entries, sqrt(3²+4²) = 5, and a 0.1 step
 * moves 100 to 110 and 0 to 5.
 */
package fenleRia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NeuronTest {

	@Test
	void distanceAndStepTowardTheTarget() {
		Neuron n = new Neuron(2, new double[] {100, 0, 7});
		assertEquals(5, n.EuclideanDistance(new double[] {103, 4, 99}));
		n.ModifyWeights(0.1, new double[] {200, 50, 99});
		assertArrayEquals(new double[] {110, 5}, n.GetWeights(), 1e-9);
	}
}
