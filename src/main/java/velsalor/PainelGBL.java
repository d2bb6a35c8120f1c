/*
 * A JPanel on a GridBagLayout with one reused constraint object, zero weights and 2/5-pixel
 * insets, so callers place components by row, column, span and fill in one call. It can also draw
 * a line border of a given color and thickness.
 */
package velsalor;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

class PainelGBL extends JPanel {

    private GridBagLayout layout;
    private GridBagConstraints constraints;
    /**
     * These copy the GridBagConstraints fill values, so callers can pass painel.horizontal or
     * painel.both to addComponent.
     */
    public final int horizontal = GridBagConstraints.HORIZONTAL;
    public final int both = GridBagConstraints.BOTH;

    public PainelGBL() {
        super();
        layout = new GridBagLayout();
        setLayout(layout);
        constraints = new GridBagConstraints();
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(2, 5, 2, 5);
    }

    /**
     * The parameter order is row, column, height, width: row becomes gridy and column gridx.
     * GridBagLayout stores a copy of the constraints, so reusing one object between calls is fine.
     */
    public void addComponent(Component comp, int row, int column, int altura, int largura, int fill) {
        constraints.fill = fill;
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = largura;
        constraints.gridheight = altura;
        layout.setConstraints(comp, constraints);
        add(comp);
    }

    /**
     * Replaces any previous border with a line border of the given color and pixel thickness.
     */
    public void setBorda(Color color, int thickness) {

        setBorder(BorderFactory.createLineBorder(color, thickness));
    }
}
