package application;

import java.awt.Dimension;

import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Help window opened from the about box. It shows the info panel's pages of one language, one
 * after another.
 */
public class HelpWindow extends Stage {

	MainPane M;
	Texts    T;
	Pane 	pane = new Pane();
	Dimension wSize = new Dimension(380, 600);
	WebView  web = new WebView();
	/**
	 * The info panel pages shown, in this order: solve mode, list mode, the help methods, hint,
	 * solution and setup mode.
	 */
	String[] helpPages = {"SOLVE","LISTS","TRIBOX","ROW","COL","BOX","CELL","HINT","SOLUTION","SETUP"};

	public HelpWindow(MainPane m) {
		super(StageStyle.UTILITY);
		M = m;
		T = M.T;
		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		setScene(scene);
		setResizable(false);
		web.setPrefSize(wSize.width, wSize.height);
		pane.getChildren().add(web);
	}

	/**
	 * Fills the window with the pages in language lang (0 English, 1 Swedish) and places it beside
	 * the board.
	 */
	public void setup(int lang) {
		setTitle(T.get(3));
		setX(M.stage.getX() + 800.0);
		setY(M.stage.getY() + 100.0);
		InfoPanel info = M.B.infoPanel;
		String body = "";
		for (String page : helpPages) {
			int i = 0;
			while (!info.pages[i].equals(page)) i++;
			body += info.html[2*i + lang].replace("<body>", "").replace("</body></html>", "<hr>\n");
		}
		web.getEngine().loadContent(info.head + "<body>\n" + body + "</body></html>");
	}
}
