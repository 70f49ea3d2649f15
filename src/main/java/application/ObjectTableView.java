package application;

import javafx.beans.binding.Bindings;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

public class ObjectTableView extends TableView<ObjectRowVector> {

	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	// OBJECT MATRIX

	/**
	 * 
	 * <p>
	 * The 2D matrix is shown as an array of ObjectRowVector objects (one per
	 * table row). The row description is part of each ObjectRowVector, so it
	 * stays with its row.
	 * 
	 */

	private ObjectMatrix objectMatrix = null;

	private TableColumn<ObjectRowVector, Object> columnRowDescription = null;
	private TableColumn<ObjectRowVector, Object>[] columnValues = null;

	// data is an Observable Array of ObjectRowVector instances (i.e. rows of
	// the table)
	private ObservableList<ObjectRowVector> data = null;

	private Callback<TableColumn<ObjectRowVector, Object>, TableCell<ObjectRowVector, Object>> columnValueFactory = null;
	private Callback<TableColumn<ObjectRowVector, Object>, TableCell<ObjectRowVector, Object>> columnRowDescriptionFactory = null;

	// USER SETUP PARAMETERS
	private boolean showRowDescription = true;
	private double prefCellWidth = 60.0;
	private int addedHeight = 54;

	private boolean isEditable = true;

	private Object[] rowDescriptions = null;
	private String[] columnValueNames = null;

	private String rc00 = null;

	///////////////////////////////////
	// LISTENER FOR MATRIX UPDATES //
	///////////////////////////////////

	// INCREMENTED WHENEVER A VALUE IS CHANGED BY EDITING A CELL
	private IntegerProperty cellUpdated = new SimpleIntegerProperty(0);

	public void setCellUpdated(int newValue) {
		// At or above Integer.MAX_VALUE - 1 the counter restarts at 0, so a later increment cannot
		// overflow.
		if (newValue >= Integer.MAX_VALUE - 1) {
			this.cellUpdated.set(0);
		} else {
			this.cellUpdated.set(newValue);
		}
	}

	public int getCellUpdated() {
		return this.cellUpdated.get();
	}

	public IntegerProperty cellUpdatedProperty() {
		return this.cellUpdated;
	}

	public ObjectMatrix getObjectMatrix() {
		return objectMatrix;
	}

	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	// INIT
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////

	private void init() {

		////////////////
		// SETUP DATA
		////////////////

		data = FXCollections.observableArrayList();

		clearAndAddAllDataForTableViewFromMatrix();

		setItems(data);

		////////////////////////////////////////////////////
		// setCellFactory for rowDescription Column //
		////////////////////////////////////////////////////

		if (showRowDescription) {

			columnRowDescription = new TableColumn<ObjectRowVector, Object>();

			columnRowDescriptionFactory = new Callback<TableColumn<ObjectRowVector, Object>, TableCell<ObjectRowVector, Object>>() {
				@Override
				public TableCell<ObjectRowVector, Object> call(TableColumn<ObjectRowVector, Object> param) {
					return new RowDescriptionCell();
				}
			};
		}

		/////////////////////////////////////////////////
		// setCellFactory for editable value column //
		/////////////////////////////////////////////////

		columnValueFactory = new Callback<TableColumn<ObjectRowVector, Object>, TableCell<ObjectRowVector, Object>>() {
			@Override
			public TableCell<ObjectRowVector, Object> call(TableColumn<ObjectRowVector, Object> param) {
				return new ObjectValueCell();
			}
		};

		//////////////////////////////////
		// SETUP THE TABLEVIEW'S COLUMNS //
		//////////////////////////////////

		if (showRowDescription) {
			setColumnRowDescription();
		}

		setColumnValues();

		//////////////////////////////////////////////////////////////////
		////////////////////
		// MODEL PREFERENCES //
		////////////////////

		getSelectionModel().setCellSelectionEnabled(true);

		setEditable(isEditable);

		// Runs after setItems, so the height binding tracks the data list that later updates
		// refill with setAll.
		setCellHeightAutomatically();

		// INITIAL SELECTION CELL
		if (objectMatrix != null) {
			// Only done with a matrix, because setSelectedCell reads its row and column counts.
			setSelectedCell(0, 0);
		}
	}

	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	// UPDATE TABLE (Resets Values, Descriptions and restores selected cell)
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	public void updateTable(ObjectMatrix newObjectMatrix, Object[] rowDescriptions, String[] columnValueNames) {

		// Both indices are read while objectMatrix and columnValues still describe the old table,
		// because the column lookup compares against the old column objects. Once the columns are
		// cleared and rebuilt below, the old selection can no longer be mapped.
		int rowIndex = getSelectedRowIndex();
		int columnIndex = getSelectedColumnIndex();
		getColumns().clear();

		// A null argument keeps the descriptions or names from the previous call instead of
		// clearing them.
		if (rowDescriptions != null) {
			this.rowDescriptions = rowDescriptions;
		}

		if (columnValueNames != null) {
			this.columnValueNames = columnValueNames;
		}

		objectMatrix = newObjectMatrix;
		clearAndAddAllDataForTableViewFromMatrix();

		if (showRowDescription) {
			setColumnRowDescription();
		}

		setColumnValues();

		// setSelectedCell clamps the old indices to the new matrix size. If either index is -1,
		// the selection is cleared.
		setSelectedCell(rowIndex, columnIndex);
	}

