/*
 * Lets the user place rail pieces with the mouse and draws them on a panel that maps onto a fixed
 * 1080 by 1920 unscaled coordinate space. Mouse positions are converted to that space with
 * resizex/resizey, whose factors are set on the first paint; stored pieces keep unscaled
 * coordinates and are scaled down again to be drawn. mouseReleased runs a click sequence chosen by
 * main.railclickstate: two free clicks make a straight piece, two clicks on straight-piece
 * endpoints make a curved piece, and three make a switch piece. clickcounter carries the step of
 * that sequence between events, and railclickstateswitch resets it when the mode changes.
 */
package MapCreator;

import MapCreator.Rails.RailPiece.CurvedRailPiece;
import MapCreator.Rails.RailPiece.StraightRailPiece;
import MapCreator.Rails.RailPiece.SwitchRailPiece;
import MapCreator.Rails.RailState;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public class DrawPanel extends JPanel implements MouseListener, MouseMotionListener
{
    private MainCreator main;

    /**
     * Curved and switch pieces refer to entries here by index, so the order of this list must stay
     * stable once they exist.
     */
    public ArrayList<StraightRailPiece> pieces = new ArrayList<StraightRailPiece>();
    public ArrayList<CurvedRailPiece> curvedpieces = new ArrayList<CurvedRailPiece>();
    public ArrayList<SwitchRailPiece> switchpieces = new ArrayList<SwitchRailPiece>();
    /**
     * One entry per finished piece, in creation order, recording which of the three lists received
     * it.
     */
    public ArrayList<RailClickState> railstatelist = new ArrayList<RailClickState>();

    /**
     * Endpoints of the straight piece being placed, in unscaled coordinates.
     */
    public int x1, y1, x2, y2;

    public StraightRailPiece straightpiece;
    public CurvedRailPiece curvedpiece;
    public SwitchRailPiece switchpiece;

    /**
     * Connectors picked for the curve or switch under construction; the con values are 0 for a
     * straight piece's start and 1 for its end, and the piece values are indices into pieces.
     */
    public RailState railstatestart, railstateend, railstateend2;
    public int prevpiece, prevcon;
    public int nextpiece, nextcon, nextpiece2, nextcon2;

    private final int PRECISION = 10; //click tolerance around a point, in pixels

    /**
     * Step within the current click sequence; advanced by a successful click, including inside
     * startareaclick/endareaclick, and reset to 0 when a piece is finished or the mode changes.
     */
    public int clickcounter = 0;

    /**
     * Last cursor position in panel pixels, used for the crosshair and the preview line.
     */
    private int xmouse, ymouse;

    /**
     * Unscaled units per panel pixel; static, so shared by every DrawPanel, and 0 until the first
     * paint sets it.
     */
    public static float resizerx, resizery;

    /**
     * minx and miny are VERTOFFSET and HOROFFSET scaled down to panel pixels, used as the widths
     * of the red margins.
     */
    public int minx, maxx, miny, maxy;

    public final int VERTOFFSET = 20;
    public final int HOROFFSET = 170;

    public final int XWIDTH = 1080;
    public final int YWIDTH = 1920;

    public DrawPanel(MainCreator main)
    {
        this.main = main;

        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        // The factors are computed only once, so a later change in panel size does not update
        // them. Example: a panel 540 pixels wide gives resizerx = 1080/540 = 2.0 and minx =
        // round(20/2.0) = 10 pixels.
        if(resizerx==0)
        {
            resizerx = (float)XWIDTH/getWidth();
            resizery = (float)YWIDTH/getHeight();

            minx = resizex(VERTOFFSET, true);
            maxx = resizex(XWIDTH-VERTOFFSET, true);

            miny = resizey(HOROFFSET, true);
            maxy = resizey(YWIDTH-HOROFFSET, true);
        }

        try
        {
            g.setColor(Color.red);
            // Red bands mark the margins on all four sides; the right band reuses the minx width
            // and the bottom band the miny height.
            g.fillRect(0, 0, minx, getHeight());
            g.fillRect(0, 0, getWidth(), miny);
            g.fillRect(getWidth()-minx, 0, minx, getHeight());
            g.fillRect(0, getHeight()-miny, getWidth(), miny);

            g.setColor(Color.darkGray);
            // The label shows the cursor position converted to unscaled coordinates, while it is
            // drawn at the raw pixel position.
            g.drawString(""+resizex(xmouse,false)+", "+resizey(ymouse,false), xmouse, ymouse);
            g.drawLine(xmouse, 0, xmouse, resizey(YWIDTH, true));
            g.drawLine(0, ymouse, resizex(XWIDTH, true), ymouse);

            g.setColor(Color.black);

            for (StraightRailPiece r : pieces)
            {
                g.drawLine(resizex(r.getStartX(), true), resizey(r.getStartY(), true), resizex(r.getEndX(), true), resizey(r.getEndY(), true));
            }
            for (CurvedRailPiece r : curvedpieces)
            {
                // Curved pieces are drawn as a polyline joining consecutive states 0 to
                // getLength()-1 of branch 0.
                for(int i = 0; i < r.getLength()-1; i++)
                {
                    RailState start = r.getState(i, 0);
                    RailState end = r.getState(i+1, 0);
                    g.drawLine(resizex(start.x, true), resizey(start.y, true), resizex(end.x, true), resizey(end.y, true));
                }
            }

            // In curve and switch modes, orange squares of side 2*PRECISION pixels mark each
            // straight-piece start and end that can be clicked.
            if(main.railclickstate == RailClickState.CURVED || main.railclickstate == RailClickState.SWITCH)
            {
                g.setColor(Color.orange);
                for(StraightRailPiece r : pieces)
                {
                    g.drawRect(resizex(r.getEndX(), true)-PRECISION, resizey(r.getEndY(), true)-PRECISION, 2*PRECISION, 2*PRECISION);
                    g.drawRect(resizex(r.getStartX(), true)-PRECISION, resizey(r.getStartY(), true)-PRECISION, 2*PRECISION, 2*PRECISION);
                }
            }
            g.setColor(Color.black);

            // Preview line from the first chosen point to the cursor while a straight piece waits
            // for its second click.
            if(main.railclickstate == RailClickState.STRAIGHT && clickcounter == 1) g.drawLine(resizex(x1,true), resizey(y1,true), xmouse, ymouse);

            g.setColor(Color.green);
            for (SwitchRailPiece r : switchpieces)
            {
                // draw both branches of the switch, toggling between them
                for(int j = 0; j < 2; j++)
                {
                    for (int i = 0; i < r.getLength() - 1; i++)
                    {
                        RailState start = r.getState(i, 0);
                        RailState end = r.getState(i + 1, 0);
                        g.drawLine(resizex(start.x, true), resizey(start.y, true), resizex(end.x, true), resizey(end.y, true));
                    }
                    // switchRails is called once after each pass, twice per paint, so the second
                    // pass draws what getState returns after the first call.
                    r.switchRails();
                }
            }
        }
        catch(Exception e)
        {}
    }

    /**
     * scaledown divides by resizerx (unscaled to panel pixels), otherwise it multiplies (panel
     * pixels to unscaled). With resizerx 2.0, resizex(1080, true) is 540 and resizex(540, false)
     * is 1080.
     */
    public int resizex(int x, boolean scaledown)
    {
        if(scaledown) return Math.round(x/resizerx);
        else return Math.round(x*resizerx);
    }

    /**
     * Same conversion for the vertical axis, using resizery.
     */
    public int resizey(int y, boolean scaledown)
    {
        if(scaledown) return Math.round(y/resizery);
        else return Math.round(y*resizery);
    }

    /**
     * Tests whether an unscaled point lies within PRECISION panel pixels of r's start, converted
     * to unscaled units (10 pixels at resizerx 2.0 is 20 units); a hit also advances clickcounter,
     * which the curve and switch sequences rely on.
     */
    public boolean startareaclick(int x, int y, StraightRailPiece r)
    {
        if(x <= r.start.x + resizex(PRECISION, false) && x >= r.start.x - resizex(PRECISION, false) && y <= r.start.y + resizey(PRECISION, false) && y >= r.start.y - resizey(PRECISION, false))
        {
            clickcounter++;
            return true;
        }
        return false;
    }

    /**
     * Same tolerance box around r's end, with the same clickcounter side effect.
     */
    public boolean endareaclick(int x, int y, StraightRailPiece r)
    {
        if(x <= r.end.x + resizex(PRECISION, false) && x >= r.end.x - resizex(PRECISION, false) && y <= r.end.y + resizey(PRECISION, false) && y >= r.end.y - resizey(PRECISION, false))
        {
            clickcounter++;
            return true;
        }
        return false;
    }

    /**
     * Changing mode discards any half-finished click sequence.
     */
    public void railclickstateswitch(RailClickState r)
    {
        main.railclickstate = r;
        clickcounter = 0;
        repaint();
    }

    @Override
    public void mouseClicked(MouseEvent e) {}

    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e)
    {
        // Two clicks that pass main.checkerx and main.checkery make a straight piece; a click that
        // fails either check restarts the sequence at 0.
        if(main.railclickstate == RailClickState.STRAIGHT)
        {
            switch(clickcounter)
            {
                case 0:
                    if(main.checkerx(resizex(e.getX(), false)) && main.checkery(resizey(e.getY(), false)))
                    {
                        x1 = resizex(e.getX(), false);
                        y1 = resizey(e.getY(), false);
                        clickcounter++;
                    }
                    else
                    {
                        clickcounter = 0;
                    }
                    break;
                case 1:
                    if(main.checkerx(resizex(e.getX(), false)) && main.checkery(resizey(e.getY(), false)))
                    {
                        x2 = resizex(e.getX(), false);
                        y2 = resizey(e.getY(), false);
                        clickcounter++;
                    }
                    else
                    {
                        clickcounter = 0;
                    }

                    // Snaps the second point: an x within tolerance of x1 makes the piece
                    // vertical, and a y within tolerance of y1 makes it horizontal. Example at
                    // resizerx 2.0: x1 = 300 and a click at x 315 gives x2 = 300.
                    if(resizex(e.getX(), false) <= x1+resizex(PRECISION, false) && resizex(e.getX(), false) >= x1-resizex(PRECISION, false))
                    {
                        x2 = x1;
                    }
                    if(resizey(e.getY(), false) <= y1+resizey(PRECISION, false) && resizey(e.getY(), false) >= y1-resizey(PRECISION, false))
                    {
                        y2 = y1;
                    }
                    break;
                default:
                    break;
            }
            // After a valid second click the counter is 2, so the piece is stored and the sequence
            // restarts.
            if(clickcounter>1)
            {
                clickcounter = 0;
                straightpiece = new StraightRailPiece(x1, y1, x2, y2);
                pieces.add(straightpiece);
                railstatelist.add(RailClickState.STRAIGHT);
            }
        }
        else if (main.railclickstate == RailClickState.CURVED)
        {
            // Each click must land near a straight piece's endpoint; a miss leaves clickcounter
            // unchanged, so the same step is retried with the next click.
            switch(clickcounter)
            {
                case 0:
                    // Takes the first piece in list order whose start, checked before its end, is
                    // within tolerance.
                    for(int i = 0; i < pieces.size(); i++)
                    {
                        if(startareaclick(resizex(e.getX(), false), resizey(e.getY(), false), pieces.get(i)))
                        {
                            railstatestart = pieces.get(i).getState(0, 0);
                            prevpiece = i;
                            prevcon = 0;
                            break;
                        }
                        else if(endareaclick(resizex(e.getX(), false), resizey(e.getY(), false), pieces.get(i)))
                        {
                            railstatestart = pieces.get(i).getState(0, 1);
                            prevpiece = i;
                            prevcon = 1;
                            break;
                        }
                    }
                    break;
                case 1:
                    for(int i = 0; i < pieces.size(); i++)
                    {
                        if(startareaclick(resizex(e.getX(), false), resizey(e.getY(), false), pieces.get(i)))
                        {
                            railstateend = pieces.get(i).getState(0, 0);
                            nextpiece = i;
                            nextcon = 0;
                            break;
                        }
                        else if(endareaclick(resizex(e.getX(), false), resizey(e.getY(), false), pieces.get(i)))
                        {
                            railstateend = pieces.get(i).getState(0, 1);
                            nextpiece = i;
                            nextcon = 1;
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
            // Two endpoint hits bring the counter to 2 and complete the curve between the two
            // chosen connectors.
            if(clickcounter>1)
            {
                clickcounter = 0;
                curvedpiece = new CurvedRailPiece(railstatestart, railstateend, prevpiece, prevcon, nextpiece, nextcon);
                curvedpieces.add(curvedpiece);
                railstatelist.add(RailClickState.CURVED);
            }
        }
        else if (main.railclickstate == RailClickState.SWITCH)
        {
            // Three endpoint hits: the first gives the entry connector, the second and third the
            // two exit connectors.
            switch(clickcounter)
            {
                case 0:
                    for(int i = 0; i < pieces.size(); i++)
                    {
                        if(startareaclick(resizex(e.getX(), false), resizey(e.getY(), false), pieces.get(i)))
                        {
                            railstatestart = pieces.get(i).getState(0, 0);
                            prevpiece = i;
                            prevcon = 0;
                            break;
                        }
                        else if(endareaclick(resizex(e.getX(), false), resizey(e.getY(), false), pieces.get(i)))
                        {
                            railstatestart = pieces.get(i).getState(0, 1);
                            prevpiece = i;
                            prevcon = 1;
                            break;
                        }
                    }
                    break;
                case 1:
                    for(int i = 0; i < pieces.size(); i++)
                    {
                        if(startareaclick(resizex(e.getX(), false), resizey(e.getY(), false), pieces.get(i)))
                        {
                            railstateend = pieces.get(i).getState(0, 0);
                            nextpiece = i;
                            nextcon = 0;
                            break;
                        }
                        else if(endareaclick(resizex(e.getX(), false), resizey(e.getY(), false), pieces.get(i)))
                        {
                            railstateend = pieces.get(i).getState(0, 1);
                            nextpiece = i;
                            nextcon = 1;
                            break;
                        }
                    }
                    break;
                case 2:
                    for(int i = 0; i < pieces.size(); i++)
                    {
                        if(startareaclick(resizex(e.getX(), false), resizey(e.getY(), false), pieces.get(i)))
                        {
                            railstateend2 = pieces.get(i).getState(0, 0);
                            nextpiece2 = i;
                            nextcon2 = 0;
                            break;
                        }
                        else if(endareaclick(resizex(e.getX(), false), resizey(e.getY(), false), pieces.get(i)))
                        {
                            railstateend2 = pieces.get(i).getState(0, 1);
                            nextpiece2 = i;
                            nextcon2 = 1;
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
            // The switch is built only after the third hit raises the counter to 3.
            if(clickcounter>2)
            {
                clickcounter = 0;
                switchpiece = new SwitchRailPiece(railstatestart, railstateend, railstateend2, prevpiece, prevcon, nextpiece, nextcon, nextpiece2, nextcon2);
                switchpieces.add(switchpiece);
                railstatelist.add(RailClickState.SWITCH);
            }
        }
        // Repainting after every release shows new pieces and the current preview state at once.
        repaint();
    }

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}

    @Override
    public void mouseDragged(MouseEvent e) {}

    @Override
    public void mouseMoved(MouseEvent e)
    {
        // Kept in panel pixels; paintComponent converts them for the coordinate label.
        xmouse = e.getX();
        ymouse = e.getY();
        repaint();
    }
}
