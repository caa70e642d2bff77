/*
 * A straight rail between two integer points whose samples are computed on demand at RESOLUTION
 * spacing rather than stored. Both ends keep a heading into the piece. getState walks from one end
 * toward the other and clamps the final sample onto the far end point.
 */
package MapCreator.Rails.RailPiece;

import MapCreator.Rails.RailState;

//a straight piece of rail between two points, in level units
public class StraightRailPiece extends RailPiece {

    public RailState start; //heading toward the end
    public RailState end; //heading back toward the start

    //the piece and its connection met at the start (prev) and the end (next), -1 if none
    public int prevPiece = -1;
    public int prevConnection = -1;
    public int nextPiece = -1;
    public int nextConnection = -1;

    public StraightRailPiece(int x1, int y1, int x2, int y2) {
        double rot = Math.atan2(y2 - y1, x2 - x1);
        start = new RailState(x1, y1, rot);
        end = new RailState(x2, y2, rot + RailState.PI);
    }

    public int getStartX() {
        return start.x;
    }

    public int getStartY() {
        return start.y;
    }

    public int getEndX() {
        return end.x;
    }

    public int getEndY() {
        return end.y;
    }

    @Override
    public int getLength() {
        // Example: a length of exactly 3 RESOLUTION gives 4 states, at 0, 1, 2 and 3 steps; a
        // length of 3.5 RESOLUTION gives 5 states, with a shorter last step.
        return (int)Math.ceil(Math.hypot(end.x - start.x, end.y - start.y) / RESOLUTION) + 1;
    }

    //lane 0 runs from start to end, lane 1 from end to start
    @Override
    public RailState getState(int index, int lane) {
        RailState from = lane == 0 ? start : end;
        RailState to = lane == 0 ? end : start;
        if (index >= getLength() - 1) {
            // Keeps from.rot, so the lane's heading stays unchanged on its last state rather than
            // taking the far end's reversed heading.
            return new RailState(to.x, to.y, from.rot); //the last state stands exactly on the far end
        }
        return from.getMoved(index * RESOLUTION);
    }

    //connection 0 is the start, 1 the end
    @Override
    public int getNextPieceIndex(int index) {
        // Any index other than 0 answers for the end; -1 means nothing is linked.
        return index == 0 ? prevPiece : nextPiece;
    }

    @Override
    public int getNextPieceConnection(int index) {
        return index == 0 ? prevConnection : nextConnection;
    }
}
