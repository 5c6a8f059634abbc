/*
 * Draws a full-screen promotion page and turns touches into panel changes, link opening or leaving
 * the page. onTouchEvent stores the touch phase and position, hit-tests four screen regions in
 * order, updates the pressed flags and the static promoIndex, then calls invalidate so onDraw
 * repaints. onDraw does nothing unless IGP.running is set; it paints the promo frames for
 * promoIndex, the back button, a blinking touch panel, two sliding arrow buttons and the
 * description text. The constructor reads screen size, game name, language and IGP.view from IGP,
 * so those must be set before a view is built.
 */
package com.solsatra.android.GAND.LG2P;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.io.InputStream;

public class IGPView extends View
{
	public static IGP host = null; ///< Reference to main game activity
	
	private static InputStream rawStream = null;

	/**
	 * Static, so a newly built view opens on the panel last shown; it ranges from 0 to
	 * numberOfVariousPromotion.
	 */
	private static int promoIndex = 0;	//Current promo panel
	
	private static IGPBitmapFont krFont;
	
	private Animation spinAnimation;

	private int promoY = 20;
	/**
	 * These are frame indices into backFont: back uses 0 normal and 1 pressed, the left arrow 2
	 * normal and 3 pressed, the right arrow 4 normal and 5 pressed.
	 */
	private int hintFrame = 2;
	private int hintFrameMin = 3;
	private int nextFrame = 4;
	private int nextFrameMax = 5;
	private int backFrame = 0;
	private int backFrameMax = 1;
	
	private static int screenWidth, screenHeight;
	
	private int promoX = 0;
	private int promoTextY = 0;
	private int srcX = 0, srcY = 0;
	private int promoGap = 10;
	private int hintX = 0;
	private int hintY = 0;
	private int nextX = 0;
	private int px = 0;
	private int py = 0;
	/**
	 * This is the resting inset of both arrow buttons from the screen edge; the slide cycle moves
	 * them 30 pixels from there and back.
	 */
	private int spaceBetweenHintX = 40;
	private int backX = 0;
	private int backY = 0;
	private int reservedX = 0;
	private int reservedY = 0;
	
	/**
	 * Size of the centered touch panel; drawTouchHint and region #4 of onTouchEvent both use it,
	 * so changing it moves the drawing and the hit area together.
	 */
	private int panelWidth = 250;
	private int panelHeight = 100;
	
	private IGPBitmapFont backFont;
	private IGPBitmapFont promo1Font;
	private IGPBitmapFont promo2Font;
	private IGPBitmapFont promo3Font;
	
	private boolean hintPressed = false;
	private boolean nextPressed = false;
	private boolean backPressed = false;
	private boolean panelPressed = false;
	
	/**
	 * This is the highest valid promoIndex, not a count: the constructor sets 1 or 2, so 2 or 3
	 * panels are cycled.
	 */
	private int numberOfVariousPromotion = 3;
	/**
	 * Column index into touchHereString and thePromoString; only columns 0 and 1 exist, and onDraw
	 * draws the title frame only for those two values.
	 */
	private int languageIndex = 1;
	
	/**
	 * Field initializers run after super(activity), so getResources works here, and this field
	 * must stay above the string arrays that read from it.
	 */
	private Resources viewResources = getResources();
	
	private String [] touchHereString = {
		    viewResources.getString(R.string.Touch_Here_EN),
		    viewResources.getString(R.string.Touch_Here_KR)
	};
	/**
	 * Rows are indexed by promoIndex and columns by languageIndex; an index past 2 throws inside
	 * onDraw's try block and is only logged.
	 */
	private String[][] thePromoString = {
		    {
		        viewResources.getString(R.string.promotion1_EN),
		        viewResources.getString(R.string.promotion1_KR)
		    },

		    {
		        viewResources.getString(R.string.promotion2_EN),
		        viewResources.getString(R.string.promotion2_KR)
		    },

		    {
		        viewResources.getString(R.string.promotion3_EN),
		        viewResources.getString(R.string.promotion3_KR)
		    }
	};

	/**
	 * Frame countdown for the return half of each arrow's slide; while it is non-zero, hintX2 or
	 * nextX2 moves the button back.
	 */
	private int hintDisplayTime = 0;
	private int hintX2 = 0;
	private int nextDisplayTime = 0;
	private int nextX2 = 0;
	
