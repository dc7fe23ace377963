package com.galmetec.practicalExamination.android.result.entity;

import java.util.ArrayList;

/**
 * 词评分结果封装类
 */
public class Word {
	
	/**
	 * 词序号（从0开始）
	 */
	public int index;
	
	/**
	 * 词内容
	 */
	public String content;
	
	/**
	 * 词符号
	 */
	public String symbol;
	
	/**
	 * 词得分
	 */
	public float total_score;
	
	/**
	 * 扣分点
	 */
	public int dp_message;
	
	/**
	 * 词开始位置
	 */
	public int beg_pos;
	
	/**
	 * 词结尾位置
	 */
	public int end_pos;
	
	/**
	 * 词时长
	 */
	public int time_len;
	
	/**
	 * 音节列表
	 */
	public ArrayList<Syll> sylls;
	
	/**
	 * waiwen专用，n表示第n个单词
	 */
	public int global_index;
}
