/*
 * Gives a toolbar a preferred height that fits every row FlowLayout will wrap its components onto,
 * so the container above can leave room for all of them. Rows are simulated against the parent's
 * current inner width, because the toolbar's own width is not yet settled when its preferred size
 * is asked for.
 */
package MapCreator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A FlowLayout whose preferred height holds every row its components wrap onto.
 */
public class WrapLayout extends FlowLayout
{
    @Override
    public Dimension preferredLayoutSize(Container target)
    {
        // Holds the AWT tree lock, as layout managers do, so the component list can't change while
        // it is measured.
        synchronized (target.getTreeLock())
        {
            // The toolbar spans its parent's inner width, which is known before the toolbar itself
            // is laid out, so the rows are counted right at the first layout.
            Container parent = target.getParent();
            Insets parentinsets = parent.getInsets();
            Insets insets = target.getInsets();
            // The parent must already be set, since a null parent throws NullPointerException
            // here; the two hgaps match FlowLayout's margin at each side of a row.
            int maxwidth = parent.getWidth() - parentinsets.left - parentinsets.right - insets.left - insets.right - getHgap()*2;

            // Rows are filled as FlowLayout.layoutContainer fills them.
            int width = 0, height = 0, rowwidth = 0, rowheight = 0;
            for (Component c : target.getComponents())
            {
                // Hidden components take no space, matching FlowLayout.
                if (!c.isVisible()) continue;
                Dimension d = c.getPreferredSize();
                // A new row starts only when the current row already holds something, so a
                // component wider than maxwidth still gets a row of its own.
                if (rowwidth > 0 && rowwidth + d.width > maxwidth)
                {
                    width = Math.max(width, rowwidth);
                    height += rowheight + getVgap();
                    rowwidth = 0;
                    rowheight = 0;
                }
                rowwidth += (rowwidth > 0 ? getHgap() : 0) + d.width;
                rowheight = Math.max(rowheight, d.height);
            }
            width = Math.max(width, rowwidth);
            height += rowheight;
            // Example: two 40-high components on two rows with vgap 5 give 40 + 5 + 40, before the
            // outer vgaps and insets are added.
            return new Dimension(width + insets.left + insets.right + getHgap()*2, height + insets.top + insets.bottom + getVgap()*2);
        }
    }
}
