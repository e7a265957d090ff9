package app.game;

/**
 * Called for each item an area query of an ItemTable finds. Returning false ends the query.
 */
public interface IndexFilter {
    boolean queryCallback(int proxyId);
}
