/**
 * Declares the JavaFX modules used and lets FXML and the JavaFX launcher reach the application
 * package reflectively.
 */
module handlingMatrixByTableView {
	requires javafx.graphics;
	requires javafx.fxml;
	requires javafx.controls;
	requires javafx.base;
	requires java.base;  // 常に必要なものですが、確認用に書いています

	exports application to javafx.graphics, javafx.fxml;
	opens application to javafx.fxml;
}
