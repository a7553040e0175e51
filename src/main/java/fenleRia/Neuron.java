/*
 * One unit with a weight vector: it measures the Euclidean distance from an input and moves its
 * weights a fraction eta toward a target.
 */
package fenleRia;

import java.util.Random;

public class Neuron {
	
	Random r = new Random();
	double[] weights = null;
	int numberOfInputs = 0;
	
	public Neuron(int numberOfInputs) {
		this.numberOfInputs = numberOfInputs;
		this.weights = new double[numberOfInputs];
		for (int i=0; i<numberOfInputs; i++) {
			// Weights start uniformly in [0, 256).
			this.weights[i] = r.nextDouble()*256;
		}
	}

	public Neuron(int numberOfInputs, double[] initialWeights) {
		this.numberOfInputs = numberOfInputs;
		this.weights = new double[numberOfInputs];
		for (int i=0; i<numberOfInputs; i++) {
			// Copies the first numberOfInputs values, so initialWeights needs at least that many.
			this.weights[i] = initialWeights[i];
		}
	}

	public double[] GetWeights() {				
		double[] copy = new double[weights.length];
		for (int k=0; k<copy.length; k++) {
			copy[k] = weights[k];
		}
		return copy;
	}
	
	public double EuclideanDistance(double[] target)
	{
		double sum = 0;
		for (int i=0; i<numberOfInputs; i++) {
			sum += (weights[i] - target[i])*(weights[i] - target[i]);
		}
		return Math.sqrt(sum);
	}
	
	public void ModifyWeights(double eta, double[] target) {
		for (int i=0; i<numberOfInputs; i++) {
			// With eta 0.1, a weight of 100 and a target of 200 give 110.
			weights[i] += eta*(target[i] - weights[i]);
		}
	}
	
}
