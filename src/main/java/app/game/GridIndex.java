/*
 * Orders grid positions by row first and then by column, so sorting them gives row-major order.
 */
package app.game;

public class GridIndex implements Comparable {

	public int row;

	public int column;

	@Override
	public int compareTo(Object o) {
		// A non-GridIndex argument fails the cast with a ClassCastException.
		return this.compareWith((GridIndex) o);
	}

	public int compareWith(GridIndex other) {
		if (this.row < other.row)
			return -1;
		else {
			if (this.row == other.row) {
				if (this.column < other.column) {
					return -1;
				} else {
					if (this.column == other.column)
						return 0;
				}
			}
		}
		return 1;
	}
}
