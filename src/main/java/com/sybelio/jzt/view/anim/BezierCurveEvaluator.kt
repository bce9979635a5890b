/*
 * Maps an animation fraction t to a point on a linear, quadratic or cubic Bézier curve from pStart
 * to pEnd, with type choosing the formula and pointFs giving control points.
 */
package com.sybelio.jzt.view.anim

import android.animation.TypeEvaluator
import android.graphics.PointF

/**
 * 贝塞尔曲线实现
 *
 */
class BezierCurveEvaluator(val type: Int, private val pointFs: List<PointF>) :
    TypeEvaluator<PointF> {


    /**
     * pStart and pEnd must be non-null, or the !! throws; a type matching no case returns (0, 0).
     */
    override fun evaluate(t: Float, pStart: PointF?, pEnd: PointF?): PointF {
        var pointF = PointF()
        var startX = pStart!!.x
        var startY = pStart.y
        var endX = pEnd!!.x
        var endY = pEnd.y
        val oneMinusT = 1 - t

        when (type) {
            BEZIER_CURVE_TYPE_ONE -> {
                // Straight blend: t = 0.25, startX 0, endX 100 gives 25.
                pointF.x = startX * oneMinusT + endX * t
                pointF.y = startY * oneMinusT + endY * t
            }

            // Needs pointFs[0]; e.g. t = 0.5, start 0, control 100, end 0 gives 50.
            BEZIER_CURVE_TYPE_TWO -> {
                pointF.x =
                    oneMinusT * oneMinusT * startX + 2 * t * oneMinusT * pointFs[0].x + t * t * endX // 二次贝塞尔公式
                pointF.y =
                    startY * (oneMinusT * oneMinusT) + 2 * t * oneMinusT * pointFs[0].y + t * t * endY
            }

            // Needs pointFs[0] and pointFs[1] as the two control points.
            BEZIER_CURVE_TYPE_THREE -> {
                pointF.x =
                    pointFs[0].x * 3 * t * oneMinusT * oneMinusT + oneMinusT * oneMinusT * oneMinusT * startX + pointFs[1].x * 3 * t * t * oneMinusT + endX * t * t * t // 三次贝塞尔公式
                pointF.y =
                    pointFs[0].y * 3 * t * oneMinusT * oneMinusT + startY * (oneMinusT * oneMinusT * oneMinusT) + pointFs[1].y * 3 * t * t * oneMinusT + endY * t * t * t
            }
        }
        return pointF
    }
}
