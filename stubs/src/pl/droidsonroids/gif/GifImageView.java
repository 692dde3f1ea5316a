// Stand-in for android-gif-drawable (pl.droidsonroids.gif): the real one decodes with native code that no JVM host loads;
// this GifImageView shows its drawable as an ImageView does.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示 GIF 的 ImageView（画面由 GifDrawable 提供）
 */
public class GifImageView extends ImageView {

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		// Unlike the library, this stub does not turn a GIF given in src into a GifDrawable.
		super(context, attrs);
	}
}
