/*
 * Token with only start and end marks, reported as kind 17.
 */
package token;

import parsing.Mark;

public final class SymbolToken extends Token {
	public SymbolToken(final Mark startMark, final Mark endMark) {
		super(startMark, endMark);
	}

	@Override
	public final int kind() {
		return 17;
	}
}
