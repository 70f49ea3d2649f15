/*
 * Wraps a two-dimensional Object array as a mutable matrix indexed by row, then column; the array
 * is held and handed out as is, so writes through setValue and through getData reach the same
 * storage.
 */
package application;

/**
 * ObjectMatrix オブジェクトは行列の値（int, double, NonnegativeInteger, PositiveInteger, String, NonEditable）を保持する。<br>{@link ObjectTableView}
 */
public class ObjectMatrix {
	private Object[][] data;

	public ObjectMatrix(Object[][] data) {
		this.data = data;
	}
	public Object[][] getData() {
		return data;
	}
	public Object getValue(int row, int column) {
		return data[row][column];
	}
	public void setValue(Object value, int row, int column) {
		data[row][column] = value;
	}
	public int getNumberOfRows() {
		return data.length;
	}
	public int getNumberOfColumns() {
		// An empty array gives 0 columns instead of failing on data[0], and the width of row 0 is
		// used as the column count.
		return data.length == 0 ? 0 : data[0].length;
	}
}
