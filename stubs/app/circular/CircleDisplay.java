/*
 * Small working replacement for the outside circular gauge view, written from MainMenu's calls:
 * a ring dimmed by the dim alpha, the arc for value / max of the set width, and the value with
 * the set decimal digits and unit in the middle, animated over the set duration. With touch
 * enabled a drag picks a value from the angle (snapped to the step size) for the
 * SelectionListener, and a plain tap still clicks. The shown text is also the content
 * description.
 */
package app.circular;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class CircleDisplay extends View {

	public interface SelectionListener {
		void onSelectionUpdate(float val, float maxval);

		void onValueSelected(float val, float maxval);
	}

	private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mBox = new RectF();
	private SelectionListener mListener;
	private float mValue, mMax, mStepSize, mValueWidthPercent = 50f, mPhase = 1f;
	private float mDownX, mDownY;
	private boolean mTouchEnabled, mDragging;
	private int mAnimDuration, mFormatDigits, mDimAlpha = 80;
	private String mUnit = "";

	public CircleDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setColor(Color.rgb(30, 136, 229));
		mTextPaint.setColor(Color.rgb(30, 136, 229));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAnimDuration(int durationMillis) {
		mAnimDuration = durationMillis;
	}

	public void setValueWidthPercent(float percent) {
		mValueWidthPercent = percent;
	}

	public void setFormatDigits(int digits) {
		mFormatDigits = digits;
	}

	public void setDimAlpha(int alpha) {
		mDimAlpha = alpha;
	}

	public void setSelectionListener(SelectionListener listener) {
		mListener = listener;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setUnit(String unit) {
		mUnit = unit;
	}

	public void setStepSize(float stepSize) {
		mStepSize = stepSize;
	}

	public void showValue(float value, float max, boolean animate) {
		mValue = value;
		mMax = max;
		setContentDescription(format(value));
		if (animate) {
			ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(mAnimDuration);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mPhase = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		} else {
			mPhase = 1f;
			invalidate();
		}
	}

	private String format(float value) {
		return String.format("%." + mFormatDigits + "f", value) + mUnit;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float width = size / 2f * mValueWidthPercent / 100f;
		float left = (getWidth() - size + width) / 2f, top = (getHeight() - size + width) / 2f;
		mBox.set(left, top, left + size - width, top + size - width);
		mArcPaint.setStrokeWidth(width);
		mArcPaint.setAlpha(mDimAlpha);
		canvas.drawOval(mBox, mArcPaint);
		mArcPaint.setAlpha(255);
		float sweep = mMax > 0 ? 360f * mValue * mPhase / mMax : 0f;
		canvas.drawArc(mBox, -90f, sweep, false, mArcPaint);
		mTextPaint.setTextSize(size / 6f);
		canvas.drawText(format(mValue * mPhase), getWidth() / 2f,
				getHeight() / 2f + mTextPaint.getTextSize() / 3f, mTextPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchEnabled) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			mDragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mDragging || Math.hypot(event.getX() - mDownX, event.getY() - mDownY)
					> ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				mDragging = true;
				select(event);
				if (mListener != null) {
					mListener.onSelectionUpdate(mValue, mMax);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				return performClick();
			}
			select(event);
			if (mListener != null) {
				mListener.onValueSelected(mValue, mMax);
			}
			return true;
		default:
			return true;
		}
	}

	/** The angle clockwise from the top, as a share of the full circle, picks the value. */
	private void select(MotionEvent event) {
		double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
				getHeight() / 2f - event.getY()));
		float value = (float) ((angle + 360) % 360 / 360 * mMax);
		if (mStepSize > 0) {
			value = Math.round(value / mStepSize) * mStepSize;
		}
		showValue(value, mMax, false);
	}
}
