// Stand-in for android-gif-drawable (pl.droidsonroids.gif): the real one decodes with native code that no JVM host loads;
// this is the callback told when a round of the animation has played.
package pl.droidsonroids.gif;

/**
 * 动画播完一轮时回调
 */
public interface AnimationListener {
	void onAnimationCompleted();
}
