package application;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

/**
 * ObjectRowVector オブジェクトは table view の一行（行の説明と行の値）を表す。<br>
 * 行の値は与えられた配列（ObjectMatrix の一行）に書き戻される。{@link ObjectRowVectors}
 */
public class ObjectRowVector {
	private ObjectProperty<Object> rowDescription;
	private ObjectProperty<Object>[] objectValues;
	private Object[] values;

	@SuppressWarnings("unchecked")
	public ObjectRowVector(Object rowDescription, Object[] values) {
		this.rowDescription = new SimpleObjectProperty<>(rowDescription);
		this.values = values;
		this.objectValues = new ObjectProperty[values.length];
		for (int j = 0; j < values.length; j++) {
			objectValues[j] = new SimpleObjectProperty<>(values[j]);
		}
	}
	public ObjectProperty<Object> rowDescriptionProperty() {
		return rowDescription;
	}
	public ObjectProperty<Object> objectValuesProperty(int column) {
		return objectValues[column];
	}
	public void setObjectValue(int column, Object value) {
		values[column] = value;
		objectValues[column].set(value);
	}
}
