/*
 * Holds one table row as JavaFX properties: a description property plus one property per value,
 * each created from the given array at construction so that table columns can bind to them by
 * index.
 */
package application;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

/**
 * ObjectRowVector オブジェクトは table view の一行（行の説明と行の値）を表す。<br>
 * {@link ObjectRowVectors}
 */
public class ObjectRowVector {
	private ObjectProperty<Object> rowDescription;
	private ObjectProperty<Object>[] objectValues;

	/**
	 * Generic arrays cannot be created directly, so a raw ObjectProperty array is allocated and
	 * the unchecked assignment suppressed.
	 */
	@SuppressWarnings("unchecked")
	public ObjectRowVector(Object rowDescription, Object[] values) {
		this.rowDescription = new SimpleObjectProperty<>(rowDescription);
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
	/**
	 * Sets through the existing property rather than replacing it, so cells bound to that property
	 * see the change.
	 */
	public void setObjectValue(int column, Object value) {
		objectValues[column].set(value);
	}
}
