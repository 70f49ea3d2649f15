/*
 * Launches the real Main with no arguments and checks on the FX thread the default window: a blank
 * description column before A to D, six rows, the starting sums and the hint label.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.layout.VBox;

class MainTest {
	@Test
	void startedWithoutArgumentShowsRowDescriptionsAndDefaults() throws Exception {
		Parent root = Fx.launchMain();
		Fx.run(() -> {
			ObjectTableView table = (ObjectTableView) ((VBox) root.lookup("#vBoxTableView")).getChildren().get(0);
			assertEquals(List.of("", "A", "B", "C", "D"), table.getColumns().stream().map(TableColumn::getText).toList());
			assertEquals(6, table.getItems().size());
			assertEquals("主に整数", table.getItems().get(0).rowDescriptionProperty().get());
			assertEquals("11", ((Label) root.lookup("#labelIntegerSum")).getText());
			// The expected double sum is the exact text of the computed default total, so changing
			// default values or the order of summing breaks it.
			assertEquals("8.359874482048838", ((Label) root.lookup("#labelDoubleSum")).getText());
			assertEquals("引数を付けて起動すると、行の説明が表示されません。", ((Label) root.lookup("#labelShowRowDescriptions")).getText());
		});
	}
}
