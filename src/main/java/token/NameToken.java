/*
 * Token storing a text value with its start and end marks, reporting kind 1.
 */
package token;

import parsing.Mark;

public final class NameToken extends Token {
	public final String text;

	public NameToken(final String text, final Mark startMark, final Mark endMark) {
		super(startMark, endMark);
		this.text = text;
	}

	@Override
	public final int kind() {
		return 1;
	}
}
