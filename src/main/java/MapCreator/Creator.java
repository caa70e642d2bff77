package MapCreator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class Creator extends JFrame
{
    public Creator()
    {
        setSize(600, 1000);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Creator");
        setLocationRelativeTo(null);
        // Locked because the drawing scale is computed once, from the panel's size at first paint.
        setResizable(false);
        JPanel hoofdpaneel = new MainCreator();
        add(hoofdpaneel);
        setVisible(true);
    }
    public static void main( String[] args )
    {
        new Creator();
    }
}
