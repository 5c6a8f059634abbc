package com.solsatra.android.GAND.LG2P;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of square frames side by side, as high as the image: frame i is the square at x = i
 * times the height. The glyph art is missing, so text is drawn with the Paint's typeface.
 */
class IGPBitmapFont
{
	private Bitmap sheet;
	private int layoutLength = 0;
	private int layoutWidth = 0;
	private final Paint edge = new Paint();
	private final Paint fill = new Paint();

	/**
	 * IGP.view is still null while IGPView builds its fonts, so the view is not used.
	 */
	IGPBitmapFont(IGPView view)
	{
	}

	/**
	 * Needs IGPView.host, as IGPResLoader.init does.
	 */
	void load(int rawId)
	{
		IGPResLoader.init();
		byte[] data = IGPResLoader.getResourceFull(rawId);
		sheet = BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	int getFrameWidth(int frame)
	{
		return sheet.getHeight();
	}

	int getFrameHeight(int frame)
	{
		return sheet.getHeight();
	}

	/**
	 * Draws the frame with its top left at (x, y).
	 */
	void drawFrame(Canvas canvas, int frame, int x, int y, int flags, int unused1, int unused2, Paint paint)
	{
		int size = sheet.getHeight();
		canvas.drawBitmap(sheet, new Rect(frame * size, 0, (frame + 1) * size, size),
				new Rect(x, y, x + size, y + size), paint);
	}

	/**
	 * Sets how much of the text drawString draws and how wide a line may be. The lines are broken
	 * by drawString, because the Paint that draws the letters also measures them.
	 */
	void layoutText(String text, int length, int maxWidth)
	{
		layoutLength = length;
		layoutWidth = maxWidth;
	}

	/**
	 * Draws the laid-out text in color, one line under the other from y. x is placed as the
	 * Paint's text alignment says. Each line gets a black edge first, so that it reads on any
	 * background; the caller's Paint gives only the typeface, size and alignment.
	 */
	void drawString(Canvas canvas, String text, int x, int y, int anchor, int color, int unused1, int unused2, Paint paint)
	{
		edge.set(paint);
		edge.setStyle(Paint.Style.STROKE);
		edge.setStrokeWidth(4);
		edge.setStrokeJoin(Paint.Join.ROUND);
		edge.setColor(Color.BLACK);
		fill.set(paint);
		fill.setStyle(Paint.Style.FILL);
		fill.setColor(color);
		float lineY = y - fill.ascent();
		for (String line : breakLines(text.substring(0, Math.min(layoutLength, text.length())), fill)) {
			canvas.drawText(line, x, lineY, edge);
			canvas.drawText(line, x, lineY, fill);
			lineY += fill.getFontSpacing();
		}
	}

	/**
	 * Breaks at spaces into lines no wider than layoutWidth. A word wider than that stands alone.
	 */
	private List<String> breakLines(String text, Paint paint)
	{
		List<String> lines = new ArrayList<String>();
		String line = "";
		for (String word : text.split(" ")) {
			String longer = line.isEmpty() ? word : line + " " + word;
			if (!line.isEmpty() && paint.measureText(longer) > layoutWidth) {
				lines.add(line);
				line = word;
			} else {
				line = longer;
			}
		}
		if (!line.isEmpty()) {
			lines.add(line);
		}
		return lines;
	}
}
