/*
 * Axis-aligned box held as a min corner and a max corner; only x and y are read, so boxes are
 * treated as two-dimensional for merging, sizing and overlap tests.
 */
package app.game;

public class AABB {
    public final PointList min = new PointList();
    public final PointList max = new PointList();
    
    /// The union of two AABBs.
    public final void union(AABB a, AABB b) {
    	// The result may be a or b itself: each line reads only the fields it then writes, so the
    	// result is still correct.
    	min.x = a.min.x < b.min.x ? a.min.x : b.min.x;
    	min.y = a.min.y < b.min.y ? a.min.y : b.min.y;
    	max.x = a.max.x > b.max.x ? a.max.x : b.max.x;
    	max.y = a.max.y > b.max.y ? a.max.y : b.max.y;
    }
    
    public final float perimeter(){
        // Twice width plus height, e.g. min (0,0) and max (3,2) give (3 + 2) * 2 = 10.
        return (max.x - min.x + max.y - min.y) * 2.0f;
    }
    
    // Do a and b overlap?
    public static final boolean overlaps(AABB a, AABB b){
        // The tests are strict, so boxes that only share an edge (gap exactly 0) count as
        // overlapping.
        return !((b.min.x - a.max.x) > 0 || (b.min.y - a.max.y) > 0 ||
                (a.min.x - b.max.x) > 0 || (a.min.y - b.max.y) > 0);
    }
    
    public final String toString(){
            return "AABB[" + min + " . " + max + "]";
    }
}
