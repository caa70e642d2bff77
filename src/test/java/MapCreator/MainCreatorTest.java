/*
 * Drives the editor end to end: it clicks toolbar buttons, feeds mouse releases to the drawing
 * panel, and then checks the pieces, the curve geometry, the switch behaviour and the saved XML.
 * Each test builds a fresh MainCreator through editor(), which also fixes the panel's static scale
 * so that level coordinates map to pixels by halving. The helpers pick buttons by their text and
 * draw straights from coordinate pairs. assertSmooth is the shared geometric check for curves and
 * switch branches.
 */
package MapCreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import MapCreator.Rails.RailPiece.RailPiece;
import MapCreator.Rails.RailPiece.StraightRailPiece;
import MapCreator.Rails.RailPiece.SwitchRailPiece;
import MapCreator.Rails.RailState;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Drives the editor panel as a user does: toolbar buttons and mouse releases on the drawing panel.
public class MainCreatorTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainCreator editor()
    {
        MainCreator main = new MainCreator();
        // These are static, so they stay set for every later test in the same run.
        DrawPanel.resizerx = 2f; // 2 level units a pixel, as if the panel had painted at 540x960
        DrawPanel.resizery = 2f;
        return main;
    }

    private Container toolbar(MainCreator main)
    {
        return (Container)main.getComponent(0);
    }

    private void press(MainCreator main, String text)
    {
        for (Component c : toolbar(main).getComponents())
        {
            // Every button with that text is clicked, and doClick(0) fires its action with no
            // press delay.
            if (c instanceof AbstractButton && ((AbstractButton)c).getText().equals(text)) ((AbstractButton)c).doClick(0);
        }
    }

    // x and y in level units
    private void click(MainCreator main, int... points)
    {
        for (int i = 0; i < points.length; i += 2)
        {
            // Integer division halves level units into pixels, so an odd coordinate such as 413
            // arrives as 206 and maps back to 412.
            main.drawpanel.mouseReleased(new MouseEvent(main.drawpanel, MouseEvent.MOUSE_RELEASED, 0, 0, points[i]/2, points[i+1]/2, 1, false));
        }
    }

    private void straight(MainCreator main, int... points)
    {
        press(main, "Straight Railpiece");
        click(main, points);
    }

    @Test
    public void toolbarWrapsEveryControlAboveTheDrawPanel()
    {
        MainCreator main = editor();
        main.setSize(600, 1000);
        // Laying out the window first gives the toolbar's parent a width, which WrapLayout needs
        // before it can count rows.
        main.doLayout();
        Container toolbar = toolbar(main);
        toolbar.doLayout();

        int rows = 0, lasty = -1;
        for (Component c : toolbar.getComponents())
        {
            assertTrue(c.getX() >= 0 && c.getX() + c.getWidth() <= toolbar.getWidth());
            assertTrue(c.getY() >= 0 && c.getY() + c.getHeight() <= toolbar.getHeight());
            // A change in y marks a new row, since components are laid out left to right and then
            // top to bottom.
            if (c.getY() != lasty) rows++;
            lasty = c.getY();
        }
        assertTrue(rows > 1);
        // The draw panel must start right below the toolbar, with no overlap and no gap.
        assertEquals(toolbar.getY() + toolbar.getHeight(), main.drawpanel.getY());
        assertEquals(990, main.drawpanel.getY() + main.drawpanel.getHeight());
    }

    @Test
    public void clicksDrawStraightPiecesSnapAndRestartInAMargin()
    {
        MainCreator main = editor();
        // Snapping makes the second point (600,400), so the piece is horizontal.
        straight(main, 200, 400, 600, 414);        // y within the tolerance: snapped horizontal
        straight(main, 700, 500, 690, 1000);       // x within the tolerance: snapped vertical
        // Rejected, and the click count resets so that the next click starts a fresh piece.
        straight(main, 200, 600, 10, 800);         // second click in the left margin
        straight(main, 200, 100);                  // first click in the top margin

        assertEquals(2, main.drawpanel.pieces.size());
        StraightRailPiece horizontal = main.drawpanel.pieces.get(0);
        assertEquals(200, horizontal.getStartX());
        assertEquals(600, horizontal.getEndX());
        assertEquals(400, horizontal.getEndY());
        // The vertical piece keeps the first click's x of 700, not 690.
        assertEquals(700, main.drawpanel.pieces.get(1).getEndX());
        assertEquals(0, main.drawpanel.clickcounter);

        // lane 0 runs from the start, lane 1 back from the end, and both reach the far end
        RailState last = horizontal.getState(horizontal.getLength() - 1, 0);
        assertEquals(600, last.x);
        assertEquals(0, last.rot, 1e-9);
        RailState back = horizontal.getState(1, 1);
        // Lane 1 starts at the end, so its second state lies one RESOLUTION back toward the start,
        // heading PI.
        assertEquals(600 - RailPiece.RESOLUTION, back.x);
        assertEquals(Math.PI, back.rot, 1e-9);
    }

    @Test
    public void undoRemovesTheLastDrawnPiece()
    {
        MainCreator main = editor();
        // Must do nothing on an empty level rather than throw.
        press(main, "Undo");                       // nothing to undo yet
        straight(main, 200, 400, 600, 400, 200, 800, 600, 800);
        press(main, "Curved Railpiece");
        click(main, 600, 400, 600, 800);
        // The first undo removes the curve and the second removes the straight drawn last, so undo
        // follows drawing order across piece kinds.
        press(main, "Undo");
        press(main, "Undo");

        assertEquals(0, main.drawpanel.curvedpieces.size());
        assertEquals(1, main.drawpanel.pieces.size());
        assertEquals(400, main.drawpanel.pieces.get(0).getStartY());
    }

    @Test
    public void typedCoordinatesAreCheckedAgainstTheMargins()
    {
        MainCreator main = editor();
        // Each limit is inclusive, and the values one past each limit are rejected below.
        assertTrue(main.checkerx(20) && main.checkerx(1060) && main.checkery(170) && main.checkery(1750));
        assertFalse(main.checkerx(19) || main.checkerx(1061) || main.checkery(169) || main.checkery(1751));
    }

    // Every state of the curve follows on from the one before with no kink, from the first
    // end point straight on out of its piece to the second end point heading into its piece.
    private void assertSmooth(RailPiece curve, RailState from, RailState to)
    {
        RailState first = curve.getState(0, 0);
        RailState last = curve.getState(curve.getLength() - 1, 0);
        assertEquals(from.x, first.x);
        assertEquals(from.y, first.y);
        assertEquals(RailState.normalizedAngle(from.rot + Math.PI), first.rot, 1e-9);
        assertEquals(to.x, last.x);
        assertEquals(to.y, last.y);
        assertEquals(to.rot, last.rot, 1e-9);
        for (int i = 1; i < curve.getLength(); i++)
        {
            RailState a = curve.getState(i - 1, 0);
            RailState b = curve.getState(i, 0);
            // The extra unit allows for coordinates being rounded to whole level units.
            assertTrue(a.getDistance(b) <= RailPiece.RESOLUTION + 1);
            // Wraps the heading change into a signed angle, so a step across zero counts as small.
            double turn = RailState.normalizedAngle(b.rot - a.rot + Math.PI) - Math.PI;
            assertTrue("kink at " + i, Math.abs(turn) < 0.15);
            // The direction of travel between samples must roughly match the earlier sample's
            // heading, which catches a path that goes sideways or backwards.
            double step = RailState.normalizedAngle(Math.atan2(b.y - a.y, b.x - a.x) - a.rot + Math.PI) - Math.PI;
            assertTrue("off the heading at " + i, Math.abs(step) < 0.4);
        }
        RailState back = curve.getState(0, 1);
        assertEquals(to.x, back.x);
        assertEquals(RailState.normalizedAngle(to.rot + Math.PI), back.rot, 1e-9);
    }

    @Test
    public void curvesJoinEndPointsWithoutAKink()
    {
        // perpendicular, straight part first; 45 degrees turning the other way, arc first; U-turn
        int[][] cases = {
            {200, 400, 500, 400, 700, 500, 700, 1000},
            {200, 600, 400, 600, 642, 458, 842, 258},
            {200, 400, 600, 400, 500, 600, 200, 600}};
        // In the U-turn case the curve is a half circle of radius 100 followed by 100 units of
        // straight, because a straight part first would have negative length.
        for (int[] c : cases)
        {
            MainCreator main = editor();
            straight(main, c);
            press(main, "Curved Railpiece");
            // Only the first and third clicks hit end points: the end of the first straight and
            // the start of the second.
            click(main, c[2], c[3], 300, 1200, c[4], c[5]); // the second click hits no end point

            assertEquals(1, main.drawpanel.curvedpieces.size());
            assertSmooth(main.drawpanel.curvedpieces.get(0), main.drawpanel.pieces.get(0).getState(0, 1), main.drawpanel.pieces.get(1).getState(0, 0));
        }
    }

    private MainCreator switchLevel()
    {
        MainCreator main = editor();
        // Straight 0 runs from (600,1200) to (600,1000), straight 1 from (600,900) to (600,500),
        // and straight 2 from (700,800) to (900,800).
        straight(main, 600, 1200, 600, 1000, 600, 900, 600, 500, 700, 800, 900, 800);
        press(main, "Switch Railpiece");
        // The entry is at piece 0's end, the first exit at piece 1's start, and the second exit at
        // piece 2's start.
        click(main, 600, 1000, 600, 900, 700, 800);
        return main;
    }

    @Test
    public void switchDrawsBothBranchesAndKeepsItsSetting()
    {
        MainCreator main = switchLevel();
        SwitchRailPiece s = main.drawpanel.switchpieces.get(0);
        main.drawpanel.setSize(540, 960);
        // Painting draws both branches, and the next check shows that the first branch is still
        // set afterwards.
        main.drawpanel.paintComponent(new BufferedImage(540, 960, BufferedImage.TYPE_INT_RGB).getGraphics());

        StraightRailPiece[] p = main.drawpanel.pieces.toArray(new StraightRailPiece[0]);
        assertSmooth(s, p[0].getState(0, 1), p[1].getState(0, 0));
        s.switchRails();
        assertSmooth(s, p[0].getState(0, 1), p[2].getState(0, 0));
        assertEquals(2, s.getNextPieceIndex(2));
        assertEquals(0, s.getNextPieceConnection(2));
    }

    private Element piece(Document doc, int index)
    {
        return (Element)doc.getElementsByTagName("piece").item(index);
    }

    private Predicate<Element> link(int connection, int piece, int piececonnection)
    {
        return e -> {
            Element c = (Element)e.getElementsByTagName("connection").item(connection);
            // Attributes are compared as text, built the same way the writer builds them.
            return c.getAttribute("piece").equals("" + piece) && c.getAttribute("connection").equals("" + piececonnection);
        };
    }

    @Test
    public void saveWritesModifiersPiecesAndLinks() throws Exception
    {
        MainCreator main = switchLevel();
        // Adds pieces 3 and 4, which the curve then joins from piece 3's end to piece 4's start.
        straight(main, 200, 1200, 200, 1000, 300, 900, 300, 1200);
        press(main, "Curved Railpiece");
        click(main, 200, 1000, 300, 900);
        main.playerspeed = 0.75;
        main.enemyturnspawnrate = 30000;
        main.payloadsize = 7;
        String name = new File(folder.getRoot(), "level").getPath();
        ((JTextField)toolbar(main).getComponent(0)).setText(name);
        press(main, "Save");

        File file = new File(name + ".xml");
        byte[] saved = Files.readAllBytes(file.toPath());
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        Element level = doc.getDocumentElement();
        assertEquals(name, level.getAttribute("name"));
        assertEquals("0.75", ((Element)level.getElementsByTagName("player").item(0)).getAttribute("speed"));
        assertEquals("30000", ((Element)level.getElementsByTagName("enemy").item(0)).getAttribute("turnspawnrate"));
        assertEquals("7", ((Element)level.getElementsByTagName("payload").item(0)).getAttribute("size"));

        // straight 0 to 4, the curve 5, the switch 6
        assertEquals(7, doc.getElementsByTagName("piece").getLength());
        assertEquals("curved", piece(doc, 5).getAttribute("type"));
        assertEquals("switch", piece(doc, 6).getAttribute("type"));
        assertTrue(link(1, 6, 0).test(piece(doc, 0)));
        assertTrue(link(0, 6, 2).test(piece(doc, 2)));
        assertTrue(link(1, 5, 0).test(piece(doc, 3)));
        assertTrue(link(0, 5, 1).test(piece(doc, 4)));
        assertTrue(link(0, -1, -1).test(piece(doc, 0)));
        assertTrue(link(0, 3, 1).test(piece(doc, 5)));
        assertTrue(link(2, 2, 0).test(piece(doc, 6)));
        Element exit = (Element)piece(doc, 6).getElementsByTagName("connection").item(2);
        // This x shows the second exit was read from the second branch even though the first
        // branch is set.
        assertEquals("700", exit.getAttribute("x"));

        press(main, "Save");
        // A second save must give identical bytes, so reading the second exit must leave the
        // switch as it was.
        assertEquals(new String(saved), new String(Files.readAllBytes(file.toPath())));
    }
}
