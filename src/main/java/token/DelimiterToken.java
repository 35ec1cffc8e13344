/*
 * Token that holds only its start and end marks and reports kind 4.
 */
package token;

import parsing.Mark;

public final class DelimiterToken extends Token {
	public DelimiterToken(final Mark startMark, final Mark endMark) {
		super(startMark, endMark);
	}

	@Override
	public final int kind() {
		return 4;
	}
}
