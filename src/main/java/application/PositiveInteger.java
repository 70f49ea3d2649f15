/*
 * Holds an integer kept greater than zero. The constructors and setValue quietly ignore a
 * non-positive argument and keep the current value, while valueOf rejects one by throwing
 * NumberFormatException.
 */
package application;

public class PositiveInteger {
	
	/**
	 * This default of 1 stays when a constructor argument is rejected, so new PositiveInteger(0)
	 * holds 1.
	 */
	Integer value = 1;
	
	public PositiveInteger(Integer integer) {
		if(isValid(integer)) {value = integer;}
	}
	
	public PositiveInteger(int i) {
		if(isValid(i)) {value = i;}
	}	

	public void setValue(Integer integer) {
		if(isValid(integer)) {value = integer;}
	}
	
	private static boolean isValid(Integer integer) {
		return isValid(integer.intValue());
	}

	private static boolean isValid(int i) {
		if(i>0) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Unlike the constructors, valueOf("0") throws instead of falling back to 1.
	 */
	public static PositiveInteger valueOf(String s) {
		
		Integer integer = null;
		try {
			integer = Integer.valueOf(s);
		} catch(NumberFormatException ex) {
			throw new NumberFormatException();
		}
		if(isValid(integer)) {
			return new PositiveInteger(integer);
		} else {
			throw new NumberFormatException();
		}
	}
	
	public static PositiveInteger valueOf(int i) {
		if(isValid(i)) {
			return new PositiveInteger(i);
		} else {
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
