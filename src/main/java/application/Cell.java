/*
 * A Label that shows and edits one square of the board, reading its state from Game G: digits in
 * board, fixed flags in given, candidate sets in lists, and completed, gameState and displayMode.
 * draw renders a fixed digit, an entered digit, or a three-line text grid of candidates.
 * setColors, highLight and unHighLight manage the inline style, with saveBg as the background to
 * return to. A right click builds a context menu from the candidates, and choosing an item runs
 * menuAction. menuAction changes G, records moves with addMove, and during setup turns entered
 * digits into fixed ones.
 */
package application;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

public class Cell extends Label
{

  Board B;
  Game G;
  int cSize;
  int row;
  int col;
  /**
   * currFg and currBg hold the colors currently in the style; saveBg is the background that
   * unHighLight restores.
   */
  String currFg = "#8080FF";
  String currBg = "#FFFFFF";
  String saveBg = "#FFFFFF";
  /**
   * font1 is used for single digits, and the smaller font2 for the candidate grid.
   */
  Font font1 = Font.font("Arial", FontWeight.BOLD, 32);
  Font font2 = Font.font("System", FontWeight.BOLD, 12);
  ContextMenu popup;

  public Cell(Board b, int s, int r, int c)
  {
    B = b;
    row = r;
    col = c;
    G = B.G;
    cSize = s;
    this.setPrefSize(cSize,cSize);
    this.setColors(currBg,"#8080FF");
    this.addEventFilter(MouseEvent.MOUSE_PRESSED,cellPressed);
  }
  
  public void draw()
  {
    String bg;
    // The yellow background marks setup mode; every other state uses white.
    if (G.gameState == G.SETUP) bg = "#FFFFA0"; 
    else                        bg = "#FFFFFF";
    this.setAlignment(Pos.CENTER);
    String fg;
    if (G.given[row][col] == 1) // Fixed number
    {
      this.setFont(font1);
      fg = "#000000";
      this.setText(Integer.toString(G.board[row][col]));
    }
    else                        // Mutable
    {
      fg = "#8080FF";
      if (G.board[row][col] == 0)  // Empty cell
      {
        // Any mode other than NORMAL shows the cell's candidates instead of a blank.
        if (G.displayMode != G.NORMAL)
        {
          this.setFont(font2);
          fg = "#B0B0FF";
          this.setAlignment(Pos.CENTER);
          String list = "";
          // Each present candidate adds " n " and each absent one adds four spaces, with a line
          // break after 3 and 6. Candidates {1,5} give " 1 " plus eight spaces, then four spaces,
          // " 5 ", four spaces, then twelve spaces.
          for (int i = 1; i<10; i++)
          {
            if (G.lists[row][col][i] != 0)
            {
              list += " " + Integer.toString(i)+" ";
            }
            else
            {
              list += "    ";
            }
            if (i==3 || i==6) list += "\n";
          }
          this.setText(list);
        }
        else
        {
          this.setFont(font1);
          this.setText("");
        }
      }
      else
      {
        this.setFont(font1);
        this.setText(Integer.toString(G.board[row][col]));
      }
    }
    saveBg = bg;
    this.setColors(bg, fg);
  }
  
  public void setColors(String bg, String fg)
  {
    // A bg of "" keeps the current background. Otherwise the new one is also kept in saveBg, so
    // unHighLight restores it.
    if (bg != "") 
    {
      saveBg = bg; 
      currBg = bg;
    }
    // An empty fg picks the default text color: black for a fixed digit, pale blue in LIST mode,
    // blue otherwise.
    if (fg == "") 
    { 
      if      (G.given[row][col] == 1) fg = "#000000"; 
      else if (G.displayMode == G.LIST) fg = "#B0B0FF";
      else                             fg = "#8080FF";
    }

    // The style is built from currBg, so a bg of "" keeps whatever background is already set.
    String style = String.format("-fx-background-color: %s;" +
                              "-fx-text-fill: %s",
                              currBg,
                              fg);
    this.setStyle(style);
    // Stored so that highLight and unHighLight keep the text color while they swap the background.
    currFg = fg;
  }
  
