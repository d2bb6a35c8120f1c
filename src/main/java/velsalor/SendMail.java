/*
 * Builds one plain-text message with UTF-8 subject and body for a single recipient and sends it
 * through JavaMail's static Transport.
 */
package velsalor;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mails the survey's answer over SMTP. The server comes from JavaMail's system properties
 * mail.smtp.host (default localhost) and mail.smtp.port (default 25).
 */
class SendMail {

    public void sendMail(String origem, String destino, String assunto, String menssagem) {
        try {
            // The session reads the system properties at each call, so a port set just before the
            // call is the one used.
            MimeMessage mail = new MimeMessage(Session.getInstance(System.getProperties()));
            mail.setFrom(new InternetAddress(origem));
            mail.setRecipient(Message.RecipientType.TO, new InternetAddress(destino));
            mail.setSubject(assunto, "UTF-8");
            mail.setText(menssagem, "UTF-8");
            Transport.send(mail);
        } catch (MessagingException ex) {
            // Failures end here: the caller gets no exception or status.
            Logger.getLogger(SendMail.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
