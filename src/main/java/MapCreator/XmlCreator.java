/*
 * Serialises a level into XML in this order: a level element with its name and goal, the player
 * and enemy modifiers, the payload settings, then one piece element per rail piece. Each piece
 * carries its connections, and each connection records its end point, its heading, and the index
 * and connection of the linked piece, so a reader can rebuild the graph from list order alone. The
 * document is built in memory with DOM and written through an indenting Transformer. Any failure
 * while building or writing is shown in a dialog instead of being thrown.
 */
package MapCreator;

import MapCreator.Rails.RailPiece.CurvedRailPiece;
import MapCreator.Rails.RailPiece.RailPiece;
import MapCreator.Rails.RailPiece.StraightRailPiece;
import MapCreator.Rails.RailPiece.SwitchRailPiece;
import MapCreator.Rails.RailState;

import java.io.File;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes a level, with the modifiers of the MainCreator that saves it, to <fileName>.xml in the
 * directory the editor was started from.
 */
public class XmlCreator
{
    public static void CreateXML(Level level, MainCreator main)
    {
        // A relative fileName resolves against the working directory; an absolute one, as in the
        // tests, is written where it names.
        File file = new File(level.fileName + ".xml");
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = add(doc, doc, "level");
            root.setAttribute("name", level.levelName);
            // Numbers use Java's default string conversion, so 0.75 becomes "0.75".
            root.setAttribute("payloadgoal", "" + level.payloadgoal);

            modifiers(add(doc, root, "player"), main.playerspeed, main.playerfastspeed, main.playerfastduration, main.playerfastspawnrate,
                    main.playerslowspeed, main.playerslowduration, main.playerslowspawnrate, main.playerturnspawnrate);
            modifiers(add(doc, root, "enemy"), main.enemyspeed, main.enemyfastspeed, main.enemyfastduration, main.enemyfastspawnrate,
                    main.enemyslowspeed, main.enemyslowduration, main.enemyslowspawnrate, main.enemyturnspawnrate);
            Element payload = add(doc, root, "payload");
            payload.setAttribute("spawnrate", "" + main.payloadspawnrate);
            payload.setAttribute("size", "" + main.payloadsize);

            // A piece's place in the list is the index that the links name.
            for (int i = 0; i < level.pieces.size(); i++)
            {
                RailPiece piece = level.pieces.get(i);
                Element element = add(doc, root, "piece");
                element.setAttribute("index", "" + i);
                // Any piece that is neither straight nor curved is labelled a switch.
                element.setAttribute("type", piece instanceof StraightRailPiece ? "straight" : piece instanceof CurvedRailPiece ? "curved" : "switch");

                // Connection 0 is the start or entry, 1 the end or first exit, 2 a switch's second
                // exit; each is written as its end point heading into the piece, with its link.
                int connections = piece instanceof SwitchRailPiece ? 3 : 2;
                for (int c = 0; c < connections; c++)
                {
                    // The second exit is only reachable through the other branch, so the switch is
                    // flipped to read it and flipped straight back, which leaves its setting as
                    // found and makes repeated saves identical.
                    if (c == 2) ((SwitchRailPiece)piece).switchRails();
                    // Lane 0 index 0 is the start; lane 1 index 0 is the far end, heading back
                    // into the piece.
                    RailState state = piece.getState(0, c == 0 ? 0 : 1);
                    if (c == 2) ((SwitchRailPiece)piece).switchRails();

                    Element connection = add(doc, element, "connection");
                    connection.setAttribute("index", "" + c);
                    connection.setAttribute("x", "" + state.x);
                    connection.setAttribute("y", "" + state.y);
                    connection.setAttribute("rot", "" + state.rot);
                    // -1 is written when the connection has no link.
                    connection.setAttribute("piece", "" + piece.getNextPieceIndex(c));
                    connection.setAttribute("connection", "" + piece.getNextPieceConnection(c));
                }
            }

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(doc), new StreamResult(file));
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(main, "Could not save " + file + ": " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Creates the element and appends it in one step, so document order follows the order of
     * calls.
     */
    private static Element add(Document doc, Node parent, String name)
    {
        Element element = doc.createElement(name);
        parent.appendChild(element);
        return element;
    }

    // The player and the enemy hold the same modifiers.
    private static void modifiers(Element element, double speed, double fastspeed, int fastduration, int fastspawnrate,
            double slowspeed, int slowduration, int slowspawnrate, int turnspawnrate)
    {
        element.setAttribute("speed", "" + speed);
        element.setAttribute("fastspeed", "" + fastspeed);
        element.setAttribute("fastduration", "" + fastduration);
        element.setAttribute("fastspawnrate", "" + fastspawnrate);
        element.setAttribute("slowspeed", "" + slowspeed);
        element.setAttribute("slowduration", "" + slowduration);
        element.setAttribute("slowspawnrate", "" + slowspawnrate);
        element.setAttribute("turnspawnrate", "" + turnspawnrate);
    }
}
