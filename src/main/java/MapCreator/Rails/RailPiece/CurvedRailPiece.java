/*
 * Builds a bend between two end points and stores it as a list of sampled states. The constructor
 * works in the frame of the heading out of the first piece and picks the turning side. It then
 * fits either a straight run followed by a circular arc, or an arc followed by a straight run, so
 * the path enters the second piece with no change of heading. getState reads the list forwards for
 * lane 0, and backwards with reversed headings for lane 1.
 */
package MapCreator.Rails.RailPiece;

import MapCreator.Rails.RailState;

import java.util.ArrayList;

//a bend joining two end points: a straight part and an arc, or an arc and a straight part, with no kink
public class CurvedRailPiece extends RailPiece {

    //the pieces and their connections met at the start (prev) and the end (next)
    public int prevPiece;
    public int prevConnection;
    public int nextPiece;
    public int nextConnection;

    /**
     * Filled only by the constructor, and its last entry always sits on end, so getLength is one
     * more than the number of sampled steps.
     */
    private ArrayList<RailState> states = new ArrayList<RailState>(); //lane 0, from start to end

    //start and end stand on the end points, each heading into its own piece
    public CurvedRailPiece(RailState start, RailState end, int prevPiece, int prevConnection, int nextPiece, int nextConnection) {
        this.prevPiece = prevPiece;
        this.prevConnection = prevConnection;
        this.nextPiece = nextPiece;
        this.nextConnection = nextConnection;

        // start heads into the first piece, so adding PI makes it face out along the direction a
        // train arrives from.
        RailState from = new RailState(start.x, start.y, start.rot + RailState.PI); //straight on from the first piece
        int side = from.sideOfLine(end) ? 1 : -1; //1 turns toward the right normal
        // side folds left and right bends into one frame, so the formulas below only handle a turn
        // toward the positive side.
        double turn = RailState.normalizedAngle(side * (end.rot - from.rot));
        //the end point along and across the start heading
        double along = (end.x - from.x) * Math.cos(from.rot) + (end.y - from.y) * Math.sin(from.rot);
        // Example with side 1: from (500,400) heading 0 and end (700,500) heading PI/2 give along
        // 200, across 100 and turn PI/2.
        double across = side * ((end.y - from.y) * Math.cos(from.rot) - (end.x - from.x) * Math.sin(from.rot));

        double bend = 1 - Math.cos(turn);
        double radius = 0, straightfirst = along, straightlast = 0;
        // With parallel headings bend is about zero, radius stays 0 and the path is one straight
        // run of length along, so the arc branch below, which divides by radius, is never reached.
        if (bend > 1e-9) {
            // In the example bend is 1, so radius is 100 and straightfirst is 200 - 100 = 100: a
            // 100-unit straight, then a quarter arc.
            radius = across / bend; //straight part first, then the arc
            straightfirst = along - radius * Math.sin(turn);
            if (straightfirst < 0) { //the arc first, then a straight part
                // Example of a U-turn with side 1: from (600,400) heading 0 to (500,600) heading
                // PI gives along -100, across 200 and bend 2. straightfirst would be -100, so
                // radius becomes 200/2 = 100 and straightlast becomes 200/2 = 100.
                radius = (along * Math.sin(turn) - across * Math.cos(turn)) / bend;
                straightlast = (across * Math.sin(turn) - bend * along) / bend;
                straightfirst = 0;
            }
        }
        double arc = radius * turn;
        double total = straightfirst + arc + straightlast;
        //centre of the arc, beside the point where the first straight part ends
        double cx = from.x + straightfirst * Math.cos(from.rot) - side * radius * Math.sin(from.rot);
        // In the first example the centre is (600,500), 100 units beside the end of the straight
        // run.
        double cy = from.y + straightfirst * Math.sin(from.rot) + side * radius * Math.cos(from.rot);

        // At least one step, so even coincident end points yield a start sample plus the end
        // sample.
        int steps = Math.max(1, (int)Math.round(total / RESOLUTION));
        for (int i = 0; i < steps; i++) {
            double t = total * i / steps; //distance along the curve
            double x, y, rot;
            if (t < straightfirst) {
                rot = from.rot;
                x = from.x + t * Math.cos(rot);
                y = from.y + t * Math.sin(rot);
            } else if (t < straightfirst + arc) {
                // The heading grows by one radian per radius of arc length, so at t =
                // straightfirst it equals from.rot and the point equals the arc's start.
                rot = from.rot + side * (t - straightfirst) / radius;
                x = cx + side * radius * Math.sin(rot);
                y = cy - side * radius * Math.cos(rot);
            } else {
                rot = end.rot;
                // Measured back from end, so the final straight run lands exactly on the end
                // point.
                x = end.x - (total - t) * Math.cos(rot);
                y = end.y - (total - t) * Math.sin(rot);
            }
            states.add(new RailState((int)Math.round(x), (int)Math.round(y), rot));
        }
        states.add(new RailState(end.x, end.y, end.rot));
    }

    @Override
    public int getLength() {
        return states.size();
    }

    //lane 0 runs from start to end, lane 1 from end to start
    @Override
    public RailState getState(int index, int lane) {
        // Lane 1 index 0 is the last stored state, the end point.
        RailState state = states.get(lane == 0 ? index : states.size() - 1 - index);
        return new RailState(state.x, state.y, lane == 0 ? state.rot : state.rot + RailState.PI);
    }

    //connection 0 is the start, 1 the end
    @Override
    public int getNextPieceIndex(int index) {
        return index == 0 ? prevPiece : nextPiece;
    }

    @Override
    public int getNextPieceConnection(int index) {
        return index == 0 ? prevConnection : nextConnection;
    }
}