  public void restoreBackground()
  {
    String s;
    // While playing, completed cells turn grey; in any other state the cell gets the setup yellow.
    if (G.gameState == G.PLAYING)
    {
      if (G.completed[row][col] == 1) s = "#F0F0F0"; 
      else                            s = "#FFFFFF";
    }
    else s = "#FFFFA0";
    // The active cell (G.arow, G.acol) overrides both cases with lavender.
    if (row == G.arow && col == G.acol) s = "#DFDFFF"; 
    this.setColors(s, "");
  }
  
  public void highLight()
  {
    // Only saveBg changes and currBg keeps its value, so calling highLight twice still lets
    // unHighLight restore the right color.
    saveBg = currBg;
    String style = String.format("-fx-background-color: %s;" +
                                 "-fx-text-fill: %s",
                                 "#99FFCC",
                                 currFg);
    this.setStyle(style);
  }

  public void unHighLight()
  {
    currBg = saveBg;
    String style = String.format("-fx-background-color: %s;" +
                                 "-fx-text-fill: %s",
                                 currBg,
                                 currFg);
    this.setStyle(style);
   }
  
  public void showPopup()
  {
    // Fixed cells get no menu, except during setup, where they can be cleared.
    if (G.given[row][col] == 1 && G.gameState != G.SETUP) return;
    
    Boolean sepsw = false;
    // The clicked cell becomes the active position before the menu is built.
    G.setPosition(row, col);
    popup = new ContextMenu();
    // Digit entries are built only for an empty cell in NORMAL or LIST mode.
    if ((G.displayMode == G.NORMAL || G.displayMode == G.LIST) && G.board[row][col] == 0)
    {
      sepsw = true;
      for (int nr = 1; nr < 10; nr++)
      {
        if (G.lists[row][col][nr] > 0)
        {
          MenuItem item = new MenuItem(Integer.toString(nr));
          String fg;
          // lists[row][col][0] holds the candidate count, so in LIST mode a cell with more than
          // one candidate shows its entries in red.
          if (G.displayMode == G.LIST && G.lists[row][col][0] > 1) fg = "#B00000";
          else fg = "#0000B0";
          item.setStyle("-fx-text-fill: "+fg);
          item.setOnAction(popupClicked);
          item.setId(Integer.toString(nr));
          popup.getItems().add(item);
        }
        else 
        {
          // In LIST mode, digits that are not yet candidates but are still allowed are offered in
          // olive, so they can be added.
          if (G.displayMode == G.LIST && G.canBeInCell(row, col, nr))
          {
            MenuItem item = new MenuItem(Integer.toString(nr));
            item.setStyle("-fx-text-fill: #B0B000");
            item.setOnAction(popupClicked);
            item.setId(Integer.toString(nr));
            popup.getItems().add(item);
          }
        }
      }
    }
    if (G.board[row][col] != 0)
    {
      if (sepsw) popup.getItems().add(new SeparatorMenuItem());
      MenuItem xItem = new MenuItem("X");
      xItem.setOnAction(popupClicked);
      xItem.setId("X");
      popup.getItems().add(xItem);
    }
    // Each item's id is the digit or "X", and popupClicked passes it to menuAction.
    popup.show(this,Side.RIGHT,0.0,0.0);
  }
  
