/*
 * Wraps a value for a cell that cannot be edited, together with a position character that defaults
 * to 'c'; its text is the value's own toString, and the value starts as the empty string.
 */
package application;

/**
 * NonEditable オブジェクトは編集不可のセルに値を表示させるために用いる。<br>{@link ObjectTableView}
 */
public class NonEditable {
	private Object value = "";
	private char pos = 'c';
	public NonEditable() {
	}
	public NonEditable(char pos) {
		this.pos = pos;
	}
	public NonEditable(Object value) {
		this.value = value;
	}
	public NonEditable(Object value, char pos) {
		this.value = value;
		this.pos = pos;
	}
	public void setValue(Object value) {
		this.value = value;
	}
	public Object getValue() {
		return value;
	}
	public void setPos(char pos) {
		this.pos = pos;
	}
	public char getPos() {
		return pos;
	}
	@Override
	public String toString() {
		return value.toString();
	}
}
