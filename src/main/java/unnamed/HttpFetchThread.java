package unnamed;

import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpFetchThread
  extends Thread {

    private boolean finished;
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
        try {
            HttpConnection hc =
              (HttpConnection) Connector.open(this.url);
            int code = hc.getResponseCode();
            if (code == 200) {
                this.success = true;
                DataInputStream dis =
                  hc.openDataInputStream();
                int output = -1;
                StringBuffer buf = new StringBuffer();
                while ((output = dis.read()) != -1) {
                    buf.append((char) output);
                }
                this.content = buf.toString();
                buf.delete(0, buf.length());
                dis.close();
                hc.close();
            }
        } catch (Exception e) {
        }
        this.finished = true;
    }

}
