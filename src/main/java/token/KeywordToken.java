/*
 * Token that stores a label string with its marks and reports kind 2.
 */
package token;

import parsing.Mark;

public final class KeywordToken extends Token {
	public final String label;

	public KeywordToken(final String label, final Mark startMark, final Mark endMark) {
		super(startMark, endMark);
		this.label = label;
	}

	@Override
	public final int kind() {
		return 2;
	}
}