  public void menuAction(String c)
  {
    // The same guard as in showPopup, so fixed cells can be edited only during setup.
    if (G.given[row][col] == 1 && G.gameState != G.SETUP) return;
    if (G.displayMode == G.NORMAL)
    {
      if (c == "X") // Clear cell 
      { 
        // The text is cleared even when the cell is already empty.
        setText("");
        if (G.board[row][col] == 0) return; // noop
        //--- Save move, then clear ---
        if (G.gameState == G.PLAYING)
        {
          int d = G.board[row][col];
          // The removal is recorded with add=false before the clear, so the old digit can be
          // restored from the move list.
          G.addMove(row, col, d, false);
        } else if (G.gameState == G.SETUP)
        {
          // During setup, clearing a cell also removes its fixed flag.
          setColors("","#8080FF");  // dig colors
          G.given[row][col] = 0;
        }
        G.clearCell(row, col);
      }
      else                      // Set number
      { 
        int d = Integer.valueOf(c);
        if (G.board[row][col] == d) return; // noop
        // A rejected digit is shown in red text but never stored in G.
        if (!G.canBeInCell(row, col, d)) 
        {  
          setColors("","#FFA0A0"); // Signal invalid value
          setText(c);              // Show nr
          B.M.showMessage(" Invalid value!");
          return;
        }
        if (G.board[row][col] != 0) // Replace an entered digit: its removal is saved, then it is cleared
        {
          if (G.gameState == G.PLAYING) G.addMove(row, col, G.board[row][col], false);
          G.clearCell(row, col);
        }
        setText(c);               // Valid, draw number
        G.setCell(row, col, d);   // Set number
        // In setup, every digit entered becomes a fixed digit.
        if (G.gameState == G.SETUP)
        { 
          setColors("","#000000");// Digit colors
          G.given[row][col] = 1;  // Fix number
        }
        else if (G.gameState == G.PLAYING)
        {
          // Only moves made while playing are recorded, reported and checked for completion.
          G.addMove(row, col, d, true); // Save current move (true for add mode)
          B.M.showMessage(" Cell "+(row+1)+";"+(col+1)+B.T.get(117)+d);
          G.checkComplete(row, col);
          setColors("","#8080FF");  // Digit colors
        }
      }
    }
    else // LIST MODE
    {
      if (c == "X") // Clear cell 
      { 
        if (G.board[row][col] == 0) return; // noop
        // A clear in LIST mode is recorded only while playing.
        if (G.gameState == G.PLAYING) G.addMove(row, col, G.board[row][col], false);
        G.clearCell(row, col);
      }
      else
      {
        int d = Integer.valueOf(c);
        if (G.board[row][col] != 0) return; // Digits edit only the candidates of empty cells
        // Choosing a candidate toggles it, and the count in index 0 follows each change.
        if (G.lists[row][col][d] != 0) 
        {
          G.lists[row][col][d] = 0;
          G.lists[row][col][0] -= 1;
          B.M.showMessage(" "+c+" removed");
        }
        else if (G.canBeInCell(row, col, d))
        {
          G.lists[row][col][d] = d;
          G.lists[row][col][0] += 1;
          B.M.showMessage(" "+c+" added");
        }
        else
        {
          B.M.showMessage(" Invalid value!");
        }
        // When the count reaches 0, the digit just chosen is entered. For example, with only
        // candidate 4 left, choosing 4 removes it and the count drops to 0, so 4 is set in the
        // cell and recorded.
        if (G.lists[row][col][0] == 0)
        {
          G.setCell(row, col, d);   // Set number
          G.addMove(row, col, d, true); // Save current move (true for add mode)
          B.M.showMessage(" Cell "+(row+1)+";"+(col+1)+B.T.get(117)+d);
          G.checkComplete(row, col);
        }
        // Redrawn so the candidate grid or the new digit shows at once.
        draw();
      }
    }
    // The choices display is refreshed only after edits made while playing in NORMAL mode.
    if (G.gameState == G.PLAYING && G.displayMode == G.NORMAL) B.writeChoices();
    G.setPosition(row, col);
  }

// class Cell variables -> used by EventHandlers

  EventHandler<ActionEvent> popupClicked = new EventHandler<ActionEvent>()
  {
    public void handle(ActionEvent e)
    {
      MenuItem source = (MenuItem)e.getSource();
      String id = source.getId();
      menuAction(id);
    }
  };

  EventHandler<MouseEvent> cellPressed = new EventHandler<MouseEvent>()
  {
    public void handle(MouseEvent e)
    {
      // Clicks are ignored outside PLAYING and SETUP. A right click opens the menu; a left click
      // only moves the active position.
      if (G.gameState != G.PLAYING && G.gameState != G.SETUP) return;
      if (e.getButton() == MouseButton.SECONDARY) showPopup();
      else if (e.getButton() == MouseButton.PRIMARY) G.setPosition(row, col);
    }
  };

} // Cell
