/*
 * Computes one random step from a current value toward a target, meant to be called repeatedly
 * until the two meet. Distances 1 to 4 use fixed probability tables over a roll r from 1 to 100.
 * Larger distances move by r percent of the distance. A new Random is created on each call, and no
 * state is kept between calls.
 */
package com.sybelio.library.live.core;

import java.util.Random;

/**
 * 根据当前值随机逼近目标值，距离越远的值逼近速度越快
 * 
 *
 */
public class ProbabilisticStepper
{

    /**
     * @param origin
     *            计算中的初始值
     * @param target
     *            需要逼近的值
     * @return 返回本次逼近值
     */
    public static int randomStep(int origin, int target)
    {
        int distance = Math.abs(target - origin);
        // 每步朝目标方向：目标小于初始值时为 -1
        int step = target < origin ? -1 : 1;

        // 概率范围： 0 < r <= 100
        int r = new Random().nextInt(100) + 1;

        // Each case never overshoots the target; for distances 1–4 the largest jump lands exactly
        // on target.
        switch (distance)
        {
        case 0:
            return origin;
        case 1:
            if (r >= 1 && r <= 50)
            { // 50%
                return origin;
            }
            else
            { // 50%
                return target;
            }
        case 2:
            if (r >= 1 && r <= 15)
            { // 15%
                return origin;
            }
            else if (r >= 16 && r <= 85)
            { // 70%
                return origin + step;
            }
            else
            { // 15%
                return target;
            }
        case 3:
            if (r >= 1 && r <= 10)
            { // 10%
                return origin;
            }
            else if (r >= 11 && r <= 60)
            { // 50%
                return origin + step;
            }
            else if (r >= 61 && r <= 90)
            { // 30%
                return origin + 2 * step;
            }
            else
            { // 10%
                return target;
            }
        case 4:
            if (r >= 1 && r <= 5)
            { // 5%
                return origin;
            }
            else if (r >= 6 && r <= 25)
            { // 20%
                return origin + step;
            }
            else if (r >= 26 && r <= 75)
            { // 50%
                return origin + 2 * step;
            }
            else if (r >= 76 && r <= 95)
            { // 20%
                return origin + 3 * step;
            }
            else
            { // 5%
                return target;
            }
        default:
            // Integer division truncates, e.g. distance 10 with r 37 moves 3; r 100 reaches the
            // target, and for distance 5 any r up to 19 moves 0.
            return origin + step * (distance * r / 100);
        }
    }

}
