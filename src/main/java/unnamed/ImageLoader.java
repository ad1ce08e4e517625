/*
 * Runs as a background thread that fetches an image over HTTP and decodes it into a Chunk. Callers
 * start the thread, poll finished, and then read image. success is set as soon as an OK response
 * arrives, before decoding, so it can be true while image is still null if reading fails. Any
 * exception is swallowed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class ImageLoader extends Thread {
    private String url;
    public Chunk image;
    public volatile boolean finished;
    public boolean success = false;

    public ImageLoader(String url) {
        this.url = url;
        this.image = null;
        this.finished = false;
    }

    public final void run() {
        InputStream _stream = null;
        HttpConnection _connection = null;
        try {
            _connection = (HttpConnection) Connector.open(url);
            /* Reque a normal jpg */
            _connection.setRequestProperty("Accept", "image/jpg");

            /* Verifica se ta ok */
            if (_connection.getResponseCode() == HttpConnection.HTTP_OK) {
                success = true;
                /* Le a stream de resposta */
                _stream = _connection.openInputStream();
                image = Chunk.read(_stream);
            }

        } catch (Exception ex) {
            //Ignorar se a imagem nao carregar
        } finally {
            try {
                if (_stream != null) {
                    _stream.close();
                }
                if (_connection != null) {
                    _connection.close();
                }
            } catch (IOException ex) {
            }
        }
        // Set on every path, including failures, so pollers always stop waiting.
        finished = true;
    }
}
