/*
 * Sends a POST to the given address through a lazily created single instance and returns one
 * response header, or null when the server omits it.
 */
package MelnoVio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HTTPPost {

    private static HTTPPost instance = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static HTTPPost instanse() {
        if (instance == null) {
            instance = new HTTPPost();
        }
        return instance;
    }

    public String HttpByPost(String url) {
        HttpConnection c = null;
        InputStream is = null;
        OutputStream os = null;
        StringBuffer sb = null;
        String isValid = null;
        try {
            try {
                c = (HttpConnection) Connector.open(url);
                c.setRequestMethod(HttpConnection.POST);
                c.setRequestProperty("smAppId", ConfigValue.smId);
                c.setRequestProperty("RequestCode", "get");
                os = c.openOutputStream();
                sb = new StringBuffer();
                is = c.openDataInputStream();
                int ch;
                // The body is read to its end one byte at a time into sb, but only the header read
                // next is returned.
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);
                }
                isValid = c.getHeaderField("VservAppAdsEnabled");
            } finally {
                // The finally block runs on both success and failure, and the null checks cover a
                // failure before a stream was opened.
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
                if (c != null) {
                    c.close();
                }
            }//final
        } catch (IOException ioe) {
            // connection errors are passed on to the caller
            throw new RuntimeException(ioe.toString());
        }
        return isValid;
    }
}//class
