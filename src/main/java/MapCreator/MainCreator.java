/*
 * Builds the level editor screen: a row with a level name field and buttons sits above a drawing
 * panel, and every button is routed to one action handler. Button presses set the rail mode, undo
 * the last placed piece, add a straight piece from typed coordinates, or edit the player, enemy
 * and payload modifier values kept in public fields. On save, the straight, curved and switch
 * pieces in the drawing panel's three lists are cross-linked by index, joined into one list in
 * that order, wrapped in a Level and passed with this panel to XmlCreator. State is shared in both
 * directions: the drawing panel is given this panel when it is built, and this class reads and
 * edits its piece lists, railstatelist and clickcounter directly.
 */
package MapCreator;

import MapCreator.Rails.RailPiece.CurvedRailPiece;
import MapCreator.Rails.RailPiece.RailPiece;
import MapCreator.Rails.RailPiece.StraightRailPiece;
import MapCreator.Rails.RailPiece.SwitchRailPiece;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MainCreator extends JPanel implements ActionListener
{
	/**
	 * Created in the constructor with this panel passed in, so each side holds a reference to the
	 * other.
	 */
	public DrawPanel drawpanel;					//panel that can be drawn on
	private JButton straightrail;			//button for straight railpieces
	private JButton curvedrail;			//button for curved railpieces
	private JButton switchrail;			//button for switch railpieces
	private JButton saverail;				//button to save the level to an XML file
	private JButton backrail;				//button to remove a railpiece
	private JButton popupxy;				//button for popupwindow for straightpiece drawing
	private JButton popupplayer;			//button for setting player modifiers
	private JButton popupenemy;				//button for setting enemy modifiers
	private JButton popuppayload;			//button for setting payload modifiers
	/**
	 * Its text is read only when saving, where it fills both name arguments of the new Level.
	 */
	private JTextField levelname;			//levelname of the level
	
	/**
	 * Changed only through railclickstateswitch, and stays null until one of the three rail
	 * buttons is first pressed.
	 */
	public RailClickState railclickstate;	//RailClickState
	/**
	 * Static, so every MainCreator shares it; each save replaces it with the newest Level.
	 */
	public static Level level;				//Level
	
	/**
	 * Cleared and refilled on every save, so repeated saves don't stack duplicates; its order of
	 * straight, then curved, then switch pieces matches the indexes written while linking.
	 */
	public ArrayList<RailPiece> npieces = new ArrayList<RailPiece>();	//ArrayList containing every railpiece
	public StraightRailPiece straightpiece;
	/**
	 * Used as loop variables by the save step; after a save they hold the last curved and last
	 * switch piece processed.
	 */
	public CurvedRailPiece curvedpiece;
	public SwitchRailPiece switchpiece;
	
	/**
	 * The modifier values start at these defaults and change only through the three popups; speeds
	 * are doubles, while durations, spawn rates and payload size are whole numbers, the times in
	 * ms as the dialogs label them.
	 */
	public double playerspeed = 0.5;
	public double enemyspeed = 0.5;
	public double playerfastspeed = 1.8;
	public int playerfastduration = 2000;
	public int playerfastspawnrate = 15000;
	public double playerslowspeed = 0.4;
	public int playerslowduration = 2000;
	public int playerslowspawnrate = 15000;
	public int playerturnspawnrate = 15000;
	public double enemyfastspeed = 1.2;
	public int enemyfastduration = 2000;
	public int enemyfastspawnrate = 15000;
	public double enemyslowspeed = 0.8;
	public int enemyslowduration = 2000;
	public int enemyslowspawnrate = 15000;
	public int enemyturnspawnrate = 25000;
	public int payloadspawnrate = 8000;
	public int payloadsize = 5;
	
	public MainCreator()
	{
		setLayout(new BorderLayout());		
		// Empty border of 10 pixels on the left, bottom and right, and none on top.
		setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		
		drawpanel = new DrawPanel(this);								//create drawpanel
		drawpanel.setBackground(Color.white);							//set background of drawpanel to white
		// Lets the drawing panel take keyboard focus.
		drawpanel.setFocusable(true);
		
		levelname = new JTextField(10);									//create the forms thats on the jpanel
		straightrail = new JButton("Straight Railpiece");
		curvedrail = new JButton("Curved Railpiece");
		switchrail = new JButton("Switch Railpiece");
		saverail = new JButton("Save");
		backrail = new JButton("Undo");
		popupxy = new JButton("Choose your coordinates");
		popupplayer = new JButton("Change player modifiers");
		popupenemy = new JButton("Change enemy modifiers");
		popuppayload = new JButton("Change payload modifiers");
		
		levelname.setToolTipText("Change your levelname");
		levelname.setText("Levelname");
		straightrail.setToolTipText("Click two times on the panel to connect those two points");
		curvedrail.setToolTipText("Connect two rails together");
		switchrail.setToolTipText("Connect three rails together");
		saverail.setToolTipText("Use only if fully finished");
		backrail.setToolTipText("Remove your last railpiece");
		
		// Every button shares this one listener, and actionPerformed tells them apart by event
		// source; the level name field has no listener.
		straightrail.addActionListener(this);							//add buttons to actionlistener
		curvedrail.addActionListener(this);
		switchrail.addActionListener(this);
		saverail.addActionListener(this);
		backrail.addActionListener(this);
		popupxy.addActionListener(this);
		popupplayer.addActionListener(this);
		popupenemy.addActionListener(this);
		popuppayload.addActionListener(this);
		
		JPanel panel = new JPanel();									//create jpanel with wraplayout
		panel.setLayout(new WrapLayout());
		panel.add(levelname);											//add forms to panel
		panel.add(straightrail);
		panel.add(curvedrail);
		panel.add(switchrail);
		panel.add(saverail);
		panel.add(backrail);
		panel.add(popupxy);
		panel.add(popupplayer);
		panel.add(popupenemy);
		panel.add(popuppayload);
		
		add(panel, BorderLayout.PAGE_START); 							//add panel and drawpanel to mainpanel
		add(drawpanel, BorderLayout.CENTER);						   	//Center - Fill as much space as possible
	}
	
	/*
	 * Method for switching RailClickState
	 */
	public void railclickstateswitch(RailClickState r)
	{
		railclickstate = r;
		// Undo does the same reset, so both a mode change and an undo restart the drawing panel's
		// click count at 0.
		drawpanel.clickcounter = 0;
		repaint();
	}
	
	/*
	 * Method for doing actions after buttons has been pressed
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Each source test is its own if, and an event has a single source, so at most one branch
		// runs per event.
		if (e.getSource() == straightrail)		//set railclickstate accordingly if set button has been pressed
		{
			railclickstateswitch(RailClickState.STRAIGHT);
		}
		if (e.getSource() == curvedrail)
		{
			railclickstateswitch(RailClickState.CURVED);
		}
		if (e.getSource() == switchrail)
		{
			railclickstateswitch(RailClickState.SWITCH);
		}
		if (e.getSource() == saverail)			//create level if that button has been pressed
		{
			// Sizes are taken before linking because they fix the saved positions: curved piece i
			// lands at sizepieces + i and switch piece i at sizepieces + sizecurvedpieces + i.
			// Example: with 3 straight and 2 curved pieces, curved piece 1 gets index 4 and switch
			// piece 0 gets index 5.
			int sizepieces = drawpanel.pieces.size();
			int sizecurvedpieces = drawpanel.curvedpieces.size();
			
			// A curved piece's prevPiece and nextPiece are used as indexes into the straight list,
			// so its neighbours must be straight pieces; each neighbour's facing end is rewritten
			// to point back at the curve.
			for (int i = 0; i < sizecurvedpieces; i++)			//link every curvedpiece to their correct pieces
			{
				curvedpiece = drawpanel.curvedpieces.get(i);
				// prevConnection says which end of the neighbour meets the curve, 0 for its prev
				// end and 1 for its next end; that end then records connection 0, the curve's prev
				// side.
				switch (curvedpiece.prevConnection){
					case 0:
						drawpanel.pieces.get(curvedpiece.prevPiece).prevPiece = i + sizepieces;
						drawpanel.pieces.get(curvedpiece.prevPiece).prevConnection = 0;
						break;
					case 1:
						drawpanel.pieces.get(curvedpiece.prevPiece).nextPiece = i + sizepieces;
						drawpanel.pieces.get(curvedpiece.prevPiece).nextConnection = 0;
						break;
					// Any connection value other than 0 or 1 leaves the neighbour unchanged.
					default:
						break;
				}
				// The curve's next side is its end 1, so the neighbour found through nextPiece
				// records connection 1.
				switch (curvedpiece.nextConnection){
					case 0:
						drawpanel.pieces.get(curvedpiece.nextPiece).prevPiece = i + sizepieces;
						drawpanel.pieces.get(curvedpiece.nextPiece).prevConnection = 1;
						break;
					case 1:
						drawpanel.pieces.get(curvedpiece.nextPiece).nextPiece = i + sizepieces;
						drawpanel.pieces.get(curvedpiece.nextPiece).nextConnection = 1;
						break;
					default:
						break;
				}
			}
			
			// Switch pieces are linked the same way, with their three sides numbered 0 for prev, 1
			// for the first next branch and 2 for the second; their neighbours are also looked up
			// in the straight list.
			for (int i = 0; i < drawpanel.switchpieces.size(); i++)		//link every switchpiece to their correct pieces
			{
				switchpiece = drawpanel.switchpieces.get(i);
				switch (switchpiece.prevConnection){
					case 0:
						drawpanel.pieces.get(switchpiece.prevPiece).prevPiece = i + sizepieces + sizecurvedpieces;
						drawpanel.pieces.get(switchpiece.prevPiece).prevConnection = 0;
						break;
					case 1:
						drawpanel.pieces.get(switchpiece.prevPiece).nextPiece = i + sizepieces + sizecurvedpieces;
						drawpanel.pieces.get(switchpiece.prevPiece).nextConnection = 0;
						break;
					default:
						break;
				}
				switch (switchpiece.nextConnection1){
					case 0:
						drawpanel.pieces.get(switchpiece.nextPiece1).prevPiece = i + sizepieces + sizecurvedpieces;
						drawpanel.pieces.get(switchpiece.nextPiece1).prevConnection = 1;
						break;
					case 1:
						drawpanel.pieces.get(switchpiece.nextPiece1).nextPiece = i + sizepieces + sizecurvedpieces;
						drawpanel.pieces.get(switchpiece.nextPiece1).nextConnection = 1;
						break;
					default:
						break;
				}
				// The second branch is the switch's end 2, so its neighbour records connection 2.
				switch (switchpiece.nextConnection2)
				{
					case 0:
						drawpanel.pieces.get(switchpiece.nextPiece2).prevPiece = i + sizepieces + sizecurvedpieces;
						drawpanel.pieces.get(switchpiece.nextPiece2).prevConnection = 2;
						break;
					case 1:
						drawpanel.pieces.get(switchpiece.nextPiece2).nextPiece = i + sizepieces + sizecurvedpieces;
						drawpanel.pieces.get(switchpiece.nextPiece2).nextConnection = 2;
						break;
					default:
						break;
				}
			}
			
			// The lists are joined only after linking; the add order below must stay straight,
			// curved, switch, or the indexes written above point at the wrong pieces.
			npieces.clear();				//clear arraylist npieces
			npieces.addAll(drawpanel.pieces);				//add every drawn railpiece to the list
			npieces.addAll(drawpanel.curvedpieces);
			npieces.addAll(drawpanel.switchpieces);
			
			level = new Level(levelname.getText(), levelname.getText(), npieces, 0);			//make level with these pieces
			// XmlCreator receives both the new level and this panel.
			XmlCreator.CreateXML(level, this);
		}
		
		// The size check makes Undo do nothing once every added piece has been removed.
		if (e.getSource() == backrail && drawpanel.railstatelist.size() > 0)					//undo button
		{
			// railstatelist holds one entry per added piece in the order added, so its last entry
			// says which of the three lists holds the newest piece, and that list's last element
			// is removed. Example: with entries STRAIGHT then CURVED, the first Undo drops the
			// last curved piece and the next drops the last straight one.
			switch (drawpanel.railstatelist.get(drawpanel.railstatelist.size()-1))
			{
				case STRAIGHT:
					drawpanel.pieces.remove(drawpanel.pieces.size()-1);
					break;
				case CURVED:
					drawpanel.curvedpieces.remove(drawpanel.curvedpieces.size()-1);
					break;
				case SWITCH:
					drawpanel.switchpieces.remove(drawpanel.switchpieces.size()-1);
					break;
				default:
					break;
			}
			drawpanel.clickcounter = 0;
			// The entry goes only after its piece is removed, so the next Undo reads the kind
			// added before it.
			drawpanel.railstatelist.remove(drawpanel.railstatelist.size()-1);
			drawpanel.repaint();
		}
		
		// Places a straight piece from typed coordinates instead of clicks; Cancel or closing the
		// dialog leaves everything unchanged.
		if (e.getSource() == popupxy)			//popup window with x-y coordinates for straight rail
		{
			JTextField x1 = new JTextField(5);
			JTextField y1 = new JTextField(5);
			JTextField x2 = new JTextField(5);
			JTextField y2 = new JTextField(5);
			
			JPanel popupPanel = new JPanel();
			
			popupPanel.add(new JLabel("X1:"));
			popupPanel.add(x1);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Y1:"));
			popupPanel.add(y1);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("X2:"));
			popupPanel.add(x2);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Y2:"));
			popupPanel.add(y2);
			
			int result = JOptionPane.showConfirmDialog(null, popupPanel, 
					"Please Enter X and Y Values, for straightrailpiece", JOptionPane.OK_CANCEL_OPTION);
			if (result == JOptionPane.OK_OPTION) 
			{
				try
				{
					// A non-number makes Integer.parseInt throw, and an out-of-range value throws
					// a plain Exception; both reach the same catch and show the one range message.
					// Each field is parsed again when the piece is built.
					if (checkerx(Integer.parseInt(x1.getText())) && checkery(Integer.parseInt(y1.getText())) && checkerx(Integer.parseInt(x2.getText())) && checkery(Integer.parseInt(y2.getText())))
					{
						// A piece added here is recorded in railstatelist like a drawn one, so Undo removes it.
						drawpanel.pieces.add(new StraightRailPiece(Integer.parseInt(x1.getText()), Integer.parseInt(y1.getText()), Integer.parseInt(x2.getText()), Integer.parseInt(y2.getText())));
						drawpanel.railstatelist.add(RailClickState.STRAIGHT);
						drawpanel.repaint();
					} else
						throw new Exception();
				} catch(Exception c)
				{
					// The bounds shown come from the same drawpanel values that checkerx and
					// checkery test against.
					JOptionPane.showMessageDialog(null, "Please enter values between " + drawpanel.VERTOFFSET + " and " + (drawpanel.XWIDTH - drawpanel.VERTOFFSET) + " for X and " + drawpanel.HOROFFSET + " and " + (drawpanel.YWIDTH - drawpanel.HOROFFSET) + " for Y.", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		
		if (e.getSource() == popupplayer)		//popup for player modifiers
		{
			// Each field is filled with the current value, so pressing OK without edits keeps
			// every value.
			JTextField playerspeedfield = new JTextField(5);				//create textfields and use parameters as default values
			playerspeedfield.setText(String.valueOf(playerspeed));
			JTextField playerfastspeedfield = new JTextField(5);
			playerfastspeedfield.setText(String.valueOf(playerfastspeed));
			JTextField playerfastdurationfield = new JTextField(5);
			playerfastdurationfield.setText(String.valueOf(playerfastduration));
			JTextField playerfastspawnratefield = new JTextField(5);
			playerfastspawnratefield.setText(String.valueOf(playerfastspawnrate));
			JTextField playerslowspeedfield = new JTextField(5);
			playerslowspeedfield.setText(String.valueOf(playerslowspeed));
			JTextField playerslowdurationfield = new JTextField(5);
			playerslowdurationfield.setText(String.valueOf(playerslowduration));
			JTextField playerslowspawnratefield = new JTextField(5);
			playerslowspawnratefield.setText(String.valueOf(playerslowspawnrate));
			JTextField playerturnspawnratefield = new JTextField(5);
			playerturnspawnratefield.setText(String.valueOf(playerturnspawnrate));
			
			JPanel popupPanel = new JPanel();								//add the textfields with labels to a jpanel
			
			popupPanel.add(new JLabel("Player speed:"));
			popupPanel.add(playerspeedfield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Player fast speed:"));
			popupPanel.add(playerfastspeedfield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Player fast duration (ms):"));
			popupPanel.add(playerfastdurationfield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Player fast spawnrate (ms):"));
			popupPanel.add(playerfastspawnratefield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Player slow speed:"));
			popupPanel.add(playerslowspeedfield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Player slow duration (ms):"));
			popupPanel.add(playerslowdurationfield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Player slow spawnrate (ms):"));
			popupPanel.add(playerslowspawnratefield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Player turn spawnrate (ms):"));
			popupPanel.add(playerturnspawnratefield);
			
			int result = JOptionPane.showConfirmDialog(null, popupPanel, 					//show popup
					"Please enter modifier values", JOptionPane.OK_CANCEL_OPTION);
			// Cancel or closing the dialog skips all parsing and keeps the old values.
			if (result == JOptionPane.OK_OPTION) 
			{
				try
				{
					// Every field is parsed before any is kept, so a bad entry shows an error and changes nothing.
					for (JTextField field : new JTextField[] {playerspeedfield, playerfastspeedfield, playerslowspeedfield})
						Double.parseDouble(field.getText());
					// These fields take whole numbers only: "2000.5" fails here though it would
					// pass Double.parseDouble, so no value changes.
					for (JTextField field : new JTextField[] {playerfastdurationfield, playerfastspawnratefield, playerslowdurationfield, playerslowspawnratefield, playerturnspawnratefield})
						Integer.parseInt(field.getText());
				} catch(NumberFormatException n)
				{
					// The return leaves actionPerformed; the branches after this one match other
					// sources only, so nothing else is skipped.
					JOptionPane.showMessageDialog(null, "Please enter a number in every field; values in ms and the size are whole numbers.", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Reached only after every field has parsed once, so these repeated parses cannot
				// throw.
				playerspeed = Double.parseDouble(playerspeedfield.getText());				//get the input values and parse them
				playerfastspeed = Double.parseDouble(playerfastspeedfield.getText());
				playerfastduration = Integer.parseInt(playerfastdurationfield.getText());
				playerfastspawnrate = Integer.parseInt(playerfastspawnratefield.getText());
				playerslowspeed = Double.parseDouble(playerslowspeedfield.getText());
				playerslowduration = Integer.parseInt(playerslowdurationfield.getText());
				playerslowspawnrate = Integer.parseInt(playerslowspawnratefield.getText());
				playerturnspawnrate = Integer.parseInt(playerturnspawnratefield.getText());
			}
		}
		
		// Same flow as the player popup: fields filled with current values, all checked, then all
		// stored.
		if (e.getSource() == popupenemy)		//popup for enemy modifiers
		{
			JTextField enemyspeedfield = new JTextField(5);					//create textfields and use parameters as default values
			enemyspeedfield.setText(String.valueOf(enemyspeed));
			JTextField enemyfastspeedfield = new JTextField(5);
			enemyfastspeedfield.setText(String.valueOf(enemyfastspeed));
			JTextField enemyfastdurationfield = new JTextField(5);
			enemyfastdurationfield.setText(String.valueOf(enemyfastduration));
			JTextField enemyfastspawnratefield = new JTextField(5);
			enemyfastspawnratefield.setText(String.valueOf(enemyfastspawnrate));
			JTextField enemyslowspeedfield = new JTextField(5);
			enemyslowspeedfield.setText(String.valueOf(enemyslowspeed));
			JTextField enemyslowdurationfield = new JTextField(5);
			enemyslowdurationfield.setText(String.valueOf(enemyslowduration));
			JTextField enemyslowspawnratefield = new JTextField(5);
			enemyslowspawnratefield.setText(String.valueOf(enemyslowspawnrate));
			JTextField enemyturnspawnratefield = new JTextField(5);
			enemyturnspawnratefield.setText(String.valueOf(enemyturnspawnrate));
			
			JPanel popupPanel = new JPanel();						//add the textfields with labels to a jpanel
			
			popupPanel.add(new JLabel("Enemy speed:"));
			popupPanel.add(enemyspeedfield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Enemy fast speed:"));
			popupPanel.add(enemyfastspeedfield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Enemy fast duration (ms):"));
			popupPanel.add(enemyfastdurationfield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Enemy fast spawnrate (ms):"));
			popupPanel.add(enemyfastspawnratefield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Enemy slow speed:"));
			popupPanel.add(enemyslowspeedfield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Enemy slow duration (ms):"));
			popupPanel.add(enemyslowdurationfield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Enemy slow spawnrate (ms):"));
			popupPanel.add(enemyslowspawnratefield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Enemy turn spawnrate (ms):"));
			popupPanel.add(enemyturnspawnratefield);
			
			
			int result = JOptionPane.showConfirmDialog(null, popupPanel, 
					"Please enter modifier values", JOptionPane.OK_CANCEL_OPTION);
			if (result == JOptionPane.OK_OPTION) 
			{
				try
				{
					// Every field is parsed before any is kept, so a bad entry shows an error and changes nothing.
					for (JTextField field : new JTextField[] {enemyspeedfield, enemyfastspeedfield, enemyslowspeedfield})
						Double.parseDouble(field.getText());
					for (JTextField field : new JTextField[] {enemyfastdurationfield, enemyfastspawnratefield, enemyslowdurationfield, enemyslowspawnratefield, enemyturnspawnratefield})
						Integer.parseInt(field.getText());
				} catch(NumberFormatException n)
				{
					JOptionPane.showMessageDialog(null, "Please enter a number in every field; values in ms and the size are whole numbers.", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Reached only after every enemy field has parsed, so all eight values change
				// together or none do.
				enemyspeed = Double.parseDouble(enemyspeedfield.getText());		//get the input values and parse them
				enemyfastspeed = Double.parseDouble(enemyfastspeedfield.getText());
				enemyfastduration = Integer.parseInt(enemyfastdurationfield.getText());
				enemyfastspawnrate = Integer.parseInt(enemyfastspawnratefield.getText());
				enemyslowspeed = Double.parseDouble(enemyslowspeedfield.getText());
				enemyslowduration = Integer.parseInt(enemyslowdurationfield.getText());
				enemyslowspawnrate = Integer.parseInt(enemyslowspawnratefield.getText());
				enemyturnspawnrate = Integer.parseInt(enemyturnspawnratefield.getText());
			}
		}
		
		// Only two whole-number values; the check loop covers both before either one changes.
		if (e.getSource() == popuppayload)			//popup for payload modifiers
		{
			JTextField payloadspawnratefield = new JTextField(5);
			payloadspawnratefield.setText(String.valueOf(payloadspawnrate));
			JTextField payloadsizefield = new JTextField(5);
			payloadsizefield.setText(String.valueOf(payloadsize));
			
			JPanel popupPanel = new JPanel();						//add the textfields with labels to a jpanel
			
			popupPanel.add(new JLabel("Payload spawnrate (ms):"));
			popupPanel.add(payloadspawnratefield);
			popupPanel.add(Box.createHorizontalStrut(10));
			popupPanel.add(new JLabel("Payload size:"));
			popupPanel.add(payloadsizefield);
			
			int result = JOptionPane.showConfirmDialog(null, popupPanel, 
					"Please enter modifier values", JOptionPane.OK_CANCEL_OPTION);
			if (result == JOptionPane.OK_OPTION) 
			{
				try
				{
					// Every field is parsed before any is kept, so a bad entry shows an error and changes nothing.
					for (JTextField field : new JTextField[] {payloadspawnratefield, payloadsizefield})
						Integer.parseInt(field.getText());
				} catch(NumberFormatException n)
				{
					// This is the last branch, so the return skips only the two assignments below.
					JOptionPane.showMessageDialog(null, "Please enter a number in every field; values in ms and the size are whole numbers.", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				payloadspawnrate = Integer.parseInt(payloadspawnratefield.getText());			//get the input values and parse them
				payloadsize = Integer.parseInt(payloadsizefield.getText());
			}
		}
	}
	
	/*
	 * check for x position
	 */
	public boolean checkerx(int x)
	{
		// Accepts x from VERTOFFSET to XWIDTH - VERTOFFSET, both ends included. Example: were
		// XWIDTH 800 and VERTOFFSET 20, 20 and 780 pass while 19 and 781 fail.
		if (x >= drawpanel.VERTOFFSET && x <= drawpanel.XWIDTH - drawpanel.VERTOFFSET)
			return true;
		else
			return false;
	}
	
	/*
	 * check for y position
	 */
	public boolean checkery(int y)
	{
		// Same inclusive test for y, using HOROFFSET and YWIDTH: y from HOROFFSET up to YWIDTH -
		// HOROFFSET passes.
		if (y >= drawpanel.HOROFFSET && y <= drawpanel.YWIDTH - drawpanel.HOROFFSET)
			return true;
		else
			return false;
	}
}
