/*
 * Tests NumberField in its four modes: what getValue returns for accepted text, what it falls back
 * to for partial or invalid text, and which typed edits the field's filter refuses, leaving the
 * earlier text in place.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.application.Platform;

class NumberFieldTest {
	@BeforeAll
	static void startToolkit() {
		Platform.startup(() -> {
		});
	}

	/**
	 * Builds a fresh field per call, so no text carries over between checks.
	 */
	private static Object valueOf(int type, String text) {
		NumberField field = new NumberField(type);
		field.setText(text);
		return field.getValue();
	}

	/** The text the field holds after text is typed over "1". */
	private static String typed(int type, String text) {
		// Starting from "1" makes a refusal visible: a rejected edit leaves "1" as the text.
		NumberField field = new NumberField(type);
		field.setText("1");
		field.setText(text);
		return field.getText();
	}

	@Test
	void getValueParsesEachType() throws Exception {
		Fx.run(() -> {
			assertEquals(-12, valueOf(NumberField.INTEGER, "-12"));
			assertEquals("7", valueOf(NumberField.NONNEGATIVE_INTEGER, "7").toString());
			// Leading zeros stay in the text of a positive field but are dropped when parsed, so
			// "010" gives 10.
			assertEquals("010", typed(NumberField.POSITIVE_INTEGER, "010"));
			assertEquals("10", valueOf(NumberField.POSITIVE_INTEGER, "010").toString());
			assertEquals(2.5, valueOf(NumberField.DOUBLE, "2.5"));
			// Double mode takes one fraction bar, so "-2/3" parses to the quotient of -2 by 3.
			assertEquals(-2.0 / 3, valueOf(NumberField.DOUBLE, "-2/3"));
		});
	}

	@Test
	void getValueFallsBackToTheTypesDefault() throws Exception {
		Fx.run(() -> {
			// A lone minus sign has no number, so getValue gives the default 0.
			assertEquals(0, valueOf(NumberField.INTEGER, "-"));
			NonnegativeInteger nonnegative = (NonnegativeInteger) valueOf(NumberField.NONNEGATIVE_INTEGER, "");
			assertEquals(0, nonnegative.getValue());
			PositiveInteger positive = (PositiveInteger) valueOf(NumberField.POSITIVE_INTEGER, "");
			assertEquals(1, positive.getValue());
			// Division by zero and a missing numerator both give 0.0 instead of infinity or an
			// exception.
			assertEquals(0.0, valueOf(NumberField.DOUBLE, "3/0"));
			assertEquals(0.0, valueOf(NumberField.DOUBLE, "/3"));
		});
	}

	@Test
	void filterRefusesWhatTheTypeCannotHold() throws Exception {
		Fx.run(() -> {
			assertEquals("1", typed(NumberField.INTEGER, "1a"));
			assertEquals("-3", typed(NumberField.INTEGER, "-3"));
			// A nonnegative field refuses even a minus sign, and a positive field refuses a lone
			// 0.
			assertEquals("1", typed(NumberField.NONNEGATIVE_INTEGER, "-"));
			assertEquals("1", typed(NumberField.POSITIVE_INTEGER, "0"));
			// Double mode refuses a second point, a minus anywhere but the front, a second bar,
			// and a decimal point before a bar.
			assertEquals("1", typed(NumberField.DOUBLE, "1.2.3"));
			assertEquals("1", typed(NumberField.DOUBLE, "1-2"));
			assertEquals("1", typed(NumberField.DOUBLE, "1/2/3"));
			assertEquals("1", typed(NumberField.DOUBLE, "1.5/2"));
			assertEquals("-2/3", typed(NumberField.DOUBLE, "-2/3"));
			// Partial forms such as "-/" are kept as typed even though they parse to nothing yet.
			assertEquals("-/", typed(NumberField.DOUBLE, "-/"));
		});
	}
}
