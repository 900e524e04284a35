package encoding;

// Thrown by an encoder for a value it can't encode.
public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
