/*
 * Builds a modal settings window whose panes hold a language choice, two option check boxes, a
 * sound switch with a volume slider and test button, and a background thumbnail that opens a
 * BgChooser. Controls are placed by absolute coordinates and routed through three shared handlers
 * that switch on each node's id. The owner calls setup before each showing to position the window
 * and reload the controls from G. Language changes apply to T at once as a preview, then are
 * committed to G and the board on OK or flipped back on Cancel, while the sound switch and the
 * volume write to G as soon as they change.
 */
package application;

import java.awt.Dimension;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class DialogSettings extends Stage {

	/**
	 * Alias of this stage so the anonymous handlers can hide it.
	 */
	Stage stage;
	Pane pane = new Pane();
	
	MainPane M;
	Game G;
	Board B;
	Texts T;
	
	/**
	 * Created on the first background click and kept for reuse; langPressed refreshes its texts
	 * only once it exists.
	 */
	BgChooser bgDlg = null;
	
	/**
	 * Scene size in pixels; every pane below is placed by absolute coordinates inside it.
	 */
	Dimension wSize = new Dimension(442, 292);
	
	Pane optionPane = new Pane();
	Text bTxt1, txt1;
	RadioButton radioe = new RadioButton("english");
	RadioButton radios = new RadioButton("svenska");
	ToggleGroup tg = new ToggleGroup();
	CheckBox    check1, check2;
	
	Pane soundPane = new Pane();
	Text bTxt2;
	CheckBox soundCheck;
	Slider      slider   = new Slider();
	Button      testBtn  = new Button("Test");
	
	Pane   bgPane = new Pane();
	Text  bTxt4;
	ImageView bgImg;
	
	Button OKBtn = new Button("OK");
	Button cancelBtn = new Button();
	
	
	Font comic9  = Font.font("Comic Sans MS", FontWeight.NORMAL, 9);
	Font comic11 = Font.font("Comic Sans MS", FontWeight.NORMAL, 11);
	Font comic13b = Font.font("Comic Sans MS", FontWeight.BOLD, 13);
	
	Cursor hand = Cursor.HAND;
	
	String[] dlist;
	String tipText;
	
	/**
	 * Scratch values for converting between the slider's 0–100 scale and G.volume in decibels,
	 * used by init and setVolume.
	 */
	double volume;
	double gain;
	float dB;
	
	/**
	 * Pending language, 0 or 1, changed by the radio buttons and copied to G.lang only on OK.
	 */
	int lang;
	
	/**
	 * Copies the shared game, board and text objects from the main pane before init uses them. An
	 * exception from init is printed and swallowed, so the dialog is left as far as init got.
	 */
	public DialogSettings(MainPane m) {
		super(StageStyle.UTILITY);
		M = m;
		G = M.G;
		B = M.B;
		T = M.T;
		stage = this;
		try {
			init();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The handlers are field initializers, so they already exist when init registers them here
	 * even though they are declared further down.
	 */
	private void init() throws Exception {
		setTitle(T.get(8));
		
		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		pane.setStyle("-fx-background-color: #c08080");
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);
		
		tipText = T.get(42);
		
		optionPane.setPrefSize(237.0, 135);
		optionPane.relocate(12.0, 17.0);
		optionPane.getStyleClass().add("setupPane");
		pane.getChildren().add(optionPane);
		
		bTxt1 = new Text(T.get(32));
		bTxt1.relocate(8.0, 3.0);
		bTxt1.setFont(comic13b);
		optionPane.getChildren().add(bTxt1);
	
		txt1 = new Text(T.get(33));
		txt1.relocate(12.0, 29.0);
		txt1.setFont(comic11);
		optionPane.getChildren().add(txt1);
		
		radioe.relocate(65.0, 29.0);
		radioe.setFont(comic11);
		radioe.setCursor(hand);
		radioe.setToggleGroup(tg);
		radioe.setId("LANG");
		// Both radio buttons share the LANG id and the action filter; the handler flips lang
		// instead of reading which button fired.
		radioe.addEventFilter(ActionEvent.ACTION, actionHandler);
		optionPane.getChildren().add(radioe);
		
		radios.relocate(130.0, 29.0);
		radios.setFont(comic11);
		radios.setCursor(hand);
		radios.setToggleGroup(tg);
		radios.setId("LANG");
		radios.addEventFilter(ActionEvent.ACTION, actionHandler);
		optionPane.getChildren().add(radios);
		
		check1 = new CheckBox(T.get(34));
		check1.setFont(comic11);
		// Initial states only; setup reloads these from G before each showing.
		check1.setSelected(G.infoAtStart);
		check1.setCursor(hand);
		check1.relocate(12.0, 65.0);
		optionPane.getChildren().add(check1);
		
		check2 = new CheckBox(T.get(35));
		check2.setFont(comic11);
		check2.setSelected(G.numHelp);
		check2.setCursor(hand);
		check2.relocate(12.0, 90.0);
		optionPane.getChildren().add(check2);
		
	
		soundPane.setPrefSize(237.0, 105);
		soundPane.relocate(12.0, 170.0);
		soundPane.getStyleClass().add("setupPane");
		pane.getChildren().add(soundPane);		
		
		bTxt2 = new Text(T.get(39));
		bTxt2.relocate(8.0, 3.0);
		bTxt2.setFont(comic13b);
		soundPane.getChildren().add(bTxt2);
		
		soundCheck = new CheckBox(T.get(40));
		soundCheck.relocate(10.0, 34.0);
		soundCheck.setFont(comic11);
		soundCheck.setSelected(G.soundsw);
		soundCheck.setCursor(M.hand);
		soundCheck.setId("SOUND");
		soundCheck.addEventFilter(ActionEvent.ACTION, actionHandler);
		soundPane.getChildren().add(soundCheck);
		
		testBtn.setPrefWidth(50);
		testBtn.relocate(150.0, 31.0);
		testBtn.setCursor(hand);
		testBtn.setFont(comic11);
		testBtn.setId("TEST");
		// A press filter, so the test sound plays on mouse press rather than on the button's
		// click.
		testBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		soundPane.getChildren().add(testBtn);
		
		slider.relocate(10.0, 70.0);
		slider.setPrefWidth(210.0);
		slider.setShowTickMarks(true);
		slider.setMajorTickUnit(25);
		slider.setMinorTickCount(5);
		// The volume is committed on mouse release, so a drag updates G.volume once, at its end.
		slider.addEventFilter(MouseEvent.MOUSE_RELEASED, releasedHandler);
		slider.setId("VOL");
		slider.setCursor(M.hand);
		soundPane.getChildren().add(slider);
		
		// Converts G.volume from decibels to a linear percentage: gain = e^(dB/20 · ln 10) =
		// 10^(dB/20). For -6.02 dB the gain is about 0.5 and the slider starts at 50; 0 dB gives
		// 100.
		dB = G.volume;
		dB = (float) (dB/20.0);
		dB = (float) (dB*Math.log(10.0));
		gain = Math.exp(dB);
		volume = gain*100.0;
		
		slider.setValue(volume);
		// With sound off the slider and the test button are disabled.
		slider.setDisable(!(soundCheck.isSelected()));
		testBtn.setDisable(!(soundCheck.isSelected()));
		
		bgPane.setMinSize(170.0, 135.0);
		bgPane.relocate(260.0, 17.0);
		bgPane.getStyleClass().add("setupPane");
		pane.getChildren().add(bgPane);
		
		bTxt4 = new Text(T.get(41));
		bTxt4.setFont(comic13b);
		bTxt4.relocate(8.0, 3.0);
		bgPane.getChildren().add(bTxt4);
		
		// Thumbnail of the current background, with G.bgnr indexing M.bgList; pressing it opens
		// the chooser.
		bgImg = new ImageView(M.bgList.get(G.bgnr));
		bgImg.relocate(20.0, 30.0);
		bgImg.setCursor(hand);
		bgImg.setId("BG");
		Tooltip.install(bgImg, new Tooltip(tipText));
		bgImg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		bgPane.getChildren().add(bgImg);

		OKBtn.setPrefWidth(45);
		OKBtn.relocate(285.0, 245.0);
		OKBtn.setCursor(hand);
		OKBtn.setFont(comic11);
		OKBtn.setId("OK");
		OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(OKBtn);

		cancelBtn.setText(T.get(19));
		cancelBtn.setPrefWidth(60);
		cancelBtn.relocate(345.0, 245.0);
		cancelBtn.setCursor(hand);
		cancelBtn.setFont(comic11);
		cancelBtn.setId("CANCEL");
		cancelBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(cancelBtn);
	}
	
	/**
	 * Places the dialog relative to the main stage and resets the pending language to G.lang and
	 * the check boxes to their settings. It selects english for 0 and svenska for any other value.
	 */
	public void setup() {
		setX(M.stage.getX() + 390.0);
		setY(M.stage.getY() + 250.0);
		lang = G.lang;
		check1.setSelected(G.infoAtStart);
		check2.setSelected(G.numHelp);
		soundCheck.setSelected(G.soundsw);
		if (lang == 0)
			radioe.setSelected(true);
		else
			radios.setSelected(true);
	}
	
	public void chooseBg(){
		if (bgDlg == null)
			bgDlg = new BgChooser(this);
		// setup runs before every showing so the reused chooser is refreshed; showAndWait blocks
		// until it closes.
		bgDlg.setup();
		bgDlg.showAndWait();	
	}

	public void setVolume() {
		// Inverse of the conversion in init: dB = 20 · log10(volume/100). A slider value of 50
		// gives about -6.02 dB; 0 gives Math.log(0), negative infinity, which is stored in
		// G.volume.
		volume = slider.getValue();
		gain = volume/100.0;
		dB = (float) ((Math.log(gain)/Math.log(10.0))*20.0);
		G.volume = dB;
	}
	
	public void langPressed() {
		// Only two languages exist, so flipping between 0 and 1 always moves to the other one.
		if (lang == 0)
			lang = 1; else lang = 0;
		T.setLang(lang);					// set new language
		// Labels are re-read from T by the same indices init used, so the dialog shows the new
		// language at once.
		setTitle(T.get(8));
		bTxt1.setText(T.get(32));
		txt1.setText(T.get(33));
		check1.setText(T.get(34));
		check2.setText(T.get(35));
		bTxt2.setText(T.get(39));
		soundCheck.setText(T.get(40));
		bTxt4.setText(T.get(41));
		cancelBtn.setText(T.get(19));
		// The chooser's texts are updated only if it has already been created.
		if (bgDlg != null) {
			bgDlg.setTitle(T.get(41));
			bgDlg.header.setText(T.get(63));
			bgDlg.txt1.setText(T.get(42));
			bgDlg.OKButton.setText(T.get(64));
		}
	}
	
	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource();
			switch (source.getId()) {
				case "BG":
					chooseBg();
					break;
				case "OK":
					// OK copies the check box states into G; sound was already written when its
					// box was toggled.
					G.soundsw = soundCheck.isSelected();
					G.infoAtStart = check1.isSelected();
					G.numHelp = check2.isSelected();
					// The board is told only when the language really changed.
					if (lang != G.lang) {
						G.lang = lang;
						B.changeLang(lang);
					}
					stage.hide();
					break;
				case "CANCEL":
					// Cancel undoes a pending language switch by flipping once more, which
					// restores T to G.lang because only two values exist. The check boxes are not
					// copied, and setup resets them on the next showing.
					if (lang != G.lang) {
						langPressed();
					}
					stage.hide();
					break;
				case "TEST":
					G.playSound(Game.TEST, false);
					break;
			}
		}
	};
	
	EventHandler<MouseEvent> releasedHandler = new EventHandler<MouseEvent>() {
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource();
			switch (source.getId()) {
				case "VOL":
					setVolume();
					break;
			}
		}
	};
	
	EventHandler<ActionEvent> actionHandler = new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
			Node source = (Node) e.getSource();
			switch (source.getId()) {
				case "SOUND":
					// Sound on or off takes effect in G immediately, not on OK, and the volume
					// controls are enabled or disabled to match.
					slider.setDisable(!(soundCheck.isSelected()));
					testBtn.setDisable(!(soundCheck.isSelected()));
					G.soundsw = soundCheck.isSelected();
					break;
				case "LANG":
					langPressed();
					break;
			}
		}
	};
}
