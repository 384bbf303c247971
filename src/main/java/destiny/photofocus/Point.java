/*
 * Holds a float position x, y plus dx, dy, and prints as "x, y".
 */
package destiny.photofocus;

public class Point {
	float x,y;
	public float dx,dy;

	@Override
	public String toString() {
		return x + ", " + y;
	}
	
}
