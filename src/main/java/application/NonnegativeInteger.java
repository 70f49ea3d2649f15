/*
 * Holds an Integer kept at zero or above: the constructors and setValue silently ignore a negative
 * argument and keep the current value (0 for a new object), while the valueOf factories throw
 * NumberFormatException instead.
 */
package application;

/**
 * NonnegativeInteger オブジェクトは非負の整数値を持たせるために用いる。<br>
 * 一度非負整数値をセットすると、setValue を使って変更できる。
 */
public class NonnegativeInteger {
	Integer value = 0;

	public NonnegativeInteger(Integer value) {
		if (isValid(value)) this.value = value;
	}

	public NonnegativeInteger(int value) {
		if (isValid(value)) this.value = value;
	}

	public void setValue(Integer newValue) {
		if (isValid(newValue)) value = newValue;
	}
	private static boolean isValid(Integer newValue) {
		return NonnegativeInteger.isValid(newValue.intValue());
	}
	private static boolean isValid(int newValue) {
		if (newValue >= 0) {
			return true;
		}
		return false;
	}
	/**
	 * Both non-numeric and negative text end in a NumberFormatException with no message, e.g.
	 * "abc" or "-3"; "7" gives 7.
	 */
	public static NonnegativeInteger valueOf(String newValue) {
		Integer value = null;
		try {
			value = Integer.valueOf(newValue);
		}catch(NumberFormatException ex) {
			throw new NumberFormatException();
		}
		if (isValid(value)) {
			return new NonnegativeInteger(value);
		}else {
			throw new NumberFormatException();
		}
	}
	public static NonnegativeInteger valueOf(int newValue) {
		if (isValid(newValue)) {
			return new NonnegativeInteger(newValue);
		}else {
			throw new NumberFormatException();
		}
	}
	public Integer getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
