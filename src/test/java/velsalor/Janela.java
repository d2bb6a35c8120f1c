/*
 * Opens the window on the event thread, finds it by title, and searches component trees depth
 * first by type or text; clicks and edits also run on the event thread and finish before the test
 * goes on.
 */
package velsalor;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: opens the program's window and finds its components by their text.
 */
final class Janela {

    static JFrame abre() throws Exception {
        SwingUtilities.invokeAndWait(() -> new GUIVelsaLor().initGUI());
        return frame();
    }

    static JFrame frame() {
        for (Frame f : Frame.getFrames()) {
            // isDisplayable skips frames already disposed by an earlier test, which
            // Frame.getFrames still lists.
            if (f.isDisplayable() && f.getTitle().equals("Quebra Link v 3.1.5")) {
                return (JFrame) f;
            }
        }
        // fail throws, so this return never completes; its generic return type only lets it stand
        // as the result.
        return fail("a janela não abriu");
    }

    static void fechaTudo() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                // Disposing dialogs as well as frames frees every window, making them
                // non-displayable for frame().
                w.dispose();
            }
        });
    }

    static <T extends Component> List<T> todos(Container raiz, Class<T> tipo) {
        List<T> achados = new ArrayList<>();
        // A JMenu's items sit in its popup menu, not among its own components, so
        // getMenuComponents is used to reach them.
        for (Component c : raiz instanceof JMenu ? ((JMenu) raiz).getMenuComponents() : raiz.getComponents()) {
            if (tipo.isInstance(c)) {
                achados.add(tipo.cast(c));
            }
            if (c instanceof Container) {
                achados.addAll(todos((Container) c, tipo));
            }
        }
        return achados;
    }

    /** The button or menu item with this text, or null when none shows. */
    static AbstractButton botao(Container raiz, String texto) {
        for (AbstractButton b : todos(raiz, AbstractButton.class)) {
            if (b.getText().equals(texto)) {
                return b;
            }
        }
        return null;
    }

    static void clica(Container raiz, String texto) throws Exception {
        AbstractButton b = botao(raiz, texto);
        SwingUtilities.invokeAndWait(b::doClick);
    }

    static JTextField campo(JFrame frame, int i) {
        // The index is in depth-first order; in the tests 0 is the input field and 1 the result
        // field.
        return todos(frame.getContentPane(), JTextField.class).get(i);
    }

    /** Clears the window first, so that the break always shows the survey. */
    static void quebra(JFrame frame, String link) throws Exception {
        clica(frame, "Limpar");
        SwingUtilities.invokeAndWait(() -> campo(frame, 0).setText(link));
        clica(frame, "Quebrar Link");
    }
}
