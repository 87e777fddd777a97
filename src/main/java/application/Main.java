package application;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Start class: builds the main pane in a scene of the panel size and shows the window. The first
 * program argument ("TEST") is handed on to the main pane.
 */
public class Main extends Application {

	@Override
	public void start(Stage primaryStage) {
		String arg = getParameters().getRaw().isEmpty() ? "" : getParameters().getRaw().get(0);
		MainPane mainPane = new MainPane(arg, primaryStage);
		Scene scene = new Scene(mainPane, mainPane.pSize.width, mainPane.pSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		primaryStage.setTitle("SudokuFX");
		primaryStage.setScene(scene);
		primaryStage.setResizable(false);
		primaryStage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}
}
