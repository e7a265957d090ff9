/*
 * Base for messages that change in place: the builder methods throw, and clone delegates to
 * cloneMessage, which subclasses must override because the default throws.
 */
package app.game;

import com.google.protobuf.MessageLite;

public abstract class MutableMessage implements Message {

    private boolean mutable = true;

    protected int memoizedSize = -1;

    @Override
    public Object clone() {
        return cloneMessage();
    }

    @Override
    public MessageLite.Builder toBuilder() {
        throw new UnsupportedOperationException(
                "toBuilder() is not supported in mutable messages.");
    }

    @Override
    public MessageLite.Builder newBuilderForType() {
        throw new UnsupportedOperationException(
                "newBuilderForType() is not supported in mutable messages.");
    }

    public Message cloneMessage() {
        throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
    }

    /**
     * Wraps this message in a MissingFieldsException; it is package-private, so only code in
     * app.game can call it.
     */
    MissingFieldsException newWrapper() {
        return new MissingFieldsException(this);
    }
}
