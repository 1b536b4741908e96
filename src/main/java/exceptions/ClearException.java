/*
 * A checked exception that carries only a message.
 */
package exceptions;

public class ClearException extends Exception {
    public ClearException(String message) {
        super(message);
    }
}
