/*
 * Immutable text with a composing range given by start and end indices, stored without any range
 * checks.
 */
package textinput;

public class TextEditingState {
    public final String text;
    public final int composingStart;
    public final int composingEnd;

    public TextEditingState(String text, int composingStart, int composingEnd) {
        this.text = text;
        this.composingStart = composingStart;
        this.composingEnd = composingEnd;
    }
}
