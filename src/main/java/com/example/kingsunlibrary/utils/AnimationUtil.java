package com.example.kingsunlibrary.utils;

import android.view.View;

import com.e.a.d_2;
import com.e.a.l;
import com.example.kingsunlibrary.LibMain.bean.DialogButtonConfig;

public class AnimationUtil {
	
	public static void setScale(View v) {
		l viewRotateX = l.a(v, "scaleX", 1, 1.1f, 1.2f, 1.1f, 1f);
		l viewRotateY = l.a(v, "scaleY", 1, 1.1f, 1.2f, 1.1f, 1f);
		viewRotateX.a(-1);
		viewRotateX.b_(600);
		viewRotateX.b(1);
		viewRotateY.a(-1);
		viewRotateY.b_(600);
		viewRotateY.b(1);

		d_2 o = new d_2();
		o.a(v);
		o.a(viewRotateX,viewRotateY);
		o.a();
	}
	public static void setMinScale(View v) {
		l viewRotateX = l.a(v, "scaleX", 1f,0.8f,1f);
		l viewRotateY = l.a(v, "scaleY", 1f,0.8f,1f);
		d_2 o = new d_2();
		o.c(1200);
		o.a(viewRotateX,viewRotateY);
		o.a();
	}
	
	public static void setRotate(View v, int start , int end) {
		l viewRotate = l.a(v, "rotation", start , end);
		viewRotate.b_(350);
		viewRotate.a();
	}
	
	
	public static void setTranslationX(View v){
		l transX = l.a(v, "translationX", 0,-50,0,-50,0,0);
		transX.b_(5000*2);
		transX.a(-1);
		transX.b(1);
		transX.a();
	}
	
	public static void setTranslationY(View v,float... value){
		l transY = l.a(v, "translationY", value);
		transY.b_(4*200);
		transY.a();
	}
	
	public static void setScaleAndTranXY(View v){
		l viewRotateX = l.a(v, "scaleX", 1f,2,0.8f,1f);
		l viewRotateY = l.a(v, "scaleY", 1f,2,0.8f,1f);
		l transX = l.a(v, "translationX",-0f,0f);
		l transY = l.a(v, "translationY", 0,0);
		d_2 o = new d_2();
		o.c(5 * 400);
		o.a(v);
		o.a(viewRotateX,viewRotateY,transX,transY);
		o.a();
	}
	
	
	public static void setDianduAreaZoomIn(View v,DialogButtonConfig config,float trueOffsetX,float trueOffsetY) {
		
		d_2 tag = (d_2) v.getTag();
		if(tag != null)tag.b();
		v.clearAnimation();
		v.setSelected(true);
		
		l viewRotateX = l.a(v, "scaleX", 1f,config.getMulriple());
		l viewRotateY = l.a(v, "scaleY", 1f,config.getMulriple());
		
		float offsetX = trueOffsetX * config.getOffsetX();
		float offsetY = trueOffsetY * config.getOffsetY();
		l transX = l.a(v, "translationX", 0,offsetX);
		l transY = l.a(v, "translationY", 0,offsetY);

		d_2 o = new d_2();
		o.a(v);
		o.c(500);
		o.a(viewRotateX,viewRotateY,transX,transY);
		o.a();
		v.setTag(o);
	}
	
	public static void setDianduAreaZoomOut(View v,DialogButtonConfig config,float trueOffsetX,float trueOffsetY) {
		
		d_2 tag = (d_2) v.getTag();
		if(tag != null)tag.b();
		v.clearAnimation();
		v.setSelected(false);
		
		l viewRotateX = l.a(v, "scaleX", config.getMulriple(),1f);
		l viewRotateY = l.a(v, "scaleY", config.getMulriple(),1f);
		
		float offsetX = trueOffsetX * config.getOffsetX();
		float offsetY = trueOffsetY * config.getOffsetY();
		l transX = l.a(v, "translationX", offsetX,0);
		l transY = l.a(v, "translationY", offsetY,0);
		
		l alpha = l.a(v, "alpha", 1f,0f);

		d_2 o = new d_2();
		o.a(v);
		o.c(500);
		o.a(viewRotateX,viewRotateY,transX,transY,alpha);
		o.a();
		v.setTag(o);
	}
	
	
	
	
	
	
}
