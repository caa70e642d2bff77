/*
 * Models a switch as two curves that share the entry point and entry link, both built once in the
 * constructor. A single flag picks which branch getLength and getState describe, and switchRails
 * flips that flag. The link accessors report all three connections whatever the setting.
 */
package MapCreator.Rails.RailPiece;

import MapCreator.Rails.RailState;

//a switch from one entry to two exits, each branch a curve; one branch is set at a time
public class SwitchRailPiece extends RailPiece {

    //the pieces and their connections met at the entry (prev) and the two exits (next)
    public int prevPiece;
    public int prevConnection;
    public int nextPiece1;
    public int nextConnection1;
    public int nextPiece2;
    public int nextConnection2;

    private CurvedRailPiece branch1;
    private CurvedRailPiece branch2;
    /**
     * Starts false, so a new switch uses the branch to the first exit.
     */
    private boolean secondset = false; //true while the branch to the second exit is set

    public SwitchRailPiece(RailState start, RailState end1, RailState end2, int prevPiece, int prevConnection, int nextPiece1, int nextConnection1, int nextPiece2, int nextConnection2) {
        this.prevPiece = prevPiece;
        this.prevConnection = prevConnection;
        this.nextPiece1 = nextPiece1;
        this.nextConnection1 = nextConnection1;
        this.nextPiece2 = nextPiece2;
        this.nextConnection2 = nextConnection2;
        branch1 = new CurvedRailPiece(start, end1, prevPiece, prevConnection, nextPiece1, nextConnection1);
        branch2 = new CurvedRailPiece(start, end2, prevPiece, prevConnection, nextPiece2, nextConnection2);
    }

    public void switchRails() {
        // Changes what getLength and getState return from then on, so a walk along the states sees
        // a different path after a flip.
        secondset = !secondset;
    }

    @Override
    public int getLength() {
        return (secondset ? branch2 : branch1).getLength();
    }

    //the state on the set branch
    @Override
    public RailState getState(int index, int lane) {
        return (secondset ? branch2 : branch1).getState(index, lane);
    }

    //connection 0 is the entry, 1 and 2 the exits
    @Override
    public int getNextPieceIndex(int index) {
        // Any index above 1 answers for the second exit.
        return index == 0 ? prevPiece : index == 1 ? nextPiece1 : nextPiece2;
    }

    @Override
    public int getNextPieceConnection(int index) {
        return index == 0 ? prevConnection : index == 1 ? nextConnection1 : nextConnection2;
    }
}
