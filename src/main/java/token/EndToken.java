/*
 * Token carrying only its start and end marks, reporting kind 18.
 */
package token;

import parsing.Mark;

public final class EndToken extends Token {
	public EndToken(final Mark startMark, final Mark endMark) {
		super(startMark, endMark);
	}

	@Override
	public final int kind() {
		return 18;
	}
}
