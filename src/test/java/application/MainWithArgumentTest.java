package application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.layout.VBox;

/** Main in a JVM of its own (JavaFX launches once per JVM), started with an argument. */
class MainWithArgumentTest {
	@Test
	void startedWithArgumentHidesRowDescriptions() throws Exception {
		Parent root = Fx.launchMain("hide");
		Fx.run(() -> {
			ObjectTableView table = (ObjectTableView) ((VBox) root.lookup("#vBoxTableView")).getChildren().get(0);
			assertEquals(List.of("A", "B", "C", "D"), table.getColumns().stream().map(TableColumn::getText).toList());
			assertEquals("引数を付けずに起動すると、行の説明が表示されます。", ((Label) root.lookup("#labelShowRowDescriptions")).getText());
		});
	}
}
