/*
 * Wraps one input vector; GetP and SetP share the array without copying it.
 */
package fenleRia;

public class Pattern {
	private double[] p;
	
	public Pattern(double[] p) {
		this.p = p;
	}
	
	public double[] GetP() {
		return this.p;
	}
	
	public void SetP(double[] p) {
		this.p = p;
	}
}
