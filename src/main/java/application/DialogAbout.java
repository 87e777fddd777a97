/*
 * An undecorated modal about box showing a logo, two translated texts, the version, the date, and
 * a panel in which nine digit labels drift and bounce. init builds the layout and gives each digit
 * a random start position and a nonzero velocity. setup places the window and starts a 50 ms
 * Timeline that calls moveChips on each tick. Both buttons stop that timer before hiding the
 * window, and HELP then opens M.showHelp. Each call to setup creates a new Timeline, so each
 * showing relies on a button press to stop its own timer.
 */
package application;

import java.awt.Dimension;
import java.util.Random;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

public class DialogAbout extends Stage
{
 
  MainPane M;
  Texts T;
  Stage stage;
  Pane pane = new Pane();
  Dimension wSize = new Dimension(280, 410); 
  Pane nrPanel = new Pane();
  ImageView logo;
  Label label2a;   
  Label label2b;
  Label label3 = new Label("Program: A. Example");
  Label label4 = new Label("Version " + Game.VERSION);
  Label label5 = new Label(Game.DATE);
  Button helpBtn;		
  Button OKBtn;
  Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
  Font comic11 = Font.font("Comic Sans MS", FontWeight.NORMAL, 11);
  Font comic23b = Font.font("Comic Sans MS", FontWeight.BOLD, 23);
  Cursor hand = Cursor.HAND;
  String bgColor = "#404060";
  String txtColor = "#ffffff";
  String panelColor = "#55EEEE";
  String nrColor = "#FF0000";
  Timeline timer;
  Random rg = new Random(System.currentTimeMillis());
    
  /**
   * Parallel arrays for each digit: position in the panel, and velocity in pixels per tick.
   */
  Label[] digits = new Label[9]; 
  int[] x = new int[9];
  int[] y = new int[9];
  int[] dx = new int[9];
  int[] dy = new int[9];
  /**
   * Bounds that moveChips keeps the labels within; miny of -6 lets a label sit up to 6 pixels
   * above the panel's top edge.
   */
  int minx = 0;
  int miny = -6;
  int maxx = 236;
  int maxy = 173;

  public DialogAbout(MainPane m)
  {
    super(StageStyle.UNDECORATED);
    M = m;
    T = M.T; 
    stage = this;
		try
		{
			init();
		}
		catch(Exception e)
    {
			e.printStackTrace();
		}
	} 
  
	private void init() throws Exception
  {
    setTitle("About SixtyFourFX"); 
    pane.setStyle("-fx-background-color: "+bgColor);
    Scene scene = new Scene(pane,wSize.width,wSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		setScene(scene);
    setResizable(false);
    initModality(Modality.APPLICATION_MODAL);

    Image li = new Image(M.glib+"name.png");
    logo = new ImageView();
    logo.setImage(li);
    logo.relocate(14,14);
    pane.getChildren().add(logo);
    
    label2a = new Label(T.get(66));
    label2b = new Label(T.get(67));
    label2a.relocate(145, 70);
    label2a.setStyle("-fx-text-fill: "+txtColor);
    label2a.setFont(comic12);
    pane.getChildren().add(label2a);
    label2b.relocate( 75, 85);
    label2b.setStyle("-fx-text-fill: "+txtColor);
    label2b.setFont(comic12);
    pane.getChildren().add(label2b);

    label3.relocate(77, 325);
    label3.setStyle("-fx-text-fill: "+txtColor);
    label3.setFont(comic12);
    pane.getChildren().add(label3);
    label4.relocate(65, 343);
    label4.setStyle("-fx-text-fill: "+txtColor);
    label4.setFont(comic12);
    pane.getChildren().add(label4);
    label5.relocate(160, 343);
    label5.setStyle("-fx-text-fill: "+txtColor);
    label5.setFont(comic12);
    pane.getChildren().add(label5);
    
    nrPanel.setPrefSize(250,200);
    nrPanel.setMaxSize(250,200);
    nrPanel.relocate(13,110);
    nrPanel.setStyle("-fx-border-color: black; -fx-background-color: "+panelColor);
    pane.getChildren().add(nrPanel);
    
    for (int i = 0; i < 9; i++)
    {
      digits[i] = new Label(Integer.toString(i+1));
      digits[i].setStyle("-fx-text-fill: "+nrColor);
      digits[i].setFont(comic23b);
      nrPanel.getChildren().add(digits[i]);
      // Start positions fall in 0..149 on both axes.
      x[i] = rg.nextInt(150);	
      y[i] = rg.nextInt(150);
      digits[i].relocate(x[i], y[i]);
      // nextInt(5)-2 gives -2..2. A zero is replaced (by 1 for x, by -1 for y), so every digit
      // starts moving on both axes at -2, -1, 1 or 2.
      dx[i] = (rg.nextInt(5) - 2);
      if (dx[i] == 0) dx[i] = 1;
      dy[i] = (rg.nextInt(5) - 2);
      if (dy[i] == 0) dy[i] = -1;
    }
    
    helpBtn = new Button(T.get(122));
    helpBtn.setPrefWidth(61);
    helpBtn.relocate(72, 375);
    helpBtn.setCursor(hand);
    helpBtn.setFont(comic11);
    helpBtn.setId("HELP");    
    helpBtn.addEventFilter(MouseEvent.MOUSE_PRESSED,pressedHandler);
    pane.getChildren().add(helpBtn);
    
    OKBtn = new Button("OK");
    OKBtn.setPrefWidth(50);
    OKBtn.relocate(152, 375);
    OKBtn.setCursor(hand);
    OKBtn.setFont(comic11);    
    OKBtn.setId("OK");    
    OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED,pressedHandler);
    pane.getChildren().add(OKBtn);
    
  } // init()

