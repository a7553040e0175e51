/*
 * Keeps an array of neurons with 64 weights each and, for an input, finds the neuron at the
 * smallest distance from it. Training repeats a pass over the patterns for the given number of
 * cycles and moves that winning neuron's weights toward each pattern at rate eta.
 */
package fenleRia;

import java.util.Random;
import java.util.Vector;

public class SiecKohonena
{
	private Neuron[] neurony = null;
	
	public SiecKohonena(int numberOfNeurons)
	{
		neurony = new Neuron[numberOfNeurons];
		
		for(int i=0; i<numberOfNeurons; i++)
			this.neurony[i] = new Neuron(64);
	}
	
	// weights of each neuron start as a randomly chosen training pattern
	public SiecKohonena(int numberOfNeurons, Vector<Pattern> p)
	{
		Random r = new Random();
		neurony = new Neuron[numberOfNeurons];
		
		for(int i=0; i<numberOfNeurons; i++)
		{
			// nextInt throws IllegalArgumentException if p is empty, and the same pattern may seed
			// several neurons.
			int nr = r.nextInt(p.size());
			this.neurony[i] = new Neuron(64, p.get(nr).GetP());
		}
	}
	
	// returns the weights of the neuron closest to the input
	public double[] DajWyjscie(double[] in)
	{
		// -1 means no distance has been recorded yet, so the first neuron always becomes the first
		// candidate.
		double dist = -1;
		int ind = 0;
		
		for(int j=0; j<neurony.length; j++)
		{
			double d = neurony[j].EuclideanDistance(in);
			
			if(dist != -1)
			{
				// Strict less-than keeps the lowest index when distances tie.
				if(d < dist)
				{
					dist = d;
					ind = j;
				}
			}
			else
			{
				dist = d;
				ind = j;
			}
		}
		
		// With zero neurons, ind stays 0 and this index throws.
		return neurony[ind].GetWeights();
	}
	
	// winner-takes-all training: only the closest neuron is updated
	public void Nauka(Vector<Pattern> zbiorUczacy, int ileCykli, double eta)
	{
		for(int c=0; c<ileCykli; c++)
		{
			for(Pattern p : zbiorUczacy)
			{
				double[] x = p.GetP();
				double dist = -1;
				int ind = 0;
				
				for(int j=0; j<neurony.length; j++)
				{
					double d = neurony[j].EuclideanDistance(x);
					
					if(dist != -1)
					{
						if(d < dist)
						{
							dist = d;
							ind = j;
						}
					}
					else
					{
						dist = d;
						ind = j;
					}
				}
				
				// Each update lands before the next pattern is matched, so later patterns in the
				// same cycle are compared against the changed weights.
				neurony[ind].ModifyWeights(eta,x);
			}
		}
	}
}
