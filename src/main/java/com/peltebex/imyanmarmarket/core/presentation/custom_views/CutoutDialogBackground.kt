/*
 * Draws a filled rounded rectangle with a half-circle cut out of the middle of its top edge,
 * behind a ConstraintLayout's children. The corner radius, cutout radius and colour are read once
 * from styled attributes at construction. setCutoutRadius can change the cutout later. onDraw
 * rebuilds the shape from the current size on each draw.
 */
package com.peltebex.imyanmarmarket.core.presentation.custom_views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.R.styleable as Styleables

class CutoutDialogBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val cornerRadius: Float
    private var cutoutRadius: Float
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Stores the radius and calls invalidate so the next onDraw cuts the new circle.
     */
    fun setCutoutRadius(radius: Float) {
        this.cutoutRadius = radius
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is derived from the screen density, height is the sum of the children's heights and margins
        val cutoutWidth = (resources.displayMetrics.densityDpi * 2.15).toInt()

        var totalHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // ConstraintLayout children carry ConstraintLayout.LayoutParams, which extend
            // MarginLayoutParams, so the cast holds for them.
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams
            totalHeight += child.measuredHeight + lp.topMargin + lp.bottomMargin
        }
        // Replaces the size super computed, without consulting the incoming measure specs.
        setMeasuredDimension(cutoutWidth, totalHeight)
    }

    init {
        // Indices 0, 1 and 2 follow the attribute order in the CutoutDialogBackground styleable.
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.CutoutDialogBackground, 0, 0)
        cornerRadius = typedArray.getDimension(0, 0f)
        cutoutRadius = typedArray.getDimension(1, 0f)
        val backgroundColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.white))
        typedArray.recycle()

        backgroundPaint.color = backgroundColor
        // ViewGroups skip onDraw by default, so this is needed for the shape to appear.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        val width = this.width.toFloat()
        val height = this.height.toFloat()

        val rect = RectF(0f, 0f, width, height)
        val radii = floatArrayOf(
            cornerRadius, cornerRadius, // Top-left
            cornerRadius, cornerRadius, // Top-right
            cornerRadius, cornerRadius, // Bottom-right
            cornerRadius, cornerRadius  // Bottom-left
        )
        val clipPath = Path()
        clipPath.addRoundRect(rect, radii, Path.Direction.CW)

        val cutoutPath = Path()
        // Centred on the top edge, only the lower half-disc overlaps the rectangle: radius 40 on a
        // 300-wide view removes x 110–190, y 0–40.
        cutoutPath.addCircle(width / 2, 0f, cutoutRadius, Path.Direction.CW)

        clipPath.op(cutoutPath, Path.Op.DIFFERENCE)
        canvas.drawPath(clipPath, backgroundPaint)

        super.onDraw(canvas)

    }
}
