package app.game;

/**
 * Links a contact into the contact list of one of its two bodies; other is the other body.
 */
public class ContactEdge {
    /**
     * Each contact has two edges, one in each body's list, and other is never the body that owns
     * the list.
     */
    public Body other;
    public Contact contact;
    public ContactEdge prev;
    public ContactEdge next;
}
