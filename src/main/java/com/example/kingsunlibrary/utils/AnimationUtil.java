/*
 * Starts property animations on views with ObjectAnimator and AnimatorSet: a looping pulse, a
 * one-off shrink, rotation, a looping horizontal shake, vertical moves and a zoom in/out pair for
 * tap areas. The zoom pair keeps its running AnimatorSet in the view's tag and cancels the
 * previous one first, so that tag must hold an AnimatorSet or null.
 */
package com.example.kingsunlibrary.utils;

import android.view.View;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.example.kingsunlibrary.LibMain.bean.DialogButtonConfig;

public class AnimationUtil {
	
	/**
	 * Repeat count -1 is ValueAnimator.INFINITE and mode 1 is RESTART, so the 600 ms pulse 1→1.2→1
	 * loops until cancelled.
	 */
	public static void setScale(View v) {
		ObjectAnimator viewRotateX = ObjectAnimator.ofFloat(v, "scaleX", 1, 1.1f, 1.2f, 1.1f, 1f);
		ObjectAnimator viewRotateY = ObjectAnimator.ofFloat(v, "scaleY", 1, 1.1f, 1.2f, 1.1f, 1f);
		viewRotateX.setRepeatCount(-1);
		viewRotateX.setDuration(600);
		viewRotateX.setRepeatMode(1);
		viewRotateY.setRepeatCount(-1);
		viewRotateY.setDuration(600);
		viewRotateY.setRepeatMode(1);

		AnimatorSet o = new AnimatorSet();
		o.setTarget(v);
		o.playTogether(viewRotateX,viewRotateY);
		o.start();
	}
	/**
	 * The set's 1200 ms duration applies to both children, so the 0.8 dip is reached at 600 ms.
	 */
	public static void setMinScale(View v) {
		ObjectAnimator viewRotateX = ObjectAnimator.ofFloat(v, "scaleX", 1f,0.8f,1f);
		ObjectAnimator viewRotateY = ObjectAnimator.ofFloat(v, "scaleY", 1f,0.8f,1f);
		AnimatorSet o = new AnimatorSet();
		o.setDuration(1200);
		o.playTogether(viewRotateX,viewRotateY);
		o.start();
	}
	
	/**
	 * start and end are absolute rotation angles in degrees, not offsets.
	 */
	public static void setRotate(View v, int start , int end) {
		ObjectAnimator viewRotate = ObjectAnimator.ofFloat(v, "rotation", start , end);
		viewRotate.setDuration(350);
		viewRotate.start();
	}
	
	
	/**
	 * Six evenly spaced keyframes over 10 000 ms make each step 2 000 ms; the last two zeros give
	 * a 2 s pause before each repeat.
	 */
	public static void setTranslationX(View v){
		ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0,-50,0,-50,0,0);
		transX.setDuration(5000*2);
		transX.setRepeatCount(-1);
		transX.setRepeatMode(1);
		transX.start();
	}
	
	/**
	 * With one value the animation starts from the current translationY; with several, they are
	 * spread evenly over 800 ms.
	 */
	public static void setTranslationY(View v,float... value){
		ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", value);
		transY.setDuration(4*200);
		transY.start();
	}
	
	public static void setScaleAndTranXY(View v){
		ObjectAnimator viewRotateX = ObjectAnimator.ofFloat(v, "scaleX", 1f,2,0.8f,1f);
		ObjectAnimator viewRotateY = ObjectAnimator.ofFloat(v, "scaleY", 1f,2,0.8f,1f);
		ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX",-0f,0f);
		ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0,0);
		AnimatorSet o = new AnimatorSet();
		o.setDuration(5 * 400);
		o.setTarget(v);
		o.playTogether(viewRotateX,viewRotateY,transX,transY);
		o.start();
	}
	
	
	/**
	 * Scale goes to getMulriple(), and each offset is multiplied by its config factor: an offset
	 * of 100 with factor 0.5 moves 50 px over 500 ms.
	 */
	public static void setDianduAreaZoomIn(View v,DialogButtonConfig config,float trueOffsetX,float trueOffsetY) {
		
		AnimatorSet tag = (AnimatorSet) v.getTag();
		if(tag != null)tag.cancel();
		v.clearAnimation();
		v.setSelected(true);
		
		ObjectAnimator viewRotateX = ObjectAnimator.ofFloat(v, "scaleX", 1f,config.getMulriple());
		ObjectAnimator viewRotateY = ObjectAnimator.ofFloat(v, "scaleY", 1f,config.getMulriple());
		
		float offsetX = trueOffsetX * config.getOffsetX();
		float offsetY = trueOffsetY * config.getOffsetY();
		ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0,offsetX);
		ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0,offsetY);

		AnimatorSet o = new AnimatorSet();
		o.setTarget(v);
		o.setDuration(500);
		o.playTogether(viewRotateX,viewRotateY,transX,transY);
		o.start();
		v.setTag(o);
	}
	
	/**
	 * Runs the zoom-in values backwards and also fades alpha to 0, so the view ends transparent.
	 * Pass the same config and offsets as the zoom-in to return exactly to rest.
	 */
	public static void setDianduAreaZoomOut(View v,DialogButtonConfig config,float trueOffsetX,float trueOffsetY) {
		
		AnimatorSet tag = (AnimatorSet) v.getTag();
		if(tag != null)tag.cancel();
		v.clearAnimation();
		v.setSelected(false);
		
		ObjectAnimator viewRotateX = ObjectAnimator.ofFloat(v, "scaleX", config.getMulriple(),1f);
		ObjectAnimator viewRotateY = ObjectAnimator.ofFloat(v, "scaleY", config.getMulriple(),1f);
		
		float offsetX = trueOffsetX * config.getOffsetX();
		float offsetY = trueOffsetY * config.getOffsetY();
		ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", offsetX,0);
		ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", offsetY,0);
		
		ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1f,0f);

		AnimatorSet o = new AnimatorSet();
		o.setTarget(v);
		o.setDuration(500);
		o.playTogether(viewRotateX,viewRotateY,transX,transY,alpha);
		o.start();
		v.setTag(o);
	}
	
	
	
	
	
	
}
