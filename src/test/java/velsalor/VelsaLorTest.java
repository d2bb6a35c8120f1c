package velsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VelsaLorTest {

    @Test
    void velsaLorAchaOLinkEscondido() {
        VelsaLor ql = new VelsaLor();
        assertEquals("", ql.velsaLor("   "));
        // plainly, with its percent-escapes decoded
        assertEquals("http://files.example.com/a+b.zip", ql.velsaLor(" http://protetor.example/?url=http://files.example.com/a+b.zip "));
        assertEquals("http://files.example.com/arquivo.zip",
                ql.velsaLor("http://protetor.example/go.php?link=http%3A%2F%2Ffiles.example.com%2Farquivo.zip"));
        // backwards, after the first "=", or after "?" where there is none
        assertEquals("http://files.example.com/d/?id=AB12&t=1",
                ql.velsaLor("http://protetor.example/?url=1=t&21BA=di?/d/moc.elpmaxe.selif//:ptth"));
        assertEquals("https://files.example.com/arquivo.zip", ql.velsaLor("http://protetor.example/?piz.oviuqra/moc.elpmaxe.selif//:sptth"));
        // in Base64
        assertEquals("http://files.example.com/arquivo.zip",
                ql.velsaLor("http://protetor.example/?link=aHR0cDovL2ZpbGVzLmV4YW1wbGUuY29tL2FycXVpdm8uemlw"));
        // no hidden link, and a bad percent-escape in a value that is not Base64, come back as given
        assertEquals("http://files.example.com/d/?id=AB12", ql.velsaLor("http://files.example.com/d/?id=AB12"));
        assertEquals("http://protetor.example/?url=%zz", ql.velsaLor("http://protetor.example/?url=%zz"));
    }
}