	public void updateTable(ObjectMatrix newOMatrix) {
		updateTable(newOMatrix, null, null);
	}

	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	// TABLE CELL SELECTION
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////

	// first column is first value column

	public int getSelectedColumnIndex() {
		// The index counts value columns only. A selected row-description column, or no selection,
		// gives -1.
		int columnIndex = -1;
		TablePosition cell = getSelectedCell();
		if (cell == null) {
			return columnIndex;
		}
		TableColumn column = cell.getTableColumn();
		// search through value columns to determine columnIndex
		for (int j = 0; j < objectMatrix.getNumberOfColumns(); j++) {
			if (column == columnValues[j]) {
				columnIndex = j;
				break;
			}
		}
		return columnIndex;
	}

	public int getSelectedRowIndex() {
		int rowIndex = -1;
		TablePosition cell = getSelectedCell();
		if (cell == null) {
			return rowIndex;
		}
		rowIndex = cell.getRow();
		return rowIndex;
	}

	/**
	 * Only the first selected cell is considered.
	 */
	private TablePosition getSelectedCell() {
		TableViewSelectionModel<ObjectRowVector> model = getSelectionModel();
		ObservableList<TablePosition> cells = model.getSelectedCells();
		TablePosition cell = null;
		if (!cells.isEmpty()) {
			cell = cells.get(0);
		}
		return cell;
	}

	private void clearAndAddAllDataForTableViewFromMatrix() {

		// With no matrix, the rows are left as they are, which is empty on first init.
		if (objectMatrix != null) {

			ObjectRowVectors objectRowVectors = null;
			if (rowDescriptions == null) {
				objectRowVectors = new ObjectRowVectors(objectMatrix);
			} else {
				objectRowVectors = new ObjectRowVectors(rowDescriptions, objectMatrix);
			}

			// these are Observable ' ObjectRowVector' arrayLists (i.e. rows)
			data.setAll(objectRowVectors.getObjectRowVectors());
		}
	}

	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	// TABLEVIEW SETUP
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////

	/////////////////////
	// COLUMNS //
	/////////////////////

