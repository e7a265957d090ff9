package app.game;

/**
 * Keeps the world's contacts: makes one for each new overlap of broad-phase boxes, updates them
 * each step, and removes those whose boxes part.
 */
public class ContactManager implements PairCallback {
    final PairManager broadPhase = new PairManager(new ProxyStore());
    Contact contactList;
    int contactCount;
    ContactListener contactListener;
    private final World world;

    ContactManager(World world) {
        this.world = world;
    }

    /**
     * A new overlap of two broad-phase entries: makes a contact unless the colliders share a body,
     * neither body is dynamic, or the two already have a contact.
     */
    @Override
    public void addPair(Object userDataA, Object userDataB) {
        Item proxyA = (Item) userDataA;
        Item proxyB = (Item) userDataB;
        Collider fixtureA = proxyA.fixture;
        Collider fixtureB = proxyB.fixture;
        Body bodyA = fixtureA.getBody();
        Body bodyB = fixtureB.getBody();
        if (bodyA == bodyB) {
            return;
        }
        // A pair with no dynamic body gets no contact, so two static bodies never collide.
        if (bodyA.getType() != BodyType.DYNAMIC && bodyB.getType() != BodyType.DYNAMIC) {
            return;
        }
        // Only B's list is searched, and either order of colliders counts as the same pair, child
        // indices included.
        for (ContactEdge edge = bodyB.contactList; edge != null; edge = edge.next) {
            if (edge.other == bodyA) {
                Contact c = edge.contact;
                if ((c.fixtureA == fixtureA && c.indexA == proxyA.childIndex
                        && c.fixtureB == fixtureB && c.indexB == proxyB.childIndex)
                        || (c.fixtureA == fixtureB && c.indexA == proxyB.childIndex
                        && c.fixtureB == fixtureA && c.indexB == proxyA.childIndex)) {
                    return;
                }
            }
        }

        Contact c = world.createContact(fixtureA, proxyA.childIndex, fixtureB, proxyB.childIndex);
        // Null means no contact was made for this pair, so nothing is linked or counted.
        if (c == null) {
            return;
        }
        // The contact may have swapped the colliders.
        bodyA = c.fixtureA.getBody();
        bodyB = c.fixtureB.getBody();

        // The contact goes at the head of the world list and then at the head of each body's list,
        // so each insertion is constant time.
        c.next = contactList;
        if (contactList != null) {
            contactList.prev = c;
        }
        contactList = c;

        c.nodeA.contact = c;
        // nodeA sits in A's list and names B, and nodeB is the reverse.
        c.nodeA.other = bodyB;
        c.nodeA.next = bodyA.contactList;
        if (bodyA.contactList != null) {
            bodyA.contactList.prev = c.nodeA;
        }
        bodyA.contactList = c.nodeA;

        c.nodeB.contact = c;
        c.nodeB.other = bodyA;
        c.nodeB.next = bodyB.contactList;
        if (bodyB.contactList != null) {
            bodyB.contactList.prev = c.nodeB;
        }
        bodyB.contactList = c.nodeB;
        ++contactCount;
    }

    void findNewContacts() {
        broadPhase.updatePairs(this);
    }

    /**
     * Removes a contact, reporting its end first if it was touching.
     */
    void destroy(Contact c) {
        // The end is reported before unlinking, so the listener still finds the contact in both
        // bodies' lists.
        if (contactListener != null && c.isTouching()) {
            contactListener.endContact(c);
        }
        if (c.prev != null) {
            c.prev.next = c.next;
        }
        if (c.next != null) {
            c.next.prev = c.prev;
        }
        if (c == contactList) {
            contactList = c.next;
        }
        // Both bodies must drop their edge, or a body would keep reaching a removed contact.
        unlink(c.nodeA, c.fixtureA.getBody());
        unlink(c.nodeB, c.fixtureB.getBody());
        --contactCount;
    }

    private static void unlink(ContactEdge node, Body body) {
        if (node.prev != null) {
            node.prev.next = node.next;
        }
        if (node.next != null) {
            node.next.prev = node.prev;
        }
        // The head moves on when the first edge is removed, or the body's list would start at the
        // removed edge.
        if (node == body.contactList) {
            body.contactList = node.next;
        }
    }

    /**
     * Updates every contact with an awake moving body; those whose broad-phase boxes no longer
     * overlap are removed.
     */
    void collide() {
        Contact c = contactList;
        while (c != null) {
            Body bodyA = c.fixtureA.getBody();
            Body bodyB = c.fixtureB.getBody();
            // A contact whose bodies are both asleep or static is skipped, so its manifold and
            // touching flag stay as they were.
            boolean activeA = bodyA.isAwake() && bodyA.getType() != BodyType.STATIC;
            boolean activeB = bodyB.isAwake() && bodyB.getType() != BodyType.STATIC;
            if (!activeA && !activeB) {
                c = c.next;
                continue;
            }
            // Removal follows the broad-phase boxes, not the manifold, so a contact that merely
            // stops touching stays listed.
            if (!broadPhase.overlaps(c.fixtureA.getProxyId(c.indexA), c.fixtureB.getProxyId(c.indexB))) {
                // The walk advances before destroy, so it continues from the successor.
                Contact gone = c;
                c = c.next;
                destroy(gone);
                continue;
            }
            c.update(contactListener);
            c = c.next;
        }
    }
}
