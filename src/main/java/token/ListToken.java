/*
 * Token holding text and a list of items with its marks, reporting kind 7.
 */
package token;

import java.util.ArrayList;
import java.util.List;

import parsing.Mark;
import parsing.ParseException;

public final class ListToken extends Token {
	public final String text;
	public final List items; // of string

	public ListToken(final String text, final ArrayList items, final Mark startMark, final Mark endMark) {
		super(startMark, endMark);
		this.text = text;
		// A null list is accepted; any other list must hold exactly two items, so three items
		// throw with "instead of 3".
		if (items != null && items.size() != 2) {
			throw new ParseException(
					"Two strings must be provided instead of " + String.valueOf(items.size()));
		}
		this.items = items;
	}

	@Override
	public final int kind() {
		return 7;
	}
}
