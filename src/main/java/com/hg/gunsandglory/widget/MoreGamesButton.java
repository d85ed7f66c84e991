/*
 * A button that rotates through promotional banners, each tied to a link, taken from the
 * application's more-games entries. The constructor fills two parallel arrays, drawables and Uris,
 * indexed by currentBanner, and hides the button when there are no entries. A loop of slide-in
 * animation, an 8 second countdown and slide-out animation moves currentBanner forward after each
 * slide-out. onMeasure sets the bounds that onDraw uses, and a click opens the current banner's
 * link.
 */
package com.hg.gunsandglory.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.hg.android.R;
import com.hg.gunsandglory.GunsAndGloryApp;
import com.hg.gunsandglory.game.Sound;
import com.hg.gunsandglory.util.NSDictionary;

import java.util.ArrayList;
import java.util.Locale;

public class MoreGamesButton extends ImageButton {

	private Animation slideIn;
	private Animation slideOut;
	private Drawable[] banners;
	private Uri[] links;
	private int currentBanner;
	private Rect drawingRect;
	private CountDownTimer timer;
	private boolean marginsCalculated = false;

	public MoreGamesButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		ArrayList<NSDictionary> entries = GunsAndGloryApp.getApplication().getMoreGamesEntries();
		if (entries != null) {
			banners = new Drawable[entries.size()];
			links = new Uri[entries.size()];

			for (int i = 0, n = entries.size(); i < n; i++) {
				// The image name must contain a dot, since everything from the last dot on is cut
				// off: "Tank.PNG" becomes the drawable name "tank".
				String value = entries.get(i).getStringValue("image").toLowerCase(Locale.ENGLISH);
				value = value.substring(0, value.lastIndexOf("."));
				int resID = context.getResources().getIdentifier(value, "drawable", context.getPackageName());
				// getIdentifier returns 0 when no drawable has that name. The slot then stays null
				// and onDraw draws nothing for it, though its link still opens.
				if (resID != 0) {
				    banners[i] = getResources().getDrawable(resID);
				}
				links[i] = Uri.parse(entries.get(i).getStringValue("url"));
			}

			timer = new AnimationScheduler(8000, 8000);
			slideIn = AnimationUtils.loadAnimation(context, R.anim.moregames_slide_in);
			slideIn.setAnimationListener(new SlideIn());
			slideOut = AnimationUtils.loadAnimation(context, R.anim.moregames_slide_out);
			slideOut.setAnimationListener(new SlideOut());

			this.setAnimation(slideIn);
			slideIn.startNow();
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MoreGamesButton.this.onClick();
				}
			});
		} else {
			// hide button
			this.setVisibility(GONE);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the listeners stops a running animation from starting the countdown or the next
		// slide after the view has left the window.
		if (slideIn != null) {
			slideIn.setAnimationListener(null);
		}
		if (slideOut != null) {
			slideOut.setAnimationListener(null);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// marginsCalculated makes the scaling happen once. Without it, each measure pass would
		// scale the margins again, for example 10 to 15 to 22 at a scale of 1.5.
		if (GunsAndGloryApp.customScale > 1.0f && !marginsCalculated) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
			params.topMargin = (int) (params.topMargin * GunsAndGloryApp.customScale);
			params.bottomMargin = (int) (params.bottomMargin * GunsAndGloryApp.customScale);
			params.leftMargin = (int) (params.leftMargin * GunsAndGloryApp.customScale);
			params.rightMargin = (int) (params.rightMargin * GunsAndGloryApp.customScale);
			setLayoutParams(params);
			marginsCalculated = true;
		}
		
		// Size comes from the background's intrinsic size, or else the first banner's, each
		// multiplied by customScale and rounded. Only when neither exists does the default
		// ImageButton measuring apply.
		Drawable bg = getBackground();
		if (bg != null) {
			setMeasuredDimension(Math.round(bg.getIntrinsicWidth() * GunsAndGloryApp.customScale), Math.round(bg.getIntrinsicHeight() * GunsAndGloryApp.customScale));
		} else if (banners[0] != null) {
			setMeasuredDimension(Math.round(banners[0].getIntrinsicWidth() * GunsAndGloryApp.customScale), Math.round(banners[0].getIntrinsicHeight() * GunsAndGloryApp.customScale));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		if (banners[0] != null) {
			int bannerWidth = Math.round(banners[0].getIntrinsicWidth() * GunsAndGloryApp.customScale);
			int bannerHeight = Math.round(banners[0].getIntrinsicHeight() * GunsAndGloryApp.customScale);
			// Every banner gets bounds the size of the first one, centred horizontally and aligned
			// to the bottom. A 200x80 view with a 160x50 banner gets the rect from 20,30 to
			// 180,80.
			int left = (width - bannerWidth) / 2;
			int top = height - bannerHeight;
			drawingRect = new Rect(left, top, left + bannerWidth, top + bannerHeight);
		}

		for (int i = 0, n = banners.length; i < n; i++) {
		    if (banners[i] != null && drawingRect != null) {
		        banners[i].setBounds(drawingRect);
		    }
		}
	}

	public void onClick() {
	    Sound.playSound(R.raw.sound_wood_button);
	    
		try {
			// If no app can handle the link, the studio's web page opens instead.
			Intent intent = new Intent(Intent.ACTION_VIEW, links[currentBanner]);
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
			getContext().startActivity(intent);
		}
	}

	private class SlideIn implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation anim) {
			// After each slide-in, the banner stays in place for the 8000 ms countdown before
			// onFinish starts the slide-out.
			timer.start();
		}

		@Override
		public void onAnimationRepeat(Animation anim) {
		}

		@Override
		public void onAnimationStart(Animation anim) {
		}
	}

	private class AnimationScheduler extends CountDownTimer {

		public AnimationScheduler(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			MoreGamesButton.this.setAnimation(slideOut);
			slideOut.startNow();
			MoreGamesButton.this.postInvalidate();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	private class SlideOut implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// Wraps back to the first banner: with three banners the index runs 0, 1, 2, 0.
			currentBanner++;
			if (currentBanner >= banners.length) {
				currentBanner = 0;
			}
			MoreGamesButton.this.setAnimation(slideIn);
			slideIn.startNow();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the ImageButton's own image is skipped and only the
		// current banner is drawn, inside the bounds set in onMeasure.
		if (banners[currentBanner] != null) {
			banners[currentBanner].draw(canvas);
		}
	}

}
