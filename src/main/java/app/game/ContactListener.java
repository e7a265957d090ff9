package app.game;

/**
 * Told by World when two colliders start touching and when they stop, including when a body is
 * destroyed while touching. Set it with World.setContactListener.
 */
public interface ContactListener {
    /**
     * Called from Contact.update during collide, and as endContact from ContactManager.destroy for
     * a touching contact.
     */
    void beginContact(Contact contact);

    void endContact(Contact contact);
}
