/*
 * Groups two shapes with one transform each and a swapped flag, all allocated up front so the
 * object can be filled in place.
 */
package app.game;

public class ContactPair {
	public Distance.Shape shapeA = new Distance.Shape();
	
	public Distance.Shape shapeB = new Distance.Shape();
	
	public ContactFilter transformA = new ContactFilter();
	
	public ContactFilter transformB = new ContactFilter();
	
	public boolean swapped;
}
