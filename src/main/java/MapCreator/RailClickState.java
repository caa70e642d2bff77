package MapCreator;

// To determine which catagory of railpiece will be drawn
public enum RailClickState
{
	/**
	 * Values are also stored in the draw panel's undo history to tell which list to pop.
	 */
	STRAIGHT,
	CURVED,
	SWITCH;
}
