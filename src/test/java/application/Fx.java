package application;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Parent;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Window;

/**
 * Test helper: runs code on the JavaFX application thread, starts Main as the launcher does, and
 * edits a table cell as a user does (start the edit, type into the cell's field, press Enter).
 */
final class Fx {
	private Fx() {
	}

	static void run(Runnable code) throws Exception {
		FutureTask<Void> task = new FutureTask<>(code, null);
		Platform.runLater(task);
		task.get(20, TimeUnit.SECONDS);
	}

	/** Launches Main with the arguments and returns the root of its window once it is shown. */
	static Parent launchMain(String... args) throws Exception {
		new Thread(() -> Application.launch(Main.class, args)).start();
		for (int i = 0; i < 200 && Window.getWindows().isEmpty(); i++) {
			Thread.sleep(100);
		}
		return Window.getWindows().get(0).getScene().getRoot();
	}

	/** Call on the JavaFX application thread, with the table shown. */
	static <S> void editCell(TableView<S> table, int row, TableColumn<S, ?> column, String typed) {
		table.edit(row, column);
		TextField field = (TextField) table.lookupAll(".table-cell").stream()
				.map(node -> (TableCell<?, ?>) node).filter(TableCell::isEditing).findFirst().orElseThrow()
				.getGraphic();
		field.setText(typed);
		field.fireEvent(new ActionEvent());
	}
}