	private void setColumnRowDescription() {

		if (rc00 != null) {
			columnRowDescription.setText(rc00);
		}

		// Only reached when showRowDescription is true, which is also the only case in which the
		// column and its factory are created.
		columnRowDescription.setCellFactory(columnRowDescriptionFactory);

		// FIRST TELL IT THE TYPE OF THE CELL (in ObjectRowVector)
		// SECOND TELL IT THE TYPE IN CALL
		columnRowDescription.setCellValueFactory(
				new Callback<TableColumn.CellDataFeatures<ObjectRowVector, Object>, ObservableValue<Object>>() {

					@Override
					public ObservableValue<Object> call(TableColumn.CellDataFeatures<ObjectRowVector, Object> param) {

						// return ObservableValue<Object>
						return param.getValue().rowDescriptionProperty();

					}
				});

		this.getColumns().add(this.columnRowDescription);

		// USER INTERACTION (sorting of rows / ordering of row wouldn't make
		// sense)

		this.columnRowDescription.setReorderable(false);
		this.columnRowDescription.setSortable(false);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	// Columns are not updated in place;
	// they are cleared and set up again

	private void setColumnValues() {

		// The column count comes from the matrix, else from the names. With neither, no value
		// columns are built.
		int numberOfColumns = 0;

		if (objectMatrix != null) {
			numberOfColumns = objectMatrix.getNumberOfColumns();
		} else if (columnValueNames != null) {
			numberOfColumns = columnValueNames.length;
		}

		// A generic array cannot be created directly in Java, so a raw array is used (unchecked).
		this.columnValues = new TableColumn[numberOfColumns];

		for (int j = 0; j < numberOfColumns; j++) {

			// A final copy lets each anonymous handler bind to its own column index.
			final int jj = j;

			this.columnValues[j] = new TableColumn<ObjectRowVector, Object>();

			if (columnValueNames != null) {
				this.columnValues[j].setText(columnValueNames[j]);
			}

			// FIRST TELL IT THE TYPE OF THE CELL (in ObjectRowVector)
			// SECOND TELL IT THE TYPE IN CALL
			this.columnValues[j].setCellValueFactory(
					new Callback<TableColumn.CellDataFeatures<ObjectRowVector, Object>, ObservableValue<Object>>() {

						@Override
						public ObservableValue<Object> call(TableColumn.CellDataFeatures<ObjectRowVector, Object> param) {

							// return ObservableValue<Object>
							return param.getValue().objectValuesProperty(jj);

						}
					});

			this.columnValues[j].setCellFactory(columnValueFactory);

			///////////////////////////////////////////////////
			this.columnValues[j].setOnEditCommit(
					new EventHandler<TableColumn.CellEditEvent<ObjectRowVector, Object>>() {
						@Override
						public void handle(TableColumn.CellEditEvent<ObjectRowVector, Object> event) {

							////////////////////////
							// Get Row //
							////////////////////////

							int row = event.getTablePosition().getRow();

							// The view row and objectMatrix are both written before cellUpdated is
							// incremented, so listeners reacting to the counter read the new value
							// from either one.
							Object newObject = event.getNewValue();

							////////////////////
							// SET VIEW MATRIX //
							////////////////////

							event.getTableView().getItems().get(row).setObjectValue(jj, newObject);

							///////////////////////
							// SET OBJECT MATRIX //
							///////////////////////

							objectMatrix.setValue(newObject, row, jj);

							////////////////////////////////
							// LET OUTSIDE WORLD KNOW IT //
							////////////////////////////////
							cellUpdated.set(cellUpdated.get() + 1);// triggers event
						}
					});
		}

		// Added after the row-description column, so descriptions stay leftmost and
		// columnValues[0] is the first value column.
		getColumns().addAll(columnValues);

		// USER INTERACTION (sorting of rows / ordering of row wouldn't make sense)

		for (int i = 0; i < numberOfColumns; i++) {
			this.columnValues[i].setReorderable(false);
			// Sorting stays off because the edit-commit handler writes objectMatrix at the table's
			// row index. That index matches the matrix row only while rows keep their original
			// order.
			this.columnValues[i].setSortable(false);
			this.columnValues[i].setPrefWidth(prefCellWidth);
		}

	}

	private void setCellHeightAutomatically() {
		setFixedCellSize(24);
		// Height follows the row count: rows * 24 + addedHeight. For example, 5 rows with the
		// default 54 gives 5 * 24 + 54 = 174. The binding is on getItems(), so setItems(data) must
		// run before this.
		prefHeightProperty().bind(Bindings.size(getItems()).multiply(getFixedCellSize()).add(addedHeight));
	}

	/////////////////////////////////
	// SET SELECTED CELL PROGRAMTICALLY
	/////////////////////////////////

	public void setSelectedCell(int rowIndex, int columnIndex) {
		TableViewSelectionModel<ObjectRowVector> model = getSelectionModel();
		// Rows and columns are clamped to the last valid index. For example, row 7 on a 5-row
		// matrix selects row 4. objectMatrix must be non-null whenever both indices are not -1.
		// A matrix without columns has no cell to select.
		if (rowIndex != -1 && columnIndex != -1 && objectMatrix.getNumberOfColumns() > 0) {
			rowIndex = Math.min(rowIndex, objectMatrix.getNumberOfRows() - 1);
			columnIndex = Math.min(columnIndex, objectMatrix.getNumberOfColumns() - 1);
			// columnValues[0] is first value column
			model.clearAndSelect(rowIndex, columnValues[columnIndex]);
		} else {
			model.clearSelection();
		}
	}

	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////

	public ObjectTableView(ObjectMatrix objectMatrix) {

		this(
				 objectMatrix,						// OBJECT MATRIX
				 true,								// COLUMN OF STRINGS WITH UNEDITABLE ROW NAMES
				 60.0,								// COLUMN WIDTH FOR EDITABLE COLUMNS
				 54,								// ADDED HEIGHT
				 true,								// ARE THE CELLS EDITABLE
				 null,								// OBJECT ROW DESCRIPTION (NULL -> AUTOMATIC)
				 null,								// STRING COLUMN DESCRIPTION (NULL -> AUTOMATIC)
				 null);								// HEADER TEXT OF THE ROW DESCRIPTION COLUMN
	}
	
	public ObjectTableView(
			ObjectMatrix objectMatrix,
			boolean showColumnRowDescription,
			double prefCellWidth,
			int addedHeight,
			boolean isEditable,
			Object[] rowDescriptions,
			String[] columnValueNames,
			String rc00
            ) {

		this.objectMatrix = objectMatrix;
		this.showRowDescription = showColumnRowDescription;
		this.prefCellWidth = prefCellWidth;
		this.addedHeight = addedHeight;
		this.isEditable = isEditable;
		this.rowDescriptions = rowDescriptions;
		this.columnValueNames = columnValueNames;
		this.rc00 = rc00;

		// init reads every field set above, so it must run last.
		init();
	}

	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	// CELL FORMATTING
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////

	private class ObjectValueCell extends TableCell<ObjectRowVector, Object> {

		private NumberField numberField;
		private TextField textField;

		/**
		 * Enter commits and sets this flag. The focus loss that usually follows then skips a
		 * second commit and resets the flag.
		 */
		private boolean onActionCalled = false;

		public ObjectValueCell() {

		}

		///////////
		// EDITS //
		///////////

		private void startEditForString() {

			textField = new TextField();
			// Only reached for String items, so the cast holds.
			textField.setText((String) this.getItem());

			textField.focusedProperty().addListener(new ChangeListener<Boolean>() {
				@Override
				public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
					if (newValue == false) {

						// if onAction Called, then no need to commitEdit again
						if (onActionCalled == true) {
							onActionCalled = false;
							return;
						}
						commitEdit(textField.getText());
					}
				}
			});
			textField.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					onActionCalled = true;
					commitEdit(textField.getText());
				}
			});

			textField.setOnKeyPressed(new EventHandler<KeyEvent>() {
				@Override
				public void handle(KeyEvent event) {
					if (event.getCode() == KeyCode.ESCAPE) {
						cancelEdit();
					}
				}
			});
			setText(null);
			setGraphic(textField);

			// Selecting all the text makes typing replace the old value rather than append to it.
			textField.selectAll();
			textField.requestFocus();
		}

		private void startEditForNumber(int type) {

			numberField = new NumberField(type);
			numberField.setValue(this.getItem());

			numberField.focusedProperty().addListener(new ChangeListener<Boolean>() {
				@Override
				public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
					if (newValue == false) {

						// if onAction Called, then no need to commitEdit again
						if (onActionCalled == true) {
							onActionCalled = false;
							return;
						}
						commitEdit(numberField.getValue());
					}
				}
			});

			numberField.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					onActionCalled = true;
					commitEdit(numberField.getValue());
				}
			});

			numberField.setOnKeyPressed(new EventHandler<KeyEvent>() {
				@Override
				public void handle(KeyEvent event) {
					if (event.getCode() == KeyCode.ESCAPE) {
						cancelEdit();
					}
				}
			});
			setText(null);
			setGraphic(numberField);

			numberField.selectAll();
			numberField.requestFocus();
		}

		@Override
		public void startEdit() {

			// Empty cells never enter edit mode.
			if (!isEmpty()) {

				super.startEdit();

				Object objectItem = this.getItem();

				// super.startEdit has already run, so cancelEdit is used to leave the editing
				// state and restore the plain text.
				if (objectItem instanceof NonEditable) {
					cancelEdit();
					return;
				}

				/////////////////////////////////////////////////
				// SEPARATE LOGIC FOR STRINGS AND NUMBERS //
				/////////////////////////////////////////////////

				if (objectItem instanceof String) {
					this.startEditForString();
					return;
				}

				//////////////////////////
				// NumberField type of the item
				int type = NumberField.INTEGER;

				// These are independent checks, so the last match wins. Any item that is not a
				// String or one of these types is edited as INTEGER.
				if (objectItem instanceof Integer) {
					type = NumberField.INTEGER;
				}
				if (objectItem instanceof NonnegativeInteger) {
					type = NumberField.NONNEGATIVE_INTEGER;
				}
				if (objectItem instanceof PositiveInteger) {
					type = NumberField.POSITIVE_INTEGER;
				}
				if (objectItem instanceof Double) {
					type = NumberField.DOUBLE;
				}
				this.startEditForNumber(type);
			}
		}

		@Override
		public void cancelEdit() {

			super.cancelEdit();

			Object object = this.getItem();

			// A null item shows no text.
			String str = object == null ? null : object.toString();

			setText(str);
			setGraphic(null);
		}

		///////////////////////////////
		// OVERRIDE UPDATEITEM - CallBack
		///////////////////////////////

		// item is value of CellvalueFactory and what user sees as default or uneditable
		// value

		@Override
		public void updateItem(Object newItem, boolean empty) {
			////////////////////////////////////////////////////
			// YOU MUST CALL super.updateItem(item, empty); ///
			////////////////////////////////////////////////////

			super.updateItem(newItem, empty);

			if (empty) {
				setText(null);
				setGraphic(null);
			} else {

				// Numeric values are right-aligned. NonEditable uses getPos(): 'r' is
				// right-aligned and anything else is centred. All other items are centred.
				if (newItem instanceof Integer) {
					this.setAlignment(Pos.CENTER_RIGHT);
				} else if (newItem instanceof NonnegativeInteger) {
					this.setAlignment(Pos.CENTER_RIGHT);
				} else if (newItem instanceof PositiveInteger) {
					this.setAlignment(Pos.CENTER_RIGHT);
				} else if (newItem instanceof Double) {
					this.setAlignment(Pos.CENTER_RIGHT);
				} else if (newItem instanceof NonEditable) {
					if (((NonEditable) newItem).getPos() == 'r') {
						this.setAlignment(Pos.CENTER_RIGHT);
					} else {
						this.setAlignment(Pos.CENTER);
					}
				} else {
					this.setAlignment(Pos.CENTER);
				}
				setText(newItem == null ? null : newItem.toString());
				setGraphic(null);
			}
		}
	}

	/////////////////////
	// CELL PROPERTIES //
	/////////////////////

	private class RowDescriptionCell extends TableCell<ObjectRowVector, Object> {
		public RowDescriptionCell() {
		}

		@Override
		public void updateItem(Object newItem, boolean empty) {
			////////////////////////////////////////////////////
			// YOU MUST CALL super.updateItem(item, empty); ///
			////////////////////////////////////////////////////

			super.updateItem(newItem, empty);

			if (empty) {
				setText(null);
				setGraphic(null);
			} else {
				// Unlike value cells, Double descriptions are not listed here and so are centred.
				if ((newItem instanceof Integer) || (newItem instanceof NonnegativeInteger)
						|| (newItem instanceof PositiveInteger)) {
					this.setAlignment(Pos.CENTER_RIGHT);
				} else if (newItem instanceof NonEditable) {
					// A pos other than 'r' or 'c' leaves whatever alignment this reused cell last
					// had.
					if (((NonEditable) newItem).getPos() == 'r') {
						this.setAlignment(Pos.CENTER_RIGHT);
					} else if (((NonEditable) newItem).getPos() == 'c') {
						this.setAlignment(Pos.CENTER);
					}
				} else {
					this.setAlignment(Pos.CENTER);
				}
				setStyle("-fx-background-color: lightgray;");
				setText(newItem.toString());
				setGraphic(null);

			}

		}
	}

}