  public void setup()
  { 
  	// Placed at a fixed offset from the main window.
  	setX(M.stage.getX() + 485);
  	setY(M.stage.getY() + 245);
    // One tick every 50 ms gives about 20 position updates per second, and it runs until a button
    // stops it.
    timer = new Timeline(new KeyFrame(Duration.millis(50), digitHandler));
    timer.setCycleCount(Animation.INDEFINITE); 
    timer.play();
  }
  
  public void moveChips()
  {
  	for (int i = 0; i < 9; i++)
  	{
  	  x[i] = x[i] + dx[i];
      if (x[i] < minx) 
      {
        x[i] = minx;
        // Bouncing off the left edge sets a rightward speed of 1 or 2, and with a 1 in 4 chance
        // also reverses the vertical direction.
        dx[i] = + (rg.nextInt(2) + 1);
        if (rg.nextInt(4) < 1) dy[i] = -dy[i];
      } 
      else if (x[i] > maxx)
      {
        x[i] = maxx;
        // At the right edge the speed becomes -2 or -1. For example, x 235 with dx 2 gives 237,
        // which is clamped to 236 and then moves left.
        dx[i] = rg.nextInt(2) - 2;
      }
      y[i] = y[i] + dy[i];
      if (y[i] < miny) 
      {
        y[i] = miny;
        // The top edge mirrors the left edge: a downward speed of 1 or 2, and a 1 in 4 chance of
        // reversing dx.
        dy[i] = + (rg.nextInt(2) + 1);
        if (rg.nextInt(4) < 1) dx[i] = -dx[i];
      } 
      else if (y[i] > maxy)
      {
	      y[i] = maxy;
        // At the bottom edge dy becomes -2 or -1.
        dy[i] = rg.nextInt(2) - 2;
      }
      digits[i].relocate(x[i], y[i]);
  	}  
  }
  
  EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>()
  {
    public void handle(MouseEvent e)
    {
      Node source = (Node)e.getSource();
      String id = source.getId();
      switch (id)
      {
        case "HELP" : 
          // The timer is stopped before hiding so ticks no longer move labels in the hidden
          // window.
          timer.stop();
					stage.hide();
          M.showHelp();
          break;
        case "OK" : 
          timer.stop();
					stage.hide();
          break;
      }
    }
  }; // pressedHandler

	EventHandler<ActionEvent> digitHandler = new EventHandler<ActionEvent>()
	{
		public void handle(ActionEvent e)
		{
      moveChips();
    }
  };

} // DialogAbout