	private int pressedX = -1;
	private int pressedY = -1;
	private int x = -1;
	private int y = -1;
	/**
	 * Holds the touch phase from the last event: eNull on move, eMove on down, eTap on up, or -1
	 * after resetTouchState. Only eTap confirms an action.
	 */
	private int curTouch = -1;
	private int eNull = 0;
	private int eMove = 1;
	private int eTap = 2;
	private int eCancel = 3;
	private int ePan = 4;
	private int eTouchDown = 5;
	private int eTouchUp = 6;
	
	private Paint paint;
	
	private String[] promoLink = {"A5HD","ACHD","AVHP","DHHP","HXHP","LG2P","RS11","MCHP","SCHP"};

	public IGPView(IGP activity)
	{
		super(activity);
		
		// IGP.m_iScreenWidth and IGP.m_iScreenHeight must be set before this view is built.
		screenWidth = IGP.m_iScreenWidth;
		screenHeight = IGP.m_iScreenHeight;
		
		host = activity;

		setFocusable(true);
		setFocusableInTouchMode(true);

		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setTypeface(Typeface.SERIF);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setTextSize(20);
		paint.setTextAlign(Paint.Align.CENTER);

		// The listed game codes give a maximum index of 1, and all others give 2; get_NumOfPromo
		// applies the same rule.
		String tempStr = IGP.gameName;
		if (tempStr.compareToIgnoreCase("A5HD") == 0
				|| tempStr.compareToIgnoreCase("AVHP") == 0
				|| tempStr.compareToIgnoreCase("LG2P") == 0) {
			numberOfVariousPromotion = 1;
		} else {
			numberOfVariousPromotion = 2;
		}

		languageIndex = IGP.m_Language;

		// Create krFont to draw description
		krFont = new IGPBitmapFont(IGP.view);
		krFont.load(R.raw.igp_font_kr);
		if(krFont != null) {
			Log.i("IGP", "m_bitmapFont!=NULL");
		}
		
		backFont = new IGPBitmapFont(IGP.view);
		backFont.load(R.raw.button);
		promo1Font = new IGPBitmapFont(IGP.view);
		promo1Font.load(R.raw.promotion1);
		promo2Font = new IGPBitmapFont(IGP.view);
		promo2Font.load(R.raw.promotion2);
		promo3Font = new IGPBitmapFont(IGP.view);
		promo3Font.load(R.raw.promotion3);

		// For example, on an 800x480 screen with a 60x40 back frame, backX = 800-60-2 = 738 and
		// backY = 480-40-2 = 438, which is the bottom-right corner with a 2 pixel margin.
		backX = screenWidth - backFont.getFrameWidth(backFrame) - 2;
		backY = screenHeight - backFont.getFrameHeight(backFrame) - 2;
		hintX = spaceBetweenHintX;
		nextX = screenWidth 
						- (backFont.getFrameWidth(nextFrame) 
								+ spaceBetweenHintX);
		// Both arrows share hintY, the vertical center minus half the right arrow frame height.
		// The left arrow starts at x 40, and the right arrow's right edge sits 40 pixels from the
		// screen edge.
		hintY = (screenHeight >> 1) 
						- (backFont.getFrameHeight(nextFrame) >> 1) ;


		// The promo image is centered horizontally, and its top sits promoGap pixels above the
		// vertically centered position. All three promo fonts are placed using the size of
		// promotion1's frame 0.
		promoX = (screenWidth - promo1Font.getFrameWidth(0)) >> 1;
		promoTextY = ((screenHeight - promo1Font.getFrameHeight(0)) >> 1)
				- promoGap;
	}
	
	/**
	 * Pressed, the panel gets a different fill and a 5 pixel border; unpressed, it gets a 2 pixel
	 * border.
	 */
	private void drawTouchHint(Canvas canvas)
	{
		int i;
		canvas.clipRect(0, 0, screenWidth, screenHeight);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);

