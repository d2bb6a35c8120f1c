/*
 * Drives the Swing window end to end through Janela: each test opens a fresh window on the event
 * thread, clicks components found by their text, and checks fields, the clipboard, the look and
 * feel or the log the launched browser is expected to write. All windows are disposed after each
 * test.
 */
package velsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GUIVelsaLorTest {

    private static final String PROTEGIDO = "http://protetor.example/?url=http://files.example.com/arquivo.zip";
    private static final String QUEBRADO = "http://files.example.com/arquivo.zip";
    /**
     * Read when the class loads; with FIREFOX_LOG unset, Path.of gets null and throws, and every
     * test in the class fails.
     */
    private static final Path LOG_NAVEGADOR = Path.of(System.getenv("FIREFOX_LOG"));

    @AfterEach
    void fecha() throws Exception {
        Janela.fechaTudo();
    }

    @Test
    void mainAbreAJanelaComIconeCamposBotoesEMenus() throws Exception {
        // invokeAndWait runs main on the event thread and returns only after the window is built,
        // so Janela.frame finds it at once.
        SwingUtilities.invokeAndWait(() -> VelsaLor.main(new String[0]));
        JFrame frame = Janela.frame();
        assertNotNull(frame.getIconImage());
        assertEquals(2, Janela.todos(frame.getContentPane(), JTextField.class).size());
        assertEquals(List.of("Quebrar Link", "Limpar", "Copiar", "Download"), Janela.todos(frame.getContentPane(), AbstractButton.class)
                .stream().map(AbstractButton::getText).collect(Collectors.toList()));
        assertEquals(List.of("Ajuda", "Estilo da GUI"), Janela.todos(frame.getJMenuBar(), JMenu.class)
                .stream().map(JMenu::getText).collect(Collectors.toList()));
    }

    @Test
    void quebrarMostraOLinkEAPesquisaACadaDuasVezes() throws Exception {
        JFrame frame = Janela.abre();
        Janela.quebra(frame, PROTEGIDO);
        assertEquals(QUEBRADO, Janela.campo(frame, 1).getText());
        assertEquals("", Janela.campo(frame, 0).getText());
        assertTrue(Janela.botao(frame, "Copiar").isEnabled() && Janela.botao(frame, "Download").isEnabled());
        // The first break after Limpar shows the survey, whose "Sim" button is looked up by its
        // text.
        assertNotNull(Janela.botao(frame, "Sim"));
        // Enter in the first field breaks too, and the second break hides the survey.
        SwingUtilities.invokeAndWait(() -> {
            Janela.campo(frame, 0).setText(PROTEGIDO);
            // postActionEvent fires the field's action listeners as Enter would, without needing
            // keyboard focus.
            Janela.campo(frame, 0).postActionEvent();
        });
        assertEquals(QUEBRADO, Janela.campo(frame, 1).getText());
        assertNull(Janela.botao(frame, "Sim"));
    }

    @Test
    void limparEsvaziaOsCamposEDesativaOsBotoes() throws Exception {
        JFrame frame = Janela.abre();
        Janela.quebra(frame, PROTEGIDO);
        Janela.clica(frame, "Limpar");
        assertEquals("", Janela.campo(frame, 1).getText());
        assertFalse(Janela.botao(frame, "Copiar").isEnabled() || Janela.botao(frame, "Download").isEnabled());
        assertNull(Janela.botao(frame, "Sim"));
    }

    @Test
    void copiarPoeOLinkNaAreaDeTransferencia() throws Exception {
        JFrame frame = Janela.abre();
        Janela.quebra(frame, PROTEGIDO);
        Janela.clica(frame, "Copiar");
        assertEquals(QUEBRADO, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    @Test
    void downloadEntregaOLinkAoNavegador() throws Exception {
        // Deleting the log first makes linhasDoNavegador wait for a fresh file, so lines from an
        // earlier test can't pass.
        Files.deleteIfExists(LOG_NAVEGADOR);
        JFrame frame = Janela.abre();
        Janela.quebra(frame, PROTEGIDO);
        Janela.clica(frame, "Download");
        assertEquals(List.of(QUEBRADO), linhasDoNavegador());
    }

    @Test
    void sobreAbreODialogoModalQueAbreOSiteEFecha() throws Exception {
        Files.deleteIfExists(LOG_NAVEGADOR);
        JFrame frame = Janela.abre();
        AbstractButton sobre = Janela.botao(frame.getJMenuBar(), "Sobre");
        // invokeLater, not invokeAndWait: showing a modal dialog blocks the event call until the
        // dialog closes, which would hang the test here.
        SwingUtilities.invokeLater(sobre::doClick);
        JDialog dialogo = null;
        // Polls up to 100 times 50 ms, about 5 s, for the frame's first owned window to show.
        for (int i = 0; i < 100 && (dialogo == null || !dialogo.isShowing()); i++) {
            Thread.sleep(50);
            dialogo = (JDialog) frame.getOwnedWindows()[0];
        }
        assertTrue(dialogo.isModal() && dialogo.isShowing());
        assertEquals("Sobre", dialogo.getTitle());
        JLabel site = Janela.todos(dialogo.getContentPane(), JLabel.class).stream()
                .filter(l -> "Site do projeto".equals(l.getText())).findFirst().get();
        // A synthetic single click at (1, 1), dispatched on the event thread, reaches the label's
        // listeners like a real one.
        SwingUtilities.invokeAndWait(() -> site.dispatchEvent(new MouseEvent(site, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        assertTrue(linhasDoNavegador().get(0).startsWith("http://"));
        JButton fechar = dialogo.getRootPane().getDefaultButton();
        assertEquals("Fechar", fechar.getText());
        SwingUtilities.invokeAndWait(fechar::doClick);
        assertFalse(dialogo.isShowing());
    }

    @Test
    void estiloDaGUITrocaOLookAndFeelDaJanela() throws Exception {
        JFrame frame = Janela.abre();
        Janela.clica(frame.getJMenuBar(), "Nimbus");
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        // Checking the field's UI delegate proves the open window's components were updated, not
        // only UIManager's setting.
        assertTrue(Janela.campo(frame, 0).getUI().getClass().getName().contains("Synth"));
        // The look and feel is global to the JVM, so it is reset for later tests.
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }

    @Test
    void escEFecharTerminamOPrograma() throws Exception {
        JFrame frame = Janela.abre();
        JRootPane raiz = frame.getRootPane();
        // The Esc binding and the close operation are only inspected, never triggered;
        // EXIT_ON_CLOSE calls System.exit, which would end the test run.
        Object chave = raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        assertNotNull(raiz.getActionMap().get(chave));
        assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
    }

    private static List<String> linhasDoNavegador() throws Exception {
        // Waits up to about 5 s for the browser's log to appear; if it never does, readAllLines
        // throws and the test fails.
        for (int i = 0; i < 100 && !Files.exists(LOG_NAVEGADOR); i++) {
            Thread.sleep(50);
        }
        return Files.readAllLines(LOG_NAVEGADOR);
    }
}
