/*
 * Animation listener that hides the container's preview view once an animation ends. It does this
 * only when the container is not marked as animating again.
 */
package app.effect;

import android.view.View;
import android.view.animation.Animation;

import com.video.editor.effect.cut.effectnew.view.SplashContainerView;

public class SplashFadeAnimationListener implements Animation.AnimationListener
{
	public final SplashContainerView view;
	
	public SplashFadeAnimationListener(SplashContainerView view)
	{
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		// If another animation has already started, the preview is left visible. Here the splash
		// view is redrawn, not the container.
		if (!view.animating)
		{
			view.previewView.setVisibility(View.INVISIBLE);
			view.splashView.invalidate();
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}
}
