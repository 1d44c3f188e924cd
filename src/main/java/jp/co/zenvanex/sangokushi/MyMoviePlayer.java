package jp.co.zenvanex.sangokushi;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * オープニングムービーを全画面で再生し、終わったら画面から外す
 */
public class MyMoviePlayer extends VideoView implements MediaPlayer.OnCompletionListener
{
	public MyMoviePlayer(Activity activity)
	{
		super(activity);
		setOnCompletionListener(this);
		activity.addContentView(this, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void onCompletion(MediaPlayer mp)
	{
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
