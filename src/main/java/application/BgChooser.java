/*
 * A modal utility window for browsing the background images in M.bgList with left and right
 * arrows, showing a one-based counter such as "3/7". Clicking the shown image applies it: the
 * index goes to G.newbgnr, M.setBgImage is called, and the settings dialog's preview shows the
 * same image. init builds the scene once, from the constructor. setup must run before each
 * showing, to place the window beside the settings dialog and to resync the index with G.bgnr. OK
 * only hides the window, so the same instance is reused.
 */
package application;

import java.awt.Dimension;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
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

public class BgChooser extends Stage
{

  MainPane M;
  Game G;
  DialogSettings settdlg;
  Stage stage;
  Pane pane = new Pane();
  Dimension wSize = new Dimension(320,265);
  Label header = new Label();
  ImageView prev = new ImageView();
  ImageView next = new ImageView();
  Label tix = new Label();
  Button OKButton;
  ImageView bgImg = new ImageView();
  Label txt1 = new Label();
  Image bgIcon;
  /**
   * bixMax is the last valid zero-based index into M.bgList, and bix is the index being shown; the
   * counter adds one to each.
   */
  int bixMax;
  int bix;
  Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
  Font comic16 = Font.font("Comic Sans MS", FontWeight.NORMAL, 16);
  Font comic26 = Font.font("Comic Sans MS", FontWeight.NORMAL, 26);
  
  String[] filenames;
  String viewing;
  Cursor hand = Cursor.HAND;

  public BgChooser(DialogSettings dlg)
  {
    super (StageStyle.UTILITY);
    settdlg = dlg;
    M = dlg.M;
    G = dlg.G;
    // Kept so the anonymous handler below can hide this window.
    stage = this;
    
    // A failure while building the window is only printed, so the window may come up partly built.
    try
    {
      init();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private void init()
  {
    setTitle(M.T.get(41));
    Scene scene = new Scene(pane,wSize.width,wSize.height);
    scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
    setScene(scene);
    setResizable(false);
    initModality(Modality.APPLICATION_MODAL);

    // Computed once, when the window is built, from the list size at that moment.
    bixMax = M.bgList.size()-1;
    bix = G.bgnr;

    // Header
    header.setPrefWidth(wSize.width - 20);
    header.setAlignment(Pos.CENTER);
    header.setText(M.T.get(63));
    header.setFont(comic26);
    header.relocate(10,5);
    pane.getChildren().add(header);
    
    // bg Image
    bgImg.setImage(M.bgList.get(bix));
    bgImg.setCursor(hand);
    bgImg.setId("BG");
    bgImg.addEventFilter(MouseEvent.MOUSE_PRESSED,pressedHandler);
    bgImg.relocate(93,90);
    pane.getChildren().add(bgImg);

    // Prev - next arrows
    Image pi = new Image(M.glib+"arrow-left.png");
    prev.setImage(pi);
    prev.setCursor(hand);
    prev.setId("PREV");    
    prev.addEventFilter(MouseEvent.MOUSE_PRESSED,pressedHandler);
    prev.relocate(12,110);
    pane.getChildren().add(prev);

    Image ni = new Image(M.glib+"arrow-right.png");
    next.setImage(ni);
    next.setCursor(hand);
    next.setId("NEXT");    
    next.addEventFilter(MouseEvent.MOUSE_PRESSED,pressedHandler);
    next.relocate(270,110);
    pane.getChildren().add(next);

    // Image counter
    tix.relocate(141,62);
    tix.setFont(comic12);
    // With bix 0 and five images, this shows "1/5".
    viewing = String.format("%d/%d",bix+1,bixMax+1);
    tix.setText(viewing);
    pane.getChildren().add(tix);

    // Txt1
    txt1.setText(M.T.get(42));
    txt1.relocate(100,185);
    txt1.setFont(comic12);
    pane.getChildren().add(txt1);
    
    // Ok Button
    OKButton = new Button(M.T.get(64));
    OKButton.relocate(125,225);
    OKButton.setPrefWidth(55);    
    OKButton.addEventFilter(MouseEvent.MOUSE_PRESSED,pressedHandler);
    OKButton.setCursor(hand);
    OKButton.setId("CLOSE");
    pane.getChildren().add(OKButton);
  }

  public void setup()
  {
    // Placed at a fixed offset from the settings dialog's current position.
    setX(settdlg.stage.getX() + 57);
    setY(settdlg.stage.getY() + 80);
    
    // If the user browsed without clicking and then closed the window, this snaps the view back to
    // the background currently in use.
    if (bix != G.bgnr)
    {
      bix = G.bgnr;
      viewing = String.format("%d/%d",bix+1,bixMax+1);
      tix.setText(viewing);
      bgImg.setImage(M.bgList.get(bix));
    }
  }

  /**
   * One handler is shared by the image, both arrows and the OK button, and it dispatches on the
   * ids set in init.
   */
  EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>()
  {
    public void handle(MouseEvent e)
    {
      Node source = (Node)e.getSource();
      String id = source.getId();
      switch (id)
      {
        case "BG" : 
          // The index browsed to is written to G.newbgnr before M.setBgImage is called, and the
          // settings dialog's preview is updated from the same index.
          G.newbgnr = bix;
          M.setBgImage();
          settdlg.bgImg.setImage(M.bgList.get(G.newbgnr));
          break;
        case "NEXT" :
          bix++;
          // Wraps forward: with five images, bix 4 becomes 5, which exceeds bixMax 4, so it
          // returns to 0.
          if (bix > bixMax) bix = 0;
          viewing = String.format("%d/%d",bix+1,bixMax+1);
          tix.setText(viewing);
          bgImg.setImage(M.bgList.get(bix));
          break;
        case "PREV" :
          bix--;
          // Wraps backward: stepping below 0 lands on the last image.
          if (bix < 0) bix = bixMax;
          viewing = String.format("%d/%d",bix+1,bixMax+1);
          tix.setText(viewing);
          bgImg.setImage(M.bgList.get(bix));
          break;
        case "CLOSE" : 
          stage.hide();
          break;
      }
    }
  }; 


} // BgChooser
