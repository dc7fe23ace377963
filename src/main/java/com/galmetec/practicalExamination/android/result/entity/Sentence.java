package com.galmetec.practicalExamination.android.result.entity;

import java.util.ArrayList;

/**
 * 句子评分结果封装类
 */
public class Sentence {
	
	/**
	 * 句子序号（从0开始）
	 */
	public int index;
	
	/**
	 * 句子得分
	 */
	public float total_score;
	
	/**
	 * 句子中包含的词的个数
	 */
	public int word_count;

	/**
	 * 句子开始的位置
	 */
	public int beg_pos;
	
	/**
	 * 句子结束的位置
	 */
	public int end_pos;
	
	/**
	 * 句子总时长，单位：帧 N/100秒
	 */
	public int time_len;
	
	/**
	 * 句子文本对应的参考文本（仅限段落题）
	 */
	public String content;
	
	/**
	 * 参加评测的词列表
	 */
	public ArrayList<Word> words;
}
