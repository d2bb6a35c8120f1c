/*
 * Builds and runs the main Swing window: a field for a link, a field for the result, and a column
 * of buttons that process, clear, copy or open that result. The GuiQL method builds all the
 * widgets once; after that the inner listener classes react to clicks, keys and edits. They share
 * the frame, the two text fields, the last submitted input in linkOrig and the counter cont. After
 * each processing, clearing or answer, addQuest uses the counter's parity to show or hide a
 * feedback question whose buttons mail the last input in a background thread.
 */
package velsalor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class GUIVelsaLor {

    /**
     * Holds the input of the last processing, so the feedback threads can send it later.
     */
    private String linkOrig;
    /**
     * Starts at 1 and is shared through static state. Its parity decides in addQuest whether the
     * feedback question is shown: even shows it, odd hides it.
     */
    private static int cont = 1;
    private UIManager.LookAndFeelInfo[] looks = UIManager.getInstalledLookAndFeels();
    private JRadioButton radio[] = new JRadioButton[looks.length];
    private ButtonGroup bGroup = new ButtonGroup();
    private ImageIcon iconeFrame;
    private JFrame frame;
    private JButton botao1;
    private JButton botao2;
    private JButton botao3;
    private JButton botao4;
    private PainelGBL painel1;
    private JPanel painel1_5;
    private JPanel painel2;
    private JLabel label1, label2, label3, loading;
    private JTextField campo1, campo2;
    private JMenuBar barraMenu;
    private JMenu estiloGUI = new JMenu("Estilo da GUI");
    /**
     * Index i here matches index i in looks, so SkinGUI can map a clicked item back to its
     * look-and-feel class.
     */
    private JMenuItem itensEstiloGUI[] = new JMenuItem[looks.length];

    public void initGUI() {
        GuiQL();
    }

    private void GuiQL() {

        // The images are loaded as class-path resources next to this class's package.
        iconeFrame = new ImageIcon(getClass().getResource("logo.png"));
        frame = new JFrame("Quebra Link v 3.1.5");

        frame.setIconImage(iconeFrame.getImage());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
//finaliza aplicacao ao pressionar Esc
        frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "sair");
        // The Escape key bound above ends the whole JVM through this action, as closing the window
        // does.
        frame.getRootPane().getActionMap().put("sair", new AbstractAction("sair") {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

//cria o menu "Ajuda" com a opcao "Sobre", que abre uma janela modal de tamanho fixo
        barraMenu = new JMenuBar();
        JMenu menu = new JMenu("Ajuda");
        JMenuItem menuItem = new JMenuItem("Sobre");
        menuItem.addActionListener(new ActionListener() {

            // The dialog is created once per listener and reused on every opening. Being modal, it
            // blocks input to the frame while it is open.
            JDialog NJanela = new JDialog(frame, "Sobre", true);
            JButton fechaSplash;
            JLabel linkSite;
            JLabel label1, label2, label3;

            public void actionPerformed(ActionEvent e) {

                linkSite = new JLabel("Site do projeto");
                linkSite.setCursor(new Cursor(Cursor.HAND_CURSOR));
                linkSite.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseEntered(MouseEvent e) {
                        linkSite.setForeground(Color.red);
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        linkSite.setForeground(Color.BLACK);
                    }

                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // A click on the label opens the project page through irURL, which only
                        // works on Linux or Windows.
                        irURL("http://sourceforge.net/projects/velsalor/files/");

                    }
                });
                NJanela.setResizable(false);
                fechaSplash = new JButton("Fechar");
                fechaSplash.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        NJanela.dispose();
                    }
                });

                label1 = new JLabel(new ImageIcon(getClass().getResource("Bola_corrente.png")));

                JPanel panelSplash = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 3));
                JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 4));



                centerPanel.add(label1);

                panelSplash.add(fechaSplash);
                panelSplash.add(new JLabel("                         "));
                panelSplash.add(linkSite);

                // With Fechar as the default button, pressing Enter in the dialog closes it.
                NJanela.getRootPane().setDefaultButton(fechaSplash);
                // The reused dialog drops the panels of the last opening before the new ones go in.
                NJanela.getContentPane().removeAll();
                NJanela.add(centerPanel);
                NJanela.add(panelSplash, BorderLayout.SOUTH);
                NJanela.add(centerPanel, BorderLayout.CENTER);
                // The dialog opens 30 pixels right of and 20 pixels below the frame's corner, so
                // it follows the frame wherever it was moved.
                NJanela.setLocation(frame.getX() + 30, frame.getY() + 20);
                NJanela.setSize(350, 330);
                // Because the dialog is modal, this call returns only after Fechar disposes it.
                NJanela.setVisible(true);
            }
        });
        menu.add(menuItem);
        barraMenu.add(menu);
        frame.setJMenuBar(barraMenu);


        painel1 = new PainelGBL();
        botao1 = new JButton("Quebrar Link");
        botao1.addActionListener(new BotaoEnviar());

        botao2 = new JButton("Limpar");
        botao2.addActionListener(new BotaoLimpar());

        botao3 = new JButton("Copiar");
        botao3.addActionListener(new BotaoCopiar());
        // Copy and Download stay off until the result field has text; the document listener on
        // campo2 switches them.
        botao3.setEnabled(false);

        botao4 = new JButton("Download");
        botao4.addActionListener(new Download());
        botao4.setEnabled(false);
        //atribui tamanhos,posicoes,margens,etc aos componentes.
        painel1.addComponent(botao1, 0, 0, 1, 1, painel1.horizontal);
        painel1.addComponent(botao2, 1, 0, 1, 1, painel1.horizontal);
        painel1.addComponent(botao3, 2, 0, 1, 1, painel1.horizontal);
        painel1.addComponent(botao4, 3, 0, 1, 1, painel1.horizontal);
        painel1_5 = new JPanel(new BorderLayout());
        // Putting the grid panel at NORTH keeps the buttons at their preferred height at the top
        // of the east side.
        painel1_5.add(BorderLayout.NORTH, painel1);
        frame.add(BorderLayout.EAST, painel1_5);

