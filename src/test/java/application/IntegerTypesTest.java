/*
 * Checks the two integer wrappers: their String and int factories throw NumberFormatException for
 * out-of-range values and non-numbers, while the constructors fall back to the lowest allowed
 * value and setValue ignores an out-of-range value.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class IntegerTypesTest {
	@Test
	void nonnegativeIntegerRefusesNegativesAndText() {
		assertEquals(0, NonnegativeInteger.valueOf("0").getValue());
		assertThrows(NumberFormatException.class, () -> NonnegativeInteger.valueOf("-3"));
		assertThrows(NumberFormatException.class, () -> NonnegativeInteger.valueOf("x"));
		assertThrows(NumberFormatException.class, () -> NonnegativeInteger.valueOf(-1));
		// The constructor does not throw: -5 becomes 0, the smallest value a nonnegative integer
		// holds.
		assertEquals(0, new NonnegativeInteger(-5).getValue());
		NonnegativeInteger value = new NonnegativeInteger(Integer.valueOf(4));
		// An out-of-range setValue leaves the earlier value 4 in place.
		value.setValue(-2);
		assertEquals(4, value.getValue());
	}

	@Test
	void positiveIntegerRefusesZeroAndText() {
		assertEquals(1, PositiveInteger.valueOf("1").getValue());
		assertThrows(NumberFormatException.class, () -> PositiveInteger.valueOf("0"));
		assertThrows(NumberFormatException.class, () -> PositiveInteger.valueOf("x"));
		assertThrows(NumberFormatException.class, () -> PositiveInteger.valueOf(0));
		// Likewise 0 is raised to 1, the smallest positive value.
		assertEquals(1, new PositiveInteger(0).getValue());
		PositiveInteger value = new PositiveInteger(Integer.valueOf(4));
		value.setValue(0);
		assertEquals(4, value.getValue());
	}
}