		if (panelPressed) {
			paint.setARGB(255, 88, 0, 242);
			canvas.drawRect((screenWidth >> 1) - (panelWidth >> 1),
					(screenHeight >> 1) - (panelHeight >> 1),
					(screenWidth >> 1) + (panelWidth >> 1),
					(screenHeight >> 1) + (panelHeight >> 1), paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setARGB(255, 222, 156, 0);
			// Each pass grows the rectangle by one pixel on every side, so i from 0 to 4 stacks a
			// 5 pixel thick outline.
			for (i = 0; i < 5; i++) {
				canvas.drawRect((screenWidth >> 1) - (panelWidth >> 1) - i,
						(screenHeight >> 1) - (panelHeight >> 1) - i,
						(screenWidth >> 1) + (panelWidth >> 1) + i,
						(screenHeight >> 1) + (panelHeight >> 1) + i, paint);
			}
		} else {
			paint.setARGB(255, 207, 9, 0);
			canvas.drawRect((screenWidth >> 1) - (panelWidth >> 1),
					(screenHeight >> 1) - (panelHeight >> 1),
					(screenWidth >> 1) + (panelWidth >> 1),
					(screenHeight >> 1) + (panelHeight >> 1), paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setARGB(255, 222, 156, 0);
			for (i = 0; i < 2; i++) {
				canvas.drawRect((screenWidth >> 1) - (panelWidth >> 1) - i,
						(screenHeight >> 1) - (panelHeight >> 1) - i,
						(screenWidth >> 1) + (panelWidth >> 1) + i,
						(screenHeight >> 1) + (panelHeight >> 1) + i, paint);
			}
		}
		// A languageIndex outside 0..1 throws here and is only logged, leaving the panel without
		// text.
		try {
			krFont.layoutText(touchHereString[languageIndex],
					touchHereString[languageIndex].length(),
					200);
			krFont.drawString(canvas, touchHereString[languageIndex],
					screenWidth >> 1, (screenHeight >> 1)-33,
					0, Color.WHITE, 1, 0, paint);
		} catch (Exception e) {
			Log.i("IGP", " Error draw font sprite::: " + e.getMessage());
		}
	}

	private boolean isTapConfirmed()
	{
		return curTouch == eTap;
	}

	/**
	 * Bounds are inclusive on all edges and tested against the last stored x,y. After
	 * resetTouchState those are -1, which fails for any non-negative origin.
	 */
	private boolean hitTest(int startX, int startY, int width, int height)
	{
		return (x >= startX) && (x <= startX + width)
				&& (y >= startY) && (y <= startY + height);
	}

	/**
	 * Clearing x, y and curTouch right after an action makes the later regions in the same
	 * onTouchEvent miss, so one tap triggers at most one action.
	 */
	private void resetTouchState() {
		x = -1;
		y = -1;
		pressedX = -1;
		pressedY = -1;
		curTouch = -1;

		this.hintPressed = false;
		this.nextPressed = false;
		this.backPressed = false;
		this.panelPressed = false;
	}

	/**
	 * Reads the whole raw resource into an array sized by available() with a single read, and
	 * returns null on any exception.
	 */
	public static byte[] getRawResource(int id, Context context)
	{
		byte b[] = null;
		try
		{
			rawStream = context.getResources().openRawResource(id);
			int i = rawStream.available();
			b = new byte[i];
			rawStream.read(b, 0, i);
			rawStream.close();
			rawStream = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			b = null;
		}
		return b;
	}

	/**
	 * Returns the highest promo index for a game code: 1 for the listed codes and 2 otherwise.
	 */
	private static int get_NumOfPromo(String gameNameForPromo) {
		int numberOfVariousPromotion = 2;
		if (gameNameForPromo.compareToIgnoreCase("A5HD") == 0
				|| gameNameForPromo.compareToIgnoreCase("AVHP") == 0
				|| gameNameForPromo.compareToIgnoreCase("LG2P") == 0) {
			numberOfVariousPromotion = 1;
		}
		return numberOfVariousPromotion;
	}
		
	@Override
	protected void onDraw(final Canvas canvas)
	{
		if (IGP.running)
		{
			// Created once on the first running frame, pivoting on the canvas center; both angles
			// are 0f, and it repeats without end, reversing every 10000 ms.
			if (spinAnimation == null) {
				spinAnimation = new RotateAnimation(0f, 0.0f, canvas.getWidth() / 2, canvas.getHeight() / 2);
				spinAnimation.setRepeatMode(Animation.REVERSE);
				spinAnimation.setRepeatCount(-1);
				spinAnimation.setDuration(10000);
				spinAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				startAnimation(spinAnimation);
			}
			
			canvas.drawColor(Color.WHITE);

			// ----------------------------------------------------------------------------------------------------------
			// Can maximum be 3 links.
			if (promoIndex == 0) {
				promo1Font.drawFrame(canvas, 0, promoX, promoTextY, 0,
						0, 0, paint);

				// Frame 0 is the promo image, and frame 1 or 2 is the title chosen by
				// languageIndex, centered horizontally at promoY.
				if (languageIndex == 0) {
					promo1Font.drawFrame(canvas, 1,
							(IGPView.screenWidth >> 1)
									- (promo1Font.getFrameWidth(1) >> 1),
							promoY, 0, 0, 0, paint);
				} else if (languageIndex == 1) {
					promo1Font.drawFrame(canvas, 2,
							(IGPView.screenWidth >> 1)
									- (promo1Font.getFrameWidth(2) >> 1),
							promoY, 0, 0, 0, paint);
				}
			} else if (promoIndex == 1) {
				promo2Font
						.drawFrame(canvas, 0, promoX,
								promoTextY, 0, 0, 0, paint);

				if (languageIndex == 0) {
					promo2Font
							.drawFrame(canvas,
									1,
									(IGPView.screenWidth >> 1)
											- (promo2Font.getFrameWidth(1) >> 1),
									promoY, 0, 0, 0, paint);
				} else if (languageIndex == 1) {
					promo2Font
							.drawFrame(canvas,
									2,
									(IGPView.screenWidth >> 1)
											- (promo2Font.getFrameWidth(2) >> 1),
									promoY, 0, 0, 0, paint);
				}
			} else if (promoIndex == 2) {
				promo3Font
						.drawFrame(canvas, 0, promoX,
								promoTextY, 0, 0, 0, paint);

				if (languageIndex == 0) {
					promo3Font
							.drawFrame(canvas,
									1,
									(IGPView.screenWidth >> 1)
											- (promo3Font.getFrameWidth(1) >> 1),
									promoY, 0, 0, 0, paint);
				} else if (languageIndex == 1) {
					promo3Font
							.drawFrame(canvas,
									2,
									(IGPView.screenWidth >> 1)
											- (promo3Font.getFrameWidth(2) >> 1),
									promoY, 0, 0, 0, paint);
				}
			}
			// ----------------------------------------------------------------------------------------------------------

			// Draw Back Button
			if (backPressed) {
				this.backFont.drawFrame(canvas, this.backFrameMax, backX, backY, 0, 0, 0, paint);
			} else {
				this.backFont.drawFrame(canvas, this.backFrame, backX, backY, 0, 0, 0, paint);
			}
			
			// Draw Touch hint
			if ((System.currentTimeMillis() % 1000 > 500)
					&& !panelPressed) {
				drawTouchHint(canvas);
			} else if (panelPressed){
				drawTouchHint(canvas);
			}
			
			// Draw Hint Button Left.
			if (this.hintPressed) {
				this.backFont.drawFrame(canvas,
						this.hintFrameMin,
						this.hintX2+this.hintX,
						this.hintY, 0, 0, 0, paint);
			} else {
				// In the slide cycle, hintX steps down one pixel per frame from 40 to 10. Then
				// hintDisplayTime=30 makes hintX2 rise for 30 frames, so the drawn x
				// (hintX+hintX2) returns to 40, and both values reset.
				if (this.hintX > 10
						&& (System.currentTimeMillis() % 1000 > 100)) {
					if (this.hintDisplayTime == 0) {
						this.hintX--;

						if (this.hintX == 10) {
							this.hintDisplayTime = 30;
						}
					}
				}

				if (this.hintDisplayTime > 0) {
					this.hintDisplayTime--;
					this.hintX2++;

					if (this.hintDisplayTime == 0) {
						this.hintX2 = 0;
						this.hintX = spaceBetweenHintX;
					}
				}
				this.backFont.drawFrame(canvas,
						this.hintFrame,
						this.hintX2+this.hintX,
						this.hintY, 0, 0, 0, paint);
			}

			// Draw Next Button Right.
			if (this.nextPressed) {
				backFont.drawFrame(canvas, 
						this.nextFrameMax, 
						this.nextX2+this.nextX, 
						this.hintY, 0, 0, 0, paint);
			} else {
				// This mirrors the left arrow: nextX steps right 30 pixels from rest, then nextX2
				// falls for 30 frames back to rest. For example, at 800 wide with a 50 wide frame,
				// rest is 710 and the peak is 740.
				if ((this.nextX < screenWidth
						- (backFont
								.getFrameWidth(this.nextFrame) + spaceBetweenHintX) + 30)
						&& (System.currentTimeMillis() % 1000 > 100)) {
					if (this.nextDisplayTime == 0) {
						this.nextX++;

						if (this.nextX == screenWidth
								- (backFont.getFrameWidth(this.nextFrame)
										+ spaceBetweenHintX) + 30) {
							this.nextDisplayTime = 30;
							this.nextX2 = 0;
						}
					}
				}

				if (this.nextDisplayTime > 0) {
					this.nextDisplayTime--;
					this.nextX2--;

					if (this.nextDisplayTime == 0) {
						this.nextX2 = 0;
						this.nextX = screenWidth
								- (backFont
										.getFrameWidth(this.nextFrame) + spaceBetweenHintX);
					}
				}
				
				backFont.drawFrame(canvas, 
							this.nextFrame, 
							this.nextX2+this.nextX, 
							this.hintY, 0, 0, 0, paint);
			}
			
			// Draw Description
			try {
				// The description is laid out to width 600 and centered 75 pixels above the bottom
				// edge.
				krFont.layoutText(thePromoString[promoIndex][languageIndex],
						thePromoString[promoIndex][languageIndex].length(),
						600);
				krFont.drawString(canvas,
						thePromoString[promoIndex][languageIndex],
						IGPView.screenWidth >> 1, screenHeight - 75,
						0, Color.WHITE, 1, 0, paint);
			} catch (Exception e) {
				Log.d("IGP", " Error draw description::: " + e.getMessage());
			}
		}
		
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// ACTION_UP does not update x,y, so a tap is tested at the last down or move position.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			curTouch = eNull;
			x = (int) event.getX();
			y = (int) event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			curTouch = eMove;
			x = (int) event.getX();
			y = (int) event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			curTouch = eTap;
		}

		// region #1
		if (hitTest(this.hintX, this.hintY - (this.backFont.getFrameHeight(this.hintFrame) >> 1), 80, 80))
		{
			this.hintPressed = true;
			this.nextPressed = false;
			this.backPressed = false;

			if (isTapConfirmed()) {
				resetTouchState();
				if (promoIndex > 0) {
					promoIndex--;
				} else {
					promoIndex = numberOfVariousPromotion;
				}
			}
		} else {
			this.hintPressed = false;
		}

		// region #2
		if (hitTest(this.screenWidth-120, this.hintY - (this.backFont.getFrameHeight(this.nextFrame) >> 1), 120, 80))
		{
			this.hintPressed = false;
			this.nextPressed = true;
			this.backPressed = false;

			if (isTapConfirmed()) {
				resetTouchState();
				if (promoIndex < numberOfVariousPromotion) {
					promoIndex++;
				} else {
					promoIndex = 0;
				}
			}
		} else {
			this.nextPressed = false;
		}

		// region #3
		if (hitTest(this.backX, this.backY, this.backFont.getFrameWidth(this.backFrame), this.backFont.getFrameHeight(this.backFrame)))
		{
			this.hintPressed = false;
			this.nextPressed = false;
			this.backPressed = true;

			if (isTapConfirmed()) {
				resetTouchState();
				
				// running is cleared before the fonts and paint are nulled, so the invalidate
				// below and any later onDraw skip drawing instead of using them.
				IGP.running = false;
				//  ----------- start activity ---------------
				Intent intent = new Intent(IGPView.host, LGOLF2.class);
				IGPView.host.startActivity(intent);
				
				touchHereString = null;
				paint = null;
				krFont = null;
				backFont = null;
				promo1Font = null;
				promo2Font = null;
				promo3Font = null;

				host.finish();
			}
		} else {
			this.backPressed = false;
		}

		// region #4
		if (hitTest((screenWidth >> 1)-(panelWidth >> 1), (screenHeight >> 1)-(panelHeight >> 1), 
				panelWidth, panelHeight))
		{
			panelPressed = true;

			if (isTapConfirmed()
					&& hitTest((screenWidth >> 1)
							- (panelWidth >> 1), (screenHeight
							>> 1)
							- (panelHeight >> 1),
							panelWidth, panelHeight)) {
				resetTouchState();
				host.openLink(promoIndex);
			}
		} else {
			panelPressed = false;
		}
		invalidate();
		return true;
	}
}
