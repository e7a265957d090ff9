package app.game;

class ItemFilter implements IndexFilter {
	ForceRegistry items;
	ItemPredicate predicate;

	/**
	 * Tests the item's id, not the index itself; items and predicate must be set before use.
	 */
	@Override
	public boolean accepts(int index) {
		Item item = items.get(index);
		return predicate.test(item.id);
	}

}
