/*
 * Holds two lists of URI strings, one for videos and one for images. Each starts as an empty
 * ArrayList, so the getters return null only if a setter stored null.
 */
package linx.lib.model.inspecao;

import java.util.ArrayList;
import java.util.List;

public class Uris {
    public List<String> getUriVideo() {
        return uriVideo;
    }

    public void setUriVideo(List<String> uriVideo) {
        this.uriVideo = uriVideo;
    }

    public List<String> getUriImagem() {
        return uriImagem;
    }

    public void setUriImagem(List<String> uriImagem) {
        this.uriImagem = uriImagem;
    }

    private List<String> uriVideo = new ArrayList<>();
    private List<String> uriImagem = new ArrayList<>();

}
