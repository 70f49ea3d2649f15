/*
 * Builds a matrix editor panel whose layout comes from an FXML file loaded in the constructor,
 * with this object as both root and controller. After injection, initialize fills the size combo
 * boxes, builds an ObjectTableView over an ObjectMatrix cut from a 10 by 10 default data block,
 * totals the numeric cells into two labels and wires the controls. Changing the size rebuilds the
 * matrix and keeps the edited values that still fit. Any cell update reported by the table
 * recomputes the totals. The row count, column count and current matrix are shared state that
 * every step reads.
 */
package application;

import java.io.IOException;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.layout.VBox;

/*
 * table view:
 *   行列を table view で表示・編集する。
 */
public class HandlingMatrixByTableViewMainVBox extends VBox {
	@FXML
	private ComboBox<String> comboBoxNumberOfRows;
	@FXML
	private Button buttonChangeSize;
	@FXML
	private ComboBox<String> comboBoxNumberOfColumns;
	@FXML
	private Label labelShowRowDescriptions;
	@FXML
	private VBox vBoxTableView;
	@FXML
	private CheckBox checkBoxAlignCellWidth;
	@FXML
	private Label labelIntegerSum;
	@FXML
	private Label labelDoubleSum;
	//
	// comboBoxNumberOfRows, comboBoxNumberOfColumns にセットするデータ
	private String[] comboBoxData = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
	// 行・列の数
	private int numberOfRows = 6;
	/**
	 * Both sizes must stay between 1 and 10, the extent of comboBoxData, defaultObjectMatrixData
	 * and defaultRowDescriptions, since the defaults are copied by index.
	 */
	private int numberOfColumns = 4;
	/**
	 * Stays null until the first setTable call, which uses that to tell the first build from a
	 * resize.
	 */
	private ObjectMatrix objectMatrix = null;
	// 型は int, double, NonnegativeInteger, PositiveInteger, NonEditable, String のいずれかでなくてはならない。
	private Object[][] defaultObjectMatrixData = {
			{ -1,              0,                       1, new NonEditable("編集不可"),  0,  0,  0,  0,  0,  0 },
			{ NonnegativeInteger.valueOf(0), NonnegativeInteger.valueOf(1), new NonEditable("NonEditable"), NonnegativeInteger.valueOf(3), NonnegativeInteger.valueOf(0), NonnegativeInteger.valueOf(0), NonnegativeInteger.valueOf(0), NonnegativeInteger.valueOf(0), NonnegativeInteger.valueOf(0), NonnegativeInteger.valueOf(0) },
			{ PositiveInteger.valueOf(1), 2.0,               PositiveInteger.valueOf(3), PositiveInteger.valueOf(4), PositiveInteger.valueOf(1), PositiveInteger.valueOf(1), PositiveInteger.valueOf(1), PositiveInteger.valueOf(1), PositiveInteger.valueOf(1), PositiveInteger.valueOf(1) },
			{                  -1,              0.5,        Math.E,         Math.PI,               0.0,               0.0,               0.0,               0.0,               0.0,               0.0 },
			{              "私は", "JavaFXの", "TableView で表示した", "行列です", "", "", "", "", "", "" },
			{ new NonEditable("0.5"),    new NonEditable("1/2"),   new NonEditable("半分"), new NonEditable("half"), new NonEditable("0.25"),    new NonEditable("1/4"),   new NonEditable("4分の1"), new NonEditable("quarter"),     new NonEditable("不変"),    new NonEditable("immutable")   },
			{ "", "", "", "", "", "", "", "", "", "" },
			{ "", "", "", "", "", "", "", "", "", "" },
			{ "", "", "", "", "", "", "", "", "", "" },
			{ "", "", "", "", "", "", "", "", "", "" }
	};
	// JavaFX での ObjectMatrix の表示（編集）
	private ObjectTableView objectTableView = null;
	private String rc00 = null;  // ObjectTableView の左上のセルに表示する文字列。
	// 型は String または NonEditable でなくてはならない。
	private Object[] defaultRowDescriptions = { "主に整数", new NonEditable("主に非負整数"), new NonEditable("主に正整数", 'l'), new NonEditable("主に Double", 'r'), "文字列", new NonEditable("編集不可"), "文字列", "文字列", "文字列", "文字列" };
	// 各列の変数名
	private String[] valueNames = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J" };
	/**
	 * Must be assigned before FXML loading, because initialize reads it while load runs.
	 */
	private boolean showRowDescriptions = true;
	/*
	 * 初期化段階
	 */
	@FXML
	private void initialize() {
		// Index i in either combo box stands for size i + 1, which the resize handler relies on.
		comboBoxNumberOfRows.getItems().setAll(comboBoxData);
		comboBoxNumberOfColumns.getItems().setAll(comboBoxData);
		comboBoxNumberOfRows.setValue("" + numberOfRows);
		comboBoxNumberOfColumns.setValue("" + numberOfColumns);

		labelShowRowDescriptions.setStyle("-fx-text-fill: red;");
		if (showRowDescriptions) {
			labelShowRowDescriptions.setText("引数を付けて起動すると、行の説明が表示されません。");
		}else {
			labelShowRowDescriptions.setText("引数を付けずに起動すると、行の説明が表示されます。");
		}
		// Order matters: setTable creates objectTableView, and computeSum and setListeners both
		// dereference it.
		setTable();
		computeSum();
		setHandlers();
		setListeners();
	}
	/**
	 * Copies the top-left numberOfRows by numberOfColumns block of the 10 by 10 defaults, sharing
	 * the cell objects; e.g. size 3 by 2 gives {-1, 0}, {NonnegativeInteger 0, 1},
	 * {PositiveInteger 1, 2.0}.
	 */
	private Object[][] getDefaultObjectMatrixData() {
		Object[][] retVal = new Object[numberOfRows][numberOfColumns];
		for (int i = 0; i < numberOfRows; i++) {
			for (int j = 0; j < numberOfColumns; j++) {
				retVal[i][j] = defaultObjectMatrixData[i][j];
			}
		}
		return retVal;
	}
	private void setTable() {
		Object[][] oldObjectMatrixData = null;
		// After the first build the current values, user edits included, are read back from the
		// table view's matrix.
		if (objectMatrix != null) {
			oldObjectMatrixData = objectTableView.getObjectMatrix().getData();
		}
		Object[][] newObjectMatrixData = getDefaultObjectMatrixData();
		// 既存の値は、新しいサイズに収まる範囲で引き継ぐ
		if (oldObjectMatrixData != null) {
			// Keeps the overlap of the old and new sizes; e.g. going from 6 by 4 to 3 by 5, rows 0
			// to 2 keep columns 0 to 3 and column 4 takes its default.
			int iMin = Math.min(oldObjectMatrixData.length, numberOfRows);
			for (int i = 0; i < iMin; i++) {
				int jMin = Math.min(oldObjectMatrixData[i].length, numberOfColumns);
				for (int j = 0; j < jMin; j++) {
					newObjectMatrixData[i][j] = oldObjectMatrixData[i][j];
				}
			}
		}
		objectMatrix = new ObjectMatrix(newObjectMatrixData);
		// The table view is created and added to the layout only once, so the listener added in
		// setListeners stays on the same object; later rebuilds pass it the new matrix through
		// updateTable.
		if (objectTableView == null) {
			objectTableView = new ObjectTableView(objectMatrix, showRowDescriptions, 60.0, 54, true, getRowDescriptions(), valueNames, rc00);
			vBoxTableView.getChildren().add(objectTableView);
		}else {
			objectTableView.updateTable(objectMatrix, getRowDescriptions(), valueNames);
		}
	}
	private void setHandlers() {
		checkBoxAlignCellWidth.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				setAlignCellWidth(checkBoxAlignCellWidth.isSelected());
			}
		});
		buttonChangeSize.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Selected index 0 to 9 maps to size 1 to 10; when the size is unchanged there is
				// no rebuild and no recount.
				int newNumberOfRows = comboBoxNumberOfRows.getSelectionModel().getSelectedIndex() + 1;
				int newNumberOfColumns = comboBoxNumberOfColumns.getSelectionModel().getSelectedIndex() + 1;
				if (newNumberOfRows == numberOfRows && newNumberOfColumns == numberOfColumns) {
					return;
				}
				numberOfRows = newNumberOfRows;
				numberOfColumns = newNumberOfColumns;
				setTable();
				computeSum();
			}
		});
	}
	/**
	 * Integer, NonnegativeInteger and PositiveInteger cells add to the integer total, Double cells
	 * add to the double total, and String or NonEditable cells add nothing. With the default 6 by
	 * 4 data the integer total is 0 + 4 + 8 - 1 = 11 and the double total is 2.0 + 0.5 + e + pi,
	 * about 8.36.
	 */
	private void computeSum() {
		ObjectMatrix oMatrix = objectTableView.getObjectMatrix();
		int sumInt = 0;
		double sumDouble = 0.0;
		for (int i = 0; i < numberOfRows; i++) {
			for (int j = 0; j < numberOfColumns; j++) {
				Object object = oMatrix.getValue(i, j);
				if (object instanceof Integer oI) sumInt += oI;
				if (object instanceof NonnegativeInteger oNI) sumInt += oNI.getValue();
				if (object instanceof PositiveInteger oPI) sumInt += oPI.getValue();
				if (object instanceof Double oD) sumDouble += oD;
			}
		}
		labelIntegerSum.setText("" + sumInt);
		labelDoubleSum.setText("" + sumDouble);
	}
	private void setListeners() {
		// Any change of the table's cellUpdated number triggers a recount; the old and new numbers
		// themselves are not used.
		objectTableView.cellUpdatedProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue ) {
				computeSum();
			}
		});
	}
	/**
	 * Row descriptions always come from the defaults on each rebuild, while cell values carry
	 * over.
	 */
	private Object[] getRowDescriptions() {
		Object[] rowDescriptions = new Object[numberOfRows];
		for (int i = 0; i < numberOfRows; i++) {
			rowDescriptions[i] = defaultRowDescriptions[i];
		}
		return rowDescriptions;
	}
	/**
	 * set true, if you want the column widths to be constrained to the table width. <br>
	 * set false, if you want the column widths to be unconstrained.
	 */
	public void setAlignCellWidth(boolean align) {
		if (align) {
			objectTableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
		}else {
			objectTableView.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);
		}
	}
	/*
	 * @param showRowDescriptions
	 *        set TRUE, if you want the row descriptions to be shown.
	 *        set FALSE, if you do not want the row descriptions to be shown.
	 */
	public HandlingMatrixByTableViewMainVBox(boolean showRowDescriptions) {
		this.showRowDescriptions = showRowDescriptions;
		// The FXML file is looked up next to this class; load injects the @FXML fields and then
		// calls initialize.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("HandlingMatrixByTableViewMainVBox.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		}catch (IOException exception) {
			// A missing or unreadable FXML file surfaces as an unchecked exception from the
			// constructor.
			throw new RuntimeException(exception);
		}
	}
}
