package com.belvatro.jf.sdk.share.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**   
 * @Description：动画工具类，主要实现平移、缩放、渐变、旋转动画
 */

public class AnimationUtil {
	//左右旋转
	public static final int RORATE_LEFT = 1;
	/**
	 * Only RORATE_LEFT is tested, so this value and any other value, including unknown ones,
	 * rotate right.
	 */
	public static final int RORATE_RIGHT = 2;
	
	//旋转
	public static void rotateView(View target,int type,long duration){
		// Both directions pivot on the view's centre (half its own width and height) and cover 350
		// degrees, stopping 10 degrees short of a full turn.
		RotateAnimation rotateRight = new RotateAnimation(0f, 350f,Animation.RELATIVE_TO_SELF,
                0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		rotateRight.setDuration(duration);
		
		RotateAnimation rotateLeft = new RotateAnimation(350f, 0f,Animation.RELATIVE_TO_SELF,
                0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		rotateLeft.setDuration(duration);
		
		// Only RORATE_LEFT runs 350 back to 0. Every other type runs 0 to 350.
		if(type == RORATE_LEFT){
			target.startAnimation(rotateLeft);
		}else{
			target.startAnimation(rotateRight);
		}
		
	}
	
	//渐变
	public static void alphaView(View target,float start,float end,long duration,int repeatCount){
		AlphaAnimation anim1 = new AlphaAnimation(start, end);
		anim1.setDuration(duration);
		// repeatCount counts extra runs after the first: 0 plays once, and Animation.INFINITE
		// loops.
		anim1.setRepeatCount(repeatCount);
		target.startAnimation(anim1);
	}
	
	//平移
	public static void translateView(View target,float fromX,float toX,float fromY,float toY,long duration,int repeatCount){
		// This constructor takes absolute pixel offsets from the view's current position, not
		// fractions of its size.
		TranslateAnimation anim1 = new TranslateAnimation(fromX, toX, fromY, toY);
		anim1.setDuration(duration);
		anim1.setRepeatCount(repeatCount);
		target.startAnimation(anim1);
	}
	
	/**
	 * 属性值从fromX到toX变化，缩放的中心点为 (px,py)，依此中心点进行缩放。fromX为X初始值，toX为X缩放结束值，
	 * pivotXType和pivotYType为缩放中心点X、Y的类型，pivotXValue、pivotYValue为缩放中心点X、Y的值，这些值会依这些类型解释。
	 * 例如pivotXType为ABSOLUTE、pivotXValue为0.5f，则表明在X轴距离最左边0.5像素的位置；如果pivotYType为RELATIVE_TO_SELF、
	 * pivotYValue为0.5f，则表明在Y轴为自身高度50%的位置
	 * 
	 * @param view 缩放组件
	 * @param fromX 动画开始时 X轴上的伸缩尺寸
	 * @param toX 动画结束时 X轴上的伸缩尺寸
	 * @param fromY 动画开始时 Y轴上的伸缩尺寸
	 * @param toY 动画结束是 Y轴上的伸缩尺寸
	 * @param pivotXType 说明动画相对于控件的x轴坐标的伸缩模式
	 * @param pivotXValue 说明x坐标伸缩中线相对坐标的x轴坐标点
	 * @param pivotYType 说明动画相对于控件的y轴坐标的伸缩模式
	 * @param pivotYValue 说明y坐标伸缩中线相对坐标的y轴坐标点
	 * @param duration 动画过程持续时间
	 * @param repeatCount 动画重复次数：Animation.INFINITE为不限次数
	 * 
	 * @return void
	 * @Description 缩放效果组件
	 */
	public static void scaleView(View view, float fromX, float toX, float fromY, float toY,
			int pivotXType, float pivotXValue, int pivotYType,float pivotYValue,long duration,int repeatCount) {
		Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue,
				pivotYType, pivotYValue);
		animation.setDuration(duration);
		animation.setRepeatCount(repeatCount);
		view.startAnimation(animation);
	}
}
