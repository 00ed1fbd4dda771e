package linx.lib.util.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Utilidades de tela e animações.
 */
public final class UiUtilities {

	// Largura da tela em pixels.
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	// Altura da tela em pixels.
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Slides a view in from below its own height to its place.
	 */
	public static Animation inFromDownAnimation(int duration) {
		return translate(1.0f, 0.0f, duration);
	}

	/**
	 * Slides a view from its place down by its own height.
	 */
	public static Animation outToDownAnimation(int duration) {
		return translate(0.0f, 1.0f, duration);
	}

	/**
	 * Slides a view in from above its own height to its place.
	 */
	public static Animation inFromUpAnimation(int duration) {
		return translate(-1.0f, 0.0f, duration);
	}

	private static Animation translate(float fromY, float toY, int duration) {
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(duration);
		return animation;
	}
}
