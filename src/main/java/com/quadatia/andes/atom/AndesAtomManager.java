/*
 * Declares an empty final class with no members.
 */
package com.quadatia.andes.atom;

public final class AndesAtomManager
{
}
