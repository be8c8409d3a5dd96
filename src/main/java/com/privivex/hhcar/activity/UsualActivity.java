/*
 * Shows a three-image intro gallery and opens MainActivity when the user swipes left on the last
 * image or clicks a tagged view. Selection events keep currentPosition current so onTouch reacts
 * only on the final page, and the navigated flag makes the move happen at most once even if
 * several triggers fire. onCreate also records in shared preferences that the intro has been
 * shown.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.adapter.UsualAdapter;
import com.privivex.prefs.SharedPrefs;
import com.privivex.view.UsualGallery;

public class UsualActivity extends SuperActivity implements
											View.OnTouchListener,
											AdapterView.OnItemSelectedListener {

	private UsualGallery galleryView;
	
	private int currentPosition;
	
	private UsualAdapter introAdapter;
	
	private float touchStartX;
	
	/**
	 * Guards openMainAndFinish so repeated move events or clicks start MainActivity only once.
	 */
	private boolean navigated;
	
	private void initGallery() {
		galleryView = (UsualGallery) findViewById(R.id.usual);
		galleryView.setOnItemSelectedListener(this);
		
		int[] drawableIds = new int[] {
			R.drawable.intro0,
			R.drawable.intro1,
			R.drawable.intro2	
		};
		
		introAdapter = new UsualAdapter(this, drawableIds);
		galleryView.setAdapter(introAdapter);
		galleryView.setOnTouchListener(this);
	}
	
	private void openMainAndFinish() {
		if (navigated == false) {
			navigated = true;
			
			openActivity(MainActivity.class);
			finish();
		}
	}
	
	protected void initViews() {
		initGallery();
	}
	
	@Override
	public void onClick(View v) {
		if (introAdapter != null) {
			try {
				Object tag = v.getTag();

				// Only views carrying a non-empty tag trigger navigation; any error from reading
				// the tag is swallowed by the catch.
				if (tag.toString().length() > 0) {
					openMainAndFinish();
				}
			}
			catch (Exception exc) {}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usual);
		initViews();
		
		// save the show intro flag
		SharedPrefs.putString(this, "isShowProductIntroV1.0", "true");
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == galleryView) {
			currentPosition = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Touches are tracked only on the last image; with three items currentPosition must be 2.
		if (currentPosition == galleryView.getCount() - 1) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				touchStartX = event.getX();
				break;
			}
			
			case MotionEvent.ACTION_MOVE: {
				float newTouchX = event.getX();
				float deltaX = touchStartX - newTouchX;
				
				final int threshold = 60;
				
				// A leftward drag of at least 60 px from the down point opens MainActivity and
				// consumes the event; a down at 300 and a move to 230 give deltaX 70.
				if (deltaX >= threshold) {
					// swiped left to enough extent
					openMainAndFinish();
					return true;
				}
				break;
			}
			}
		}
		
		// Returning false lets the gallery keep handling the touch for normal scrolling.
		return false;
	}
}
