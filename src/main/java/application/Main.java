package application;

import java.util.List;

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
		List<String> args = getParameters().getRaw();
		show(args.isEmpty() ? "" : args.get(0), primaryStage);
	}

	/**
	 * Builds the main pane with the program argument in a scene of its panel size, and shows it.
	 */
	static MainPane show(String arg, Stage stage) {
		MainPane mainPane = new MainPane(arg, stage);
		Scene scene = new Scene(mainPane, mainPane.pSize.width, mainPane.pSize.height);
		scene.getStylesheets().add(Main.class.getResource("application.css").toExternalForm());
		stage.setTitle("Sudoku");
		stage.setScene(scene);
		stage.setResizable(false);
		stage.show();
		return mainPane;
	}

	public static void main(String[] args) {
		launch(args);
	}
}
