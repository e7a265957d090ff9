/*
 * Looks up the Item at an index and tests its fixture with the predicate.
 */
package app.game;

class ItemFilter implements IndexFilter {
	PairManager items;
	QueryCallback predicate;

	@Override
	public boolean queryCallback(int index) {
		Item item = (Item) items.getUserData(index);
		return predicate.accept(item.fixture);
	}

}
