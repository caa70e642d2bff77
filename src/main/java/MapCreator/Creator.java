/*
 * Opens a fixed-size, non-resizable 600 by 1000 window, centred on screen and ending the program
 * when closed, that holds one MainCreator; main only constructs it.
 */
package MapCreator;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class Creator extends JFrame
{
    public Creator()
    {
        setSize(600, 1000);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Creator");
        setLocationRelativeTo(null);
        setResizable(false);
        add(new MainCreator());
        setVisible(true);
    }
    public static void main( String[] args )
    {
        new Creator();
    }
}
