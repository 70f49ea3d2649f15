/*
 * Pairs each row of an ObjectMatrix with a description, building one ObjectRowVector per row from
 * the row arrays that getData returns; the one-argument constructor labels the rows "1", "2" and
 * so on.
 */
package application;

public class ObjectRowVectors {
	private ObjectRowVector[] objectRowVectors;

	public ObjectRowVectors(ObjectMatrix oMatrix) {
		this(getDefaultRowDescriptions(oMatrix.getNumberOfRows()), oMatrix);
	}
	private static String[] getDefaultRowDescriptions(int length) {
		String[] retVal = new String[length];
		for (int i = 0; i < length; i++) {
			retVal[i] = "" + (i + 1);
		}
		return retVal;
	}
	/**
	 * oMatrix の各行に rowDescriptions の各値（単数）を割り当て、行ベクトルのセットを生成する。<br>
	 * このとき、oMatrix の各行の値は、編集などが行われるとともに変化する。
	 */
	public ObjectRowVectors(Object[] rowDescriptions, ObjectMatrix oMatrix) {
		// On null input or a length mismatch it only prints a message, so objectRowVectors stays
		// null and the getter returns null.
		if (rowDescriptions == null || oMatrix == null) {
			System.out.println("ObjectRowVectors(rowDescriptions, oMatrix): rowDescriptions and oMatrix should not to be null!");
			return;
		}
		Object[][] data = oMatrix.getData();
		if (rowDescriptions.length != data.length) {
			System.out.println("ObjectRowVectors(rowDescriptions, oMatrix): rowDescriptions and oMatrix should be the same size!");
			return;
		}
		int numberOfRows = data.length;
		this.objectRowVectors = new ObjectRowVector[numberOfRows];
		for (int i = 0; i < numberOfRows; i++) {
			objectRowVectors[i] = new ObjectRowVector(rowDescriptions[i], data[i]);
		}
	}
	public ObjectRowVector[] getObjectRowVectors() {
		return objectRowVectors;
	}
}
