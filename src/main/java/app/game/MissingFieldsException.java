/*
 * Unchecked exception for a protobuf lite message that lacks required fields; the lite runtime
 * cannot name them, so missingFields stays null and the conversion carries only the fixed message
 * text.
 */
package app.game;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.List;

public class MissingFieldsException extends RuntimeException {

  public MissingFieldsException(MessageLite message) {
    super("Message was missing required fields.  " +
          "(Lite runtime could not determine which fields were missing).");
    missingFields = null;
  }

  private final List<String> missingFields;

  /**
   * Converts this exception to an InvalidProtocolBufferException.
   */
  public InvalidProtocolBufferException asInvalidProtocolBufferException() {
    return new InvalidProtocolBufferException(getMessage());
  }
}
