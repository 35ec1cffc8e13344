/*
 * Token holding text, a case-sensitivity flag and a TokenOptions value alongside its marks; kind()
 * returns 16.
 */
package token;

import options.TokenOptions;
import parsing.Mark;

public final class RangeToken extends Token {
	public final String text;
	public final boolean caseSensitive;

	public final TokenOptions options;
	
	public RangeToken(final String text, final boolean caseSensitive, final Mark startMark, final Mark endMark, final TokenOptions options) {
		super(startMark, endMark);
		this.text = text;
		this.caseSensitive = caseSensitive;
		this.options = options;
	}
	
	@Override
	public final int kind() {
		return 16;
	}
}
