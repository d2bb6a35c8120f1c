/*
 * Checks that answering the survey mails the link the user typed, using an in-process GreenMail
 * SMTP server on a free port, and that a send with no server listening neither throws nor keeps
 * the survey on screen.
 */
package velsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.swing.JFrame;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

class SendMailTest {

    @RegisterExtension
    static GreenMailExtension servidor = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort());

    @AfterEach
    void fecha() throws Exception {
        Janela.fechaTudo();
    }

    @Test
    void simENaoEnviamOLinkDigitado() throws Exception {
        // SendMail builds its session from system properties on each send, so pointing
        // mail.smtp.port at GreenMail here redirects it.
        System.setProperty("mail.smtp.port", String.valueOf(servidor.getSmtp().getPort()));
        // The expected subjects end with this machine's host name.
        String host = InetAddress.getLocalHost().getHostName();
        JFrame frame = Janela.abre();
        Janela.quebra(frame, "http://protetor.example/?url=http://files.example.com/um.zip");
        Janela.clica(frame, "Sim");
        assertNull(Janela.botao(frame, "Sim"));
        // Waits up to 5000 ms until at least one message has arrived.
        assertTrue(servidor.waitForIncomingEmail(5000, 1));
        // The body is the link as typed, not the broken one.
        confere(servidor.getReceivedMessages()[0], "Link quebrado de " + host, "http://protetor.example/?url=http://files.example.com/um.zip");

        Janela.quebra(frame, "http://protetor.example/?link=dois");
        Janela.clica(frame, "Não,enviar link");
        assertTrue(servidor.waitForIncomingEmail(5000, 2));
        confere(servidor.getReceivedMessages()[1], "Link não quebrado de " + host + "***xxx", "http://protetor.example/?link=dois");
    }

    @Test
    void semServidorAPesquisaSomeSemErro() throws Exception {
        // Opening port 0 picks a free port, and closing it right away leaves nothing listening
        // there, so the connection fails.
        try (ServerSocket livre = new ServerSocket(0)) {
            System.setProperty("mail.smtp.port", String.valueOf(livre.getLocalPort()));
        }
        // Called directly, sendMail returns normally even though sending fails.
        new SendMail().sendMail("origem", "contato@mail.example", "assunto", "link");
        JFrame frame = Janela.abre();
        Janela.quebra(frame, "http://protetor.example/?link=tres");
        Janela.clica(frame, "Sim");
        assertNull(Janela.botao(frame, "Sim"));
    }

    private static void confere(MimeMessage mail, String assunto, String link) throws Exception {
        assertEquals("contato@mail.example", mail.getAllRecipients()[0].toString());
        assertEquals(assunto, mail.getSubject());
        assertEquals(link, GreenMailUtil.getBody(mail).trim());
    }
}
