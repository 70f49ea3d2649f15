/*
 * Tests ObjectTableView on its own, built from checkerboard matrices of int cells and NonEditable
 * cells. It checks that a committed edit reaches both the row item and the backing matrix and
 * raises the update counter, that default row descriptions are numbered, that NonEditable cells
 * refuse editing, and how the selection is clamped when the matrix shrinks or has no columns.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.stage.Stage;

class ObjectTableViewTest {
	@BeforeAll
	static void startToolkit() {
		Platform.startup(() -> {
		});
	}

	private static ObjectMatrix matrix(int rows, int columns) {
		Object[][] data = new Object[rows][columns];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				// Cells where i+j is even hold i*10+j, so (2,2) holds 22; the others hold
				// NonEditable, so (0,1) cannot be edited.
				data[i][j] = (i + j) % 2 == 0 ? (Object) (i * 10 + j) : new NonEditable("x");
			}
		}
		return new ObjectMatrix(data);
	}

	private static ObjectTableView shown(ObjectMatrix objectMatrix) {
		ObjectTableView table = new ObjectTableView(objectMatrix);
		Stage stage = new Stage();
		stage.setScene(new Scene(table));
		stage.show();
		return table;
	}

	@Test
	void editCommitWritesRowAndMatrixAndRaisesCellUpdated() throws Exception {
		Fx.run(() -> {
			ObjectMatrix objectMatrix = matrix(3, 3);
			ObjectTableView table = shown(objectMatrix);
			// getCellUpdated is read as a counter, so the check compares against its value before
			// the edit.
			int before = table.getCellUpdated();
			// Column 0 is the row descriptions, so value column 2 is column 3 of the table.
			Fx.editCell(table, 2, table.getColumns().get(3), "42");
			assertEquals(42, table.getItems().get(2).objectValuesProperty(2).get());
			assertEquals(42, objectMatrix.getValue(2, 2));
			// One commit raises the counter by exactly one.
			assertEquals(before + 1, table.getCellUpdated());
		});
	}

	@Test
	void rowDescriptionsSelectionClampAndNonEditableCells() throws Exception {
		Fx.run(() -> {
			ObjectTableView table = shown(matrix(6, 4));
			for (int i = 0; i < 6; i++) {
				// With no descriptions given, rows are labelled "1" to "6" by position.
				assertEquals("" + (i + 1), table.getItems().get(i).rowDescriptionProperty().get());
			}
			// Table column 2 is matrix cell (0,1), a NonEditable one, so the edit request is
			// refused and no cell is editing.
			table.edit(0, table.getColumns().get(2));
			assertNull(table.getEditingCell());

			// Selecting (5,3) and then shrinking to 3x2 clamps the selection to the last row 2 and
			// the last column 1.
			table.setSelectedCell(5, 3);
			table.updateTable(matrix(3, 2));
			assertEquals(3, table.getItems().size());
			assertEquals(2, table.getSelectedRowIndex());
			assertEquals(1, table.getSelectedColumnIndex());
		});
	}

	@Test
	void matrixWithoutColumnsSelectsNothing() throws Exception {
		Fx.run(() -> {
			ObjectTableView table = shown(matrix(2, 0));
			// With zero columns there is nothing to select, so the column index is -1; a later 0x0
			// matrix leaves no items.
			assertEquals(-1, table.getSelectedColumnIndex());
			table.updateTable(matrix(0, 0));
			assertEquals(0, table.getItems().size());
		});
	}
}
