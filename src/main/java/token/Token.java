/*
 * Base for every token: the constructor rejects a null start or end mark with a ParseException,
 * and each subclass returns a fixed kind number.
 */
package token;

import parsing.Mark;
import parsing.ParseException;

public abstract class Token {
    public final Mark startMark;
    public final Mark endMark;

    public Token(Mark startMark, Mark endMark) {
        if (startMark == null || endMark == null) {
            throw new ParseException("Token requires marks.");
        }
        this.startMark = startMark;
        this.endMark = endMark;
    }

    // Numeric identifier of the token type.
    public abstract int kind();
}
