/*
 * Holds a video's title and URL. It can be built empty, from two strings, from a JSONObject that
 * requires both TituloVideo and UrlVideo, or from a Parcel. Parceling writes the title and then
 * the URL, and reads them back in that same order.
 */
package linx.lib.model.solicitacao;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMidia implements Parcelable{

	private String tituloVideo;
	private String urlVideo;
	
	public VideoMidia(){
		
	}
	
	public VideoMidia(String tituloVideo, String urlVideo) {
		super();
		this.tituloVideo = tituloVideo;
		this.urlVideo = urlVideo;
	}
	
	/**
	 * Throws a JSONException naming the first missing key, checking the title before the URL.
	 * getString stores any value that is present as text.
	 */
	public VideoMidia(JSONObject json) throws JSONException  {
		if (!json.has(VideoMidiaKeys.TITULO_VIDEO)) {
			throw new JSONException("Missing key: \"" + VideoMidiaKeys.TITULO_VIDEO + "\".");
		}
		
		this.setTituloVideo(json.getString(VideoMidiaKeys.TITULO_VIDEO));
		
		if (!json.has(VideoMidiaKeys.URL_VIDEO)) {
			throw new JSONException("Missing key: \"" + VideoMidiaKeys.URL_VIDEO + "\".");
		}
		
		this.setUrlVideo(json.getString(VideoMidiaKeys.URL_VIDEO));
	}

	public String getTituloVideo() {
		return tituloVideo;
	}

	public void setTituloVideo(String tituloVideo) {
		this.tituloVideo = tituloVideo;
	}

	public String getUrlVideo() {
		return urlVideo;
	}

	public void setUrlVideo(String urlVideo) {
		this.urlVideo = urlVideo;
	}

	
	/**
	 * Calls the no-argument constructor first, then reads the two strings in the order
	 * writeToParcel wrote them.
	 */
	public VideoMidia(Parcel parcel){
		this();
		
		setTituloVideo(parcel.readString());
		setUrlVideo(parcel.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null is written as "", so a parcel round trip never restores a null field. For example,
		// a VideoMidia whose urlVideo is null reads back with urlVideo equal to "".
		dest.writeString(tituloVideo != null ? tituloVideo : "");
		dest.writeString(urlVideo != null ? urlVideo : "");
	}
	
	public final static Parcelable.Creator<VideoMidia> CREATOR = new Parcelable.Creator<VideoMidia>() {

		@Override
		public VideoMidia[] newArray(int size) {
			return new VideoMidia[size];
		}

		@Override
		public VideoMidia createFromParcel(Parcel source) {
			return new VideoMidia(source);
		}
	};

	@Override
	public String toString() {
		return "VideoMidia [tituloVideo=" + tituloVideo + ", urlVideo="
				+ urlVideo + "]";
	}
	
	private static class VideoMidiaKeys{
		private final static String TITULO_VIDEO = "TituloVideo";
		private final static String URL_VIDEO = "UrlVideo";
	}
	
	
}
