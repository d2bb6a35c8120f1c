package velsalor;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the program and breaks protected links: velsaLor gives the real link that a link
 * protector hides, written plainly, backwards or in Base64.
 */
public class VelsaLor {

    private static final Pattern INICIO_LINK = Pattern.compile("https?://");

    public static void main(String[] args) {
        new GUIVelsaLor().initGUI();
    }

    public String velsaLor(String link) {
        String texto = link.trim();
        if (texto.isEmpty()) {
            return texto;
        }
        //link escrito por extenso dentro do link protegido; "+" fica "+" e os escapes %XX sao decodificados
        try {
            String decodificado = URLDecoder.decode(texto.replace("+", "%2B"), StandardCharsets.UTF_8);
            Matcher inicio = INICIO_LINK.matcher(decodificado);
            if (inicio.find(1)) {
                return decodificado.substring(inicio.start());
            }
        } catch (IllegalArgumentException ex) {
            //escape malformado: o link nao esta escrito por extenso
        }
        //valor do protetor: o que segue o primeiro "=" ou, sem ele, o primeiro "?"
        int separador = texto.indexOf('=');
        if (separador < 0) {
            separador = texto.indexOf('?');
        }
        if (separador >= 0) {
            String valor = texto.substring(separador + 1);
            String invertido = new StringBuilder(valor).reverse().toString();
            if (INICIO_LINK.matcher(invertido).lookingAt()) {
                return invertido;
            }
            try {
                String base64 = new String(Base64.getDecoder().decode(valor), StandardCharsets.UTF_8);
                if (INICIO_LINK.matcher(base64).lookingAt()) {
                    return base64;
                }
            } catch (IllegalArgumentException ex) {
                //o valor nao esta em Base64
            }
        }
        return texto;
    }
}
