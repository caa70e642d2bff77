/*
 * Holds one level's name, file name, rail pieces and payload goal; the constructor keeps a
 * reference to the given list, not a copy.
 */
package MapCreator;

import MapCreator.Rails.RailPiece.RailPiece;

import java.util.ArrayList;

public class Level
{
    public String levelName;
    public String fileName;
    public ArrayList<RailPiece> pieces;
    public int payloadgoal;

    public Level(String levelName, String fileName, ArrayList<RailPiece> pieces, int payloadgoal)
    {
        this.levelName = levelName;
        this.fileName = fileName;
        this.pieces = pieces;
        this.payloadgoal = payloadgoal;
    }
}
