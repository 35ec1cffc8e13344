/*
 * Token that wraps a LookupTable with its start and end marks and reports kind 19.
 */
package token;

import lookup.LookupTable;
import parsing.Mark;

public final class LookupToken extends Token {
	public final LookupTable lookup;
	
	public LookupToken(final LookupTable lookup, final Mark startMark, final Mark endMark) {
		super(startMark, endMark);
		this.lookup = lookup;
	}

	@Override
	public final int kind() {
		return 19;
	}
}
