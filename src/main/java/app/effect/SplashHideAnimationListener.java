/*
 * Animation listener that hides the container's preview view when an animation ends and the
 * container is not marked animating. It then redraws the whole container.
 */
package app.effect;

import android.view.View;
import android.view.animation.Animation;

import com.video.editor.effect.cut.effectnew.view.SplashContainerView;

public class SplashHideAnimationListener implements Animation.AnimationListener
{
	public final SplashContainerView view;
	
	public SplashHideAnimationListener(SplashContainerView view)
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
		if (!view.animating)
		{
			view.previewView.setVisibility(View.INVISIBLE);
			// Unlike the fade listener, this invalidates the container itself, not its splash
			// view.
			view.invalidate();
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}
}
