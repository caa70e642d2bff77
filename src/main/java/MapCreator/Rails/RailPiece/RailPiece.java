package MapCreator.Rails.RailPiece;

import MapCreator.Rails.RailState;

//an individual piece of rail without any dimensions

public abstract class RailPiece {

    public static final int RESOLUTION = 4; //the length to each measured location

    public abstract int getLength();

    /**
     * Each index and lane pair yields one position with its heading.
     */
    public abstract RailState getState(int index, int lane);

    public abstract int getNextPieceIndex(int index);
    public abstract int getNextPieceConnection(int index);
}
