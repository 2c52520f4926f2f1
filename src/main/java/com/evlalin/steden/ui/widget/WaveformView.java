package com.evlalin.steden.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws WAVES white sine lines across the measured width and redraws every frame. The lines get
 * taller while oscillating.
 */
public class WaveformView extends View {

  private static final float IDLE_AMPLITUDE = 0.03f;

  private static final float PHASE_SHIFT = -0.1f;
  private static final float DENSITY = 2.0f;
  private static final float FREQUENCY = 1.5f;
  private static final float DAMPING_FACTOR = 0.86f;
  private static final float WAVES = 5.0f;

  private float amplitude = 1.0f;
  private boolean oscillating = false;

  private int tick = 0;

  private float phase = 0.0f;

  private float dampingAmplitude = 0.0f;

  /**
   * One Paint per wave, created on first draw. Wave 0 is drawn 4px wide and the others 2px wide.
   */
  private Paint[] paint = new Paint[(int) WAVES];
  /**
   * Placeholder width used until onMeasure records the real measured width.
   */
  private int screenWidth = 100;

  public WaveformView(Context context) {
    this(context, null);
  }

  public WaveformView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WaveformView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private void drawLines(Canvas canvas) {
    for (int i = 0; i < WAVES; i++) {
      if (paint[i] == null) {
        paint[i] = new Paint();
        int strokeWidth = i == 0 ? 4 : 2;
        paint[i].setStrokeWidth(strokeWidth);
        paint[i].setStrokeJoin(Paint.Join.ROUND);
        paint[i].setStyle(Paint.Style.STROKE);
        paint[i].setAntiAlias(true);
      }
      Path path = new Path();
      // The height comes from the parent, so the parent must be a View and this view must be
      // attached.
      float midH = ((View) getParent()).getHeight() / 2.0f;
      float width = screenWidth;
      float midW = width / 2.0f;
      // The 8px inset keeps the highest peak inside half the parent's height.
      final float maxAmplitude = midH - 8.0f;

      //Progress falls from 1.0 for the first wave with each further wave index and scales that wave's amplitude.
      float progress = 1.0f - i / (float) WAVES;
      // For i = 0..4 the factor is 1.0, 0.7, 0.4, 0.1 and -0.2, so the last wave is small and
      // inverted.
      float normedAmplitude = (1.5f * progress - 0.5f) * this.amplitude;

      paint[i].setColor(Color.WHITE);
      // Steps DENSITY px and runs one step past the width so the line reaches the right edge. With
      // width 100, x runs 0, 2, ... 100.
      for (float x = 0; x < width + DENSITY; x += DENSITY) {
        //For each point on the x-axis we calculate the y value according to: A * scaling * sin(w*x)
        //Whereas A denotes the current amplitude, w the current frequency and the phase shift.

        //To have the waves appear more powerful in the middle we scale them using this parable equation:
        //f(x) = -(1/midW^2)*(x-midW)^2+1
        //Offsetting it by midW provides the most varying amplitude on the x-axis center and absolutely no amplitude on the screen edges.
        float scaling = (float) (-Math.pow(1 / midW * (x - midW), 2) + 1);

        //We modify the sinus by adding a phase shift. Since the phase shall change the state over time we take the
        //frequency into account, as an higher frequency will make the wave "move" faster.
        float y = (float) (scaling * maxAmplitude * normedAmplitude * Math.sin(
            2.0 * Math.PI * (x / width) * FREQUENCY + phase));

        float y2 = midH + y;

        // The first point starts the path and every later point extends it.
        if (x == 0) {
          path.moveTo(x, y2);
        } else {
          path.lineTo(x, y2);
        }
      }
      canvas.drawPath(path, paint[i]);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    this.tick = (this.tick + 1) % 1;

    if (0.008f > this.dampingAmplitude) {
      this.dampingAmplitude +=
          (Math.min(0.008f, 1.0f) - dampingAmplitude) / 4.0f;
    } else if (0.008f < 0.01f) {
      this.dampingAmplitude *= DAMPING_FACTOR;
    }

    // Phase drops by 0.1 each frame, which makes the waves move.
    this.phase += PHASE_SHIFT;

    // When not oscillating, amplitude stays at 0.03. Otherwise it is dampingAmplitude * 20,
    // clamped to the range 0.03 to 1.
    if (!this.oscillating) {
      this.amplitude = IDLE_AMPLITUDE;
    } else {
      this.amplitude =
          Math.max(Math.min(this.dampingAmplitude * 20.0f, 1.0f), IDLE_AMPLITUDE);
    }

    if (this.tick == 0) {
      drawLines(canvas);
    }
    // Invalidating from onDraw schedules another frame, so the view keeps animating for as long as
    // it is drawn.
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Stored for drawLines, which uses it as the wave width.
    screenWidth =  super.getMeasuredWidth();
  }

  public void setOscillating(boolean oscillating) {
    this.oscillating = oscillating;
  }
}
