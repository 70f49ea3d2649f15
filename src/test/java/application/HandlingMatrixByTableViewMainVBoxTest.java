/*
 * Drives the whole window as Main builds it with row descriptions shown: it edits cells, resizes
 * the matrix through the combo boxes and button, and toggles the width check box, then checks
 * column headers, row counts, stored matrix values and the two sum labels. Each test runs its body
 * on the JavaFX thread through Fx.run, after the toolkit is started once for the class.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/** The window as Main builds it, with row descriptions shown: column 0 holds them. */
class HandlingMatrixByTableViewMainVBoxTest {
	private HandlingMatrixByTableViewMainVBox root;
	private ObjectTableView table;

	@BeforeAll
	static void startToolkit() {
		Platform.startup(() -> {
		});
	}

	/**
	 * Builds the root with row descriptions on and shows it on a new stage, since cell editing
	 * needs displayed cells; the table is the first child of the #vBoxTableView box.
	 */
	private void show() {
		root = new HandlingMatrixByTableViewMainVBox(true);
		Stage stage = new Stage();
		stage.setScene(new Scene(root));
		stage.show();
		table = (ObjectTableView) ((VBox) root.lookup("#vBoxTableView")).getChildren().get(0);
	}

	private String text(String id) {
		return ((Label) root.lookup(id)).getText();
	}

	/**
	 * Picks the new row and column counts as text values in the two combo boxes, then fires the
	 * button that applies them.
	 */
	@SuppressWarnings("unchecked")
	private void changeSize(String rows, String columns) {
		((ComboBox<String>) root.lookup("#comboBoxNumberOfRows")).setValue(rows);
		((ComboBox<String>) root.lookup("#comboBoxNumberOfColumns")).setValue(columns);
		((Button) root.lookup("#buttonChangeSize")).fire();
	}

	@Test
	void sizeChangeKeepsValuesAndRecomputesSums() throws Exception {
		Fx.run(() -> {
			show();
			// Table column 1 is matrix column 0 because column 0 holds row descriptions, so this
			// writes 10 into matrix cell (0,0).
			Fx.editCell(table, 0, table.getColumns().get(1), "10");
			changeSize("3", "5");
			assertEquals(List.of("", "A", "B", "C", "D", "E"), table.getColumns().stream().map(TableColumn::getText).toList());
			assertEquals(3, table.getItems().size());
			ObjectMatrix objectMatrix = table.getObjectMatrix();
			assertEquals(10, objectMatrix.getValue(0, 0));
			assertEquals(0, objectMatrix.getValue(0, 4));
			// Cells created by the resize are compared by their text, so the check does not depend
			// on the wrapper type each row stores.
			assertEquals("0", objectMatrix.getValue(1, 4).toString());
			assertEquals("1", objectMatrix.getValue(2, 4).toString());
			assertEquals("24", text("#labelIntegerSum"));
			assertEquals("2.0", text("#labelDoubleSum"));

			// Asking for the same 3x5 size again must keep the very same ObjectMatrix instance
			// rather than build a new one.
			changeSize("3", "5");
			assertSame(objectMatrix, table.getObjectMatrix());
		});
	}

	@Test
	void editingCellsUpdatesSums() throws Exception {
		Fx.run(() -> {
			show();
			Fx.editCell(table, 3, table.getColumns().get(1), "5");
			assertEquals("17", text("#labelIntegerSum"));
			// Typing 3/2 into this column stores 1.5; the expected text below is built with the
			// same addition order so the double sum matches digit for digit.
			Fx.editCell(table, 3, table.getColumns().get(2), "3/2");
			assertEquals("" + (0.0 + 2.0 + 1.5 + Math.E + Math.PI), text("#labelDoubleSum"));
			// Text typed into row 4 is stored as a String, unlike the numeric rows above it.
			Fx.editCell(table, 4, table.getColumns().get(1), "僕は");
			assertEquals("僕は", table.getObjectMatrix().getValue(4, 0));
		});
	}

	@Test
	void checkBoxSwitchesColumnResizePolicy() throws Exception {
		Fx.run(() -> {
			show();
			CheckBox checkBox = (CheckBox) root.lookup("#checkBoxAlignCellWidth");
			// Firing once switches to the constrained policy that fits columns to the table width;
			// firing again restores the unconstrained one.
			checkBox.fire();
			assertEquals(TableView.CONSTRAINED_RESIZE_POLICY, table.getColumnResizePolicy());
			checkBox.fire();
			assertEquals(TableView.UNCONSTRAINED_RESIZE_POLICY, table.getColumnResizePolicy());
		});
	}
}
