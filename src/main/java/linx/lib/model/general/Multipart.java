/*
 * Holds an image's name and Uri together with the ModoOperacao that applies to it, filled through
 * setters and read back through getters.
 */
package linx.lib.model.general;

import android.net.Uri;

public class Multipart {

	protected ModoOperacao mode;
	protected String imageName;
	protected Uri imageUri;
	
	public ModoOperacao getMode() {
		return mode;
	}

	public String getImageName() {
		return imageName;
	}

	public Uri getImageUri() {
		return imageUri;
	}

	public void setMode(ModoOperacao mode) {
		this.mode = mode;
	}
	
	/**
	 * Maps a code such as "A", "IC" or "EC" through ModoOperacao.fromString; any other code,
	 * including a different letter case, leaves mode null.
	 */
	public void setMode(String mode) {
		this.mode = ModoOperacao.fromString(mode);
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	@Override
	public String toString() {
		return "Multipart [mode=" + mode + ", imageName=" + imageName
				+ ", imageUri=" + imageUri + "]";
	}
}