//atribui um menu a opcao "EstiloGUI" na barra no Menu
        for (int i = 0; i < looks.length; i++) {
            itensEstiloGUI[i] = new JMenuItem(looks[i].getName());
            itensEstiloGUI[i].addActionListener(new SkinGUI());
            estiloGUI.add(itensEstiloGUI[i]);
        }
        barraMenu.add(estiloGUI);

        //atribui tamanhos,fontes,posicoes,margens ao painel2.
        painel2 = new JPanel();
        label1 = new JLabel("Insira o Link a ser quebrado");
        Font fonte = new Font("serif", Font.BOLD, 14);
        label1.setFont(fonte);
        label1.setHorizontalAlignment(JLabel.CENTER);
        label2 = new JLabel("Link Quebrado");
        label2.setFont(fonte);
        label2.setHorizontalAlignment(JLabel.CENTER);
        Icon img = new ImageIcon(getClass().getResource("img.png"));
        label3 = new JLabel("By Desenvolvedor");
        label3.setIcon(img);
        label3.setToolTipText("software developer");
        label3.setHorizontalAlignment(JLabel.CENTER);
        campo1 = new JTextField(20);
        // Pressing Enter in the input field runs the same steps as the Quebrar Link button.
        campo1.addActionListener(new Quebrar());
        campo2 = new JTextField(20);
        campo2.getDocument().addDocumentListener(new DocumentListener() {

            // Any insertion leaves text in the field, so both buttons are enabled without a check.
            public void insertUpdate(DocumentEvent e) {
                botao3.setEnabled(true);
                botao4.setEnabled(true);
            }

            public void removeUpdate(DocumentEvent e) {
                // A removal may leave some text behind, so the buttons are disabled only when the
                // field ends up empty.
                String text = campo2.getText();
                if (text.length() < 1) {
                    botao3.setEnabled(false);
                    botao4.setEnabled(false);
                }
            }

            // A plain text field only sees attribute changes here, which do not alter its text, so
            // there is nothing to do.
            public void changedUpdate(DocumentEvent e) {
            }
        });

        //ativa o painel2 e mostra componentes
        painel2.add(label1);
        painel2.add(campo1);
        painel2.add(label2);
        painel2.add(campo2);
        painel2.add(label3);
        frame.add(BorderLayout.CENTER, painel2);

        //tamanho da janela a ser aberta
        frame.setBounds(430, 250, 400, 300);
        frame.setVisible(true);
    }

    private class BotaoEnviar implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // The input passes through VelsaLor.velsaLor on the event thread under a wait cursor,
            // and the returned string fills the result field. Writing it there also enables Copy
            // and Download through the document listener.
            frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            VelsaLor ql = new VelsaLor();
            String linkQuebrado = ql.velsaLor(campo1.getText());
            campo2.setText(linkQuebrado);
            frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // The input is saved before the field is cleared, so the feedback buttons can still
            // send it.
            linkOrig = campo1.getText();
            campo1.setText("");
            campo1.requestFocus();
            // Example: cont starts at 1, so the first processing makes it 2 and shows the
            // question. A second processing without answering makes it 3 and hides it again.
            cont++;
            addQuest();
        }
    }

    private class BotaoLimpar implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            campo1.setText("");
            campo2.setText("");
            campo1.requestFocus();
            // Setting 3 instead of adding 1 gives an odd value, so clearing always hides the
            // question. The next processing then makes it 4 and shows it.
            cont = 3;
            addQuest();
        }
    }

    private class BotaoCopiar implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // copy() only moves the selected text, so everything is selected first to put the
            // whole result on the system clipboard.
            campo2.selectAll();
            campo2.copy();
        }
    }

    private class Quebrar implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Delegates to a fresh BotaoEnviar so that Enter and the button share one code path.
            BotaoEnviar enviar = new BotaoEnviar();
            enviar.actionPerformed(e);
        }
    }

    private class Download implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Whatever the result field holds is opened as an address; an empty field is ignored
            // inside irURL.
            irURL(campo2.getText());
        }
    }

    private class SkinGUI implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            for (int i = 0; i < itensEstiloGUI.length; i++) {
                // A menu item's action command defaults to its text, so comparing names finds the
                // index of the chosen look-and-feel.
                if (itensEstiloGUI[i].getText().equals(e.getActionCommand())) {
                    atualiza(i);
                }
            }
        }

        //atualiza o tema da aplicacao caso seja selecionado o valor do item na caixa "estiloGUI"
        private void atualiza(int i) {
            try {
                // The look-and-feel is set globally, then the frame's existing components are
                // updated to it. On any failure the error is logged and the current look stays.
                javax.swing.UIManager.setLookAndFeel(looks[i].getClassName());
                javax.swing.SwingUtilities.updateComponentTreeUI(frame);


            } catch (ClassNotFoundException ex) {
                Logger.getLogger(GUIVelsaLor.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(GUIVelsaLor.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(GUIVelsaLor.class.getName()).log(Level.SEVERE, null, ex);
            } catch (javax.swing.UnsupportedLookAndFeelException ex) {
                Logger.getLogger(GUIVelsaLor.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    /**
     * These question widgets are created once and only added to or removed from painel2 by
     * addQuest.
     */
    JLabel labelPergunta = new JLabel("O link quebrado foi util para você ?");
    JLabel labelOpiniao = new JLabel("Sua opnião é muito importante");
    JLabel labelAtualizacoes = new JLabel("     para futuras atualizações");
    JButton botaoSim = new JButton("Sim");
    JButton botaoNao = new JButton("Não,enviar link");

    private void addQuest() {

        // registra os ouvintes uma unica vez
        if (botaoSim.getActionListeners().length == 0) {
            botaoSim.addActionListener(new QSim());
            botaoNao.addActionListener(new QNao());
        }
        botaoSim.setSize(70, 20);
        // Exactly one of these two branches runs, chosen by the parity of cont. Removing a
        // component that is not present does nothing, so hiding twice is harmless.
        if (cont % 2 == 0) {
            painel2.add(labelPergunta);
            painel2.add(labelOpiniao);
            painel2.add(labelAtualizacoes);
            painel2.add(botaoSim);
            painel2.add(botaoNao);
            // Refreshes the frame so the added or removed widgets are laid out and painted at
            // once.
            SwingUtilities.updateComponentTreeUI(frame);
        }
        if (cont % 2 != 0) {

            painel2.remove(labelPergunta);
            painel2.remove(labelOpiniao);
            painel2.remove(labelAtualizacoes);
            painel2.remove(botaoSim);
            painel2.remove(botaoNao);
            SwingUtilities.updateComponentTreeUI(frame);
        }
    }

    private class QSim implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Sending runs on its own thread, so the window stays responsive while the mail goes
            // out. Any exception there is dropped without a message.
            final Thread t = new Thread(new Runnable() {

                public void run() {


                    try {
                        String origem = InetAddress.getLocalHost().getHostName();
                        String destino = "contato@mail.example";
                        String assunto = "Link quebrado de " + InetAddress.getLocalHost().getHostName();
                        // linkOrig is read when the thread runs, not when the button is clicked.
                        String menssagem = linkOrig;
                        SendMail sm = new SendMail();
                        sm.sendMail(origem, destino, assunto, menssagem);

                    } catch (Exception e) {
                    }
                }
            });
            t.start();
            // The question is visible only while cont is even, so adding 1 here makes it odd and
            // hides the question.
            cont++;
            addQuest();
        }
    }

    private class QNao implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            final Thread t2 = new Thread(new Runnable() {

                public void run() {
                    try {
                        String origem = InetAddress.getLocalHost().getHostName();
                        String email = "xxx";
                        String destino = "contato@mail.example";
                        // The subject joins the host name, a marker and the email value, so the
                        // receiver can tell this answer from the positive one.
                        String assunto = "Link não quebrado de " + InetAddress.getLocalHost().getHostName() + "***" + email;
                        String menssagem = linkOrig;
                        SendMail sm = new SendMail();
                        sm.sendMail(origem, destino, assunto, menssagem);

                    } catch (UnknownHostException ex) {
                        Logger.getLogger(GUIVelsaLor.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            t2.start();
            cont++;
            addQuest();
        }
    }

    /**
     * Picks a launch command from the os.name property. On systems other than Linux or Windows, or
     * with an empty address, nothing happens.
     */
    private void irURL(String URL) {
        String text = System.getProperty("os.name");
        text = text.toLowerCase();
        if (text.contains("linux") && !URL.equals("")) {
            try {
                // The address goes as its own array element, so spaces or quotes in it are not
                // split by a shell.
                Runtime.getRuntime().exec(new String[]{"firefox", URL});
            } catch (IOException ex) {
                System.out.println("navegador não instalado");
            }


        } else if (text.contains("windows") && !URL.equals("")) {
            try {
                // This is a single command string, so the address is wrapped in double quotes
                // after codificaAspas removes any quote or line break that could end it.
                Runtime.getRuntime().exec("cmd.exe /C start iexplore.exe " + "\"" + codificaAspas(URL) + "\"");

            } catch (IOException ex) {
                System.out.println("Desculpe,falha na execução dessa função!");
            }

        }
    }

    /**
     * Percent-encodes double quotes, CR and LF. Example: a"b becomes a%22b, and a line feed
     * becomes %0A.
     */
    private static String codificaAspas(String url) {
        return url.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
    }
}
