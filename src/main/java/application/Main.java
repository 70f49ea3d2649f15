/*
 * Starts the JavaFX application and shows one window whose root is the matrix-editing VBox, with
 * row descriptions shown only when no command-line arguments were given.
 */
package application;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

/*
 * 引数を付けずに起動すると行の説明が表示され、引数を付けて起動すると表示されない。
 */
public class Main extends Application {
	@Override
	public void start(Stage primaryStage) {
		// getRaw().isEmpty() is true only for a bare launch, so any argument at all, such as
		// "hide", turns the row descriptions off.
		primaryStage.setScene(new Scene(new HandlingMatrixByTableViewMainVBox(getParameters().getRaw().isEmpty())));
		primaryStage.show();
	}
	public static void main(String[] args) {
		launch(args);
	}
}
