package app.game;

/**
 * A set of strings handed to ItemList.setItems.
 */
public interface ItemSet extends Iterable<String> {
}
