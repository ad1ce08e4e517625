/*
 * Thread that downloads one URL over HTTP and keeps the body as a string. Callers start it, poll
 * isFinished until it turns true, then read isSuccess and getContent. Only a 200 response is read;
 * any other status or any exception leaves content null, and the thread is marked finished in
 * every case.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpFetchThread
  extends Thread {

    /**
     * Volatile so a polling thread sees the update once run ends; it is written last, after
     * content and success are set.
     */
    private volatile boolean finished;
    private String url;
    private String content;
    private boolean success;
    private static int statusCode = -2;
    private static int defaultState = 1;

    public HttpFetchThread(String url) {
        this.success = false;
        this.url = url;
        this.content = null;
        this.finished = false;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final String getContent() {
        return this.content;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public final void run() {
        HttpConnection hc = null;
        DataInputStream dis = null;
        try {
            hc =
              (HttpConnection) Connector.open(this.url);
            int code = hc.getResponseCode();
            if (code == HttpConnection.HTTP_OK) {
                // Set before the body is read, so an exception during reading can leave success
                // true with content still null.
                this.success = true;
                dis =
                  hc.openDataInputStream();
                InputStreamReader reader = new InputStreamReader(dis, "UTF-8");
                int output = -1;
                StringBuffer buf = new StringBuffer();
                // Reads one UTF-8 decoded character at a time until end of stream, so multi-byte
                // characters come out whole.
                while ((output = reader.read()) != -1) {
                    buf.append((char) output);
                }
                this.content = buf.toString();
                buf.delete(0, buf.length());
            }
        } catch (Exception e) {
        } finally {
            // Closes the stream before the connection; a failure while closing is ignored, so
            // finished is still set afterwards.
            try {
                if (dis != null) {
                    dis.close();
                }
                if (hc != null) {
                    hc.close();
                }
            } catch (IOException e) {
            }
        }
        this.finished = true;
    }

}
